package com.dorbenix.android.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dorbenix.android.utils.UCrop;

import java.io.File;

/**
 * Crops a picture on the app's one crop screen, the one UCrop starts: activity(uri) with its
 * options, then start(activity). The result comes back to onActivityResult with request code 203;
 * getActivityResult reads the cropped file's Uri (a PNG in the cache) or the error from it.
 */
public class CropImage {
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    public static ActivityResult getActivityResult(Intent data) {
        if (data == null) {
            return null;
        }
        Throwable error = UCrop.getError(data);
        return new ActivityResult(UCrop.getOutput(data),
                error == null || error instanceof Exception ? (Exception) error : new Exception(error));
    }

    public static class ActivityBuilder {
        private final Uri mSource;
        private CropImageView.Guidelines mGuidelines = CropImageView.Guidelines.ON;
        private boolean mFixAspectRatio;
        private int mAspectRatioX = 1;
        private int mAspectRatioY = 1;

        private ActivityBuilder(Uri source) {
            mSource = source;
        }

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            mGuidelines = guidelines;
            return this;
        }

        /** With a fixed ratio the frame keeps setAspectRatio's proportion; otherwise the picture's. */
        public ActivityBuilder setFixAspectRatio(boolean fixAspectRatio) {
            mFixAspectRatio = fixAspectRatio;
            return this;
        }

        public ActivityBuilder setAspectRatio(int aspectRatioX, int aspectRatioY) {
            mAspectRatioX = aspectRatioX;
            mAspectRatioY = aspectRatioY;
            mFixAspectRatio = true;
            return this;
        }

        public void start(Activity activity) {
            File output = new File(activity.getCacheDir(), "cropped_" + System.currentTimeMillis() + ".png");
            UCrop crop = UCrop.of(mSource, Uri.fromFile(output));
            if (mFixAspectRatio) {
                crop.withAspectRatio(mAspectRatioX, mAspectRatioY);
            }
            UCrop.Options options = new UCrop.Options();
            if (mGuidelines == CropImageView.Guidelines.ON) {
                options.setCropGridRowCount(2);
                options.setCropGridColumnCount(2);
            }
            crop.withOptions(options).start(activity, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static class ActivityResult {
        private final Uri mUri;
        private final Exception mError;

        ActivityResult(Uri uri, Exception error) {
            mUri = uri;
            mError = error;
        }

        public Uri getUri() {
            return mUri;
        }

        public Exception getError() {
            return mError;
        }
    }
}
