package com.dorbenix.android.puzzle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.dorbenix.android.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the share choosers for grid tiles. The tiles are written as PNGs to a share folder in
 * the app's cache (a FileProvider path), so the receiving app gets readable content URIs. Called
 * off the main thread; an IOException reaches the caller.
 */
public class ShareHelper {
    private static final String AUTHORITY = "com.dorbenix.android.easyphotopicker.fileprovider";

    static Intent shareBitmapWithChooser(Context context, Bitmap bitmap) throws IOException {
        Uri uri = writeShareFile(context, bitmap, "tile.png");
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return chooser(context, intent);
    }

    static Intent shareMultipleWithChooser(Context context, List<Bitmap> bitmaps) throws IOException {
        ArrayList<Uri> uris = new ArrayList<>();
        for (int i = 0; i < bitmaps.size(); i++) {
            uris.add(writeShareFile(context, bitmaps.get(i), "tile_" + (i + 1) + ".png"));
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/png");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return chooser(context, intent);
    }

    private static Intent chooser(Context context, Intent intent) {
        // PuzzleActivity starts the chooser itself, so it needs no new-task flag.
        return Intent.createChooser(intent, context.getString(R.string.share));
    }

    private static Uri writeShareFile(Context context, Bitmap bitmap, String name) throws IOException {
        File folder = new File(context.getCacheDir(), "share");
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IOException("cannot create " + folder);
        }
        File file = new File(folder, name);
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        return FileProvider.getUriForFile(context, AUTHORITY, file);
    }
}
