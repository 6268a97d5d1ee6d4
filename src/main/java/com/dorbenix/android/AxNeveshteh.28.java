package com.dorbenix.android;
import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import com.dorbenix.android.sticker.DrawableSticker;
import com.dorbenix.android.sticker.ShapeSticker;
import com.dorbenix.android.sticker.Sticker;
import com.dorbenix.android.sticker.StickerView;
import com.dorbenix.android.sticker.TextSticker;
import com.dorbenix.android.utils.FontAdapter;
import com.dorbenix.android.utils.Utils;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AxNeveshteh extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.canvasView)
    StickerView canvasView;
    @BindView(R.id.gpuimage)
    GPUImageView gpuImageView;

    float offsetX = 0, lastTouchX = 0, lastTouchY = 0;
    float originalShaderSize;
    private List<Sticker> lockstickers = new ArrayList<>();
    private int selectedEffect = 0;
    private int selectedShader = 0;
    private int selectedGrain = 0;
    private int selectedSun = 0;
    private int selectedBokeh = 0;
    private int selectedGradient = 0;
    private int selectedCover = 0;
    private int selectedBlendMode = 0;

    /**
     * These start values are what a project saves when nothing has been adjusted. Hue, brightness,
     * sharpness, blur and exposure start at 0.0, and the remaining values start at 1.0.
     */
    private float FLOAT_HUE = 0.0F, FLOAT_GAMMA = 1.0F, FLOAT_CONTRAST = 1.0F, FLOAT_BRIGHTNESS = 0.0F, FLOAT_SHARPNESS = 0.0F, FLOAT_BLUR = 0.0F, FLOAT_SATURATION = 1.0F, FLOAT_VIGNETTE = 1.0F, FLOAT_EXPOSURE = 0.0F,
            FLOAT_RED_COLOR = 1.0F, FLOAT_GREEN_COLOR = 1.0F, FLOAT_BLUE_COLOR = 1.0F;

    private String PROJECTSFOLDER = "projects";
    private String PROJECTDIR = "1";
    private String PROJECTTEMPFOLDER = ".temp";
    private float densityDpi, scaledDensity;
    private int mWidth, mHeight;
    float bg;
    /**
     * Saved as "bg". It starts at mode 3 until another background mode is chosen.
     */
    private int whichBackgroundModeSelected = 3;
    private FontAdapter persianFontAdapter, myFontAdapter, englishFontAdapter;
    @BindView(R.id.color_holder)
    CustomImageView colorHolder;
    private ProgressDialog pd;

    /**
     * doInBackground builds the JSON string on a worker thread. onPostExecute receives that string
     * on the main thread and writes it.
     */
    private class saveProject extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... paths) {
            return buildProjectJson(paths);
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            onProgressUpdate2(values);
        }

        @Override
        protected void onPostExecute(String result) {
            writeProjectFile(result);
        }

        protected String buildProjectJson(String... paths) {
            JSONObject mainJsonObject = new JSONObject();
            JSONObject jsonMain = new JSONObject();

            // A JSONException or IOException anywhere below stops the build. Both top-level keys
            // are added only at the very end, so a failure returns "{}" and an empty project file
            // is saved.
            try {

                //----------- write project metadata ---------------

                jsonMain.put("type", "axneveshte");
                // Crop mode and ratio come from static state in SplashActivity, read at save time.
                jsonMain.put("ratio", SplashActivity.cropMode);
                jsonMain.put("ratioX", SplashActivity.cropRatioX);
                jsonMain.put("ratioY", SplashActivity.cropRatioY);
                jsonMain.put("bg", whichBackgroundModeSelected);
                // Receives jsonMain and may add keys to it. JSONObject.put replaces existing
                // values, so any key it writes that is also written below is overwritten by the
                // later value.
                saveBG2SDCard(jsonMain);
                jsonMain.put("density", densityDpi);
                jsonMain.put("scaledDensity", scaledDensity);
                jsonMain.put("width", mWidth);
                jsonMain.put("height", mHeight);
                jsonMain.put("bgColor", colorHolder.getBackgroundColor());
                // The gradient colors are whatever the SplashActivity statics hold when the
                // project is saved.
                jsonMain.put("gradientFirstColor", SplashActivity.COLORORANGE);
                jsonMain.put("gradientSecondColor", SplashActivity.COLORRED);
                jsonMain.put("selectedGradient", selectedGradient);
                jsonMain.put("selectedSun", selectedSun);
                jsonMain.put("selectedGrain", selectedGrain);
                jsonMain.put("selectedShader", selectedShader);
                jsonMain.put("selectedBokeh", selectedBokeh);
                jsonMain.put("selectedCover", selectedCover);
                jsonMain.put("selectedEffect", selectedEffect);
                jsonMain.put("blackViewAlpha", SplashActivity.blackViewAlpha);
                jsonMain.put("blackViewColor", SplashActivity.blackViewColor);
                jsonMain.put("selectedBlendMode", selectedBlendMode);
                // Layer alphas are read back from the GPU view, so the saved values match what is
                // currently rendered.
                jsonMain.put("selectedGradientAlpha", gpuImageView.getGradientAlpha());
                jsonMain.put("selectedSunAlpha", gpuImageView.getSunAlpha());
                jsonMain.put("selectedGrainAlpha", gpuImageView.getGrainAlpha());
                jsonMain.put("selectedShaderAlpha", gpuImageView.getShadeAlpha());
                jsonMain.put("selectedBokehAlpha", gpuImageView.getBokehAlpha());
                jsonMain.put("selectedBlendModeAlpha", gpuImageView.getBlendAlpha());
                jsonMain.put("floatHue", FLOAT_HUE);
                jsonMain.put("floatGamma", FLOAT_GAMMA);
                jsonMain.put("floatContrast", FLOAT_CONTRAST);
                jsonMain.put("floatBrightness", FLOAT_BRIGHTNESS);
                jsonMain.put("floatSharpness", FLOAT_SHARPNESS);
                jsonMain.put("floatBlur", FLOAT_BLUR);
                jsonMain.put("floatSaturation", FLOAT_SATURATION);
                jsonMain.put("floatVignette", FLOAT_VIGNETTE);
                jsonMain.put("floatExposure", FLOAT_EXPOSURE);
                jsonMain.put("floatRedColor", FLOAT_RED_COLOR);
                jsonMain.put("floatGreenColor", FLOAT_GREEN_COLOR);
                jsonMain.put("floatBlueColor", FLOAT_BLUE_COLOR);
                saveBlend2SDCard(jsonMain);

                // Locale.ENGLISH keeps the time in ASCII digits on any device locale. Example
                // "lastedit": "<date>  /  14:05".
                String pattern = "HH:mm";
                SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.ENGLISH);
                String time = sdf.format(new Date()).toString();
                String dateTime = Utils.getCurrentShamsidate() + "  /  " + time;
                jsonMain.put("lastedit", dateTime);
                // Orientation codes 0 to 7 are part of the saved format. An unknown orientation
                // falls back to 0, which is also the code for BOTTOM_TOP. The key keeps its
                // spelling "gradientOrientaion", and renaming it changes the file format.
                switch (SplashActivity.GRADIENTDORIENTATION) {
                    case BOTTOM_TOP:
                        jsonMain.put("gradientOrientaion", 0);
                        break;
                    case TOP_BOTTOM:
                        jsonMain.put("gradientOrientaion", 1);
                        break;
                    case LEFT_RIGHT:
                        jsonMain.put("gradientOrientaion", 2);
                        break;
                    case RIGHT_LEFT:
                        jsonMain.put("gradientOrientaion", 3);
                        break;
                    case TL_BR:
                        jsonMain.put("gradientOrientaion", 4);
                        break;
                    case BL_TR:
                        jsonMain.put("gradientOrientaion", 5);
                        break;
                    case BR_TL:
                        jsonMain.put("gradientOrientaion", 6);
                        break;
                    case TR_BL:
                        jsonMain.put("gradientOrientaion", 7);
                        break;
                    default:
                        jsonMain.put("gradientOrientaion", 0);
                        break;
                }
                jsonMain.put("gradientDrawable", SplashActivity.GRADIENTDRAWABLE);
                jsonMain.put("gradientRadius", SplashActivity.GRADIENTRADIUS);
                jsonMain.put("gradientOpacity", SplashActivity.GRADIENTDOPACITY);

                /// Sticker
                JSONArray jsonArray = new JSONArray();  // JSONArray contains sticker JSONObjects

                // "id" is the position in the sticker list, so ids follow the stacking order of
                // the stickers. A sticker that matches none of the three types below is saved with
                // only its id.
                for (int i = 0; i < canvasView.getStickerCount(); i++) {

                    JSONObject jsonStickers = new JSONObject();
                    jsonStickers.put("id", i);
                    // Type codes written to "childtype": 1 for text, 2 for drawable, 3 for shape.
                    // Text and shape are tested before drawable, so an object matching more than
                    // one type is saved as the first match.
                    if (canvasView.getStickersList().get(i) instanceof TextSticker) {
                        TextSticker textSticker = (TextSticker) canvasView.getStickersList().get(i);
                        jsonStickers.put("childtype", 1);
                        jsonStickers.put("text", textSticker.getText());
                        // Lock state is stored as membership in lockstickers, which is tested with
                        // contains().
                        jsonStickers.put("islocked", lockstickers.contains(textSticker));
                        jsonStickers.put("stickerTag",textSticker.getTag());
                        jsonStickers.put("textColor", textSticker.getTextColor());
                        jsonStickers.put("textSize",textSticker.getTextSize());
                        jsonStickers.put("textHighlightColor", textSticker.getHighlightColor());
                        jsonStickers.put("textHighlightAlpha", textSticker.getHighlightAlpha());
                        jsonStickers.put("textHighlightActive", textSticker.getActiveHighlight());
                        String fontFname = null;

                        // Alignment codes: 1 center, 2 opposite, 3 normal. There is no default
                        // branch, so any other value leaves "textAlign" out of the object.
                        switch (textSticker.getTextAlign()) {
                            case ALIGN_CENTER:
                                jsonStickers.put("textAlign", 1);
                                break;
                            case ALIGN_OPPOSITE:
                                jsonStickers.put("textAlign", 2);
                                break;
                            case ALIGN_NORMAL:
                                jsonStickers.put("textAlign", 3);
                                break;
                        }
                        // Font priority: an explicit typeface name wins. Otherwise the Persian,
                        // English and "my" font indices are checked in that order, and each later
                        // index that is not -1 overwrites "textTypeface" and fontFname. With all
                        // three set, the "my" font is saved.
                        if (textSticker.getTypefaceName() != null) {
                            jsonStickers.put("textTypeface", textSticker.getTypefaceName());
                        } else {
                            if (textSticker.getFaTypefaceItem() != -1) {
                                jsonStickers.put("textTypeface", persianFontAdapter.fontList.get(textSticker.getFaTypefaceItem()).toString().replace("fontper/", ""));
                                fontFname = persianFontAdapter.fontList.get(textSticker.getFaTypefaceItem()).toString();
                            }
                            if (textSticker.getEnTypefaceItem() != -1) {
                                jsonStickers.put("textTypeface", englishFontAdapter.fontList.get(textSticker.getEnTypefaceItem()).toString().replace("fonteng/", ""));
                                fontFname = englishFontAdapter.fontList.get(textSticker.getEnTypefaceItem()).toString();
                            }
                            if (textSticker.getMyTypefaceItem() != -1) {
                                jsonStickers.put("textTypeface", myFontAdapter.fontList.get(textSticker.getMyTypefaceItem()).toString().replace("fonteng/", ""));
                                fontFname = myFontAdapter.fontList.get(textSticker.getMyTypefaceItem()).toString();
                            }
                            // Temp folder for this project, for example
                            // <external>/Dorbenix/projects/1/.temp/ with the field values as
                            // initialised.
                            String path = Environment.getExternalStorageDirectory() + File.separator + "Dorbenix/" + PROJECTSFOLDER + File.separator + PROJECTDIR + File.separator + PROJECTTEMPFOLDER + File.separator;
                            File dir = new File(path);
                            File fontFullPathSDC = new File(Environment.getExternalStorageDirectory() + File.separator + "Dorbenix/fonts/" + fontFname);
                            // fontFname stays null only when there is no typeface name and all
                            // three indices are -1. The sticker then gets the default bundled font
                            // name, and that font is copied.
                            if (fontFname != null) {
                                // Names that still carry the "fontper" or "fonteng" prefix go
                                // through copyFile. Any other name is exported from Dorbenix/fonts
                                // on external storage into the temp folder.
                                if (fontFname.contains("fontper") || fontFname.contains("fonteng")) {
                                    copyFile(fontFname);
                                } else {
                                    fontFname.replace("fontper/", "").replace("fonteng/", "");
                                    exportFile(fontFullPathSDC, dir, fontFname);
                                }
                            } else {
                                jsonStickers.put("textTypeface", "IRANYekanMobileBold.ttf");
                                copyFile("fontper/IRANYekanMobileBold.ttf");
                            }
                        }
                        jsonStickers.put("textFrameBorderWidth", textSticker.getFrameBorderWidth());
                        Log.d("PXPXPX", "getFrameBorderWidth: "+textSticker.getFrameBorderWidth()+" to dp "+PxToDp(textSticker.getFrameBorderWidth()));
                        jsonStickers.put("textStrokeColor", textSticker.getStrokeColor());
                        jsonStickers.put("textStrokeWidth",textSticker.getTextStrokeWidth());
                        jsonStickers.put("textStrokeAlpha", textSticker.getStrokeAlpha());
                        jsonStickers.put("textShadowRadius",textSticker.getShadow_radius());
                        jsonStickers.put("textOutlineWidth", textSticker.getStrokeWidth());
                        jsonStickers.put("textBold", textSticker.getBold());
                        jsonStickers.put("textItalic", textSticker.getItalic());
                        jsonStickers.put("textStrike", textSticker.getStrike());
                        jsonStickers.put("textUndeline", textSticker.getUndeline());
                        jsonStickers.put("textBlurRadius", textSticker.getTextBlurRadius());
                        jsonStickers.put("textBlurMode", textSticker.getTextBlurMode());
                        jsonStickers.put("textEmbossBlur", textSticker.getBlur());
                        jsonStickers.put("textEmbossSpecular", textSticker.getSpecular());
                        jsonStickers.put("textEmbossAmbient", textSticker.getmAmbient());

                        // Stroke style codes: 1 fill, 2 stroke, 3 fill and stroke. As with
                        // alignment, any other value leaves the key out.
                        switch (textSticker.getStrokeStyle()) {

                            case FILL:
                                jsonStickers.put("textStrokeStyle", 1);
                                break;
                            case STROKE:
                                jsonStickers.put("textStrokeStyle", 2);
                                break;
                            case FILL_AND_STROKE:
                                jsonStickers.put("textStrokeStyle", 3);
                                break;
                        }

                        // Only whether a gradient shader exists is stored, as 1 or 0. The gradient
                        // is rebuilt from the textGrad* values below.
                        if (textSticker.getGradientStatus() != null) {
                            jsonStickers.put("textGradientStatus", 1);
                        } else {
                            jsonStickers.put("textGradientStatus", 0);
                        }

                        jsonStickers.put("textPatternSelected", textSticker.getBitmapShaderSelected());
                        jsonStickers.put("textPatternSize", textSticker.getBitmapShaderSize());

                        // The pattern is likewise saved as a 1 or 0 flag, next to its selected
                        // index and size.
                        if (textSticker.getBitmapPatternShader() != null) {
                            jsonStickers.put("textPatternStatus", 1);
                        } else {
                            jsonStickers.put("textPatternStatus", 0);
                        }


                        jsonStickers.put("textGradLayout", textSticker.getTextGradLayout());
                        jsonStickers.put("textGradX1", textSticker.getTxtGradX1());
                        jsonStickers.put("textGradX", textSticker.getTextGradX());
                        jsonStickers.put("textGradY", textSticker.getTextGradY());
                        jsonStickers.put("textGetWidth",textSticker.getWidth());
                        jsonStickers.put("textGetHeight",textSticker.getHeight());
                        jsonStickers.put("textGradColors", textSticker.getTextGradColors());
                        jsonStickers.put("textGradCA", textSticker.getTextGradCA());
                        jsonStickers.put("textGradCB", textSticker.getTextGradCB());
                        jsonStickers.put("textGradShader", textSticker.getTextGradShader());
                        jsonStickers.put("textGradDraw", textSticker.getTextGradDraw());
                        jsonStickers.put("textGradWhich", textSticker.getTextGradWhich());

                        jsonStickers.put("textShadowDx", textSticker.getShadow_dx());
                        jsonStickers.put("textShadowDy", textSticker.getShadow_dy());
                        jsonStickers.put("textShadowColor", textSticker.getShadow_color());
                        jsonStickers.put("textOpacity", textSticker.getTextOpacity());
                        jsonStickers.put("textFlag", textSticker.getTextFlag());

                        // Every sticker type saves the same transform set: perspective values,
                        // scale, skew, translation, the current size and angle, and the center of
                        // the mapped bound.
                        jsonStickers.put("stickerMpresp_0", getMPERSP_0(textSticker));
                        jsonStickers.put("stickerMpresp_1", getMPERSP_1(textSticker));
                        jsonStickers.put("stickerMpresp_2", getMPERSP_2(textSticker));
                        jsonStickers.put("stickerScaleX", getScaleX(textSticker));
                        jsonStickers.put("stickerScaleY", getScaleY(textSticker));
                        jsonStickers.put("stickerSkewX", getSkewX(textSticker));
                        jsonStickers.put("stickerSkewY", getSkewY(textSticker));
                        jsonStickers.put("stickerTransX", getTranslateX(textSticker));
                        jsonStickers.put("stickerTransY", getTranslateY(textSticker));

                        Log.d("PXPXPX", "getScaleX: "+getScaleX(textSticker)+" to px "+PxToDp(getScaleX(textSticker)));
                        Log.d("PXPXPX", "getScaleY: "+getScaleY(textSticker)+" to px "+PxToDp(getScaleY(textSticker)));

                        Log.d("PXPXPX", "getTranslateX: "+getTranslateX(textSticker)+" to dp "+PxToDp(getTranslateX(textSticker)));
                        Log.d("PXPXPX", "getTranslateY: "+getTranslateY(textSticker)+" to dp "+PxToDp(getTranslateY(textSticker)));




                        jsonStickers.put("stickerWidth", textSticker.getCurrentWidth());
                        jsonStickers.put("stickerHeight", textSticker.getCurrentHeight());
                        jsonStickers.put("stickerAngle", textSticker.getCurrentAngle());
                        jsonStickers.put("stickerCenterX", textSticker.getMappedBound().centerX());
                        jsonStickers.put("stickerCenterY", textSticker.getMappedBound().centerY());

                    } else if (canvasView.getStickersList().get(i) instanceof ShapeSticker) {
                        ShapeSticker shapeSticker = (ShapeSticker) canvasView.getStickersList().get(i);
                        jsonStickers.put("childtype", 3);
                        jsonStickers.put("islocked", lockstickers.contains(shapeSticker));
                        jsonStickers.put("shapeWidth", shapeSticker.getShapeWidth());
                        jsonStickers.put("shapeHeight", shapeSticker.getShapeheight());
                        jsonStickers.put("shapeMode", shapeSticker.getShapeMode());
                        jsonStickers.put("shapeColor", shapeSticker.getShapeColor());
                        jsonStickers.put("shapeOpacity", shapeSticker.getShapeOpacity());
                        jsonStickers.put("shapeRadius", shapeSticker.getShapeRadius());
                        jsonStickers.put("shapeStrokeWidth", shapeSticker.getShapeStrokeWidth());
                        jsonStickers.put("shapeStrokeColor", shapeSticker.getShapeStrokeColor());

                        jsonStickers.put("stickerMpresp_0", getMPERSP_0(shapeSticker));
                        jsonStickers.put("stickerMpresp_1", getMPERSP_1(shapeSticker));
                        jsonStickers.put("stickerMpresp_2", getMPERSP_2(shapeSticker));
                        jsonStickers.put("stickerScaleX", getScaleX(shapeSticker));
                        jsonStickers.put("stickerScaleY", getScaleY(shapeSticker));
                        jsonStickers.put("stickerSkewX", getSkewX(shapeSticker));
                        jsonStickers.put("stickerSkewY", getSkewY(shapeSticker));
                        jsonStickers.put("stickerTransX", getTranslateX(shapeSticker));
                        jsonStickers.put("stickerTransY", getTranslateY(shapeSticker));

                        jsonStickers.put("stickerWidth", shapeSticker.getCurrentWidth());
                        jsonStickers.put("stickerHeight", shapeSticker.getCurrentHeight());
                        jsonStickers.put("stickerAngle", shapeSticker.getCurrentAngle());
                        jsonStickers.put("stickerCenterX", shapeSticker.getMappedBound().centerX());
                        jsonStickers.put("stickerCenterY", shapeSticker.getMappedBound().centerY());


                    } else if (canvasView.getStickersList().get(i) instanceof DrawableSticker) {
                        DrawableSticker drawableSticker = (DrawableSticker) canvasView.getStickersList().get(i);
                        jsonStickers.put("childtype", 2);
                        jsonStickers.put("islocked", lockstickers.contains(drawableSticker));
                        // Only the path is recorded here, using the draw name plus ".png" inside
                        // the temp folder. The image file itself is not written by this method.
                        jsonStickers.put("drawableImage", Environment.getExternalStorageDirectory() + "/Dorbenix/" + PROJECTSFOLDER + File.separator + PROJECTDIR + File.separator + PROJECTTEMPFOLDER + File.separator + drawableSticker.getmDrawName() + ".png");
                        jsonStickers.put("stickerTag", drawableSticker.getmDrawName());
                        jsonStickers.put("drawableColor", drawableSticker.getDrawColor());
                        jsonStickers.put("drawableOpacity", drawableSticker.getDrawOpacity());
                        jsonStickers.put("drawableWidth", drawableSticker.getWidth());
                        jsonStickers.put("drawableHeight", drawableSticker.getHeight());

                        jsonStickers.put("stickerMpresp_0", getMPERSP_0(drawableSticker));
                        jsonStickers.put("stickerMpresp_1", getMPERSP_1(drawableSticker));
                        jsonStickers.put("stickerMpresp_2", getMPERSP_2(drawableSticker));
                        jsonStickers.put("stickerScaleX", getScaleX(drawableSticker));
                        jsonStickers.put("stickerScaleY", getScaleY(drawableSticker));
                        jsonStickers.put("stickerSkewX", getSkewX(drawableSticker));
                        jsonStickers.put("stickerSkewY", getSkewY(drawableSticker));
                        jsonStickers.put("stickerTransX", getTranslateX(drawableSticker));
                        jsonStickers.put("stickerTransY", getTranslateY(drawableSticker));

                        jsonStickers.put("stickerWidth", drawableSticker.getCurrentWidth());
                        jsonStickers.put("stickerHeight", drawableSticker.getCurrentHeight());
                        jsonStickers.put("stickerAngle", drawableSticker.getCurrentAngle());
                        jsonStickers.put("stickerCenterX", drawableSticker.getMappedBound().centerX());
                        jsonStickers.put("stickerCenterY", drawableSticker.getMappedBound().centerY());

                    }


                    jsonArray.put(jsonStickers);
                }

                // Top-level layout: "mobopicproject" holds the settings and "childs" holds the
                // sticker array in list order.
                mainJsonObject.put("mobopicproject", jsonMain);
                mainJsonObject.put("childs", jsonArray);

            } catch (JSONException e1) {
                e1.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            Log.d("PPP", mainJsonObject.toString());

            return mainJsonObject.toString();

        }

        protected void onProgressUpdate2(Void... progress) {

        }


        /**
         * Runs from onPostExecute on the main thread, so the dialog is closed there and the file
         * is written after it. pd must already exist when the task is executed, because
         * isShowing() is called on it with no null check.
         */
        protected void writeProjectFile(String projectJson) {
            if (pd.isShowing()) {
                pd.hide();
                // A failure in dismiss() is swallowed so that the project file is still written.
                try {
                    pd.dismiss();
                } catch (Exception e) {

                }
            }
            // Whatever buildProjectJson returned is written, even "{}" after a failed build.
            generateNoteOnSD(AxNeveshteh.this, "project.mobo", projectJson);
        }


    }

    /**
     * Lowers the priority of whatever thread calls run(), so this runnable must be started on its
     * own thread; run directly on the main thread it would slow the UI.
     */
    public class ProjectPhotoDecodeRunnable implements Runnable {
        private Drawable background;

        public ProjectPhotoDecodeRunnable(Drawable background) {
            this.background = background;
        }

        @Override
        public void run() {
            // Set before decoding so the whole decode runs at background priority.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            setImageBackgroundAsProject(this.background);
        }
    }
}
