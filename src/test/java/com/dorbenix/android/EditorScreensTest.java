/*
 * Checks the screens the editor starts, one test per screen, each opened from its editor button. A
 * test clicks the button, takes the intent the editor started, builds that screen as its own
 * Robolectric activity, acts in it, and hands its result back to the editor. It then checks the
 * stickers on canvasView. setUp builds a fresh editor for every test and tearDown ends it. The
 * helpers must run in this order: clickForResult, then run, then the screen's actions, then
 * returnResult, because each step consumes what the one before it queued.
 */
package com.dorbenix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.dorbenix.android.EditorDriver.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;

import com.dorbenix.android.gesture.GestureDraw;
import com.dorbenix.android.katibeh.KatibehActivity;
import com.dorbenix.android.linecrop.LineCropper;
import com.dorbenix.android.sticker.DrawableSticker;
import com.dorbenix.android.sticker.TextSticker;
import com.dorbenix.android.utils.UCropActivity;
import com.dorbenix.android.vectormask.MaskActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowPausedAsyncTask;


import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;

import contentserver.ContentServer;

/** The screens the editor opens, each started from its editor button; checks what reaches the editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorScreensTest {
    /**
     * Kept so that tearDown can take this editor through the rest of its lifecycle; the activity
     * alone would stay resumed after the test.
     */
    private ActivityController<AxNeveshteh> controller;
    private AxNeveshteh editor;

    @Before
    public void setUp() throws Exception {
        // Background tasks run on the calling thread. Their results still arrive through the main
        // looper, which is why the tests keep idling it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Started before any screen is built, so it is running for every test in this class.
        ContentServer.start();
        // Editors other tests left open stay subscribed to the default bus (static across tests) and
        // may hold its one background thread on a picture that never loads: start from a fresh bus.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        // The field is private, so reflection needs access before it can be written.
        bus.setAccessible(true);
        // The field is static, so null is passed as the target. Clearing it makes the next
        // EventBus.getDefault() build a new bus.
        bus.set(null, null);
        // The editor is reached along the same path a user takes: the main screen's entry click
        // queues the intent that is then used to build it.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.new_photo_text).performClick();
        controller = Robolectric.buildActivity(AxNeveshteh.class, shadowOf(splash).getNextStartedActivity()).setup();
        editor = controller.get();
        // Runs what the editor's creation posted to the main looper, so every test starts from a
        // settled screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // Pausing, stopping and destroying in order ends this editor before the next test's setUp
        // builds another.
        controller.pause().stop().destroy();
    }

    /**
     * Idles after the click so handlers it posted can run and start the screen. It then takes the
     * queued for-result intent, which removes it from the queue. A different request code fails
     * here, and the returned entry is the one returnResult answers.
     */
    private IntentForResult clickForResult(int button, int requestCode) {
        editor.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        return started;
    }

    /**
     * Asserting the target class first means a button that starts the wrong screen fails here, not
     * inside the screen. setup() takes the screen through create, start and resume.
     */
    private static <T extends Activity> T run(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * The screen must already have finished itself. Its recorded result code and data are
     * delivered to the editor against the same intent the editor started, as the system would.
     */
    private void returnResult(IntentForResult started, Activity screen) {
        assertTrue(screen.isFinishing());
        shadowOf(editor).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A picker started for result answers with a 60x40 photo of the given colour. */
    private static void pickPhoto(Activity activity, int color) {
        // Consumes the picker request that the activity queued; the caller must have triggered it
        // first.
        IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The path carries the colour's int value, so each colour gets its own Uri and its own
        // registered stream.
        Uri uri = Uri.parse("content://media/external/images/media/" + color);
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger put down at the first point, moved through the others and lifted at the last. */
    private static void drag(View view, float[][] points) {
        // Every event shares one down time, as one gesture does. Each move is stamped 20 ms after
        // the one before.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, points[0][0], points[0][1], 0));
        for (int i = 1; i < points.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 20, MotionEvent.ACTION_MOVE, points[i][0], points[i][1], 0));
        }
        float[] last = points[points.length - 1];
        // The lift is stamped points.length * 20, one step after the last move at (points.length -
        // 1) * 20, at the final point.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + points.length * 20, MotionEvent.ACTION_UP, last[0], last[1], 0));
    }

    /**
     * Finds a button by its displayed string, searching the whole window. Use it for screens whose
     * button is reached here only by its label. It throws IndexOutOfBoundsException when no view
     * shows that text.
     */
    private static View button(Activity activity, int text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(text), View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    /**
     * The sticker at index must be a DrawableSticker holding a BitmapDrawable; anything else
     * throws ClassCastException.
     */
    private Bitmap stickerBitmap(int index) {
        return ((BitmapDrawable) ((DrawableSticker) editor.canvasView.getStickersList().get(index)).getDrawable()).getBitmap();
    }

    @Test
    public void onlineStickerChosenInTheStickerPanelIsAdded() throws Exception {
        // Two levels: the first list has 3 entries, and its third opens a list of 2, whose second
        // entry adds the sticker. Each load is asynchronous, so waitFor idles until the count
        // changes.
        editor.findViewById(R.id.sticker).performClick();
        GridView grid = editor.findViewById(R.id.imageGrid);
        waitFor(() -> grid.getAdapter().getCount() == 3);
        shadowOf(grid).performItemClick(2);
        waitFor(() -> grid.getAdapter().getCount() == 2);
        shadowOf(grid).performItemClick(1);
        waitFor(() -> editor.canvasView.getStickerCount() == 1);
        Bitmap sticker = stickerBitmap(0);
        assertEquals(0xFF00897B, sticker.getPixel(sticker.getWidth() / 2, sticker.getHeight() / 2));
    }

    @Test
    public void freeDrawingDoneBecomesTheForegroundSticker() {
        // The drawing screen is started for result with request code 4093.
        IntentForResult started = clickForResult(R.id.gesturepDraw, 4093);
        GestureDraw draw = run(GestureDraw.class, started.intent);
        View paint = draw.findViewById(R.id.paintView);
        // Done with nothing drawn keeps the screen open.
        draw.findViewById(R.id.done).performClick();
        assertFalse(draw.isFinishing());

        // The drawing screen's black ground is not thinned by the editor's darkening layer.
        assertEquals(Color.BLACK, ((ColorDrawable) ((View) paint.getParent()).getBackground()).getColor());

        SeekBar sizes = draw.findViewById(R.id.size_seekBar);
        // The listener is called directly with fromUser true, so the screen reacts as it would to
        // a user drag, while the bar's own progress is left as it was.
        shadowOf(sizes).getOnSeekBarChangeListener().onProgressChanged(sizes, 20, true);
        SeekBar colors = draw.findViewById(R.id.color_seekBar);
        // The colour bar is shown only after the colour button is pressed; the assertion below
        // checks that.
        draw.findViewById(R.id.colorButton).performClick();
        assertEquals(View.VISIBLE, colors.getVisibility());
        // Progress 1300 is in the band red 255, green 20, blue 235.
        shadowOf(colors).getOnSeekBarChangeListener().onProgressChanged(colors, 1300, true);
        // The first stroke runs from (20,20) through (60,60) and (100,60) to (140,20); the second
        // is a flat line at y = 100.
        drag(paint, new float[][]{{20, 20}, {60, 60}, {100, 60}, {140, 20}});
        drag(paint, new float[][]{{20, 100}, {140, 100}, {150, 100}});
        // Two undos remove both strokes; the redo restores only the first. That is why (50,100) on
        // the second stroke is clear and (40,40) on the first is painted.
        draw.findViewById(R.id.undo).performClick();
        draw.findViewById(R.id.undo).performClick();
        draw.findViewById(R.id.redo).performClick();
        draw.findViewById(R.id.done).performClick();
        returnResult(started, draw);

        assertEquals(1, editor.canvasView.getStickerCount());
        // The drawing is read from the application's foreground bitmap, where the finished screen
        // leaves it, not from the sticker.
        Bitmap drawing = ((TypoGraphy) editor.getApplication()).getBitmap_forground();
        assertEquals(Color.rgb(255, 20, 235), drawing.getPixel(40, 40));
        // 20 px wide: 5.7 px off the stroke's middle is still inside it.
        assertEquals(Color.rgb(255, 20, 235), drawing.getPixel(40, 48));
        // The undone second stroke is not in the drawing.
        assertEquals(0, Color.alpha(drawing.getPixel(50, 100)));
    }

    @Test
    public void lineCropCutsThePhotoAlongTheTracedPoints() {
        editor.findViewById(R.id.cropLine).performClick();
        // The crop button sets this static flag on SplashActivity before starting the picker.
        assertTrue(SplashActivity.trashDraw);
        pickPhoto(editor, 0xFF2E7D32);
        // Answering the picker makes the editor start the cropper with request code 203.
        IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(203, crop.requestCode);
        UCropActivity cropper = run(UCropActivity.class, crop.intent);
        shadowOf(cropper).clickMenuItem(R.id.menu_crop);
        // Idled so the crop finishes and the screen records its result before it is handed back.
        shadowOf(Looper.getMainLooper()).idle();
        returnResult(crop, cropper);

        // The cropped photo makes the editor start the line cropper with request code 5002.
        IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(5002, started.requestCode);
        LineCropper lineCropper = run(LineCropper.class, started.intent);
        // The traced view is the first child of the content view's first child. The rectangle from
        // (10,5) to (150,35) is 140 x 30, the size asserted below.
        drag(((ViewGroup) ((ViewGroup) lineCropper.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0), new float[][]{{10, 5}, {150, 5}, {150, 35}, {10, 35}});
        button(lineCropper, android.R.string.ok).performClick();
        returnResult(started, lineCropper);

        assertEquals(1, editor.canvasView.getStickerCount());
        Bitmap cut = stickerBitmap(0);
        // The photo, shown at the screen's width, inside the traced rectangle and trimmed to it.
        assertEquals(140, cut.getWidth());
        assertEquals(30, cut.getHeight());
        assertEquals(0xFF2E7D32, cut.getPixel(20, 15));
    }

    @Test
    public void maskedPhotoIsAddedToTheEditor() {
        // The mask screen is started for result with request code 1529.
        IntentForResult started = clickForResult(R.id.vectorMask, 1529);
        MaskActivity mask = run(MaskActivity.class, started.intent);
        // The mask screen runs its own picker. The 60x40 photo's shorter side, 40, sets the size
        // of the centred square.
        pickPhoto(mask, 0xFF1565C0);
        button(mask, android.R.string.ok).performClick();
        returnResult(started, mask);

        assertEquals(1, editor.canvasView.getStickerCount());
        Bitmap masked = stickerBitmap(0);
        // The centred 40x40 square of the photo, cut to a circle: the corners are clear.
        assertEquals(40, masked.getWidth());
        assertEquals(0xFF1565C0, masked.getPixel(20, 20));
        assertEquals(0, Color.alpha(masked.getPixel(1, 1)));
    }

    @Test
    public void onlineTextChosenFromTheListIsAddedAsText() throws Exception {
        // This list is started with a plain startActivity, not for result, so the test takes it
        // with getNextStartedActivity.
        editor.findViewById(R.id.matnButton).performClick();
        KatibehActivity texts = run(KatibehActivity.class, shadowOf(editor).getNextStartedActivity());
        ListView list = texts.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getCount() == 3);
        shadowOf(list).performItemClick(1);
        assertTrue(texts.isFinishing());
        // The text reaches the editor without an activity result being returned, so the test waits
        // for the sticker to appear.
        waitFor(() -> editor.canvasView.getStickerCount() == 1);
        assertEquals("امروز روز توست", ((TextSticker) editor.canvasView.getStickersList().get(0)).getText());
    }

    @Test
    public void whichOneOpensFromTheBackgroundDialog() {
        // The background dialog must be open and laid out before its whichone_tv view can be
        // found.
        editor.findViewById(R.id.bgButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        editor.findViewById(R.id.whichone_tv).performClick();
        // run asserts that the started intent targets WhichOne and that the screen sets up without
        // throwing.
        run(WhichOne.class, shadowOf(editor).getNextStartedActivity());
    }
}
