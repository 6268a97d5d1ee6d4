package com.dorbenix.android;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dorbenix.android.sticker.Sticker;
import com.dorbenix.android.sticker.StickerView;
import com.dorbenix.android.sticker.TextSticker;
import com.dorbenix.android.utils.RatioRelativeLayout;
import com.dorbenix.android.utils.StickerGroupAdapter;
import com.dorbenix.android.utils.StickerGroupModel;
import com.dorbenix.android.utils.StickerViewAdapter;
import com.dorbenix.android.utils.StickerViewModel;
import com.dorbenix.android.utils.Utils;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;
import org.json.JSONException;
import org.json.JSONObject;

public class AxNeveshteh extends AppCompatActivity implements
        View.OnClickListener {
    private ProgressDialog pd;

    private StickerViewAdapter stickerAdapter;
    private StickerGroupAdapter adapter;

    Sticker selectedSticker;

    /**
     * Nine matrix values for the selected sticker, written back by onBackEditEraser.
     */
    float[] savedMatrixValues;

    boolean stickerFlipped;

    @BindView(R.id.color_holder)
    CustomImageView colorHolder;

    @BindView(R.id.eraser_to_panel)
    LinearLayout eraser_to_panel;

    @BindView(R.id.eraser_bottom_panel)
    View eraser_bottom_panel;

    @BindView(R.id.cover_iv)
    ImageView cover_iv;

    @BindView(R.id.gpuimage)
    GPUImageView gpuImageView;

    @BindView(R.id.percentFrameLayout)
    RatioRelativeLayout percentFrameLayout;

    @BindView(R.id.canvasView)
    StickerView canvasView;
    LinearLayout.LayoutParams layoutParams;

    private TextSticker tv_sticker;

    float storedValue;
    float offsetX = 0.0f;
    float offsetY = 0.0f;

    private int selectedEffect = 0;
    private int selectedShader = 0;
    private int selectedGrain = 0;
    private int selectedSun = 0;
    private int selectedBokeh = 0;
    private int selectedGradient = 0;
    private int selectedCover = 0;
    private boolean bgOpacityActive;
    private boolean bgBokehActive;
    private boolean bgShadeActive;
    private boolean bgSunActive;
    private boolean bgGrainActive;
    private boolean bgGradActive;
    private boolean bgBlendPhotoActive;

    /**
     * These start at the same values resetPhotoItems restores, so a reset returns every adjustment
     * to its starting state.
     */
    private float FLOAT_HUE = 0.0f;
    private float FLOAT_GAMMA = 1.0f;
    private float FLOAT_CONTRAST = 1.0f;
    private float FLOAT_BRIGHTNESS = 0.0f;
    private float FLOAT_SHARPNESS = 0.0f;
    private float FLOAT_BLUR = 0.0f;
    private float FLOAT_SATURATION = 1.0f;
    private float FLOAT_VIGNETTE = 1.0f;
    private float FLOAT_EXPOSURE = 0.0f;
    private float FLOAT_RED_COLOR = 1.0f;
    private float FLOAT_GREEN_COLOR = 1.0f;
    private float FLOAT_BLUE_COLOR = 1.0f;
    private Bitmap blendPhotoImage;
    private GPUImageGaussianBlurFilter blurAdjustFilter;
    private GPUImageSharpenFilter sharpnessAdjustFilter;
    private GPUImageSaturationFilter saturationAdjustFilter;
    private GPUImageBrightnessFilter brightnessAdjustFilter;
    private GPUImageExposureFilter exposureAdjustFilter;
    private GPUImageGammaFilter gammaAdjustFilter;
    private GPUImageContrastFilter contrastAdjustFilter;
    private GPUImageVignetteFilter vignetteAdjustFilter;
    private GPUImageHueFilter hueAdjustFilter;
    private GPUImageRGBFilter rgbAdjustFilter;

    /**
     * Joined as "/Dorbenix/projects/1/.temp/" to build the paths stored for saved background and
     * blend images.
     */
    private String PROJECTSFOLDER = "projects";
    private String PROJECTDIR = "1";
    private String PROJECTTEMPFOLDER = ".temp";
    Bitmap overlayBitmap;


    /**
     * Holds one nine-value matrix per sticker, in the order of canvasView's sticker list;
     * saveValues refills it.
     */
    List<float[]> matrices = new ArrayList<>();

    /**
     * Restores the selected sticker to the matrix captured in savedMatrixValues before eraser mode
     * was entered. selectedSticker, savedMatrixValues and tv_sticker must all be set before this
     * runs.
     */
    private void onBackEditEraser() {
        Matrix matrix = selectedSticker.getMatrix();
        matrix.setValues(savedMatrixValues);
        selectedSticker.getMatrix().set(matrix);
        // A sticker flipped for erasing is flipped again here, so it leaves eraser mode facing the
        // way it entered.
        if (stickerFlipped) {
            canvasView.flip(selectedSticker, 0);
            canvasView.invalidate();
        }
        // Eraser panels are hidden before the sticker tools come back, so the two panel sets never
        // show at once.
        eraser_to_panel.setVisibility(View.GONE);
        eraser_bottom_panel.setVisibility(View.GONE);
        showStickerTools(true);
        tv_sticker.setEraserMode(false);
        canvasView.setEraserMode(false);
        canvasView.invalidate();
    }

    /**
     * Draws bmp2 over bmp1 at the origin with no scaling. The result takes bmp1's size and config,
     * so any part of bmp2 outside bmp1's bounds is cut off.
     */
    private Bitmap overlay(Bitmap bmp1, Bitmap bmp2) {
        Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bmp1, new Matrix(), null);
        canvas.drawBitmap(bmp2, new Matrix(), null);
        return bmOverlay;
    }

    private void parsData(JsonObject resObj) {
        // A missing "fonts", "url" or "name" field ends parsing silently through the
        // NullPointerException catch below.
        try {
            JsonArray arrJsonFonts = resObj.get("fonts").getAsJsonArray();

            if (arrJsonFonts.size() != 0) {
                String[] arrUrlFonts = new String[arrJsonFonts.size()];
                for (int i = 0; i < arrJsonFonts.size(); i++) {
                    JsonObject fontObj = arrJsonFonts.get(i).getAsJsonObject();
                    // Each entry is the base url with the file name appended directly, so the
                    // "url" value must already end with its separator.
                    arrUrlFonts[i] = fontObj.get("url").getAsString() + fontObj.get("name").getAsString();
                    Log.d("URLS1", arrUrlFonts[i]);
                }
                ArrayList<String> fontsAvailable = Utils.getEnglishFontsFromSd(AxNeveshteh.this);
                Log.d("URLS1", arrUrlFonts.length + " fonthaye online" + arrJsonFonts.size() + " font moojood dar sd: " + fontsAvailable.size());
                if (arrUrlFonts.length == arrJsonFonts.size()) {
                    // Downloads start only when the count of fonts on the SD card differs from the
                    // count listed online. File names are not compared, so equal counts skip the
                    // download.
                    if (fontsAvailable.size() != arrJsonFonts.size()) {
                        Log.d("URLS2", arrUrlFonts.length + "");
                        downloadImageFromUrl(arrUrlFonts);
                    }
                }
            }

        } catch (NullPointerException e) {
        }
    }

    /**
     * A false "status" only logs the "error" text. Nothing here catches exceptions, so a missing
     * field throws out of this method.
     */
    private void parsStickerData(JsonObject resObj) {
        boolean isError = !resObj.get("status").getAsBoolean();

        if (isError) {
            Log.d("SG", resObj.get("error").getAsString());
        } else {
            JsonArray arrJsonStickers = resObj.get("data").getAsJsonArray();
            if (arrJsonStickers.size() != 0) {
                for (int i = 0; i < arrJsonStickers.size(); i++) {
                    JsonObject stickerObj = arrJsonStickers.get(i).getAsJsonObject();
                    StickerViewModel stickerViewModel = new StickerViewModel();
                    stickerViewModel.id = stickerObj.get("id").getAsInt();
                    stickerViewModel.name = stickerObj.get("name").getAsString();
                    stickerViewModel.url = stickerObj.get("url").getAsString();
                    stickerViewModel.gid = stickerObj.get("gid").getAsInt();
                    stickerViewModel.count = stickerObj.get("count").getAsInt();

                    stickerAdapter.add(stickerViewModel);
                }

                // The adapter is notified once after the loop rather than once per item. An empty
                // "data" array skips the notify.
                stickerAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Same rules as parsStickerData: a false "status" only logs, a missing field throws, and the
     * adapter is notified once.
     */
    private void parsStickerGroupData(JsonObject resObj) {
        boolean isError = !resObj.get("status").getAsBoolean();

        if (isError) {
            Log.d("SG", resObj.get("error").getAsString());
        } else {
            JsonArray arrJsonStickerCategories = resObj.get("data").getAsJsonArray();

            if (arrJsonStickerCategories.size() != 0) {
                for (int i = 0; i < arrJsonStickerCategories.size(); i++) {
                    JsonObject categoryObj = arrJsonStickerCategories.get(i).getAsJsonObject();
                    StickerGroupModel stickerMenuCatModel = new StickerGroupModel();
                    stickerMenuCatModel.id = categoryObj.get("id").getAsInt();
                    stickerMenuCatModel.name = categoryObj.get("name").getAsString();
                    stickerMenuCatModel.url = categoryObj.get("url").getAsString();

                    adapter.add(stickerMenuCatModel);
                }

                adapter.notifyDataSetChanged();
            }
        }
    }

    int randomResult;

    /**
     * Returns a value from min to max inclusive; for min 1 and max 3, nextInt(3) gives 0 to 2, and
     * adding 1 gives 1 to 3. max must not be below min, or the bound is zero or negative and
     * nextInt throws IllegalArgumentException.
     */
    private int randInt(int min, int max) {

        Random rand = new Random();

        // nextInt is normally exclusive of the top value,
        // so add 1 to make it inclusive
        Log.d("random", (rand.nextInt((max - min) + 1) + min) + "");

        return rand.nextInt((max - min) + 1) + min;
    }

    /**
     * Returns every effect, overlay and adjustment to its starting state. The float fields are
     * reset before the filters are rebuilt, because each new filter is built from them.
     */
    private void resetPhotoItems() {
        selectedEffect = 0;
        selectedGradient = 0;
        selectedSun = 0;
        selectedGrain = 0;
        selectedShader = 0;
        selectedBokeh = 0;
        selectedCover = 0;
        SplashActivity.floatCover = 0;
        bgBokehActive = false;
        bgShadeActive = false;
        bgSunActive = false;
        bgGrainActive = false;
        bgGradActive = false;
        bgOpacityActive = false;
        bgBlendPhotoActive = false;
        // SCREEN blending leaves the base image unchanged wherever the overlay is black, so each
        // overlay slot gets this bitmap instead of being emptied.
        Bitmap originalClearBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.blackview);
        gpuImageView.setBlendOverlay(originalClearBitmap, PorterDuff.Mode.SCREEN);
        gpuImageView.setBokehOverlay(originalClearBitmap, PorterDuff.Mode.SCREEN);
        gpuImageView.setShadeOverlay(originalClearBitmap, PorterDuff.Mode.SCREEN);
        gpuImageView.setSunOverlay(originalClearBitmap, PorterDuff.Mode.SCREEN);
        gpuImageView.setGrainOverlay(originalClearBitmap, PorterDuff.Mode.SCREEN);
        gpuImageView.setGradientOverlay(originalClearBitmap, PorterDuff.Mode.SCREEN);
        // floatCover was set to 0 above, and resource id 0 leaves the cover view with no image.
        cover_iv.setImageResource(SplashActivity.floatCover);
        blendPhotoImage = null;
        FLOAT_HUE = 0.0f;
        FLOAT_GAMMA = 1.0f;
        FLOAT_CONTRAST = 1.0f;
        FLOAT_BRIGHTNESS = 0.0f;
        FLOAT_SHARPNESS = 0.0f;
        FLOAT_BLUR = 0.0f;
        FLOAT_SATURATION = 1.0f;
        FLOAT_VIGNETTE = 1.0f;
        FLOAT_EXPOSURE = 0.0f;
        FLOAT_RED_COLOR = 1.0f;
        FLOAT_GREEN_COLOR = 1.0f;
        FLOAT_BLUE_COLOR = 1.0f;
        contrastAdjustFilter = new GPUImageContrastFilter(FLOAT_CONTRAST);
        PointF centerPoint = new PointF();
        centerPoint.x = 0.5f;
        centerPoint.y = 0.5f;
        vignetteAdjustFilter = new GPUImageVignetteFilter(centerPoint, new float[]{0.0f, 0.0f, 0.0f}, FLOAT_VIGNETTE, 1.0f);
        gammaAdjustFilter = new GPUImageGammaFilter(FLOAT_GAMMA);
        exposureAdjustFilter = new GPUImageExposureFilter(FLOAT_EXPOSURE);
        brightnessAdjustFilter = new GPUImageBrightnessFilter(FLOAT_BRIGHTNESS);
        saturationAdjustFilter = new GPUImageSaturationFilter(FLOAT_SATURATION);
        sharpnessAdjustFilter = new GPUImageSharpenFilter(FLOAT_SHARPNESS);
        blurAdjustFilter = new GPUImageGaussianBlurFilter(FLOAT_BLUR);
        hueAdjustFilter = new GPUImageHueFilter(FLOAT_HUE);
        rgbAdjustFilter = new GPUImageRGBFilter(FLOAT_RED_COLOR, FLOAT_GREEN_COLOR, FLOAT_BLUE_COLOR);
        // A plain GPUImageFilter passes the image through unchanged, dropping any effect chosen
        // before the reset.
        switchFilterTo(new GPUImageFilter());
        checkAllFilters();
        checkActiveItems();
    }

    /**
     * Keeps the aspect ratio. The side picked by the box's shape is kept, and the other side
     * follows from the ratio. A 400x200 image into 300x100 gives 200x100; into 100x300 it gives
     * 100x50. The result can be larger than the box: 400x100 into 300x100 stays 400x100.
     */
    private static Bitmap resize(Bitmap image, int desiredWidth, int desiredHeight) {
        if (desiredHeight > 0 && desiredWidth > 0) {
            float ratio = (float) image.getWidth() / (float) image.getHeight();
            if ((float) desiredWidth / (float) desiredHeight > 1) {
                // Width Calculation
                desiredWidth = (int) (ratio * desiredHeight);
            } else {
                // Height
                desiredHeight = (int) (desiredWidth / ratio);
            }
            // The int casts truncate. A very wide or tall image can give a side of 0, and
            // createScaledBitmap then throws.
            return Bitmap.createScaledBitmap(image, desiredWidth, desiredHeight, true);
        }
        // Zero or negative targets return the same Bitmap object, not a copy.
        return image;
    }

    /**
     * Writes "bgPhoto" as a path under /Dorbenix, or an empty string when there is no original
     * photo. A JSONException is only logged, leaving the key unset.
     */
    private void saveBG2SDCard(JSONObject data) {

        try {
            if (SplashActivity.orginalPhoto != null) {
                SaveImage(SplashActivity.orginalPhoto);
                data.put("bgPhoto", "/Dorbenix/" + PROJECTSFOLDER + File.separator + PROJECTDIR + File.separator + PROJECTTEMPFOLDER + "/background.jpg");
            } else {
                data.put("bgPhoto", "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same rules as saveBG2SDCard, for the blend image under "bgBlendPhoto".
     */
    private void saveBlend2SDCard(JSONObject data) {

        try {
            if (blendPhotoImage != null) {

                SaveBlendImage(blendPhotoImage);

                data.put("bgBlendPhoto", "/Dorbenix/" + PROJECTSFOLDER + File.separator + PROJECTDIR + File.separator + PROJECTTEMPFOLDER + "/blend.jpg");
            } else {
                data.put("bgBlendPhoto", "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * isDataNeeded saves the project behind a dialog the user cannot cancel. isProcessNeeded
     * offers the quality choice that leads to ResultActivity. Either or both may be set.
     */
    private void saveProceed(boolean isProcessNeeded, boolean isDataNeeded) {

        if (isDataNeeded) {

            pd = new ProgressDialog(this);
            pd.setMessage(getResources().getString(R.string.savingproject));
            pd.setCancelable(false);
            pd.show();
            new saveProject().execute("");

            overlayBitmap = takeScreenshot(percentFrameLayout);

            try {
                // capture() can throw InterruptedException, so the image save is skipped and the
                // error only logged when it does.
                SaveImageAsync saveImageAsync = new SaveImageAsync(this, gpuImageView.capture(), false, false, false);
                saveImageAsync.execute();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (isProcessNeeded) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LinearLayout dialogView = (LinearLayout) View.inflate(this, R.layout.quality_dialog, null);

            ImageView uhd_iv = (ImageView) dialogView.findViewById(R.id.uhd_iv);
            ImageView qhd_iv = (ImageView) dialogView.findViewById(R.id.qhd_iv);
            ImageView fhd_iv = (ImageView) dialogView.findViewById(R.id.fhd_iv);

            fhd_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The three quality buttons differ only in this save factor: 1 here, 2 for qhd
                    // and 4 for uhd.
                    canvasView.setXforSave(1.0f);
                    SplashActivity.clickForShowAds = SplashActivity.maxClickForShowAds;

                    // With the photo view visible, the captured photo and its layout params are
                    // handed on. Otherwise only the background color is passed, marked by isColor.
                    if (gpuImageView.getVisibility() == View.VISIBLE) {

                        try {
                            SplashActivity.isColor = false;
                            SplashActivity.isGrad = false;
                            SplashActivity.bg = gpuImageView.capture();
                            SplashActivity.fg = canvasView.createBitmap();

                            SplashActivity.backParams = gpuImageView.getLayoutParams();
                            SplashActivity.forgParams = canvasView.getLayoutParams();

                            startActivity(new Intent(AxNeveshteh.this,
                                    ResultActivity.class));
                        } catch (Exception e) {
                            e.printStackTrace();
                            // If capture fails, a toast is shown and ResultActivity is not
                            // started.
                            Toast.makeText(AxNeveshteh.this,
                                    getResources().getString(R.string.toast_error),
                                    Toast.LENGTH_LONG).show();
                        }
                    } else {
                        SplashActivity.isColor = true;
                        SplashActivity.bgColor = colorHolder.getBackgroundColor();
                        SplashActivity.fg = canvasView.createBitmap();
                        startActivity(new Intent(AxNeveshteh.this,
                                ResultActivity.class));
                    }

                    // saveMode is set to 2 whichever branch ran, after startActivity has been
                    // called.
                    SplashActivity.saveMode = 2;
                }
            });

            qhd_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    canvasView.setXforSave(2.0f);
                    SplashActivity.clickForShowAds = SplashActivity.maxClickForShowAds;

                    if (gpuImageView.getVisibility() == View.VISIBLE) {

                        try {
                            SplashActivity.isColor = false;
                            SplashActivity.isGrad = false;
                            SplashActivity.bg = gpuImageView.capture();
                            SplashActivity.fg = canvasView.createBitmap();


                            SplashActivity.backParams = gpuImageView.getLayoutParams();
                            SplashActivity.forgParams = canvasView.getLayoutParams();

                            startActivity(new Intent(AxNeveshteh.this,
                                    ResultActivity.class));
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(AxNeveshteh.this,
                                    getResources().getString(R.string.toast_error),
                                    Toast.LENGTH_LONG).show();
                        }
                    } else {
                        SplashActivity.isColor = true;
                        SplashActivity.bgColor = colorHolder.getBackgroundColor();
                        SplashActivity.fg = canvasView.createBitmap();
                        startActivity(new Intent(AxNeveshteh.this,
                                ResultActivity.class));
                    }

                    SplashActivity.saveMode = 2;
                }
            });

            uhd_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    canvasView.setXforSave(4.0f);
                    SplashActivity.clickForShowAds = SplashActivity.maxClickForShowAds;


                    if (gpuImageView.getVisibility() == View.VISIBLE) {

                        try {
                            SplashActivity.isColor = false;
                            SplashActivity.isGrad = false;
                            SplashActivity.bg = gpuImageView.capture();
                            SplashActivity.fg = canvasView.createBitmap();

                            SplashActivity.backParams = gpuImageView.getLayoutParams();
                            SplashActivity.forgParams = canvasView.getLayoutParams();

                            startActivity(new Intent(AxNeveshteh.this,
                                    ResultActivity.class));
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(AxNeveshteh.this,
                                    getResources().getString(R.string.toast_error),
                                    Toast.LENGTH_LONG).show();
                        }
                    } else {
                        SplashActivity.isColor = true;
                        SplashActivity.bgColor = colorHolder.getBackgroundColor();
                        SplashActivity.fg = canvasView.createBitmap();
                        startActivity(new Intent(AxNeveshteh.this,
                                ResultActivity.class));
                    }

                    SplashActivity.saveMode = 2;
                }
            });

            builder.setView(dialogView);
            builder.setTitle(R.string.choosequality)
                    .setCancelable(true);
            AlertDialog dialog = builder.create();
            dialog.show();
        }

    }

    /**
     * Rebuilds matrices from scratch, so it always holds exactly one entry per current sticker.
     */
    private void saveValues() {

        Log.d("valuesX", "save");

        matrices.clear();

        for (int i = 0; i < canvasView.getStickersList().size(); i++) {
            float[] stickersMatrixValues = new float[9];
            Sticker sticker = (Sticker) canvasView.getStickersList().get(i);
            sticker.getMatrix().getValues(stickersMatrixValues);
            // The nine entries are listed in the slot order Matrix.setValues expects, so a stored
            // entry can be written straight back into a sticker's matrix.
            float[] matrixValues = {
                    getScaleX(sticker), getSkewX(sticker), getTranslateX(sticker),
                    getSkewY(sticker), getScaleY(sticker), getTranslateY(sticker),
                    getMPERSP_0(sticker), getMPERSP_1(sticker), getMPERSP_2(sticker)};
            matrices.add(matrixValues);
            Log.d("valuesX", "save " + i);
        }
    }

}
