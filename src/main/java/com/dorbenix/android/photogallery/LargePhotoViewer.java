/*
 * Shows one picture from picUri full screen with pinch zoom, and lets the user download it, share
 * it, hand it to another app through ACTION_ATTACH_DATA, or mark it as a favorite. Download, share
 * and set-as all go through downloadFile, which enqueues at most one DownloadManager job per
 * activity instance. The onDownloadComplete receiver then marks the file downloaded, posts a
 * notification and finishes a pending share or set-as. The fields filename, direct, downloaded,
 * mShare and mSetas carry that state between the button handlers and the receiver. Favorites are
 * kept through MyDBHandler keyed by the picture URL, and ads are paced by counters in
 * SplashActivity.
 */
package com.dorbenix.android.photogallery;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.dorbenix.android.R;
import com.dorbenix.android.SplashActivity;
import com.dorbenix.android.TypoGraphy;

import java.io.File;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;
import uk.co.senab.photoview.PhotoView;

public class LargePhotoViewer extends Activity {

    private static final String TEST_DEVICE_ID = "93C38A49EAB5D3B3E531342735D78CD8";

    /**
     * Must be set before this activity starts, since onCreate reads it both to load the image and
     * to look up its favorite state.
     */
    public static String picUri;
    private File direct;
    /**
     * Empty means nothing has been enqueued yet; once set to "/<millis>.jpg" it is never cleared,
     * so every later call in this instance reuses that one file.
     */
    private String filename = "";
    /**
     * Id returned by DownloadManager.enqueue, compared against each completion broadcast to pick
     * out this activity's download.
     */
    private long downloadID;
    /**
     * Set only by the completion receiver after a successful download; until then share and set-as
     * must wait for the broadcast.
     */
    private boolean downloaded = false;
    ProgressDialog progressDialog;                              //Progress Dialog for downloader
    /**
     * Remembered from the latest downloadFile call so the receiver knows whether to share or
     * set-as once the file arrives.
     */
    private boolean mShare, mSetas;
    private InterstitialAd mInterstitialAd;
    ImageView downloadButton, shareButton, setAsButton, favoriteButton;

