package com.dorbenix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;

import com.dorbenix.android.sticker.TextSticker;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.function.BooleanSupplier;

/** Drives the editor as a user does: the main screen's entry, the editor's buttons and its bottom panels. */
class EditorDriver {
    final AxNeveshteh editor;

    EditorDriver() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.new_photo_text).performClick();
        Intent started = shadowOf(splash).getNextStartedActivity();
        editor = Robolectric.buildActivity(AxNeveshteh.class, started).setup().get();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Ion, Glide and EventBus answer on other threads: idle the main looper until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(10);
        }
        idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** A font as the font screen leaves it after a download: in the app folder's fonts/en. */
    static void downloadedFont() throws java.io.IOException {
        java.io.File font = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "Dorbenix/fonts/en/Downloaded.ttf");
        font.getParentFile().mkdirs();
        try (java.io.InputStream in = RuntimeEnvironment.getApplication().getAssets().open("fontper/IRANYekanMobileBold.ttf")) {
            java.nio.file.Files.copy(in, font.toPath());
        }
    }

    TextSticker addText(String text) {
        tap(R.id.editButton);
        ((EditText) editor.findViewById(R.id.inputText)).setText(text);
        tap(R.id.saveEditText);
        render();
        return (TextSticker) editor.canvasView.getStickersList().get(editor.canvasView.getStickerCount() - 1);
    }

    /** Answers the picker the editor started with a 40x30 picture readable only through its content Uri. */
    void answerPicker(int colour) {
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        picture.eraseColor(colour);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        picture.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        android.net.Uri uri = android.net.Uri.parse("content://media/external/images/media/" + (colour & 0xffff));
        shadowOf(editor.getContentResolver()).registerInputStream(uri, new java.io.ByteArrayInputStream(png.toByteArray()));
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        idle();
    }

    /** Draws the canvas as the screen does after each change (this also places the sticker's icons). */
    void render() {
        android.view.View c = editor.canvasView;
        c.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(c.getWidth(), c.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
    }

    void tap(int id) {
        View v = editor.findViewById(id);
        v.performClick();
        idle();
    }

    /** The open bottom panel: DialogPlus adds its root as the last child of the content view. */
    View panel() {
        ViewGroup content = editor.findViewById(android.R.id.content);
        return content.getChildAt(content.getChildCount() - 1);
    }

    void tapInPanel(int id) {
        panel().findViewById(id).performClick();
        idle();
    }

    void seek(int id, int progress) {
        ((SeekBar) panel().findViewById(id)).setProgress(progress);
        idle();
    }

    /** Touches a view at the given fractions of its size (a tap, down and up). */
    static void touch(View v, float fx, float fy) {
        assertEquals(true, v.getWidth() > 0);
        float x = v.getWidth() * fx, y = v.getHeight() * fy;
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Drags a finger across a view, from one fraction of its size to another. */
    static void drag(View v, float fx0, float fy0, float fx1, float fy1) {
        float w = v.getWidth(), h = v.getHeight();
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * fx0, h * fy0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (w * (fx0 + fx1)) / 2, (h * (fy0 + fy1)) / 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, w * fx1, h * fy1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, w * fx1, h * fy1, 0));
        idle();
    }
}
