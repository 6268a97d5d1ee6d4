/*
 * Stand-in for the one helper of Google Play services' ArrayUtils that the app calls.
 */
package com.google.android.gms.common.util;

public final class ArrayUtils {
    private ArrayUtils() {
    }

    public static boolean contains(int[] array, int value) {
        if (array != null) {
            for (int item : array) {
                if (item == value) {
                    return true;
                }
            }
        }
        return false;
    }
}
