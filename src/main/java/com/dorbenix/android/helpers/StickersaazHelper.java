package com.dorbenix.android.helpers;

/**
 * The hint banner of the editor: the icon (a drawable id) and the text of the tip last chosen.
 */
public class StickersaazHelper {
    public static int bannerIcon;
    public static String bannerText;
}
