/*
 * Shows a cropped photo cut into tiles in a three-column grid and lets the user share one tile,
 * share all of them, or save all of them to the gallery. The caller sets the static picUri and
 * height before starting it, and onCreate stores the instance in the static thisActivity that the
 * static share method uses. Slicing, share-intent building and saving run on the RxJava io
 * scheduler and deliver results on the main thread, while a loading overlay covers the screen
 * during share and save. An interstitial ad is loaded in onCreate and shown in onResume once
 * SplashActivity's click counter reaches its limit.
 */
package com.dorbenix.android.puzzle;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.dorbenix.android.R;
import com.dorbenix.android.SplashActivity;
import com.dorbenix.android.TypoGraphy;
import com.dorbenix.android.utils.HelperDialog;
import com.dorbenix.android.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class PuzzleActivity extends AppCompatActivity {

    /**
     * Set in onCreate to the newest instance; the static share method and several listeners use it
     * for context, toasts and starting activities.
     */
    public static Activity thisActivity;
    /**
     * Must be set before launch; onCreate decodes the file at its path.
     */
    public static Uri picUri;
    /**
     * Must be set before launch; onCreate passes it to PuzzleMaker alongside the constant 3, which
     * matches the grid's span count.
     */
    public static int height;
    RecyclerView recyclerView;
    RelativeLayout loadingLayout;
    /**
     * Null until the slicing subscription in onCreate delivers its list; the share-all and save
     * actions read it.
     */
    List<Bitmap> bitmaps;
    /**
     * Holds only the most recent save subscription, which onDestroy disposes; the other
     * subscriptions are not kept.
     */
    Disposable disposable;
    private static SharedPreferences preferences;
    private static SharedPreferences.Editor preferencesEditor;
    private InterstitialAd mInterstitialAd;

    /**
     * Builds the share chooser for one tile on an io thread, then starts it from thisActivity on
     * the main thread; any error is printed and shown as a toast.
     */
    public static void showGridShareDialog(final Bitmap bitmap){
        Single.fromCallable(new Callable<Intent>() {
            @Override
            public Intent call() throws Exception {
                return ShareHelper.shareBitmapWithChooser(thisActivity.getApplicationContext(), bitmap);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Intent>() {
            @Override
            public void accept(Intent intent) throws Exception {
                thisActivity.startActivity(intent);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                throwable.printStackTrace();
                Toast.makeText(thisActivity, R.string.toast_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showHelpShareDialog(final Bitmap bitmap){
    }

    /**
     * Registers an already written file with MediaStore by inserting a row whose DATA column holds
     * its path and whose DATE_TAKEN is now, so gallery apps can list it.
     */
    public void addImageToGallery(final String filePath, final Context context) {

        ContentValues values = new ContentValues();

        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/*");
        values.put(MediaStore.MediaColumns.DATA, filePath);

        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_puzzle);

        thisActivity = this;

        preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        preferencesEditor = preferences.edit();

        ActionBar supportActionBar = getSupportActionBar();

        if (supportActionBar != null) {
            supportActionBar.setTitle(R.string.previewbeforesave);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        loadingLayout = findViewById(R.id.loading);
        // Setting even a null listener makes the overlay clickable, so while it is visible it
        // takes the touches meant for the grid below.
        loadingLayout.setOnClickListener(null);
        recyclerView = findViewById(R.id.rvPuzzle);

        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 3);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setScrollBarSize(0);

        squareTheView(recyclerView);

        // PuzzleMainActivity builds picUri with Uri.fromFile, so getPath yields a file system path
        // that decodeFile can read.
        Bitmap pickedBitmap = BitmapFactory.decodeFile(picUri.getPath());

        // Slicing runs on an io thread; the resulting list becomes both the bitmaps field and the
        // adapter's backing list.
        PuzzleMaker.getPuzzledBitmaps(pickedBitmap, height, 3).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<Bitmap>>() {
            @Override
            public void accept(List<Bitmap> bmps) {
                bitmaps = bmps;
                recyclerView.setAdapter(new GridRecyclerAdapter(PuzzleActivity.this, bitmaps));

                Log.d("AAAA", bitmaps.size() + "");
            }
        });

        findViewById(R.id.cvShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overlay goes up at once and the share work starts 500 ms later; both the
                // success path and the error path hide it again.
                loadingLayout.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Single.fromCallable(new Callable<Intent>() {


                            @Override
                            public Intent call() throws Exception {
                                // Uses whatever bitmaps holds at that moment, so it depends on
                                // slicing having finished.
                                return ShareHelper.shareMultipleWithChooser(thisActivity.getApplicationContext(), bitmaps);
                            }
                        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Intent>() {
                            @Override
                            public void accept(Intent intent) throws Exception {
                                PuzzleActivity.this.startActivity(intent);
                                loadingLayout.setVisibility(View.GONE);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                throwable.printStackTrace();
                                Toast.makeText(PuzzleActivity.this, R.string.toast_error, Toast.LENGTH_SHORT).show();
                                loadingLayout.setVisibility(View.GONE);
                            }
                        });
                    }
                }, 500);


            }
        });

        final TextView textView = findViewById(R.id.firsthelper);
        // Moves the hint up by 100 dp converted to pixels; it starts two seconds after creation,
        // and fillAfter keeps it at the end position once the 500 ms run finishes.
        final Animation animation = new TranslateAnimation(0, 0, 0, -Utils.pxFromDp(this, 100));

        animation.setDuration(500);
        animation.setFillAfter(true);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                textView.startAnimation(animation);
            }
        }, 2000);

        findViewById(R.id.action_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelperDialog helperDialog = new HelperDialog(thisActivity);
                helperDialog.show();
            }
        });

        findViewById(R.id.cvSaveToGallery)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        loadingLayout.setVisibility(View.VISIBLE);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The callable catches each Exception and returns false, so save
                                // failures reach the subscriber as false rather than as an error,
                                // and the subscriber picks the toast from that value.
                                Observable<Boolean> observable = Observable.fromCallable(new Callable<Boolean>() {
                                    @Override
                                    public Boolean call() {
                                        try {
                                            Log.d("DDDD", bitmaps.size() + "");
                                            saveBitmapsToGallery(bitmaps);
                                            return true;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            return false;
                                        }
                                    }
                                });

                                // Kept so onDestroy can dispose it; after disposal no toast is
                                // shown and the overlay is left as it is.
                                disposable = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean saved) {
                                        if (saved) {
                                            Toast.makeText(thisActivity, R.string.imagehasbeensaved, Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(thisActivity, R.string.toast_error, Toast.LENGTH_SHORT).show();
                                        }
                                        loadingLayout.setVisibility(View.GONE);
                                    }
                                });

                            }
                        }, 500);

                    }
                });

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(TypoGraphy.INTERSTITSLADID);
        // Each ad request in this class registers the same test device; the first ad is requested
        // here so one may be ready by the next onResume.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("93C38A49EAB5D3B3E531342735D78CD8")
                .build();
        mInterstitialAd.loadAd(adRequest);

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Requests a new ad as soon as one is closed, so the next qualifying onResume has
                // one to show.
                mInterstitialAd.loadAd(new AdRequest.Builder()
                        .addTestDevice("93C38A49EAB5D3B3E531342735D78CD8")
                        .build());
            }

            @Override
            public void onAdFailedToLoad(int i) {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLoaded() {

            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        if (item.getItemId() == android.R.id.home) {
            finish();
        } else {
            if (item.getItemId() == R.id.help) {

            } else {
                result = super.onOptionsItemSelected(item);
            }
        }

        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // PuzzleMainActivity sets clickForShowAds to the maximum before starting this screen, so
        // when ads are enabled the first resume after a crop meets this test.
        if (SplashActivity.showAds && SplashActivity.clickForShowAds >= SplashActivity.maxClickForShowAds) {

            if (mInterstitialAd.isLoaded()) {
                // The counter resets only when an ad is actually shown; if none is loaded, a new
                // request is made and the counter stays at its limit, so a later resume tries
                // again.
                SplashActivity.clickForShowAds = 0;
                mInterstitialAd.show();
            } else {
                mInterstitialAd.loadAd(new AdRequest.Builder()
                        .addTestDevice("93C38A49EAB5D3B3E531342735D78CD8")
                        .build());
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing before the superclass call keeps a save that finishes later from posting
        // toasts or touching views of the destroyed activity.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Writes each tile as a PNG under the app directory on external storage, then registers it. A
     * tile that cannot be written ends the save with its IOException; a tile that cannot be
     * registered is logged, and the loop moves on to the next tile.
     */
    public void saveBitmapsToGallery(List<Bitmap> bitmaps) throws IOException {
        for (int i = 0; i < bitmaps.size(); i++) {
            String root = Environment.getExternalStorageDirectory().getPath();
            File file = new File(root + TypoGraphy.DIRECTORY);
            if (!file.exists()) {
                file.mkdirs();
            }

            // currentThreadTimeMillis is the calling thread's CPU time, not wall time; the index i
            // keeps names apart within one call, giving names such as Gridshot_420_0.png and
            // Gridshot_421_1.png.
            long time = SystemClock.currentThreadTimeMillis();

            String name = "Gridshot_" + time + "_" + i + ".png";

            File pathImage = new File(file, name);

            if (pathImage.exists()) {
                pathImage.delete();
            }
            try {
                FileOutputStream out = new FileOutputStream(pathImage);
                try {
                    bitmaps.get(i).compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                } finally {
                    out.close();
                }
                // Registration happens only after the stream is closed, so the gallery entry
                // points at a complete PNG.
                addImageToGallery(pathImage.getPath(), getApplicationContext());
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies the layout width into the height; a fixed width such as 900 px gives a 900 by 900
     * view, and a MATCH_PARENT width (-1) makes the height MATCH_PARENT as well.
     */
    public void squareTheView(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = params.width;
        view.setLayoutParams(params);
    }

}
