package com.dorbenix.android.utils;

/**
 * Posted on the default EventBus when something is picked for the editor: a sticker (isSticker,
 * url of its image), a text (isText, txt), or otherwise a photo at url.
 */
public class SelectEvent {
    public boolean isSticker;
    public boolean isText;
    public String url;
    public String txt;
}
