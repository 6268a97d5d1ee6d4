package com.dorbenix.android.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.TypedValue;

import com.dorbenix.android.TypoGraphy;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

/**
 * Static helpers shared by the screens: unit conversion, screen size and image effects.
 */
public class Utils {

    /** Receives how much of a download has arrived, in percent. */
    public interface DownloadProgress {
        void onProgress(int percent);
    }

    /**
     * Copies what url serves into file, reporting the percentage when the server gives the length
     * (the long total keeps total * 100 from overflowing: 1024 of 4096 bytes gives 25). Both
     * streams are closed either way, and a file that did not arrive whole is deleted before the
     * error is thrown on.
     */
    public static void downloadToFile(URL url, File file, DownloadProgress progress) throws IOException {
        URLConnection connection = url.openConnection();
        connection.connect();
        int length = connection.getContentLength();
        InputStream input = new BufferedInputStream(connection.getInputStream(), 512);
        OutputStream output = null;
        boolean complete = false;
        try {
            output = new FileOutputStream(file);
            byte[] data = new byte[512];
            long total = 0;
            int count;
            while ((count = input.read(data)) != -1) {
                total += count;
                if (length > 0)
                    progress.onProgress((int) ((total * 100) / length));
                output.write(data, 0, count);
            }
            output.flush();
            complete = true;
        } finally {
            try {
                if (output != null)
                    output.close();
            } finally {
                if (!complete)
                    file.delete();
                input.close();
            }
        }
    }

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

    /** Today's date in the Solar Hijri calendar, as year/month/day, e.g. "1403/01/01". */
    public static String getCurrentShamsidate() {
        Calendar today = Calendar.getInstance();
        int[] date = gregorianToJalali(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1,
                today.get(Calendar.DAY_OF_MONTH));
        return String.format(Locale.US, "%04d/%02d/%02d", date[0], date[1], date[2]);
    }

    /** Converts a Gregorian date (month 1 to 12) to {year, month, day} of the Solar Hijri calendar. */
    static int[] gregorianToJalali(int gy, int gm, int gd) {
        int[] daysBeforeMonth = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
        // Days since a fixed epoch, with the leap day of the current year counted once March has begun.
        int gy2 = gm > 2 ? gy + 1 : gy;
        long days = 355666 + 365L * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400
                + gd + daysBeforeMonth[gm - 1];
        // The Solar Hijri leap years repeat in 33-year cycles of 12053 days.
        long jy = -1595 + 33 * (days / 12053);
        days %= 12053;
        jy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            jy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        int jm, jd;
        // The first six months have 31 days, the next five 30, the last 29 or 30.
        if (days < 186) {
            jm = 1 + (int) (days / 31);
            jd = 1 + (int) (days % 31);
        } else {
            jm = 7 + (int) ((days - 186) / 30);
            jd = 1 + (int) ((days - 186) % 30);
        }
        return new int[]{(int) jy, jm, jd};
    }

    /**
     * A sticker size saved in the pixels of a device with savedDensityDpi, in the pixels of this
     * device's densityDpi, so it keeps its physical size: 300px saved at 480dpi are 200px at 320dpi.
     */
    public static int getStickerWidth(int size, double savedDensityDpi, float densityDpi) {
        if (savedDensityDpi <= 0) {
            return size;
        }
        return (int) Math.round(size * densityDpi / savedDensityDpi);
    }

    /**
     * A sticker's saved matrix scale, for this canvas. Saved sizes come back converted by dpi
     * (getStickerWidth), so the scale takes back that conversion and then follows the canvas
     * width: the sticker covers the same share of the canvas as it did when saved. Sizes are
     * stored in pixels, so the saving device's scaledDensity does not enter.
     */
    public static float scales(Context context, float scale, int projectWidth, int canvasWidth,
                               float savedDensityDpi, float savedScaledDensity) {
        float densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        float densityRate = savedDensityDpi > 0 && densityDpi > 0 ? savedDensityDpi / densityDpi : 1f;
        float widthRate = projectWidth > 0 ? (float) canvasWidth / projectWidth : 1f;
        return scale * densityRate * widthRate;
    }

    /** A position saved on a canvas projectWidth pixels wide, on this canvas canvasWidth wide. */
    public static float pxFromSp(Context context, double position, int projectWidth, int canvasWidth) {
        if (projectWidth <= 0) {
            return (float) position;
        }
        return (float) (position * canvasWidth / projectWidth);
    }

    /** The bundled Persian fonts, as asset paths "fontper/NAME.ttf". */
    public static ArrayList<String> getPersianFontsFromSd(Context context) {
        return getAssetFonts(context, "fontper");
    }

    /** The bundled English fonts, as asset paths "fonteng/NAME.ttf". */
    public static ArrayList<String> getEnglishFontsFromSd(Context context) {
        return getAssetFonts(context, "fonteng");
    }

    /**
     * The user's own fonts: the font files in the app folder's "fonts" folder on external storage
     * and in its subfolders, where the font screens download ("en", "fa"), as names relative to
     * that folder ("A.ttf", "en/B.ttf"), sorted.
     */
    public static ArrayList<String> getFontsFromSd(Context context) {
        ArrayList<String> fonts = new ArrayList<>();
        File root = new File(Environment.getExternalStorageDirectory() + TypoGraphy.APPDIRECTORY + "/fonts/");
        addFontFiles(root, "", fonts);
        File[] folders = root.listFiles();
        if (folders != null) {
            for (File folder : folders) {
                if (folder.isDirectory()) {
                    addFontFiles(folder, folder.getName() + "/", fonts);
                }
            }
        }
        Collections.sort(fonts);
        return fonts;
    }

    private static void addFontFiles(File folder, String prefix, ArrayList<String> fonts) {
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && isFontFile(file.getName())) {
                    fonts.add(prefix + file.getName());
                }
            }
        }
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
