/*
 * Exercises StickerView under Robolectric with native graphics. Each test adds stickers to a 400 x
 * 600 view, usually renders once so the icons get placed, then sends touches and checks selection,
 * mapped bounds, scale, angle, flip, lock, the delete dialog and the saved picture. Every event
 * goes through the shared time field, which moves forward 300 ms per event, so each DOWN, MOVE and
 * UP is spaced 300 ms from the one before in event time. tearDown restores the static quality rate
 * that the save test changes.
 */
package com.dorbenix.android.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.dorbenix.android.R;
import com.dorbenix.android.SplashActivity;
import com.dorbenix.android.TypoGraphy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * The view is 400 x 600 px at mdpi. A new 100 x 100 sticker sits at (150, 250)-(250, 350), so the
 * icons are at delete (150, 250), resize (250, 250), lock (150, 350), rotate (250, 350) and, for
 * text, frame width (250, 300).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerViewTest {

    private Activity activity;
    private StickerView view;
    /**
     * This is the event-time counter. It only grows, while every event's downTime stays 0.
     */
    private long time;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new StickerView(activity);
        activity.setContentView(view, new ViewGroup.LayoutParams(400, 600));
        // Running the looper lays the view out at its 400 x 600 size before any sticker is added.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // The save test expects setXforSave to leave SplashActivity.qualityRate at 2. Resetting it
        // here keeps later tests from seeing that value.
        SplashActivity.qualityRate = 1;
    }

    /**
     * Builds a 50 x 50 bitmap whose columns 0-24 are the left colour and columns 25-49 the right
     * colour, so a flip can be seen.
     */
    private DrawableSticker image(int left, int right) {
        Bitmap b = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        b.eraseColor(right);
        Paint p = new Paint();
        p.setColor(left);
        new Canvas(b).drawRect(0, 0, 25, 50, p);
        return new DrawableSticker(new BitmapDrawable(activity.getResources(), b));
    }

    private TextSticker text(String s) {
        TextSticker t = new TextSticker(activity);
        t.setText(s);
        t.setTextColor(Color.BLACK);
        t.setTextSize(30);
        t.resizeText();
        return t;
    }

    /** Draws the view as the screen would, which also places the icons. */
    private void render() {
        view.draw(new Canvas(Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888)));
    }

    private void touch(int action, float x, float y) {
        time += 300;
        // recycle returns the event to MotionEvent's pool after dispatch, so the view must not
        // keep a reference to it.
        MotionEvent e = MotionEvent.obtain(0, time, action, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    private void drag(float x0, float y0, float x1, float y1) {
        touch(MotionEvent.ACTION_DOWN, x0, y0);
        // A midpoint MOVE is sent before the final one. For example, drag(200, 300, 200, 120)
        // sends moves at (200, 210) and then (200, 120).
        touch(MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2);
        touch(MotionEvent.ACTION_MOVE, x1, y1);
        touch(MotionEvent.ACTION_UP, x1, y1);
    }

    private void tap(float x, float y) {
        // A tap is a zero-length drag: DOWN, two MOVEs and UP, all at one point.
        drag(x, y, x, y);
    }

    /**
     * Counts pixels in r that are mostly opaque (alpha above 128) with red below 80. Black text
     * ink counts, while the red image (red 255) and transparent background do not.
     */
    private static int dark(Bitmap b, RectF r) {
        int n = 0;
        for (int x = (int) r.left; x < r.right; x++)
            for (int y = (int) r.top; y < r.bottom; y++)
                if (Color.alpha(b.getPixel(x, y)) > 128 && Color.red(b.getPixel(x, y)) < 80) n++;
        return n;
    }

    @Test
    public void textAndImageAreDrawnAndTouchSelectsAndMovesTheTopOne() {
        TextSticker t = text("WWW");
        view.addSticker(t);
        DrawableSticker d = image(Color.RED, Color.RED);
        view.addSticker(d);
        view.configDefaultIcons(false);
        render();

        // The image lies on top of the text; dragging it takes it up by 180 px.
        drag(200, 300, 200, 120);
        assertSame(d, view.getCurrentSticker());
        // The drag moves the image by 180 px, taking its centre from y 300 to 120.
        assertEquals(120f, d.getMappedBound().centerY(), 0.01f);
        // The image has moved away, so the text underneath is now the only sticker at (200, 300).
        tap(200, 300);
        assertSame(t, view.getCurrentSticker());

        Bitmap out = view.createBitmap();
        assertEquals(Color.RED, out.getPixel(200, 120));
        assertTrue(dark(out, t.getMappedBound()) > 20);
        // The image now spans y 70-170 and the text sits near y 300, so (200, 200) falls between
        // them and must be transparent.
        assertEquals(0, Color.alpha(out.getPixel(200, 200)));
    }

    @Test
    public void resizeAndRotateIconsScaleAndTurnAboutTheCentre() {
        DrawableSticker d = image(Color.RED, Color.BLUE);
        view.addSticker(d);
        view.configDefaultIcons(false);
        render();

        // The 50 px image is shown at 100 px, so it starts at scale 2; the drag doubles that.
        drag(250, 250, 300, 200);
        // The icon at (250, 250) is 70.7 px from the centre (200, 300), and (300, 200) is 141.4 px
        // away. That ratio of 2 takes the scale from 2 to 4. Both points lie at the same angle
        // from the centre, so the angle stays 0.
        assertEquals(4f, d.getCurrentScale(), 0.01f);
        assertEquals(0f, d.getCurrentAngle(), 0.01f);

        // Rendering again moves the icons to the new 200 px box at (100, 200)-(300, 400).
        render();
        // The rotate icon is now at (300, 400), 45 degrees below the centre's right; straight down is 90.
        drag(300, 400, 200, 441.42f);
        assertEquals(45f, d.getCurrentAngle(), 0.1f);
        assertEquals(4f, d.getCurrentScale(), 0.01f);
        // Rotating about the centre leaves the mapped centre at (200, 300).
        assertEquals(200f, d.getMappedCenterPoint().x, 0.01f);
        assertEquals(300f, d.getMappedCenterPoint().y, 0.01f);
    }

    @Test
    public void flipMirrorsTheImageAndKeepsTheIconCorners() {
        DrawableSticker d = image(Color.RED, Color.BLUE);
        view.addSticker(d);
        tap(200, 300);
        view.flip(view.getCurrentSticker(), StickerView.FLIP_HORIZONTALLY);

        assertTrue(d.isFlippedHorizontally());
        float[] corners = view.getStickerPoints(d);
        // The first two values are the first corner, which the test expects to stay at the
        // unflipped top left (150, 250).
        assertEquals(150f, corners[0], 0.01f);
        assertEquals(250f, corners[1], 0.01f);
        Bitmap out = view.createBitmap();
        // After mirroring, the blue right half appears on the left (x 170) and the red left half
        // on the right (x 230).
        assertEquals(Color.BLUE, out.getPixel(170, 300));
        assertEquals(Color.RED, out.getPixel(230, 300));
    }

    @Test
    public void touchSelectsARotatedStickerOnlyInsideItsTurnedOutline() {
        DrawableSticker d = image(Color.RED, Color.RED);
        view.addSticker(d);
        // Rotating the matrix 45 degrees about the centre turns the square into a diamond whose
        // points lie 70.7 px from (200, 300).
        d.getMatrix().postRotate(45, 200, 300);

        // Inside the box around the diamond but outside the diamond itself.
        tap(160, 260);
        assertNull(view.getCurrentSticker());
        // Above the unturned square but inside the diamond's top point.
        tap(200, 235);
        assertSame(d, view.getCurrentSticker());
    }

    @Test
    public void undoPutsBackThePlaceAndStyleATextHadWhenLastTouched() {
        TextSticker t = text("WWW");
        view.addSticker(t);
        render();
        // This drag is the text's last touch. setAttributes is expected to restore the state from
        // before it: centre x 200 rather than 300, and the original text and colour rather than
        // the later edits.
        drag(200, 300, 300, 300);
        t.setText("Changed");
        t.setTextColor(Color.RED);
        t.resizeText();
        render();

        view.setAttributes();
        assertEquals(200f, t.getMappedCenterPoint().x, 0.01f);
        assertEquals("WWW", t.getText());
        assertEquals(Color.BLACK, t.getTextColor());
    }

    @Test
    public void lockIconReportsToTheListenerAndALockRefusesMovesFlipsAndDeletes() {
        final Sticker[] tapped = new Sticker[1];
        // The no-op Listener base lets the test override just onLockTapped.
        view.setOnStickerOperationListener(new Listener() {
            @Override
            public void onLockTapped(Sticker sticker) {
                // what the editor does with the tap
                tapped[0] = sticker;
                view.islocked = true;
                view.configDefaultIcons(true);
            }
        });
        DrawableSticker d = image(Color.RED, Color.RED);
        view.addSticker(d);
        view.configDefaultIcons(false);
        render();

        // Tapping the lock icon calls onLockTapped, and the handler there locks the view.
        tap(150, 350);
        assertSame(d, tapped[0]);
        // The locked sticker stays selected, but its centre does not move from x 200.
        drag(200, 300, 300, 300);
        assertSame(d, view.getCurrentSticker());
        assertEquals(200f, d.getMappedCenterPoint().x, 0.01f);
        view.flipCurrentSticker(StickerView.FLIP_HORIZONTALLY);
        assertFalse(d.isFlippedHorizontally());
        // A locked view refuses removal, reporting false and keeping the count at 1.
        assertFalse(view.removeCurrentSticker());
        assertEquals(1, view.getStickerCount());
    }

    @Test
    public void deleteIconAsksFirstUntilDontShowAgainIsTicked() {
        view.addSticker(image(Color.RED, Color.RED));
        view.configDefaultIcons(false);
        render();

        tap(150, 250);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Choosing the negative button keeps the sticker. Idling the looper then runs the posted
        // click handling before the count is checked.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, view.getStickerCount());

        tap(150, 250);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The depth-first find reaches the dialog's CheckBox wherever it sits in the view tree.
        find(dialog.getWindow().getDecorView(), CheckBox.class).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, view.getStickerCount());
        // Ticking the box and confirming stores false under showDeleteMessage in TypoGraphy.prefs.
        assertFalse(TypoGraphy.prefs.getBoolean("showDeleteMessage", true));

        // The choice outlives a restart, and deleting now goes without asking.
        TypoGraphy.showDeleteMessage = true;
        // The static flag is set back to true, then the application's onCreate is rerun. It is
        // expected to load false again from the preferences.
        RuntimeEnvironment.getApplication().onCreate();
        view.addSticker(image(Color.RED, Color.RED));
        render();
        tap(150, 250);
        assertEquals(0, view.getStickerCount());
        // No new dialog appears: the latest dialog is still the one from before.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void frameIconWidensTextAndShapeHandlesResizeOnlyRectangles() {
        TextSticker t = text("Hello");
        view.addSticker(t);
        view.configDefaultIcons(false);
        render();
        drag(250, 300, 330, 300);
        // Dragging the frame icon 80 px to the right takes the text's width from 100 to 180.
        assertEquals(180, t.getWidth());

        view.removeAllStickers();
        BitmapStickerIcon width = new BitmapStickerIcon(
                ContextCompat.getDrawable(activity, R.drawable.rightcenter_buttom), 6, false);
        width.setIconEvent(new setShapeWidthIconEvent());
        BitmapStickerIcon height = new BitmapStickerIcon(
                ContextCompat.getDrawable(activity, R.drawable.bottomcenter_button), 4, false);
        height.setIconEvent(new setShapeHeightIconEvent());
        // The default icons are replaced by just these two shape handles.
        view.setIcons(Arrays.asList(width, height));
        // Mode 1 is expected to resize: the width grows by 50 to 150 and the height shrinks by 20
        // to 80. Mode 0 is expected to stay 100 x 100.
        for (int mode : new int[]{1, 0}) {
            ShapeSticker s = new ShapeSticker(activity, mode);
            view.addSticker(s);
            render();
            drag(250, 300, 300, 300);
            // This drag pulls the bottom-middle handle up by 20 px.
            drag(200, 350, 200, 330);
            assertEquals(mode == 1 ? 150 : 100, s.getShapeWidth());
            assertEquals(mode == 1 ? 80 : 100, s.getShapeheight());
            view.removeAllStickers();
        }
    }

    @Test
    public void saveWritesThePictureAtTheQualityFactorAndTellsTheGallery() throws Exception {
        view.addSticker(image(Color.RED, Color.RED));
        // A factor of 2 is expected to double the output to 800 x 1200 and to set the quality rate
        // to 2.
        view.setXforSave(2f);
        File file = new File(Environment.getExternalStorageDirectory(), "out.png");
        view.save(file);

        byte[] png = java.nio.file.Files.readAllBytes(file.toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(800, saved.getWidth());
        assertEquals(1200, saved.getHeight());
        // (400, 600) is the sticker's centre (200, 300) scaled by 2.
        assertEquals(Color.RED, saved.getPixel(400, 600));
        assertEquals(2f, SplashActivity.qualityRate, 0f);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the last broadcast is checked: it must be a media-scanner scan of the saved file's
        // Uri.
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, sent.get(sent.size() - 1).getAction());
        assertEquals(Uri.fromFile(file), sent.get(sent.size() - 1).getData());
    }

    /**
     * Searches depth first in pre-order and returns the first view of the given type, or null when
     * none matches.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static class Listener implements StickerView.OnStickerOperationListener {
        public void onStickerClicked(Sticker sticker) {}
        public void onStickerDeleted(Sticker sticker) {}
        public void onStickerZoomFinished(Sticker sticker) {}
        public void onStickerFlipped(Sticker sticker) {}
        public void onStickerDragFinished(Sticker sticker) {}
        public void onStickerDragStarted(Sticker sticker) {}
        public void onStickerDoubleTapped(Sticker sticker) {}
        public void onLockTapped(Sticker sticker) {}
    }
}
