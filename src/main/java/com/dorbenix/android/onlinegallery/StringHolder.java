/*
 * Process-wide static selection state; `mSelectedItem` is matched against gallery row ids.
 */
package com.dorbenix.android.onlinegallery;

public class StringHolder {
    public static long mSelectedItem = 0;
    public static int mSelectedENItem = 0;
    public static int mSelectedFAItem = 0;
    public static int mSelectedMYItem = 0;

}
