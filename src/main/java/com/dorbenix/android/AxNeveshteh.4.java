package com.dorbenix.android;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.dorbenix.android.easyphotopicker.EasyImage;
import com.dorbenix.android.gpuimage.GPUImageFilterTools;
import com.dorbenix.android.onlinegallery.StringHolder;
import com.dorbenix.android.sticker.Sticker;
import com.dorbenix.android.sticker.StickerView;
import com.dorbenix.android.utils.FontAdapter;
import com.dorbenix.android.utils.Utils;
import com.orhanobut.dialogplus.DialogPlus;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * Editor screen that lays stickers on a StickerView over a background chosen as a photo, a colour,
 * a gradient or transparency. It is its own click listener for the four bottom tabs wired in
 * initUI.
 */
public class AxNeveshteh extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static handle used by finishSelfActivity so other screens can close this one. It holds only
     * the instance last assigned to it.
     */
    public static AppCompatActivity self;

    @BindView(R.id.choose_photo)
    RelativeLayout choose_photo;
    @BindView(R.id.canvasView)
    StickerView canvasView;
    @BindView(R.id.color_holder)
    CustomImageView colorHolder;
    @BindView(R.id.gradient_holder)
    FrameLayout gradientHolder;
    @BindView(R.id.action_save)
    ImageView action_save;
    @BindView(R.id.gpuimage)
    GPUImageView gpuImageView;
    @BindView(R.id.width_layout)
    LinearLayout width_layout;
    @BindView(R.id.height_layout)
    LinearLayout height_layout;
    @BindView(R.id.hardness_layout)
    LinearLayout hardness_layout;
    @BindView(R.id.radius_layout)
    LinearLayout radius_layout;
    @BindView(R.id.brush_width_tab)
    LinearLayout brush_width_tab;
    @BindView(R.id.brush_height_tab)
    LinearLayout brush_height_tab;
    @BindView(R.id.hardness_tab)
    LinearLayout hardness_tab;
    @BindView(R.id.radius_tab)
    LinearLayout radius_tab;
    @BindView(R.id.relbmsd)
    RelativeLayout blackView;
    @BindView(R.id.movement_tab)
    LinearLayout movement_tab;
    @BindView(R.id.movement_layout)
    LinearLayout movement_layout;
    @BindView(R.id.undo)
    ImageView undoBtn;
    @BindView(R.id.fullCanvas)
    FrameLayout fullCanvas;
    @BindView(R.id.text)
    LinearLayout textTab;
    @BindView(R.id.background)
    LinearLayout backgroundTab;
    @BindView(R.id.object)
    LinearLayout objectSTab;
    @BindView(R.id.sticker)
    LinearLayout stickerTab;

    private FontAdapter persianFontAdapter;
    private FontAdapter englishFontAdapter;
    private FontAdapter myFontAdapter;

    private boolean bgOpacityActive;

    int currentValue;
    int previousValue;

    /**
     * Precondition: self must be set, or this throws NullPointerException.
     */
    public static void finishSelfActivity() {
        self.finish();
    }

    private void loadFonts() {
        persianFontAdapter = new FontAdapter(this, Utils.getPersianFontsFromSd(this), true, false);
        englishFontAdapter = new FontAdapter(this, Utils.getEnglishFontsFromSd(this), false, false);
        myFontAdapter = new FontAdapter(this, Utils.getFontsFromSd(this), true, true);
    }

    float touchStartX = 0.0f;
    float scratchFloatC = 0.0f;
    float lastTouchX = 0.0f;
    float lastTouchY = 0.0f;

    private GPUImageFilterTools.FilterList filters = new GPUImageFilterTools.FilterList();

    LinearLayout.LayoutParams layoutParams;

    private int itemThumbWidth;

    private DialogPlus dialogPlus;
    ProgressBar loadingBar;
    TextView errorTextView;

    private String PROJECTSFOLDER = "projects";

    private String PROJECTDIR = "1";

    private String PROJECTTEMPFOLDER = ".temp";

    /**
     * dialogItemClicked sets 1 for colour, 2 for gradient and 0 for transparent. The starting
     * value 3 is not assigned by any branch here.
     */
    private int whichBackgroundModeSelected = 3;

    private boolean toolsbox = false;

    @BindView(R.id.toolsButton)
    RelativeLayout toolsButton;

    @BindView(R.id.toolsContainer)
    LinearLayout toolsContainer;

    @BindView(R.id.toolsObjectButton)
    RelativeLayout toolsObjectButton;

    @BindView(R.id.toolsObjectContainer)
    LinearLayout toolsObjectContainer;


    private boolean objecttoolsbox = false;


    boolean italic;

    boolean adShowing = false;

    private void initData() {
        // "default" and "1977" both map to I_1977, so the first two entries apply the same filter.
        filters.addFilter("default", GPUImageFilterTools.FilterType.I_1977);
        filters.addFilter("1977", GPUImageFilterTools.FilterType.I_1977);
        filters.addFilter("Amaro", GPUImageFilterTools.FilterType.I_AMARO);
        filters.addFilter("Brannan", GPUImageFilterTools.FilterType.I_BRANNAN);
        filters.addFilter("Earlybird", GPUImageFilterTools.FilterType.I_EARLYBIRD);
        filters.addFilter("Hefe", GPUImageFilterTools.FilterType.I_HEFE);
        filters.addFilter("Hudson", GPUImageFilterTools.FilterType.I_HUDSON);
        filters.addFilter("Inkwell", GPUImageFilterTools.FilterType.I_INKWELL);
        filters.addFilter("Lomo", GPUImageFilterTools.FilterType.I_LOMO);
        filters.addFilter("Lord Kelvin", GPUImageFilterTools.FilterType.I_LORDKELVIN);
        filters.addFilter("Nashville", GPUImageFilterTools.FilterType.I_NASHVILLE);
        filters.addFilter("Rise", GPUImageFilterTools.FilterType.I_RISE);
        filters.addFilter("Sierra", GPUImageFilterTools.FilterType.I_SIERRA);
        filters.addFilter("Sutro", GPUImageFilterTools.FilterType.I_SUTRO);
        filters.addFilter("Toaster", GPUImageFilterTools.FilterType.I_TOASTER);
        filters.addFilter("Valencia", GPUImageFilterTools.FilterType.I_VALENCIA);
        filters.addFilter("Walden", GPUImageFilterTools.FilterType.I_WALDEN);
        filters.addFilter("Xproll", GPUImageFilterTools.FilterType.I_XPROII);
        filters.addFilter("Contrast", GPUImageFilterTools.FilterType.CONTRAST);
        filters.addFilter("Sepia", GPUImageFilterTools.FilterType.SEPIA);
        filters.addFilter("Vignette", GPUImageFilterTools.FilterType.VIGNETTE);
        filters.addFilter("Curve", GPUImageFilterTools.FilterType.TONE_CURVE);
        filters.addFilter("Lookup", GPUImageFilterTools.FilterType.LOOKUP_AMATORKA);
        filters.addFilter("Gray", GPUImageFilterTools.FilterType.GRAYSCALE);
        filters.addFilter("Sharpen", GPUImageFilterTools.FilterType.SHARPEN);
        filters.addFilter("Edge", GPUImageFilterTools.FilterType.SOBEL_EDGE_DETECTION);
        filters.addFilter("Emboss", GPUImageFilterTools.FilterType.EMBOSS);
        filters.addFilter("Posterize", GPUImageFilterTools.FilterType.POSTERIZE);
        filters.addFilter("Gamma", GPUImageFilterTools.FilterType.GAMMA);
        filters.addFilter("Invert", GPUImageFilterTools.FilterType.INVERT);
        filters.addFilter("Pixelation", GPUImageFilterTools.FilterType.PIXELATION);
        filters.addFilter("Monochrome", GPUImageFilterTools.FilterType.MONOCHROME);
        filters.addFilter("Blur", GPUImageFilterTools.FilterType.GAUSSIAN_BLUR);

    }

    /**
     * Dispatches a background-dialog button by its view id. The tutorial and chat ids are accepted
     * but do nothing.
     */
    private void dialogItemClicked(int whichOne){
        if (whichOne == R.id.selectBackgroundButton) {
            showBackgroundTools(false);
            Intent intent = new Intent(this, OnlineGalleryActivity.class);
            startActivity(intent);
        }else if (whichOne == R.id.selectGalleryButton) {

            // 4972 is the request code for this chooser. The code that handles the picked image
            // has to check for the same value.
            EasyImage.openChooserWithGallery(this, getResources().getString(R.string.select_img_dialog_title), 4972);

        }else if(whichOne == R.id.selectColorButton){

            showBackgroundTools(false);
            dialogPlus.dismiss();
            setWidthHeight(SplashActivity.cropMode);
            selectBackgroundColor();
            resetPhotoItems();
            whichBackgroundModeSelected = 1;
            Log.d("AXAZ", "color");

        }else if(whichOne == R.id.cancelBackgroundButton){
            if (dialogPlus.isShowing()){
                dialogPlus.dismiss();
            }
        }else if(whichOne == R.id.selectGradientButton){
            dialogPlus.dismiss();
            selectBackgroundGradientColor();
            resetPhotoItems();
            setWidthHeight(SplashActivity.cropMode);
            Log.d("AXAZ", "gradient");
            whichBackgroundModeSelected = 2;
        }else if(whichOne == R.id.tutorial){
            // no action
        }else if(whichOne == R.id.selectChatButton){
            // no action
        }else if(whichOne == R.id.selectTransparentButton){
            blackView.setVisibility(View.GONE);
            bgOpacityActive = false;
            checkActiveItems();

            dialogPlus.dismiss();
            showBackgroundTools(false);
            dialogPlus.dismiss();
            gpuImageView.setVisibility(View.GONE);
            colorHolder.setVisibility(View.GONE);
            gradientHolder.setVisibility(View.GONE);
            // Transparent is stored as colour mode with colour 0 (all ARGB channels zero), so
            // anything reading these flags treats it like a colour background.
            SplashActivity.isGrad = false;
            SplashActivity.isColor = true;
            colorHolder.setBackgroundColor(0);
            choose_photo.setVisibility(View.GONE);
            action_save.setVisibility(View.VISIBLE);
            canvasView.setVisibility(View.VISIBLE);
            BgSelected();
            gpuImageView.requestRender();

            // With every background view hidden, this drawable on the outer frame is what shows
            // behind the stickers.
            fullCanvas.setBackgroundResource(R.drawable.transparent_bg);
            setWidthHeight(SplashActivity.cropMode);
            resetPhotoItems();
            Log.d("AXAZ", "transparent");
            whichBackgroundModeSelected = 0;
        }else if(whichOne == R.id.whichone_tv) {

            startActivity(new Intent(this, WhichOne.class));

        }
    }

    /**
     * Starts the download only if write-storage permission is already granted. Otherwise it
     * returns silently and asks for nothing.
     */
    private void downloadImageFromUrl(String[] imgUrl) {

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED) {
            new DownloadFileAsync(imgUrl).execute(imgUrl);
        }
    }



    /**
     * Copies src to dst/name and returns the new file. dst is created with mkdir, so its parent
     * must already exist. If dst cannot be created, nothing is copied and null is returned.
     * FileOutputStream truncates, so an existing file with that name is overwritten.
     */
    private File exportFile(File src, File dst, String name) throws IOException {

        File dest = null;

        if (dst.exists() || dst.mkdir()) {

            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

            dest = new File(dst.getPath() + File.separator + name);
            FileChannel inChannel = null;
            FileChannel outChannel = null;
            try {
                inChannel = new FileInputStream(src).getChannel();
                outChannel = new FileOutputStream(dest).getChannel();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            try {
                // Copies the whole source, from byte 0 to its current size, in one transfer.
                inChannel.transferTo(0, inChannel.size(), outChannel);
            } finally {
                // Closing in finally releases both channels even when the transfer throws.
                if (inChannel != null)
                    inChannel.close();
                if (outChannel != null)
                    outChannel.close();
            }
        }

        return dest;
    }

    /**
     * Returns a BitmapDrawable's backing bitmap as is. Any other drawable is rendered into a new
     * ARGB_8888 bitmap of its intrinsic size.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                Log.d("HHHHHH", "1");
                return bitmapDrawable.getBitmap();
            }
        }

        Bitmap bitmap;
        // Drawables with no intrinsic size report -1 (a ColorDrawable does), which createBitmap
        // rejects. A 1x1 bitmap is used instead, and drawing fills that single pixel.
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888); // Single color bitmap will be created of 1x1 pixel
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }
        Log.d("HHHHHH", "2");

        Canvas canvas = new Canvas(bitmap);
        // Bounds must match the canvas before draw. Otherwise the drawable paints into its old
        // bounds, which are empty by default.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    private String generateDrawStickerName() {
        // Locale.ENGLISH keeps the digits ASCII on any device locale. The name is always 15
        // characters: 8 date digits, "_", 6 time digits. Two calls in the same second return the
        // same name.
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
    }

    // Total size of a file, or of all files below a directory
    public static long getFileSize(File file) {
        long length;
        if (file != null && file.exists()) {
            if (!file.isDirectory()) {
                length = file.length();
            } else {
                List<File> pendingDirs = new LinkedList<>();
                pendingDirs.add(file);
                length = 0L;
                while (!pendingDirs.isEmpty()) {
                    File dir = pendingDirs.remove(0);
                    if (dir.exists()) {
                        File[] children = dir.listFiles();
                        if (children != null && children.length != 0) {
                            for (File child : children) {
                                length = child.length() + length;
                                if (child.isDirectory()) {
                                    pendingDirs.add(child);
                                }
                            }
                        }
                    }
                }
            }
        } else {
            length = 0L;
        }
        return length;
    }

    /**
     * The thumbnail width is only known after layout, so it is read in the first global-layout
     * pass. The listener then removes itself so it runs once. Until then itemThumbWidth stays 0.
     * Precondition: images_layout has at least one child, and that child is a RelativeLayout.
     */
    private void getItemsWidth() {
        final RelativeLayout firstItem = (RelativeLayout) ((LinearLayout) dialogPlus.getHolderView()
                .findViewById(R.id.images_layout)).getChildAt(0);
        firstItem.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                firstItem.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                firstItem.getHeight();
                Log.d("HH", "" + firstItem.getWidth());
                itemThumbWidth = firstItem.getWidth();
            }
        });
    }

    public static int getMode() {
        return SplashActivity.cropMode;
    }

    private void hideAllBorders() {
    }

    /**
     * Turns all five tool tabs black and hides all five panels, so a single tab can then be
     * highlighted and its panel shown.
     */
    private void hideAllTabs() {
        movement_tab.setBackgroundColor(getResources().getColor(R.color.black));
        brush_width_tab.setBackgroundColor(getResources().getColor(R.color.black));
        brush_height_tab.setBackgroundColor(getResources().getColor(R.color.black));
        hardness_tab.setBackgroundColor(getResources().getColor(R.color.black));
        radius_tab.setBackgroundColor(getResources().getColor(R.color.black));
        movement_layout.setVisibility(View.GONE);
        width_layout.setVisibility(View.GONE);
        height_layout.setVisibility(View.GONE);
        hardness_layout.setVisibility(View.GONE);
        radius_layout.setVisibility(View.GONE);
    }

    /**
     * Requests an ad only while adShowing is false. The close button listener is attached either
     * way.
     */
    private void initAd() {

        final RelativeLayout adsContainer = findViewById(R.id.adsContainer);
        ImageView closeButton = findViewById(R.id.closeAd);

        if (!adShowing) {

            final AdView adView = findViewById(R.id.adView);

            // Marks the given id as a test device for this request.
            final AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();

            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    adsContainer.setVisibility(View.VISIBLE);

                    // Hide the ad again after ten seconds
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Runs 10000 ms (10 s) after each successful load. A later load
                            // schedules another hide.
                            adsContainer.setVisibility(View.GONE);
                            adShowing = false;
                        }
                    }, 10000);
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

                @Override
                public void onAdClosed() {
                    // Reloads with the same request as soon as the user closes the ad.
                    adView.loadAd(adRequest);
                }
            });

            adView.loadAd(adRequest);
        }

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adsContainer.setVisibility(View.GONE);
                adShowing = false;
            }
        });

    }

    private void initUI() {

        // Resolves to <external storage>/Dorbenix/projects/1/.temp. mkdirs also creates any missing
        // parent folders; its result is not checked.
        File projectTempDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Dorbenix/" + PROJECTSFOLDER + File.separator + PROJECTDIR + File.separator + PROJECTTEMPFOLDER);

        if (!projectTempDir.exists()) {
            projectTempDir.mkdirs();
        }

        // Hides the emboss button on API 26 and above (SDK_INT > 25).
        if (Build.VERSION.SDK_INT > 25) {
            final RelativeLayout embossButton = (RelativeLayout) findViewById(R.id.EmbossButton);
            embossButton.setVisibility(View.GONE);
        }

        boolean canUndo = canvasView.undoVar();

        // Full opacity means there is something to undo. Half opacity shows that undo is
        // unavailable.
        if (canUndo) {
            undoBtn.setAlpha(1.0f);
        } else {
            undoBtn.setAlpha(0.5f);
        }

        // -1 means no Persian or English font is selected.
        StringHolder.mSelectedFAItem = -1;
        StringHolder.mSelectedENItem = -1;

        showedHelp(TypoGraphy.ObjectTools);

        blackView.getBackground().setAlpha(SplashActivity.blackViewAlpha);

        showSizeTools(false);

        toolsObjectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (toolsObjectContainer.getVisibility() == View.GONE) {
                    toolsObjectContainer.setVisibility(View.VISIBLE);
                    toolsObjectButton.setBackgroundColor(getResources().getColor(R.color.black));
                    objecttoolsbox = true;
                } else {
                    toolsObjectContainer.setVisibility(View.GONE);
                    toolsObjectButton.setBackgroundColor(0);
                    objecttoolsbox = false;

                }
            }
        });

        toolsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (toolsContainer.getVisibility() == View.GONE) {
                    toolsContainer.setVisibility(View.VISIBLE);
                    toolsButton.setBackgroundColor(getResources().getColor(R.color.black));
                    toolsbox = true;
                } else {
                    toolsContainer.setVisibility(View.GONE);
                    toolsButton.setBackgroundColor(0);
                    toolsbox=false;

                }
            }
        });

        // Every tool panel starts hidden. Tabs open them through onClick.
        showBackgroundTools(false);
        showStickerTools(false);
        showDrawStickerTools(false);
        showShapeStickerTools(false);
        canvasView.setConstrained(true);
        canvasView.setOnStickerOperationListener(onStickerOperationListener);

        objectSTab.setOnClickListener(this);
        textTab.setOnClickListener(this);
        backgroundTab.setOnClickListener(this);
        stickerTab.setOnClickListener(this);

    }

    /**
     * Sends one form field, "data", holding the JSON text. Example:
     * {"action":"getStickerFile","limit":20,"offset":0,"gid":3}. The loading bar stays visible
     * until the callback runs. On failure only the stack trace is printed and no error text is
     * shown.
     */
    private void loadStickerData(int limit, int offset, int gid) {

        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("action", "getStickerFile");
        jsonObject.addProperty("limit", limit);
        jsonObject.addProperty("offset", offset);
        jsonObject.addProperty("gid", gid);

        loadingBar.setVisibility(View.VISIBLE);

        Ion.with(AxNeveshteh.this)
                .load(TypoGraphy.URL)
                .setBodyParameter("data", jsonObject.toString())
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        loadingBar.setVisibility(View.GONE);
                        if (result != null) {
                            parsStickerData(result);
                            Log.d("GHGH", result.toString());
                        } else {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Same request shape as loadStickerData, but without gid. Failure also shows errorTextView.
     */
    private void loadStickerGroupData(int limit, int offset) {

        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("action", "getStickerGroup");
        jsonObject.addProperty("limit", limit);
        jsonObject.addProperty("offset", offset);

        loadingBar.setVisibility(View.VISIBLE);

        Ion.with(AxNeveshteh.this)
                .load(TypoGraphy.URL)
                .setBodyParameter("data", jsonObject.toString())
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        loadingBar.setVisibility(View.GONE);

                        if (result != null) {
                            parsStickerGroupData(result);
                        } else {
                            e.printStackTrace();
                            loadingBar.setVisibility(View.GONE);
                            errorTextView.setVisibility(View.VISIBLE);
                        }

                    }
                });

    }

    /**
     * One 9-value array per sticker, matched to the sticker list by index.
     */
    List<float[]> matrices = new ArrayList<>();

    /**
     * Restores each sticker's matrix from matrices. It does nothing while matrices is empty.
     * Otherwise matrices needs at least as many entries as there are stickers, and each array must
     * hold at least 9 values for Matrix.setValues.
     */
    private void loadValues(){

        Log.d("valuesX", "load");

        for (int i = 0; i < canvasView.getStickersList().size(); i++){

            Log.d("valuesX", "load "+i);

            Matrix matrix = ((Sticker) canvasView.getStickersList().get(i)).getMatrix();

            if (matrices.size()>0){
                Log.d("valuesX", "load values");
                matrix.setValues(matrices.get(i));
                ((Sticker) canvasView.getStickersList().get(i)).getMatrix().set(matrix);
                canvasView.invalidate();
            }
        }
    }

}
