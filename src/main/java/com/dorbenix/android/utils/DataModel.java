package com.dorbenix.android.utils;

/**
 * One font of the server's font list: its full url, file name, list language ("" or "fa") and
 * whether it is premium ("1").
 */
public class DataModel {
    String url;
    String fileName;
    String lang;
    String premium;

    public DataModel(String url, String fileName, String lang, String premium) {
        this.url = url;
        this.fileName = fileName;
        this.lang = lang;
        this.premium = premium;
    }
}
