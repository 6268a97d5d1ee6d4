/*
 * Drives the puzzle screens end to end under Robolectric. It writes PNGs of coloured cells to the
 * cache folder, passes them through the pick-then-crop hand-off, and checks the crop output, grid
 * tiles, shared streams and saved files pixel by pixel against cellColor. The grid tests put the
 * picture Uri and row count into PuzzleActivity's static fields before building that activity. The
 * story test checks the static PuzzleStory.picUri that PuzzleMainActivity sets after the crop.
 * Work that finishes asynchronously is awaited with waitFor, which polls while advancing the main
 * looper.
 */
package com.dorbenix.android.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dorbenix.android.FileRoots;
import com.dorbenix.android.R;
import com.dorbenix.android.SplashActivity;
import com.dorbenix.android.utils.MoboColorPickerView;
import com.dorbenix.android.utils.UCrop;
import com.dorbenix.android.utils.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * NATIVE graphics mode makes Bitmap, Canvas and PNG compression do real pixel work, and the
 * getPixel checks below depend on it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PuzzleTest {

    @Before
    public void forgetFileRoots() throws Exception {
        FileRoots.forget();
    }

    /** A PNG of cols x rows cells, cell (c, r) coloured cellColor(c, r). */
    private static Uri picture(String name, int width, int height, int cols, int rows) throws Exception {
        // Each cell edge is width * c / cols, with the multiplication done before the integer
        // division, so neighbouring cells share edges and leave no gaps. For example, 900 x 600
        // with 3 x 2 cells gives 300 px squares, and cell (2, 1) covers x 600-900, y 300-600.
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        Paint paint = new Paint();
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                paint.setColor(cellColor(c, r));
                canvas.drawRect(width * c / cols, height * r / rows, width * (c + 1) / cols, height * (r + 1) / rows, paint);
            }
        }
        // The file goes in the app's cache folder under the given name, and a second call with the
        // same name overwrites it.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return Uri.fromFile(file);
    }

    private static int cellColor(int c, int r) {
        // Each cell gets a distinct colour while c and r stay within 0 to 3, which keeps every
        // channel at or below 220. For example, cell (2, 1) is rgb(160, 100, 200).
        return Color.rgb(40 + 60 * c, 40 + 60 * r, 200);
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is 10 s of wall-clock time from the first call.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            // If the condition is still false after the deadline, this assertion fails the test.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // idleFor advances the paused main looper's clock by 50 ms and runs the tasks that
            // fall due, which lets results posted by background work arrive. The real sleep gives
            // background threads time to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** Picks the picture for the request the screen started, then accepts the crop screen. */
    private static Intent pickAndCrop(PuzzleMainActivity main, Uri picture, int cropRequest) {
        // The caller must already have clicked the button that starts the pick. This step takes
        // that pending request and expects it to be ACTION_PICK.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Returning the picture as the pick result is expected to make the screen start the crop
        // request that is read next.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(cropRequest, crop.requestCode);
        // A real crop activity is built from the request's intent. Clicking its crop menu item is
        // expected to finish it with RESULT_OK.
        UCropActivity cropScreen = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        shadowOf(cropScreen).clickMenuItem(R.id.menu_crop);
        assertEquals(Activity.RESULT_OK, shadowOf(cropScreen).getResultCode());
        Intent result = shadowOf(cropScreen).getResultIntent();
        // The crop screen's own result is fed back to the main screen for the crop request.
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, result);
        return result;
    }

    @Test
    public void mainScreenOpensGridMakerAndCropResult69OpensTheGrid() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.grid_maker).performClick();
        assertEquals(PuzzleMainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        PuzzleMainActivity main = Robolectric.buildActivity(PuzzleMainActivity.class).setup().get();
        main.findViewById(R.id.btn3in3).performClick();
        // 900 x 600 split into 3 x 2 cells gives 300 px squares, so each cell colour can be
        // located in the crop.
        Intent result = pickAndCrop(main, picture("wide.png", 900, 600, 3, 2), UCrop.REQUEST_CROP);

        // 3:3 out of 900x600 is the centred 600x600 square.
        Uri output = UCrop.getOutput(result);
        // The square runs from source x 150 to 750. Crop pixel (10, 10) maps to source (160, 10),
        // which is in cell (0, 0). Crop pixel (590, 590) maps to source (740, 590), which is in
        // cell (2, 1).
        Bitmap cropped = BitmapFactory.decodeFile(output.getPath());
        assertEquals(600, cropped.getWidth());
        assertEquals(600, cropped.getHeight());
        assertEquals(cellColor(0, 0), cropped.getPixel(10, 10));
        assertEquals(cellColor(2, 1), cropped.getPixel(590, 590));

        // After the crop result, the main screen is expected to open the grid and to have stored
        // the crop output and a row count of 3 in PuzzleActivity's statics.
        Intent grid = shadowOf(main).getNextStartedActivity();
        assertEquals(PuzzleActivity.class.getName(), grid.getComponent().getClassName());
        assertEquals(output, PuzzleActivity.picUri);
        assertEquals(3, PuzzleActivity.height);
    }

    @Test
    public void cropOfAnUnreadablePictureReturnsTheError() throws Exception {
        File broken = new File(RuntimeEnvironment.getApplication().getCacheDir(), "broken.png");
        // This writes a zero-byte file that cannot be decoded as an image.
        new FileOutputStream(broken).close();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The request code the crop was started with is checked against the literal 69.
        UCrop.of(Uri.fromFile(broken), Uri.fromFile(new File(broken.getParent(), "out.png"))).start(host);
        ShadowActivity.IntentForResult crop = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(69, crop.requestCode);
        UCropActivity cropScreen = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        // With no menu click, the crop screen is expected to finish during setup with RESULT_ERROR
        // and an error in its result intent.
        assertEquals(UCrop.RESULT_ERROR, shadowOf(cropScreen).getResultCode());
        assertNotNull(UCrop.getError(shadowOf(cropScreen).getResultIntent()));
    }

    private PuzzleActivity gridOfThreeRows() throws Exception {
        // A 600 x 600 picture in 3 x 3 cells gives 200 px cells, so each tile should hold exactly
        // one colour.
        PuzzleActivity.picUri = picture("grid.png", 600, 600, 3, 3);
        PuzzleActivity.height = 3;
        final PuzzleActivity grid = Robolectric.buildActivity(PuzzleActivity.class).setup().get();
        final RecyclerView rv = grid.findViewById(R.id.rvPuzzle);
        // The tiles arrive asynchronously, so the helper polls until the adapter is set and at
        // least one row has been laid out.
        waitFor(() -> rv.getAdapter() != null && rv.getChildCount() > 0);
        return grid;
    }

    @Test
    public void threeRowGridGivesNineTilesAndSaveAllWritesNineFiles() throws Exception {
        final PuzzleActivity grid = gridOfThreeRows();
        // Tiles are checked in row-major order: column i % 3, row i / 3. For example, i = 5 is
        // cell (2, 1). Pixel (100, 100) is the centre of a 200 px tile.
        assertEquals(9, grid.bitmaps.size());
        for (int i = 0; i < 9; i++) {
            Bitmap tile = grid.bitmaps.get(i);
            assertEquals(200, tile.getWidth());
            assertEquals(200, tile.getHeight());
            assertEquals(cellColor(i % 3, i / 3), tile.getPixel(100, 100));
        }
        RecyclerView rv = grid.findViewById(R.id.rvPuzzle);
        // As asserted here, the first child's number label reads "9".
        assertEquals("9", ((TextView) rv.getChildAt(0).findViewById(R.id.tvNumGridItem)).getText().toString());

        // With a file where the pictures folder should be, no tile can be written: no "saved".
        File folder = new File(Environment.getExternalStorageDirectory(), "Pictures/Dorbenix");
        // Creating a plain file at the folder's path blocks the folder, so tile files cannot be
        // written there.
        folder.getParentFile().mkdirs();
        folder.createNewFile();
        grid.findViewById(R.id.cvSaveToGallery).performClick();
        final View loading = grid.findViewById(R.id.loading);
        // The hidden loading view marks the end of the save, and the error toast is expected then.
        waitFor(() -> loading.getVisibility() == View.GONE);
        assertEquals(grid.getString(R.string.toast_error), ShadowToast.getTextOfLatestToast());
        // Removing the blocking file lets the second save create the folder.
        folder.delete();

        grid.findViewById(R.id.cvSaveToGallery).performClick();
        // The loading view must already be visible right after the click, before the background
        // save finishes.
        assertEquals(View.VISIBLE, loading.getVisibility());
        waitFor(() -> loading.getVisibility() == View.GONE);
        assertEquals(grid.getString(R.string.imagehasbeensaved), ShadowToast.getTextOfLatestToast());
        // Only files named with the Gridshot_ prefix are counted, one for each of the nine tiles.
        File[] saved = folder.listFiles((dir, name) -> name.startsWith("Gridshot_"));
        assertEquals(9, saved.length);
    }

    @Test
    public void tileTapSharesThatTileAndShareAllSharesEveryTile() throws Exception {
        final PuzzleActivity grid = gridOfThreeRows();
        RecyclerView rv = grid.findViewById(R.id.rvPuzzle);
        // Child 4 is the middle tile, which is cell (1, 1) in row-major order.
        rv.getChildAt(4).performClick();
        // peekNextStartedActivity leaves the intent in the queue, so getNextStartedActivity on the
        // next line still finds it.
        waitFor(() -> shadowOf(grid).peekNextStartedActivity() != null);
        // The started activity wraps the ACTION_SEND intent inside EXTRA_INTENT, so the test
        // unwraps it.
        Intent send = shadowOf(grid).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Bitmap shared = read((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(200, shared.getWidth());
        assertEquals(cellColor(1, 1), shared.getPixel(100, 100));

        grid.findViewById(R.id.cvShare).performClick();
        waitFor(() -> shadowOf(grid).peekNextStartedActivity() != null);
        Intent sendAll = shadowOf(grid).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, sendAll.getAction());
        // The ninth Uri, index 8, is the last tile, cell (2, 2), and it must use a content scheme.
        ArrayList<Uri> uris = sendAll.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(9, uris.size());
        assertEquals("content", uris.get(8).getScheme());
        assertEquals(cellColor(2, 2), read(uris.get(8)).getPixel(100, 100));
    }

    private static Bitmap read(Uri uri) throws Exception {
        // try-with-resources closes the stream even if decoding throws. BitmapFactory.decodeStream
        // returns null for data it cannot decode.
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // DOWN and UP are sent at the same point and time, with no MOVE in between, so the view
        // sees a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void storyPathCropsAndSavesTheImageOnTheChosenBackdrop() throws Exception {
        PuzzleMainActivity main = Robolectric.buildActivity(PuzzleMainActivity.class).setup().get();
        ArrayList<View> story = new ArrayList<>();
        // The story button is found by its visible text, and the first match is used.
        main.getWindow().getDecorView().findViewsWithText(story, main.getString(R.string.story_maker), View.FIND_VIEWS_WITH_TEXT);
        story.get(0).performClick();
        // A 400 x 200 picture in 2 x 1 cells gives two 200 px squares. The crop request code is
        // checked against the literal 897.
        Intent result = pickAndCrop(main, picture("story.png", 400, 200, 2, 1), 897);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(PuzzleStory.class.getName(), opened.getComponent().getClassName());
        assertEquals(UCrop.getOutput(result), PuzzleStory.picUri);

        final PuzzleStory storyScreen = Robolectric.buildActivity(PuzzleStory.class).setup().get();
        storyScreen.findViewById(R.id.action_bgcolor).performClick();
        // Selecting this option is expected to hide the blur image view.
        storyScreen.findViewById(R.id.blur_s).performClick();
        assertEquals(View.GONE, storyScreen.findViewById(R.id.blur_iv).getVisibility());
        final MoboColorPickerView picker = storyScreen.findViewById(R.id.colorpickerview__color_picker_view);
        // The picker has to be laid out before touch positions can be based on its width and
        // height.
        waitFor(() -> picker.getWidth() > 0);
        // alpha bar (bottom) fully right, then the saturation/value square's top right corner: red
        touch(picker, picker.getWidth() - 1, picker.getHeight() - 12);
        touch(picker, picker.getWidth() - 40, 1);
        storyScreen.findViewById(R.id.fontColorOkButton).performClick();

        storyScreen.findViewById(R.id.cvSaveToGallery).performClick();
        final File dir = new File(Environment.getExternalStorageDirectory(), "Pictures/Dorbenix");
        // Any toast marks the end of the save. The files are checked after it appears.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        File[] saved = dir.listFiles((d, name) -> name.startsWith("Dorbenix_"));
        assertEquals(1, saved.length);
        Bitmap image = BitmapFactory.decodeFile(saved[0].getPath());
        // The saved image must be 9:16, within 0.01.
        assertEquals(9f / 16f, image.getWidth() / (float) image.getHeight(), 0.01f);
        // The corner pixel shows the backdrop, which is expected to be the red chosen in the
        // picker.
        assertEquals(Color.RED, image.getPixel(2, 2));
        // A quarter of the way across at mid height, the picture's left cell colour is expected,
        // so the picture lies over the backdrop there.
        assertEquals(cellColor(0, 0), image.getPixel(image.getWidth() / 4, image.getHeight() / 2));
    }
}
