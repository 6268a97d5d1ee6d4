package com.dorbenix.android.sticker;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saving what StickerView draws.
 */
public class StickerUtils {

    private static final String TAG = "StickerUtils";

    /**
     * Writes the bitmap to the file as PNG. A failed write is logged, and the file may then be
     * missing or partial.
     */
    public static File saveImageToGallery(File file, Bitmap bmp) {
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            Log.e(TAG, "saveImageToGallery: " + file, e);
        }
        return file;
    }

    /**
     * Asks the media scanner to add the file, so the gallery shows it.
     */
    public static void notifySystemGallery(Context context, File file) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
