/*
 * Loads an image from a content Uri into a reduced Bitmap and applies its EXIF rotation.
 * createCustomBitmap rounds the given angle and passes it to resizeBitmap as both the requested
 * width and the requested height. resizeBitmap copies the source into an app-private file and
 * stores its EXIF rotation in static state. It then decodes the bounds, picks a target size and a
 * sample size, decodes the image and lets downscaleBitmap shrink very large results.
 * createCustomBitmap then rotates the result by that static rotation, so resizeBitmap must run
 * first; the original size and orientation are saved to SharedPreferences.
 */
package com.dorbenix.android.frame;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import com.dorbenix.android.R;

import java.io.Closeable;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitUtils {

    /**
     * Name of the app-private file that each resizeBitmap call overwrites with a copy of the
     * source image.
     */
    private static String selectedImageFileName = "selected.image";

    /**
     * Set by resizeBitmap, and reset to 0 when the copy fails; createCustomBitmap reads it
     * afterwards, so the value belongs to the most recent load.
     */
    private static int exifRotation;

    /**
     * Both fields are set only after a successful copy in resizeBitmap.
     */
    private static String imagePath;
    private static Uri sourceUri;

    /**
     * Example: 100 gives a remainder of 28, which is not below 4, so 100 - 28 = 72 is returned.
     * For 73 the remainder is 1, which is below 2.92, so 36 - 1 + 73 = 108 is returned.
     */
    private static float roundAngle(float angle) {
        int rounded = Math.round(angle);
        int amari = rounded % 36; //36単位に丸める。余りが4%未満なら切り上げる。
        float nagare = rounded;
        return amari < 0.04F * nagare ? 36 - amari + nagare : nagare - amari;
    }

    /**
     * Returns the largest power of two that fits within the smaller of the two source-to-target
     * ratios. Example: 4000x3000 to 1000x1000 gives ratios 4 and 3; 2 fits within 3 but 4 does
     * not, so the result is 2.
     */
    static int calculateInSampleSize(
            int srcWidth, int srcHeight, int tarWidth, int tarHeight) {

        float inSampleSize = 1.0f;
        while (inSampleSize * 2 <= Math.min((double) srcWidth / tarWidth, (double) srcHeight / tarHeight)) {
            inSampleSize *= 2.0f;
        }
        return (int) inSampleSize;
    }

    /**
     * Returns 0 when the file can't be read, when the orientation tag is missing, and for any
     * orientation other than the three plain rotations, flips included.
     */
    public static int getExifRotation(String imagePath) {
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(imagePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (exif == null) return 0;
        int exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
        if (exifOrientation == -1) return 0;
        else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
            return 90;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
            return 180;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
            return 270;
        }
        return 0;
    }

    /**
     * Shrinks the bitmap only when it is larger than the target in either dimension and has more
     * than 1,587,600 pixels. When a new bitmap is returned the argument has been recycled, so
     * callers must use only the return value.
     */
    public static Bitmap downscaleBitmap(Bitmap oldbit, int width, int height) {
        if (oldbit == null) return null;
        if (oldbit.getWidth() > width || oldbit.getHeight() > height) {
            if (oldbit.getHeight() * oldbit.getWidth() > 1587600) {
                //約160万画素以下のビットマップはもう何もしなくていい.
                if (width * height > 1440000) {
                    // Scales to exactly width x height, without keeping the bitmap's own aspect
                    // ratio.
                    Bitmap narrowed = Bitmap.createScaledBitmap(oldbit, width, height, true);
                    oldbit.recycle();
                    return narrowed;
                } else if (oldbit.getWidth() * oldbit.getHeight() > 6000000) {
                    //600万画素以上だったら1200基準に合わせる.
                    float scale = Math.max(1200f / width, 1200f / height);
                    //比率設定
                    float biritu = (float) Math.max(width, height) / Math.min(width, height);
                    // For a 800x600 target the normal scale is max(1.5, 2) = 2, giving 1600x1200.
                    // When one side is more than twice the other, min is used instead, so the
                    // larger side becomes 1200.
                    if (biritu > 2) {
                        scale = Math.min(1200f / width, 1200f / height);
                    }
                    Bitmap narrowed = Bitmap.createScaledBitmap(oldbit, Math.round(scale * width), Math.round(scale * height), true);
                    oldbit.recycle();
                    return narrowed;
                } else {
                    return oldbit;
                }
            } else {
                return oldbit;
            }
        } else {
            return oldbit;
        }
    }

    //変換用。
    public static void saveOriginalOrientation(Context context, int rotate) {
        Resources res = context.getResources();
        // apply writes in the background; the value is visible to later reads from this
        // SharedPreferences object at once.
        SharedPreferences settings = context.getSharedPreferences(context.getString(R.string.setting_file), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(res.getString(R.string.set_original_orientation), rotate);
        editor.apply();
    }

    private static void saveOriginalSize(Context context, int width, int height) {
        Resources res = context.getResources();
        SharedPreferences settings = context.getSharedPreferences(context.getString(R.string.setting_file), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(res.getString(R.string.set_original_width), width);
        editor.putInt(res.getString(R.string.set_original_height), height);
        editor.apply();
    }

    /**
     * Returns one side of a size that covers both requested sides with the photo's aspect ratio;
     * resizeBitmap calls it a second time with the arguments swapped to get the other side.
     * Example: request 500x500 on a 4000x3000 photo gives 667 here (500 / 0.75) and 500 in the
     * swapped call.
     */
    private static int computeTargetSize(int reqWidth, int reqHeight, int photoWidth, int photoHeight) {
        int width;
        if (reqWidth == 0 & reqHeight == 0) {
            //指定なければそのまま
            width = photoWidth;
        } else if (reqWidth == 0) {
            //幅を指定しない場合
            width = (int) ((double) reqHeight / photoHeight * photoWidth);
        } else {
            //面積を上回るには幅をどれだけにすれば良いか。
            if (reqHeight == 0) {
                width = reqWidth;
            } else {
                //widthだけ考えても良い.
                double scale = (double) photoHeight / photoWidth;
                if (scale * reqWidth < reqHeight) {
                    //広すぎます。
                    width = Math.round((float) Math.round((float) reqHeight / scale));
                } else {
                    width = reqWidth;
                }
            }
        }
        return width;
    }

    public static Bitmap createCustomBitmap(Context context, Uri imageUri, float angle) {
        Bitmap bitmap = null;
        // The rounded angle is used as the requested size in pixels, not as a rotation.
        angle = roundAngle(angle); //実際は36ごとだけ返す。
        try {
            //reqWidth(適切)*rotate回転を返す。
            bitmap = resizeBitmap(context, imageUri, Math.round(angle), Math.round(angle));
            // Relies on exifRotation having been set by the resizeBitmap call just before.
            bitmap = transformBitmap(bitmap, exifRotation);
            saveOriginalOrientation(context, exifRotation); //save orientation.
            return bitmap;
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        // After a failure the call retries with half the angle, rounded again on entry; null is
        // returned only when the rounded angle is 0.
        if (angle == 0) return null;
        //縮小して再度試そう。
        bitmap = createCustomBitmap(context, imageUri, angle / 2f);
        return bitmap;
    }

    /**
     * Ignores null and only logs a failure to close.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static Bitmap resizeBitmap(Context context, Uri imageUri, int reqWidth, int reqHeight) throws IOException {
        FileOutputStream fileOutputStream = null;
        InputStream inputStream = null;
        inputStream = context.getContentResolver().openInputStream(imageUri);
        if (inputStream != null) {
            try {
                // The copy gives ExifInterface a file path to read, since it is built from a path
                // rather than from a Uri.
                fileOutputStream = context.openFileOutput(selectedImageFileName, Context.MODE_PRIVATE);
                int len = 0;
                byte[] b = new byte[4096];
                while ((len = inputStream.read(b)) != -1) {
                    fileOutputStream.write(b, 0, len);
                }
                fileOutputStream.flush();
                fileOutputStream.close();
                imagePath = context.getFileStreamPath(selectedImageFileName).getAbsolutePath();
                exifRotation = getExifRotation(imagePath);
                sourceUri = imageUri;
            } catch (Exception e) {
                e.printStackTrace();
                // A failed copy resets the rotation and stops the decode.
                exifRotation = 0;
                closeQuietly(fileOutputStream);
                closeQuietly(inputStream);
                throw new IOException(e);
            }
            inputStream.close();
            inputStream = null;
        }
        Uri fileUri = Uri.fromFile(context.getFileStreamPath(selectedImageFileName));
        try {
            inputStream = context.getContentResolver().openInputStream(fileUri);
        } catch (FileNotFoundException e) {
            //error.
        } catch (Exception e) {
            //error
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, only outWidth and outHeight are filled in and no pixels are
        // allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(inputStream, null, options);
        if (inputStream != null) inputStream.close();
        final int photoWidth = options.outWidth;
        final int photoHeight = options.outHeight;
        saveOriginalSize(context, photoWidth, photoHeight);
        //widthとHeightの大きい方がreqWidth/Heightにあうように。
        int width = computeTargetSize(reqWidth, reqHeight, photoWidth, photoHeight);
        int height = computeTargetSize(reqHeight, reqWidth, photoHeight, photoWidth);
        options.inJustDecodeBounds = false;
        int inSampleSize = calculateInSampleSize(photoWidth, photoHeight, width, height);
        //reqWidthが320より大きく、3400px未満の画像なら縮小率を2に抑える。
        if (reqWidth > 320 && Math.max(photoWidth, photoHeight) < 3400 && inSampleSize >= 4) {
            inSampleSize = 2;
        }
        options.inSampleSize = inSampleSize;
        try {
            inputStream = context.getContentResolver().openInputStream(fileUri);
        } catch (FileNotFoundException e) {
            //error.
        } catch (Exception e) {
            //error
        }
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(inputStream, null, options);
        } finally {
            if (inputStream != null) inputStream.close();
        }
        //画面に合わせるまでの高さにしたい。
        return downscaleBitmap(bitmap, width, height);
    }

    public static Bitmap transformBitmap(Bitmap bitmap, int rotate) {
        if (rotate != 0 && bitmap != null) {
            Matrix matrix = new Matrix();
            matrix.setRotate(rotate, (float) bitmap.getWidth() / 2, (float) bitmap.getHeight() / 2);
            try {
                // createBitmap may return the same instance, so the source is recycled only when a
                // new bitmap was made.
                Bitmap b2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                if (bitmap != b2) {
                    bitmap.recycle();
                    bitmap = b2;
                }
            } catch (OutOfMemoryError e) {
                //回転できない。
            }
        }
        return bitmap;
    }


}
