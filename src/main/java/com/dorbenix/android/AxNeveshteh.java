package com.dorbenix.android;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Layout;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import com.google.android.gms.ads.InterstitialAd;
import com.dorbenix.android.AndroidDetechTouch.TouchView;
import com.dorbenix.android.gpuimage.GPUImageFilterTools;
import com.dorbenix.android.sticker.Sticker;
import com.dorbenix.android.sticker.StickerView;
import com.dorbenix.android.sticker.TextSticker;
import com.dorbenix.android.utils.AppListMain;
import com.dorbenix.android.utils.CustomAppListAdapter;
import com.dorbenix.android.utils.Database;
import com.dorbenix.android.utils.FontAdapter;
import com.dorbenix.android.utils.MovableFloatingActionButton;
import com.dorbenix.android.utils.RatioRelativeLayout;
import com.dorbenix.android.utils.StickerGroupAdapter;
import com.dorbenix.android.utils.StickerViewAdapter;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import java.util.ArrayList;
import java.util.List;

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

public class AxNeveshteh extends AppCompatActivity implements View.OnClickListener {
    private static final int MAX_CLICK_DISTANCE = 15;
    private static final int MAX_CLICK_DURATION = 1000;
    /**
     * Public, so other classes can read this value. Changing it changes what they see too.
     */
    public static final int REQUEST_UNINSTALL = 222;
    private static final int ROTATE_WIDGET_SENSITIVITY_COEFFICIENT = 42;
    private static final int SCALE_WIDGET_SENSITIVITY_COEFFICIENT = 15000;
    /**
     * Static, so one reference is shared by every instance. A newly created instance of this
     * activity replaces it.
     */
    public static AppCompatActivity self;
    /**
     * These are static and not final despite the constant-style names. A value written by one
     * instance is seen by every later instance in the same process.
     */
    private static int SHADOWRADIUS = 0;
    private static int SHADOWX = 0;
    private static int SHADOWY = 0;
    /**
     * Static, so the value outlives any single instance of this activity and is shared by all of
     * them within the process.
     */
    public static int bgGrad = 0;
    public static boolean addphoto = false;
    public static boolean blendPhoto = false;
    /**
     * Many edited properties come as a pair of fields of the same type, one named original, saved
     * or initial and one named current, pending or edited. Keep the two members of a pair in step
     * when adding a property.
     */
    boolean originalItalic;
    boolean italic;
    private int BlendModeAlpha;
    private int BokehAlpha;
    boolean strike;
    boolean originalStrike;
    int originalGradX1;
    int gradX1;
    int originalGradCA;
    private int GradientAlpha;
    private int GrainAlpha;
    int gradCA;
    int originalGradCB;
    int gradCB;
    boolean savedHighlightActive;
    boolean highlightActive;
    int savedHighlightAlpha;
    int pendingStrokeWidth;
    int pendingStrokeAlpha;
    int pendingStrokeColor;
    int savedStrokeWidth;

