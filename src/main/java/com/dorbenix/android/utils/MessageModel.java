/*
 * Plain message record with public fields; numbers default to -1 and strings to empty until they
 * are filled in.
 */
package com.dorbenix.android.utils;

public class MessageModel {
    public int id = -1;
    public int timeLife = -1;
    public int likes = -1;
    public int views = -1;
    public int read = -1;
    public String title = "";
    public String body = "";
    public String link = "";
    public String linkTitle = "";
    public String imageUrl = "";
    public String createTime = "";
}
