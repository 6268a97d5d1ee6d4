/*
 * Robolectric tests for the picture path out of the editor. A text is typed and the composition is
 * exported at the first quality choice, either through the save question or through the next
 * button. The result screen is then expected to save a PNG, pass it to the media scanner and share
 * that same file through a content: Uri. openResult also pins the ad click counter on the way in.
 * setUp makes AsyncTask work run inline and grants storage permissions, and idle() flushes the
 * main looper after each step.
 */
package com.dorbenix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResultScreenTest {

    @After
    public void tearDown() throws Exception {
        // Clears the static file-root cache so the next test's storage folder is not resolved
        // against this one.
        FileRoots.forget();
    }

    @Before
    public void setUp() throws Exception {
        FileRoots.forget();
        // Runs background tasks on the calling thread, so the PNG write completes before the file
        // checks that follow.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The editor's save, "as a photo" (or its next button), first quality: the result screen with the composition. */
    private ResultActivity openResult(boolean byNext) {
        AxNeveshteh editor = Robolectric.buildActivity(AxNeveshteh.class).setup().get();
        idle();
        editor.findViewById(R.id.editButton).performClick();
        ((EditText) editor.findViewById(R.id.inputText)).setText("Dorbenix");
        editor.findViewById(R.id.saveEditText).performClick();
        idle();
        // With byNext the next button is used; otherwise the save question's positive button takes
        // the picture path.
        if (byNext) {
            editor.findViewById(R.id.next).performClick();
        } else {
            editor.findViewById(R.id.action_save).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        idle();
        // fhd_iv is the quality choice in the dialog that follows and starts the result screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.fhd_iv).performClick();
        // Picking the quality leaves the counter at its maximum; one more is expected once the
        // result screen starts.
        assertEquals(SplashActivity.maxClickForShowAds, SplashActivity.clickForShowAds);
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), next.getComponent().getClassName());
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, next).setup().get();
        idle();
        // The result screen counts itself; no ad loads, so nothing resets the counter.
        assertEquals(SplashActivity.maxClickForShowAds + 1, SplashActivity.clickForShowAds);
        return result;
    }

    /**
     * Lists only plain files in a folder on external storage; a missing folder gives an empty
     * array, so a save that never happened fails on the length check, not on null.
     */
    private static File[] pictures(String dir) {
        File[] files = new File(Environment.getExternalStorageDirectory(), dir).listFiles(File::isFile);
        return files == null ? new File[0] : files;
    }

    @Test
    public void resultScreenSavesThePngAndSharesIt() {
        ResultActivity result = openResult(false);
        result.findViewById(R.id.action_save).performClick();
        idle();
        File[] saved = pictures(TypoGraphy.DIRECTORY);
        assertEquals(1, saved.length);
        // Exactly one file whose name is the prefix, a number and .png, e.g. Dorbenix_42.png.
        assertTrue(saved[0].getName().matches("Dorbenix_\\d+\\.png"));
        // Decoding shows the file is a readable image, not just a non-empty one.
        Bitmap png = BitmapFactory.decodeFile(saved[0].getPath());
        assertNotNull(png);
        assertTrue(png.getWidth() > 0);
        // The absolute path must be among those passed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getAbsolutePath()));

        result.findViewById(R.id.action_share).performClick();
        idle();
        Intent chooser = shadowOf(result).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The shared Uri ends with the saved file's name, tying the share to that file.
        assertTrue(uri.getPath().endsWith(saved[0].getName()));
        // Sharing reuses the saved file.
        assertEquals(1, pictures(TypoGraphy.DIRECTORY).length);
    }

    @Test
    public void nextButtonOpensTheResultScreenWithThePicture() {
        ResultActivity result = openResult(true);
        ImageView foreground = result.findViewById(R.id.foreground_holder);
        Bitmap picture = ((BitmapDrawable) foreground.getDrawable()).getBitmap();
        // The check is for the same instance, not an equal copy: the result screen shows the
        // bitmap held in SplashActivity.fg.
        assertTrue(picture == SplashActivity.fg);
        assertTrue(picture.getWidth() > 0);
    }
}
