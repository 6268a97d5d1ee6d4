/*
 * Runs once per process start: it sets the default font through Calligraphy, starts Flurry
 * analytics, and loads the language choice and many first-run and feature flags from private
 * SharedPreferences into static fields. It then installs a crash logger. The static fields,
 * including the prefs handle, are set only in onCreate, so other code must read them after it has
 * run. The instance fields form a shared store of editing state (bitmaps, a source Uri, a file
 * path, opacity, contrast, brightness, colour and a position) that screens exchange through the
 * application object's getters and setters.
 */
package com.dorbenix.android;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.flurry.android.FlurryAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class TypoGraphy extends Application {
    /**
     * Folder path suffixes shared as static values; the crash log path in logErrorToFile is built
     * separately and does not use them.
     */
    public static String APPDIRECTORY = "/Dorbenix";
    public static String DIRECTORY = "/Pictures/Dorbenix/";
    public static String PHOTODIRECTORY = "/Pictures/Dorbenix/";
    public static String HIDDENDIRECTORY = "/Pictures/Dorbenix/.temp/";
    public static String STICKERSDIRECTORY = "/Pictures/Dorbenix/Stickers/";
    public static String URL = "http://appserver.example/api/index.php";
    /**
     * Set in onCreate; null before then.
     */
    public static SharedPreferences prefs;
    /**
     * Index of the chosen language; the device-locale mapping in onCreate uses 0, 2 and 3.
     */
    public static int selectedLanguage = 0;
    public static int entryTimes = 0;
    public static boolean mainPageHelper = true;
    public static boolean savePageHelper = true;
    public static boolean appRate = false;
    public static boolean Scssor = false;
    public static boolean ScssorSticker = false;
    public static boolean ObjectTools = false;
    public static boolean LockLayers = false;
    public static boolean SquidTool = false;
    public static boolean EditorFirstHelper = true;
    public static boolean FirstRandomHelper = true;
    public static boolean EditorSeconodHelper = true;
    public static boolean SaveHelper = true;
    public static  boolean customLanguage = false;
    public static boolean showDeleteMessage = true;
    public static boolean newVersion = true;
    public static boolean firstAxNeveshte = true;
    public static String INTERSTITSLADID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
    public static boolean googleAppstore = false;
    public static String FILEPASS = "YOUR_FILE_PASSWORD";
    public static String TEMPLATESFOLDER = "templates";
    Uri myUri;
    private String filepath;
    private Bitmap bitmap;
    private Bitmap bitmap_forground;
    Bitmap vmaskBitmap;
    /**
     * Editing defaults until a screen sets them; the colour defaults to opaque red.
     */
    private float opacity = 100;
    private float contrast = 50;
    private float brightness = 50;
    private int color = 0xFFFF0000;
    private int position = 0;

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Reads the same field as getBitmap, which setBitmap_background writes; there is no separate
     * background bitmap.
     */
    public Bitmap getBitmap_background() {
        return bitmap;
    }

    public Bitmap getBitmap_forground() {
        return bitmap_forground;
    }

    public float getBrightness() {
        return brightness;
    }

    public int getColor() {
        return color;
    }
    public Uri getMyUri() {
        return myUri;
    }

    public float getOpacity() {
        return opacity;
    }

    public int getPosition() {
        return position;
    }

    public Bitmap getVmaskBitmap() {
        return vmaskBitmap;
    }

    public float getcontrast() {
        return contrast;
    }

    public String getfile_path() {
        return filepath;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("font/IRANYekanMobileLight.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());

        // configure Flurry
        new FlurryAgent.Builder()
                .withLogEnabled(true)
                .build(this, "YOUR_FLURRY_API_KEY");

        // Preferences file named after the package and private to the app.
        prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        selectedLanguage = prefs.getInt("selectedLanguage", 0);
        customLanguage = prefs.getBoolean("customLanguage", false);

        String localeLanguage = Locale.getDefault().getLanguage();
        Log.d("Locale", localeLanguage);

        // Detects the language only while customLanguage is still false. For a Persian, Arabic or
        // Turkish device locale it picks 0, 3 or 2 and stores customLanguage as true, so this runs
        // at most once and later starts keep the stored choice. Other locales keep the stored
        // index, or 0 by default.
        if(!customLanguage && (localeLanguage.equals("fa") || localeLanguage.equals("ar") || localeLanguage.equals("tr"))) {
            customLanguage = true;
            prefs.edit().putBoolean("customLanguage", true).apply();
            switch (localeLanguage) {
                case "fa":
                    selectedLanguage = 0;
                    break;
                case "ar":
                    selectedLanguage = 3;
                    break;
                case "tr":
                    selectedLanguage = 2;
                    break;
            }
            prefs.edit().putInt("selectedLanguage", selectedLanguage).apply();
        }

        Log.d("Locale", "selected: " + localeLanguage);

        // Each flag falls back to the same default as its field initializer when its key is
        // absent; newVersion is read from the key newVersion30.
        entryTimes = prefs.getInt("entryTimes", 0);
        mainPageHelper = prefs.getBoolean("mainPageHelper", true);
        savePageHelper = prefs.getBoolean("savePageHelper", true);
        appRate = prefs.getBoolean("appRate", false);
        Scssor = prefs.getBoolean("Scssor", false);
        ObjectTools = prefs.getBoolean("ObjectTools", false);
        LockLayers = prefs.getBoolean("LockLayers", false);
        SquidTool = prefs.getBoolean("SquidTool", false);
        ScssorSticker = prefs.getBoolean("ScssorSticker", false);
        FirstRandomHelper = prefs.getBoolean("FirstRandomHelper", true);
        EditorFirstHelper = prefs.getBoolean("EditorFirstHelper", true);
        EditorSeconodHelper = prefs.getBoolean("EditorSeconodHelper", true);
        newVersion = prefs.getBoolean("newVersion30", true);
        firstAxNeveshte = prefs.getBoolean("firstAxNeveshte", true);
        SaveHelper = prefs.getBoolean("SaveHelper", true);
        showDeleteMessage = prefs.getBoolean("showDeleteMessage", true);

        // Installed last, after the settings are loaded.
        catchErrors();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Only a request; the runtime may ignore it.
        System.gc();
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setBitmap_background(Bitmap bitmap_forground) {
        this.bitmap = bitmap_forground;
    }

    public void setBitmap_forground(Bitmap bitmap_forground) {
        this.bitmap_forground = bitmap_forground;
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * Sets the JVM default locale and the base context's resource configuration, which changes the
     * locale used for resources looked up afterwards.
     */
    public void setLocale(Locale locales) {
        Locale.setDefault(locales);

        final Configuration configurations = getBaseContext().getResources().getConfiguration();

        configurations.locale = locales;
        getBaseContext().getResources().updateConfiguration(configurations, getBaseContext().getResources().getDisplayMetrics());
    }

    public void setMyUri(Uri selectedImageUri) {
        this.myUri = selectedImageUri;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setVmaskBitmap(Bitmap bitmap) {
        this.vmaskBitmap = bitmap;
    }

    public void setcontrast(float contrast) {
        this.contrast = contrast;
    }

    public void setfile_path(String filepath) {
        this.filepath = filepath;
    }

    private void catchErrors() {
        // Captures the existing handler before replacing it, so after logging the crash is still
        // passed on; with no previous handler the crash is only logged.
        final Thread.UncaughtExceptionHandler defaultHandler =
                Thread.getDefaultUncaughtExceptionHandler();

        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable exception) {
                logErrorToFile(exception);
                if (defaultHandler != null) {
                    defaultHandler.uncaughtException(thread, exception);
                }
            }
        });
    }

    /**
     * Writes the stack trace to error_log.txt under Dorbenix/.temp on external storage. A
     * PrintWriter on a File truncates an existing file, so only the latest crash is kept. If the
     * file cannot be opened, the open failure is printed instead and the crash trace is not saved.
     */
    public void logErrorToFile(Throwable ex) {
        File dirName = new File(Environment.getExternalStorageDirectory() + "/Dorbenix/.temp/");

        if (!dirName.exists()) {
            try {
                // The mkdirs result is not checked; a failure to create the folder shows up when
                // the file is opened below.
                dirName.mkdirs();
            } catch (Exception e) {
                return;
            }
        }

        String path = Environment.getExternalStorageDirectory().getPath();

        File outFile = new File(path +
                "/Dorbenix/.temp/error_log.txt");
        PrintWriter writer = null;
        try {
            writer = new PrintWriter(outFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        ex.printStackTrace(writer);
        writer.flush();
        writer.close();
    }
}
