package com.dorbenix.android.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.TypedValue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * Static helpers shared by the screens: unit conversion, screen size and image effects.
 */
public class Utils {

    public static int pxFromDp(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * Blurs a copy of the bitmap: three passes of a box blur of the given radius over rows and
     * columns, which comes close to a gaussian blur. The source bitmap is left as it is.
     */
    public static Bitmap fastblur(Context context, Bitmap sentBitmap, int radius) {
        Bitmap bitmap = sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        int[] tmp = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        int div = radius * 2 + 1;
        for (int pass = 0; pass < 3; pass++) {
            // rows from pix into tmp, then columns from tmp back into pix
            for (int dir = 0; dir < 2; dir++) {
                int lines = dir == 0 ? h : w;
                int len = dir == 0 ? w : h;
                int step = dir == 0 ? 1 : w;
                int[] src = dir == 0 ? pix : tmp;
                int[] dst = dir == 0 ? tmp : pix;
                for (int line = 0; line < lines; line++) {
                    int start = dir == 0 ? line * w : line;
                    int a = 0, r = 0, g = 0, b = 0;
                    for (int i = -radius; i <= radius; i++) {
                        int p = src[start + Math.min(Math.max(i, 0), len - 1) * step];
                        a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
                    }
                    for (int i = 0; i < len; i++) {
                        dst[start + i * step] = ((a / div) << 24) | ((r / div) << 16) | ((g / div) << 8) | (b / div);
                        int in = src[start + Math.min(i + radius + 1, len - 1) * step];
                        int out = src[start + Math.max(i - radius, 0) * step];
                        a += (in >>> 24) - (out >>> 24);
                        r += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                        g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                        b += (in & 0xff) - (out & 0xff);
                    }
                }
            }
        }
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** The bundled English fonts, as asset paths "fonteng/NAME.ttf". */
    public static ArrayList<String> getEnglishFontsFromSd(Context context) {
        return getAssetFonts(context, "fonteng");
    }

    private static ArrayList<String> getAssetFonts(Context context, String folder) {
        ArrayList<String> fonts = new ArrayList<>();
        try {
            String[] names = context.getAssets().list(folder);
            if (names != null) {
                Arrays.sort(names);
                for (String name : names) {
                    if (isFontFile(name)) {
                        fonts.add(folder + "/" + name);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fonts;
    }

    private static boolean isFontFile(String name) {
        String lower = name.toLowerCase(Locale.US);
        return lower.endsWith(".ttf") || lower.endsWith(".otf");
    }
}
