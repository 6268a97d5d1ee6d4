package com.dorbenix.android.utils;

/**
 * Posted when a new message has arrived for the inbox.
 */
public class PmEvent {
}
