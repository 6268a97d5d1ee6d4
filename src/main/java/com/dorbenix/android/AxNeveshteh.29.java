package com.dorbenix.android;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.Layout;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import com.dorbenix.android.sticker.DrawableSticker;
import com.dorbenix.android.sticker.ShapeSticker;
import com.dorbenix.android.sticker.Sticker;
import com.dorbenix.android.sticker.StickerView;
import com.dorbenix.android.sticker.TextSticker;
import com.dorbenix.android.utils.Utils;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Editor screen that rebuilds a saved project: background, filter values and stickers.
 */
public class AxNeveshteh extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static reference passed as the context argument to the Utils scale and position conversions
     * in loadProject.
     */
    public static AppCompatActivity self;

    //UI:
    @BindView(com.dorbenix.android.R.id.gradient_holder)
    FrameLayout gradientHolder;
    @BindView(com.dorbenix.android.R.id.gpuimage)
    GPUImageView gpuImageView;
    @BindView(com.dorbenix.android.R.id.cover_iv)
    ImageView cover_iv;
    @BindView(com.dorbenix.android.R.id.relbmsd)
    RelativeLayout blackView;
    @BindView(com.dorbenix.android.R.id.fullCanvas)
    FrameLayout fullCanvas;
    @BindView(com.dorbenix.android.R.id.canvasView)
    StickerView canvasView;
    @BindView(com.dorbenix.android.R.id.color_holder)
    CustomImageView colorHolder;
    @BindView(com.dorbenix.android.R.id.action_save)
    ImageView action_save;
    @BindView(com.dorbenix.android.R.id.choose_photo)
    RelativeLayout choose_photo;

    /**
     * This field hides the generated resource class by its simple name, so resource ids in this
     * class must be written fully qualified.
     */
    int R;
    Sticker selectedSticker;
    boolean active;
    float offsetX = 0.0F;
    float lastTouchX = 0.0F, lastTouchY = 0.0F;

    private boolean bgCoverActive;
    private boolean bgOpacityActive;
    private int mWidth;
    private float scaledDensity;
    private double screenRate;
    private List<Sticker> lockstickers = new ArrayList<>();
    private Handler mHandler = new Handler();
    private int selectedEffect = 0;
    private int selectedShader = 0;
    private int selectedGrain = 0;
    private int selectedSun = 0;
    private int selectedBokeh = 0;
    private int selectedGradient = 0;
    private int selectedCover = 0;
    private int selectedBlendMode = 0;
    /**
     * Neutral filter defaults: multipliers start at 1, offsets at 0. A loaded project overwrites
     * every one of them.
     */
    private float FLOAT_HUE = 0.0F;
    private float FLOAT_GAMMA = 1.0F;
    private float FLOAT_CONTRAST = 1.0F;
    private float FLOAT_BRIGHTNESS = 0.0F;
    private float FLOAT_SHARPNESS = 0.0F;
    private float FLOAT_BLUR = 0.0F;
    private float FLOAT_SATURATION = 1.0F;
    private float FLOAT_VIGNETTE = 1.0F;
    private float FLOAT_EXPOSURE = 0.0F;
    private float FLOAT_RED_COLOR = 1.0F;
    private float FLOAT_GREEN_COLOR = 1.0F;
    private float FLOAT_BLUE_COLOR = 1.0F;
    /**
     * Either "projects" or "templates"; loadProject rewrites stored paths when it is "templates".
     */
    private String PROJECTSFOLDER = "projects";
    private String PROJECTDIR = "1";
    /**
     * Folder inside the project directory that holds the fonts used by text stickers.
     */
    private String PROJECTTEMPFOLDER = ".temp";
    /**
     * Background mode, as in loadProject: 0 transparent, 1 solid colour, 2 gradient, 3 photo.
     */
    private int whichBackgroundModeSelected = 3;

    /**
     * Applies an already decoded project background drawable. Decoding happens before it is
     * posted, in Drawable.createFromPath.
     */
    public class ProjectPhotoDecodeRunnable implements Runnable {
        public ProjectPhotoDecodeRunnable(Drawable background) {
            bg = background;
        }

        private Drawable bg;

        @Override
        public void run() {
            // This lowers the priority of whichever thread runs it, which is the handler's thread
            // when posted through mHandler.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            setImageBackgroundAsProject(bg);
        }
    }

    /**
     * Layer opacities restored from the project file.
     */
    private int GradientAlpha, SunAlpha, GrainAlpha, ShaderAlpha, BokehAlpha, BlendModeAlpha;
    /**
     * Stays null when the project has no blend photo or the file cannot be decoded.
     */
    private Bitmap blendPhotoImage;

    // Reads a saved project file and rebuilds the background and stickers from it
    private class loadProject extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            File sdCard1 = Environment.getExternalStorageDirectory();
            // The file sits at <external
            // storage>/Dorbenix/<PROJECTSFOLDER>/<PROJECTDIR>/project.mobo.
            File file = new File(sdCard1, "Dorbenix/" + PROJECTSFOLDER + File.separator + PROJECTDIR + "/project.mobo");
            String jsonString = "";
            StringBuilder text2 = new StringBuilder();

            try {
                BufferedReader br = new BufferedReader(new FileReader(file));
                String line;

                // Lines are joined without separators. JSON does not depend on line breaks because
                // newlines inside strings are stored escaped.
                while ((line = br.readLine()) != null) {
                    text2.append(line);
                }
                br.close();
                Log.d("loadProject", text2.toString());

                // For templates, every occurrence of "projects" anywhere in the file becomes
                // "templates", so stored paths point into the templates folder.
                jsonString = !PROJECTSFOLDER.equals("templates") ? text2.toString() : text2.toString().replace("projects", "templates");
                return jsonString;
            } catch (IOException e) {
                // This string is not valid JSON, so a read failure ends up as a JSONException in
                // onPostExecute, and no background or sticker is restored.
                return "Executed";
            }

        }

        @Override
        protected void onPostExecute(String result) {
            // A missing required key stops the load at that point. Work already applied stays:
            // background settings, and stickers added before the failing child.
            try {
                JSONObject mainJSON = new JSONObject(result);
                // The project header is stored as a JSON string nested inside the outer object, so
                // it is parsed a second time.
                String str = mainJSON.getString("mobopicproject");
                JSONObject json = new JSONObject(str);
                // Results are discarded, but the reads still throw when these keys are absent, so
                // they stay required.
                json.getString("type");
                json.getInt("ratio");
                int bg = json.getInt("bg");
                String bgPhoto = json.getString("bgPhoto");
                double density = json.getDouble("density");
                // This local shadows the scaledDensity field and holds the saved device's value.
                // It is 0 for files written without the key.
                double scaledDensity = json.has("scaledDensity") ? json.getDouble("scaledDensity") : 0;
                int projectW = json.getInt("width");
                json.getInt("height");
                // Saved width over this screen's width, e.g. 1080 / 720 = 1.5. Float division, so
                // an mWidth of 0 gives Infinity or NaN, not an exception.
                screenRate = (float) projectW / mWidth;
                // Taken from this device's field, not from the file.
                mScaledDensity = AxNeveshteh.this.scaledDensity;
                Log.d("story", "w, screenRate, scaledDensity" + projectW + " " + mWidth + " screenRate: " + screenRate + " scaledDensity: " + mScaledDensity);

                int bgColor = json.getInt("bgColor");
                int COLORORANGE = json.getInt("gradientFirstColor");
                int COLORRED = json.getInt("gradientSecondColor");
                int GRADIENTDRAWABLE = json.getInt("gradientDrawable");
                int GRADIENTDORIENTATION = json.getInt("gradientOrientaion");
                int GRADIENTDOPACITY = json.getInt("gradientOpacity");
                int GRADIENTRADIUS = json.getInt("gradientRadius");

                int gradient = json.getInt("selectedGradient");
                int sun = json.getInt("selectedSun");
                int grain = json.getInt("selectedGrain");
                int shader = json.getInt("selectedShader");
                int bokeh = json.getInt("selectedBokeh");
                int cover = json.getInt("selectedCover");
                int eff = json.getInt("selectedEffect");
                int blackViewAlpha = json.getInt("blackViewAlpha");
                int blackViewColor = json.getInt("blackViewColor");
                // Optional key; older files fall back to blend mode 0.
                int blendmode = json.has("selectedBlendMode") ? Integer.valueOf(json.getInt("selectedBlendMode")):0;

                int grdAlpha = json.getInt("selectedGradientAlpha");
                int sunAlpha = json.getInt("selectedSunAlpha");
                int grainAlpha = json.getInt("selectedGrainAlpha");
                int shaderAlpha = json.getInt("selectedShaderAlpha");
                int bokehAlpha = json.getInt("selectedBokehAlpha");
                int blendAlpha = json.getInt("selectedBlendModeAlpha");

                GradientAlpha = grdAlpha;
                SunAlpha = sunAlpha;
                GrainAlpha = grainAlpha;
                ShaderAlpha = shaderAlpha;
                BokehAlpha = bokehAlpha;
                BlendModeAlpha = blendAlpha;

                //filter -- float values
                double floatHue = json.getDouble("floatHue");
                double floatGamma = json.getDouble("floatGamma");
                double floatContrast = json.getDouble("floatContrast");
                double floatBrightness = json.getDouble("floatBrightness");
                double floatSharpness = json.getDouble("floatSharpness");
                double floatBlur = json.getDouble("floatBlur");
                double floatSaturation = json.getDouble("floatSaturation");
                double floatVignette = json.getDouble("floatVignette");
                double floatExposure = json.getDouble("floatExposure");
                double floatRedColor = json.getDouble("floatRedColor");
                double floatGreenColor = json.getDouble("floatGreenColor");
                double floatBlueColor = json.getDouble("floatBlueColor");
                // When the key is absent, string concatenation below appends the text "null",
                // normally matching no file, so blendPhotoImage ends up null.
                String bgBlendPhoto = json.has("bgBlendPhoto") ? json.getString("bgBlendPhoto"):null;

                selectedGradient = gradient;
                selectedSun = sun;
                selectedGrain = grain;
                selectedShader = shader;
                selectedBokeh = bokeh;
                selectedCover = cover;
                selectedEffect = eff;
                // SplashActivity statics are shared process-wide; loading overwrites whatever
                // values they held.
                SplashActivity.blackViewAlpha = blackViewAlpha;
                SplashActivity.blackViewColor = blackViewColor;
                selectedBlendMode = blendmode;

                FLOAT_HUE = (float) floatHue;
                FLOAT_GAMMA = (float) floatGamma;
                FLOAT_CONTRAST = (float) floatContrast;
                FLOAT_BRIGHTNESS = (float) floatBrightness;
                FLOAT_SHARPNESS = (float) floatSharpness;
                FLOAT_BLUR = (float) floatBlur;
                FLOAT_SATURATION = (float) floatSaturation;
                FLOAT_VIGNETTE = (float) floatVignette;
                FLOAT_EXPOSURE = (float) floatExposure;
                FLOAT_RED_COLOR = (float) floatRedColor;
                FLOAT_GREEN_COLOR = (float) floatGreenColor;
                FLOAT_BLUE_COLOR = (float) floatBlueColor;

                Bitmap bmp = null;
                File sdCard = Environment.getExternalStorageDirectory();
                // Stored photo paths are relative to the external storage root and are appended
                // directly, so they carry their own leading separator.
                bmp = BitmapFactory.decodeFile(sdCard.getPath()+bgBlendPhoto);
                blendPhotoImage = bmp;


                SplashActivity.COLORORANGE = COLORORANGE;
                SplashActivity.COLORRED = COLORRED;
                SplashActivity.GRADIENTDOPACITY = GRADIENTDOPACITY;
                SplashActivity.GRADIENTRADIUS = GRADIENTRADIUS;
                SplashActivity.GRADIENTDRAWABLE = GRADIENTDRAWABLE;

                whichBackgroundModeSelected = bg;
                // Any other value changes no view, but it is still recorded in
                // whichBackgroundModeSelected.
                switch (bg) {
                    case 0:
                        blackView.setVisibility(View.GONE);
                        bgOpacityActive = false;
                        checkActiveItems();
                        showBackgroundTools(false);
                        gpuImageView.setVisibility(View.GONE);
                        colorHolder.setVisibility(View.GONE);
                        gradientHolder.setVisibility(View.GONE);
                        SplashActivity.isGrad = false;
                        SplashActivity.isColor = true;
                        colorHolder.setBackgroundColor(0);
                        choose_photo.setVisibility(View.GONE);
                        action_save.setVisibility(View.VISIBLE);
                        canvasView.setVisibility(View.VISIBLE);
                        BgSelected();
                        gpuImageView.requestRender();
                        fullCanvas.setBackgroundResource(com.dorbenix.android.R.drawable.transparent_bg);
                        resetPhotoItems();
                        break;
                    case 1:
                        blackView.setVisibility(View.GONE);
                        bgOpacityActive = false;
                        checkActiveItems();
                        choose_photo.setVisibility(View.GONE);
                        action_save.setVisibility(View.VISIBLE);
                        canvasView.setVisibility(View.VISIBLE);
                        gpuImageView.setVisibility(View.GONE);
                        colorHolder.setVisibility(View.VISIBLE);
                        gradientHolder.setVisibility(View.GONE);
                        SplashActivity.isGrad = false;
                        colorHolder.setBackgroundColor(bgColor);
                        gpuImageView.requestRender();
                        break;
                    case 2:
                        blackView.setVisibility(View.GONE);
                        bgOpacityActive = false;
                        checkActiveItems();
                        showBackgroundTools(false);
                        GradientDrawable.Orientation orientationType = null;
                        // The saved codes 0 to 7 map to these orientations. The order is part of
                        // the file format, so reordering misreads existing projects. Other codes
                        // leave the orientation null.
                        switch (GRADIENTDORIENTATION) {
                            case 0:
                                orientationType = GradientDrawable.Orientation.BOTTOM_TOP;
                                break;
                            case 1:
                                orientationType = GradientDrawable.Orientation.TOP_BOTTOM;
                                break;
                            case 2:
                                orientationType = GradientDrawable.Orientation.LEFT_RIGHT;
                                break;
                            case 3:
                                orientationType = GradientDrawable.Orientation.RIGHT_LEFT;
                                break;
                            case 4:
                                orientationType = GradientDrawable.Orientation.TL_BR;
                                break;
                            case 5:
                                orientationType = GradientDrawable.Orientation.BL_TR;
                                break;
                            case 6:
                                orientationType = GradientDrawable.Orientation.BR_TL;
                                break;
                            case 7:
                                orientationType = GradientDrawable.Orientation.TR_BL;
                                break;
                        }
                        SplashActivity.GRADIENTDORIENTATION = orientationType;


                        GradientDrawable gradient2 = new GradientDrawable(orientationType,
                                new int[]{COLORORANGE, COLORRED});
                        gradient2.setGradientType(GRADIENTDRAWABLE);
                        gradient2.setGradientRadius(GRADIENTRADIUS);
                        gradient2.setGradientCenter(0.5f,0.5f);
                        gradientHolder.setBackgroundDrawable(gradient2);

                        gradientHolder.setVisibility(View.VISIBLE);
                        gpuImageView.setVisibility(View.GONE);
                        colorHolder.setVisibility(View.GONE);
                        gradientHolder.setVisibility(View.VISIBLE);
                        choose_photo.setVisibility(View.GONE);
                        action_save.setVisibility(View.VISIBLE);
                        canvasView.setVisibility(View.VISIBLE);
                        BgSelected();
                        SplashActivity.isGrad = true;
                        break;
                    case 3:
                        File sdCard2 = Environment.getExternalStorageDirectory();
                        File imgFile = new  File(sdCard2.getPath()+bgPhoto);
                        Uri.fromFile(imgFile);
                        // createFromPath returns null when the file is missing or cannot be
                        // decoded, and that null is what gets posted.
                        Drawable diii = Drawable.createFromPath(imgFile.getAbsolutePath());
                        ProjectPhotoDecodeRunnable projectPhotoDecodeRunnable =
                                new ProjectPhotoDecodeRunnable(diii);
                        // mHandler was created on the activity's thread, so this runs later on
                        // that same thread after onPostExecute returns, not in parallel.
                        mHandler.post(projectPhotoDecodeRunnable);
                        showBackgroundTools(true);
                        break;
                }

                // Child types: 1 text, 2 image drawable, 3 shape. Other types are read and built
                // as nothing.
                JSONArray childs = mainJSON.getJSONArray("childs");

                for (int i = 0; i < childs.length(); i++) {
                    JSONObject isi = (JSONObject) childs.get(i);

                    int id = isi.getInt("id");
                    int childType = isi.getInt("childtype");
                    boolean isLocked = isi.getBoolean("islocked");

                    String text = null;
                    int textColor = 0,
                            textSize = 0,
                            textFrameBorderWidth = 0,
                            textStrokeWidth = 0,
                            textStrokeAlpha = 0,
                            textShadowRadius = 0,
                            textStrokeColor = 0,
                            textHighlightColor = Color.parseColor("#ffd200");

                    boolean textHighlightActive = false;
                    int textHighlightAlpha = 255;

                    String typefaceName = null;
                    boolean textBold = false,
                            textItalic = false,
                            textStrike = false,
                            textUnderline = false;
                    int textBlurMode = 0;
                    double textBlurRadius = 0,
                            textEmbossBlur = 0,
                            textEmbossSpecular = 0,
                            textEmbossAmbient = 0;


                    Paint.Style textStrokeStyle = null;

                    Layout.Alignment textAlign = null;
                    int textOutlineWidth = 0;


                    double textPatternSize = 0;
                    int textPatternStatus = 0, textPatternSelected = 0, textGradientStatus = 0, textGradX1 = 0, textGradCA = 0, textGradCB = 0;
                    int textShadowDx = 0, textShadowDy = 0, textShadowColor = 0, textOpacity = 0;

                    int drawableWidth = 0, drawableHeight = 0, drawableOpacity = 0, drawableColor = 0;
                    String drawableImage = null, stickerTag = null;

                    int shapeWidth = 0, shapeHeight = 0, shapeMode = 0, shapeOpacity = 0, shapeStrokeWidth = 0, shapeRadius = 0, shapeColor = 0, shapeStrokeColor = 0;

                    double mPresp0 = 0, mPresp1 = 0, mPresp2 = 0, sX = 0, sY = 0, skX = 0, skY = 0, tX = 0, tY = 0;


                    // All values for a child are read before any sticker is built, so a missing
                    // key aborts before a half-configured sticker reaches the canvas.
                    if (childType == 1){

                        text = isi.getString("text");
                        textColor = isi.getInt("textColor");
                        textSize = isi.getInt("textSize");
                            // Highlight keys are optional. Without them the highlight stays off,
                            // with alpha 255 and the default colour.
                            if (isi.has("textHighlightActive")){
                                textHighlightActive = isi.getBoolean("textHighlightActive");
                                textHighlightColor = isi.getInt("textHighlightColor");
                                textHighlightAlpha = isi.getInt("textHighlightAlpha");
                            }
                        // Codes 1 to 3 map to alignments. Any other code passes a null alignment
                        // to setTextAlign.
                        switch (isi.getInt("textAlign")) {
                            default:
                                break;
                            case 1:
                                textAlign = Layout.Alignment.ALIGN_CENTER;
                                break;
                            case 2:
                                textAlign = Layout.Alignment.ALIGN_OPPOSITE;
                                break;
                            case 3:
                                textAlign = Layout.Alignment.ALIGN_NORMAL;
                                break;
                        }
                        typefaceName = isi.getString("textTypeface");
                        textFrameBorderWidth = isi.getInt("textFrameBorderWidth");
                        textStrokeColor = isi.getInt("textStrokeColor");
                        textStrokeWidth = isi.getInt("textStrokeWidth");
                        textStrokeAlpha = isi.getInt("textStrokeAlpha");
                        textShadowRadius = isi.getInt("textShadowRadius");
                        textOutlineWidth = isi.getInt("textOutlineWidth");
                        // Presence of the mode key also implies textBlurRadius; a file with the
                        // mode but no radius throws here.
                        if (isi.has("textBlurMode")) {
                            textBlurRadius = isi.getDouble("textBlurRadius");
                            textBlurMode = isi.getInt("textBlurMode");
                        }
                        // These discarded reads only enforce presence; the values are read again
                        // below.
                        isi.getDouble("textEmbossBlur");
                        isi.getDouble("textEmbossSpecular");
                         textEmbossBlur = isi.getDouble("textEmbossBlur");
                        textEmbossSpecular = isi.getDouble("textEmbossSpecular");
                        textEmbossAmbient = isi.getDouble("textEmbossAmbient");

                        textBold = isi.getBoolean("textBold");
                        textItalic = isi.getBoolean("textItalic");
                        textStrike = isi.getBoolean("textStrike");
                        // The key is spelled exactly as stored; changing it here stops existing
                        // files from loading.
                        textUnderline = isi.getBoolean("textUndeline");

                        // Codes 1 to 3 map to paint styles. Any other code passes null to
                        // setStrokeWidth.
                        switch (isi.getInt("textStrokeStyle")) {
                            default:
                                break;
                            case 1:
                                textStrokeStyle = Paint.Style.FILL;
                                break;
                            case 2:
                                textStrokeStyle = Paint.Style.STROKE;
                                break;
                            case 3:
                                textStrokeStyle = Paint.Style.FILL_AND_STROKE;
                                break;
                        }
                        textPatternSize = isi.getDouble("textPatternSize");
                        textPatternStatus = isi.getInt("textPatternStatus");
                        textPatternSelected = isi.getInt("textPatternSelected");
                        textGradientStatus = isi.getInt("textGradientStatus");
                       textGradX1 = isi.getInt("textGradX1");
                        textGradCA = isi.getInt("textGradCA");
                        textGradCB = isi.getInt("textGradCB");
                        // Discarded reads, kept only because they throw on absent keys and so keep
                        // these keys required.
                        isi.getInt("textGradDraw");
                        isi.getInt("textGradWhich");

                        textShadowDx = isi.getInt("textShadowDx");
                        textShadowDy = isi.getInt("textShadowDy");
                        textShadowColor = isi.getInt("textShadowColor");
                        textOpacity = isi.getInt("textOpacity");
                        isi.getInt("textFlag");
                        mPresp0 = isi.getDouble("stickerMpresp_0");
                        mPresp1 = isi.getDouble("stickerMpresp_1");
                        mPresp2 = isi.getDouble("stickerMpresp_2");
                        sX = isi.getDouble("stickerScaleX");
                        sY = isi.getDouble("stickerScaleY");
                        skX = isi.getDouble("stickerSkewX");
                        skY = isi.getDouble("stickerSkewY");
                        tX = isi.getDouble("stickerTransX");
                        tY = isi.getDouble("stickerTransY");
                        isi.getInt("stickerWidth");
                        isi.getInt("stickerHeight");
                        isi.getInt("stickerAngle");
                        isi.getInt("stickerCenterX");
                        isi.getInt("stickerCenterY");

                    } else if (childType == 2){

                        drawableWidth = isi.getInt("drawableWidth");
                        drawableHeight = isi.getInt("drawableHeight");
                        drawableImage = isi.getString("drawableImage");
                        drawableOpacity = isi.getInt("drawableOpacity");
                        drawableColor = isi.getInt("drawableColor");
                        stickerTag = isi.getString("stickerTag");
                        mPresp0 = isi.getDouble("stickerMpresp_0");
                        mPresp1 = isi.getDouble("stickerMpresp_1");
                        mPresp2 = isi.getDouble("stickerMpresp_2");
                        sX = isi.getDouble("stickerScaleX");
                        sY = isi.getDouble("stickerScaleY");
                        skX = isi.getDouble("stickerSkewX");
                        skY = isi.getDouble("stickerSkewY");
                        tX = isi.getDouble("stickerTransX");
                        tY = isi.getDouble("stickerTransY");
                        isi.getInt("stickerWidth");
                        isi.getInt("stickerHeight");
                        isi.getInt("stickerAngle");
                        isi.getInt("stickerCenterX");
                        isi.getInt("stickerCenterY");

                    } else if (childType == 3){

                        shapeWidth = isi.getInt("shapeWidth");
                        shapeHeight = isi.getInt("shapeHeight");
                        shapeMode = isi.getInt("shapeMode");
                        shapeColor = isi.getInt("shapeColor");

                        shapeOpacity = isi.getInt("shapeOpacity");
                        shapeRadius = isi.getInt("shapeRadius");
                        shapeStrokeWidth = isi.getInt("shapeStrokeWidth");
                        shapeStrokeColor = isi.getInt("shapeStrokeColor");

                        mPresp0 = isi.getDouble("stickerMpresp_0");
                        mPresp1 = isi.getDouble("stickerMpresp_1");
                        mPresp2 = isi.getDouble("stickerMpresp_2");
                        sX = isi.getDouble("stickerScaleX");
                        sY = isi.getDouble("stickerScaleY");
                        skX = isi.getDouble("stickerSkewX");
                        skY = isi.getDouble("stickerSkewY");
                        tX = isi.getDouble("stickerTransX");
                        tY = isi.getDouble("stickerTransY");
                    }

                    if (childType == 1) {

                        TextSticker textSticker = new TextSticker(AxNeveshteh.this);
                        textSticker.setText(text);
                        textSticker.setTextColor(textColor);
                        textSticker.setTextSize(textSize);
                        textSticker.setTextAlign(textAlign);
                            textSticker.activeHighlight(textHighlightActive);
                            textSticker.setHighlightColor(textHighlightColor);
                            textSticker.setHighlightAlpha(textHighlightAlpha);
                        // The font is loaded from the project's temp folder. On failure the
                        // sticker keeps its default typeface, but the name is still recorded
                        // below.
                        try {
                            Typeface fontFromAssets = Typeface.createFromFile(
                                    new File(Environment.getExternalStorageDirectory()
                                    + "/Dorbenix/"+PROJECTSFOLDER+File.separator+PROJECTDIR+File.separator+PROJECTTEMPFOLDER+File.separator+typefaceName));
                            textSticker.setTypeface(fontFromAssets);
                        } catch (Exception e) {
                        }
                        textSticker.setTypefaceName(typefaceName);
                        // Converts the saved size using the saved density and this device's
                        // densityDpi.
                        int frameBorderWidth = Utils.getStickerWidth(textFrameBorderWidth, density, densityDpi);
                        Log.d("story", "getStickerWidth" + textFrameBorderWidth + " " + density + " " + densityDpi + " =" + frameBorderWidth);
                        textSticker.setFrameBorderWitdh(frameBorderWidth);
                        Log.d("PXPXPX", "textFrameBorderWidth: " + textFrameBorderWidth + " to px " + frameBorderWidth+" "+DpToPx(textFrameBorderWidth));
                        textSticker.setStrokeColor(textStrokeColor);
                        textSticker.setTextStrokeWidth(textStrokeWidth);
                        textSticker.setStrokeAlpha(textStrokeAlpha);
                        textSticker.setShadowRadius(textShadowRadius);
                        textSticker.setStrokeWidth(textOutlineWidth, textStrokeStyle);
                        if (textGradientStatus == 1) {
                            textSticker.setTextGradient(textSticker.getWidth() / 2, textSticker.getHeight() / 2, textGradX1, 0, textGradCA, textGradCB);
                        }
                        if (textPatternStatus == 1) {
                            textSticker.setTextPattern(BitmapFactory.decodeResource(getResources(), patternImages[textPatternSelected]));
                            textSticker.setBitmapShaderSelected(textPatternSelected);
                            // The saved pattern size is multiplied by 30, e.g. 1.5 gives a shader
                            // size of 45.
                            textSticker.setBitmapShaderSize((float) textPatternSize * 30);
                        }

                        textSticker.setShadowX(textShadowDx);
                        textSticker.setShadowY(textShadowDy);
                        textSticker.setShadowColor(textShadowColor);
                        textSticker.setTextOpacity(textOpacity);
                        textSticker.resizeText();
                        textSticker.setTextItalic(textItalic, textStrike, textBold, textUnderline);
                        textSticker.setEmbossPattern((float) textEmbossAmbient, (float) textEmbossSpecular, (float) textEmbossBlur);
                        textSticker.setTextBlur((float) textBlurRadius, textBlurMode);

                        // Locked stickers are tracked in lockstickers, and the canvas icon set is
                        // switched for them.
                        if (isLocked) {
                            lockstickers.add(textSticker);
                            canvasView.configDefaultIcons(true);
                        }

                        selectedSticker = textSticker;
                        canvasView.addSticker(selectedSticker);
                        // Resized again after being added to the canvas.
                        textSticker.resizeText();

                        // Scale goes through Utils.scales and translation through Utils.pxFromSp,
                        // both relative to projectW and mWidth. Skew and perspective are copied
                        // unchanged.
                        float scaleX = Utils.scales(self, (float)sX, projectW, mWidth, (float) density, (float) scaledDensity);
                        float scaleY = Utils.scales(self, (float)sY, projectW, mWidth, (float) density, (float) scaledDensity);

                        float[] matrixValues1 = new float[ 9 ];

                        matrixValues1[ Matrix.MPERSP_0 ] = (float) mPresp0;
                        matrixValues1[ Matrix.MPERSP_1 ] = (float) mPresp1;
                        matrixValues1[ Matrix.MPERSP_2 ] = (float) mPresp2;
                        matrixValues1[ Matrix.MSCALE_X ] = scaleX;
                        matrixValues1[ Matrix.MSCALE_Y ] = scaleY;
                        matrixValues1[ Matrix.MSKEW_X ] = (float) skX;
                        matrixValues1[ Matrix.MSKEW_Y ] = (float) skY;
                         matrixValues1[ Matrix.MTRANS_X ] = Utils.pxFromSp(self, tX, projectW, mWidth);
                         matrixValues1[ Matrix.MTRANS_Y ] = Utils.pxFromSp(self, tY, projectW, mWidth);

                        // The saved matrix is written after addSticker, so these values are the
                        // last ones applied to the sticker.
                        Matrix matrix = selectedSticker.getMatrix();
                        matrix.setValues(matrixValues1);

                        Log.d("PXPXPX", "scalingFactor: " + Math.sqrt(sX*sX + skX*skX + tX*tX));

                        Log.d("pos",sX+" "+sY);
                        selectedSticker.getMatrix().set(matrix);
                    } else if (childType == 2) {
                        // Cleared first, so if the image fails to load, replace below gets null
                        // rather than the previous child's sticker.
                        selectedSticker = null;
                        // drawableImage is a URI string; only its path part is opened.
                        Uri uri = Uri.parse(drawableImage);
                        String realPath = uri.getPath();
                        Drawable img = Drawable.createFromPath(realPath);

                        // When the image cannot be decoded, no sticker is added for this child.
                        if (img != null) {
                            final DrawableSticker imageSticker = new DrawableSticker(img);
                            imageSticker.seDrawOpacity(drawableOpacity);

                            // 0 means no tint is applied.
                            if (drawableColor != 0) {
                                imageSticker.seDrawColor(drawableColor);
                            }

                            // The height goes through the same conversion as the width.
                            int stickerWidth = Utils.getStickerWidth(drawableWidth, density, densityDpi);
                            int stickerHeight = Utils.getStickerWidth(drawableHeight, density, densityDpi);
                            imageSticker.setDrawStickerWidth(stickerWidth);
                            imageSticker.setDrawStickerHeight(stickerHeight);
                            imageSticker.invalidate();

                            if (isLocked) {
                                lockstickers.add(imageSticker);
                                canvasView.configDefaultIcons(true);
                            }

                            imageSticker.setDrawName(stickerTag);
                            selectedSticker = imageSticker;

                            canvasView.addSticker(selectedSticker);

                            float[] matrixValues = new float[ 9 ];

                            matrixValues[ Matrix.MPERSP_0 ] = (float) mPresp0;
                            matrixValues[ Matrix.MPERSP_1 ] = (float) mPresp1;
                            matrixValues[ Matrix.MPERSP_2 ] = (float) mPresp2;
                            matrixValues[ Matrix.MSCALE_X ] = Utils.scales(self,(float) sX, projectW, mWidth, (float) density, (float) scaledDensity);

                            matrixValues[ Matrix.MSCALE_Y ] = Utils.scales(self,(float) sY, projectW, mWidth, (float) density, (float) scaledDensity);
                            matrixValues[ Matrix.MSKEW_X ] = (float) skX;
                            matrixValues[ Matrix.MSKEW_Y ] = (float) skY;
                            matrixValues[ Matrix.MTRANS_X ] = Utils.pxFromSp(self, tX, projectW, mWidth);
                            matrixValues[ Matrix.MTRANS_Y ] = Utils.pxFromSp(self, tY, projectW, mWidth);

                            Matrix drawMatrix = new Matrix();
                            drawMatrix.setValues(matrixValues);
                            Log.d("pos", sX + " " + sY);
                            selectedSticker.getMatrix().set(drawMatrix);
                        }
                    }
                    else if (childType == 3){
                        // The mode is given to the constructor and set again below.
                        ShapeSticker shapeSticker = new ShapeSticker(AxNeveshteh.this, shapeMode);
                        selectedSticker = shapeSticker;

                        shapeSticker.setShapeColor(shapeColor);
                        shapeSticker.setShapeOpacity(shapeOpacity);

                        shapeSticker.setShapeStrokeWidth(shapeStrokeWidth);
                        shapeSticker.setShapeStrokeColor(shapeStrokeColor);
                        shapeSticker.setShapeRadius(shapeRadius);

                        int shapew = Utils.getStickerWidth(shapeWidth, density, densityDpi);
                        int shapeh = Utils.getStickerWidth(shapeHeight, density, densityDpi);
                        shapeSticker.setShapeWidth(shapew);
                        shapeSticker.setShapeHeight(shapeh);
                        shapeSticker.setShapeMode(shapeMode);

                        if (isLocked) {
                            lockstickers.add(shapeSticker);
                            canvasView.configDefaultIcons(true);
                        }

                        selectedSticker = shapeSticker;
                        canvasView.addSticker(shapeSticker);

                        float[] matrixValues1 = new float[9];

                        matrixValues1[Matrix.MPERSP_0] = (float) mPresp0;
                        matrixValues1[Matrix.MPERSP_1] = (float) mPresp1;
                        matrixValues1[Matrix.MPERSP_2] = (float) mPresp2;

                        matrixValues1[Matrix.MSCALE_X] = Utils.scales(self,(float) sX,projectW, mWidth,(float) density,(float) scaledDensity);
                        matrixValues1[Matrix.MSCALE_Y] = Utils.scales(self,(float) sY, projectW, mWidth,(float) density,(float) scaledDensity);
                        matrixValues1[Matrix.MSKEW_X] = (float) skX;
                        matrixValues1[Matrix.MSKEW_Y] = (float) skY;
                        matrixValues1[Matrix.MTRANS_X] = Utils.pxFromSp(self, tX, projectW, mWidth);
                        matrixValues1[Matrix.MTRANS_Y] = Utils.pxFromSp(self, tY, projectW, mWidth);

                        Matrix matrix = selectedSticker.getMatrix();
                        matrix.setValues(matrixValues1);
                        selectedSticker.getMatrix().set(matrix);
                    }
                    // Runs for every child, including when selectedSticker is null after a failed
                    // image load.
                    canvasView.replace(selectedSticker);
                    canvasView.invalidate();

                    Log.d("PPP 2", "id: "+id+" text: "+text);
                }


            } catch (JSONException e) {
                // Parse errors are only logged, and the steps after this block still run.
                e.printStackTrace();
            }
            // Runs even when the project failed to load.
            setWidthHeight(SplashActivity.cropMode);
            // Cover 0 means no cover. This only ever sets the flag, never clears it.
            if (selectedCover != 0)
                bgCoverActive = true;
            if (selectedCover != 0) {
                // selectedCover comes from the file and indexes floatImages directly.
                SplashActivity.floatCover = floatImages[selectedCover];
                cover_iv.setImageResource(floatImages[selectedCover]);
            }
        }
    }

    private double mScaledDensity;
    private float densityDpi;
}
