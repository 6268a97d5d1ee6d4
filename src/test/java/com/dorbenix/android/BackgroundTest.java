package com.dorbenix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dorbenix.android.utils.MoboColorPickerView;
import com.dorbenix.android.utils.UCropActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundTest {

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private AxNeveshteh openEditor() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.new_photo_text).performClick();
        Intent started = shadowOf(splash).getNextStartedActivity();
        AxNeveshteh editor = Robolectric.buildActivity(AxNeveshteh.class, started).setup().get();
        idle();
        return editor;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the background button, then one of the background sheet's choices. */
    private void chooseBackground(AxNeveshteh editor, int choice) {
        editor.findViewById(R.id.bgButton).performClick();
        idle();
        editor.findViewById(choice).performClick();
        idle();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void colourBackgroundShowsThePickedColour() {
        AxNeveshteh editor = openEditor();
        chooseBackground(editor, R.id.selectColorButton);
        Dialog dialog = ShadowDialog.getLatestDialog();
        MoboColorPickerView picker = dialog.findViewById(R.id.colorpickerview__color_picker_view);
        // The top-left corner of the saturation/value square is white.
        touch(picker, MotionEvent.ACTION_DOWN, 0, 0);
        touch(picker, MotionEvent.ACTION_UP, 0, 0);
        dialog.findViewById(R.id.fontColorOkButton).performClick();
        idle();

        assertEquals(View.VISIBLE, editor.colorHolder.getVisibility());
        assertEquals(View.GONE, editor.gpuImageView.getVisibility());
        assertEquals(0xFFFFFFFF, editor.colorHolder.getBackgroundColor());

        // Saved as a photo: the result screen gets the colour.
        editor.findViewById(R.id.action_save).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.fhd_iv).performClick();
        assertEquals(ResultActivity.class.getName(),
                shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(SplashActivity.isColor);
        assertEquals(0xFFFFFFFF, SplashActivity.bgColor);
    }

    /** A 60x40 picture, red on the left half and blue on the right, from the gallery through the crop screen. */
    private void photoBackground(AxNeveshteh editor) {
        chooseBackground(editor, R.id.selectGalleryButton);
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, pick.getAction());
        Bitmap picture = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        Canvas right = new Canvas(picture);
        right.clipRect(30, 0, 60, 40);
        right.drawColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/9");
        shadowOf(editor.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        idle();

        ShadowActivity.IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(69, crop.requestCode);
        UCropActivity cropScreen = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        shadowOf(cropScreen).clickMenuItem(R.id.menu_crop);
        assertTrue(cropScreen.isFinishing());
        shadowOf(editor).receiveResult(crop.intent, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
        idle();
    }

    @Test
    public void galleryPhotoCroppedSquareBecomesTheBackground() throws Exception {
        AxNeveshteh editor = openEditor();
        photoBackground(editor);

        assertEquals(View.VISIBLE, editor.gpuImageView.getVisibility());
        assertEquals(View.GONE, editor.colorHolder.getVisibility());
        assertFalse(SplashActivity.isColor);
        // The canvas is square (cropMode 1), so the crop keeps the middle 40x40: red | blue.
        Bitmap shown = editor.gpuImageView.capture();
        assertEquals(shown.getWidth(), shown.getHeight());
        assertEquals(Color.RED, shown.getPixel(2, shown.getHeight() / 2));
        assertEquals(Color.BLUE, shown.getPixel(shown.getWidth() - 3, shown.getHeight() / 2));
    }

    @Test
    public void grainOverlayIsKeptOnThePhoto() throws Exception {
        AxNeveshteh editor = openEditor();
        photoBackground(editor);
        editor.findViewById(R.id.action_bg_grain).performClick();
        idle();
        ViewGroup grains = editor.findViewById(R.id.images_layout);
        grains.getChildAt(1).performClick();
        ((SeekBar) editor.findViewById(R.id.seekBar)).setProgress(128);
        editor.findViewById(R.id.saveAction).performClick();
        idle();

        assertEquals(128, editor.gpuImageView.getGrainAlpha());
        Bitmap shown = editor.gpuImageView.capture();
        assertNotEquals(Color.RED, shown.getPixel(2, shown.getHeight() / 2));
    }

    @Test
    public void brightnessIsKeptForTheProject() throws Exception {
        AxNeveshteh editor = openEditor();
        photoBackground(editor);
        editor.findViewById(R.id.action_bg_adjust).performClick();
        idle();
        ((SeekBar) editor.findViewById(R.id.brightnessSeekBar)).setProgress(80);  // position 80 of -50..50: +30
        editor.findViewById(R.id.saveAction).performClick();
        idle();

        editor.findViewById(R.id.action_save).performClick();
        idle();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // The newest project folder holds project.mobo with the brightness the bar was moved to.
        File[] projects = new File(Environment.getExternalStorageDirectory(), "Dorbenix/projects").listFiles();
        File newest = projects[0];
        for (File folder : projects) {
            if (Integer.parseInt(folder.getName()) > Integer.parseInt(newest.getName())) {
                newest = folder;
            }
        }
        JSONObject saved = new JSONObject(new String(Files.readAllBytes(
                new File(newest, "project.mobo").toPath()), "UTF-8")).getJSONObject("mobopicproject");
        assertEquals(0.3, saved.getDouble("floatBrightness"), 0.001);
        assertEquals(3, saved.getInt("bg"));
    }
}