    int savedStrokeAlpha;
    private int ShaderAlpha;
    private int SunAlpha;
    int savedStrokeColor;
    int cropIndex;
    int pendingTextColor;
    int originalStrokeWidth;
    int pendingStrokeWidth2;
    Paint.Style originalStrokeStyle;
    Paint.Style pendingStrokeStyle;
    int initialShadowRadius;
    int initialShadowColor;
    int pendingShadowDx;
    int pendingShadowDy;
    int pendingShadowRadius;
    int pendingShadowColor;
    int originalOpacity;
    int editedOpacity;
    float savedBlurRadius;
    int savedBlurMode;
    int savedOpacity;
    int editedOpacity2;
    float hueBackup;
    float hueValue;
    float redBackup;
    float redValue;
    float blueValue;
    float blueBackup;
    float greenBackup;
    float greenValue;
    float initialSharpness;
    float currentSharpness;
    float currentContrast;
    float initialContrast;
    float initialBlur;
    float currentBlur;
    /**
     * Null until assigned. Code reading these arrays must run after they are filled.
     */
    float[] originalMatrixValues;
    float[] editedMatrixValues;
    int originalBorderWidth;
    private StickerGroupAdapter adapter;
    int currentBorderWidth;
    float originalTextSize;
    float currentTextSize;
    Typeface originalTypeface;
    Typeface chosenTypeface;
    int originalMyFontItem;
    int editedMyFontItem;
    int originalFaFontItem;
    int chosenFaTypefaceItem;
    int originalEnFontItem;
    int chosenEnTypefaceItem;
    String originalTypefaceName;
    private AppListMain appListMain;
    float savedAmbient;
    float savedSpecular;
    float savedBlur;
    float embossAmbient;
    float embossSpecular;
    float embossBlur;
    Layout.Alignment savedAlign;
    Layout.Alignment selectedAlign;
    int initialShadowDx;
    int initialShadowDy;
    PorterDuff.Mode originalBlendMode;
    PorterDuff.Mode currentBlendMode;
    int cancelAlpha;
    int saveAlpha;
    int saveColor;
    int cancelColor;
    List<ResolveInfo> launchableActivities;
    Intent launcherIntent;
    int shapeWidthSaved;
    int shapeWidthOriginal;
    int shapeHeightSaved;
    int shapeHeightOriginal;
    int shapeColorSaved;
    int shapeColorOriginal;
    int shapeRadiusSaved;
    int shapeRadiusOriginal;
    int shapeStrokeWidthSaved;
    int shapeStrokeWidthOriginal;
    int shapeStrokeColorSaved;
    int shapeStrokeColorOriginal;
    int shapeOpacitySaved;
    int shapeOpacityOriginal;
    /**
     * Null until assigned. Code that draws or recycles it must handle the unset case.
     */
    Bitmap overlayBitmap;
    int stickerColor;
    int originalEffect;
    int pendingEffect;
    float currentSaturation;
    float initialSaturation;
    float initialVignette;
    float currentVignette;
    float currentExposure;
    float initialExposure;
    float backgroundAlpha;
    float currentGamma;
    float currentBrightness;
    float initialBrightness;
    int coverCloseIndex;
    int coverIndex;
    int gradientIndex;
    int gradientCloseIndex;
    int gradientAlphaBackup;
    int gradientAlpha;
    int savedGrainIndex;
    int grainIndex;
    /**
     * Defaults to 0 until assigned.
     */
    int bufferSize;
    int savedGrainAlpha;
    int originalSelectedBlendMode;
    int previousSelectedBlendMode;
    int originalBlendAlpha;
    int currentBlendAlpha;
    /**
     * Both photos are null until assigned.
     */
    Bitmap originalBlendPhoto;
    Bitmap currentBlendPhoto;
    @BindView(R.id.action_save)
    ImageView action_save;
    @BindView(R.id.addnewtext_layout)
    RelativeLayout addnewtext_layout;
    @BindView(R.id.allcontainer)
    RelativeLayout allcontainer;
    @BindView(R.id.background)
    LinearLayout backgroundTab;
    @BindView(R.id.beforAfter)
    ImageView beforAfter;

