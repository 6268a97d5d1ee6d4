/*
 * Drives the editor as a user would, through its background buttons and bottom sheets, with native
 * graphics so that captured pixels are real. The helpers chain the steps: chooseBackground opens
 * the sheet, galleryAnswers feeds a PNG through a registered content Uri, and cropOnCropScreen
 * runs UCropActivity and returns its result to the editor. idle() follows each tap so that posted
 * work runs. Each test then checks what the editor shows, what saving as a photo leaves in
 * SplashActivity's static fields for the result screen, or what saving as a project writes to
 * project.mobo.
 */
package com.dorbenix.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.SeekBar;

import com.dorbenix.android.photogallery.PhotoGalleryActivity;
import com.dorbenix.android.utils.MoboColorPickerView;
import com.dorbenix.android.sticker.TextSticker;
import com.dorbenix.android.utils.UCropActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import contentserver.ContentServer;

/** The editor's background tools, each from its button as a user taps it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundTest {

    /**
     * FileProvider keeps each authority's roots in a static cache, but every Robolectric test has
     * its own data folders: forget them around these tests, whose picker offers a camera file.
     */
    @Before
    @After
    public void forgetFileProviderRoots() throws Exception {
        FileRoots.forget();
    }

    /**
     * Each call builds a fresh editor through EditorDriver.
     */
    private AxNeveshteh openEditor() {
        return new EditorDriver().editor;
    }

    private static void idle() {
        EditorDriver.idle();
    }

    /** A view of the bottom sheet on top (the editor's own layout reuses some of its ids). */
    private static <T extends View> T inSheet(Activity editor, int id) {
        // Sheets are added as the last child of the content view.
        ViewGroup content = editor.findViewById(android.R.id.content);
        return content.getChildAt(content.getChildCount() - 1).findViewById(id);
    }

    /** Taps the background button, then one of the background sheet's choices. */
    private static void chooseBackground(AxNeveshteh editor, int choice) {
        editor.findViewById(R.id.bgButton).performClick();
        idle();
        inSheet(editor, choice).performClick();
        idle();
    }

    /** Picks white in the colour dialog on top: the top-left corner of its colour square. */
    private static void pickWhite(Dialog dialog) {
        View picker = dialog.findViewById(R.id.colorpickerview__color_picker_view);
        assertTrue(picker instanceof MoboColorPickerView);
        // Both events share one timestamp; obtain is given x and y of 0 and a meta state of 0.
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, 0, 0, 0);
            // Dispatched so the view handles it as a real touch; OK then confirms the colour.
            picker.dispatchTouchEvent(event);
            // Returns the event to MotionEvent's pool once it has been dispatched.
            event.recycle();
        }
        dialog.findViewById(R.id.fontColorOkButton).performClick();
        idle();
    }

    /** Runs the crop screen the editor started and hands its result back to the editor. */
    private static void cropOnCropScreen(AxNeveshteh editor, ShadowActivity.IntentForResult crop, int request) {
        // Checking the request code first makes a wrongly started activity fail here.
        assertEquals(request, crop.requestCode);
        UCropActivity cropScreen = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        // The crop menu item makes the crop screen set its result and finish.
        shadowOf(cropScreen).clickMenuItem(R.id.menu_crop);
        assertTrue(cropScreen.isFinishing());
        // The editor gets the result under the intent it started, which the shadow matches to the
        // request.
        shadowOf(editor).receiveResult(crop.intent, shadowOf(cropScreen).getResultCode(),
                shadowOf(cropScreen).getResultIntent());
        idle();
    }

    /** The gallery or picker answers pick with picture, readable only through its content Uri. */
    private static void galleryAnswers(AxNeveshteh editor, Intent pick, Bitmap picture, int id) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the colours arrive exactly.
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/" + id);
        // The shadow resolver hands out this one stream when the editor opens the Uri; id keeps
        // each picture's Uri distinct.
        shadowOf(editor.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        idle();
    }

    /** A 60x40 picture, red on the left half and blue on the right, from the gallery. */
    private static void photoBackground(AxNeveshteh editor) {
        chooseBackground(editor, R.id.selectGalleryButton);
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        // The gallery button opens a chooser rather than a gallery directly.
        assertEquals(Intent.ACTION_CHOOSER, pick.getAction());
        Bitmap picture = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        Canvas right = new Canvas(picture);
        // drawColor fills only the clip, so columns 30 to 59 turn blue.
        right.clipRect(30, 0, 60, 40);
        right.drawColor(Color.BLUE);
        galleryAnswers(editor, pick, picture, 9);
        // 69 is the request code the editor uses for its background crop.
        cropOnCropScreen(editor, shadowOf(editor).getNextStartedActivityForResult(), 69);
    }

    /** Save → "save as project": the project.mobo header of the newest project folder. */
    private static JSONObject saveAsProject(AxNeveshteh editor) throws Exception {
        editor.findViewById(R.id.action_save).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // Project folders are named by numbers, and the largest is taken as the newest; a folder
        // with any other name would make parseInt throw.
        File[] projects = new File(Environment.getExternalStorageDirectory(), "Dorbenix/projects").listFiles();
        File newest = projects[0];
        for (File folder : projects) {
            if (Integer.parseInt(folder.getName()) > Integer.parseInt(newest.getName())) {
                newest = folder;
            }
        }
        // The header is the object under mobopicproject in the UTF-8 JSON file.
        return new JSONObject(new String(Files.readAllBytes(new File(newest, "project.mobo").toPath()), "UTF-8"))
                .getJSONObject("mobopicproject");
    }

    /** Save → "save as photo" → full HD: the editor hands its background to the result screen. */
    private static void saveAsPhoto(AxNeveshteh editor) {
        editor.findViewById(R.id.action_save).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The size dialog's full HD choice starts the result screen with a plain startActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.fhd_iv).performClick();
        assertEquals(ResultActivity.class.getName(),
                shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void colourBackgroundShowsAndSavesThePickedColour() {
        AxNeveshteh editor = openEditor();
        chooseBackground(editor, R.id.selectColorButton);
        pickWhite(ShadowDialog.getLatestDialog());

        // A colour background shows the colour holder and hides the photo view.
        assertEquals(View.VISIBLE, editor.colorHolder.getVisibility());
        assertEquals(View.GONE, editor.gpuImageView.getVisibility());
        assertEquals(Color.WHITE, editor.colorHolder.getBackgroundColor());
        saveAsPhoto(editor);
        // Saving as a photo leaves the colour for the result screen in SplashActivity's statics.
        assertTrue(SplashActivity.isColor);
        assertEquals(Color.WHITE, SplashActivity.bgColor);
    }

    @Test
    public void gradientBackgroundKeepsTheChosenTypeAndColour() {
        AxNeveshteh editor = openEditor();
        chooseBackground(editor, R.id.selectGradientButton);
        Dialog gradientDialog = ShadowDialog.getLatestDialog();
        ((SeekBar) gradientDialog.findViewById(R.id.gradmode_seekBar)).setProgress(1);
        // Opens a colour dialog for the first colour; the second colour stays
        // SplashActivity.COLORRED.
        gradientDialog.findViewById(R.id.color_1).performClick();
        idle();
        pickWhite(ShadowDialog.getLatestDialog());
        gradientDialog.findViewById(R.id.closeEditDialog).performClick();

        assertEquals(View.VISIBLE, editor.gradientHolder.getVisibility());
        assertEquals(View.GONE, editor.colorHolder.getVisibility());
        GradientDrawable shown = (GradientDrawable) editor.gradientHolder.getBackground();
        assertEquals(GradientDrawable.RADIAL_GRADIENT, shown.getGradientType());
        assertArrayEquals(new int[]{Color.WHITE, SplashActivity.COLORRED}, shown.getColors());
        saveAsPhoto(editor);
        assertTrue(SplashActivity.isGrad);
        // The first gradient colour reaches the result screen through SplashActivity.COLORORANGE.
        assertEquals(Color.WHITE, SplashActivity.COLORORANGE);
    }

    @Test
    public void galleryPhotoCroppedSquareBecomesTheBackground() throws Exception {
        // The driver is kept because its addText adds the text stickers.
        EditorDriver d = new EditorDriver();
        AxNeveshteh editor = d.editor;
        d.addText("Before");
        photoBackground(editor);
        // The cropped photo is put in place on the main thread, which keeps its priority.
        assertEquals(0, android.os.Process.getThreadPriority(android.os.Process.myTid()));

        assertEquals(View.VISIBLE, editor.gpuImageView.getVisibility());
        assertEquals(View.GONE, editor.colorHolder.getVisibility());
        // The canvas is square (cropMode 1), so the crop keeps the middle 40x40: red | blue.
        Bitmap shown = editor.gpuImageView.capture();
        assertEquals(shown.getWidth(), shown.getHeight());
        // The kept columns are 10 to 49 of the photo; the checked pixels sit 2 from each side
        // edge, well away from the red-blue edge in the middle.
        assertEquals(Color.RED, shown.getPixel(2, shown.getHeight() / 2));
        assertEquals(Color.BLUE, shown.getPixel(shown.getWidth() - 3, shown.getHeight() / 2));
        saveAsPhoto(editor);
        assertFalse(SplashActivity.isColor);
        // bg is the background bitmap handed to the result screen.
        assertEquals(Color.BLUE, SplashActivity.bg.getPixel(SplashActivity.bg.getWidth() - 3, 5));

        // A text added after the crop, then a colour background: each text stays where it is.
        TextSticker after = d.addText("After");
        // The centre in canvas coordinates, compared with a 1 pixel tolerance after the background
        // changes.
        float x = after.getMappedBound().centerX();
        chooseBackground(editor, R.id.selectColorButton);
        pickWhite(ShadowDialog.getLatestDialog());
        assertEquals(2, editor.canvasView.getStickerCount());
        assertEquals(x, after.getMappedBound().centerX(), 1f);
    }

    @Test
    public void onlinePhotoTappedInTheGalleryBecomesTheBackground() throws Exception {
        // ContentServer is started before the gallery loads its photos.
        ContentServer.start();
        AxNeveshteh editor = openEditor();
        chooseBackground(editor, R.id.selectBackgroundButton);
        // The gallery is started with a plain startActivity, then built from that intent.
        Intent open = shadowOf(editor).getNextStartedActivity();
        Activity gallery = Robolectric.buildActivity(PhotoGalleryActivity.class, open).setup().get();
        GridView photos = gallery.findViewById(R.id.galleyGrid);
        ShadowActivity.IntentForResult crop = null;
        // Ion and Glide answer on other threads.
        for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            idle();
            // The first photo is tapped once it is listed, and only while the gallery is still
            // open; the tap finishes the gallery.
            if (crop == null && photos.getAdapter() != null && photos.getAdapter().getCount() > 0
                    && !gallery.isFinishing()) {
                shadowOf(photos).performItemClick(0);
                assertTrue(gallery.isFinishing());
            }
            // Each pass takes the next started-for-result intent and stops at the crop request.
            crop = shadowOf(editor).getNextStartedActivityForResult();
            if (crop != null && crop.requestCode == 69) {
                break;
            }
        }
        cropOnCropScreen(editor, crop, 69);

        assertEquals(View.VISIBLE, editor.gpuImageView.getVisibility());
        Bitmap shown = editor.gpuImageView.capture();
        assertEquals(shown.getWidth(), shown.getHeight());
    }

    @Test
    public void grainOverlayIsKeptOnThePhotoAndRandomLeavesNoBokeh() throws Exception {
        AxNeveshteh editor = openEditor();
        photoBackground(editor);
        editor.findViewById(R.id.action_bg_grain).performClick();
        idle();
        ((ViewGroup) inSheet(editor, R.id.images_layout)).getChildAt(1).performClick();
        ((SeekBar) inSheet(editor, R.id.seekBar)).setProgress(128);
        inSheet(editor, R.id.saveAction).performClick();
        idle();

        assertEquals(128, editor.gpuImageView.getGrainAlpha());
        Bitmap shown = editor.gpuImageView.capture();
        // The grain changes the pixel that was red.
        assertNotEquals(Color.RED, shown.getPixel(2, shown.getHeight() / 2));

        // The bokeh list holds only the plain layer, so random keeps it off at full alpha.
        editor.findViewById(R.id.action_bg_random).performClick();
        idle();
        assertEquals(255, editor.gpuImageView.getBokehAlpha());
    }

    @Test
    public void brightnessAndEffectAreKeptForTheProject() throws Exception {
        AxNeveshteh editor = openEditor();
        photoBackground(editor);
        editor.findViewById(R.id.action_bg_adjust).performClick();
        idle();
        ((SeekBar) inSheet(editor, R.id.brightnessSeekBar)).setProgress(80);  // position 80 of -50..50: +30
        inSheet(editor, R.id.saveAction).performClick();
        idle();
        // The fourth effect of GPUImageFilterTools' list.
        editor.findViewById(R.id.bgEffect).performClick();
        idle();
        ((ViewGroup) inSheet(editor, R.id.images_layout)).getChildAt(3).performClick();
        inSheet(editor, R.id.saveAction).performClick();
        idle();

        JSONObject saved = saveAsProject(editor);
        assertEquals(3, saved.getInt("selectedEffect"));
        // The brightness of +30 is saved divided by 100.
        assertEquals(0.3, saved.getDouble("floatBrightness"), 0.001);
        assertEquals(3, saved.getInt("bg"));
    }

    @Test
    public void blendPhotoFromTheGalleryIsShownAndKeptForTheProject() throws Exception {
        AxNeveshteh editor = openEditor();
        photoBackground(editor);
        editor.findViewById(R.id.action_bg_blend).performClick();
        idle();
        // Select opens the picker for the blend photo.
        inSheet(editor, R.id.select).performClick();
        Bitmap picture = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GREEN);
        // Id 11 keeps this Uri apart from the background's 9.
        galleryAnswers(editor, shadowOf(editor).getNextStartedActivityForResult().intent, picture, 11);
        // The blend photo is cropped square on the same crop screen, for CropImage's request.
        cropOnCropScreen(editor, shadowOf(editor).getNextStartedActivityForResult(), 203);
        inSheet(editor, R.id.saveAction).performClick();
        idle();

        // Screen blend of green over red gives yellow.
        assertEquals(PorterDuff.Mode.SCREEN, editor.gpuImageView.getBlendMode());
        Bitmap shown = editor.gpuImageView.capture();
        // Per channel, screen is 255 - (255 - a)(255 - b) / 255, so green (0,255,0) over red
        // (255,0,0) gives (255,255,0).
        assertEquals(Color.YELLOW, shown.getPixel(2, shown.getHeight() / 2));
        JSONObject saved = saveAsProject(editor);
        // No mode was tapped, so the screen blend checked above is what is saved, as 1.
        assertEquals(1, saved.getInt("selectedBlendMode"));
        // Only the file name at the end of the saved blend photo path is checked.
        assertTrue(saved.getString("bgBlendPhoto").endsWith("/blend.jpg"));
    }
}