    /**
     * MimeTypeMap takes the text after the last dot, so a path ending in "/123.jpg" gives "jpg"
     * and then "image/jpeg"; a path with no known extension yields a null type.
     */
    private static String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }


    /**
     * Opens a chooser of apps that accept ACTION_ATTACH_DATA for the image, such as a wallpaper
     * setter, via a content URI so no raw file path leaves the app.
     */
    private void setAsWallpaper(File file) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_ATTACH_DATA);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // temp permission for receiving app to read this file
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            // Set URI and Mimetype.
            Uri internalFileUri = FileProvider.getUriForFile(this, "com.dorbenix.android.easyphotopicker.fileprovider", file);
            // The MIME type comes from the file name, which downloadFile always gives a .jpg
            // extension.
            String mimeType = getMimeType(file.toString());
            intent.setDataAndType(internalFileUri, mimeType);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            //ignore
        }
    }


    /**
     * Function to start the download
     */
    public void downloadFile(String uRl, boolean mShare, boolean mSetas) {
        this.mShare = mShare;
        this.mSetas = mSetas;
        // Enqueues only on the first call; a second click while the first download is still
        // running changes mShare and mSetas but starts nothing, and the receiver acts on the
        // latest flags.
        if (filename.equals("")) {
            direct = new File(Environment.getExternalStorageDirectory() + TypoGraphy.PHOTODIRECTORY);

            if (!direct.exists()) {
                // The result of mkdirs is ignored; DownloadManager writes to the public Pictures
                // folder itself.
                direct.mkdirs();
            }

            DownloadManager mgr = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);

            Uri downloadUri = Uri.parse(uRl);
            DownloadManager.Request request = new DownloadManager.Request(
                    downloadUri);

            // The current time in milliseconds names the file, e.g. "/123456.jpg", and the leading
            // slash lets direct.getPath() + filename form a full path.
            filename = "/" + System.currentTimeMillis() + ".jpg";
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                    .setAllowedOverRoaming(false).setTitle(getResources().getString(R.string.downloading))
                    // The folder PHOTODIRECTORY (/Pictures/Dorbenix/), named as a standard public
                    // folder plus a subpath: since Android 10 any other first argument throws.
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, "Dorbenix" + filename);
            // The share, set-as and notification paths are all built from direct plus filename, so
            // direct must keep naming the same folder as the DownloadManager destination below.
            Log.d("GGGG", direct.toString() + filename);
            // on below line we are enqueuing the download.
            downloadID = mgr.enqueue(request);
        }

        // Runs only when the file is already on disk from an earlier download, so the share
        // chooser opens at once without waiting for a broadcast.
        if (mShare && downloaded) {
            if (progressDialog != null) {
                progressDialog.hide();
            }

            Uri uri = FileProvider.getUriForFile(LargePhotoViewer.this, "com.dorbenix.android.easyphotopicker.fileprovider", new File(direct.getPath(), filename));
            if (uri != null) {
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                sharingIntent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                sharingIntent.setDataAndType(uri, "image/*");
                sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(sharingIntent, "Choose app"));
            }
        }

        // Same shortcut as sharing: an already downloaded file goes straight to setAsWallpaper.
        if (mSetas && downloaded) {
            if (progressDialog != null) {
                progressDialog.hide();
            }
            File file = new File(direct.getPath(), filename);
            setAsWallpaper(file);
        }


        // Every call shows a loaded interstitial and resets the shared click counter; otherwise it
        // only requests one, so the ad shows on a later call.
        if (SplashActivity.showAds) {
            if (mInterstitialAd.isLoaded()) {
                SplashActivity.clickForShowAds = 0;
                mInterstitialAd.show();
            } else {
                mInterstitialAd.loadAd(new AdRequest.Builder()
                        .addTestDevice(TEST_DEVICE_ID)
                        .build());
            }
        }
    }


    // receiver for finished downloads
    private BroadcastReceiver onDownloadComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Hidden for any completion broadcast, even one for another app's download, before the
            // id is checked.
            if (progressDialog != null) {
                progressDialog.hide();
            }
            long referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // ACTION_DOWNLOAD_COMPLETE is broadcast for every download on the device, so only the
            // id returned by enqueue counts. A missing extra yields -1. It also comes for a failed
            // download, so only a successful one counts as downloaded.
            if (downloadID == referenceId && downloadSucceeded(referenceId)) {
                Toast.makeText(LargePhotoViewer.this, "\u062a\u0635\u0648\u06cc\u0631 \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u062f\u0627\u0646\u0644\u0648\u062f \u0634\u062f", Toast.LENGTH_SHORT).show();
                // From here on the buttons reuse the file instead of downloading again.
                downloaded = true;
                // filename already starts with "/", so this concatenation gives a valid file path
                // for decoding.
                sendNotification(direct.getPath() + filename);
                if (mShare) {
                    if (downloaded) {
                        Uri uri = FileProvider.getUriForFile(LargePhotoViewer.this, "com.dorbenix.android.easyphotopicker.fileprovider", new File(direct.getPath(), filename));
                        if (uri != null) {
                            Intent sharingIntent = new Intent();
                            sharingIntent.setAction(Intent.ACTION_SEND);
                            sharingIntent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                            sharingIntent.setDataAndType(uri, "image/*");
                            sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            startActivity(Intent.createChooser(sharingIntent, "Choose app"));
                        }
                    } else {
                        Toast.makeText(LargePhotoViewer.this, "\u0627\u0628\u062a\u062f\u0627 \u0639\u06a9\u0633 \u0631\u0627 \u062f\u0627\u0646\u0644\u0648\u062f \u06a9\u0646\u06cc\u062f", Toast.LENGTH_LONG).show();
                    }
                }

                if (mSetas) {
                    if (downloaded) {
                        File file = new File(direct.getPath(), filename);
                        setAsWallpaper(file);
                    } else {
                        Toast.makeText(LargePhotoViewer.this, "\u0627\u0628\u062a\u062f\u0627 \u0639\u06a9\u0633 \u0631\u0627 \u062f\u0627\u0646\u0644\u0648\u062f \u06a9\u0646\u06cc\u062f", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    };


    // Asks DownloadManager whether the download with this id ended successfully.
    private boolean downloadSucceeded(long id) {
        // A removed download gives an empty cursor, so moveToFirst is false and the result is
        // false; STATUS_FAILED or any other status also gives false.
        Cursor status = ((DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE))
                .query(new DownloadManager.Query().setFilterById(id));
        boolean successful = status.moveToFirst() && status.getInt(
                status.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL;
        status.close();
        return successful;
    }

    /**
     * Posts a notification with the downloaded image as its large icon; tapping it opens an "Open
     * with" chooser for the file.
     */
    public void sendNotification(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // Decodes the full image at 4 bytes per pixel, e.g. a 1000x1000 picture takes about 4 MB;
        // a file that cannot be decoded gives null and the notification has no large icon.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        File videoFile = new File(filePath);
        // FileProvider
        Uri uri = FileProvider.getUriForFile(LargePhotoViewer.this, getPackageName() + ".easyphotopicker.fileprovider", videoFile);

        // The authority above equals the literal used elsewhere only when getPackageName() is
        // com.dorbenix.android.
        Intent shareIntent = new Intent(Intent.ACTION_VIEW);
        shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NO_HISTORY);
        shareIntent.setDataAndType(uri, "image/*");
        // Request code 2 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
        // extras, so the newest chooser target is the one opened.
        PendingIntent pIntent = PendingIntent.getActivity(LargePhotoViewer.this, 2, Intent.createChooser(shareIntent, "Open with"), PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder notification = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.baseline_save_alt_white_18)
                .setAutoCancel(true)
                .setLargeIcon(bitmap)
                .setContentIntent(pIntent)
                .setContentTitle("\u0639\u06a9\u0633 \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u062f\u0627\u0646\u0644\u0648\u062f \u0634\u062f")
                .setContentText("\u0628\u0631\u0627\u06cc \u0645\u0634\u0627\u0647\u062f\u0647 \u0627\u0639\u0644\u0627\u0646 \u0631\u0627 \u0644\u0645\u0633 \u06a9\u0646\u06cc\u062f");

        // Get an instance of the NotificationManager service
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);


        // Hint: to replace existing notification, pass some unique ID as the first parameter.
        notificationManager.notify(2, notification.build());
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its custom fonts to every view inflated
        // in this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (SplashActivity.showAds) {
            // The interstitial shows on resume only once the shared click counter has reached the
            // threshold held in SplashActivity.
            if (SplashActivity.clickForShowAds >= SplashActivity.maxClickForShowAds) {
                if (mInterstitialAd.isLoaded()) {
                    SplashActivity.clickForShowAds = 0;
                    mInterstitialAd.show();
                } else {
                    mInterstitialAd.loadAd(new AdRequest.Builder()
                            .addTestDevice(TEST_DEVICE_ID)
                            .build());
                }
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.large_photo_viewer);

        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getResources().getString(R.string.downloading));
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        final AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(TEST_DEVICE_ID)
                .build();

        // The banner loads only when the counter is exactly 5, 10, 15 or 20; at any other value
        // the AdView stays empty.
        if (SplashActivity.clickForShowAds == 5 || SplashActivity.clickForShowAds == 10 || SplashActivity.clickForShowAds == 15 || SplashActivity.clickForShowAds == 20) {
            mAdView.loadAd(adRequest);
        }


        PhotoView photoView = (PhotoView) findViewById(R.id.photo_view);
        // With both caches off, each opening fetches and decodes the picture again at full
        // ARGB_8888 quality.
        Glide.with(this).load(picUri).asBitmap()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .dontTransform()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(photoView);

        downloadButton = findViewById(R.id.dl);
        shareButton = findViewById(R.id.share);
        setAsButton = findViewById(R.id.setas);
        favoriteButton = findViewById(R.id.fav);

        //register the receiver for notification
        registerReceiver(onDownloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        // A finished download only shows a toast; the share and set-as buttons below always call
        // downloadFile, which acts at once when the file already exists.
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (downloaded) {
                    Toast.makeText(LargePhotoViewer.this, "\u062a\u0635\u0648\u06cc\u0631 \u062f\u0627\u0646\u0644\u0648\u062f \u0634\u062f\u0647", Toast.LENGTH_LONG).show();
                } else {
                    progressDialog.show();
                    downloadFile(picUri, false, false);
                }

            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressDialog.show();
                downloadFile(picUri, true, false);
            }
        });

        setAsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressDialog.show();
                downloadFile(picUri, false, true);
            }
        });


        // Created here, before any click handler can run, so downloadFile and onResume never see a
        // null mInterstitialAd.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(TypoGraphy.INTERSTITSLADID);
        mInterstitialAd.loadAd(new AdRequest.Builder()
                .addTestDevice(TEST_DEVICE_ID)
                .build());

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when when the interstitial ad is closed.
                mInterstitialAd.loadAd(new AdRequest.Builder()
                        .addTestDevice(TEST_DEVICE_ID)
                        .build());
            }
        });

        // The icon starts in the favorited state only when the picture URL is already stored.
        if (findStudent(picUri)) {
            favoriteButton.setImageResource(R.drawable.baseline_favorited_border_white_48dp);
        }

        favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the row and the icon together, so the icon always mirrors whether the
                // URL is in the database.
                if (findStudent(picUri)) {
                    favoriteButton.setImageResource(R.drawable.baseline_favorite_border_white_48dp);
                    removeStudent(picUri);
                } else {
                    favoriteButton.setImageResource(R.drawable.baseline_favorited_border_white_48dp);
                    addStudent(picUri);
                }
            }
        });

    }


    /**
     * On Method for Adding student Record
     */
    public void addStudent(String photos) {
        // Adds a row without checking for duplicates; the favorite click handler calls findStudent
        // first so one URL is stored once.
        MyDBHandler dbHandler = new MyDBHandler(this, null, null, 1);
        Student student = new Student(photos);
        dbHandler.addHandler(student);

    }

    /**
     * On method for Finding Student Record
     */
    public boolean findStudent(String photos) {
        // True when at least one row holds exactly this URL.
        MyDBHandler dbHandler = new MyDBHandler(this, null, null, 1);
        Student student = dbHandler.findHandler(photos);
        if (student != null) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * On method for deleting Student Record
     */
    public void removeStudent(String photos) {
        MyDBHandler dbHandler = new MyDBHandler(this, null, null, 1);
        // Removes every row holding this URL; the result is true when any matched.
        boolean result = dbHandler.deleteHandler(photos);
        if (result) {
        }

    }
}