    @BindView(R.id.action_bg_adjust)
    RelativeLayout bgAdjust;
    @BindView(R.id.action_bg_blend)
    RelativeLayout bgBlend;
    @BindView(R.id.action_bg_bokeh)
    RelativeLayout bgBokeh;
    @BindView(R.id.action_bg_cover)
    RelativeLayout bgCover;
    @BindView(R.id.bgEffect)
    RelativeLayout bgEffect;
    @BindView(R.id.action_bg_grain)
    RelativeLayout bgGrain;
    @BindView(R.id.action_bg_opacity)
    RelativeLayout bgOpacity;
    @BindView(R.id.action_bg_colors)
    RelativeLayout bgRGB;
    @BindView(R.id.action_bg_random)
    RelativeLayout bgRandom;
    @BindView(R.id.action_bg_shade)
    RelativeLayout bgShade;
    @BindView(R.id.action_bg_sun)
    RelativeLayout bgSun;
    @BindView(R.id.bgGradient)
    RelativeLayout bg_Grad;
    @BindView(R.id.bgGradientOverlay)
    RelativeLayout bg_Gradient;
    @BindView(R.id.bg_option)
    LinearLayout bg_option;
    @BindView(R.id.bgnext)
    ImageView bgbtnNext;
    private Bitmap blendPhotoImage;
    private GPUImageGaussianBlurFilter blurAdjustFilter;
    @BindView(R.id.relbmsd)
    RelativeLayout blackView;
    private GPUImageBrightnessFilter brightnessAdjustFilter;
    @BindView(R.id.brushHardness)
    SeekBar brushHardness;
    @BindView(R.id.brushHeight)
    SeekBar brushHeight;
    @BindView(R.id.brushHeight_counter)
    TextView brushHeight_counter;
    @BindView(R.id.brushRadius)
    SeekBar brushRadius;
    @BindView(R.id.brushWidth)
    SeekBar brushWidth;
    @BindView(R.id.brushWidth_counter)
    TextView brushWidth_counter;
    @BindView(R.id.brush_height_tab)
    LinearLayout brush_height_tab;
    @BindView(R.id.brush_movedown)
    ImageView brush_movedown;
    @BindView(R.id.brush_moveleft)
    ImageView brush_moveleft;
    @BindView(R.id.brush_moveright)
    ImageView brush_moveright;
    @BindView(R.id.brush_moveup)
    ImageView brush_moveup;
    @BindView(R.id.brush_width_tab)
    LinearLayout brush_width_tab;
    @BindView(R.id.next)
    ImageView btnNext;
    @BindView(R.id.lock)
    ImageView btnlock;
    @BindView(R.id.canvasView)
    StickerView canvasView;
    @BindView(R.id.choose_photo)
    RelativeLayout choose_photo;
    @BindView(R.id.closeEditDialog)
    ImageButton closeEditDialog;
    @BindView(R.id.color_holder)
    CustomImageView colorHolder;
    @BindView(R.id.colorPlatte)
    RelativeLayout colorPlatte;
    @BindView(R.id.colorize_option)
    LinearLayout colorizeOption;
    @BindView(R.id.colorizePhoto)
    TouchView colorizePhoto;
    @BindView(R.id.colorize_touch)
    ImageView colorizeTouch;
    private GPUImageContrastFilter contrastAdjustFilter;
    @BindView(R.id.cover_iv)
    ImageView cover_iv;
    private CustomAppListAdapter customAppListAdapter;
    private Database database;
    /**
     * The display metrics fields default to 0. Float division by them before assignment gives
     * Infinity or NaN rather than throwing, so a wrong result would pass without any error.
     */
    private float density;
    private float densityDpi;
    private DialogPlus dialogPlus;
    @BindView(R.id.drawablesticker_floatbar)
    LinearLayout drawablesticker_floatbar;
    @BindView(R.id.drawablesticker_floatbar_btn)
    MovableFloatingActionButton drawablesticker_floatbar_btn;
    private String drwaStickerName;
    @BindView(R.id.addDrawableStickerLoading)
    ProgressBar dsLoading;
    private FontAdapter englishFontAdapter;
    @BindView(R.id.eraser_bottom_panel)
    View eraser_bottom_panel;
    @BindView(R.id.eraser_to_panel)
    LinearLayout eraser_to_panel;
    private GPUImageExposureFilter exposureAdjustFilter;

