package com.dorbenix.android.utils;

/**
 * Posted on the default EventBus when "more" is tapped on an inbox message; id is the message's
 * row id in the pms table.
 */
public class ReadEvent {
    public int id;
}
