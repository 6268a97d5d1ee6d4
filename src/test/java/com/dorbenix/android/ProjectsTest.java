/*
 * Robolectric tests that run the editor, the project list and the start screen end to end. A
 * project is either composed and saved from the editor or written straight to disk as a folder
 * holding project.mobo. The tests then find it in the list, check its order, delete it, share it
 * and reopen it through launch intents. setUp makes background tasks run inline and grants storage
 * permissions before each test, and idle() drains the main looper after each UI step so posted
 * work lands before the assertions. The other helpers start activities, check the target of the
 * next started intent, send raw taps and pull a populated list from a tab.
 */
package com.dorbenix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorbenix.android.projects.MyProjects;
import com.dorbenix.android.projects.MyTemplates;
import com.dorbenix.android.projects.ProjectListActivity;
import com.dorbenix.android.sticker.ShapeSticker;
import com.dorbenix.android.sticker.TextSticker;
import com.dorbenix.android.utils.MoboColorPickerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Native graphics mode makes bitmaps and canvas drawing real, which the editor's rendering and the
 * colour picker depend on here.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProjectsTest {

    @Before
    public void setUp() throws Exception {
        forgetFileRoots();
        // Runs AsyncTask work inline on the calling thread, so saving, zipping and loading finish
        // before the next line and idle() only has to flush posted UI messages.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Both storage permissions are granted up front, so the file work the tests drive is not
        // held back by a runtime request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * FileProvider keeps its roots in a static cache, while each test has its own external storage
     * folder: forgotten before and after each test that shares files.
     */
    @After
    public void forgetFileRoots() throws Exception {
        FileRoots.forget();
    }

    /**
     * Runs every message already due on the paused main looper; delayed messages stay queued,
     * which is why editAndSave uses idleFor once.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Maps a relative path under the app's folder on this test's external storage, e.g.
     * "projects/7.mobozip" becomes <external>/<app folder>/projects/7.mobozip.
     */
    private static File dorbenix(String path) {
        return new File(Environment.getExternalStorageDirectory(), "Dorbenix/" + path);
    }

    /**
     * setup() creates, starts and resumes the activity, and the looper is then flushed so work
     * posted during start has run before the caller inspects it.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Pops the most recent start recorded by the activity's shadow and fails unless it targets the
     * expected class; a null result (nothing started) surfaces as a NullPointerException.
     */
    private static Intent next(Activity from, Class<?> expected) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), started.getComponent().getClassName());
        return started;
    }

    /**
     * A down and an up at the same point and time go through normal dispatch, so touch listeners
     * see a tap at (x, y) in view coordinates.
     */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Page 0 selects the MyProjects tab and any other page selects MyTemplates; if several
     * fragments match, the last one wins, and if none is attached the list stays null.
     */
    private static ListView listOf(ProjectListActivity screen, int page) {
        ListView list = null;
        for (android.support.v4.app.Fragment tab : screen.getSupportFragmentManager().getFragments()) {
            if (tab.getClass() == (page == 0 ? MyProjects.class : MyTemplates.class)) {
                list = tab.getView().findViewById(R.id.list);
            }
        }
        // populateItems lays out the adapter's rows as children, so getChildCount and getChildAt
        // reflect the items.
        shadowOf(list).populateItems();
        return list;
    }

    /** A text, a circle and a picked colour, saved from the editor as a project. */
    private AxNeveshteh editAndSave() {
        AxNeveshteh editor = start(AxNeveshteh.class, new Intent(RuntimeEnvironment.getApplication(), AxNeveshteh.class));
        // Opens text input, types the text and confirms, which puts a text sticker on the canvas
        // first, ahead of the circle added later.
        editor.findViewById(R.id.editButton).performClick();
        ((EditText) editor.findViewById(R.id.inputText)).setText("سلام");
        editor.findViewById(R.id.saveEditText).performClick();
        idle();
        // An English font from the app's own list.
        editor.findViewById(R.id.fontEngButton).performClick();
        idle();
        android.view.ViewGroup content = editor.findViewById(android.R.id.content);
        // The font panel is taken as the last child of the content frame, so this relies on the
        // panel being added on top of the editor layout.
        View panel = content.getChildAt(content.getChildCount() - 1);
        android.widget.AdapterView<?> fonts = panel.findViewById(R.id.font_list);
        // Item 1 is checked by name before it is clicked, so a reordered font list fails here
        // instead of silently saving a different font.
        assertEquals("fonteng/DejaVuSerif.ttf", fonts.getAdapter().getItem(1));
        // A null view with position 1 and id 1 selects that row as a user tap would.
        fonts.performItemClick(null, 1, 1);
        panel.findViewById(R.id.saveAction).performClick();
        idle();
        editor.findViewById(R.id.bgButton).performClick();
        idle();
        editor.findViewById(R.id.selectColorButton).performClick();
        idle();
        android.app.Dialog colors = ShadowDialog.getLatestDialog();
        MoboColorPickerView picker = colors.findViewById(R.id.colorpickerview__color_picker_view);
        // A tap at the picker's centre chooses the colour that the first test later requires to be
        // neither white nor zero.
        tap(picker, picker.getWidth() / 2f, picker.getHeight() / 2f);
        colors.findViewById(R.id.fontColorOkButton).performClick();
        idle();
        editor.findViewById(R.id.shapeAddButton).performClick();
        idle();
        editor.findViewById(R.id.circle_shape).performClick();
        // Advancing the clock one second runs delayed posts as well as those already due, so the
        // circle is in place before the save.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

        editor.findViewById(R.id.action_save).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        return editor;
    }

    @Test
    public void savedProjectShowsInMyProjectsAndReopensAsItWas() throws Exception {
        AxNeveshteh editor = editAndSave();
        // Colour and text position are recorded before leaving the editor so the reopened editor
        // can be compared against them.
        int color = editor.colorHolder.getBackgroundColor();
        float textX = editor.canvasView.getStickersList().get(0).getMappedBound().centerX();
        // A white or zero colour would mean the picker tap changed nothing, and the later equality
        // check would then prove nothing.
        assertTrue(color != 0xFFFFFFFF && color != 0);

        // The list is entered through the start screen's button, so the intent under test is the
        // one that screen builds.
        SplashActivity splash = start(SplashActivity.class, null);
        splash.findViewById(R.id.my_projects).performClick();
        ProjectListActivity screen = start(ProjectListActivity.class, next(splash, ProjectListActivity.class));
        ListView list = listOf(screen, 0);
        // Only the saved project: the editor's empty working folder is no project.
        assertEquals(1, list.getChildCount());
        list.getChildAt(0).performClick();
        Intent open = next(screen, AxNeveshteh.class);
        // The row's intent flags project mode and carries only the folder name, which must resolve
        // to a project.mobo under projects/.
        assertTrue(open.getBooleanExtra("asproject", false));
        assertTrue(dorbenix("projects/" + open.getStringExtra("projectdir") + "/project.mobo").exists());

        AxNeveshteh reopened = start(AxNeveshteh.class, open);
        // Both stickers are rebuilt in their saved order: the text at index 0 and the circle
        // (shape mode 0) at index 1.
        assertEquals(2, reopened.canvasView.getStickerCount());
        TextSticker text = (TextSticker) reopened.canvasView.getStickersList().get(0);
        assertEquals("سلام", text.getText());
        assertEquals("DejaVuSerif.ttf", text.getTypefaceName());
        assertTrue(text.getTypeface() != null && text.getTypeface() != android.graphics.Typeface.DEFAULT);
        // Text centre x must match within one pixel, so the position survives the save and reload.
        assertEquals(textX, reopened.canvasView.getStickersList().get(0).getMappedBound().centerX(), 1f);
        assertEquals(0, ((ShapeSticker) reopened.canvasView.getStickersList().get(1)).getShapeMode());
        assertEquals(View.VISIBLE, reopened.colorHolder.getVisibility());
        assertEquals(color, reopened.colorHolder.getBackgroundColor());

        // Made again, as after a turn of the phone, the editor still holds the project.
        AxNeveshteh turned = Robolectric.buildActivity(AxNeveshteh.class, open).setup().recreate().get();
        idle();
        assertEquals(2, turned.canvasView.getStickerCount());
    }

    @Test
    public void aDownloadedFontIsSavedWithTheProject() throws Exception {
        // The downloaded font is prepared before the editor is built, so the "mine" list has an
        // item at position 0 to pick.
        EditorDriver.downloadedFont();
        EditorDriver d = new EditorDriver();
        d.addText("Hello");
        d.tap(R.id.fontButton);
        d.tapInPanel(R.id.mine);
        ((android.widget.AdapterView<?>) d.panel().findViewById(R.id.font_list)).performItemClick(null, 0, 0);
        d.tapInPanel(R.id.saveAction);
        d.tap(R.id.action_save);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();

        // Takes the first projects/ subfolder that holds a project.mobo; after a single save there
        // is only one, so listFiles order does not matter.
        File saved = dorbenix("projects").listFiles((dir, name) -> new File(dir, name + "/project.mobo").exists())[0];
        // The font is stored inside the project under .temp, keeping its en/ subpath.
        assertTrue(new File(saved, ".temp/en/Downloaded.ttf").exists());
        // Opens the project directly with the same two extras the list row sends.
        AxNeveshteh reopened = start(AxNeveshteh.class, new Intent(RuntimeEnvironment.getApplication(), AxNeveshteh.class)
                .putExtra("asproject", true).putExtra("projectdir", saved.getName()));
        TextSticker text = (TextSticker) reopened.canvasView.getStickersList().get(0);
        assertEquals("en/Downloaded.ttf", text.getTypefaceName());
        assertTrue(text.getTypeface() != null && text.getTypeface() != android.graphics.Typeface.DEFAULT);
    }

    /**
     * Writes a minimal project: an empty .temp folder and a project.mobo with the given type,
     * lastedit set to the folder name and no children, e.g. project("old", ...) shows "old". The
     * folder time is set after the write, because creating the file inside it would otherwise bump
     * that time.
     */
    private static void project(String dir, String type, long modified) throws Exception {
        File folder = dorbenix("projects/" + dir);
        new File(folder, ".temp").mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, "project.mobo"))) {
            out.write(("{\"mobopicproject\":{\"type\":\"" + type + "\",\"lastedit\":\"" + dir
                    + "\"},\"childs\":[]}").getBytes("UTF-8"));
        }
        folder.setLastModified(modified);
    }

    @Test
    public void myProjectsListsNewestFirstAndDeletesAfterTheQuestion() throws Exception {
        project("old", "axneveshte", 1000000L);
        project("new", "editor", 2000000L);
        // A folder without project.mobo must be left out, so the list counts 2, not 3.
        dorbenix("projects/empty").mkdirs();
        ProjectListActivity screen = start(ProjectListActivity.class, null);
        ListView list = listOf(screen, 0);
        assertEquals(2, list.getChildCount());
        // Rows sort by folder time, newest first: 2000000 before 1000000. addTxt shows lastedit,
        // which here equals the folder name.
        assertEquals("new", ((TextView) list.getChildAt(0).findViewById(R.id.addTxt)).getText().toString());
        assertEquals("old", ((TextView) list.getChildAt(1).findViewById(R.id.addTxt)).getText().toString());

        list.getChildAt(0).findViewById(R.id.delTxt).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // Declining must leave the folder on disk.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(dorbenix("projects/new").exists());
        list.getChildAt(0).findViewById(R.id.delTxt).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dorbenix("projects/new").exists());
        // The list is fetched and populated again because its rows have changed.
        list = listOf(screen, 0);
        assertEquals(1, list.getChildCount());
        assertEquals("old", ((TextView) list.getChildAt(0).findViewById(R.id.addTxt)).getText().toString());
    }

    @Test
    public void sharedMobozipOpensAgainFromAFile() throws Exception {
        project("7", "axneveshte", 1000000L);
        ProjectListActivity screen = start(ProjectListActivity.class, null);
        // The copy action packs project 7 into projects/7.mobozip beside its folder before any
        // question is shown.
        listOf(screen, 0).getChildAt(0).findViewById(R.id.copyTxt).performClick();
        idle();
        File zip = dorbenix("projects/7.mobozip");
        assertTrue(zip.length() > 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream goes out as a content: Uri from the file provider, not as a raw file path.
        assertEquals("content", shared.getScheme());

        // The receiving side: the shared content: Uri, then a plain file: Uri, open in the editor.
        for (Uri uri : new Uri[]{shared, Uri.fromFile(zip)}) {
            // Each Uri is opened with ACTION_VIEW by the start screen, which must unpack it into
            // templates/ and start the editor in template mode with that folder name.
            StartScreen opener = start(StartScreen.class, new Intent(Intent.ACTION_VIEW, uri));
            Intent open = next(opener, AxNeveshteh.class);
            assertTrue(open.getBooleanExtra("astemplate", false));
            String dir = open.getStringExtra("projectdir");
            assertTrue(dorbenix("templates/" + dir + "/project.mobo").exists());
        }
    }
}