    @BindView(R.id.flipHorButton)
    LinearLayout flipHorButton;
    @BindView(R.id.flipObjectHorButton)
    LinearLayout flipObjectHorButton;
    @BindView(R.id.flipVerButton)
    ImageView flipVerButton;
    private float freeTransformHeight;
    @BindView(R.id.fullCanvas)
    FrameLayout fullCanvas;
    @BindView(R.id.fullscreen)
    ImageView fullscreen;
    private GPUImageGammaFilter gammaAdjustFilter;
    @BindView(R.id.gradient_holder)
    FrameLayout gradientHolder;
    @BindView(R.id.grideButton)
    ImageView grideButton;
    @BindView(R.id.grideLayout_1)
    RelativeLayout grideLayout_1;
    @BindView(R.id.grideLayout_2)
    RelativeLayout grideLayout_2;
    @BindView(R.id.grideLayout_3)
    RelativeLayout grideLayout_3;
    @BindView(R.id.gpucopy)
    ImageView gpucopy;
    @BindView(R.id.gpuimage)
    GPUImageView gpuImageView;
    private int gpuHeight;
    private int gpuWidth;
    @BindView(R.id.hardness_counter)
    TextView hardness_counter;
    @BindView(R.id.hardness_layout)
    LinearLayout hardness_layout;
    @BindView(R.id.hardness_tab)
    LinearLayout hardness_tab;
    @BindView(R.id.height_layout)
    LinearLayout height_layout;
    private GPUImageHueFilter hueAdjustFilter;
    LinearLayout.LayoutParams layoutParams;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.inputText)
    EditText inputText;
    private int itemThumbWidth;
    private int iv_sticker_id;
    @BindView(R.id.line1)
    LinearLayout line1;
    @BindView(R.id.line2)
    LinearLayout line2;
    @BindView(R.id.line3)
    LinearLayout line3;
    float[] matrixValues;
    private GPUImageFilter mFilter;
    private GPUImageFilterTools.FilterAdjuster mFilterAdjuster;
    private TypoGraphy mGlobal;
    private InterstitialAd mInterstitialAd;
    @BindView(R.id.matnButton)
    RelativeLayout matnOnline;
    @BindView(R.id.moveButtom)
    LinearLayout moveButtom;
    @BindView(R.id.moveObjectButtom)
    LinearLayout moveObjectButtom;
    @BindView(R.id.movement_layout)
    LinearLayout movement_layout;
    @BindView(R.id.movement_tab)
    LinearLayout movement_tab;
    private FontAdapter myFontAdapter;
    @BindView(R.id.obnext)
    ImageView obbtnNext;
    @BindView(R.id.objectColorButton)
    RelativeLayout objectColor;
    @BindView(R.id.object)
    LinearLayout objectSTab;
    @BindView(R.id.objectScroll)
    HorizontalScrollView object_option;
    @BindView(R.id.originalPhoto)
    ImageView originalPhoto;
    private PackageManager packageManager;
    @BindView(R.id.pasteText)
    ImageButton pasteText;
    private ProgressDialog pd;
    @BindView(R.id.percentFrameLayout)
    RatioRelativeLayout percentFrameLayout;
    @BindView(R.id.photoScrollbar)
    HorizontalScrollView photoScrollbar;
    private FontAdapter persianFontAdapter;
    /**
     * Starts at 0 until the first press is recorded.
     */
    private long pressStartTime;
    private float pressedX;
    private float pressedY;
    private ProgressDialog prgBar1;
    ProgressBar loadingBar;
    TextView errorTextView;
    @BindView(R.id.radius_layout)
    LinearLayout radius_layout;
    @BindView(R.id.radius_tab)
    LinearLayout radius_tab;
    @BindView(R.id.resizeButtin)
    LinearLayout resizeButtin;
    @BindView(R.id.resizeObjectButtin)
    LinearLayout resizeObjectButtin;
    private GPUImageRGBFilter rgbAdjustFilter;
    @BindView(R.id.rotateButton)
    LinearLayout rotateButton;
    @BindView(R.id.rotateObjectButton)
    LinearLayout rotateObjectButton;
    @BindView(R.id.rotatepreview)
    ImageView rotatepreview;
    @BindView(R.id.round_counter)
    TextView round_counter;
    private RecyclerView rvAppList;
    float startPointX;
    private GPUImageSaturationFilter saturationAdjustFilter;
    @BindView(R.id.saveEditText)
    ImageButton saveEditText;
    private float scaledDensity;
    private double screenRate;


    private GPUImageSharpenFilter sharpnessAdjustFilter;
    private StickerViewAdapter stickerAdapter;

    @BindView(R.id.shapeOptionButton)
    RelativeLayout shapeOptionButton;
    @BindView(R.id.sticker)
    LinearLayout stickerTab;
    @BindView(R.id.sticker_option)
    HorizontalScrollView sticker_option;
    float startPointY;
    @BindView(R.id.text)
    LinearLayout textTab;
    @BindView(R.id.textsticker_floatbar)
    LinearLayout textsticker_floatbar;
    @BindView(R.id.textsticker_floatbar_btn)
    MovableFloatingActionButton textsticker_floatbar_btn;
    @BindView(R.id.thumbnails)
    LinearLayout thumbnails;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolsButton)
    RelativeLayout toolsButton;
    @BindView(R.id.toolsContainer)
    LinearLayout toolsContainer;
    @BindView(R.id.toolsObjectButton)
    RelativeLayout toolsObjectButton;
    @BindView(R.id.toolsObjectContainer)
    LinearLayout toolsObjectContainer;
    @BindView(R.id.tooltip)
    LinearLayout tooltip;
    @BindView(R.id.tooltip_tv)
    TextView tooltip_tv;
    private ItemTouchHelper touchHelper;
    private TextSticker tv_sticker;
    private int tv_sticker_id;
    @BindView(R.id.txt_option)
    HorizontalScrollView txt_option;
    int originalSelection;
    @BindView(R.id.undo)
    ImageView undoBtn;
    int currentSelection;
    private GPUImageVignetteFilter vignetteAdjustFilter;
    boolean originalUnderline;
    @BindView(R.id.width_layout)
    LinearLayout width_layout;
    boolean underline;
    private float xdpi;
    boolean originalBold;
    private float ydpi;
    boolean bold;
    @BindView(R.id.zoom)
    ImageView zoom;
    /**
     * Touch-tracking coordinates start at 0.0 before any touch arrives.
     */
    float offsetX = 0.0f;
    float touchStartX = 0.0f;
    float scratchFloatC = 0.0f;
    float lastTouchX = 0.0f;
    float lastTouchY = 0.0f;
    Sticker selectedSticker;
    boolean stickerFlipped;
    float baseOffset = 0.0f;
    /**
     * Created empty here rather than left null, so reads and adds work without a null check.
     */
    private List<Sticker> lockstickers = new ArrayList<>();
    /**
     * Field initializers run while the activity is being built, on the thread that builds it. A
     * no-argument Handler attaches to that thread's Looper, so posted work comes back to the same
     * thread.
     */
    private Handler mHandler = new Handler();
    private GPUImageFilterTools.FilterList filters = new GPUImageFilterTools.FilterList();
    /**
     * Starts as an empty list, never null.
     */
    private List<ImageView> selectList = new ArrayList<>();
    /**
     * Starts at 0, which is the first entry of images.
     */
    private int selectedEffect = 0;
    /**
     * Holds 33 drawable ids, so valid indexes run from 0 to 32. Any index used with this array
     * must stay below images.length. A new entry goes at the end so existing positions keep their
     * meaning.
     */
    private int[] images = {R.drawable.filter_1, R.drawable.filter_2, R.drawable.filter_3, R.drawable.filter_4, R.drawable.filter_5, R.drawable.filter_6, R.drawable.filter_7, R.drawable.filter_8, R.drawable.filter_9, R.drawable.filter_10, R.drawable.filter_11, R.drawable.filter_12, R.drawable.filter_13, R.drawable.filter_14, R.drawable.filter_15, R.drawable.filter_16, R.drawable.filter_17, R.drawable.filter_18, R.drawable.filter_19, R.drawable.filter_20, R.drawable.filter_21, R.drawable.filter_22, R.drawable.filter_23, R.drawable.filter_24, R.drawable.filter_25, R.drawable.filter_26, R.drawable.filter_27, R.drawable.filter_28, R.drawable.filter_29, R.drawable.filter_30, R.drawable.filter_31, R.drawable.filter_32, R.drawable.filter_33};
    private boolean bgColorPhotoActive;
    private boolean bgAdjustPhotoActive;
    private boolean bgBlendPhotoActive;
    private boolean bgOpacityActive;
    private boolean bgEffectActive;
    private boolean bgBokehActive;
    private boolean bgSunActive;
    private boolean bgShadeActive;
    private boolean bgGradActive;
    private boolean bgCoverActive;
    private boolean bgGrainActive;
    /**
     * Starts true, unlike the other boolean flags, which default to false.
     */
    private boolean colorUnselect = true;
    /**
     * Starts at 1, so scaling a movement by it has no effect until it is changed.
     */
    private float movementSensivity = 1.0f;
    /**
     * Skew starts at 0 on both axes, so the first drawing is not skewed.
     */
    private float xSkew = 0.0f;
    private float ySkew = 0.0f;
    private float StXSkew = 0.0f;
    private float StYSkew = 0.0f;
    /**
     * Starts at 1, so multiplying by it has no effect until it is changed. StxScale starts at 0
     * instead.
     */
    private float xScale = 1.0f;
    private float StxScale = 0.0f;
    /**
     * Starts at 1, so multiplying by it leaves a size unchanged until it is updated.
     */
    float scaleFactor = 1.0f;
    private int sum = 0;
    private int mHeight;
    private int mWidth;
    private int selectedShader = 0;
    /**
     * Both sizes start at 0. Dividing an int by either one before it is assigned throws
     * ArithmeticException, so any ratio that uses them must wait until they are set.
     */
    private int windowHeight = 0;
    private int windowWidth = 0;
    private int selectedGrain = 0;
    private int selectedSun = 0;
    private int selectedBokeh = 0;
    private int selectedGradient = 0;
    private int selectedCover = 0;
    private int selectedPattern = 0;
    private int selectedBlendMode = 0;
    private double mScaledDensity;
    /**
     * These defaults are the GPUImage no-change values. A hue of 0 rotates nothing. Gamma,
     * contrast and saturation of 1 leave the image as it is. Brightness, sharpness and exposure of
     * 0 add nothing. Red, green and blue factors of 1 keep each channel unchanged. A different
     * starting value would alter the photo before the user touches a control.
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

}
