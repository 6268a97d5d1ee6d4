/*
 * Runs the app's online screens under Robolectric against `ContentServer`, and checks what they
 * load, show and start. Before each test the FileProvider root cache is cleared and the server
 * started. After each test the test is taken off the default EventBus and the server started
 * again, since several tests stop it or make it fail its replies. Screens are opened directly or
 * through `fromMainScreen`, which taps an entry on the splash screen and launches whatever
 * activity that started. Loads run in the background, so checks poll with `EditorDriver.waitFor`.
 * `tap` sends real touch events where item clicks must go through the list's own touch handling.
 */
package com.dorbenix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.dorbenix.android.EditorDriver.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorbenix.android.photogallery.LargePhotoViewer;
import com.dorbenix.android.push.Dialog;
import com.dorbenix.android.templates.ShowMoreTemplatesActivity;
import com.dorbenix.android.utils.SelectEvent;
import com.dorbenix.android.utils.StickerViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import contentserver.ContentServer;

/** The online screens, each started as the app starts it, against the content-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OnlineScreensTest {
    /**
     * Filled by `onSelectEvent`, but only in the test that registers this instance on the
     * EventBus.
     */
    private final List<SelectEvent> picked = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Clears the cache before the server starts, so FileProvider rebuilds its roots for this
        // test's storage folder.
        FileRoots.forget();
        ContentServer.start();
    }

    @After
    public void serverBackToNormal() throws Exception {
        EventBus.getDefault().unregister(this);
        ContentServer.start();
    }

    @Subscribe
    public void onSelectEvent(SelectEvent event) {
        // With the default posting thread mode the event is added synchronously, so the test can
        // read `picked` right after the click that posts it.
        picked.add(event);
    }

    /** Starts the screen behind a main-screen entry, as a tap on it does. */
    private static Activity fromMainScreen(int entry) throws Exception {
        // `setup()` takes the splash screen through create, start and resume so its entries can be
        // clicked.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(entry).performClick();
        Intent intent = shadowOf(splash).getNextStartedActivity();
        // Launches the class named in the started intent, with that intent. Extras and the
        // activity type are then exactly those the tapped entry chose.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    /** A finger tap at the middle of view, inside the scrolling list that holds it (at any depth). */
    private static void tap(View list, View view) {
        int[] at = new int[2];
        int[] listAt = new int[2];
        view.getLocationInWindow(at);
        list.getLocationInWindow(listAt);
        // The list receives coordinates relative to itself, so both window positions are
        // subtracted. For example, a 50×40 view at window (100, 400) inside a list at (0, 300) is
        // tapped at (125, 120).
        float x = at[0] - listAt[0] + view.getWidth() / 2f;
        float y = at[1] - listAt[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The 50 ms gap keeps the touch short enough to count as a tap rather than a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the main looper so any click posted on the up event runs before the caller checks
        // results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean hasImage(ImageView view) {
        // An image counts only if its drawable has a positive intrinsic width. A missing drawable
        // does not count, nor does one without a size, such as a plain colour, which reports -1.
        return view.getDrawable() != null && view.getDrawable().getIntrinsicWidth() > 0;
    }

    /** Whether view, drawn on a white panel, leaves any pixel that is not white. */
    private static boolean showsOnWhite(View view) {
        // This throws for a view that has zero width or height, so the view must be laid out
        // first.
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        shot.eraseColor(Color.WHITE);
        view.draw(new Canvas(shot));
        int[] pixels = new int[shot.getWidth() * shot.getHeight()];
        shot.getPixels(pixels, 0, shot.getWidth(), 0, 0, shot.getWidth(), shot.getHeight());
        // Any pixel left non-white means the view painted something over the white background.
        return Arrays.stream(pixels).anyMatch(pixel -> pixel != Color.WHITE);
    }

    @Test
    public void stickerGroupsOpenTheirStickersAndATapHandsTheStickerToTheEditor() throws Exception {
        EventBus.getDefault().register(this);
        StickerGroupActivity groups = Robolectric.buildActivity(StickerGroupActivity.class).setup().get();
        GridView grid = groups.findViewById(R.id.imageGrid);
        // The grid fills asynchronously from the server. The first wait is for all three groups,
        // the second for the first group's picture to load.
        waitFor(() -> grid.getAdapter().getCount() == 3);
        waitFor(() -> hasImage(grid.getChildAt(0).findViewById(R.id.image)));
        assertEquals("Triangles", ((TextView) grid.getChildAt(1).findViewById(R.id.name)).getText().toString());

        shadowOf(grid).performItemClick(1);
        Intent open = shadowOf(groups).getNextStartedActivity();
        assertEquals(2, open.getIntExtra("gid", 0));
        // Position 1 carries group id 2 in the extra, and the group screen finishes itself once it
        // opens the group.
        assertTrue(groups.isFinishing());

        StickerViewActivity stickers = Robolectric.buildActivity(StickerViewActivity.class, open).setup().get();
        GridView stickerGrid = stickers.findViewById(R.id.imageGrid);
        waitFor(() -> stickerGrid.getAdapter().getCount() == 2);
        // The next page (offset 101) of a group of two is empty: nothing is added.
        stickers.findViewById(R.id.load_more).performClick();
        // Gives the background request for the next page time to answer. Without it, the wait
        // below would pass before any reply could add items.
        Thread.sleep(300);
        waitFor(() -> stickerGrid.getAdapter().getCount() == 2);

        shadowOf(stickerGrid).performItemClick(1);
        assertEquals(1, picked.size());
        assertTrue(picked.get(0).isSticker);
        // The event carries the url of the clicked adapter item, marked as a sticker, and the
        // sticker screen then closes.
        assertEquals(((StickerViewModel) stickerGrid.getAdapter().getItem(1)).url, picked.get(0).url);
        assertEquals("http://appserver.example/stickers/orange-triangle.png", picked.get(0).url);
        assertTrue(stickers.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void newTemplatesOpenInThePreviewThatDownloadsUnzipsAndOpensThemInTheEditor() throws Exception {
        Activity templates = fromMainScreen(R.id.new_templates);
        RecyclerView grid = templates.findViewById(R.id.recyclerView);
        // Newest first, in the app's language (Persian, 0) only; the first one covers 2 x 2 cells.
        waitFor(() -> grid.getChildCount() == 2);
        assertEquals("#Birthday", ((TextView) grid.getChildAt(0).findViewById(R.id.hashtag_tv)).getText().toString());
        // The first template spans two columns plus the 6 px between them. A 100 px cell, for
        // example, gives a 206 px first template.
        assertEquals(grid.getChildAt(0).getWidth(), grid.getChildAt(1).getWidth() * 2 + 6);

        tap(grid, grid.getChildAt(1));
        // Tapping a template opens its preview as a dialog rather than a new activity.
        android.app.Dialog preview = ShadowDialog.getLatestDialog();
        // Both of the preview's buttons show on its white panel.
        assertTrue(showsOnWhite(preview.findViewById(R.id.edit)));
        assertTrue(showsOnWhite(preview.findViewById(R.id.dl)));
        preview.findViewById(R.id.edit).performClick();
        // The edit path downloads and unzips before starting the editor, so this polls until an
        // activity has been started.
        waitFor(() -> shadowOf(templates).peekNextStartedActivity() != null);
        Intent edit = shadowOf(templates).getNextStartedActivity();
        assertEquals(AxNeveshteh.class.getName(), edit.getComponent().getClassName());
        assertEquals("love-note", edit.getStringExtra("projectdir"));
        assertTrue(edit.getBooleanExtra("astemplate", false));
        File folder = new File(Environment.getExternalStorageDirectory(), "Dorbenix/templates");
        assertTrue(new File(folder, "love-note/project.mobo").isFile());
        // The template is unpacked into its own folder under the app's templates folder, and the
        // downloaded archive is removed afterwards.
        assertTrue(!new File(folder, "love-note.mobozip").exists());

        // Downloading a template that is already there asks first, and does not open the editor.
        new File(folder, "love-note/project.mobo").delete();
        // The project file was deleted first, so the wait below passes only once the download
        // writes it again.
        preview.findViewById(R.id.dl).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> new File(folder, "love-note/project.mobo").isFile() && !new File(folder, "love-note.mobozip").exists());
        assertEquals("The template has been downloaded", ShadowToast.getTextOfLatestToast());
        // A plain download shows a toast and starts nothing. Compare the edit button, which opens
        // the editor.
        assertEquals(null, shadowOf(templates).getNextStartedActivity());

        // A template's hashtag opens the templates of its category, and not the preview.
        android.app.Dialog shown = ShadowDialog.getLatestDialog();
        tap(grid, grid.getChildAt(0).findViewById(R.id.hashtag_tv));
        // The latest dialog is still the one open before the tap, so the hashtag tap opened no new
        // preview.
        assertEquals(shown, ShadowDialog.getLatestDialog());
        Intent category = shadowOf(templates).getNextStartedActivity();
        assertEquals(ShowMoreTemplatesActivity.class.getName(), category.getComponent().getClassName());
        Activity more = Robolectric.buildActivity(ShowMoreTemplatesActivity.class, category).setup().get();
        RecyclerView moreGrid = more.findViewById(R.id.recyclerView);
        // The category screen loads its own list. It waits for the adapter to exist and to hold
        // one template, then shows the category name as its title.
        waitFor(() -> moreGrid.getAdapter() != null && moreGrid.getAdapter().getItemCount() == 1);
        assertEquals("Birthday", ((TextView) more.findViewById(R.id.title)).getText().toString());

        // Without the server the download ends: its progress hides and no part of the archive stays.
        ContentServer.stop();
        // Clears earlier toasts, so the final check sees only what this failed download shows.
        ShadowToast.reset();
        preview.findViewById(R.id.dl).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the dialog's button hands its click to the main looper
        waitFor(() -> preview.findViewById(R.id.dlll).getVisibility() == View.GONE);
        // A failed download leaves no archive behind and shows no toast at all.
        assertTrue(!new File(folder, "love-note.mobozip").exists());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void galleryShowsNewestPhotosFiltersByTagAndKeepsFavourites() throws Exception {
        Activity gallery = fromMainScreen(R.id.photo_gallery);
        GridView photos = gallery.findViewById(R.id.galleyGrid);
        AdapterView<?> tags = gallery.findViewById(R.id.tagslist);
        // The first page holds 18 photos, newest first.
        waitFor(() -> photos.getAdapter().getCount() == 18);
        assertEquals("http://gallery.example/photos/city-3.png", photos.getAdapter().getItem(0));
        // A "load more" that fails says so, and the next one asks for the same page again.
        ContentServer.stop();
        // The server is down, so this load fails.
        gallery.findViewById(R.id.load_more).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The failure toast uses the same text as the screen's no-connection view.
        assertEquals(((TextView) gallery.findViewById(R.id.noWifi)).getText(), ShadowToast.getTextOfLatestToast());
        ContentServer.start();
        // "Load more" adds the 19th and 20th (oldest) photos.
        gallery.findViewById(R.id.load_more).performClick();
        // After the restart the retry brings the count from 18 to 20. So the failed request did
        // not move the page on.
        waitFor(() -> photos.getAdapter().getCount() == 20);
        assertEquals("http://gallery.example/photos/city-1.png", photos.getAdapter().getItem(18));
        // The app's own "newest" tag comes last, and the list is scrolled to show it.
        assertEquals(4, tags.getChildCount());
        // The tag list is scrolled to the right so its last tag is in view.
        assertTrue(tags.getScrollX() > 0);

        // A tag tapped 100 ms (on the test clock) after another is selected too.
        tap(tags, tags.getChildAt(1));
        // One tag narrows the photos to 9.
        waitFor(() -> photos.getAdapter().getCount() == 9);
        // Advances Robolectric's clock by 100 ms before the second tap, which is also taken as a
        // selection.
        SystemClock.sleep(100);
        tap(tags, tags.getChildAt(2));
        waitFor(() -> photos.getAdapter().getCount() == 2);
        // With both tags selected, two photos remain, and sky-2 is at position 1.
        assertEquals("http://gallery.example/photos/sky-2.png", photos.getAdapter().getItem(1));

        shadowOf(photos).performItemClick(1);
        Intent open = shadowOf(gallery).getNextStartedActivity();
        assertEquals(LargePhotoViewer.class.getName(), open.getComponent().getClassName());
        LargePhotoViewer viewer = Robolectric.buildActivity(LargePhotoViewer.class, open).setup().get();
        waitFor(() -> hasImage(viewer.findViewById(R.id.photo_view)));
        viewer.findViewById(R.id.fav).performClick();
        // Marks the photo as a favourite, then downloads it. The download is only recorded as a
        // request with the photo's url.
        viewer.findViewById(R.id.dl).performClick();
        DownloadManager downloads = (DownloadManager) viewer.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals("http://gallery.example/photos/sky-2.png",
                shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());

        // sky-1 is marked too, then sky-2 (marked first) is unmarked and marked again: both are kept.
        shadowOf(photos).performItemClick(0);
        // A fresh viewer is built from each started intent. Its favourite button is clicked once
        // here for sky-1.
        Robolectric.buildActivity(LargePhotoViewer.class, shadowOf(gallery).getNextStartedActivity()).setup().get()
                .findViewById(R.id.fav).performClick();
        shadowOf(photos).performItemClick(1);
        View fav = Robolectric.buildActivity(LargePhotoViewer.class, shadowOf(gallery).getNextStartedActivity())
                .setup().get().findViewById(R.id.fav);
        fav.performClick();
        // Two clicks on sky-2 unmark it and then mark it again.
        fav.performClick();

        shadowOf(gallery).clickMenuItem(R.id.action_favorite);
        // The favourites menu item switches the grid to the two kept photos, with sky-2 second.
        assertEquals(2, photos.getAdapter().getCount());
        assertEquals("http://gallery.example/photos/sky-2.png", photos.getAdapter().getItem(1));
    }

    @Test
    public void sharingAPhotoWaitsForItsDownload() throws Exception {
        // Set before the viewer is built, since no intent is passed that would carry the photo.
        LargePhotoViewer.picUri = "http://gallery.example/photos/nature-1.png";
        LargePhotoViewer viewer = Robolectric.buildActivity(LargePhotoViewer.class).setup().get();
        viewer.findViewById(R.id.share).performClick();
        // Sharing starts nothing until the photo's download is announced as complete.
        assertEquals(null, shadowOf(viewer).getNextStartedActivity());
        // DownloadManager (recording only here) announces the download as failed: nothing is
        // shared and no "downloaded" toast shows. Then it announces it as done.
        DownloadManager downloads = (DownloadManager) viewer.getSystemService(Context.DOWNLOAD_SERVICE);
        // The same completion broadcast, for download id 0, is sent twice. Only the recorded
        // request's status changes between the two sends.
        Intent complete = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L);
        shadowOf(shadowOf(downloads).getRequest(0)).setStatus(DownloadManager.STATUS_FAILED);
        viewer.sendBroadcast(complete);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(viewer).getNextStartedActivity());
        assertEquals(null, ShadowToast.getLatestToast());
        shadowOf(shadowOf(downloads).getRequest(0)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        viewer.sendBroadcast(complete);
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        // Sharing goes through a chooser that wraps a send intent. Its data points to a .jpg file.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getData().getPath().endsWith(".jpg"));
    }

    @Test
    public void tutorialsFillASpannedGridAndOpenTheirLink() throws Exception {
        Activity tutorials = fromMainScreen(R.id.tutorials);
        RecyclerView list = tutorials.findViewById(R.id.recyclerView);
        // Waits for three laid-out children, which only appear after the tutorials arrive.
        waitFor(() -> list.getChildCount() == 3);
        // The first tutorial covers both columns and two rows; the others one cell each.
        View first = list.getChildAt(0);
        View second = list.getChildAt(1);
        View third = list.getChildAt(2);
        // Each item has a 3 px margin on every side, so the first item's bottom and the second's
        // top are 3 + 3 px apart.
        assertEquals(first.getBottom() + 3 + 3, second.getTop());
        assertEquals(second.getTop(), third.getTop());
        assertTrue(third.getLeft() > second.getRight());
        // The first item is two cells plus the 6 px of margins between them, within 1 px of
        // rounding.
        assertEquals(first.getWidth(), second.getWidth() * 2 + 6 * 1, 1);
        assertEquals("Download fonts", ((TextView) second.findViewById(R.id.title_tv)).getText().toString());
        list.scrollBy(0, 100);
        // The first item started 3 px from the top, because of its margin. A 100 px scroll puts it
        // at 3 − 100 = −97.
        assertEquals(-97, list.getChildAt(0).getTop());

        tap(list, list.getChildAt(2));
        Intent open = shadowOf(tutorials).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://instagram.example/p/templates", open.getDataString());
        // The link is opened as a view intent aimed at one app's package.
        assertEquals("com.instagram.android", open.getPackage());
    }

    @Test
    public void designersAreListedAndOpenTheirPage() throws Exception {
        Activity designers = fromMainScreen(R.id.designers);
        ListView list = designers.findViewById(R.id.list);
        waitFor(() -> list.getChildCount() == 2);
        View row = list.getChildAt(1);
        assertEquals("Omid Type", ((TextView) row.findViewById(R.id.name_tv)).getText().toString());
        waitFor(() -> hasImage(row.findViewById(R.id.profile_image_iv)));
        row.findViewById(R.id.ig_btn).performClick();
        // The button on a designer's row opens that designer's page link.
        assertEquals("http://instagram.example/omid.type", shadowOf(designers).getNextStartedActivity().getDataString());
    }

    @Test
    public void fontListsDownloadIntoTheAppFontFolders() throws Exception {
        Activity fonts = fromMainScreen(R.id.fonts);
        ViewPager pager = fonts.findViewById(R.id.pager);
        // Page 0 of the pager holds the Persian list and page 1 the English list. Each list is
        // filled from the server.
        ListView persian = pager.getChildAt(0).findViewById(R.id.list);
        ListView english = pager.getChildAt(1).findViewById(R.id.list);
        waitFor(() -> persian.getCount() == 1 && english.getCount() == 2);
        // The second English font shows its licence view.
        assertEquals(View.VISIBLE, english.getChildAt(1).findViewById(R.id.licence).getVisibility());

        pager.getChildAt(1).findViewById(R.id.dlall).performClick();
        waitFor(() -> "The fonts have been downloaded".equals(ShadowToast.getTextOfLatestToast()));
        File folder = new File(Environment.getExternalStorageDirectory(), "Dorbenix/fonts/en");
        assertEquals(2, folder.list().length);
        // Two files land in the English font folder. The file's size matches the copy the server
        // serves, read from its data folder relative to the working directory.
        assertEquals(new File("stubs/server/data/www/fonts.example/dorbenix/en/DejaVuSansMono-Oblique.ttf").length(),
                new File(folder, "DejaVuSansMono-Oblique.ttf").length());
    }

    @Test
    public void pushedMessageShowsItsTextAndPictures() throws Exception {
        // The dialog reads its title, text, button label, link and two image urls from these
        // extras.
        Intent push = new Intent().putExtra("strtitr", "New fonts").putExtra("strtext", "Ten new fonts to download")
                .putExtra("strbtnname", "Open").putExtra("strlink", "http://appserver.example/news")
                .putExtra("stricon", "http://appserver.example/push/logo.png")
                .putExtra("strcover", "http://appserver.example/push/cover.png");
        Dialog dialog = Robolectric.buildActivity(Dialog.class, push).setup().get();
        assertEquals("New fonts", ((TextView) dialog.findViewById(R.id.tv_dialog_top)).getText().toString());
        assertEquals("Ten new fonts to download", ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
        assertEquals("Open", ((TextView) dialog.findViewById(R.id.btn_dialog_download)).getText().toString());
        ImageView cover = dialog.findViewById(R.id.im_dialog_cover);
        waitFor(() -> cover.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) cover.getDrawable()).getBitmap() != null);
        // The cover is loaded from its url into a bitmap of the expected 96 px width. The logo
        // must load a bitmap as well.
        assertEquals(96, ((BitmapDrawable) cover.getDrawable()).getBitmap().getWidth());
        ImageView logo = dialog.findViewById(R.id.im_dialog_logo);
        waitFor(() -> ((BitmapDrawable) logo.getDrawable()).getBitmap() != null);
        dialog.findViewById(R.id.btn_dialog_close).performClick();
        // The close button finishes the dialog activity.
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void withoutTheServerTheScreensSayNoConnectionAndAFailedReplyAddsNothing() throws Exception {
        // The server still answers, but its replies report a failure.
        ContentServer.failReplies("no data");
        StickerGroupActivity failed = Robolectric.buildActivity(StickerGroupActivity.class).setup().get();
        // Waits for the loading dialog to close once the failed reply is handled.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, ((GridView) failed.findViewById(R.id.imageGrid)).getAdapter().getCount());
        // A failed reply adds no groups and is not shown as a missing connection.
        assertEquals(View.GONE, failed.findViewById(R.id.noWifi).getVisibility());

        // With the server stopped, the groups, designers and gallery screens each show their
        // no-connection view.
        ContentServer.stop();
        StickerGroupActivity groups = Robolectric.buildActivity(StickerGroupActivity.class).setup().get();
        waitFor(() -> groups.findViewById(R.id.noWifi).getVisibility() == View.VISIBLE);
        Activity designers = fromMainScreen(R.id.designers);
        waitFor(() -> designers.findViewById(R.id.noWifi).getVisibility() == View.VISIBLE);
        Activity gallery = fromMainScreen(R.id.photo_gallery);
        waitFor(() -> gallery.findViewById(R.id.noWifi).getVisibility() == View.VISIBLE);
        // The gallery keeps its grid in place alongside the no-connection view.
        assertNotNull(gallery.findViewById(R.id.galleyGrid));
    }
}
