/*
 * Shows the finished composition (background, foreground and cover images) in a fixed-ratio frame
 * and turns it into files the user can save, share, send as a sticker, send to one fixed app or
 * hand to other apps via the attach-data action. The picture data comes in through static fields
 * on SplashActivity, which onCreate copies into the views. Each button renders the canvas frame to
 * a bitmap on the UI thread, then SaveImageAsync writes it to external storage in the background
 * and, once done, runs the share action that its flags ask for. The written file is cached in
 * currentFile or currentStickerFile, so later clicks reuse it instead of rendering again.
 */
package com.dorbenix.android;

import android.animation.Animator;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.dorbenix.android.utils.RatioRelativeLayout;
import com.ritesh.ratiolayout.models.enums.FixedAttribute;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ResultActivity extends AppCompatActivity {

    /**
     * Shows the chosen picture, a solid color or a gradient, depending on the branch onCreate
     * takes.
     */
    @BindView(R.id.background_holder)
    ImageView backgroung;
    @BindView(R.id.cover_iv)
    ImageView cover_iv;

    @BindView(R.id.foreground_holder)
    ImageView foreground;


    /**
     * Tint layer over a picture background; onCreate shows it only when the background is neither
     * a color nor a gradient.
     */
    @BindView(R.id.relbmsd)
    RelativeLayout blackView;

    @BindView(R.id.action_save)
    LinearLayout action_save;

    @BindView(R.id.action_insta)
    LinearLayout instabtn;

    @BindView(R.id.action_share)
    LinearLayout sharebtn;


    @BindView(R.id.send_sticker)
    LinearLayout sendsticker;

    /**
     * The frame that takeScreenshot renders; its drawn content is exactly what gets saved.
     */
    @BindView(R.id.canvas)
    FrameLayout canvas;

    /**
     * PNG from the last successful non-sticker save; stays null until one completes, and once set
     * the save, share, app and wallpaper buttons reuse it.
     */
    private File currentFile = null;
    /**
     * WEBP sticker file from the last successful sticker save, kept apart from currentFile because
     * sticker output has its own format and folder.
     */
    private File currentStickerFile = null;

    /**
     * Screen width in pixels, read in onCreate before setWidthHeight runs; the layout listener
     * compares the frame's measured width against it.
     */
    private int windowWidth = 0;

    private int[] floatImages = {R.drawable.blackview, R.drawable.overlay_21, R.drawable.overlay_4,
            R.drawable.overlay_5, R.drawable.overlay_6, R.drawable.overlay_9, R.drawable.overlay_7,
            R.drawable.overlay_8, R.drawable.overlay_1, R.drawable.overlay_22, R.drawable.overlay_28,
            R.drawable.overlay_10, R.drawable.overlay_11, R.drawable.overlay_12, R.drawable.overlay_13,
            R.drawable.overlay_14, R.drawable.overlay_24, R.drawable.overlay_16, R.drawable.overlay_20,
            R.drawable.overlay_2, R.drawable.overlay_23, R.drawable.overlay_25, R.drawable.overlay_26,
            R.drawable.overlay_27};


    /**
     * Loaded in onCreate and shown in SaveImageAsync.onPreExecute when it is ready.
     */
    private InterstitialAd mInterstitialAd;

    // Shows the save-page hints one after another; step selects the next hint.
    void showTapTarget(View view, int iconRes, String title, String description, final int step) {
        // The whole chain is gated on this flag, which case 3 clears once the last hint is
        // dismissed, so the hints appear only until the user has gone through them once.
        if (TypoGraphy.savePageHelper) {
            Drawable icon = ContextCompat.getDrawable(this, iconRes);
            TapTargetView.showFor(this,
                    TapTarget.forView(view, title, description)
                            .outerCircleColor(R.color.axneveshte_helper_color)
                            .outerCircleAlpha(0.96f)
                            .titleTextSize(22)
                            .titleTextColor(R.color.white)
                            .descriptionTextSize(14)
                            .descriptionTextColor(R.color.white)
                            .textTypeface(Typeface.createFromAsset(getAssets(), "fontper/IRANYekanMobileBold.ttf"))
                            .dimColor(R.color.black)
                            .drawShadow(false)
                            .cancelable(true)
                            .tintTarget(true)
                            .transparentTarget(true)
                            .icon(icon)
                            .targetRadius(60),
                    new TapTargetView.Listener() {
                        @Override
                        public void onTargetDismissed(TapTargetView tapTargetView, boolean userInitiated) {
                            super.onTargetDismissed(tapTargetView, userInitiated);
                            // Each dismissal opens the next hint with step plus one: 0 leads to
                            // the sticker button, 1 to the share button, 2 to the save button and
                            // 3 ends the chain.
                            switch (step) {
                                case 0:
                                    showTapTarget(findViewById(R.id.send_sticker),
                                            R.drawable.ic_camera_enhance_white_24dp,
                                            "\u0627\u0631\u0633\u0627\u0644 \u0628\u0647 \u0639\u0646\u0648\u0627\u0646 \u0627\u0633\u062a\u06cc\u06a9\u0631",
                                            "\u0627\u06af\u0631 \u0645\u06cc\u200c\u062e\u0648\u0627\u0647\u06cc\u062f \u0639\u06a9\u0633 \u0631\u0627 \u0628\u0647 \u0639\u0646\u0648\u0627\u0646 \u06cc\u06a9 \u0627\u0633\u062a\u06cc\u06a9\u0631 \u0628\u0647 \u062a\u0644\u06af\u0631\u0627\u0645 \u06cc\u0627 \u062f\u06cc\u06af\u0631 \u067e\u06cc\u0627\u0645\u200c\u0631\u0633\u0627\u0646\u200c\u0647\u0627 \u0627\u0631\u0633\u0627\u0644 \u06a9\u0646\u06cc\u062f \u0627\u0632 \u0627\u06cc\u0646 \u06af\u0632\u06cc\u0646\u0647 \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u06a9\u0646\u06cc\u062f",
                                            1);
                                    break;
                                case 1:
                                    showTapTarget(findViewById(R.id.action_share),
                                            R.drawable.ic_camera_enhance_white_24dp,
                                            "\u0627\u0634\u062a\u0631\u0627\u06a9 \u06af\u0630\u0627\u0631\u06cc",
                                            "\u0627\u0634\u062a\u0631\u0627\u06a9 \u06af\u0630\u0627\u0631\u06cc \u0639\u06a9\u0633 \u062f\u0631 \u0633\u0627\u06cc\u0631 \u0628\u0631\u0646\u0627\u0645\u0647\u200c\u0647\u0627\u06cc \u0634\u0645\u0627",
                                            2);
                                    break;
                                case 2:
                                    // Save mode 0 gets its own wording for the save hint; the
                                    // break skips the general version below, and both paths pass
                                    // step 3.
                                    if (SplashActivity.saveMode == 0) {
                                        showTapTarget(findViewById(R.id.action_save),
                                                R.drawable.ic_camera_enhance_white_24dp,
                                                "\u0630\u062e\u06cc\u0631\u0647 \u062f\u0631 \u06a9\u0627\u0631\u062a \u062d\u0627\u0641\u0638\u0647",
                                                "\u0627\u06af\u0631 \u0645\u06cc\u200c\u062e\u0648\u0627\u0647\u06cc\u062f \u0627\u0633\u062a\u06cc\u06a9\u0631 \u0631\u0627 \u0628\u0631\u0627\u06cc \u0633\u0627\u062e\u062a \u0627\u0633\u062a\u06cc\u06a9\u0631\u067e\u06a9 \u062f\u0631 \u06a9\u0627\u0631\u062a \u062d\u0627\u0641\u0638\u0647 \u0630\u062e\u06cc\u0631\u0647 \u06a9\u0646\u06cc\u062f \u0627\u0632 \u0627\u06cc\u0646 \u06af\u0632\u06cc\u0646\u0647 \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u06a9\u0646\u06cc\u062f",
                                                3);
                                        break;
                                    }
                                    showTapTarget(findViewById(R.id.action_save),
                                            R.drawable.ic_camera_enhance_white_24dp,
                                            "\u0630\u062e\u06cc\u0631\u0647 \u062f\u0631 \u06a9\u0627\u0631\u062a \u062d\u0627\u0641\u0638\u0647",
                                            "\u0627\u06af\u0631 \u0645\u06cc\u200c\u062e\u0648\u0627\u0647\u06cc\u062f \u0639\u06a9\u0633 \u0631\u0627 \u0641\u0642\u0637 \u062f\u0631 \u06a9\u0627\u0631\u062a \u062d\u0627\u0641\u0638\u0647 \u0630\u062e\u06cc\u0631\u0647 \u06a9\u0646\u06cc\u062f \u0627\u0632 \u0627\u06cc\u0646 \u06af\u0632\u06cc\u0646\u0647 \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u06a9\u0646\u06cc\u062f",
                                            3);
                                    break;
                                case 3:
                                    // Cleared in memory and in preferences, so the hints stay off
                                    // now and on later launches.
                                    TypoGraphy.savePageHelper = false;
                                    TypoGraphy.prefs.edit().putBoolean("savePageHelper", false).apply();
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its font settings to every
        // view this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @OnClick(R.id.backresult)
    public void onBackClicked() {


    }

    @Override
    public void onBackPressed() {
        // Back simply closes the screen; nothing is saved or cleaned up on the way out.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
        setContentView(R.layout.activity_result);

        // Binding must follow setContentView, because ButterKnife looks the annotated ids up in
        // the inflated layout.
        ButterKnife.bind(this);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.savehelpertitle);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }


        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        windowWidth = displayMetrics.widthPixels;


        // Counts visits toward showing an ad; onPreExecute resets it to 0 when an interstitial is
        // actually shown.
        SplashActivity.clickForShowAds++;
        // Sets the frame's aspect ratio from the current mode before the images go in.
        setWidthHeight(SplashActivity.getMode());


        // Requested early so that an ad may be ready by the time the user saves.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(TypoGraphy.INTERSTITSLADID);
        AdRequest adRequestInt = new AdRequest.Builder()
                .addTestDevice("93C38A49EAB5D3B3E531342735D78CD8")
                .build();

        mInterstitialAd.loadAd(adRequestInt);

        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdClosed() {
                // Once an ad is closed a new one is requested right away, so the next save can
                // show one too.
                mInterstitialAd.loadAd(new AdRequest.Builder()
                        .addTestDevice("93C38A49EAB5D3B3E531342735D78CD8")
                        .build());
            }


            @Override
            public void onAdFailedToLoad(int errorCode) {
            }


            @Override
            public void onAdOpened() {

            }


            @Override
            public void onAdLeftApplication() {
            }
        });


        cover_iv.setImageResource(SplashActivity.floatCover);

        if (SplashActivity.fg != null) {
            foreground.setImageBitmap(SplashActivity.fg);
        }
        // For example, isColor true and isGrad false gives a solid bgColor, while isColor true and
        // isGrad true first sets bg and the gradient step below then replaces it.
        if (!SplashActivity.isColor) {
            if (SplashActivity.bg != null) {
                backgroung.setImageBitmap(SplashActivity.bg);
            }
        } else if (SplashActivity.isColor && !SplashActivity.isGrad) {
            backgroung.setBackgroundColor(SplashActivity.bgColor);
        } else if (SplashActivity.bg != null) {
            backgroung.setImageBitmap(
                    SplashActivity.bg);
        }
        // A gradient overrides every branch above: the image is cleared and an orange-to-red
        // drawable built from SplashActivity's orientation, type and radius is set as the
        // background, centred in the middle.
        if (SplashActivity.isGrad) {
            backgroung.setImageBitmap(null);

            GradientDrawable rect = new GradientDrawable(SplashActivity.GRADIENTDORIENTATION,
                    new int[] { SplashActivity.COLORORANGE, SplashActivity.COLORRED });

            rect.setGradientType(SplashActivity.GRADIENTDRAWABLE);
            rect.setGradientRadius(SplashActivity.GRADIENTRADIUS);
            rect.setGradientCenter(0.5f, 0.5f);

            backgroung.setBackgroundDrawable(rect);

        }


        // Only picture backgrounds get the tint layer; its color and alpha come from
        // SplashActivity, and the alpha is applied to the background drawable after the color has
        // been set.
        if (!SplashActivity.isGrad && !SplashActivity.isColor) {
            blackView.setVisibility(View.VISIBLE);
            blackView.setBackgroundColor(SplashActivity.blackViewColor);
            blackView.getBackground().setAlpha(SplashActivity.blackViewAlpha);
        } else {
            blackView.setVisibility(View.GONE);
        }


        Log.d("FFFFF", SplashActivity.blackViewAlpha + "");


        // Each call adds one more one-shot layout listener; every listener removes itself after it
        // has run once.
        setWidthHeight(SplashActivity.getMode());

        Log.d("croped", SplashActivity.getMode() + "");

        // In save mode 0 only saving and sticker sending stay visible, so the app and share
        // buttons are hidden.
        switch (SplashActivity.saveMode) {
            case 0:
                instabtn.setVisibility(View.GONE);
                sharebtn.setVisibility(View.GONE);
                break;
        }

        if (SplashActivity.saveMode != 0) {
        }

        // Starts in the accent color; share, app and wallpaper saves later change it to
        // selectColorBg.
        action_save.setBackgroundColor(getResources().getColor(R.color.colorAccent));


        Handler handler = new Handler();
        // After a 1200 ms delay the save button shakes once for 1200 ms, drawing attention to it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                YoYo.with(Techniques.Shake)
                        .duration(1200)
                        .repeat(0)
                        .onEnd(new YoYo.AnimatorCallback() {
                            @Override
                            public void call(Animator animator) {


                            }
                        })
                        .playOn(action_save);
            }

        }, 1200);

    }


    @OnClick(R.id.action_insta)
    public void onInstaClicked() {
        // With no saved file yet, the canvas is rendered now and saved with only the insta flag
        // set; the background task then opens the app.
        if (currentFile == null) {
            new SaveImageAsync(this, takeScreenshot(canvas), false, false, true, false).execute();
        } else {


            // The authority string must match this app's declared FileProvider; the same string is
            // used on every sharing path in this class.
            Uri uriToImage = FileProvider.getUriForFile(this,
                    "com.dorbenix.android.easyphotopicker.fileprovider", currentFile);
            if (uriToImage != null) {
                try {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("image/*");
                    share.putExtra(Intent.EXTRA_STREAM, uriToImage);
                    share.setPackage("com.instagram.android");
                    startActivity(share);
                } catch (Exception e) {
                    Toast.makeText(ResultActivity.this, "Instagram app not found!", Toast.LENGTH_LONG).show();

                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result;

        switch (item.getItemId()) {

            // The up arrow in the action bar closes the screen, the same as back.
            case android.R.id.home:
                finish();
                result = true;
                break;


            default:

                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @OnClick(R.id.action_save)
    public void onSaveClicked() {

        // All flags are false, so the task only writes the PNG and reports it; once the file
        // exists a second click just repeats the message.
        if (currentFile == null) {
            new SaveImageAsync(this, takeScreenshot(canvas), false, false, false, false).execute();
        } else {
            Toast.makeText(this, R.string.imagehasbeensaved, Toast.LENGTH_LONG).show();
        }
    }

    @OnClick(R.id.send_sticker)
    public void onSendStickyClicked() {

        // The sticker path is cached separately, so making a sticker after a normal save still
        // renders and writes a new WEBP file.
        if (currentStickerFile == null) {

            if (currentStickerFile == null) {
                new SaveImageAsync(this, takeScreenshot(canvas), false, true, false, false).execute();
            }

        } else {

            File file = currentStickerFile;

            Intent share = new Intent(android.content.Intent.ACTION_SEND);
            // Shared through a chooser as image/webp with the file passed as a content URI in
            // EXTRA_STREAM.
            share.setType("image/webp");

            Uri imageUri = Uri.fromFile(file);
            Uri uriToImage = FileProvider.getUriForFile(this, "com.dorbenix.android.easyphotopicker.fileprovider",
                    file);
            share.putExtra(Intent.EXTRA_STREAM, uriToImage);
            startActivity(Intent.createChooser(share, "Send Sticker"));
        }

    }

    @OnClick(R.id.action_share)
    public void onShareClicked() {

        // With no file yet, the save runs with the shareable flag and showSaveResult opens the
        // chooser afterwards.
        if (currentFile == null) {

            if (currentFile == null) {
                new SaveImageAsync(this, takeScreenshot(canvas), true, false, false, false).execute();
            }
        } else {
            Uri uriToImage = FileProvider.getUriForFile(this,
                    "com.dorbenix.android.easyphotopicker.fileprovider", currentFile);
            if (uriToImage != null) {
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                share.setDataAndType(uriToImage, "image/*");
                share.putExtra(Intent.EXTRA_STREAM, uriToImage);
                startActivity(Intent.createChooser(share, "Choose app"));
            }
        }


    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @OnClick(R.id.action_wall)
    public void onWallClicked() {

        // The wallpaper flag makes showSaveResult call setAsWallpaper after the first save; later
        // clicks go straight to it.
        if (currentFile == null) {
            new SaveImageAsync(this, takeScreenshot(canvas), false, false, false, true).execute();
        } else {

            setAsWallpaper(currentFile);
        }
    }


    /**
     * Writes the rendered bitmap off the UI thread; the four flags choose the follow-up action,
     * and a dialog blocks the screen from onPreExecute to onPostExecute.
     */
    public class SaveImageAsync extends AsyncTask<Void, String, Void> {


        private Context mContext;
        private ProgressDialog mProgressDialog;
        private Boolean shareb;
        private Boolean sendinsta;
        private Boolean sendsticker;
        private Boolean wall;
        private Bitmap bitmap;


        /**
         * The flags come in the order shareable, stickers, insta, wallpaper, which the callers use
         * positionally, so a swapped argument runs the wrong action.
         */
        public SaveImageAsync(Context context, Bitmap bmp, Boolean shareable, Boolean stickers, Boolean insta, Boolean wallpaper) {
            this.mContext = context;
            this.bitmap = bmp;
            this.shareb = shareable;
            this.sendinsta = insta;
            this.sendsticker = stickers;
            this.wall = wallpaper;
        }

        // Draws the given text over the image stored in the file and writes it back as PNG.
        private void mark(File file, String text) throws IOException {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The file must hold an image decodeFile can read; a null result would make the
            // getWidth call throw.
            Bitmap source = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "font/iran.ttf");
            Bitmap marked = Bitmap.createBitmap(source.getWidth(), source.getHeight(), source.getConfig());
            Canvas markCanvas = new Canvas(marked);
            markCanvas.drawBitmap(source, 0f, 0f, null);
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            paint.setTextSize(22f);
            paint.setAntiAlias(true);
            paint.setTypeface(typeface);
            paint.setAlpha(180);
            // The text is drawn in white at alpha 180 out of 255 with a 22 px font, its baseline
            // at x 65 and y 35 in bitmap pixels.
            markCanvas.drawText(text, 65f, 35f, paint);
            // Writes back over the same file as a PNG at quality 100 and runs a media scan on it.
            FileOutputStream out = new FileOutputStream(file);
            marked.compress(Bitmap.CompressFormat.PNG, 100, out);
            new SingleMediaScanner(ResultActivity.this, file);
            out.flush();
            out.close();
        }


    protected Void saveImage(Void... params) {


        // Three folders under external storage are created when missing: the public save folder, a
        // hidden one for WEBP stickers and one for the PNG sticker copies.
        if (!new File(Environment.getExternalStorageDirectory() + TypoGraphy.DIRECTORY)
                .exists()) {
            new File(Environment
                    .getExternalStorageDirectory() + TypoGraphy.DIRECTORY).mkdirs();
        }


        if (!new File(Environment.getExternalStorageDirectory() + TypoGraphy.HIDDENDIRECTORY)
                .exists()) {
            new File(Environment
                    .getExternalStorageDirectory() + TypoGraphy.HIDDENDIRECTORY).mkdirs();
        }

        if (!new File(Environment.getExternalStorageDirectory() + TypoGraphy.STICKERSDIRECTORY)
                .exists()) {
            new File(Environment
                    .getExternalStorageDirectory() + TypoGraphy.STICKERSDIRECTORY).mkdirs();
        }

        File file;
        // Sticker output goes to the hidden folder as WEBP; the millisecond timestamp keeps each
        // name new.
        if (sendsticker) {
            file = new File(Environment
                    .getExternalStorageDirectory() + TypoGraphy.HIDDENDIRECTORY + File.separator +
                    "Dorbenix_Sticker" +
                    System.currentTimeMillis() + ".webp");
        } else {
            String saveFileName = "Dorbenix_";
            // Only save mode 0 changes the prefix; modes 1, 2 and any other value keep the
            // default.
            switch (SplashActivity.saveMode) {
                case 0:
                    saveFileName = "Dorbenix_Sticker_";
                    break;
                case 1:
                    saveFileName = "Dorbenix_";
                    break;
                case 2:
                    saveFileName = "Dorbenix_";
                    break;
            }

            file = new File(Environment
                    .getExternalStorageDirectory() + TypoGraphy.DIRECTORY + File.separator +
                    saveFileName + "" + System.currentTimeMillis() + ".png");
        }
        FileOutputStream out = null;
        try {


            out = new FileOutputStream(file);


            // Cropping to the non-transparent bounds runs for picture backgrounds and for color
            // backgrounds whose color value is non-zero; with a color value of 0 the full canvas
            // is kept. If the crop finds no visible pixel it returns null and nothing is
            // compressed below.
            if (SplashActivity.isColor) {
                Log.d("Crop Balance", "MainActivity.isColor");
                if (SplashActivity.bgColor != 0) {

                    bitmap = CropBitmapTransparency(bitmap);

                }
            } else {

                bitmap = CropBitmapTransparency(bitmap);

            }

            if (sendsticker) {

                if (bitmap != null) {

                    // The WEBP is scaled to a width of 512 with its height derived from the aspect
                    // ratio, as resize works out.
                    resize(bitmap, 512, 512).
                            compress(Bitmap.CompressFormat.WEBP,
                                    100, out);

                    File fileForSticker;

                    // A second PNG copy goes to the stickers folder under its own timestamp; it is
                    // not recorded in any field.
                    fileForSticker = new File(Environment
                            .getExternalStorageDirectory() + TypoGraphy.STICKERSDIRECTORY + File.separator +
                            "Dorbenix_Sticker_" +
                            System.currentTimeMillis() + ".png");


                    FileOutputStream outForShare = new FileOutputStream(fileForSticker);

                    // This copy is stretched to exactly 512 by 512, whatever the aspect ratio of
                    // the crop.
                    scaleBitmapAndKeepRation(bitmap, 512, 512).
                            compress(Bitmap.CompressFormat.PNG,
                                    100, outForShare);
                    outForShare.close();

                }
            } else {

                if (bitmap != null) {

                    // Save mode 0 writes the same 512-wide scaled image as the sticker path; the
                    // other modes keep the bitmap at full resolution.
                    if (SplashActivity.saveMode == 0) {
                        resize(bitmap, 512, 512).
                                compress(Bitmap.CompressFormat.PNG,
                                        100, out);
                    } else {

                        bitmap.
                                compress(Bitmap.CompressFormat.PNG,
                                        100, out);

                    }

                }
            }


            // The media scan makes the new file visible to gallery apps.
            new SingleMediaScanner(ResultActivity.this, file);
            out.flush();
            out.close();

            // Reached only when nothing above threw, so the cached file is one that was fully
            // written and closed.
            if (sendsticker) {

                currentStickerFile = file;
            } else {
                currentFile = file;
            }


        } catch (Exception e) {

            e.printStackTrace();
            // The file is closed on this path too; it is not kept as the current file.
            try {
                if (out != null) out.close();
            } catch (IOException ignored) {
            }

        }

        return null;

    }

    void showSaveResult(Void aVoid) {

        // The dialog is dismissed before the early return, so a failed save does not leave the
        // screen blocked.
        mProgressDialog.dismiss();
        // A picture that could not be written is not reported as saved, nor sent on.
        if ((sendsticker ? currentStickerFile : currentFile) == null)
            return;

        Toast.makeText(ResultActivity.this, R.string.imagehasbeensaved, Toast.LENGTH_LONG).show();
        // Runs after the toast; it shares currentFile, which saveImage has just set on this
        // non-sticker path.
        if (shareb) {

            action_save.setBackgroundColor(getResources().getColor(R.color.selectColorBg));

            Uri uriToImage = FileProvider.getUriForFile(ResultActivity.this,
                    "com.dorbenix.android.easyphotopicker.fileprovider", currentFile);
            if (uriToImage != null) {
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                share.setDataAndType(uriToImage, "image/*");
                share.putExtra(Intent.EXTRA_STREAM, uriToImage);
                startActivity(Intent.createChooser(share, "Choose app"));
            }
        }
        // A sticker save goes to the chooser as image/webp using the file just recorded in
        // currentStickerFile.
        if (sendsticker) {

            File file = currentStickerFile;

            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/webp");

            Uri imageUri = Uri.fromFile(file);
            Uri uriToImage = FileProvider.getUriForFile(ResultActivity.this, "com.dorbenix.android.easyphotopicker.fileprovider",
                    file);
            share.putExtra(Intent.EXTRA_STREAM, uriToImage);
            startActivity(Intent.createChooser(share, "Send as Sticker"));
        }

        // The app-only send is wrapped in a chooser and its exception is caught with the same
        // not-found toast as in onInstaClicked.
        if (sendinsta) {

            action_save.setBackgroundColor(getResources().getColor(R.color.selectColorBg));

            Uri uriToImage = FileProvider.getUriForFile(ResultActivity.this,
                    "com.dorbenix.android.easyphotopicker.fileprovider",
                    currentFile);
            try {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_STREAM, uriToImage);
                share.setPackage("com.instagram.android");
                startActivity(Intent.createChooser(share, "Choose app"));
            } catch (Exception e) {
                Toast.makeText(ResultActivity.this, "Instagram app not found!", Toast.LENGTH_LONG).show();

            }
        }

        if (wall) {

            action_save.setBackgroundColor(getResources().getColor(R.color.selectColorBg));

            // The file has just been written, so the attach-data intent can point at it.
            setAsWallpaper(currentFile);
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Runs on a worker thread; AsyncTask makes the fields set here visible to onPostExecute on
        // the UI thread.
        return saveImage(params);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // A spinner that cannot be cancelled, so no other button can start a second save while
        // this one runs.
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setMessage(getResources().getString(R.string.savingproject));
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();


        // A ready interstitial is shown over the dialog and resets the visit counter; otherwise a
        // fresh ad is requested for a later save.
        if (mInterstitialAd.isLoaded()) {
            SplashActivity.clickForShowAds = 0;
            mInterstitialAd.show();


        } else {
            mInterstitialAd.loadAd(new AdRequest.Builder()
                    .build());
        }

    }

    @Override
    protected void onProgressUpdate(String... values) {
        mProgressDialog.setIndeterminate(false);
        // Switches the dialog to determinate and expects values[0] to be a decimal integer, since
        // parseInt throws on anything else.
        mProgressDialog.setProgress(Integer.parseInt(values[0]));
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // Runs on the UI thread after doInBackground, so the toasts and intents in showSaveResult
        // are safe to start there.
        showSaveResult(aVoid);
    }
}

/**
 * Finds the bounding box of every pixel whose alpha is above zero and copies that region. Example:
 * in a 10 by 10 bitmap with visible pixels only at (2,3) and (5,7), the bounds are x 2 to 5 and y
 * 3 to 7, so the result is 4 by 5. It reads every pixel with getPixel, so time grows with the
 * pixel count.
 */
private Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {
    int minX = sourceBitmap.getWidth();
    int minY = sourceBitmap.getHeight();
    int maxX = -1;
    int maxY = -1;
    for (int y = 0; y < sourceBitmap.getHeight(); y++) {
        for (int x = 0; x < sourceBitmap.getWidth(); x++) {
            // Colors are packed as ARGB ints; the shift sign-extends, so the mask is needed,
            // turning 0x80FF0000 into 128.
            int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
            if (alpha > 0)   // pixel is not 100% transparent
            {
                if (x < minX)
                    minX = x;
                if (x > maxX)
                    maxX = x;
                if (y < minY)
                    minY = y;
                if (y > maxY)
                    maxY = y;
            }
        }
    }
    // With no visible pixel the max values stay at -1 below the starting min values, which is how
    // an all-transparent bitmap is detected.
    if ((maxX < minX) || (maxY < minY))
        return null; // Bitmap is entirely transparent

    // crop bitmap to non-transparent area and return:
    return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
}

/**
 * Looks the type up from the extension after the last dot, so "a/b.png" gives image/png; an
 * unknown extension gives null.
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
 * Sends the file to a vendor print action as a photo job; a toast reports when no installed app
 * handles that action.
 */
private void imagePrint(File saveFile) {
    Uri printURI = FileProvider.getUriForFile(this,
            "com.dorbenix.android.easyphotopicker.fileprovider", saveFile);
    try {
        Intent intent = new Intent("com.sec.print.mobileprint.action.PRINT");

        intent.putExtra("com.sec.print.mobileprint.extra.CONTENT", printURI);
        intent.putExtra("com.sec.print.mobileprint.extra.CONTENT_TYPE",
                "PHOTO");

        intent.putExtra("com.sec.print.mobileprint.extra.OPTION_TYPE",
                "PHOTO_PRINT");

        intent.putExtra("com.sec.print.mobileprint.extra.JOB_NAME", "Dorbenix");

        startActivity(intent);
    } catch (ActivityNotFoundException e) {
        Toast.makeText(this, "There is no Printer device!", Toast.LENGTH_SHORT).show();
    }
}

/**
 * Scales to the box but derives the result from the box shape. For the 512 by 512 box ratioMax is
 * 1, so width is fixed at 512 and height becomes 512 divided by the bitmap ratio: 1000 by 500
 * becomes 512 by 256 and 500 by 1000 becomes 512 by 1024. A zero or negative box returns the
 * bitmap unchanged.
 */
private static Bitmap resize(Bitmap image, int maxWidth, int maxHeight) {
    if (maxHeight > 0 && maxWidth > 0) {
        int width = image.getWidth();
        int height = image.getHeight();
        float ratioBitmap = (float) width / (float) height;
        float ratioMax = (float) maxWidth / (float) maxHeight;

        int finalWidth = maxWidth;
        int finalHeight = maxHeight;
        // Only a box wider than tall fixes the height; for example, a 600 by 300 box with a 1000
        // by 500 bitmap gives 600 by 300.
        if (ratioMax > 1) {
            finalWidth = (int) ((float) maxHeight * ratioBitmap);
        } else {
            finalHeight = (int) ((float) maxWidth / ratioBitmap);
        }
        image = Bitmap.createScaledBitmap(image, finalWidth, finalHeight, true);
        return image;
    } else {
        return image;
    }
}

/**
 * Maps the whole bitmap onto the requested rectangle; note the height parameter comes before the
 * width.
 */
public static Bitmap scaleBitmapAndKeepRation(Bitmap TargetBmp, int reqHeightInPixels, int reqWidthInPixels) {
    Matrix m = new Matrix();
    // FILL scales each axis on its own, so 1000 by 500 into 512 by 512 uses factors 0.512 and
    // 1.024 and changes the aspect ratio.
    m.setRectToRect(new RectF(0, 0, TargetBmp.getWidth(), TargetBmp.getHeight()),
            new RectF(0, 0, reqWidthInPixels, reqHeightInPixels), Matrix.ScaleToFit.FILL);
    return Bitmap.createBitmap(TargetBmp, 0, 0, TargetBmp.getWidth(), TargetBmp.getHeight(), m, true);
}

/**
 * Offers the file through the attach-data action with read permission granted, and the receiving
 * app decides what to do with it, for example set a wallpaper. If no app handles it the exception
 * is caught and nothing is shown.
 */
private void setAsWallpaper(File saveFile) {

    Intent intent = new Intent();
    intent.setAction(Intent.ACTION_ATTACH_DATA);
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);


    try {

        // The MIME type comes from the file extension, so a saved ".png" is sent as image/png.
        intent.setDataAndType(FileProvider.getUriForFile(this,
                "com.dorbenix.android.easyphotopicker.fileprovider", saveFile), getMimeType(saveFile.toString()));

        startActivity(intent);
    } catch (android.content.ActivityNotFoundException ex) {
    }


}

/**
 * Gives the frame its aspect ratio from the mode: 0 uses the crop ratio, 1 is square on a
 * transparent-pattern background and 2 is 9:16. Other values leave the ratio as it was and only
 * add the layout check.
 */
public void setWidthHeight(int flag) {
    final RatioRelativeLayout RatioLayout = (RatioRelativeLayout) findViewById(R.id.percentFrameLayout);

    switch (flag) {
        case 0:
            // The larger side of the crop ratio is fixed: for 4:3 the width is fixed, and for 3:4
            // or 1:1 the height is.
            if (SplashActivity.cropRatioX > SplashActivity.cropRatioY) {
                RatioLayout.setRatio(FixedAttribute.WIDTH, SplashActivity.cropRatioX, SplashActivity.cropRatioY);
            } else {
                RatioLayout.setRatio(FixedAttribute.HEIGHT, SplashActivity.cropRatioX, SplashActivity.cropRatioY);
            }
            Log.d("AAA", SplashActivity.cropRatioX + " " + SplashActivity.cropRatioY);


            break;
        case 1:

            RatioLayout.setRatio(FixedAttribute.WIDTH, 1, 1);
            RatioLayout.setBackgroundResource(R.drawable.transparent_bg);

            break;
        case 2:
            // For a portrait 9:16 frame the height is fixed and the width follows, which the
            // layout check below may switch.
            RatioLayout.setRatio(FixedAttribute.HEIGHT, 9, 16);
            break;
    }

    RatioLayout.getViewTreeObserver().addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    // The listener removes itself first so that it runs on the first layout pass
                    // only.
                    RatioLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // If fixing the height made the frame wider than the screen, the width becomes
                    // the fixed side so the frame fits horizontally.
                    if (RatioLayout.getMeasuredWidth() > windowWidth) {
                        RatioLayout.setFixedAttribute(FixedAttribute.WIDTH);
                    }


                    Log.d("AAA2", RatioLayout.getMeasuredWidth() + " ");

                }
            }
    );


}

/**
 * Renders the view's current drawing into a new ARGB_8888 bitmap at qualityRate times its size;
 * the view must already be laid out, since Bitmap.createBitmap rejects a zero width or height.
 */
public Bitmap takeScreenshot(FrameLayout v) {
    // For example, a 540 by 960 frame with qualityRate 2 gives a 1080 by 1920 bitmap; the size
    // uses the integer part of the rate.
    Bitmap bitmap = Bitmap.createBitmap(v.getWidth() * (int) SplashActivity.qualityRate,
            v.getHeight() * (int) SplashActivity.qualityRate,
            Bitmap.Config.ARGB_8888);
    Canvas c = new Canvas();
    c.setBitmap(bitmap);
    // Scaling the canvas makes the view draw itself at the larger pixel size rather than being
    // stretched afterwards.
    c.scale(SplashActivity.qualityRate, SplashActivity.qualityRate);
    v.draw(c);
    return bitmap;
}
}
