package com.dorbenix.android.utils;

/**
 * One sticker as the server lists it: id, name, image url, its group gid and the group's count.
 */
public class StickerViewModel {
    public int id;
    public String name;
    public String url;
    public int gid;
    public int count;
}
