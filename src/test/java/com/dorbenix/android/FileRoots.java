package com.dorbenix.android;

import android.support.v4.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * FileProvider keeps its roots in a static cache, while each Robolectric test has its own
 * external storage folder: tests that share files forget the roots first.
 */
public final class FileRoots {
    private FileRoots() {
    }

    public static void forget() throws Exception {
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }
}
