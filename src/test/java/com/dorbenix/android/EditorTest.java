/*
 * Runs the editor through a user's steps, from the main screen's entry to its result. The steps
 * are typing and saving text, saving blank text, pasting from the clipboard, picking a logo from a
 * gallery, and reading the inbox. setUp makes background tasks synchronous and grants storage
 * permissions. Each test then calls openEditor for a new editor and checks canvasView's stickers.
 * The inbox test also checks each message's read flag in Database across reloads, with and without
 * ContentServer running.
 */
package com.dorbenix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorbenix.android.sticker.DrawableSticker;
import com.dorbenix.android.sticker.TextSticker;
import com.dorbenix.android.utils.Database;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import contentserver.ContentServer;

/**
 * Native graphics mode gives the bitmaps created, compressed and decoded in these tests real
 * pixels and sizes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    @Before
    public void setUp() {
        // Background tasks run at once; their results still go through the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Granted before any activity is built, so the screens' storage permission checks pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Opens the editor the way a user does: the main screen's "new photo-text" entry. */
    private AxNeveshteh openEditor() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.new_photo_text).performClick();
        Intent started = shadowOf(splash).getNextStartedActivity();
        // Fails early if the main screen's entry no longer leads to the editor.
        assertEquals(AxNeveshteh.class.getName(), started.getComponent().getClassName());
        AxNeveshteh editor = Robolectric.buildActivity(AxNeveshteh.class, started).setup().get();
        // Lets the work the editor posted while starting run before the test touches it.
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    /**
     * Null leaves the input as it is, which is how the paste test saves pasted text. The panel
     * must be visible after the edit click and gone after saving.
     */
    private void typeAndSave(AxNeveshteh editor, String text) {
        editor.findViewById(R.id.editButton).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.addnewtext_layout).getVisibility());
        if (text != null) {
            ((EditText) editor.findViewById(R.id.inputText)).setText(text);
        }
        editor.findViewById(R.id.saveEditText).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, editor.findViewById(R.id.addnewtext_layout).getVisibility());
    }

    @Test
    public void editorOpensFromMainScreenAndAddsTypedText() {
        AxNeveshteh editor = openEditor();
        // The layout is bound: the binding's fields are the layout's views.
        assertNotNull(editor.canvasView);
        // Identity, not equality: the field is the very view the layout inflated.
        assertTrue(editor.canvasView == editor.findViewById(R.id.canvasView));
        assertEquals(0, editor.canvasView.getStickerCount());

        typeAndSave(editor, "سلام دنیا");

        assertEquals(1, editor.canvasView.getStickerCount());
        TextSticker sticker = (TextSticker) editor.canvasView.getStickersList().get(0);
        assertEquals("سلام دنیا", sticker.getText());
    }

    @Test
    public void blankTextAddsNothingAndPasteFillsTheInput() {
        AxNeveshteh editor = openEditor();
        // Text of spaces only is saved like any other input, yet no sticker results.
        typeAndSave(editor, "   ");
        assertEquals(0, editor.canvasView.getStickerCount());
        // No text to act on: the text tools stay disabled.
        assertFalse(editor.findViewById(R.id.sizeButton).isEnabled());

        ((ClipboardManager) editor.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("text", "از کلیپ‌بورد"));
        editor.findViewById(R.id.editButton).performClick();
        // Paste copies the clipboard's primary clip into the input; the assertion reads it back as
        // a string.
        editor.findViewById(R.id.pasteText).performClick();
        assertEquals("از کلیپ‌بورد", ((EditText) editor.findViewById(R.id.inputText)).getText().toString());
        // Null skips typing, so the sticker gets exactly the pasted text.
        typeAndSave(editor, null);
        assertEquals("از کلیپ‌بورد", ((TextSticker) editor.canvasView.getStickersList().get(0)).getText());
    }

    @Test
    public void logoFromGalleryBecomesAPictureSticker() {
        AxNeveshteh editor = openEditor();
        editor.findViewById(R.id.logoButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The logo panel must be opened and idled first; lgButton then starts an ACTION_PICK
        // request.
        editor.findViewById(R.id.lgButton).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // The gallery answers with a picture the app can only read through its content Uri.
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFF3366CC);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(editor.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, editor.canvasView.getStickerCount());
        DrawableSticker sticker = (DrawableSticker) editor.canvasView.getStickersList().get(0);
        // The drawable's intrinsic width is 40, the same as the picture's, so it is not resized
        // when decoded.
        assertEquals(40, sticker.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void inboxListsTheServersMessagesAndKeepsOneReadAcrossAReload() throws Exception {
        // Started before the editor, so the inbox can reach it when it opens.
        ContentServer.start();
        AxNeveshteh editor = openEditor();
        // The inbox is started with a plain startActivity. Its intent is reused below to open the
        // screen three times.
        editor.findViewById(R.id.inbox).performClick();
        Intent started = shadowOf(editor).getNextStartedActivity();
        ListView list = openInbox(started, 3);
        assertEquals("Templates for Yalda", ((TextView) list.getChildAt(0).findViewById(R.id.msg_title)).getText().toString());
        assertEquals("Welcome", ((TextView) list.getChildAt(2).findViewById(R.id.msg_title)).getText().toString());
        // A second Database on the application context reads the same stored messages the inbox
        // writes.
        Database database = new Database(RuntimeEnvironment.getApplication());
        assertEquals(0, database.getPm(12).read);

        // Pressing the first row's msg_more marks message 12 read; the assertion reads that back
        // from the database.
        list.getChildAt(0).findViewById(R.id.msg_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, database.getPm(12).read);

        // Reopened, the server's messages are stored again (13 comes back), and 12 stays read.
        database.deletePm(database.getPm(13));
        openInbox(started, 3);
        assertEquals(1, database.getPm(12).read);
        assertEquals(0, database.getPm(13).read);

        // Without the server the stored messages are listed.
        ContentServer.stop();
        // With the server stopped, the same count of 3 must still come from the stored messages.
        openInbox(started, 3);
    }

    /**
     * Each call builds a new MessageActivity from the same intent. It waits until the adapter
     * holds count items. populateItems then creates the rows, so getChildAt works, and the child
     * count must equal count.
     */
    private static ListView openInbox(Intent intent, int count) throws InterruptedException {
        ListView list = Robolectric.buildActivity(MessageActivity.class, intent).setup().get().findViewById(R.id.messageList);
        EditorDriver.waitFor(() -> list.getAdapter().getCount() == count);
        shadowOf(list).populateItems();
        assertEquals(count, list.getChildCount());
        return list;
    }
}
