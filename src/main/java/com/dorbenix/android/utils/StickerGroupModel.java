package com.dorbenix.android.utils;

/**
 * One sticker group as the server lists it: its id (the gid of its stickers), name and image url.
 */
public class StickerGroupModel {
    public int id;
    public String name;
    public String url;
}
