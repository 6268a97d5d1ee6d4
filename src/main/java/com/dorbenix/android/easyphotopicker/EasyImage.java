package com.dorbenix.android.easyphotopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks one image through the system: the gallery, or a chooser offering the document picker and
 * the camera. The caller's type travels in the request code (its low 14 bits; the bits above tell
 * the source), so a result is handed back with the type it was asked for. A picked image is
 * copied into the app's cache and passed on as a file.
 */
public class EasyImage {
    private static final int TYPE_MASK = 0x3FFF;
    private static final int SOURCE_GALLERY = 1 << 14;
    private static final int SOURCE_CHOOSER = 2 << 14;
    private static final String FOLDER = "EasyImage";
    private static final String PREFS = "easyimage";
    private static final String KEY_CAMERA_FILE = "lastCameraFile";
    private static final String AUTHORITY = "com.dorbenix.android.easyphotopicker.fileprovider";

    public enum ImageSource {
        GALLERY, DOCUMENTS, CAMERA
    }

    public interface Callbacks {
        void onImagePickerError(Exception e, ImageSource source, int type);

        void onImagesPicked(List<File> imageFiles, ImageSource source, int type);

        void onCanceled(ImageSource source, int type);
    }

    /** The document picker for images, with the camera offered beside it, under the given title. */
    public static void openChooserWithGallery(Activity activity, String chooserTitle, int type) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        Intent chooser = Intent.createChooser(pick, chooserTitle);
        try {
            File photo = new File(folder(activity), "camera_" + System.currentTimeMillis() + ".jpg");
            Uri output = FileProvider.getUriForFile(activity, AUTHORITY, photo);
            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            camera.putExtra(MediaStore.EXTRA_OUTPUT, output);
            camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{camera});
            prefs(activity).edit().putString(KEY_CAMERA_FILE, photo.getAbsolutePath()).apply();
        } catch (IllegalArgumentException e) {
            // No camera output can be offered; the picker alone still works.
            prefs(activity).edit().remove(KEY_CAMERA_FILE).apply();
        }
        activity.startActivityForResult(chooser, SOURCE_CHOOSER | (type & TYPE_MASK));
    }

    /** The gallery's image list. */
    public static void openGallery(Activity activity, int type) {
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(pick, SOURCE_GALLERY | (type & TYPE_MASK));
    }

    /** Hands a result started by this class to the callbacks; other request codes are left alone. */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, Callbacks callbacks) {
        int source = requestCode & ~TYPE_MASK;
        if (source != SOURCE_GALLERY && source != SOURCE_CHOOSER) {
            return;
        }
        int type = requestCode & TYPE_MASK;
        Uri picked = data != null ? data.getData() : null;
        File cameraFile = cameraFile(activity);
        if (resultCode != Activity.RESULT_OK) {
            callbacks.onCanceled(source == SOURCE_GALLERY ? ImageSource.GALLERY : ImageSource.CAMERA, type);
            return;
        }
        if (picked == null && source == SOURCE_CHOOSER && cameraFile != null && cameraFile.length() > 0) {
            prefs(activity).edit().remove(KEY_CAMERA_FILE).apply();
            List<File> files = new ArrayList<>();
            files.add(cameraFile);
            callbacks.onImagesPicked(files, ImageSource.CAMERA, type);
            return;
        }
        ImageSource imageSource = source == SOURCE_GALLERY ? ImageSource.GALLERY : ImageSource.DOCUMENTS;
        if (picked == null) {
            callbacks.onImagePickerError(new IOException("No image was returned"), imageSource, type);
            return;
        }
        try {
            List<File> files = new ArrayList<>();
            files.add(copyToCache(activity, picked));
            callbacks.onImagesPicked(files, imageSource, type);
        } catch (IOException | SecurityException e) {
            callbacks.onImagePickerError(e, imageSource, type);
        }
    }

    /** The camera file of a chooser that was cancelled, or null; it is forgotten once returned. */
    public static File lastlyTakenButCanceledPhoto(Context context) {
        File file = cameraFile(context);
        prefs(context).edit().remove(KEY_CAMERA_FILE).apply();
        return file != null && file.exists() ? file : null;
    }

    private static File copyToCache(Context context, Uri uri) throws IOException {
        // Decoders read the content, not the name: the extension is the Uri's, or jpg.
        String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        File file = new File(folder(context), "picked_" + System.currentTimeMillis() + "."
                + (extension != null && !extension.isEmpty() ? extension : "jpg"));
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot read " + uri);
        }
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        return file;
    }

    private static File folder(Context context) {
        File dir = new File(context.getCacheDir(), FOLDER);
        dir.mkdirs();
        return dir;
    }

    private static File cameraFile(Context context) {
        String path = prefs(context).getString(KEY_CAMERA_FILE, null);
        return path != null ? new File(path) : null;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
