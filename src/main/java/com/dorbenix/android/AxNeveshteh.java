package com.dorbenix.android;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.dorbenix.android.AndroidDetechTouch.TouchView;
import com.dorbenix.android.cropper.CropImage;
import com.dorbenix.android.cropper.CropImageView;
import com.dorbenix.android.draganddrop.adapter.MyAdapterRecyclerView;
import com.dorbenix.android.draganddrop.adapter.MyItemTouchHelperCallback;
import com.dorbenix.android.draganddrop.interfaces.CallbackItemTouch;
import com.dorbenix.android.draganddrop.model.Item;
import com.dorbenix.android.easyphotopicker.DefaultCallback;
import com.dorbenix.android.easyphotopicker.EasyImage;
import com.dorbenix.android.gesture.GestureDraw;
import com.dorbenix.android.gpuimage.GPUImageFilterTools;
import com.dorbenix.android.gpuimage.utils.RoundImageView;
import com.dorbenix.android.helpers.StickersaazHelper;
import com.dorbenix.android.katibeh.KatibehActivity;
import com.dorbenix.android.linecrop.LineCropper;
import com.dorbenix.android.linecrop.SomeView;
import com.dorbenix.android.onlinegallery.StringHolder;
import com.dorbenix.android.photogallery.PhotoGalleryActivity;
import com.dorbenix.android.sticker.DrawableSticker;
import com.dorbenix.android.sticker.ShapeSticker;
import com.dorbenix.android.sticker.Sticker;
import com.dorbenix.android.sticker.StickerView;
import com.dorbenix.android.sticker.TextSticker;
import com.dorbenix.android.utils.AppListMain;
import com.dorbenix.android.utils.CustomAppListAdapter;
import com.dorbenix.android.utils.Database;
import com.dorbenix.android.utils.FontAdapter;
import com.dorbenix.android.utils.HorizontalListView;
import com.dorbenix.android.utils.MoboColorPickerView;
import com.dorbenix.android.utils.MovableFloatingActionButton;
import com.dorbenix.android.utils.MyClipboardManager;
import com.dorbenix.android.utils.NegativeSeekBar;
import com.dorbenix.android.utils.OnStartDragListener;
import com.dorbenix.android.utils.PmEvent;
import com.dorbenix.android.utils.RatioRelativeLayout;
import com.dorbenix.android.utils.RecyclerItemClickListener;
import com.dorbenix.android.utils.RepeatListener;
import com.dorbenix.android.utils.SelectEvent;
import com.dorbenix.android.utils.StickerEvent;
import com.dorbenix.android.utils.StickerGroupAdapter;
import com.dorbenix.android.utils.StickerGroupModel;
import com.dorbenix.android.utils.StickerViewAdapter;
import com.dorbenix.android.utils.StickerViewModel;
import com.dorbenix.android.utils.TextEvent;
import com.dorbenix.android.utils.UCrop;
import com.dorbenix.android.utils.Utils;
import com.dorbenix.android.utils.Zoom;
import com.dorbenix.android.vectormask.MaskActivity;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.github.danielnilsson9.colorpickerview.view.ColorPanelView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnBackPressListener;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.ritesh.ratiolayout.models.enums.FixedAttribute;
import com.yalantis.ucrop.model.AspectRatio;
import com.yalantis.ucrop.view.widget.HorizontalProgressWheelView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

// ویرایشگر عکس

/**
 * Photo and text editor screen. Text, drawable and shape stickers sit on a StickerView canvas
 * (canvasView) over a background that is a photo in a GPUImageView (with adjust, blend, cover,
 * gradient, grain, bokeh, shade, sun and effect layers), a solid colour, a gradient or
 * transparency. Each edit dialog previews its changes live on the sticker or background and keeps
 * the values it opened with, so its close button can restore them and its save button keeps the
 * current ones. Projects are saved to and rebuilt from a project folder (saveProject,
 * loadProject). Views are bound by ButterKnife, and the activity is its own click listener for the
 * four bottom tabs wired in initUI.
 */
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
     *
     * Static handle used by finishSelfActivity so other screens can close this one. It holds only
     * the instance last assigned to it.
     *
     * Static reference passed as the context argument to the Utils scale and position conversions
     * in loadProject.
     */
    public static AppCompatActivity self;
    /**
     * These are static and not final despite the constant-style names. A value written by one
     * instance is seen by every later instance in the same process.
     */
    private static int SHADOWRADIUS = 0;
    /**
     * These offsets are static, so they outlive a single activity instance. The shadow panel
     * reseeds SHADOWX and SHADOWY from the sticker each time it opens.
     */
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
    /**
     * Layer opacities restored from the project file.
     */
    private int BlendModeAlpha;
    private int BokehAlpha;
    boolean strike;
    boolean originalStrike;
    /**
     * Each gradient value is kept twice. The original* copy is the snapshot taken when the
     * gradient dialog opens and is what cancel restores. The plain copy is the working value that
     * save commits.
     */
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
    /**
     * The saved* fields hold sticker values read when a dialog opens and are written back on
     * cancel. The pending* fields hold what the stroke dialog's confirm button applies.
     */
    int pendingStrokeWidth;
    int pendingStrokeAlpha;
    int pendingStrokeColor;
    int savedStrokeWidth;

    int savedStrokeAlpha;
    private int ShaderAlpha;
    private int SunAlpha;
    int savedStrokeColor;
    // Saved text stroke/colour state for the outline dialog
    int cropIndex;
    int pendingTextColor;
    int originalStrokeWidth;
    int pendingStrokeWidth2;
    Paint.Style originalStrokeStyle;
    Paint.Style pendingStrokeStyle;
    /**
     * The initial values are a snapshot taken when the panel opens, and cancel restores them. The
     * pending values hold the latest edits, and save applies them.
     */
    int initialShadowRadius;
    int initialShadowColor;
    int pendingShadowDx;
    int pendingShadowDy;
    int pendingShadowRadius;
    int pendingShadowColor;
    /**
     * Opacities follow the SeekBar mapping used below: 255 minus progress.
     */
    int originalOpacity;
    int editedOpacity;
    // Saved blur state for the blur dialog
    float savedBlurRadius;
    int savedBlurMode;
    int savedOpacity;
    int editedOpacity2;
    // Hue & color values edited in the color balance dialog, with backups for dismiss/restore
    /** Backup of hue for dismiss/restore */
    float hueBackup;
    /** Current hue edit value */
    float hueValue;
    /** Backup of red color for dismiss/restore */
    float redBackup;
    /** Current red color edit value */
    float redValue;
    /** Current blue color edit value */
    float blueValue;
    /** Backup of blue color for dismiss/restore */
    float blueBackup;
    /** Backup of green color for dismiss/restore */
    float greenBackup;
    /** Current green color edit value */
    float greenValue;
    float initialSharpness;
    /**
     * current* values are what Save turns into filters. initial* values are the snapshot taken
     * when the dialog opens, which Close restores. The gamma snapshot is kept in backgroundAlpha.
     */
    float currentSharpness;
    float currentContrast;
    float initialContrast;
    float initialBlur;
    float currentBlur;
    /**
     * Null until assigned. Code reading these arrays must run after they are filled.
     *
     * Values of a 3x3 android.graphics.Matrix, as read by getValues. The original values are
     * restored on close, and the edited values are written on save.
     *
     * Copies of the selected sticker's 3x3 matrix, held as separate arrays so later reads into the
     * shared values buffer never change them.
     */
    float[] originalMatrixValues;
    float[] editedMatrixValues;
    /**
     * The original width is captured when the frame dialog opens. The current width follows every
     * minimize or maximize step.
     */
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
    /**
     * Emboss values captured when the panel opens; the close button restores them.
     */
    float savedAmbient;
    float savedSpecular;
    float savedBlur;
    /**
     * Working emboss values that the save button applies; each seek bar updates one of them.
     */
    float embossAmbient;
    float embossSpecular;
    float embossBlur;
    /**
     * Alignment when the dialog opened, restored by the close button.
     */
    Layout.Alignment savedAlign;
    /**
     * Alignment last chosen in the dialog, applied by the save button.
     */
    Layout.Alignment selectedAlign;
    int initialShadowDx;
    int initialShadowDy;
    // values captured when a dialog opens, used to restore state on cancel or apply it on save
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
    // Saved cover index for close
    int coverCloseIndex;
    // Cover overlay picker index
    int coverIndex;
    // Gradient picker index
    int gradientIndex;
    // Saved gradient index for close
    int gradientCloseIndex;
    /**
     * Gradient alpha when the gradient dialog opened, put back by its close button.
     */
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
    //the save ImageView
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
    /**
     * Stays null when the project has no blend photo or the file cannot be decoded.
     */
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
    /**
     * The StickerView on the screen that holds the stickers
     */
    @BindView(R.id.canvasView)
    StickerView canvasView;
    @BindView(R.id.choose_photo)
    RelativeLayout choose_photo;
    /** Button for closing edit dialogs */
    @BindView(R.id.closeEditDialog)
    ImageButton closeEditDialog;
    @BindView(R.id.color_holder)
    CustomImageView colorHolder;
    @BindView(R.id.colorPlatte)
    RelativeLayout colorPlatte;
    @BindView(R.id.colorize_option)
    LinearLayout colorizeOption;
    /**
     * Shows the photo merged with its overlays
     */
    @BindView(R.id.colorizePhoto)
    TouchView colorizePhoto;
    @BindView(R.id.colorize_touch)
    ImageView colorizeTouch;
    private GPUImageContrastFilter contrastAdjustFilter;
    /** ImageView for displaying selected cover overlay */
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
    /** GPUImageView for GPU-accelerated photo display and filter application */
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
    // Hue adjustment
    private GPUImageHueFilter hueAdjustFilter;
    LinearLayout.LayoutParams layoutParams;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.inputText)
    EditText inputText;
    // Single element width for patterns
    // Gallery item thumbnail width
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
    // RGB channel adjustment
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
    /**
     * This is the sticker the shadow panel edits. It must be set before showShadowMainPanel runs.
     *
     * Null until a text sticker exists. Alignment editing refuses to open while it is null.
     */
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
    /**
     * Set by the click and both drag callbacks. Deleting a sticker does not clear it.
     */
    Sticker selectedSticker;
    //bool to check if Sticker flipped
    boolean stickerFlipped;
    float baseOffset = 0.0f;
    /**
     * Created empty here rather than left null, so reads and adds work without a null check.
     *
     * Stickers the user has locked. Each sticker appears at most once, because onLockTapped adds a
     * sticker only when it is absent and removes it otherwise.
     */
    private List<Sticker> lockstickers = new ArrayList<>();
    /**
     * Field initializers run while the activity is being built, on the thread that builds it. A
     * no-argument Handler attaches to that thread's Looper, so posted work comes back to the same
     * thread.
     */
    private Handler mHandler = new Handler();
    // this is the FilterList of the preset GPUIMage ones!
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
    // Gradient background activated
    private boolean bgGradActive;
    // Cover layer activated
    private boolean bgCoverActive;
    private boolean bgGrainActive;
    /**
     * Starts true, unlike the other boolean flags, which default to false.
     *
     * Stays true until the solid color dialog opens for the first time.
     */
    private boolean colorUnselect = true;
    /**
     * Starts at 1, so scaling a movement by it has no effect until it is changed.
     *
     * Amount added to the bound's offset on each move step.
     */
    private float movementSensivity = 1.0f;
    //variables used for image distortion
    /**
     * Skew starts at 0 on both axes, so the first drawing is not skewed.
     */
    private float xSkew = 0.0f;
    private float ySkew = 0.0f;
    /**
     * These keep the last applied skew and rotation. They live on the activity, so both rotation
     * dialogs and later openings share them.
     */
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
    // Window width
    // Window content width
    //just used for scroll
    private int windowWidth = 0;
    private int selectedGrain = 0;
    private int selectedSun = 0;
    private int selectedBokeh = 0;
    // Index of gradient to apply
    private int selectedGradient = 0;
    // Index of cover overlay to apply
    private int selectedCover = 0;
    /**
     * Index into patternImages and patternSelectList; 0 stands for no pattern.
     *
     * A value of 0 means no pattern is applied. Non-zero values are indexes into patternImages.
     */
    private int selectedPattern = 0;
    private int selectedBlendMode = 0;
    private double mScaledDensity;
    // ========== Hue & Color Filter Values ==========
    /**
     * These defaults are the GPUImage no-change values. A hue of 0 rotates nothing. Gamma,
     * contrast and saturation of 1 leave the image as it is. Brightness, sharpness and exposure of
     * 0 add nothing. Red, green and blue factors of 1 keep each channel unchanged. A different
     * starting value would alter the photo before the user touches a control.
     *
     * These starting values are the neutral settings that checkAdjustItems treats as untouched.
     *
     * These start at the same values resetPhotoItems restores, so a reset returns every adjustment
     * to its starting state.
     *
     * These start values are what a project saves when nothing has been adjusted. Hue, brightness,
     * sharpness, blur and exposure start at 0.0, and the remaining values start at 1.0.
     *
     * Neutral filter defaults: multipliers start at 1, offsets at 0. A loaded project overwrites
     * every one of them.
     */
    private float FLOAT_HUE = 0.0f;
    /**
     * The FLOAT_ fields hold the applied adjustment values and outlive each adjustment dialog.
     * Every dialog opening seeds its sliders from them, and the slider listeners write into them
     * live.
     */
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

	// Add Image
	private int                       ADDPHOTO             = 12918;
	/**
	 * Request code passed to EasyImage.openGallery for the blend photo. The gallery result has to
	 * be matched against this same value.
	 */
	private int                       BLENDPHOTOID         = 9418;
	private boolean                   firstTimeText        = true;
	private boolean                   firstTimeObject      = true;
	private boolean footerShowing   = true;
	private boolean firstTimeBG     = true;
	/**
	 * Joined as "/Dorbenix/projects/1/.temp/" to build the paths stored for saved background and
	 * blend images.
	 *
	 * Either "projects" or "templates"; loadProject rewrites stored paths when it is "templates".
	 */
	private String  PROJECTSFOLDER  = "projects";
	private String  PROJECTDIR      = "1";
	/**
	 * Folder inside the project directory that holds the fonts used by text stickers.
	 */
	private String  PROJECTTEMPFOLDER      = ".temp";
	/**
	 * dialogItemClicked sets 1 for colour, 2 for gradient and 0 for transparent. The starting
	 * value 3 is not assigned by any branch here.
	 *
	 * Saved as "bg". It starts at mode 3 until another background mode is chosen.
	 *
	 * Background mode, as in loadProject: 0 transparent, 1 solid colour, 2 gradient, 3 photo.
	 */
	private int whichBackgroundModeSelected = 3;
	int projectIndex = 0;
	/**
	 * objectbox is true while the sticker float bar is shown. objecttoolsbox decides whether the
	 * tools container comes back when the bar is reopened.
	 */
	private boolean objectbox     = true;
	/**
	 * The tools container stays hidden until toolsbox is set, even while a sticker is selected.
	 *
	 * When the float bar reopens, the tools container is shown again only if this is true.
	 */
	private boolean toolsbox      = false;
	/**
	 * True while the text float bar is showing. onTextBox flips it on each tap.
	 */
	private boolean textbox       = true;
	private boolean objecttoolsbox = false;
	private float StRotateX = 0;

	/**
	 * Keeps the toolbars, lock icon and undo button in step with the sticker the canvas reports.
	 * Click, drag start and drag finish repeat the same tool and lock refresh, so a change to one
	 * of them should be made in all three.
	 */
	private StickerView.OnStickerOperationListener onStickerOperationListener = new StickerView.OnStickerOperationListener() {
		@Override
		public void onLockTapped(Sticker sticker) {
			if (sticker instanceof TextSticker) {
				if (lockstickers.contains(sticker)) {
				}
			}
			if (sticker instanceof DrawableSticker) {
				if (lockstickers.contains(sticker)) {
				}
			}
			// A tap toggles the lock. On unlock the sticker is raised with onTop. On lock it stays
			// on its current layer, and only unlocked stickers are ever passed to onTop here.
			if (lockstickers.contains(sticker)) {
				btnlock.setImageResource(R.drawable.lock_open);
				lockstickers.remove(sticker);
				canvasView.configDefaultIcons(false);
				canvasView.onTop(sticker);
			} else {
				btnlock.setImageResource(R.drawable.locked);
				lockstickers.add(sticker);
				canvasView.configDefaultIcons(true);
			}

			showedHelp2(TypoGraphy.LockLayers);
		}

		@Override
		public void onStickerClicked(Sticker sticker) {
			// This refresh still uses the previous sticker's lock state. The lock branch below
			// sets islocked for this sticker and refreshes the icons again.
			canvasView.configDefaultIcons(canvasView.islocked);
			canvasView.invalidate();
			Log.d("canvas", "onStickerClicked");
			if (sticker instanceof TextSticker) {
				changeTabs(0);
				// Slides the underline to the text tab. changeTabs(0) goes with the text tab and
				// changeTabs(3) with the object tab, here and in onStickerDragFinished.
				line1.animate().setInterpolator(new DecelerateInterpolator()).x(textTab.getX());
			} else if (sticker instanceof DrawableSticker || sticker instanceof ShapeSticker) {
				changeTabs(3);
				line1.animate().setInterpolator(new DecelerateInterpolator()).x(objectSTab.getX());
			}
			selectedSticker = sticker;

			if (sticker instanceof TextSticker || sticker instanceof DrawableSticker || sticker instanceof ShapeSticker) {
				showSizeTools(true);
			} else {
				showSizeTools(false);
			}
			if (sticker instanceof ShapeSticker) {
				showShapeStickerTools(true);
			} else {
				showShapeStickerTools(false);
			}
			if (sticker instanceof DrawableSticker) {
				showDrawStickerTools(true);
			} else {
				showDrawStickerTools(false);
			}
			if (sticker instanceof TextSticker) {
				// tv_sticker is assigned only here and in the two drag callbacks. It keeps
				// pointing at the last text sticker even after a non-text sticker is selected.
				tv_sticker = (TextSticker) sticker;
				canvasView.replace(sticker);
				canvasView.invalidate();
				showStickerTools(true);
			} else {
				showStickerTools(false);
			}
			// islocked must be set before configDefaultIcons, which is passed the new value.
			if (lockstickers.contains(sticker)) {
				canvasView.islocked = true;
				canvasView.invalidate();
				btnlock.setImageResource(R.drawable.locked);
				canvasView.configDefaultIcons(canvasView.islocked);
				canvasView.invalidate();

			} else {
				canvasView.islocked = false;
				canvasView.invalidate();
				btnlock.setImageResource(R.drawable.lock_open);
				canvasView.onTop(sticker);
				canvasView.configDefaultIcons(canvasView.islocked);
				canvasView.invalidate();
			}
		}

		@Override
		public void onStickerDeleted(Sticker sticker) {
			// Deleting any kind of sticker leaves draw and shape modes and hides every sticker
			// toolbar.
			isDrawMode = false;
			isShapeMode = false;
			showStickerTools(false);
			showDrawStickerTools(false);
			showShapeStickerTools(false);
			// The undo button is drawn at half opacity when undoVar() is false and at full opacity
			// otherwise. The drag-finish and zoom-finish callbacks use the same rule.
			if (canvasView.undoVar() == true) {
				undoBtn.setAlpha(1.0f);
			} else {
				undoBtn.setAlpha(0.5f);
			}
			showSizeTools(false);
		}

		@Override
		public void onStickerDoubleTapped(Sticker sticker) {
			if (sticker instanceof TextSticker) {
				addnewtext_layout.setVisibility(View.VISIBLE);
				inputText.requestFocus();
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(inputText, InputMethodManager.SHOW_IMPLICIT);
				// Prefills the box with the sticker's text and font so the edit previews it. The
				// cursor is then put at the end of the text.
				inputText.setText(tv_sticker.getText());
				inputText.setTypeface(tv_sticker.getTypeface());
				inputText.setSelection(inputText.getText().length());
				// These listeners are replaced on every double tap. They read the tv_sticker field
				// when clicked, not when registered.
				pasteText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						MyClipboardManager clipboard = new MyClipboardManager();
						inputText.setText(clipboard.readFromClipboard(AxNeveshteh.this));
					}
				});
				pasteText.setVisibility(View.GONE);

				saveEditText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (v != null) {
							InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
						}
						addnewtext_layout.setVisibility(View.GONE);
						// Blank or whitespace-only input still closes the dialog but leaves the
						// sticker's text unchanged.
						if (inputText.getText().toString().trim().length() != 0) {
							tv_sticker.setText(inputText.getText().toString());
							// resizeText runs before replace so the canvas receives the sticker
							// with its new text already sized.
							tv_sticker.resizeText();
							canvasView.replace(tv_sticker);
						}
					}
				});

				closeEditDialog.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						addnewtext_layout.setVisibility(View.GONE);
						if (v != null) {
							InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
						}
					}
				});
			}
		}

		@Override
		public void onStickerDragFinished(Sticker sticker) {
			canvasView.configDefaultIcons(canvasView.islocked);
			canvasView.invalidate();
			if (canvasView.undoVar() == true) {
				undoBtn.setAlpha(1.0f);
			} else {
				undoBtn.setAlpha(0.5f);
			}
			Log.d("canvas", "onStickerDragFinished");
			Log.d("Position 1: ", "left: " + sticker.getBound().left + " right: " + sticker.getBound().right + " top: " + sticker.getBound().top + " bottom: " + sticker.getBound().bottom + " width: " + sticker.getBound().width() + " height: " + sticker.getBound().height() + " centerX: " + sticker.getBound().centerX() + " centerY: " + sticker.getBound().centerY());
			Log.d("Position 2: ", "getCurrentWidth: " + sticker.getCurrentWidth() + " getCurrentHeight: " + sticker.getCurrentHeight() + " getCurrentAngle: " + sticker.getCurrentAngle() + " getCurrentScale: " + sticker.getCurrentScale());
			Log.d("Position 3: ", "left: " + sticker.getMappedBound().left + " right: " + sticker.getMappedBound().right + " top: " + sticker.getMappedBound().top + " bottom: " + sticker.getMappedBound().bottom + " width: " + sticker.getMappedBound().width() + " height: " + sticker.getMappedBound().height() + " centerX: " + sticker.getMappedBound().centerX() + " centerY: " + sticker.getMappedBound().centerY());
			Log.d("Position 4: ", "getTranslateX " + getTranslateX(sticker) + " getTranslateY " + getTranslateY(sticker) + " getScaleX " + getScaleX(sticker) + " getScaleY " + getScaleY(sticker));
			if (sticker instanceof TextSticker) {
				changeTabs(0);
				line1.animate().setInterpolator(new DecelerateInterpolator()).x(textTab.getX());
			} else if (sticker instanceof DrawableSticker || sticker instanceof ShapeSticker) {
				changeTabs(3);
				line1.animate().setInterpolator(new DecelerateInterpolator()).x(objectSTab.getX());
			}
			selectedSticker = sticker;

			if (sticker instanceof TextSticker || sticker instanceof DrawableSticker || sticker instanceof ShapeSticker) {
				showSizeTools(true);
			} else {
				showSizeTools(false);
			}
			if (sticker instanceof ShapeSticker) {
				showShapeStickerTools(true);
			} else {
				showShapeStickerTools(false);
			}
			if (sticker instanceof DrawableSticker) {
				showDrawStickerTools(true);
			} else {
				showDrawStickerTools(false);
			}
			if (sticker instanceof DrawableSticker) {
				if (lockstickers.contains(sticker)) {
				}
			}
			if (sticker instanceof TextSticker) {
				tv_sticker = (TextSticker) sticker;
				canvasView.replace(sticker);
				canvasView.invalidate();
				showStickerTools(true);
			} else {
				showStickerTools(false);
			}
			if (lockstickers.contains(sticker)) {
				canvasView.islocked = true;
				canvasView.invalidate();
				btnlock.setImageResource(R.drawable.locked);
				canvasView.configDefaultIcons(canvasView.islocked);
				canvasView.invalidate();

			} else {
				canvasView.islocked = false;
				canvasView.invalidate();
				btnlock.setImageResource(R.drawable.lock_open);
				canvasView.onTop(sticker);
				canvasView.configDefaultIcons(canvasView.islocked);
				canvasView.invalidate();
			}
		}

		@Override
		public void onStickerDragStarted(Sticker sticker) {
			// Unlike click and drag finish, drag start does not switch tabs or move the underline.
			canvasView.configDefaultIcons(canvasView.islocked);
			canvasView.invalidate();
			Log.d("canvas", "onStickerDragStarted");
			selectedSticker = sticker;

			if (sticker instanceof TextSticker || sticker instanceof DrawableSticker || sticker instanceof ShapeSticker) {
				showSizeTools(true);
			} else {
				showSizeTools(false);
			}
			if (sticker instanceof ShapeSticker) {
				showShapeStickerTools(true);
			} else {
				showShapeStickerTools(false);
			}
			if (sticker instanceof DrawableSticker) {
				showDrawStickerTools(true);
			} else {
				showDrawStickerTools(false);
			}
			if (sticker instanceof TextSticker) {
				tv_sticker = (TextSticker) sticker;
				canvasView.replace(sticker);
				canvasView.invalidate();
				showStickerTools(true);
			} else {
				showStickerTools(false);
			}
			if (lockstickers.contains(sticker)) {
				canvasView.islocked = true;
				canvasView.invalidate();
				btnlock.setImageResource(R.drawable.locked);
				canvasView.configDefaultIcons(canvasView.islocked);
				canvasView.invalidate();

			} else {
				canvasView.islocked = false;
				canvasView.invalidate();
				btnlock.setImageResource(R.drawable.lock_open);
				canvasView.onTop(sticker);
				canvasView.configDefaultIcons(canvasView.islocked);
				canvasView.invalidate();
			}
		}

		@Override
		public void onStickerFlipped(Sticker sticker) {
		}

		@Override
		public void onStickerZoomFinished(Sticker sticker) {
			if (canvasView.undoVar() == true) {
				undoBtn.setAlpha(1.0f);
			} else {
				undoBtn.setAlpha(0.5f);
			}
		}
	};

	/**
	 * Holds 49 entries. Index 0 is none_select and every other entry is blackview.
	 */
	private int[]           patternImages   = {
		R.drawable.none_select,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview
	};
	/**
	 * One selection marker per pattern thumbnail, in the same order as patternImages.
	 */
	private List<ImageView> patternSelectList     = new ArrayList<ImageView>();

	// FloatMode
	private int[]           floatImages   = {
		R.drawable.none_select,
		R.drawable.overlay_21,
		R.drawable.overlay_4,
		R.drawable.overlay_5,
		R.drawable.overlay_6,
		R.drawable.overlay_9,
		R.drawable.overlay_7,
		R.drawable.overlay_8,
		R.drawable.overlay_1,
		R.drawable.overlay_22,
		R.drawable.overlay_28,
		R.drawable.overlay_10,
		R.drawable.overlay_11,
		R.drawable.overlay_12,
		R.drawable.overlay_13,
		R.drawable.overlay_14,
		R.drawable.overlay_24,
		R.drawable.overlay_16,
		R.drawable.overlay_20,
		R.drawable.overlay_2,
		R.drawable.overlay_23,
		R.drawable.overlay_25,
		R.drawable.overlay_26,
		R.drawable.overlay_27
	};
	/**
	 * Entry i is the thumbnail of floatImages entry i. Both arrays hold 24 entries with
	 * none_select at index 0, so an edit to one must be mirrored in the other.
	 */
	private int[]           floatImagesThumb   = {
		R.drawable.none_select,
		R.drawable.thumb_overlay_21,
		R.drawable.thumb_overlay_4,
		R.drawable.thumb_overlay_5,
		R.drawable.thumb_overlay_6,
		R.drawable.thumb_overlay_9,
		R.drawable.thumb_overlay_7,
		R.drawable.thumb_overlay_8,
		R.drawable.thumb_overlay_1,
		R.drawable.thumb_overlay_22,
		R.drawable.thumb_overlay_28,
		R.drawable.thumb_overlay_10,
		R.drawable.thumb_overlay_11,
		R.drawable.thumb_overlay_12,
		R.drawable.thumb_overlay_13,
		R.drawable.thumb_overlay_14,
		R.drawable.thumb_overlay_24,
		R.drawable.thumb_overlay_16,
		R.drawable.thumb_overlay_20,
		R.drawable.thumb_overlay_2,
		R.drawable.thumb_overlay_23,
		R.drawable.thumb_overlay_25,
		R.drawable.thumb_overlay_26,
		R.drawable.thumb_overlay_27
	};
	private List<ImageView> floatSelectList     = new ArrayList<ImageView>();

	private List<ImageView>  gradSelectList   = new ArrayList<ImageView>();
	private List<ImageView>  shaderSelectList = new ArrayList<ImageView>();
	/**
	 * Index 0 of each selection means the layer is off, so overlay images come only from entries
	 * after the first; a nonzero selection must stay within the array.
	 */
	private int[]           shaderImages   = {
		R.drawable.blackview
	};
	boolean isDrawMode = false;
	boolean isShapeMode = false;

	boolean adShowing = false;

	/**
	 * ARGB int 0xFF000000, opaque black, used until a color is picked in colorize mode.
	 *
	 * Holds the last pixel color sampled by colorizePhoto. It starts as black.
	 *
	 * Colour applied by onSelectColorize. It stays black until something else sets it.
	 */
	int backgroundColor = Color.BLACK;

	// Gradient
	Shader               savedGradientShader = null;
	/**
	 * One 9-value array per sticker, matched to the sticker list by index.
	 *
	 * Holds one nine-value matrix per sticker, in the order of canvasView's sticker list;
	 * saveValues refills it.
	 */
	List<float[]>        matrices            = new ArrayList<>();

    int brushSize;
    boolean isEdited = false;

    /**
     * Index 0 is the none_select image, so real gradients start at index 1.
     */
    private int[] gradImages = {R.drawable.none_select, R.drawable.gradient0, R.drawable.gradient1, R.drawable.gradient2, R.drawable.gradient3, R.drawable.gradient4, R.drawable.gradient5, R.drawable.gradient6, R.drawable.gradient7, R.drawable.gradient8, R.drawable.gradient9, R.drawable.gradient10, R.drawable.gradient11, R.drawable.gradient12, R.drawable.gradient13, R.drawable.gradient14, R.drawable.gradient15, R.drawable.gradient16, R.drawable.gradient17, R.drawable.gradient18, R.drawable.gradient19, R.drawable.gradient20, R.drawable.gradient21, R.drawable.gradient22};

    private List<ImageView> grainSelectList = new ArrayList<>();
    /**
     * Index 0 is none_select as well; grain drawables start at 1.
     */
    private int[] grainImages = {R.drawable.none_select, R.drawable.newdust1, R.drawable.newdust2,
            R.drawable.newdust3, R.drawable.newdust4, R.drawable.newdust5,
            R.drawable.dust_32, R.drawable.dust_33, R.drawable.dust_31,
            R.drawable.dust_1, R.drawable.dust_4, R.drawable.dust_5, R.drawable.dust_6
            , R.drawable.dust_7, R.drawable.dust_8, R.drawable.dust_9, R.drawable.dust_10, R.drawable.dust_11, R.drawable.dust_12, R.drawable.dust_13
            , R.drawable.dust_34, R.drawable.dust_14, R.drawable.dust_16, R.drawable.dust_19, R.drawable.dust_20, R.drawable.dust_21
            , R.drawable.dust_24, R.drawable.dust_25, R.drawable.dust_28, R.drawable.dust_29, R.drawable.dust_30,R.drawable.new_dust_4};

    private List<ImageView> sunSelectList = new ArrayList<>();
    private int[] sunImages = {R.drawable.blackview};

    private List<ImageView> bokehSelectList = new ArrayList<>();
    private int[] bokehImages = {R.drawable.blackview};

    private ArrayList<AppListMain> appListMainArrayList = new ArrayList<>();

    int currentValue;
    int previousValue;

    /**
     * Nine matrix values for the selected sticker, written back by onBackEditEraser.
     */
    float[] savedMatrixValues;

    float storedValue;
    float offsetY = 0.0f;

    int randomResult;

    int pendingCount;

    /**
     * Captured when the pattern dialog opens; the close button restores from the original values.
     */
    int originalPatternIndex;
    int savedPatternIndex;
    float originalShaderSize, savedShaderSize;
    int counter;

    boolean isEditing;
    int radius;

    int currentIndex;
    boolean isFirstOptionOn;
    boolean isSecondOptionOn;
    float startX = 0.0f;
    float startY = 0.0f;

    int stateValue;

    int value;
    float amount = 0.0F;

    int stateCode;
    LinearLayout.LayoutParams itemLayoutParams;
    float lastX = 0.0F;
    float lastY = 0.0F;
    float lastValue = 0.0F;

    boolean changed = false;

    boolean colorizeActive;
    int requestCode;

	int mode;
	boolean layerSelected;

	float savedValue = 0.0f;

    int resultCode;

    int count;

    int pendingCode;
    boolean toggled;

    int currentMode;

    int rotateCount;

    float bg;

    boolean active;

    private void copyFile(String filename) {


        AssetManager assetManager = getAssets();


        InputStream in = null;
        OutputStream out = null;
        try {
            in = assetManager.open(filename);


            // The destination is Dorbenix/projects/1/.temp under external storage. The font folder
            // names are removed anywhere in the asset path, not only at its start. This method
            // does not create the folder. If the folder is missing, FileOutputStream throws and
            // the error is only logged.
            String newFileName = Environment.getExternalStorageDirectory() + File.separator + "Dorbenix/"+PROJECTSFOLDER+File.separator+PROJECTDIR+File.separator+PROJECTTEMPFOLDER+File.separator+filename.replace("font/","").replace("fontper/","").replace("fonteng/","");
            out = new FileOutputStream(newFileName);
            byte[] buffer = new byte[1024];
            int read;
            // read returns -1 at end of stream; a short read writes only the bytes actually
            // filled.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }


            in.close();
            in = null;

            // write the output file
            out.flush();
            out.close();
            out = null;

        } catch (Exception e) {
            Log.e("tag", e.getMessage());
        }

    }

    /**
     * Positions 0 to 3 show the text, background, sticker and object option bars. The chosen tab
     * gets second_color at full alpha and the others black at half alpha. Any other position
     * changes nothing.
     */
    private void changeTabs(int position){

        if(position==0){
            txt_option.setVisibility(View.VISIBLE);
            object_option.setVisibility(View.GONE);
            bg_option.setVisibility(View.GONE);
            sticker_option.setVisibility(View.GONE);

            textTab.setBackgroundColor(getResources().getColor(R.color.second_color));
            objectSTab.setBackgroundColor(getResources().getColor(R.color.black));
            backgroundTab.setBackgroundColor(getResources().getColor(R.color.black));
            stickerTab.setBackgroundColor(getResources().getColor(R.color.black));


            stickerTab.setAlpha((float) 0.5);
            backgroundTab.setAlpha((float) 0.5);
            objectSTab.setAlpha((float) 0.5);
            textTab.setAlpha((float) 1);


        }else if(position==1){
            txt_option.setVisibility(View.GONE);
            object_option.setVisibility(View.GONE);
            bg_option.setVisibility(View.VISIBLE);
            sticker_option.setVisibility(View.GONE);

            textTab.setBackgroundColor(getResources().getColor(R.color.black));
            objectSTab.setBackgroundColor(getResources().getColor(R.color.black));
            backgroundTab.setBackgroundColor(getResources().getColor(R.color.second_color));
            stickerTab.setBackgroundColor(getResources().getColor(R.color.black));


            stickerTab.setAlpha((float) 0.5);
            backgroundTab.setAlpha((float) 1);
            objectSTab.setAlpha((float) 0.5);
            textTab.setAlpha((float) 0.5);



            }else if(position==2){
            txt_option.setVisibility(View.GONE);
            object_option.setVisibility(View.GONE);
            bg_option.setVisibility(View.GONE);
            sticker_option.setVisibility(View.VISIBLE);

            textTab.setBackgroundColor(getResources().getColor(R.color.black));
            objectSTab.setBackgroundColor(getResources().getColor(R.color.black));
            backgroundTab.setBackgroundColor(getResources().getColor(R.color.black));
            stickerTab.setBackgroundColor(getResources().getColor(R.color.second_color));


            stickerTab.setAlpha((float) 1);
            backgroundTab.setAlpha((float) 0.5);
            objectSTab.setAlpha((float) 0.5);
            textTab.setAlpha((float) 0.5);

        }else if(position==3){
            txt_option.setVisibility(View.GONE);
            bg_option.setVisibility(View.GONE);
            sticker_option.setVisibility(View.GONE);
            object_option.setVisibility(View.VISIBLE);

            textTab.setBackgroundColor(getResources().getColor(R.color.black));
            objectSTab.setBackgroundColor(getResources().getColor(R.color.second_color));
            backgroundTab.setBackgroundColor(getResources().getColor(R.color.black));
            stickerTab.setBackgroundColor(getResources().getColor(R.color.black));


            stickerTab.setAlpha((float) 0.5);
            backgroundTab.setAlpha((float) 0.5);
            objectSTab.setAlpha((float) 1);
            textTab.setAlpha((float) 0.5);


            }

    }

    private void SaveBlendImage(Bitmap bitmap){

        String extStorageDirectory = Environment.getExternalStorageDirectory().getPath();
        File dir2 = new File(extStorageDirectory+"/Dorbenix/"+PROJECTSFOLDER+ File.separator+PROJECTDIR+File.separator+PROJECTTEMPFOLDER);

        dir2.mkdirs();

        Random random = new Random();

        String filename = "blend"+".jpg";

        // The name is fixed, so each save overwrites the previous blend image. JPEG keeps no alpha
        // channel.
        File file = new File(dir2, filename);


        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);

            // Quality 100 is the highest JPEG quality setting, with the largest files.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void SaveImage(Bitmap bitmap)
    {

        String extStorageDirectory = Environment.getExternalStorageDirectory().getPath();
        File dir2 = new File(extStorageDirectory+"/Dorbenix/"+PROJECTSFOLDER+File.separator+PROJECTDIR+File.separator+PROJECTTEMPFOLDER);

        // mkdirs creates the whole projects/1/.temp chain if it is missing. It does nothing when
        // the chain already exists.
        dir2.mkdirs();

        Random random = new Random();
        int undiID = random.nextInt(10000);

        String filename = "background"+".jpg";

        // Fixed name, so only the latest background image is kept in the temp folder.
        File file = new File(dir2, filename);


        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);

            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void checkBlendMode(){
        Button multiplyZone= (Button) dialogPlus.findViewById(R.id.multiplyMode);
        Button overlayZone= (Button) dialogPlus.findViewById(R.id.overlayMode);
        Button lightenZone= (Button) dialogPlus.findViewById(R.id.lightenMode);
        Button darkeZone= (Button) dialogPlus.findViewById(R.id.darkeMode);
        Button additiveZone= (Button) dialogPlus.findViewById(R.id.addMode);
        Button screenZone= (Button) dialogPlus.findViewById(R.id.screenMode);

        // Maps the current blend mode to the selectedBlendMode index: SCREEN 1, ADD 2, LIGHTEN 4,
        // OVERLAY 5, MULTIPLY 6. Any other mode leaves the index unchanged and highlights no
        // button. Earlier highlights are not cleared here.
        switch(gpuImageView.getBlendMode()){
            case OVERLAY:
                overlayZone.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                selectedBlendMode=5;
                break;

            case MULTIPLY:
                multiplyZone.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                selectedBlendMode=6;
                break;

            case LIGHTEN:
                lightenZone.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                selectedBlendMode=4;
                break;

            case SCREEN:
                screenZone.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                selectedBlendMode=1;
                break;

            case ADD:
                additiveZone.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                selectedBlendMode=2;
                break;

            default:
                break;
        }

    }

    private Bitmap CropBitmapTransparency(Bitmap sourceBitmap)
    {
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        // Every pixel is read with getPixel, so the cost grows with width times height.
        for(int y = 0; y < sourceBitmap.getHeight(); y++)
        {
            for(int x = 0; x < sourceBitmap.getWidth(); x++)
            {
                // getPixel returns packed ARGB, so shifting by 24 and masking with 255 leaves the
                // alpha byte (0 to 255).
                int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
                if(alpha > 0)   // pixel is not 100% transparent
                {
                    if(x < minX)
                        minX = x;
                    if(x > maxX)
                        maxX = x;
                    if(y < minY)
                        minY = y;
                    if(y > maxY)
                        maxY = y;
                }
            }
        }
        // minX/minY start past the last pixel and maxX/maxY at -1, so they only cross back when at
        // least one pixel has alpha above zero; no such pixel leaves max below min and the method
        // returns null.
        if((maxX < minX) || (maxY < minY))
            return null; // Bitmap is entirely transparent

        // crop bitmap to non-transparent area and return:
        return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }

    private void BgSelected(){
        // Resource id 0 removes the current background drawable of the canvas.
        fullCanvas.setBackgroundResource(0);
        if(action_save.getVisibility() == View.VISIBLE){

        }
    }

    private void addSquid(){
        showDrawStickerTools(true);

        // Throws ClassCastException unless the application object is a TypoGraphy.
        mGlobal = (TypoGraphy) getApplicationContext();
        Bitmap vmaskBitmap = mGlobal.getBitmap_forground();
        // Cleared before the sticker is built in the background, so no earlier sticker stays
        // selected.
        selectedSticker=null;
        new newDrawableSticker().execute(vmaskBitmap);

        showSizeTools(true);
    }

    private void addMask(){
        showDrawStickerTools(true);

        mGlobal = (TypoGraphy) getApplicationContext();
        Bitmap vmaskBitmap = mGlobal.getVmaskBitmap();
        selectedSticker=null;
        new newDrawableSticker().execute(vmaskBitmap);

        showSizeTools(true);
    }

    private void checkAllFilters(){
        GPUImageFilterGroup groupedFilters = getGroupedFilters(new LinkedList<>());
        // A null group leaves the filter already on gpuImageView in place.
        if(groupedFilters != null){
            gpuImageView.setFilter(groupedFilters);
        }
    }

    private void checkActiveItems(){
        // Must run first, because the checkMe calls below read the adjust and colour flags it
        // recomputes.
        checkAdjustItems();

        checkMe(bgColorPhotoActive, R.id.active_bgrgbt, bgRGB);
        checkMe(bgAdjustPhotoActive, R.id.active_bgadjust, bgAdjust);
        checkMe(bgBlendPhotoActive, R.id.active_bgblend, bgBlend);
        checkMe(bgEffectActive, R.id.active_bgeffect, bgEffect);
        checkMe(bgCoverActive, R.id.active_bgcover, bgCover);
        checkMe(bgBokehActive, R.id.active_bgbokeh, bgBokeh);
        checkMe(bgShadeActive, R.id.active_bgshade, bgShade);
        checkMe(bgSunActive, R.id.active_bgsun, bgSun);
        checkMe(bgGrainActive, R.id.active_bggrain, bgGrain);
        checkMe(bgGradActive, R.id.active_bggrad, bg_Gradient);
        checkMe(bgOpacityActive, R.id.active_bgopacity, bgOpacity);


    }

    private void checkAdjustItems(){
        // Exact float comparisons against the field defaults. A slider left at 1.0001 instead of 1
        // still marks the panel active. Changing a default in the FLOAT_ fields means changing
        // these checks too.
        if(FLOAT_CONTRAST== 1.0f && FLOAT_BRIGHTNESS == 0 &&  FLOAT_EXPOSURE == 0 &&  FLOAT_SHARPNESS == 0f  &&  FLOAT_BLUR == 0  &&  FLOAT_SATURATION == 1   &&  FLOAT_VIGNETTE == 1   &&  FLOAT_GAMMA == 1){
        bgAdjustPhotoActive=false;

        }else{
            bgAdjustPhotoActive=true;
        }


        // The colour panel counts as untouched only when hue is 0 and all three channel
        // multipliers are exactly 1.
        if(FLOAT_HUE == 0.00f&&FLOAT_RED_COLOR== 1 &&  FLOAT_GREEN_COLOR == 1 &&  FLOAT_BLUE_COLOR== 1){

            bgColorPhotoActive=false;
        }else{
            bgColorPhotoActive=true;
        }

    }

    /**
     * Paints a to e black, which removes any accent highlight from those buttons.
     */
    private void checkActiveBlend(Button a,Button b,Button c,Button d,Button e,Button f){
        a.setBackgroundColor(getResources().getColor(R.color.black));
        b.setBackgroundColor(getResources().getColor(R.color.black));
        c.setBackgroundColor(getResources().getColor(R.color.black));
        d.setBackgroundColor(getResources().getColor(R.color.black));
        e.setBackgroundColor(getResources().getColor(R.color.black));
    }

    /**
     * Keeps at most one badge per id inside r. The old badge is found by id through the whole
     * activity, so each id must be unique in the layout. A true flag replaces any old badge with a
     * new one; a false flag only removes it. Nothing is removed when r has no RelativeLayout
     * child.
     */
    private void checkMe(boolean boo,int id,RelativeLayout r){

        // A fresh badge is built on every call, even when it is only going to be removed.
        RelativeLayout rl=new RelativeLayout(this);
        rl.setBackgroundResource(R.drawable.badge_bg_with_shadow);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.circle_size), getResources().getDimensionPixelSize(R.dimen.circle_size));
        layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.circle_size_marginleft), getResources().getDimensionPixelSize(R.dimen.circle_size_margintop) , 0,0);
        rl.setLayoutParams(layoutParams);

        if(boo) {
            try {
                for(int i=0;i < r.getChildCount();i++){
                    if (r.getChildAt(i) instanceof RelativeLayout) {
                        View b = findViewById(id);
                        r.removeView((RelativeLayout) b);
                        break;
                    }
                }
                rl.setId(id);
                r.addView(rl);
            }catch (Exception e){
                Log.e("ExceptionS",e.toString());
            }

        }else{

            try {
                for(int i=0;i < r.getChildCount();i++){
                    if (r.getChildAt(i) instanceof RelativeLayout) {

                        View b = findViewById(id);
                        r.removeView((RelativeLayout) b);

                        break;
                    }
                }


            }catch (Exception e){
                Log.e("Exception",e.toString());
            }
        }
    }

    /**
     * type 0 checks CAMERA, 1 WRITE_EXTERNAL_STORAGE, 2 READ_EXTERNAL_STORAGE, and any other value
     * returns false. Only checks; it never asks the user.
     */
    private boolean checkPermissionn(int type) {
        // Up to API 22, permissions are granted at install time, so true is returned without
        // checking.
        if (Build.VERSION.SDK_INT > 22) {
            boolean granted = true;
            if (type == 0) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                } else {
                    granted = false;
                }
            } else if (type == 1) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                } else {
                    granted = false;
                }
            } else if (type == 2) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                } else {
                    granted = false;
                }
            } else {
                granted = false;
            }

            return granted;
        } else {
            return true;
        }
    }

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
            Intent intent = new Intent(this, PhotoGalleryActivity.class);
            intent.putExtra(PhotoGalleryActivity.EXTRA_PICK_FOR_EDITOR, true);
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
     * must already exist; a folder in name is made inside dst. If dst cannot be created, or src or
     * the new file cannot be opened, nothing is copied and null is returned. FileOutputStream
     * truncates, so an existing file with that name is overwritten.
     */
    private File exportFile(File src, File dst, String name) throws IOException {

        File dest = null;

        if (dst.exists() || dst.mkdir()) {

            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

            dest = new File(dst.getPath() + File.separator + name);
            dest.getParentFile().mkdirs();
            FileChannel inChannel = null;
            FileChannel outChannel = null;
            try {
                inChannel = new FileInputStream(src).getChannel();
                outChannel = new FileOutputStream(dest).getChannel();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                if (inChannel != null)
                    inChannel.close();
                return null;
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
     * Restores each sticker's matrix from matrices. It does nothing while matrices is empty.
     * Otherwise matrices needs at least as many entries as there are stickers, and each array must
     * hold at least 9 values for Matrix.setValues. The entries are used once: a later relayout
     * leaves the stickers where they are then.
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
        matrices.clear();
    }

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

    /**
     * Opens a color picker for a solid background and previews each choice live on colorHolder. OK
     * keeps the color, and Cancel restores the previous color and layer.
     */
    private void selectBackgroundColor() {
        // Opacity mode is switched off before checkActiveItems, so the indicators reflect the new
        // state.
        blackView.setVisibility(View.GONE);
        bgOpacityActive = false;
        checkActiveItems();
        final Dialog dialog = new Dialog(AxNeveshteh.this);
        dialog.setContentView(com.dorbenix.android.R.layout.layout_edit_color);
        dialog.setCancelable(true);
        dialog.show();

        // Captures the visibilities before this method changes them, so Cancel can put back
        // whichever layer was showing.
        final int gpuVisIni = gpuImageView.getVisibility();
        final int BGVisIni = colorHolder.getVisibility();
        final MoboColorPickerView colorPickerView = dialog.findViewById(com.dorbenix.android.R.id.colorpickerview__color_picker_view);

        final ColorPanelView newColorPanelView = dialog.findViewById(com.dorbenix.android.R.id.colorpickerview__color_panel_new);
        final ColorPanelView oldColorPanelView = dialog.findViewById(com.dorbenix.android.R.id.colorpickerview__color_panel_old);
        choose_photo.setVisibility(View.GONE);
        action_save.setVisibility(View.VISIBLE);
        canvasView.setVisibility(View.VISIBLE);
        gpuImageView.setVisibility(View.GONE);
        colorHolder.setVisibility(View.VISIBLE);
        gradientHolder.setVisibility(View.GONE);
        // isGrad records whether the active background is a gradient. The color and photo paths
        // clear it and the gradient path sets it.
        SplashActivity.isGrad = false;


        // The first time the dialog opens, the layer and the new panel start from the
        // selectColorBg resource color. After that, the previous choice is kept. Nothing shown
        // here sets the flag back to true.
        if (colorUnselect) {
            colorHolder.setBackgroundColor(getResources().getColor(com.dorbenix.android.R.color.selectColorBg));
            newColorPanelView.setColor(getResources().getColor(com.dorbenix.android.R.color.selectColorBg));
            colorUnselect = false;
        } else {
            newColorPanelView.setColor(colorHolder.getBackgroundColor());
        }
        colorHolder.setBackgroundColor(colorHolder.getBackgroundColor());
        // The old panel records the color as it was on opening, already seeded on the first run.
        // Cancel restores the layer from it.
        oldColorPanelView.setColor(colorHolder.getBackgroundColor());
        colorPickerView.setColor(colorHolder.getBackgroundColor());
        // This is a live preview: every picker move is written straight to colorHolder. That is
        // why Cancel has to restore the old color, and why OK only writes it again.
        colorPickerView.setOnColorChangedListener(new MoboColorPickerView.OnColorChangedListener() {
            @Override
            public void onColorChanged(int newColor) {
                newColorPanelView.setColor(newColor);
                colorHolder.setBackgroundColor(newColor);
            }
        });

        Button okButton = dialog.findViewById(com.dorbenix.android.R.id.fontColorOkButton);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorHolder.setBackgroundColor(newColorPanelView.getColor());
                choose_photo.setVisibility(View.GONE);
                action_save.setVisibility(View.VISIBLE);
                canvasView.setVisibility(View.VISIBLE);
                dialog.dismiss();
                BgSelected();
            }
        });

        Button cancelButton = dialog.findViewById(com.dorbenix.android.R.id.fontColorCancelButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel reverts only the color and the two saved visibilities. The other view
                // changes and isGrad=false made on opening stay in place.
                colorHolder.setBackgroundColor(oldColorPanelView.getColor());
                colorHolder.setVisibility(BGVisIni);
                gpuImageView.setVisibility(gpuVisIni);
                dialog.dismiss();
            }
        });

        gpuImageView.requestRender();

    }

    /**
     * Opens the gradient editor for type, angle, radius and the two colors. Every setting persists
     * in SplashActivity statics.
     */
    private void selectBackgroundGradientColor() {
        blackView.setVisibility(View.GONE);
        bgOpacityActive = false;
        checkActiveItems();
        final Dialog dialog = new Dialog(AxNeveshteh.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(com.dorbenix.android.R.layout.layout_edit_gradient);
        dialog.setCancelable(true);
        dialog.show();


        ImageButton closeEditDialog = (ImageButton) dialog.findViewById(com.dorbenix.android.R.id.closeEditDialog);
        closeEditDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        showBackgroundTools(false);


        // Built from the static SplashActivity settings. Every listener below writes its change
        // back to those statics, so the next opening, here or elsewhere, starts from the last
        // values.
        final GradientDrawable gradient = new GradientDrawable(
                SplashActivity.GRADIENTDORIENTATION,
                new int[]{SplashActivity.COLORORANGE, SplashActivity.COLORRED});
        gradient.setGradientType(SplashActivity.GRADIENTDRAWABLE);
        gradient.setGradientRadius(SplashActivity.GRADIENTRADIUS);
        gradient.setGradientCenter(0.5f, 0.5f);
        gradientHolder.setBackgroundDrawable(gradient);
        gradientHolder.setVisibility(View.VISIBLE);
        gpuImageView.setVisibility(View.GONE);
        colorHolder.setVisibility(View.GONE);
        gradientHolder.setVisibility(View.VISIBLE);
        choose_photo.setVisibility(View.GONE);
        action_save.setVisibility(View.VISIBLE);
        canvasView.setVisibility(View.VISIBLE);
        // Unlike the solid color dialog, the gradient is applied as soon as the dialog opens.
        // Every later change is also live, and there is no Cancel, so the close button only
        // dismisses.
        BgSelected();
        SplashActivity.isGrad = true;

        final SeekBar seekBarGradientDegree = (SeekBar) dialog.findViewById(com.dorbenix.android.R.id.graddegree_seekBar);
        final SeekBar seekBarGradientMode = (SeekBar) dialog.findViewById(com.dorbenix.android.R.id.gradmode_seekBar);
        final SeekBar seekBarGradientRadius = dialog.findViewById(com.dorbenix.android.R.id.gradradius_seekBar);

        // Mode 0 = linear (angle adjustable), 1 = radial (radius adjustable), 2 = sweep
        seekBarGradientMode.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // A progress value outside 0 to 2 leaves the type and the statics unchanged.
                switch (progress) {
                    case 0:
                        gradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                        SplashActivity.GRADIENTDRAWABLE = GradientDrawable.LINEAR_GRADIENT;
                        break;
                    case 1:
                        gradient.setGradientType(GradientDrawable.RADIAL_GRADIENT);
                        SplashActivity.GRADIENTDRAWABLE = GradientDrawable.RADIAL_GRADIENT;
                        break;
                    case 2:
                        gradient.setGradientType(GradientDrawable.SWEEP_GRADIENT);
                        SplashActivity.GRADIENTDRAWABLE = GradientDrawable.SWEEP_GRADIENT;
                        break;
                }
                // The angle applies only to linear gradients and the radius only to radial ones,
                // so each bar is enabled only in its own mode.
                if (progress == 1) {
                    seekBarGradientRadius.setEnabled(true);
                    seekBarGradientDegree.setEnabled(false);
                } else if (progress == 0) {
                    seekBarGradientRadius.setEnabled(false);
                    seekBarGradientDegree.setEnabled(true);
                } else if (progress == 2) {
                    seekBarGradientRadius.setEnabled(false);
                    seekBarGradientDegree.setEnabled(false);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The mode listener is already attached, but setProgress notifies it only when the value
        // actually changes. The enabled states are therefore also set directly here.
        if (SplashActivity.GRADIENTDRAWABLE == GradientDrawable.RADIAL_GRADIENT) {
            seekBarGradientMode.setProgress(1);

            seekBarGradientRadius.setEnabled(true);
            seekBarGradientDegree.setEnabled(false);

        } else if (SplashActivity.GRADIENTDRAWABLE == GradientDrawable.LINEAR_GRADIENT) {
            seekBarGradientMode.setProgress(0);

            seekBarGradientRadius.setEnabled(false);
            seekBarGradientDegree.setEnabled(true);

        } else if (SplashActivity.GRADIENTDRAWABLE == GradientDrawable.SWEEP_GRADIENT) {
            seekBarGradientMode.setProgress(2);

            seekBarGradientRadius.setEnabled(false);
            seekBarGradientDegree.setEnabled(false);
        }

        // This is set before the listener is attached, so it triggers no callback. The gradient
        // already has this radius from its construction.
        seekBarGradientRadius.setProgress((int) SplashActivity.GRADIENTRADIUS);
        seekBarGradientRadius.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The radius is the progress plus one, so it never drops below 1. For example,
                // progress 0 gives radius 1 and progress 49 gives 50.
                int j = progress + 1;
                gradient.setGradientRadius(j);
                gradientHolder.setBackgroundDrawable(gradient);
                SplashActivity.GRADIENTRADIUS = j;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // gradientHolder's background is the same GradientDrawable the listeners edit, so the
        // saved opacity applies to every later change too.
        gradientHolder.getBackground().setAlpha(SplashActivity.GRADIENTDOPACITY);


        // This maps the saved orientation to bar positions 0 to 7. It must stay in the same order
        // as the switch in the listener below. It runs before that listener is attached, so it
        // causes no callback.
        if (SplashActivity.GRADIENTDORIENTATION == GradientDrawable.Orientation.BOTTOM_TOP) {
            seekBarGradientDegree.setProgress(0);
        } else if (SplashActivity.GRADIENTDORIENTATION == GradientDrawable.Orientation.TOP_BOTTOM) {
            seekBarGradientDegree.setProgress(1);
        } else if (SplashActivity.GRADIENTDORIENTATION == GradientDrawable.Orientation.LEFT_RIGHT) {
            seekBarGradientDegree.setProgress(2);
        } else if (SplashActivity.GRADIENTDORIENTATION == GradientDrawable.Orientation.RIGHT_LEFT) {
            seekBarGradientDegree.setProgress(3);
        } else if (SplashActivity.GRADIENTDORIENTATION == GradientDrawable.Orientation.TL_BR) {
            seekBarGradientDegree.setProgress(4);
        } else if (SplashActivity.GRADIENTDORIENTATION == GradientDrawable.Orientation.BL_TR) {
            seekBarGradientDegree.setProgress(5);
        } else if (SplashActivity.GRADIENTDORIENTATION == GradientDrawable.Orientation.BR_TL) {
            seekBarGradientDegree.setProgress(6);
        } else if (SplashActivity.GRADIENTDORIENTATION == GradientDrawable.Orientation.TR_BL) {
            seekBarGradientDegree.setProgress(7);
        }

        seekBarGradientDegree.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Keep this mapping in step with the restore chain above. A progress value outside
                // 0 to 7 changes nothing.
                switch (progress) {
                    case 0:
                        gradient.setOrientation(GradientDrawable.Orientation.BOTTOM_TOP);
                        SplashActivity.GRADIENTDORIENTATION = GradientDrawable.Orientation.BOTTOM_TOP;
                        break;
                    case 1:
                        gradient.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
                        SplashActivity.GRADIENTDORIENTATION = GradientDrawable.Orientation.TOP_BOTTOM;
                        break;
                    case 2:
                        gradient.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                        SplashActivity.GRADIENTDORIENTATION = GradientDrawable.Orientation.LEFT_RIGHT;
                        break;
                    case 3:
                        gradient.setOrientation(GradientDrawable.Orientation.RIGHT_LEFT);
                        SplashActivity.GRADIENTDORIENTATION = GradientDrawable.Orientation.RIGHT_LEFT;
                        break;
                    case 4:
                        gradient.setOrientation(GradientDrawable.Orientation.TL_BR);
                        SplashActivity.GRADIENTDORIENTATION = GradientDrawable.Orientation.TL_BR;
                        break;
                    case 5:
                        gradient.setOrientation(GradientDrawable.Orientation.BL_TR);
                        SplashActivity.GRADIENTDORIENTATION = GradientDrawable.Orientation.BL_TR;
                        break;
                    case 6:
                        gradient.setOrientation(GradientDrawable.Orientation.BR_TL);
                        SplashActivity.GRADIENTDORIENTATION = GradientDrawable.Orientation.BR_TL;
                        break;
                    case 7:
                        gradient.setOrientation(GradientDrawable.Orientation.TR_BL);
                        SplashActivity.GRADIENTDORIENTATION = GradientDrawable.Orientation.TR_BL;
                        break;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // color_1 edits the first gradient color (COLORORANGE) and color_2 edits the second
        // (COLORRED).
        final View color_1 = (View) dialog.findViewById(com.dorbenix.android.R.id.color_1);
        color_1.setBackgroundColor(SplashActivity.COLORORANGE);
        color_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This picker dialog shadows the outer gradient dialog, so dismissing it closes
                // only the picker.
                final Dialog dialog = new Dialog(AxNeveshteh.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(com.dorbenix.android.R.layout.layout_edit_color);
                dialog.setCancelable(true);
                dialog.show();


                final MoboColorPickerView colorPickerView = dialog.findViewById(com.dorbenix.android.R.id.colorpickerview__color_picker_view);
                final ColorPanelView newColorPanelView = dialog.findViewById(com.dorbenix.android.R.id.colorpickerview__color_panel_new);
                final ColorPanelView oldColorPanelView = (ColorPanelView) dialog.findViewById(com.dorbenix.android.R.id.colorpickerview__color_panel_old);
                oldColorPanelView.setColor(colorHolder.getBackgroundColor());

                // Here the picker updates only the new panel. The gradient changes on OK alone, so
                // Cancel needs nothing to undo.
                colorPickerView.setOnColorChangedListener(new MoboColorPickerView.OnColorChangedListener() {
                    @Override
                    public void onColorChanged(int newColor) {
                        newColorPanelView.setColor(newColor);
                    }
                });
                Button okButton = dialog.findViewById(com.dorbenix.android.R.id.fontColorOkButton);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The whole color array is rebuilt from both statics, because setColors
                        // replaces both stops at once.
                        SplashActivity.COLORORANGE = newColorPanelView.getColor();
                        color_1.setBackgroundColor(SplashActivity.COLORORANGE);
                        gradient.setColors(new int[] {
                                SplashActivity.COLORORANGE,
                                SplashActivity.COLORRED });
                        dialog.dismiss();
                    }
                });

                Button cancelButton = dialog.findViewById(com.dorbenix.android.R.id.fontColorCancelButton);
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });
        final View color_2 = (View) dialog.findViewById(com.dorbenix.android.R.id.color_2);
        color_2.setBackgroundColor(SplashActivity.COLORRED);
        color_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Dialog dialog = new Dialog(AxNeveshteh.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(com.dorbenix.android.R.layout.layout_edit_color);
                dialog.setCancelable(true);
                dialog.show();


                final MoboColorPickerView colorPickerView = dialog.findViewById(com.dorbenix.android.R.id.colorpickerview__color_picker_view);
                final ColorPanelView newColorPanelView = dialog.findViewById(com.dorbenix.android.R.id.colorpickerview__color_panel_new);
                final ColorPanelView oldColorPanelView = (ColorPanelView) dialog.findViewById(com.dorbenix.android.R.id.colorpickerview__color_panel_old);
                oldColorPanelView.setColor(colorHolder.getBackgroundColor());

                colorPickerView.setOnColorChangedListener(new MoboColorPickerView.OnColorChangedListener() {
                    @Override
                    public void onColorChanged(int newColor) {
                        newColorPanelView.setColor(newColor);
                    }
                });
                Button okButton = dialog.findViewById(com.dorbenix.android.R.id.fontColorOkButton);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SplashActivity.COLORRED = newColorPanelView.getColor();
                        color_2.setBackgroundColor(SplashActivity.COLORRED);
                        gradient.setColors(new int[] {
                                SplashActivity.COLORORANGE,
                                SplashActivity.COLORRED });
                        dialog.dismiss();
                    }
                });

                Button cancelButton = dialog.findViewById(com.dorbenix.android.R.id.fontColorCancelButton);
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });

    }

    /**
     * Loads the image at the given path as the blend overlay, using the blend mode already set on
     * gpuImageView, and records that mode for the project as the preset thumbnails do. It needs
     * dialogPlus to exist and its content to hold the six mode buttons.
     */
    private void setBlendPhoto(String path) {
        Drawable drawable = Drawable.createFromPath(path);
        blendPhotoImage = drawableToBitmap(drawable);
        gpuImageView.setBlendOverlay(blendPhotoImage, gpuImageView.getBlendMode());
        bgBlendPhotoActive = true;
        checkActiveItems();
        checkBlendMode();
        Button multiplyModeButton = (Button) dialogPlus.findViewById(com.dorbenix.android.R.id.multiplyMode);
        Button overlayModeButton = (Button) dialogPlus.findViewById(com.dorbenix.android.R.id.overlayMode);
        Button lightenModeButton = (Button) dialogPlus.findViewById(com.dorbenix.android.R.id.lightenMode);
        Button darkeModeButton = (Button) dialogPlus.findViewById(com.dorbenix.android.R.id.darkeMode);
        Button addModeButton = (Button) dialogPlus.findViewById(com.dorbenix.android.R.id.addMode);
        Button screenModeButton = (Button) dialogPlus.findViewById(com.dorbenix.android.R.id.screenMode);

        // Highlight the button of the current blend mode
        if (bgBlendPhotoActive) {
            switch (gpuImageView.getBlendMode()) {
                case ADD:
                    addModeButton.setBackgroundColor(getResources().getColor(com.dorbenix.android.R.color.colorAccent));
                    break;
                case SCREEN:
                    screenModeButton.setBackgroundColor(getResources().getColor(com.dorbenix.android.R.color.colorAccent));
                    break;
                case MULTIPLY:
                    multiplyModeButton.setBackgroundColor(getResources().getColor(com.dorbenix.android.R.color.colorAccent));
                    break;
                case OVERLAY:
                    overlayModeButton.setBackgroundColor(getResources().getColor(com.dorbenix.android.R.color.colorAccent));
                    break;
                case LIGHTEN:
                    lightenModeButton.setBackgroundColor(getResources().getColor(com.dorbenix.android.R.color.colorAccent));
                    break;
            }
        }

    }

    /**
     * Decodes a drawable resource into a bitmap. BitmapFactory returns null when the resource
     * cannot be decoded.
     */
    private Bitmap setFilterImage(final int resId) {

        Bitmap decodeResource;
        decodeResource = BitmapFactory.decodeResource(getResources(), resId);
        return decodeResource;
    }

    /**
     * Makes the drawable's bitmap the photo background. If the bitmap is null, or anything throws,
     * the user gets the error toast.
     */
    private void setImageBackground(Drawable drawable) {
        try {
            Bitmap bitmap = drawableToBitmap(drawable);
            if (bitmap == null) {
                Toast.makeText(this, getResources().getString(com.dorbenix.android.R.string.toast_error), Toast.LENGTH_LONG).show();
            } else {
                SplashActivity.isGrad = false;
                gpuImageView.setVisibility(View.VISIBLE);
                float imageWidth = bitmap.getWidth();
                float imageHeight = bitmap.getHeight();
                freeTransformHeight = imageHeight;
                // This is the width-to-height ratio used to size the GPU view. For example, a
                // 1080×1920 image gives 0.5625.
                float ratio = imageWidth / imageHeight;
                gpuImageView.setRatio(ratio);
                gpuImageView.setImage(bitmap);
                // The same bitmap goes into the shared static and into the originalPhoto view.
                SplashActivity.orginalPhoto = bitmap;
                originalPhoto.setImageBitmap(SplashActivity.orginalPhoto);
                choose_photo.setVisibility(View.GONE);
                canvasView.setVisibility(View.VISIBLE);
                colorHolder.setVisibility(View.GONE);
                action_save.setVisibility(View.VISIBLE);
                gradientHolder.setVisibility(View.GONE);
                showBackgroundTools(true);
                BgSelected();

                // The picker sheet may already be closed or may never have been created, so it is
                // checked before dismissing.
                if (dialogPlus != null && dialogPlus.isShowing()) {
                    dialogPlus.dismiss();
                }
            }
        } catch (Exception e) {
            Toast.makeText(this, getResources().getString(com.dorbenix.android.R.string.toast_error), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }

    }

    /**
     * Same as setImageBackground, except testapplyeffect runs once the background is set and the
     * sheet is dismissed.
     */
    private void setImageBackgroundAsProject(Drawable drawable) {
        try {
            Bitmap bitmap = drawableToBitmap(drawable);
            if (bitmap == null) {
                Toast.makeText(this, getResources().getString(com.dorbenix.android.R.string.toast_error), Toast.LENGTH_LONG).show();
            } else {
                SplashActivity.isGrad = false;
                gpuImageView.setVisibility(View.VISIBLE);
                float imageWidth = bitmap.getWidth();
                float imageHeight = bitmap.getHeight();
                freeTransformHeight = imageHeight;
                float ratio = imageWidth / imageHeight;
                gpuImageView.setRatio(ratio);
                gpuImageView.setImage(bitmap);
                SplashActivity.orginalPhoto = bitmap;
                originalPhoto.setImageBitmap(SplashActivity.orginalPhoto);
                choose_photo.setVisibility(View.GONE);
                canvasView.setVisibility(View.VISIBLE);
                colorHolder.setVisibility(View.GONE);
                action_save.setVisibility(View.VISIBLE);
                gradientHolder.setVisibility(View.GONE);
                showBackgroundTools(true);
                BgSelected();

                if (dialogPlus != null && dialogPlus.isShowing()) {
                    dialogPlus.dismiss();
                }
                testapplyeffect();
            }
        } catch (Exception e) {
            Toast.makeText(this, getResources().getString(com.dorbenix.android.R.string.toast_error), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }

    }

    /**
     * Enabled tools are drawn at full alpha and disabled ones at 0.3, so alpha and enabled state
     * always change together. The before/after toggle dims only to 0.5.
     */
    private void showBackgroundTools(boolean isEdited) {

        bg_Gradient.setAlpha(isEdited ? 1f : .3f);
        bg_Gradient.setEnabled(isEdited);

        bgEffect.setAlpha(isEdited ? 1f : .3f);
        bgEffect.setEnabled(isEdited);
        bgOpacity.setAlpha(isEdited ? 1f : .3f);
        bgOpacity.setEnabled(isEdited);
        bgShade.setAlpha(isEdited ? 1f : .3f);
        bgShade.setEnabled(isEdited);
        bgBokeh.setAlpha(isEdited ? 1f : .3f);
        bgBokeh.setEnabled(isEdited);
        bgGrain.setAlpha(isEdited ? 1f : .3f);
        bgGrain.setEnabled(isEdited);

        bgSun.setAlpha(isEdited ? 1f : .3f);
        bgSun.setEnabled(isEdited);
        bgRandom.setAlpha(isEdited ? 1f : .3f);
        bgRandom.setEnabled(isEdited);
        bgBlend.setAlpha(isEdited ? 1f : .3f);
        bgBlend.setEnabled(isEdited);
        bgAdjust.setAlpha(isEdited ? 1f : .3f);
        bgAdjust.setEnabled(isEdited);
        bgRGB.setAlpha(isEdited ? 1f : .3f);
        bgRGB.setEnabled(isEdited);
        beforAfter.setAlpha(isEdited ? 1f : .5f);
        beforAfter.setEnabled(isEdited);
    }

    /**
     * Every click in the sheet goes to dialogItemClicked by view id. Any dismissal, including
     * back, runs checkActiveItems so the tool highlights match the state again.
     */
    private void showDialogAtBottom(int resID, int Size) {
        dialogPlus = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(resID))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        dialogItemClicked(view.getId());
                    }
                })
                .setOnBackPressListener(new OnBackPressListener() {
                    @Override
                    public void onBackPressed(DialogPlus dialog) {
                        dialog.dismiss();
                    }
                })
                .setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogPlus dialog) {

                        checkActiveItems();
                    }
                })
                .setExpanded(true, Size)  // This will enable the expand feature
                .setGravity(Gravity.BOTTOM)
                .setOverlayBackgroundResource(R.color.color_transperent)
                .setContentBackgroundResource(R.color.second_color)
                .create();

        dialogPlus.show();

        // The holder's views are only found after show(), so these two labels are hidden after the
        // sheet is already on screen.
        if (resID == R.layout.layout_edit_bg) {
            TextView tv = ((TextView) dialogPlus.findViewById(R.id.whichone_tv));
            TextView tv2 = ((TextView) dialogPlus.findViewById(R.id.helper_tv));
            tv.setVisibility(View.GONE);
            tv2.setVisibility(View.GONE);
        }

    }

    /**
     * Modal dialog: not cancelable by an outside tap, and back is passed on to the activity's own
     * onBackPressed instead of closing the dialog. It has no dismiss listener, so checkActiveItems
     * is not run when it closes.
     */
    private void showDialogAtCenter(int resID, int Size) {
        dialogPlus = DialogPlus.newDialog(this)
                .setCancelable(false)
                .setContentHolder(new ViewHolder(resID))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        dialogItemClicked(view.getId());
                    }
                })
                .setOnBackPressListener(new OnBackPressListener() {
                    @Override
                    public void onBackPressed(DialogPlus dialog) {
                        AxNeveshteh.this.onBackPressed();
                    }
                })
                .setExpanded(true, Size)  // This will enable the expand feature
                .setGravity(Gravity.CENTER)
                .setOverlayBackgroundResource(R.color.black_semi_transparent)
                .setContentBackgroundResource(R.drawable.dialog_background)
                .create();
        dialogPlus.show();


    }

    /**
     * Despite the name, setCancelable(true) lets an outside tap close this sheet; any dismissal
     * runs checkActiveItems.
     */
    private void showDialogUnCancelable(int resID, int Size) {
        dialogPlus = DialogPlus.newDialog(this)
                .setCancelable(true)
                .setContentHolder(new ViewHolder(resID))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        dialogItemClicked(view.getId());
                    }
                })
                .setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogPlus dialog) {
                        checkActiveItems();
                    }
                })
                .setExpanded(true, Size)
                .setGravity(Gravity.BOTTOM)
                .setOverlayBackgroundResource(R.color.color_transperent)
                .setContentBackgroundResource(R.color.second_color)
                .create();
        dialogPlus.show();
        // The undo button is dimmed to 0.5 but stays clickable when canvasView.undoVar() is false.
        if (canvasView.undoVar()) {
            undoBtn.setAlpha(1f);
        } else
            undoBtn.setAlpha(.5f);


        canvasView.getTextStickerAttr();
    }

    /**
     * The float bar's visibility is set twice. The second rule (objectbox and isEdited) decides
     * the final state. The tools container needs objectbox, objecttoolsbox and isEdited all true.
     */
    private void showDrawStickerTools(boolean isEdited) {
        drawablesticker_floatbar.setVisibility(isEdited ? View.VISIBLE : View.GONE);
        drawablesticker_floatbar_btn.setVisibility(isEdited ? View.VISIBLE : View.GONE);

        if (objectbox && objecttoolsbox && isEdited == true) {
            toolsObjectContainer.setVisibility(View.VISIBLE);
        } else {
            toolsObjectContainer.setVisibility(View.GONE);
        }
        if (objectbox & isEdited == true) {
            drawablesticker_floatbar.setVisibility(View.VISIBLE);
        } else {
            drawablesticker_floatbar.setVisibility(View.GONE);
        }


        if (isEdited) {
            ((RelativeLayout) findViewById(R.id.colorizeObject)).setAlpha(1f);
            ((RelativeLayout) findViewById(R.id.colorizeObject)).setEnabled(true);
            ((RelativeLayout) findViewById(R.id.objectOpacity)).setAlpha(1f);
            ((RelativeLayout) findViewById(R.id.objectOpacity)).setEnabled(true);
            ((RelativeLayout) findViewById(R.id.copyObjectButton)).setAlpha(1f);
            ((RelativeLayout) findViewById(R.id.copyObjectButton)).setEnabled(true);
            ((RelativeLayout) findViewById(R.id.objectColorButton)).setAlpha(1f);
            ((RelativeLayout) findViewById(R.id.objectColorButton)).setEnabled(true);
        } else {
            ((RelativeLayout) findViewById(R.id.colorizeObject)).setAlpha(.3f);
            ((RelativeLayout) findViewById(R.id.colorizeObject)).setEnabled(false);
            ((RelativeLayout) findViewById(R.id.objectOpacity)).setAlpha(.3f);
            ((RelativeLayout) findViewById(R.id.objectOpacity)).setEnabled(false);
            ((RelativeLayout) findViewById(R.id.copyObjectButton)).setAlpha(.3f);
            ((RelativeLayout) findViewById(R.id.copyObjectButton)).setEnabled(false);
            ((RelativeLayout) findViewById(R.id.objectColorButton)).setAlpha(.3f);
            ((RelativeLayout) findViewById(R.id.objectColorButton)).setEnabled(false);

        }

        // isDrawMode must be set before showFloatBars, which recomputes everything from
        // isShapeMode or isDrawMode. An active shape mode can therefore re-show bars that were
        // hidden above.
        isDrawMode = isEdited;
        showFloatBars();

    }

    /**
     * The dialog is shown first because every control below is looked up in its holder view. The
     * sticker is previewed live while the bars move. Dismissing other than by save or close keeps
     * whatever the bars last applied.
     */
    private void showEmbossPanel() {
        int size = Utils.pxFromDp(this, 140);
        showDialogUnCancelable(R.layout.layout_edit_emboss, size);
        savedAmbient = tv_sticker.getmAmbient();
        savedSpecular = tv_sticker.getSpecular();
        savedBlur = tv_sticker.getBlur();


        embossAmbient = tv_sticker.getmAmbient();
        embossSpecular = tv_sticker.getSpecular();
        embossBlur = tv_sticker.getBlur();
        ((ImageButton) dialogPlus.getHolderView().findViewById(R.id.saveAction)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                tv_sticker.setEmbossPattern(embossAmbient, embossSpecular, embossBlur);
                canvasView.invalidate();
                dialogPlus.dismiss();

            }
        });
        ((ImageButton) dialogPlus.getHolderView().findViewById(R.id.closeEditDialog)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_sticker.setEmbossPattern(savedAmbient, savedSpecular, savedBlur);
                canvasView.invalidate();
                dialogPlus.dismiss();

            }
        });

        Log.d("DDD", ((int) (savedAmbient * 10)) + " " + savedSpecular + " " + savedBlur);

        SeekBar seekBar = (SeekBar) dialogPlus.getHolderView().findViewById(R.id.radius_seekBar);
        ((TextView) dialogPlus.getHolderView().findViewById(R.id.radius_counter)).setText(savedAmbient + "");
        // Ambient is stored as a float and the bar works in tenths. For example, ambient 0.8 gives
        // progress 8, and progress 8 gives ambient 0.8. Progress is set before the listener is
        // attached, so the initial value is not re-applied.
        seekBar.setProgress((int) (savedAmbient * 10));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                ((TextView) dialogPlus.getHolderView().findViewById(R.id.radius_counter)).setText(i + "");
                // The other two components are read back from the sticker, so this bar changes
                // only the ambient part.
                tv_sticker.setEmbossPattern(i / 10f, tv_sticker.getSpecular(), tv_sticker.getBlur());
                embossAmbient = i / 10f;

                canvasView.invalidate();


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        SeekBar specularSeekBar = (SeekBar) dialogPlus.getHolderView().findViewById(R.id.specular_seekBar);
        ((TextView) dialogPlus.getHolderView().findViewById(R.id.specular_counter)).setText(savedSpecular + "");
        // Specular uses the progress value directly; the cast drops any fraction, so 2.5 shows as
        // 2.
        specularSeekBar.setProgress((int) savedSpecular);
        specularSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                ((TextView) dialogPlus.getHolderView().findViewById(R.id.specular_counter)).setText(i + "");
                // Ambient and blur are read back from the sticker, so only specular changes.
                tv_sticker.setEmbossPattern(tv_sticker.getmAmbient(), i, tv_sticker.getBlur());
                embossSpecular = i;

                canvasView.invalidate();


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        SeekBar blurSeekBar = (SeekBar) dialogPlus.getHolderView().findViewById(R.id.blur_seekBar);
        ((TextView) dialogPlus.getHolderView().findViewById(R.id.blur_counter)).setText(savedBlur + "");
        // Blur uses the progress value directly and is truncated like specular.
        blurSeekBar.setProgress((int) savedBlur);
        blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                ((TextView) dialogPlus.getHolderView().findViewById(R.id.blur_counter)).setText(i + "");
                // Ambient and specular are read back from the sticker, so only blur changes.
                tv_sticker.setEmbossPattern(tv_sticker.getmAmbient(), tv_sticker.getSpecular(), i);
                embossBlur = i;

                canvasView.invalidate();


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // no emboss set yet: apply defaults
        if (savedAmbient == 0 && savedSpecular == 0 && savedBlur == 0) {
            embossAmbient = .8f;
            embossSpecular = 0f;
            embossBlur = 1f;

            tv_sticker.setEmbossPattern(embossAmbient, embossSpecular, embossBlur);

            canvasView.invalidate();
            specularSeekBar.setProgress((int) embossSpecular);
            blurSeekBar.setProgress((int) embossBlur);
            seekBar.setProgress((int) (embossAmbient * 10));
        }

    }

    /**
     * Shows the float bar and tools only while shape or draw mode is on. When neither is on,
     * visibility is left as it is and only the object buttons are dimmed and disabled.
     */
    private void showFloatBars() {
        Log.d("GGG", isShapeMode + " " + isDrawMode);
        // The == binds tighter than |, so this reads isShapeMode | (isDrawMode == true), which is
        // the plain OR of the two flags.
        boolean isAvailable = isShapeMode | isDrawMode == true;
        if (isAvailable) {
            drawablesticker_floatbar.setVisibility(isAvailable ? View.VISIBLE : View.GONE);
            drawablesticker_floatbar_btn.setVisibility(isAvailable ? View.VISIBLE : View.GONE);

            // The same gating as showDrawStickerTools: the tools container needs objectbox and
            // objecttoolsbox; the bar needs objectbox.
            if (objectbox && objecttoolsbox && isAvailable == true) {
                toolsObjectContainer.setVisibility(View.VISIBLE);
            } else {
                toolsObjectContainer.setVisibility(View.GONE);
            }
            if (objectbox & isAvailable == true) {
                drawablesticker_floatbar.setVisibility(View.VISIBLE);
            } else {
                drawablesticker_floatbar.setVisibility(View.GONE);
            }

        }
        if (isAvailable) {
            ((RelativeLayout) findViewById(R.id.colorizeObject)).setAlpha(1f);
            ((RelativeLayout) findViewById(R.id.colorizeObject)).setEnabled(true);
            ((RelativeLayout) findViewById(R.id.objectOpacity)).setAlpha(1f);
            ((RelativeLayout) findViewById(R.id.objectOpacity)).setEnabled(true);
            ((RelativeLayout) findViewById(R.id.copyObjectButton)).setAlpha(1f);
            ((RelativeLayout) findViewById(R.id.copyObjectButton)).setEnabled(true);
            ((RelativeLayout) findViewById(R.id.objectColorButton)).setAlpha(1f);
            ((RelativeLayout) findViewById(R.id.objectColorButton)).setEnabled(true);
        } else {
            ((RelativeLayout) findViewById(R.id.colorizeObject)).setAlpha(.3f);
            ((RelativeLayout) findViewById(R.id.colorizeObject)).setEnabled(false);
            ((RelativeLayout) findViewById(R.id.objectOpacity)).setAlpha(.3f);
            ((RelativeLayout) findViewById(R.id.objectOpacity)).setEnabled(false);
            ((RelativeLayout) findViewById(R.id.copyObjectButton)).setAlpha(.3f);
            ((RelativeLayout) findViewById(R.id.copyObjectButton)).setEnabled(false);
            ((RelativeLayout) findViewById(R.id.objectColorButton)).setAlpha(.3f);
            ((RelativeLayout) findViewById(R.id.objectColorButton)).setEnabled(false);

        }

    }

    /**
     * Opens the shadow panel. Controls preview their changes on the sticker right away; save keeps
     * the pending values and cancel puts back the snapshot.
     */
    private void showShadowMainPanel(){
        // The lookups below read views from dialogPlus, so the panel is shown first.
        showDialogUnCancelable(com.dorbenix.android.R.layout.layout_edit_shadow,Utils.pxFromDp(this, 140));
        initialShadowDx = tv_sticker.getShadow_dx();
        pendingShadowDx = tv_sticker.getShadow_dx();

        initialShadowDy = tv_sticker.getShadow_dy();
        pendingShadowDy = tv_sticker.getShadow_dy();

        initialShadowRadius = tv_sticker.getShadow_radius();
        pendingShadowRadius = tv_sticker.getShadow_radius();

        initialShadowColor = tv_sticker.getShadow_color();
        pendingShadowColor = tv_sticker.getShadow_color();

        ImageButton saveAction = (ImageButton) dialogPlus.getHolderView().findViewById(com.dorbenix.android.R.id.saveAction);
        saveAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reapplies all pending values at once, since edits were previewed one field at a
                // time.
                tv_sticker.setShadowLayer(pendingShadowRadius, pendingShadowDx, pendingShadowDy, pendingShadowColor);
                tv_sticker.resizeText();
                canvasView.replace(tv_sticker);
                canvasView.invalidate();
                dialogPlus.dismiss();
            }
        });
        ImageButton cancelAction = (ImageButton) dialogPlus.getHolderView().findViewById(com.dorbenix.android.R.id.closeEditDialog);
        cancelAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Undoes the live preview. Sliders, arrows and the color OK button have already
                // changed the sticker, so dismissing without this would keep those edits.
                tv_sticker.setShadowLayer(initialShadowRadius, initialShadowDx, initialShadowDy, initialShadowColor);
                tv_sticker.resizeText();
                canvasView.replace(tv_sticker);
                canvasView.invalidate();
                dialogPlus.dismiss();
            }
        });
        final View colorPanel = dialogPlus.findViewById(com.dorbenix.android.R.id.color_1);
        colorPanel.setBackgroundColor(tv_sticker.getShadow_color());
        colorPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog picker_dialog = new Dialog(AxNeveshteh.this);
                picker_dialog.setContentView(com.dorbenix.android.R.layout.layout_edit_color);
                picker_dialog.setCancelable(true);
                picker_dialog.show();

                MoboColorPickerView colorPickerView = (MoboColorPickerView) picker_dialog.findViewById(com.dorbenix.android.R.id.colorpickerview__color_picker_view);
                final ColorPanelView newColorPanel = (ColorPanelView) picker_dialog.findViewById(com.dorbenix.android.R.id.colorpickerview__color_panel_new);
                ColorPanelView oldColorPanel = (ColorPanelView) picker_dialog.findViewById(com.dorbenix.android.R.id.colorpickerview__color_panel_old);

                colorPickerView.setColor(tv_sticker.getShadow_color());
                oldColorPanel.setColor(tv_sticker.getShadow_color());
                // Picking a color only updates the "new" swatch; the sticker is untouched until
                // OK.
                colorPickerView.setOnColorChangedListener(new MoboColorPickerView.OnColorChangedListener() {
                    @Override
                    public void onColorChanged(int color) {
                        canvasView.invalidate();
                        newColorPanel.setColor(color);

                    }
                });

                Button fontColorButton = (Button) picker_dialog.findViewById(com.dorbenix.android.R.id.fontColorOkButton);
                fontColorButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        // The chosen color is applied at once and also stored as pending, so
                        // cancelling the shadow panel still reverts it to the initial color.
                        colorPanel.setBackgroundColor(newColorPanel.getColor());
                        tv_sticker.setShadowColor(newColorPanel.getColor());
                        pendingShadowColor = newColorPanel.getColor();
                        tv_sticker.resizeText();
                        canvasView.replace(tv_sticker);
                        picker_dialog.dismiss();
                        canvasView.invalidate();
                        colorPanel.getParent().requestLayout();
                    }
                });


                Button cancelEditColor = (Button) picker_dialog.findViewById(com.dorbenix.android.R.id.fontColorCancelButton);
                // Closing the picker leaves both the sticker and the pending color unchanged.
                cancelEditColor.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        canvasView.invalidate();
                        picker_dialog.dismiss();
                    }
                });



            }
        });
        SeekBar radius_seekBar = (SeekBar) dialogPlus.getHolderView().findViewById(com.dorbenix.android.R.id.radius_seekBar);
        TextView radius_counter = (TextView) dialogPlus.getHolderView().findViewById(com.dorbenix.android.R.id.radius_counter);
        // The counter and the seekbar start from the sticker's current radius, so opening the
        // panel does not change it.
        radius_counter.setText(""+ tv_sticker.getShadow_radius());
        radius_seekBar.setProgress(tv_sticker.getShadow_radius());
        radius_seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                TextView radius_counter = (TextView) dialogPlus.getHolderView().findViewById(com.dorbenix.android.R.id.radius_counter);
                radius_counter.setText(""+progress);
                // The progress value is used directly as the radius, with no scaling.
                SHADOWRADIUS =progress;
                pendingShadowRadius=progress;
                tv_sticker.setShadowRadius(progress);
                tv_sticker.resizeText();
                canvasView.replace(tv_sticker);
                canvasView.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        ImageView moveleft=(ImageView) dialogPlus.getHolderView().findViewById(com.dorbenix.android.R.id.moveleft);
        ImageView moveup=(ImageView) dialogPlus.getHolderView().findViewById(com.dorbenix.android.R.id.moveup);
        ImageView movedown=(ImageView) dialogPlus.getHolderView().findViewById(com.dorbenix.android.R.id.movedown);
        ImageView moveright=(ImageView) dialogPlus.getHolderView().findViewById(com.dorbenix.android.R.id.moveright);


        // Reseeded so the arrows step from the sticker's current offset instead of a value left
        // over from an earlier panel.
        SHADOWX= tv_sticker.getShadow_dx();
        SHADOWY= tv_sticker.getShadow_dy();

        moveright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap moves the shadow one unit. Taps are not clamped, so dx can go past the
                // -20..20 range of the seekbar.
                SHADOWX+=1;
                pendingShadowDx=SHADOWX;
                tv_sticker.setShadowX(SHADOWX);
                tv_sticker.resizeText();

                canvasView.invalidate();
            }
        });
        moveleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SHADOWX-=1;
                pendingShadowDx=SHADOWX;
                tv_sticker.setShadowX(SHADOWX);
                tv_sticker.resizeText();
                canvasView.invalidate();
            }
        });
        moveup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Screen y grows downward, so "up" decreases dy.
                SHADOWY-=1;
                pendingShadowDy=SHADOWY;
                tv_sticker.setShadowY(SHADOWY);
                
                tv_sticker.resizeText();

                canvasView.invalidate();
            }
        });
        movedown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SHADOWY +=1;
                pendingShadowDy=SHADOWY;
                tv_sticker.setShadowY(SHADOWY);
                tv_sticker.resizeText();

                canvasView.invalidate();

            }
        });
        NegativeSeekBar dxSeekBar = (NegativeSeekBar) dialogPlus.getHolderView().findViewById(com.dorbenix.android.R.id.dx_seekBar);

        TextView dx_counter = (TextView) dialogPlus.getHolderView().findViewById(com.dorbenix.android.R.id.dx_counter);
        dx_counter.setText(""+ tv_sticker.getShadow_dx());
        dxSeekBar.setMax(40);
        // The progress is set with an offset of 20 while the max is still 40, and only then are
        // the bounds changed to -20..20. For example, a dx of -5 is passed as progress 15.
        dxSeekBar.setProgress(tv_sticker.getShadow_dx()+20);
        dxSeekBar.setMin(-20);
        dxSeekBar.setMax(20);


        dxSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                TextView radius_counter = (TextView) dialogPlus.getHolderView().findViewById(com.dorbenix.android.R.id.dx_counter);
                radius_counter.setText(""+progress);
                // The slider also writes SHADOWX, so later arrow taps continue from the slider's
                // value.
                SHADOWX =progress;
                pendingShadowDx=progress;

                tv_sticker.setShadowX(progress);
                tv_sticker.resizeText();
                canvasView.replace(tv_sticker);
                canvasView.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        NegativeSeekBar dySeekBar = (NegativeSeekBar) dialogPlus.getHolderView().findViewById(com.dorbenix.android.R.id.dy_seekBar);

        TextView dy_counter = (TextView) dialogPlus.getHolderView().findViewById(com.dorbenix.android.R.id.dy_counter);
        dy_counter.setText(""+ tv_sticker.getShadow_dy());
        dySeekBar.setMax(40);
        // Same offset scheme as dx: a dy of 3 is passed as progress 23 before the bounds become
        // -20..20.
        dySeekBar.setProgress(tv_sticker.getShadow_dy()+20);
        dySeekBar.setMin(-20);
        dySeekBar.setMax(20);

        dySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                TextView radius_counter = (TextView) dialogPlus.getHolderView().findViewById(com.dorbenix.android.R.id.dy_counter);
                radius_counter.setText(""+progress);
                // Keeps SHADOWY in step with the slider so the up and down arrows continue from
                // it.
                SHADOWY =progress;
                pendingShadowDy=progress;
                tv_sticker.setShadowY(progress);
                tv_sticker.resizeText();
                canvasView.replace(tv_sticker);
                canvasView.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * A disabled shape option is dimmed to 30% and stops taking clicks. isShapeMode is updated
     * before showFloatBars is called.
     */
    private void showShapeStickerTools(boolean enabled){

        shapeOptionButton.setAlpha(enabled?1.0f:0.3f);
        shapeOptionButton.setEnabled(enabled);
        isShapeMode = enabled;
        showFloatBars();

    }

    /**
     * Alpha and enabled state are set together for every size, rotate, move, lock and flip
     * control; a disabled control shows at 50%. A new control needs an entry in both lists.
     */
    private void showSizeTools(boolean enabled){
        resizeObjectButtin.setAlpha(enabled?1:0.5f);
        resizeButtin.setAlpha(enabled?1:0.5f);
        rotateObjectButton.setAlpha(enabled?1:0.5f);
        rotateButton.setAlpha(enabled?1:0.5f);
        moveObjectButtom.setAlpha(enabled?1:0.5f);
        moveButtom.setAlpha(enabled?1:0.5f);
        btnlock.setAlpha(enabled?1:0.5f);
        flipObjectHorButton.setAlpha(enabled?1:0.5f);
        flipHorButton.setAlpha(enabled?1:0.5f);
        flipVerButton.setAlpha(enabled?1:0.5f);

        resizeObjectButtin.setEnabled(enabled);
        resizeButtin.setEnabled(enabled);
        rotateObjectButton.setEnabled(enabled);
        rotateButton.setEnabled(enabled);
        moveObjectButtom.setEnabled(enabled);
        moveButtom.setEnabled(enabled);
        btnlock.setEnabled(enabled);
        flipObjectHorButton.setEnabled(enabled);
        flipHorButton.setEnabled(enabled);
        flipVerButton.setEnabled(enabled);
    }

    private void showStickerTools(boolean flage) {

        if (flage) {
            textsticker_floatbar.setVisibility(View.VISIBLE);
            textsticker_floatbar_btn.setVisibility(View.VISIBLE);
        } else {
            textsticker_floatbar.setVisibility(View.GONE);
            textsticker_floatbar_btn.setVisibility(View.GONE);
        }


        // The tools container needs all three flags; with no sticker selected it is always hidden.
        if (textbox && toolsbox && flage) {
            toolsContainer.setVisibility(View.VISIBLE);

        } else {

            toolsContainer.setVisibility(View.GONE);
        }

        // This decides the float bar a second time and overrides the first block, so the bar shows
        // only while textbox is also set. The button keeps the state set above.
        if (textbox & flage) {

            textsticker_floatbar.setVisibility(View.VISIBLE);


        } else {

            textsticker_floatbar.setVisibility(View.GONE);

        }
        // Disabled tools are dimmed to 0.3 alpha as well as disabled, so their state is visible.
        if (flage) {

            ((RelativeLayout) findViewById(R.id.highlightButton)).setAlpha(1f);
            ((RelativeLayout) findViewById(R.id.highlightButton)).setEnabled(true);
            ((RelativeLayout) findViewById(R.id.colorizeButton)).setAlpha(1f);
            ((RelativeLayout) findViewById(R.id.colorizeButton)).setEnabled(true);
            ((RelativeLayout) findViewById(R.id.PatternButton)).setAlpha(1f);
            ((RelativeLayout) findViewById(R.id.PatternButton)).setEnabled(true);
            ((RelativeLayout) findViewById(R.id.EmbossButton)).setAlpha(1f);
            ((RelativeLayout) findViewById(R.id.EmbossButton)).setEnabled(true);
            ((RelativeLayout) findViewById(R.id.resizeframeTxtButton)).setAlpha(1f);
            ((RelativeLayout) findViewById(R.id.resizeframeTxtButton)).setEnabled(true);
            ((RelativeLayout) findViewById(R.id.strokeButton)).setAlpha(1f);
            ((RelativeLayout) findViewById(R.id.strokeButton)).setEnabled(true);
            ((RelativeLayout) findViewById(R.id.textFormatButton)).setAlpha(1f);
            ((RelativeLayout) findViewById(R.id.textFormatButton)).setEnabled(true);
            ((RelativeLayout) findViewById(R.id.neonButton)).setAlpha(1f);
            ((RelativeLayout) findViewById(R.id.neonButton)).setEnabled(true);
            ((RelativeLayout) findViewById(R.id.textgradientButton)).setAlpha(1f);
            ((RelativeLayout) findViewById(R.id.textgradientButton)).setEnabled(true);
            ((RelativeLayout) findViewById(R.id.outlineButton)).setAlpha(1f);
            ((RelativeLayout) findViewById(R.id.outlineButton)).setEnabled(true);
            ((RelativeLayout) findViewById(R.id.italicButton)).setAlpha(1f);
            ((RelativeLayout) findViewById(R.id.italicButton)).setEnabled(true);
            ((RelativeLayout) findViewById(R.id.colorButton)).setAlpha(1f);
            ((RelativeLayout) findViewById(R.id.colorButton)).setEnabled(true);
            ((RelativeLayout) findViewById(R.id.fontButton)).setAlpha(1f);
            ((RelativeLayout) findViewById(R.id.fontButton)).setEnabled(true);
            ((RelativeLayout) findViewById(R.id.fontEngButton)).setAlpha(1f);
            ((RelativeLayout) findViewById(R.id.fontEngButton)).setEnabled(true);
            ((RelativeLayout) findViewById(R.id.sizeButton)).setAlpha(1f);
            ((RelativeLayout) findViewById(R.id.sizeButton)).setEnabled(true);
            ((RelativeLayout) findViewById(R.id.shadowButton)).setAlpha(1f);
            ((RelativeLayout) findViewById(R.id.shadowButton)).setEnabled(true);
            ((RelativeLayout) findViewById(R.id.textBlurButton)).setAlpha(1f);
            ((RelativeLayout) findViewById(R.id.textBlurButton)).setEnabled(true);
            ((RelativeLayout) findViewById(R.id.opacityButton)).setAlpha(1f);
            ((RelativeLayout) findViewById(R.id.opacityButton)).setEnabled(true);
            ((RelativeLayout) findViewById(R.id.justButton)).setAlpha(1f);
            ((RelativeLayout) findViewById(R.id.justButton)).setEnabled(true);
            ((RelativeLayout) findViewById(R.id.copyTxtButton)).setAlpha(1f);
            ((RelativeLayout) findViewById(R.id.copyTxtButton)).setEnabled(true);
            ((RelativeLayout) findViewById(R.id.editTxtButton)).setAlpha(1f);
            ((RelativeLayout) findViewById(R.id.editTxtButton)).setEnabled(true);

        } else {

            ((RelativeLayout) findViewById(R.id.highlightButton)).setAlpha(0.3f);
            ((RelativeLayout) findViewById(R.id.highlightButton)).setEnabled(false);
            ((RelativeLayout) findViewById(R.id.colorizeButton)).setAlpha(0.3f);
            ((RelativeLayout) findViewById(R.id.colorizeButton)).setEnabled(false);
            ((RelativeLayout) findViewById(R.id.PatternButton)).setAlpha(0.3f);
            ((RelativeLayout) findViewById(R.id.PatternButton)).setEnabled(false);
            ((RelativeLayout) findViewById(R.id.EmbossButton)).setAlpha(0.3f);
            ((RelativeLayout) findViewById(R.id.EmbossButton)).setEnabled(false);
            ((RelativeLayout) findViewById(R.id.resizeframeTxtButton)).setAlpha(0.3f);
            ((RelativeLayout) findViewById(R.id.resizeframeTxtButton)).setEnabled(false);
            ((RelativeLayout) findViewById(R.id.strokeButton)).setAlpha(0.3f);
            ((RelativeLayout) findViewById(R.id.strokeButton)).setEnabled(false);
            ((RelativeLayout) findViewById(R.id.textFormatButton)).setAlpha(0.3f);
            ((RelativeLayout) findViewById(R.id.textFormatButton)).setEnabled(false);
            ((RelativeLayout) findViewById(R.id.neonButton)).setAlpha(0.3f);
            ((RelativeLayout) findViewById(R.id.neonButton)).setEnabled(false);
            ((RelativeLayout) findViewById(R.id.textgradientButton)).setAlpha(0.3f);
            ((RelativeLayout) findViewById(R.id.textgradientButton)).setEnabled(false);
           ((RelativeLayout) findViewById(R.id.outlineButton)).setAlpha(0.3f);
            ((RelativeLayout) findViewById(R.id.outlineButton)).setEnabled(false);
           ((RelativeLayout) findViewById(R.id.italicButton)).setAlpha(0.3f);
            ((RelativeLayout) findViewById(R.id.italicButton)).setEnabled(false);
            ((RelativeLayout) findViewById(R.id.colorButton)).setAlpha(0.3f);
            ((RelativeLayout) findViewById(R.id.colorButton)).setEnabled(false);
            ((RelativeLayout) findViewById(R.id.fontButton)).setAlpha(0.3f);
            ((RelativeLayout) findViewById(R.id.fontButton)).setEnabled(false);
           ((RelativeLayout) findViewById(R.id.fontEngButton)).setAlpha(0.3f);
            ((RelativeLayout) findViewById(R.id.fontEngButton)).setEnabled(false);
            ((RelativeLayout) findViewById(R.id.sizeButton)).setAlpha(0.3f);
            ((RelativeLayout) findViewById(R.id.sizeButton)).setEnabled(false);
            ((RelativeLayout) findViewById(R.id.shadowButton)).setAlpha(0.3f);
            ((RelativeLayout) findViewById(R.id.shadowButton)).setEnabled(false);
           ((RelativeLayout) findViewById(R.id.opacityButton)).setAlpha(0.3f);
            ((RelativeLayout) findViewById(R.id.opacityButton)).setEnabled(false);
            ((RelativeLayout) findViewById(R.id.textBlurButton)).setAlpha(0.3f);
            ((RelativeLayout) findViewById(R.id.textBlurButton)).setEnabled(false);
            ((RelativeLayout) findViewById(R.id.justButton)).setAlpha(0.3f);
            ((RelativeLayout) findViewById(R.id.justButton)).setEnabled(false);
            ((RelativeLayout) findViewById(R.id.copyTxtButton)).setAlpha(0.3f);
            ((RelativeLayout) findViewById(R.id.copyTxtButton)).setEnabled(false);
            ((RelativeLayout) findViewById(R.id.editTxtButton)).setAlpha(0.3f);
            ((RelativeLayout) findViewById(R.id.editTxtButton)).setEnabled(false);
        }
    }

    /**
     * Only a false flag changes the banner. The fields are static, so the icon and text persist
     * for any other reader of StickersaazHelper.
     */
    private void showedHelp(boolean flage) {
        if (!flage) {
            StickersaazHelper.bannerIcon = R.drawable.baseline_open_with_white_48;
            StickersaazHelper.bannerText = getResources().getString(R.string.movementtext);

        }
    }

    private void showedHelp2(boolean flage) {
            }

    /**
     * Same as showedHelp, with the gesture banner.
     */
    private void showedHelp4(boolean flage) {
        if (!flage) {
            StickersaazHelper.bannerIcon = R.drawable.baseline_gesture_white_48;
            StickersaazHelper.bannerText = getResources().getString(R.string.squidtext);

        }
    }

    private void switchFilterTo(GPUImageFilter filter) {
        // Filters are compared by class only, so a new instance of the type already applied is
        // ignored, and checkAllFilters runs only on a real change.
        if (mFilter == null
                || (filter != null && !mFilter.getClass().equals(filter.getClass()))) {
            mFilter = filter;
            gpuImageView.setFilter(mFilter);
            Log.d("BBBB",filter.getClass().toString());
            checkAllFilters();
        }
    }

    /**
     * range is the upper bound and range2 the lower; a value equal to either gives false.
     */
    private boolean thisRange(int color, int range, int range2) // True when the value lies strictly between the two bounds
    {
        return color < range && color > range2;
    }

    /**
     * Scales by screen density: at density 2.0, 24 dp gives 48 px. Zero returns 0 without reading
     * resources.
     */
    public float DpToPx(float dp) {
        if (dp != 0.0f)
            return getResources().getDisplayMetrics().density * dp;
        return 0;
    }

    @OnClick(R.id.LayersLayout)
    public void LayersLayout() {
        // The layer dialog is 264 dp tall, converted to pixels.
        showDialogAtBottom(R.layout.layout_edit_layers, Utils.pxFromDp(this, 264));
        final List<Item> items = new ArrayList<>();
        RecyclerView rv = (RecyclerView) dialogPlus.getHolderView().findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Reverse layout with stack-from-end puts position 0 at the bottom, so the last sticker is
        // listed at the top.
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
        rv.setLayoutManager(linearLayoutManager);
        final MyAdapterRecyclerView adapter = new MyAdapterRecyclerView(items, new OnStartDragListener() {
            @Override
            public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
                // touchHelper is assigned below, before the list is shown, so it is set by the
                // time a drag can start.
                touchHelper.startDrag(viewHolder);
            }
        });

        // Add callback to drag and drop items
        rv.setAdapter(adapter);
        MyItemTouchHelperCallback callback = new MyItemTouchHelperCallback(new CallbackItemTouch() {

            @Override
            public void itemTouchOnMove(int oldPosition, int newPosition) {
                // Remove-then-insert keeps this list in step with the adapter's move animation: in
                // [A, B, C], moving 0 to 2 gives [B, C, A]. The canvas swap below uses the same
                // two indices, so list position i must stay the sticker at index i.
                items.add(newPosition, items.remove(oldPosition));
                adapter.notifyItemMoved(oldPosition, newPosition);
                Log.d("FFFF", oldPosition + " " + newPosition);

                canvasView.swapLayers(oldPosition, newPosition);
                canvasView.invalidate();
            }
        });

        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(rv);
        items.clear();
        // Each sticker becomes one row: text shows its text, a drawable its own bitmap, a shape an
        // icon for its mode. A shape mode outside 0 to 3 leaves the thumbnail null.
        for (int i = 0; i < canvasView.getStickerCount(); i++) {
            Drawable thumbnail = null;
            String Caption = null;
            if (canvasView.getStickersList().get(i) instanceof TextSticker) {
                thumbnail = getResources().getDrawable(R.drawable.font);
                Caption = ((TextSticker) canvasView.getStickersList().get(i)).getText();
                items.add(new Item((TextSticker) canvasView.getStickersList().get(i), Caption, thumbnail));
            } else if (canvasView.getStickersList().get(i) instanceof DrawableSticker) {
                // This cast assumes a drawable sticker always holds a BitmapDrawable.
                Bitmap b = ((BitmapDrawable) ((Sticker) canvasView.getStickersList().get(i)).getDrawable()).getBitmap();
                thumbnail = new BitmapDrawable(getResources(), b);
                Caption = AxNeveshteh.this.getResources().getString(R.string.objects);
                items.add(new Item((DrawableSticker) canvasView.getStickersList().get(i), Caption, thumbnail));
            } else if (canvasView.getStickersList().get(i) instanceof ShapeSticker) {
                ShapeSticker shape = (ShapeSticker) canvasView.getStickersList().get(i);
                switch (shape.getShapeMode()) {
                    case 0:
                        thumbnail = getResources().getDrawable(R.drawable.circle_shape_ic);
                        break;
                    case 1:
                        thumbnail = getResources().getDrawable(R.drawable.square_shape_ic);
                        break;
                    case 2:
                        thumbnail = getResources().getDrawable(R.drawable.star_shape_ic);
                        break;
                    case 3:
                        thumbnail = getResources().getDrawable(R.drawable.flower_shape_ic);
                        break;
                }
                Caption = getResources().getString(R.string.shape);
                items.add(new Item(shape, Caption, thumbnail));
            }
        }
        // The rows were added after the adapter was set, so it has to be told the whole data set
        // changed.
        adapter.notifyDataSetChanged();
        rv.setAdapter(adapter);
        rv.invalidate();
        TextView noLayer = (TextView) dialogPlus.getHolderView().findViewById(R.id.noLayer);

        // With no stickers, the empty-state label replaces the list.
        if (canvasView.getStickerCount() == 0) {
            rv.setVisibility(View.GONE);
            noLayer.setVisibility(View.VISIBLE);
        }

        ImageButton close = (ImageButton) dialogPlus.getHolderView().findViewById(R.id.closeEditDialog);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
            }
        });
    }

    /**
     * Opens the pattern dialog. The size and pattern at open are kept so that closing restores
     * them. Saving just dismisses and keeps the live changes.
     */
    @OnClick(R.id.PatternButton)
    public void PatternText() {

        // The dialog cannot be dismissed by tapping outside, so it ends only through save or
        // close.
        showDialogUnCancelable(R.layout.layout_edit_pattern, Utils.pxFromDp(this, 210));
        originalShaderSize = tv_sticker.getBitmapShaderSize();
        savedShaderSize = tv_sticker.getBitmapShaderSize();
        originalPatternIndex = tv_sticker.getBitmapShaderSelected();
        savedPatternIndex = tv_sticker.getBitmapShaderSelected();

        ImageButton applypattern = (ImageButton) dialogPlus
                .getHolderView().findViewById(R.id.saveAction);
        applypattern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialogPlus.dismiss();


            }
        });

        ImageButton clospattern = (ImageButton) dialogPlus
                .getHolderView().findViewById(R.id.closeEditDialog);
        clospattern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Progress is the shader size times 30, so the size saved on open is scaled the
                // same way when restored.
                tv_sticker.setBitmapShaderSize(originalShaderSize *30);
                // Pattern index 0 means no pattern, so the shader is cleared instead of loading an
                // image.
                if (originalPatternIndex == 0) {
                    tv_sticker.setTextPattern(null);
                    selectedPattern = 0;
                    canvasView.invalidate();
                    tv_sticker.setBitmapShaderSelected(0);
                } else {

                    // Any other index decodes the image at that position in patternImages.
                    Bitmap b = BitmapFactory.decodeResource(getResources(), patternImages[originalPatternIndex]);
                    selectedPattern = originalPatternIndex;
                    tv_sticker.setTextPattern(b);
                    tv_sticker.setBitmapShaderSelected(selectedPattern);
                    canvasView.invalidate();
                }
                canvasView.invalidate();
                dialogPlus.dismiss();

            }
        });
        SeekBar transparencyseekbar = (SeekBar) dialogPlus
                .getHolderView().findViewById(R.id.patternsize);
        // The bar shows the shader size scaled by 30; a size of 2.0 starts the bar at 60.
        transparencyseekbar.setProgress((int) (tv_sticker.getBitmapShaderSize() * 30));
        transparencyseekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // A progress of 0 is raised to 1, so the shader size passed here is never zero.
                int proge = progress==0? 1 : progress;
                tv_sticker.setBitmapShaderSize(proge);
                canvasView.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        LinearLayout pattern_list = (LinearLayout) dialogPlus
                .getHolderView().findViewById(R.id.images_layout);

        // Both are cleared before rebuilding, so marker i always belongs to pattern i.
        patternSelectList.clear();
        pattern_list.removeAllViews();
        for (int i = 0; i < patternImages.length; i++) {

            View item = LayoutInflater.from(this).inflate(R.layout.item_image, null);
            RoundImageView thumbImg = (RoundImageView) item.findViewById(R.id.image_iv);
            ImageView selectImage = (ImageView) item.findViewById(R.id.filter_select);
            patternSelectList.add(selectImage);
            thumbImg.setImageDrawable(getResources().getDrawable(patternImages[i]));
            item.setOnClickListener(new patternImageItemClick(i));
            pattern_list.addView(item);
        }
        // Marks the current pattern. selectedPattern must be a valid index into patternImages.
        patternSelectList.get(selectedPattern).setVisibility(View.VISIBLE);
        getItemsWidth();
        final HorizontalScrollView scrollView = (HorizontalScrollView) pattern_list.getParent();

        Handler handler = new Handler();
        // Posting defers the scroll until the thumbnails just added have been through layout, so
        // the scroll view has a width to scroll within.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // This centres the selected thumbnail. With index 10, a 100 px thumbnail and a
                // 1080 px window, the target is 1000 - (540 - 50) = 510. A negative result, as for
                // the first few items, is clamped to 0 by the scroll view.
                scrollView.smoothScrollTo(selectedPattern * itemThumbWidth - (windowWidth / 2 - itemThumbWidth / 2), 0);

            }
        }, 10);
    }

    /**
     * Inverse of DpToPx: at density 2.0, 48 px gives 24 dp.
     */
    public float PxToDp(float px) {
        return px / getResources().getDisplayMetrics().density;
    }

    /**
     * Children are deleted first, because File.delete fails on a non-empty directory. Its boolean
     * result is ignored, so a failed delete is silent.
     */
    void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);

        fileOrDirectory.delete();
    }

    /**
     * Captures the GPU-filtered photo and a screenshot of the frame holding the overlays, merges
     * them, and passes the result with 512 by 512 bounds to colorizePhoto along with mWidth and
     * mHeight.
     */
    public void getImageAndOverlays() {
        Bitmap bitmap = takeScreenshot(percentFrameLayout);
        Bitmap bitmapForgound = null;

        try {
            bitmapForgound = gpuImageView.capture();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Bitmap mergedImage = overlay(bitmapForgound, bitmap);
        mergedImage = resize(mergedImage, 512, 512);

        colorizePhoto.setBitmapImage(mergedImage, mWidth, mHeight);
    }

    public float getMPERSP_0(Sticker sticker) {
        float[] array = new float[9];
        sticker.getMatrix().getValues(array);
        return array[Matrix.MPERSP_0];
    }

    public float getMPERSP_1(Sticker sticker) {
        float[] array = new float[9];
        sticker.getMatrix().getValues(array);
        return array[Matrix.MPERSP_1];
    }

    public float getMPERSP_2(Sticker sticker) {
        float[] array = new float[9];
        sticker.getMatrix().getValues(array);
        return array[Matrix.MPERSP_2];
    }

    /**
     * Indices 2 and 5 are MTRANS_X and MTRANS_Y in Android's 3x3 matrix value order.
     */
    public float getTranslateX(Sticker sticker) {
        float[] array = new float[9];
        sticker.getMatrix().getValues(array);
        return array[2];
    }

    public float getTranslateY(Sticker sticker) {
        float[] array = new float[9];
        sticker.getMatrix().getValues(array);
        return array[5];
    }

    /**
     * Indices 1 and 3 are MSKEW_X and MSKEW_Y. After a rotation by a with scale s, they read
     * -s·sin(a) and s·sin(a).
     */
    public float getSkewX(Sticker sticker) {
        float[] array = new float[9];
        sticker.getMatrix().getValues(array);
        return array[1];
    }

    public float getSkewY(Sticker sticker) {
        float[] array = new float[9];
        sticker.getMatrix().getValues(array);
        return array[3];
    }

    /**
     * Index 0 is also affected by rotation. After a rotation by angle a with scale s, it reads
     * s·cos(a), not s.
     */
    public float getScaleX(Sticker sticker) {
        float[] array = new float[9];
        sticker.getMatrix().getValues(array);
        return array[0];
    }

    public float getScaleY(Sticker sticker) {
        float[] array = new float[9];
        sticker.getMatrix().getValues(array);
        return array[4];
    }

    @OnClick(R.id.flipHorSticker)
    public void flipHorSticker() {
        canvasView.flip(selectedSticker, 0);
        canvasView.invalidate();
    }

    @OnClick(R.id.flipObjectHorSticker)
    public void flipObjectHorSticker() {
        canvasView.flip(selectedSticker, 0);
        canvasView.invalidate();
    }

    @OnClick(R.id.flipVerSticker)
    public void flipVerSticker() {
        canvasView.flip(selectedSticker, 1);
        canvasView.invalidate();
    }

    /**
     * Shows the text format dialog, where the user can set italic, underline, bold and strike on the text sticker
     */
    @OnClick(R.id.formatText)
    public void formatText() {

        showDialogUnCancelable(R.layout.layout_edit_format, Utils.pxFromDp(this, 140));


        // Snapshots the style twice. The original* fields let close restore the sticker, while the
        // working fields follow the checkboxes. isEditing holds the bold state.
        originalItalic = tv_sticker.getItalic();
        italic = tv_sticker.getItalic();
        originalStrike = tv_sticker.getStrike();
        strike = tv_sticker.getStrike();
        originalUnderline = tv_sticker.getUndeline();
        underline = tv_sticker.getUndeline();
        originalBold = tv_sticker.getBold();
        isEditing = tv_sticker.getBold();


        (((ImageButton) dialogPlus.getHolderView().findViewById(R.id.saveAction)))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        tv_sticker.setTextItalic(italic, strike, isEditing, underline);
                        tv_sticker.resizeText();
                        canvasView.replace(tv_sticker);
                        canvasView.invalidate();

                        dialogPlus.dismiss();
                    }
                });


        (((ImageButton) dialogPlus.getHolderView().findViewById(R.id.closeEditDialog)))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Reverts to the snapshot taken when the dialog opened, undoing any live
                        // checkbox changes.
                        tv_sticker.setTextItalic(originalItalic, originalStrike, originalBold, originalUnderline);
                        tv_sticker.resizeText();


                        canvasView.replace(tv_sticker);
                        canvasView.invalidate();

                        dialogPlus.dismiss(); }
                });


        CheckBox italicCheckbox = (CheckBox) dialogPlus.findViewById(R.id.italicCheckbox);
        CheckBox underlineCheckbox = (CheckBox) dialogPlus.findViewById(R.id.underlineCheckbox);
        CheckBox boldCheckbox = (CheckBox) dialogPlus.findViewById(R.id.boldCheckbox);
        CheckBox strikeCheckbox = (CheckBox) dialogPlus.findViewById(R.id.strikeCheckbox);


        // The initial checks are set before any listener is attached, so they do not trigger a
        // re-render.
        italicCheckbox.setChecked(tv_sticker.getItalic());
        underlineCheckbox.setChecked(tv_sticker.getUndeline());
        boldCheckbox.setChecked(tv_sticker.getBold());
        strikeCheckbox.setChecked(tv_sticker.getStrike());

        italicCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Each listener changes one flag and passes the other three working values
                // unchanged. Keep the argument order (italic, strike, bold, underline) the same in
                // every call.
                tv_sticker.setTextItalic(b, strike, isEditing, underline);
                italic = b;

                tv_sticker.resizeText();
                canvasView.replace(tv_sticker);
                canvasView.invalidate();

            }
        });


        underlineCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                tv_sticker.setTextItalic(italic, strike, isEditing, b);
                underline = b;

                tv_sticker.resizeText();
                canvasView.replace(tv_sticker);
                canvasView.invalidate();

            }
        });


        boldCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                tv_sticker.setTextItalic(italic, strike, b, underline);
                isEditing = b;

                tv_sticker.resizeText();
                canvasView.replace(tv_sticker);
                canvasView.invalidate();

            }
        });

        strikeCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                tv_sticker.setTextItalic(italic, b, isEditing, underline);
                strike = b;

                tv_sticker.resizeText();
                canvasView.replace(tv_sticker);
                canvasView.invalidate();

            }
        });

    }

    /**
     * Calligraphy must wrap the context here, before any view inflates, for its fonts to apply.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Does nothing unless write permission is already granted. The URL is plain concatenation, so
     * BaseURL must end with its own separator.
     */
    public void downloadImageFromUrl(String BaseURL, String filename) {
        if (ActivityCompat.checkSelfPermission(AxNeveshteh.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            new MyAsyncTask().execute(BaseURL + filename);
        }
    }

    /**
     * Increments projectIndex until it reaches a folder that does not yet exist under
     * Dorbenix/projects. Starting from 0, the first candidate is "1". If "1" and "2" exist,
     * PROJECTDIR ends up as "3". Each existing folder adds one recursion level.
     */
    public void getLastProjectFolder() {
        projectIndex++;
        PROJECTDIR = projectIndex + "";
        File file = new File(Environment.getExternalStorageDirectory(), "Dorbenix/" + PROJECTSFOLDER + File.separator + PROJECTDIR + File.separator);
        if (file.exists()) {
            getLastProjectFolder();
        }


    }

    public void addCropLine() {
        showDrawStickerTools(true);

        DisplayMetrics metrics = new DisplayMetrics();
        try {
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
        } catch (Exception ignored) {
        }
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        mGlobal = (TypoGraphy) getApplicationContext();

        Bitmap bitmap = mGlobal.getBitmap_forground();


        // The width is the screen width, but the height comes from the foreground bitmap, so
        // points are taken in those coordinates.
        Bitmap b = Bitmap.createBitmap(screenWidth, bitmap.getHeight(), bitmap.getConfig());
        // Draws the path with a default paint, which fills it opaque. Then SRC_IN keeps the photo
        // only where that fill has alpha, so the photo is cut to the traced shape. The path must
        // be drawn before the xfermode is set; in the other order, nothing is drawn.
        Canvas c = new Canvas(b);
        Paint p = new Paint();
        p.setAntiAlias(true);
        Path myPath = new Path();


        // SomeView.points must hold at least one point, or get(0) throws. Since the loop starts at
        // 0, the first point is repeated, which adds a zero-length segment.
        myPath.moveTo(SomeView.points.get(0).x, SomeView.points.get(0).y);

        for (int i = 0; i < SomeView.points.size(); i++) {
            Log.d("FFF", SomeView.points.get(i).x + " " + SomeView.points.get(i).y);
            myPath.lineTo(SomeView.points.get(i).x, SomeView.points.get(i).y);
        }


        c.drawPath(myPath, p);
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));


        c.drawBitmap(bitmap, 0, 0, p);


        Matrix bitmapMatrix = new Matrix();
        Bitmap rotatedBitmap = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), bitmapMatrix, true);

        try {
            // Clears the selection before the new sticker task starts, so tools do not act on the
            // previous sticker.
            selectedSticker = null;
            new newDrawableSticker().execute(rotatedBitmap);
            showSizeTools(true);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, getResources().getString(R.string.toast_error), Toast.LENGTH_LONG).show();
        }

    }

    @OnClick(R.id.addPhotoAction)
    public void addPhotoAction() {
        showDialogUnCancelable(R.layout.layout_add_photo, Utils.pxFromDp(this, 140));

        ((LinearLayout) dialogPlus.getHolderView().findViewById(R.id.addphotowithoutcrop))
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The request code tells the two choices apart when the result comes back:
                        // 3418 is without crop, and ADDPHOTO is with crop.
                        EasyImage.openChooserWithGallery(AxNeveshteh.this,
                                AxNeveshteh.this.getResources().getString(R.string.select_img_dialog_title), 3418);
                        dialogPlus.dismiss();
                    }
                });
        ((LinearLayout) dialogPlus.getHolderView().findViewById(R.id.addphotowithcrop))
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        EasyImage.openChooserWithGallery(AxNeveshteh.this,
                                AxNeveshteh.this.getResources().getString(R.string.select_img_dialog_title), ADDPHOTO);
                        dialogPlus.dismiss();

                    }
                });

    }

    /**
     * Appends to the caller's list, so the list is changed and any filters already in it come
     * first. The add order is the order in which the filters run. mFilter comes first, and null
     * filters are skipped. If every filter is null, the group holds only the caller's entries.
     */
    public GPUImageFilterGroup getGroupedFilters(List<GPUImageFilter> filters) {

        if (mFilter != null)
            filters.add(mFilter);
        if (contrastAdjustFilter != null)
            filters.add(contrastAdjustFilter);
        if (gammaAdjustFilter != null)
            filters.add(gammaAdjustFilter);
        if (hueAdjustFilter != null)
            filters.add(hueAdjustFilter);
        if (brightnessAdjustFilter != null)
            filters.add(brightnessAdjustFilter);
        if (sharpnessAdjustFilter != null)
            filters.add(sharpnessAdjustFilter);
        if (blurAdjustFilter != null)
            filters.add(blurAdjustFilter);
        if (saturationAdjustFilter != null)
            filters.add(saturationAdjustFilter);
        if (vignetteAdjustFilter != null)
            filters.add(vignetteAdjustFilter);
        if (exposureAdjustFilter != null)
            filters.add(exposureAdjustFilter);
        if (rgbAdjustFilter != null)
            filters.add(rgbAdjustFilter);


        return new GPUImageFilterGroup(filters);
    }

    /**
     * Scales each axis on its own to exactly maxWidth by maxHeight, so the aspect ratio is not
     * kept. For example, 1024x768 to 512x512 gives scales of 0.5 and about 0.667.
     */
    public Bitmap getResizedBitmap(Bitmap image, int maxWidth, int maxHeight) {
        final int originalWidth = image.getWidth();
        final int originalHeight = image.getHeight();
        final Matrix m = new Matrix();
        m.postScale(maxWidth / (float) originalWidth, maxHeight / (float) originalHeight);
        final Bitmap result = Bitmap.createBitmap(image, 0, 0, originalWidth, originalHeight, m, false);
        // The input is recycled, so callers must not use image after this returns.
        image.recycle();
        return result;
    }

    /**
     * Writes into Dorbenix/projects/<PROJECTDIR> and creates the folders if needed. FileWriter
     * without append replaces any existing file of that name. The toast shows only when the write
     * succeeds; an IOException is only printed.
     */
    public void generateNoteOnSD(Context context, String sFileName, String sBody) {
        try {
            File root = new File(Environment.getExternalStorageDirectory(), "Dorbenix/" + PROJECTSFOLDER + File.separator + PROJECTDIR + File.separator);
            if (!root.exists()) {
                root.mkdirs();
            }
            File gpxfile = new File(root, sFileName);
            FileWriter writer = new FileWriter(gpxfile);
            writer.append(sBody);
            writer.flush();
            writer.close();
            Toast.makeText(context, R.string.projecthasbeensaved, Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the text after the last '/'. "a/b/c.png" gives "c.png". A path with no '/' gives -1
     * + 1 = 0, so the whole path is returned. A trailing '/' gives an empty string.
     */
    public String getFileName(String path) {
        int strIndex1 = path.lastIndexOf('/');
        int strIndex2 = path.length();
        String result = path.substring(strIndex1 + 1, strIndex2);
        System.out.println("Start:" + strIndex1 + "\t\tEnd:" + strIndex2 + "\t\tName:" + result);
        return result;
    }

    /**
     * Opens the gradient editor and previews changes live on tv_sticker. Save keeps the working
     * values; close rolls back to the snapshot, including any pattern that opening the dialog
     * removed.
     */
    @OnClick(R.id.textGradient)
    public void gradientText() {
        showDialogUnCancelable(R.layout.layout_edit_text_gradient, Utils.pxFromDp(this, 140));

        originalGradX1 = tv_sticker.getTxtGradX1();
        gradX1 = tv_sticker.getTxtGradX1();
        originalGradCA = tv_sticker.getTextGradCA();
        gradCA = tv_sticker.getTextGradCA();
        originalGradCB = tv_sticker.getTextGradCB();
        gradCB = tv_sticker.getTextGradCB();

        // A pattern and a gradient are not kept on the text together. The pattern is removed for
        // the preview, and its index is kept so close can decode and re-apply it.
        if (selectedPattern != 0) {
            tv_sticker.setTextPattern(null);
            originalPatternIndex = selectedPattern;
            tv_sticker.setBitmapShaderSelected(0);
        }

        // The sticker's gradient at open, null when it has none. Close uses it to choose between
        // restoring the old gradient and clearing the gradient entirely.
        savedGradientShader = tv_sticker.getGradientStatus();

        ImageButton sAction = (ImageButton) dialogPlus.getHolderView().findViewById(R.id.saveAction);
        sAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save rebuilds a two-colour gradient from gradX1, gradCA and gradCB, centred on
                // the sticker. A sticker 400 x 200 px gives a centre of (200, 100). All pattern
                // state is then reset, because the gradient replaces it.
                tv_sticker.setTextGradient(tv_sticker.getWidth() / 2, tv_sticker.getHeight() / 2, gradX1, 0, gradCA, gradCB);
                tv_sticker.setTextPattern(null);
                selectedPattern = 0;
                originalPatternIndex = 0;
                tv_sticker.setBitmapShaderSelected(0);
                // Every path here resizes the sticker before handing it back to the canvas with
                // replace, then invalidates.
                tv_sticker.resizeText();
                canvasView.replace(tv_sticker);
                canvasView.invalidate();
                dialogPlus.dismiss();
            }
        });

        ImageButton cAction = (ImageButton) dialogPlus.getHolderView().findViewById(R.id.closeEditDialog);
        cAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If there was no gradient before the dialog opened, the preview gradient is
                // cleared and the plain text colour is re-applied, rather than restoring the
                // snapshot.
                if (savedGradientShader != null) {
                    tv_sticker.setTextGradient(tv_sticker.getWidth() / 2, tv_sticker.getHeight() / 2, originalGradX1, 0, originalGradCA, originalGradCB);
                } else {
                    tv_sticker.setGradientStatus();
                    tv_sticker.setTextColor(tv_sticker.getTextColor());
                }
                if (originalPatternIndex != 0) {
                    Bitmap patternBitmap = BitmapFactory.decodeResource(getResources(), patternImages[originalPatternIndex]);
                    tv_sticker.setTextPattern(patternBitmap);
                    tv_sticker.setBitmapShaderSelected(originalPatternIndex);
                }
                tv_sticker.resizeText();
                canvasView.replace(tv_sticker);
                canvasView.invalidate();
                dialogPlus.dismiss();
            }
        });

        final SeekBar gradSeekBar = (SeekBar) dialogPlus.getHolderView().findViewById(R.id.gradmode_seekBar);
        // Applies the current gradient right away so the preview is visible while the dialog is
        // open, even if the sticker had only a pattern or a plain colour.
        tv_sticker.setTextGradient(tv_sticker.getWidth() / 2, tv_sticker.getHeight() / 2, tv_sticker.getTxtGradX1(), 0, tv_sticker.getTextGradCA(), tv_sticker.getTextGradCB());
        tv_sticker.resizeText();
        canvasView.replace(tv_sticker);
        // The seek bar position is the gradient's X1 value. Its range is the SeekBar's own range.
        gradSeekBar.setProgress(tv_sticker.getTxtGradX1());
        Log.d("GGF", "" + tv_sticker.getWidth());
        gradSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Colours are read back from the sticker here, not from gradCA and gradCB. A
                // colour confirmed in a picker is therefore already on the sticker when this runs.
                tv_sticker.setTextGradient(tv_sticker.getWidth() / 2, tv_sticker.getHeight() / 2, progress, 0, tv_sticker.getTextGradCA(), tv_sticker.getTextGradCB());
                // Only gradX1 is tracked, so save commits the last dragged value.
                gradX1 = progress;
                canvasView.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        final ImageView linitTextGrad = (ImageView) dialogPlus.findViewById(R.id.rainbowLinearTextGrad);
        linitTextGrad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Seven fixed rainbow colours. This path does not change gradX1, gradCA or gradCB,
                // so a later save rebuilds the two-colour gradient from those values.
                int colorTemp[] = {Color.parseColor("#ff0000"), Color.parseColor("#ff6300"), Color.parseColor("#ffff00"), Color.parseColor("#008000"), Color.parseColor("#0000ff"), Color.parseColor("#4b0082"), Color.parseColor("#bd31ff")};
                // The sticker width is divided across the seven colours. A 700 px wide sticker
                // gives 100.
                tv_sticker.setGradient(3, tv_sticker.getTextGradX(), tv_sticker.getTextGradY(), tv_sticker.getWidth() / 7, tv_sticker.getHeight(), colorTemp, tv_sticker.getTextGradCA(), tv_sticker.getTextGradCB(), tv_sticker.getTextGradShader(), tv_sticker.getTextGradDraw(), 2);
                tv_sticker.resizeText();
                canvasView.invalidate();
                canvasView.replace(tv_sticker);
            }
        });

        final View color_1 = dialogPlus.findViewById(R.id.color_1);
        final View color_2 = dialogPlus.findViewById(R.id.color_2);

        color_1.setBackgroundColor(tv_sticker.getTextGradCA());
        color_2.setBackgroundColor(tv_sticker.getTextGradCB());

        color_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog pickerDialog = new Dialog(AxNeveshteh.this);
                pickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                pickerDialog.setContentView(R.layout.layout_edit_color);
                pickerDialog.setCancelable(true);
                pickerDialog.show();

                MoboColorPickerView colorPickerView = (MoboColorPickerView) pickerDialog.findViewById(R.id.colorpickerview__color_picker_view);
                final ColorPanelView newColorPanel = (ColorPanelView) pickerDialog.findViewById(R.id.colorpickerview__color_panel_new);
                ColorPanelView oldColorPanel = (ColorPanelView) pickerDialog.findViewById(R.id.colorpickerview__color_panel_old);
                // The picker starts at the current first gradient colour. The "old" panel shows
                // colorHolder's background instead.
                colorPickerView.setColor(tv_sticker.getTextGradCA());
                newColorPanel.setColor(tv_sticker.getTextGradCA());
                oldColorPanel.setColor(colorHolder.getBackgroundColor());
                colorPickerView.setOnColorChangedListener(new MoboColorPickerView.OnColorChangedListener() {
                    @Override
                    public void onColorChanged(int newColor) {
                        newColorPanel.setColor(newColor);
                    }
                });

                Button confirmFontColor = (Button) pickerDialog.findViewById(R.id.fontColorOkButton);
                confirmFontColor.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int colorTemp[];
                        // Only the first colour changes. The second is read back from the sticker
                        // so the pair stays consistent.
                        int colorA = newColorPanel.getColor();
                        int colorB = tv_sticker.getTextGradCB();
                        colorTemp = new int[]{colorA, colorB};
                        color_1.setBackgroundColor(newColorPanel.getColor());

                        // Updating gradCA means save keeps this colour. Close still restores
                        // originalGradCA.
                        gradCA = colorA;

                        tv_sticker.setTextGradient(tv_sticker.getWidth() / 2, tv_sticker.getHeight() / 2, tv_sticker.getTxtGradX1(), 0, colorA, colorB);

                        tv_sticker.resizeText();
                        canvasView.replace(tv_sticker);
                        canvasView.invalidate();
                        pickerDialog.dismiss();
                        // Asks the swatch's parent to lay out again so the new swatch colour
                        // shows.
                        color_1.getParent().requestLayout();
                    }
                });

                Button cancelFontColor = (Button) pickerDialog.findViewById(R.id.fontColorCancelButton);
                cancelFontColor.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel leaves the sticker and the swatch unchanged.
                        canvasView.invalidate();
                        pickerDialog.dismiss();
                    }
                });
            }
        });

        color_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog pickerDialog = new Dialog(AxNeveshteh.this);
                pickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                pickerDialog.setContentView(R.layout.layout_edit_color);
                pickerDialog.setCancelable(true);
                pickerDialog.show();

                MoboColorPickerView colorPickerView = (MoboColorPickerView) pickerDialog.findViewById(R.id.colorpickerview__color_picker_view);
                final ColorPanelView newColorPanel = (ColorPanelView) pickerDialog.findViewById(R.id.colorpickerview__color_panel_new);
                ColorPanelView oldColorPanel = (ColorPanelView) pickerDialog.findViewById(R.id.colorpickerview__color_panel_old);
                colorPickerView.setColor(tv_sticker.getTextGradCB());
                newColorPanel.setColor(tv_sticker.getTextGradCB());
                oldColorPanel.setColor(colorHolder.getBackgroundColor());
                colorPickerView.setOnColorChangedListener(new MoboColorPickerView.OnColorChangedListener() {
                    @Override
                    public void onColorChanged(int newColor) {
                        newColorPanel.setColor(newColor);
                    }
                });

                Button confirmFontColor = (Button) pickerDialog.findViewById(R.id.fontColorOkButton);
                confirmFontColor.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int colorTemp[];
                        int colorA = tv_sticker.getTextGradCA();
                        // Mirror of the first-colour picker. Only the second colour changes, and
                        // gradCB is updated for save.
                        int colorB = newColorPanel.getColor();
                        colorTemp = new int[]{colorA, colorB};
                        color_2.setBackgroundColor(newColorPanel.getColor());

                        gradCB = colorB;

                        tv_sticker.setTextGradient(tv_sticker.getWidth() / 2, tv_sticker.getHeight() / 2, tv_sticker.getTxtGradX1(), 0, colorA, colorB);

                        tv_sticker.resizeText();
                        canvasView.replace(tv_sticker);
                        canvasView.invalidate();
                        pickerDialog.dismiss();
                        color_2.getParent().requestLayout();
                    }
                });

                Button cancelFontColor = (Button) pickerDialog.findViewById(R.id.fontColorCancelButton);
                cancelFontColor.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        canvasView.invalidate();
                        pickerDialog.dismiss();
                    }
                });
            }
        });

    }

    /**
     * Cycles the grid overlays: none, then 1, then 2, then 3, then none. Any other combination of
     * visibilities falls into the last branch and hides all three. The button is highlighted while
     * a grid is shown.
     */
    @OnClick(R.id.gride)
    public void grideAction() {

        int layout_1_visability = grideLayout_1.getVisibility();
        int layout_2_visability = grideLayout_2.getVisibility();
        int layout_3_visability = grideLayout_3.getVisibility();

        if (layout_1_visability == View.GONE && layout_2_visability == View.GONE && layout_3_visability == View.GONE) {

            grideButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            grideLayout_1.setVisibility(View.VISIBLE);
            grideLayout_2.setVisibility(View.GONE);
            grideLayout_3.setVisibility(View.GONE);

        } else if (layout_1_visability == View.VISIBLE && layout_2_visability == View.GONE && layout_3_visability == View.GONE) {

            grideButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            grideLayout_1.setVisibility(View.GONE);
            grideLayout_2.setVisibility(View.VISIBLE);
            grideLayout_3.setVisibility(View.GONE);

        } else if (layout_1_visability == View.GONE && layout_2_visability == View.VISIBLE && layout_3_visability == View.GONE) {

            grideButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            grideLayout_1.setVisibility(View.GONE);
            grideLayout_2.setVisibility(View.GONE);
            grideLayout_3.setVisibility(View.VISIBLE);

        } else {

            grideButton.setBackgroundColor(Color.TRANSPARENT);
            grideLayout_1.setVisibility(View.GONE);
            grideLayout_2.setVisibility(View.GONE);
            grideLayout_3.setVisibility(View.GONE);

        }
    }

    /**
     * selectedSticker must be set before any of these controls fire; otherwise they throw on the
     * null sticker.
     */
    @OnClick(R.id.textItalic)
    public void italicText() {
        showDialogAtBottom(R.layout.layout_edit_italic, Utils.pxFromDp(this, 130));
        final ImageView skrReverse = (ImageView) dialogPlus.findViewById(R.id.italic);
        final ImageView skr = (ImageView) dialogPlus.findViewById(R.id.italicRevers);
        skrReverse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                float px = selectedSticker.getMappedBound().centerX();
                float py = selectedSticker.getMappedBound().centerY();
                // postSkew adds to the sticker's existing matrix, so every tap adds another -0.1
                // horizontal skew. The skew pivots on the centre of the mapped bounds, so the
                // sticker stays in place.
                selectedSticker.getMatrix().postSkew(-0.1f, 0, px, py);
                canvasView.invalidate();
            }
        });
        skr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                float px = selectedSticker.getMappedBound().centerX();
                float py = selectedSticker.getMappedBound().centerY();
                // Same as above with +0.1, so a tap of each button cancels out.
                selectedSticker.getMatrix().postSkew(0.1f, 0, px, py);
                canvasView.invalidate();
            }
        });
        final SeekBar skwSeekBar = (SeekBar) dialogPlus.getHolderView().findViewById(R.id.italicSkew);
        // The float xSkew is truncated to an int to set the bar position.
        skwSeekBar.setProgress((int) xSkew);
        skwSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                float px = selectedSticker.getMappedBound().centerX();
                float py = selectedSticker.getMappedBound().centerY();
                // Each progress event applies another -0.1 skew whatever the progress value. The
                // total skew grows with the number of change events, not with the bar position.
                selectedSticker.getMatrix().postSkew(-0.1f, 0, px, py);
                canvasView.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Lists launcher activities. dialogPlus must already hold the layout that contains rvAppList
     * and progressBar5.
     */
    public void loadApps() {
        packageManager = getPackageManager();
        launcherIntent = new Intent(Intent.ACTION_MAIN, null);
        launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        launchableActivities = packageManager.queryIntentActivities(launcherIntent, 0);
        rvAppList = (RecyclerView) dialogPlus.getHolderView().findViewById(R.id.rvAppList);
        // The app list is only built once. After that, later calls reuse the cached entries and
        // hide the progress bar directly.
        if (appListMainArrayList.size() == 0) {
            new LongOperation().execute("");
        } else {
            loadListView();
            dialogPlus.getHolderView().findViewById(R.id.progressBar5).setVisibility(View.GONE);
        }
    }

    public void loadListView() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        // Any exception from setting the layout manager is swallowed, and the adapter is still
        // set.
        try {
            rvAppList.setLayoutManager(mLinearLayoutManager);
        } catch (Exception e) {
        }

            customAppListAdapter = new CustomAppListAdapter(AxNeveshteh.this, appListMainArrayList);
            rvAppList.setAdapter(customAppListAdapter);
            customAppListAdapter.notifyDataSetChanged();
            rvAppList.invalidate();
        // Each call adds another touch listener to the RecyclerView it is given.
        rvAppList.addOnItemTouchListener(new RecyclerItemClickListener(AxNeveshteh.this, rvAppList, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The icon is converted to a bitmap here, before the background task starts.
                // selectedSticker is cleared so nothing keeps pointing at the previous sticker.
                final Bitmap bitmap = drawableToBitmap(appListMainArrayList.get(position).getAppIcon());
                selectedSticker = null;
                newDrawableSticker aSync = new newDrawableSticker();
                aSync.execute(bitmap);
                showSizeTools(true);
                dialogPlus.dismiss();
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
    }

    @OnClick(R.id.matnButton)
    public void matnOnline() {
        // SplashActivity.clickForShowAds is set to maxClickForShowAds before KatibehActivity
        // starts.
        SplashActivity.clickForShowAds = SplashActivity.maxClickForShowAds;
        startActivity(new Intent(AxNeveshteh.this, KatibehActivity.class));
    }

    // افزودن متن

    @OnClick(R.id.addNewText)
    public void newTextClicked() {

        addnewtext_layout.setVisibility(View.VISIBLE);
        inputText.requestFocus();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(inputText, InputMethodManager.SHOW_IMPLICIT);
        inputText.setText("");

        Typeface font = Typeface.createFromAsset(getAssets(), "fontper/IRANYekanMobileBold.ttf");
        inputText.setTypeface(font);

        pasteText.setVisibility(View.VISIBLE);

        pasteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyClipboardManager myClipboardManager = new MyClipboardManager();
                inputText.setText(myClipboardManager.readFromClipboard(AxNeveshteh.this));
            }
        });

        // ذخیره متن

        saveEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (v != null){
                    InputMethodManager manager =
                            (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                    manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }

                addnewtext_layout.setVisibility(View.GONE);

                // Text that is blank after trimming adds no sticker and shows no sticker tools,
                // but the keyboard and input layout are still dismissed. Non-blank text is kept
                // untrimmed.
                if (inputText.getText().toString().trim().length() != 0) {
                    showStickerTools(true);
                    tv_sticker = new TextSticker(AxNeveshteh.this);
                    tv_sticker.setText("" + inputText.getText().toString());
                    tv_sticker.setTextColor(Color.BLACK);
                    tv_sticker.setTextSize(50);

                    Typeface font = Typeface.createFromAsset(getAssets(), "fontper/IRANYekanMobileBold.ttf");
                    tv_sticker.setTypeface(font);

                    tv_sticker.resizeText();

                    // The new sticker becomes the selected one, and draw and shape modes are
                    // turned off so the size tools act on the text.
                    selectedSticker = tv_sticker;

                    canvasView.configDefaultIcons(false);
                    canvasView.addSticker(tv_sticker);

                    showSizeTools(true);
                    isDrawMode = false;
                    isShapeMode = false;
                    showShapeStickerTools(false);
                    showDrawStickerTools(false);

                    canvasView.invalidate();

                }

            }
        });

        // دکمه بازگشت

        closeEditDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addnewtext_layout.setVisibility(View.GONE);

                if (v != null){
                    InputMethodManager manager =
                            (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                    manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }

            }
        });

    }

    // دکمه تغییرات جزئی عکس

    @OnClick(R.id.adjustBackGround)
    public void onActionAdjust() {
        // Opens the adjustment dialog as uncancelable, so only Save or Close leave it, and each of
        // those settles the filters first.
        showDialogUnCancelable(R.layout.layout_edit_bg_adjust, Utils.pxFromDp(AxNeveshteh.this, 207));
        // Snapshot the applied values before any slider can change them. Close needs the values as
        // they were when the dialog opened.
        initialSharpness = FLOAT_SHARPNESS;
        currentSharpness = FLOAT_SHARPNESS;

        currentContrast = FLOAT_CONTRAST;
        initialContrast = FLOAT_CONTRAST;

        initialBlur = FLOAT_BLUR;
        currentBlur = FLOAT_BLUR;

        currentSaturation = FLOAT_SATURATION;
        initialSaturation = FLOAT_SATURATION;

        initialVignette = FLOAT_VIGNETTE;
        currentVignette = FLOAT_VIGNETTE;

        currentExposure = FLOAT_EXPOSURE;
        initialExposure = FLOAT_EXPOSURE;

        backgroundAlpha = FLOAT_GAMMA;
        currentGamma = FLOAT_GAMMA;

        currentBrightness = FLOAT_BRIGHTNESS;
        initialBrightness = FLOAT_BRIGHTNESS;

        // دکمه تایید تنظیمات عکس

        ImageButton saveAction = (ImageButton) dialogPlus.getHolderView().findViewById(R.id.saveAction);
        saveAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listeners have already written the live values into the FLOAT_ fields, so
                // Save only rebuilds every filter from the current values and applies them
                // together.
                contrastAdjustFilter = new GPUImageContrastFilter(currentContrast);

                PointF centerPoint;
                centerPoint = new PointF();
                centerPoint.x = 0.5f;
                centerPoint.y = 0.5f;
                // Vignette centred at (0.5, 0.5) with a black colour. The slider value is the
                // start distance and the end stays at 1.0.
                vignetteAdjustFilter = new GPUImageVignetteFilter(centerPoint, new float[]{
                        0.0f, 0.0f, 0.0f
                }, currentVignette, 1.0f);

                gammaAdjustFilter = new GPUImageGammaFilter(currentGamma);
                exposureAdjustFilter = new GPUImageExposureFilter(currentExposure);
                brightnessAdjustFilter = new GPUImageBrightnessFilter(currentBrightness);
                saturationAdjustFilter = new GPUImageSaturationFilter(currentSaturation);
                sharpnessAdjustFilter = new GPUImageSharpenFilter(currentSharpness);
                blurAdjustFilter = new GPUImageGaussianBlurFilter(currentBlur);

                checkAllFilters();

                dialogPlus.dismiss();

            }
        });

        // دکمه بازگشت از تنظیمات عکس

        ImageButton closeEdit = (ImageButton) dialogPlus.getHolderView().findViewById(R.id.closeEditDialog);
        closeEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Close undoes every slider move made in this opening: the FLOAT_ fields go back
                // to the snapshot and all filters are rebuilt from it.
                FLOAT_SHARPNESS = initialSharpness;
                FLOAT_CONTRAST = initialContrast;
                FLOAT_BLUR = initialBlur;
                FLOAT_SATURATION = initialSaturation;
                FLOAT_VIGNETTE = initialVignette;
                FLOAT_EXPOSURE = initialExposure;
                FLOAT_GAMMA = backgroundAlpha;
                FLOAT_BRIGHTNESS = initialBrightness;

                contrastAdjustFilter = new GPUImageContrastFilter(initialContrast);

                PointF centerPoint;
                centerPoint = new PointF();
                centerPoint.x = 0.5f;
                centerPoint.y = 0.5f;
                vignetteAdjustFilter = new GPUImageVignetteFilter(centerPoint, new float[]{
                        0.0f, 0.0f, 0.0f
                }, initialVignette, 1.0f);

                gammaAdjustFilter = new GPUImageGammaFilter(backgroundAlpha);
                exposureAdjustFilter = new GPUImageExposureFilter(initialExposure);
                brightnessAdjustFilter = new GPUImageBrightnessFilter(initialBrightness);
                saturationAdjustFilter = new GPUImageSaturationFilter(initialSaturation);
                sharpnessAdjustFilter = new GPUImageSharpenFilter(initialSharpness);
                blurAdjustFilter = new GPUImageGaussianBlurFilter(initialBlur);

                checkAllFilters();

                dialogPlus.dismiss();
            }
        });

        // کنترل کنتراست

        final TextView contrastCounter = (TextView) dialogPlus.findViewById(R.id.contrastCounter);
        SeekBar contrastSeekBar = (SeekBar) dialogPlus.findViewById(R.id.contrastSeekBar);
        // Contrast c maps to progress c*10 - 10, the inverse of 1 + i/10 used below. For example,
        // 1.5 shows as 5 and the default 1.0 as 0. Progress is set before the listener is
        // attached, so opening the dialog does not rebuild any filter.
        contrastSeekBar.setProgress((int) (FLOAT_CONTRAST * 10.0f - 10.0f));
        contrastCounter.setText("" + ((int) (FLOAT_CONTRAST * 10.0f - 10.0f)));

        contrastSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                FLOAT_CONTRAST = 1.0f + i / 10.0f;

                Log.d("seek", FLOAT_CONTRAST + "");

                currentContrast = FLOAT_CONTRAST;

                contrastAdjustFilter = new GPUImageContrastFilter(FLOAT_CONTRAST);
                contrastCounter.setText(i + "");
                checkAllFilters();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // کنترل وینیت

        final TextView vignetteCounter = (TextView) dialogPlus.findViewById(R.id.vignetteCounter);
        SeekBar vignetteSeekBar = (SeekBar) dialogPlus.findViewById(R.id.vignetteSeekBar);
        // Vignette v maps to progress v*100, so the default 1.0 sits at 100. The listener divides
        // by 100 to get back.
        vignetteSeekBar.setProgress((int) (FLOAT_VIGNETTE * 100.0f));
        vignetteCounter.setText("" + ((int) (FLOAT_VIGNETTE * 100.0f)));
        vignetteSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                FLOAT_VIGNETTE = i / 100.0f;

                Log.d("seeek", FLOAT_VIGNETTE + "");

                PointF centerPoint;
                centerPoint = new PointF();
                centerPoint.x = 0.5f;
                centerPoint.y = 0.5f;
                vignetteAdjustFilter = new GPUImageVignetteFilter(centerPoint, new float[]{
                        0.0f, 0.0f, 0.0f
                }, FLOAT_VIGNETTE, 1.0f);
                vignetteCounter.setText(i + "");

                currentVignette = FLOAT_VIGNETTE;

                checkAllFilters();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // کنترل گاما

        final TextView gammaCounter = (TextView) dialogPlus.findViewById(R.id.gammaCounter);
        SeekBar gammaSeekBar = (SeekBar) dialogPlus.findViewById(R.id.gammaSeekBar);
        // Same mapping as contrast: gamma 1.0 is progress 0, and each step adds 0.1.
        gammaSeekBar.setProgress((int) (FLOAT_GAMMA * 10.0f) - 10);
        gammaCounter.setText("" + ((int) (FLOAT_GAMMA * 10.0f) - 10));
        gammaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                FLOAT_GAMMA = 1.0f + i / 10.0f;
                gammaAdjustFilter = new GPUImageGammaFilter(FLOAT_GAMMA);
                gammaCounter.setText(i + "");

                currentGamma = FLOAT_GAMMA;

                checkAllFilters();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // کنترل نوردهی

        NegativeSeekBar exposureSeekBar = (NegativeSeekBar) dialogPlus.getHolderView().findViewById(R.id.exposureSeekBar);
        final TextView exposureCounter = (TextView) dialogPlus.findViewById(R.id.exposureCounter);
        exposureCounter.setText("" + (int) (FLOAT_EXPOSURE * 100.0f));
        // The max is raised to 200 before the progress, which is offset by 100, is applied, and
        // only then is the range narrowed to -100..100. For example, exposure 0.3 is set as
        // progress 130. Keep this order together with the offset.
        exposureSeekBar.setMax(200);
        exposureSeekBar.setProgress((int) (FLOAT_EXPOSURE * 100.0f) + 100);
        exposureSeekBar.setMin(-100);
        exposureSeekBar.setMax(100);
        exposureSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // When thisRange(i, 6, -6) holds, the value is taken as zero and the bar is moved
                // to 100, the same position the offset above uses for zero exposure. setProgress
                // from inside the listener can fire onProgressChanged again.
                if (thisRange(i, 6, -6)) {
                    seekBar.setProgress(100);
                    i = 0;
                }
                // i is read as the signed value in hundredths, so i = 25 gives exposure 0.25, and
                // the counter shows i as is.
                FLOAT_EXPOSURE = i / 100.0f;

                exposureAdjustFilter = new GPUImageExposureFilter(FLOAT_EXPOSURE);
                exposureCounter.setText(i + "");

                currentExposure = FLOAT_EXPOSURE;

                checkAllFilters();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // کنترل روشنایی

        NegativeSeekBar brightnessSeekBar = (NegativeSeekBar) dialogPlus.getHolderView().findViewById(R.id.brightnessSeekBar);
        final TextView brightnessCounter = (TextView) dialogPlus.findViewById(R.id.brightnessCounter);
        brightnessCounter.setText("" + (int) (FLOAT_BRIGHTNESS * 100.0f));
        // Same order as exposure, with an offset of 50 and a -50..50 range. Brightness 0.2 is set
        // as progress 70.
        brightnessSeekBar.setMax(100);
        brightnessSeekBar.setProgress((int) (FLOAT_BRIGHTNESS * 100.0f) + 50);
        brightnessSeekBar.setMin(-50);
        brightnessSeekBar.setMax(50);
        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Values where thisRange(i, 4, -4) holds are treated as zero, and the bar is moved
                // to 50, the zero position of the offset above.
                if (thisRange(i, 4, -4)) {
                    seekBar.setProgress(50);
                    i = 0;
                }
                FLOAT_BRIGHTNESS = i / 100.0f;

                brightnessAdjustFilter = new GPUImageBrightnessFilter(FLOAT_BRIGHTNESS);
                brightnessCounter.setText(i + "");

                currentBrightness = FLOAT_BRIGHTNESS;

                checkAllFilters();

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // کنترل اشباع رنگ

        NegativeSeekBar saturationSeekBar = (NegativeSeekBar) dialogPlus.getHolderView().findViewById(R.id.saturationSeekBar);
        final TextView saturationCounter = (TextView) dialogPlus.findViewById(R.id.saturationCounter);
        // Progress 0..20 maps to saturation 0.0..2.0. The counter subtracts 10, so the default 1.0
        // reads 0.
        saturationSeekBar.setMin(0);
        saturationSeekBar.setMax(20);
        saturationCounter.setText("" + ((int) (FLOAT_SATURATION * 10.0f) - 10));
        saturationSeekBar.setProgress((int) (FLOAT_SATURATION * 10.0f));
        saturationSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                // i / 10.0f: progress 15 gives 1.5, which shows as 5.
                FLOAT_SATURATION = i / 10.0f;
                saturationAdjustFilter = new GPUImageSaturationFilter(FLOAT_SATURATION);
                saturationCounter.setText("" + (i - 10));

                currentSaturation = FLOAT_SATURATION;

                checkAllFilters();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // کنترل وضوح تصویر

        NegativeSeekBar sharpnessSeekBar = (NegativeSeekBar) dialogPlus.getHolderView().findViewById(R.id.sharpnessSeekBar);
        final TextView sharpnessCounter = (TextView) dialogPlus.findViewById(R.id.sharpnessCounter);
        sharpnessCounter.setText("" + (int) (FLOAT_SHARPNESS * 10.0f));
        // Progress 0..10 maps to sharpness 0.0..1.0 in steps of 0.1. The counter shows the raw
        // progress.
        sharpnessSeekBar.setMax(10);
        sharpnessSeekBar.setProgress((int) (FLOAT_SHARPNESS * 10.0f));
        sharpnessSeekBar.setMin(0);
        sharpnessSeekBar.setMax(10);
        sharpnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                FLOAT_SHARPNESS = i / 10.0f;

                sharpnessAdjustFilter = new GPUImageSharpenFilter(FLOAT_SHARPNESS);
                sharpnessCounter.setText(i + "");

                currentSharpness = FLOAT_SHARPNESS;

                checkAllFilters();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // کنترل تاری تصویر

        NegativeSeekBar blurSeekBar = (NegativeSeekBar) dialogPlus.getHolderView().findViewById(R.id.blurSeekBar);
        final TextView blurCounter = (TextView) dialogPlus.findViewById(R.id.blurCounter);
        // Progress 0..40 maps to blur 0.0..4.0. The max is set before the progress so that a
        // stored blur above the default max is not cut short.
        blurSeekBar.setMax(40);
        blurCounter.setText("" + (int) (FLOAT_BLUR * 10.0f));
        blurSeekBar.setProgress((int) (FLOAT_BLUR * 10.0f));
        blurSeekBar.setMin(0);
        blurSeekBar.setMax(40);
        blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                FLOAT_BLUR = i / 10.0f;

                blurAdjustFilter = new GPUImageGaussianBlurFilter(FLOAT_BLUR);
                blurCounter.setText(i + "");

                currentBlur = FLOAT_BLUR;

                checkAllFilters();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        Log.d("seeks1: ", "" + FLOAT_CONTRAST);
        Log.d("seeks2: ", "" + FLOAT_BRIGHTNESS);
        Log.d("seeks3: ", "" + FLOAT_EXPOSURE);
        Log.d("seeks4: ", "" + FLOAT_SHARPNESS);
        Log.d("seeks5: ", "" + FLOAT_SATURATION);
        Log.d("seeks6: ", "" + FLOAT_VIGNETTE);
        Log.d("seeks7: ", "" + FLOAT_GAMMA);

    }

    // دکمه پایانی

    @OnClick(R.id.finishClick)
    public void nextClick() {
        saveProceed(true, false);
    }

    /**
     * Opens the blend editor. Mode buttons, preset thumbnails and the alpha slider all apply
     * immediately. Save keeps the result and close restores the values recorded at open.
     */
    @OnClick(R.id.blend)
    public void onActionBlend() {

        showDialogUnCancelable(R.layout.layout_edit_blend, Utils.pxFromDp(this, 256));

        // Recorded after the dialog is shown but before any listener is attached, so these hold
        // the state from before this editing session.
        originalSelectedBlendMode = selectedBlendMode;
        previousSelectedBlendMode = selectedBlendMode;
        originalBlendAlpha = gpuImageView.getBlendAlpha();
        currentBlendAlpha = gpuImageView.getBlendAlpha();
        originalBlendPhoto = blendPhotoImage;
        currentBlendPhoto = blendPhotoImage;
        originalBlendMode = gpuImageView.getBlendMode();
        currentBlendMode = gpuImageView.getBlendMode();

        ImageButton saveAction = (ImageButton) dialogPlus.getHolderView().findViewById(R.id.saveAction);
        saveAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every control has already applied its change, so saving only reapplies the
                // current overlay and alpha and closes.
                gpuImageView.setBlendOverlay(blendPhotoImage, gpuImageView.getBlendMode());
                gpuImageView.setBlendAlpha(gpuImageView.getBlendAlpha());

                dialogPlus.dismiss();
            }
        });

        ImageButton closeEditDialog = (ImageButton) dialogPlus.getHolderView().findViewById(R.id.closeEditDialog);
        closeEditDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rolls back the mode code, overlay and alpha to the values from open. The overlay
                // is restored only when a blend photo existed when the dialog opened.
                selectedBlendMode = previousSelectedBlendMode;
                if (originalBlendPhoto != null)
                    gpuImageView.setBlendOverlay(originalBlendPhoto, originalBlendMode);
                gpuImageView.setBlendAlpha(originalBlendAlpha);
                dialogPlus.dismiss();
            }
        });

        LinearLayout select = (LinearLayout) dialogPlus.findViewById(R.id.select);
        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EasyImage.openGallery(AxNeveshteh.this, BLENDPHOTOID);
            }
        });

        final Button multiplyButton = (Button) dialogPlus.findViewById(R.id.multiplyMode);
        final Button overlayButton = (Button) dialogPlus.findViewById(R.id.overlayMode);
        final Button lightenButton = (Button) dialogPlus.findViewById(R.id.lightenMode);
        final Button darkenButton = (Button) dialogPlus.findViewById(R.id.darkeMode);
        final Button addButton = (Button) dialogPlus.findViewById(R.id.addMode);
        final Button screenButton = (Button) dialogPlus.findViewById(R.id.screenMode);
        Button noneButton = (Button) dialogPlus.findViewById(R.id.none);

        noneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "None" blends the bundled blackview drawable in SCREEN mode instead of removing
                // the overlay. That drawable also becomes blendPhotoImage, so the mode buttons
                // keep working afterwards. Its mode code is 0.
                bgBlendPhotoActive = false;
                checkActiveItems();
                Bitmap image = BitmapFactory.decodeResource(getResources(), R.drawable.blackview);
                gpuImageView.setBlendOverlay(image, PorterDuff.Mode.SCREEN);
                blendPhotoImage = image;

                checkActiveBlend(addButton, screenButton, multiplyButton, overlayButton, lightenButton, darkenButton);
                selectedBlendMode = 0;
            }
        });

        // Mode buttons do nothing until a blend photo exists. selectedBlendMode codes: 0 none, 1
        // screen, 2 add, 3 darken, 4 lighten, 5 overlay, 6 multiply.
        screenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (blendPhotoImage != null) {
                    bgBlendPhotoActive = true;
                    checkActiveItems();
                    gpuImageView.setBlendOverlay(blendPhotoImage, PorterDuff.Mode.SCREEN);
                    checkActiveBlend(addButton, screenButton, multiplyButton, overlayButton, lightenButton, darkenButton);
                    // The accent is set after checkActiveBlend, so that call cannot override this
                    // button's highlight.
                    screenButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    selectedBlendMode = 1;
                }

            }
        });
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (blendPhotoImage != null) {
                    bgBlendPhotoActive = true;
                    checkActiveItems();
                    gpuImageView.setBlendOverlay(blendPhotoImage, PorterDuff.Mode.ADD);
                    checkActiveBlend(addButton, screenButton, multiplyButton, overlayButton, lightenButton, darkenButton);
                    addButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    selectedBlendMode = 2;
                }
            }

        });
        darkenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (blendPhotoImage != null) {
                    bgBlendPhotoActive = true;
                    checkActiveItems();
                    gpuImageView.setBlendOverlay(blendPhotoImage, PorterDuff.Mode.DARKEN);
                    checkActiveBlend(addButton, screenButton, multiplyButton, overlayButton, lightenButton, darkenButton);
                    darkenButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    selectedBlendMode = 3;
                }
            }

        });
        lightenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (blendPhotoImage != null) {
                    bgBlendPhotoActive = true;
                    checkActiveItems();
                    gpuImageView.setBlendOverlay(blendPhotoImage, PorterDuff.Mode.LIGHTEN);
                    checkActiveBlend(addButton, screenButton, multiplyButton, overlayButton, lightenButton, darkenButton);
                    lightenButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    selectedBlendMode = 4;
                }
            }

        });
        overlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (blendPhotoImage != null) {
                    bgBlendPhotoActive = true;
                    checkActiveItems();
                    gpuImageView.setBlendOverlay(blendPhotoImage, PorterDuff.Mode.OVERLAY);
                    checkActiveBlend(addButton, screenButton, multiplyButton, overlayButton, lightenButton, darkenButton);
                    overlayButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    selectedBlendMode = 5;
                }
            }

        });
        multiplyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (blendPhotoImage != null) {
                    bgBlendPhotoActive = true;
                    checkActiveItems();
                    gpuImageView.setBlendOverlay(blendPhotoImage, PorterDuff.Mode.MULTIPLY);
                    checkActiveBlend(addButton, screenButton, multiplyButton, overlayButton, lightenButton, darkenButton);
                    multiplyButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    selectedBlendMode = 6;
                }
            }
        });

        final ImageView blendView1 = (ImageView) dialogPlus.findViewById(R.id.blend_1);
        final ImageView blendView2 = (ImageView) dialogPlus.findViewById(R.id.blend_2);
        final ImageView blendView3 = (ImageView) dialogPlus.findViewById(R.id.blend_3);
        final ImageView blendView4 = (ImageView) dialogPlus.findViewById(R.id.blend_4);
        final ImageView blendView5 = (ImageView) dialogPlus.findViewById(R.id.blend_5);
        final ImageView blendView6 = (ImageView) dialogPlus.findViewById(R.id.blend_6);

        // Preset thumbnails make their drawable the blend photo and keep the current blend mode.
        // Storing it in blendPhotoImage lets the mode buttons reuse it.
        blendView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageView imageView = (ImageView) v;
                Drawable drawable = imageView.getDrawable();
                Bitmap bitmap = drawableToBitmap(drawable);
                gpuImageView.setBlendOverlay(bitmap, gpuImageView.getBlendMode());
                blendPhotoImage = bitmap;
                bgBlendPhotoActive = true;
                checkActiveItems();
                checkBlendMode();

            }
        });
        blendView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageView imageView = (ImageView) v;
                Drawable drawable = imageView.getDrawable();
                Bitmap bitmap = drawableToBitmap(drawable);
                gpuImageView.setBlendOverlay(bitmap, gpuImageView.getBlendMode());
                blendPhotoImage = bitmap;
                bgBlendPhotoActive = true;
                checkActiveItems();
                checkBlendMode();

            }
        });
        blendView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageView imageView = (ImageView) v;
                Drawable drawable = imageView.getDrawable();
                Bitmap bitmap = drawableToBitmap(drawable);
                gpuImageView.setBlendOverlay(bitmap, gpuImageView.getBlendMode());
                blendPhotoImage = bitmap;
                bgBlendPhotoActive = true;
                checkActiveItems();
                checkBlendMode();

            }
        });
        blendView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageView imageView = (ImageView) v;
                Drawable drawable = imageView.getDrawable();
                Bitmap bitmap = drawableToBitmap(drawable);
                gpuImageView.setBlendOverlay(bitmap, gpuImageView.getBlendMode());
                blendPhotoImage = bitmap;
                bgBlendPhotoActive = true;
                checkActiveItems();
                checkBlendMode();

            }
        });
        blendView5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageView imageView = (ImageView) v;
                Drawable drawable = imageView.getDrawable();
                Bitmap bitmap = drawableToBitmap(drawable);
                gpuImageView.setBlendOverlay(bitmap, gpuImageView.getBlendMode());
                blendPhotoImage = bitmap;
                bgBlendPhotoActive = true;
                checkActiveItems();
                checkBlendMode();

            }
        });
        blendView6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageView imageView = (ImageView) v;
                Drawable drawable = imageView.getDrawable();
                Bitmap bitmap = drawableToBitmap(drawable);
                gpuImageView.setBlendOverlay(bitmap, gpuImageView.getBlendMode());
                blendPhotoImage = bitmap;
                bgBlendPhotoActive = true;
                checkActiveItems();
                checkBlendMode();

            }
        });

        // Re-highlights the button of the mode in effect at open, only while a blend photo is
        // active.
        if (bgBlendPhotoActive) {
            switch (gpuImageView.getBlendMode()) {
                case ADD:
                    addButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    break;
                case SCREEN:
                    screenButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    break;
                case MULTIPLY:
                    multiplyButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    break;
                case OVERLAY:
                    overlayButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    break;
                case LIGHTEN:
                    lightenButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    break;
            }
        }

        final TextView counterText = (TextView) dialogPlus.findViewById(R.id.counter);
        final SeekBar bar = (SeekBar) dialogPlus.findViewById(R.id.seekBar);
        // Progress is set before the listener is attached, so opening the dialog does not fire
        // onProgressChanged.
        bar.setProgress(gpuImageView.getBlendAlpha());
        counterText.setText("" + gpuImageView.getBlendAlpha());
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Alpha is previewed live. The close button restores originalBlendAlpha.
                gpuImageView.setBlendAlpha(progress);
                counterText.setText("" + progress);
                currentBlendAlpha = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Opens the background-opacity editor. It edits colorHolder's image alpha when colorHolder is
     * visible, otherwise the alpha and color of blackView over gpuImageView.
     */
    @OnClick(R.id.opacity)
    public void onActionBackOpacity() {
        showDialogUnCancelable(R.layout.layout_edit_bg_opacity, Utils.pxFromDp(this, 140));

        // Opacity and color live in static SplashActivity fields, so they outlive this activity.
        // Both the save and cancel values start from the state at open.
        cancelAlpha = SplashActivity.blackViewAlpha;
        saveAlpha = SplashActivity.blackViewAlpha;
        saveColor = SplashActivity.blackViewColor;
        cancelColor = SplashActivity.blackViewColor;

        ImageButton saveAction = (ImageButton) dialogPlus.getHolderView().findViewById(R.id.saveAction);
        saveAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Save and cancel only touch blackView while gpuImageView is showing. In every
                // case the canvas is redrawn and the dialog closed.
                if (gpuImageView.getVisibility() == View.VISIBLE) {
                    SplashActivity.blackViewAlpha = saveAlpha;
                    SplashActivity.blackViewColor = saveColor;
                    // Setting the background color resets the ColorDrawable's alpha, so the alpha
                    // has to be applied again afterwards.
                    blackView.setBackgroundColor(SplashActivity.blackViewColor);
                    blackView.getBackground().setAlpha(SplashActivity.blackViewAlpha);
                    // The opacity indicator is active only for a nonzero alpha. Drawable alpha
                    // runs from 0 (transparent) to 255.
                    if (SplashActivity.blackViewAlpha > 0) {
                        bgOpacityActive = true;
                        checkActiveItems();
                    } else {
                        bgOpacityActive = false;
                        checkActiveItems();
                    }
                }
                canvasView.invalidate();
                dialogPlus.dismiss();
            }
        });
        ImageButton closeEditDialog = (ImageButton) dialogPlus.getHolderView().findViewById(R.id.closeEditDialog);
        closeEditDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the alpha and color recorded at open, undoing both slider moves and
                // picker choices.
                if (gpuImageView.getVisibility() == View.VISIBLE) {
                    SplashActivity.blackViewAlpha = cancelAlpha;
                    SplashActivity.blackViewColor = cancelColor;
                    blackView.setBackgroundColor(SplashActivity.blackViewColor);
                    blackView.getBackground().setAlpha(SplashActivity.blackViewAlpha);
                    if (SplashActivity.blackViewAlpha > 0) {
                        bgOpacityActive = true;
                        checkActiveItems();
                    } else {
                        bgOpacityActive = false;
                        checkActiveItems();
                    }
                }
                canvasView.invalidate();
                dialogPlus.dismiss();
            }
        });

        final SeekBar bar = (SeekBar) dialogPlus.getHolderView().findViewById(R.id.seekBar);
        final TextView counterText = (TextView) dialogPlus.getHolderView().findViewById(R.id.counter);

        // colorHolder takes precedence over gpuImageView. When colorHolder is visible the slider
        // edits its image alpha and blackView is hidden. With neither visible the method returns
        // before the slider and swatch get listeners.
        if (colorHolder.getVisibility() == View.VISIBLE) {
            counterText.setText("" + colorHolder.getImageAlpha());
            bar.setProgress(colorHolder.getImageAlpha());
            blackView.setVisibility(View.GONE);

        } else if (gpuImageView.getVisibility() == View.VISIBLE) {
            blackView.setVisibility(View.VISIBLE);
            counterText.setText("" + SplashActivity.blackViewAlpha);
            bar.setProgress(SplashActivity.blackViewAlpha);

        } else {
            return;

        }

        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // colorHolder alpha changes apply at once and are outside the save/cancel values,
                // which cover blackView only.
                if (colorHolder.getVisibility() == View.VISIBLE) {
                    colorHolder.setImageAlpha(progress);
                } else if (gpuImageView.getVisibility() == View.VISIBLE) {
                    blackView.getBackground().setAlpha(progress);
                    SplashActivity.blackViewAlpha = progress;
                    // Slider moves go straight into the static field and are mirrored into
                    // saveAlpha. Only cancelAlpha can undo them.
                    saveAlpha = SplashActivity.blackViewAlpha;
                }

                counterText.setText("" + progress);
                if (gpuImageView.getVisibility() == View.VISIBLE) {
                    if (SplashActivity.blackViewAlpha > 0) {
                        bgOpacityActive = true;
                        checkActiveItems();
                    } else {
                        bgOpacityActive = false;
                        checkActiveItems();
                    }
                } else {
                    // Without gpuImageView showing, the opacity indicator is always cleared.
                    bgOpacityActive = false;
                    checkActiveItems();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        final View color_1 = dialogPlus.findViewById(R.id.color_1);
        // The swatch starts out showing the current background color.
        color_1.setBackgroundColor(SplashActivity.blackViewColor);
        color_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog colorDialog = new Dialog(AxNeveshteh.this);
                colorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                colorDialog.setContentView(R.layout.layout_edit_color);
                colorDialog.setCancelable(true);
                colorDialog.show();
                final MoboColorPickerView picker = (MoboColorPickerView) colorDialog.findViewById(R.id.colorpickerview__color_picker_view);
                final ColorPanelView newColor = (ColorPanelView) colorDialog.findViewById(R.id.colorpickerview__color_panel_new);
                final ColorPanelView oldColor = (ColorPanelView) colorDialog.findViewById(R.id.colorpickerview__color_panel_old);

                // The old panel shows the color in effect when the picker opened. The new panel
                // follows the picker as it moves.
                oldColor.setColor(SplashActivity.blackViewColor);

                picker.setOnColorChangedListener(new MoboColorPickerView.OnColorChangedListener() {
                    @Override
                    public void onColorChanged(int newColor2) {
                        newColor.setColor(newColor2);
                    }
                });

                Button buttonOK = (Button) colorDialog.findViewById(R.id.fontColorOkButton);
                buttonOK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // OK applies the picked color at once and records it as saveColor. The
                        // outer dialog's close button still reverts to cancelColor.
                        color_1.setBackgroundColor(newColor.getColor());
                        blackView.setBackgroundColor(newColor.getColor());
                        SplashActivity.blackViewColor = newColor.getColor();
                        // Setting the color reset the alpha, so the stored alpha is reapplied.
                        blackView.getBackground().setAlpha(SplashActivity.blackViewAlpha);
                        saveColor = SplashActivity.blackViewColor;
                        colorDialog.dismiss();
                        color_1.getParent().requestLayout();

                    }
                });
                Button buttonCancel = (Button) colorDialog.findViewById(R.id.fontColorCancelButton);
                buttonCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel leaves every color unchanged.
                        colorDialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Opens the color balance dialog. The seek bars rebuild the hue and RGB filters on every move.
     * Save rebuilds them from the *Value fields; close restores the FLOAT_* fields and filters
     * from the backups taken below.
     */
    @OnClick(R.id.actionColorBalance)
    public void onActionColorBalance() {
        showDialogUnCancelable(R.layout.layout_edit_bg_color_balance, Utils.pxFromDp(this, 250));

        // Backups are taken from the current FLOAT_* state before any listener is attached, so
        // close returns exactly to the state on opening.
        hueBackup = FLOAT_HUE;
        hueValue = FLOAT_HUE;
        redValue = FLOAT_RED_COLOR;
        redBackup = FLOAT_RED_COLOR;
        blueBackup = FLOAT_BLUE_COLOR;
        blueValue = FLOAT_BLUE_COLOR;
        greenBackup = FLOAT_GREEN_COLOR;
        greenValue = FLOAT_GREEN_COLOR;

        ImageButton saveAction = (ImageButton) dialogPlus.getHolderView().findViewById(R.id.saveAction);
        saveAction.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                hueAdjustFilter = new GPUImageHueFilter(hueValue);
                rgbAdjustFilter = new GPUImageRGBFilter(redValue, greenValue, blueValue);

                checkAllFilters();

                dialogPlus.dismiss();
            }
        });

        ImageButton closeEditDialog = (ImageButton) dialogPlus.getHolderView().findViewById(R.id.closeEditDialog);
        closeEditDialog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The listeners write FLOAT_* live, so these must be reset here. Otherwise the
                // next open would start from the discarded values.
                FLOAT_HUE = hueBackup;
                FLOAT_RED_COLOR = redBackup;
                FLOAT_BLUE_COLOR = blueBackup;
                FLOAT_GREEN_COLOR = greenBackup;


                hueAdjustFilter = new GPUImageHueFilter(hueBackup);
                rgbAdjustFilter = new GPUImageRGBFilter(redBackup, greenBackup, blueBackup);

                checkAllFilters();

                dialogPlus.dismiss();
            }
        });

        final NegativeSeekBar hueSeekBar = (NegativeSeekBar) dialogPlus.getHolderView().findViewById(R.id.hueSeekBar);
        final TextView hueCounter = (TextView) dialogPlus.findViewById(R.id.hueCounter);
        // Progress is set before the listener is attached, so opening the dialog does not rebuild
        // the filters.
        hueCounter.setText((int) FLOAT_HUE + "");
        // The starting position is set on a 0..720 scale, where 360 is zero hue. Example: hue 90
        // gives progress 450. Only after that are the min and max changed to -360..360.
        hueSeekBar.setMax(720);
        hueSeekBar.setProgress((int) FLOAT_HUE + 360);

        hueSeekBar.setMin(-360);
        hueSeekBar.setMax(360);

        ViewTreeObserver vto = hueSeekBar.getViewTreeObserver();
        // The track gradient needs the bar's width, which is 0 until layout. The listener removes
        // itself, so the track is drawn once per dialog.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                hueSeekBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int width = hueSeekBar.getWidth();

                // With null positions, the seven colors are spaced evenly across the width.
                Shader shader = new LinearGradient(0, 0, width, 0,
                        new int[]{
                                            Color.GREEN, 
                                            Color.BLUE,
                                            Color.CYAN,
                                            Color.RED,
                                            Color.MAGENTA,
                                            Color.YELLOW,
                                            Color.WHITE
                                    },
                        null, Shader.TileMode.CLAMP);

                ShapeDrawable shape = new ShapeDrawable(new RectShape());
                Paint p = shape.getPaint();
                p.setShader(shader);
                hueSeekBar.setProgressDrawable(shape);

            }
        });

        hueSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {

                // When thisRange accepts progress against 20 and -20, the hue snaps to zero. The
                // reset uses 360, the zero point of the 0..720 scale used when opening, not 0. The
                // setProgress call can re-enter this listener.
                if (thisRange(progress, 20, -20)) {
                    progress = 0;
                    seekBar.setProgress(360);
                }

                // Progress is used here as a signed hue in degrees, matching the -360..360 min and
                // max.
                FLOAT_HUE = (float) progress;
                Log.d("seeek", FLOAT_HUE + "");

                hueAdjustFilter = new GPUImageHueFilter(FLOAT_HUE);
                hueValue = FLOAT_HUE;
                hueCounter.setText(progress + "");

                checkAllFilters();
            }
        });

        ///////////////// BLUE ///////////////////////
        final NegativeSeekBar blueSeekBar = (NegativeSeekBar) dialogPlus.getHolderView().findViewById(R.id.blueSeekBar);
        final TextView blueCounter = (TextView) dialogPlus.findViewById(R.id.blueCounter);
        // The channel multiplier is shown as a percentage offset. Example: 1.25 shows 25 and is
        // placed at 125 on the 0..200 scale, where 100 means no change.
        blueCounter.setText((int) (FLOAT_BLUE_COLOR * 100 - 100) + "");
        blueSeekBar.setMax(200);
        blueSeekBar.setProgress((int) ((FLOAT_BLUE_COLOR * 100 - 100)) + 100);

        blueSeekBar.setMin(-100);
        blueSeekBar.setMax(100);

        ViewTreeObserver blueVto = blueSeekBar.getViewTreeObserver();
        blueVto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                blueSeekBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int width = blueSeekBar.getWidth();

                Shader shader = new LinearGradient(0, 0, width, 0,
                        new int[]{
                                            Color.YELLOW,
                                            Color.BLUE
                                    },
                        null, Shader.TileMode.CLAMP);

                ShapeDrawable shape = new ShapeDrawable(new RectShape());
                Paint p = shape.getPaint();
                p.setShader(shader);
                blueSeekBar.setProgressDrawable(shape);

            }
        });

        blueSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {

                // When thisRange accepts progress against 5 and -5, the channel snaps to neutral.
                // 100 is the zero point of the 0..200 scale used when opening.
                if (thisRange(progress, 5, -5)) {
                    progress = 0;
                    seekBar.setProgress(100);
                }

                // Maps signed progress -100..100 to a multiplier 0.0..2.0. Example: 25 gives 1.25
                // and -100 gives 0.0.
                FLOAT_BLUE_COLOR = (progress) / 100f + 1;
                Log.d("seeek", FLOAT_BLUE_COLOR + "");

                // All three channels go into the new filter, so changing one bar keeps the other
                // two.
                rgbAdjustFilter = new GPUImageRGBFilter(FLOAT_RED_COLOR, FLOAT_GREEN_COLOR, FLOAT_BLUE_COLOR);

                blueCounter.setText(progress + "");
                blueValue = FLOAT_BLUE_COLOR;

                checkAllFilters();

            }
        });

        ///////////////// GREEN /////////////////////
        final NegativeSeekBar greenSeekBar = (NegativeSeekBar) dialogPlus.getHolderView().findViewById(R.id.greenSeekBar);
        final TextView greenCounter = (TextView) dialogPlus.findViewById(R.id.greenCounter);
        greenCounter.setText((int) (FLOAT_GREEN_COLOR * 100 - 100) + "");
        greenSeekBar.setMax(200);
        greenSeekBar.setProgress((int) ((FLOAT_GREEN_COLOR * 100 - 100)) + 100);

        greenSeekBar.setMin(-100);
        greenSeekBar.setMax(100);

        ViewTreeObserver greenVto = greenSeekBar.getViewTreeObserver();
        greenVto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                greenSeekBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int width = greenSeekBar.getWidth();

                Shader shader = new LinearGradient(0, 0, width, 0,
                        new int[]{
                                            Color.MAGENTA,
                                            Color.GREEN
                                    },
                        null, Shader.TileMode.CLAMP);

                ShapeDrawable shape = new ShapeDrawable(new RectShape());
                Paint p = shape.getPaint();
                p.setShader(shader);
                greenSeekBar.setProgressDrawable(shape);

            }
        });

        greenSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {

                if (thisRange(progress, 5, -5)) {
                    progress = 0;
                    seekBar.setProgress(100);
                }

                FLOAT_GREEN_COLOR = (progress) / 100f + 1;
                Log.d("seeek", FLOAT_GREEN_COLOR + "");

                rgbAdjustFilter = new GPUImageRGBFilter(FLOAT_RED_COLOR, FLOAT_GREEN_COLOR, FLOAT_BLUE_COLOR);

                greenCounter.setText(progress + "");
                greenValue = FLOAT_GREEN_COLOR;

                checkAllFilters();

            }
        });

        ///////////////// RED /////////////////////
        final NegativeSeekBar redSeekBar = (NegativeSeekBar) dialogPlus.getHolderView().findViewById(R.id.redSeekBar);
        final TextView redCounter = (TextView) dialogPlus.findViewById(R.id.redCounter);
        redCounter.setText((int) (FLOAT_RED_COLOR * 100 - 100) + "");
        redSeekBar.setMax(200);
        redSeekBar.setProgress((int) ((FLOAT_RED_COLOR * 100 - 100)) + 100);

        redSeekBar.setMin(-100);
        redSeekBar.setMax(100);

        ViewTreeObserver redVto = redSeekBar.getViewTreeObserver();
        redVto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                redSeekBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int width = redSeekBar.getWidth();

                Shader shader = new LinearGradient(0, 0, width, 0,
                        new int[]{
                                            Color.CYAN,
                                            Color.RED
                                    },
                        null, Shader.TileMode.CLAMP);

                ShapeDrawable shape = new ShapeDrawable(new RectShape());
                Paint p = shape.getPaint();
                p.setShader(shader);
                redSeekBar.setProgressDrawable(shape);

            }
        });

        redSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {

                if (thisRange(progress, 5, -5)) {
                    progress = 0;
                    seekBar.setProgress(100);
                }

                // Same mapping as blue and green: progress 40 gives a red multiplier of 1.4.
                FLOAT_RED_COLOR = (float) progress / 100f + 1;
                Log.d("seeek", FLOAT_RED_COLOR + "");

                rgbAdjustFilter = new GPUImageRGBFilter(FLOAT_RED_COLOR, FLOAT_GREEN_COLOR, FLOAT_BLUE_COLOR);

                redCounter.setText(progress + "");
                redValue = FLOAT_RED_COLOR;

                checkAllFilters();

            }
        });

    }

    /**
     * Opens the cover picker. Index 0 means no cover; any other index selects floatImages[index]
     * as the overlay on cover_iv.
     */
    @OnClick(R.id.actionCover)
    public void onActionCover() {

        showDialogUnCancelable(R.layout.layout_edit_cover, Utils.pxFromDp(this, 140));

        // The cover active at opening is kept in coverCloseIndex so close can restore it.
        coverCloseIndex = selectedCover;
        coverIndex = selectedCover;

        ImageButton saveAction = (ImageButton) dialogPlus.getHolderView().findViewById(R.id.saveAction);
        saveAction.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The choice is read from selectedCover, which the item click listeners update.
                coverIndex = selectedCover;

                if (coverIndex == 0) {
                    bgCoverActive = false;
                    checkActiveItems();
                    // Resource id 0 is stored for "no cover" in the shared
                    // SplashActivity.floatCover.
                    SplashActivity.floatCover = 0;
                    cover_iv.setImageResource(SplashActivity.floatCover);
                } else {
                    bgCoverActive = true;
                    checkActiveItems();
                    // floatImages and floatImagesThumb are indexed with the same i, so they must
                    // list covers in the same order. floatImagesThumb must be at least as long as
                    // floatImages.
                    SplashActivity.floatCover = floatImages[coverIndex];
                    cover_iv.setImageResource(SplashActivity.floatCover);
                }

                dialogPlus.dismiss();
            }
        });

        ImageButton closeEditDialog = (ImageButton) dialogPlus.getHolderView().findViewById(R.id.closeEditDialog);
        closeEditDialog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Restore the cover that was active when the dialog opened
                selectedCover = coverCloseIndex;

                if (coverCloseIndex == 0) {
                    bgCoverActive = false;
                    checkActiveItems();
                    SplashActivity.floatCover = 0;
                    cover_iv.setImageResource(SplashActivity.floatCover);
                } else {
                    bgCoverActive = true;
                    checkActiveItems();
                    SplashActivity.floatCover = floatImages[coverCloseIndex];
                    cover_iv.setImageResource(SplashActivity.floatCover);
                }

                dialogPlus.dismiss();
            }
        });

        LinearLayout coversLayout = (LinearLayout) dialogPlus.getHolderView().findViewById(R.id.images_layout);

        // The selection markers are rebuilt together with the item views, so
        // floatSelectList.get(i) always belongs to item i.
        floatSelectList.clear();
        coversLayout.removeAllViews();
        for (int i = 0; i < floatImages.length; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.filter_item_image, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.image_iv);
            ImageView filterSelect = (ImageView) view.findViewById(R.id.filter_select);
            floatSelectList.add(filterSelect);

            imageView.setImageDrawable(getResources().getDrawable(floatImagesThumb[i]));
            view.setOnClickListener(new floatImageItemClick(i));

            coversLayout.addView(view);
        }
        // selectedCover must be below floatImages.length, or get() throws.
        floatSelectList.get(selectedCover).setVisibility(View.VISIBLE);

        getItemsWidth();
        final HorizontalScrollView scrollView = (HorizontalScrollView) coversLayout.getParent();
        // The scroll is posted with a short delay so the list has been laid out before scrolling.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Centers the selected item. Example: index 3, item width 200, window 1080 gives
                // 600 - (540 - 100) = 160.
                scrollView.smoothScrollTo(selectedCover * itemThumbWidth - (windowWidth / 2 - itemThumbWidth / 2), 0);
            }
        }, 10);

    }

    @OnClick(R.id.actionDust)
    public void onActionDust() {

    }

    /**
     * Opens the gradient picker with its alpha bar. Index 0 marks the gradient inactive but still
     * sets the blackview overlay. Alpha changes are applied live; close restores both the gradient
     * and the alpha from opening.
     */
    @OnClick(R.id.actionGradient)
    public void onActionGradient() {
        showDialogUnCancelable(R.layout.layout_edit_bg_gradient, Utils.pxFromDp(this, 160));

        gradientIndex = selectedGradient;
        gradientCloseIndex = selectedGradient;

        // Alpha is read from the view before any listener is attached, so the backup holds the
        // value at opening.
        gradientAlphaBackup = gpuImageView.getGradientAlpha();
        gradientAlpha = gpuImageView.getGradientAlpha();

        ImageButton saveAction = (ImageButton) dialogPlus.getHolderView().findViewById(R.id.saveAction);
        saveAction.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Unlike the cover dialog, save copies the working index into selectedGradient
                // here.
                selectedGradient = gradientIndex;

                // Both branches use SCREEN mode. Only the bitmap and the active flag differ.
                if (gradientIndex == 0) {
                    bgGradActive = false;
                    checkActiveItems();
                    Bitmap gradient = BitmapFactory.decodeResource(getResources(), R.drawable.blackview);
                    gpuImageView.setGradientOverlay(gradient, PorterDuff.Mode.SCREEN);
                } else {
                    bgGradActive = true;
                    checkActiveItems();
                    Bitmap gradient = BitmapFactory.decodeResource(getResources(), gradImages[gradientIndex]);
                    gpuImageView.setGradientOverlay(gradient, PorterDuff.Mode.SCREEN);
                }

                dialogPlus.dismiss();
            }
        });

        ImageButton closeEditDialog = (ImageButton) dialogPlus.getHolderView().findViewById(R.id.closeEditDialog);
        closeEditDialog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                selectedGradient = gradientCloseIndex;

                // The alpha is restored before the overlay is set again. Save leaves the alpha
                // that was applied while dragging.
                gpuImageView.setGradientAlphaAxN(gradientAlphaBackup);

                if (gradientCloseIndex == 0) {
                    bgGradActive = false;
                    checkActiveItems();
                    Bitmap gradient = BitmapFactory.decodeResource(getResources(), R.drawable.blackview);
                    gpuImageView.setGradientOverlay(gradient, PorterDuff.Mode.SCREEN);
                } else {
                    bgGradActive = true;
                    checkActiveItems();
                    Bitmap gradient = BitmapFactory.decodeResource(getResources(), gradImages[gradientCloseIndex]);
                    gpuImageView.setGradientOverlay(gradient, PorterDuff.Mode.SCREEN);
                }

                dialogPlus.dismiss();
            }
        });

        LinearLayout imagesLayout = (LinearLayout) dialogPlus.getHolderView().findViewById(R.id.images_layout);

        // gradSelectList is rebuilt in step with the item views, so index i matches gradImages[i].
        gradSelectList.clear();
        imagesLayout.removeAllViews();
        for (int i = 0; i < gradImages.length; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.filter_item_image, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.image_iv);
            ImageView filterSelect = (ImageView) view.findViewById(R.id.filter_select);
            gradSelectList.add(filterSelect);

            // Each thumbnail decodes the full gradient resource. A long gradImages list means one
            // full decode per item whenever the dialog opens.
            Bitmap gradient = BitmapFactory.decodeResource(getResources(), gradImages[i]);
            imageView.setImageBitmap(gradient);
            view.setOnClickListener(new gradImageItemClick(i));

            imagesLayout.addView(view);
        }
        // selectedGradient must be below gradImages.length, or get() throws.
        gradSelectList.get(selectedGradient).setVisibility(View.VISIBLE);

        getItemsWidth();
        final HorizontalScrollView scrollView = (HorizontalScrollView) imagesLayout.getParent();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Same centering as the cover list, using selectedGradient.
                scrollView.smoothScrollTo(selectedGradient * itemThumbWidth - (windowWidth / 2 - itemThumbWidth / 2), 0);
            }
        }, 10);

        ///////////////// ALPHA /////////////////////

        final TextView alphaCounter = (TextView) dialogPlus.findViewById(R.id.counter);

        final SeekBar alphaSeekBar = (SeekBar) dialogPlus.findViewById(R.id.seekBar);
        // The progress is set before the listener is attached, so opening the dialog does not
        // write the alpha back.
        alphaSeekBar.setProgress(gpuImageView.getGradientAlpha());
        alphaCounter.setText(gpuImageView.getGradientAlpha() + "");

        alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Applied on every move, including the reset to the backup when setProgress is
                // called elsewhere.
                gpuImageView.setGradientAlphaAxN(progress);
                gradientAlpha = progress;
                alphaCounter.setText(progress + "");

            }
        });
    }

    @OnClick(R.id.action_grain)
    public void onActionGrain() {
        // The dialog cannot be cancelled from outside, so it only closes through saveAction or
        // closeEditDialog. Each of those leaves the grain overlay in a defined state.
        showDialogUnCancelable(R.layout.layout_edit_grain, Utils.pxFromDp(this, 160));

        // Snapshot taken before any preview, so the close button can restore the grain index and
        // alpha as they were when the dialog opened.
        savedGrainIndex = selectedGrain;
        grainIndex = selectedGrain;
        bufferSize = gpuImageView.getGrainAlpha();
        savedGrainAlpha = gpuImageView.getGrainAlpha();
        ImageButton saveAction = dialogPlus.getHolderView().findViewById(R.id.saveAction);
        saveAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Save commits the previewed grainIndex. The alpha the seek bar already applied is
                // kept as it is.
                selectedGrain = grainIndex;


                // Index 0 means no grain. A black bitmap in SCREEN mode leaves every pixel
                // unchanged, because screen(a, 0) = a. Real grain textures are blended with ADD
                // instead.
                if (grainIndex==0){
                    bgGrainActive=false;
                    checkActiveItems();
                    Bitmap resources = BitmapFactory.decodeResource(getResources(), R.drawable.blackview);
                    gpuImageView.setGrainOverlay(resources, PorterDuff.Mode.SCREEN);

                }else {
                    bgGrainActive=true;
                    checkActiveItems();
                    Bitmap resources = BitmapFactory.decodeResource(getResources(), grainImages[grainIndex]);
                    gpuImageView.setGrainOverlay(resources, PorterDuff.Mode.ADD);

                }

                dialogPlus.dismiss();
            }
        });
        ImageButton close = dialogPlus.getHolderView().findViewById(R.id.closeEditDialog);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close reverts both the index and the alpha to the snapshot. It then rebuilds the
                // overlay, so any grain previewed in the dialog is replaced.
                selectedGrain = savedGrainIndex;
                gpuImageView.setGrainAlpha(savedGrainAlpha);


                if (savedGrainIndex==0){
                    bgGrainActive=false;
                    checkActiveItems();
                    Bitmap resources = BitmapFactory.decodeResource(getResources(), R.drawable.blackview);
                    gpuImageView.setGrainOverlay(resources, PorterDuff.Mode.SCREEN);

                }else {
                    bgGrainActive=true;
                    checkActiveItems();
                    Bitmap resources = BitmapFactory.decodeResource(getResources(), grainImages[savedGrainIndex]);
                    gpuImageView.setGrainOverlay(resources, PorterDuff.Mode.ADD);
                }


                dialogPlus.dismiss();

            }
        });


        final LinearLayout filterHolder1 = dialogPlus.getHolderView().findViewById(R.id.images_layout);
        // Both lists are cleared before rebuilding. This keeps grainSelectList position i matched
        // to grainImages[i]. Without it, reopening the dialog would append a second set of views,
        // and get(selectedGrain) would mark a stale one.
        grainSelectList.clear();
        filterHolder1.removeAllViews();
        for (int i = 0; i < grainImages.length; i++) {
            View filterItem = LayoutInflater.from(this).inflate(R.layout.filter_item_image, null);
            ImageView image_iv = filterItem.findViewById(R.id.image_iv);
            ImageView filter_select = filterItem.findViewById(R.id.filter_select);
            grainSelectList.add(filter_select);
            image_iv.setImageBitmap(BitmapFactory.decodeResource(getResources(), grainImages[i]));
            filterItem.setOnClickListener(new grainImageItemClick(i));
            filterHolder1.addView(filterItem);
        }
        // selectedGrain must lie in 0..grainImages.length-1, or this throws
        // IndexOutOfBoundsException.
        grainSelectList.get(selectedGrain).setVisibility(View.VISIBLE);
        getItemsWidth();
        final HorizontalScrollView scrollView = (HorizontalScrollView) filterHolder1.getParent();
        // The short delay lets the freshly added thumbnails be laid out before scrolling.
        // itemThumbWidth is read only inside the runnable, after getItemsWidth() has run.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Centres the selected thumbnail. For example, with selectedGrain=5,
                // itemThumbWidth=100 and windowWidth=1080, the target is 500 - (540 - 50) = 10.
                scrollView.smoothScrollTo(selectedGrain * itemThumbWidth - (windowWidth / 2 - itemThumbWidth / 2), 0);
            }
        }, 10);


        final TextView counter = (TextView) dialogPlus.findViewById(R.id.counter);
        final SeekBar seekGrainAlpha = (SeekBar) dialogPlus.findViewById(R.id.seekBar);
        // The initial progress is set before the listener is attached, so opening the dialog does
        // not trigger onProgressChanged or overwrite bufferSize.
        seekGrainAlpha.setProgress(gpuImageView.getGrainAlpha());
        counter.setText(gpuImageView.getGrainAlpha() + "");
        seekGrainAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The alpha is applied live while dragging. Only the close button undoes it.
                gpuImageView.setGrainAlpha(progress);
                bufferSize = progress;
                counter.setText(progress + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @OnClick(2131230844)
    public void onBgButtonClicked() {
        showDialogAtBottom(R.layout.layout_edit_bg, Utils.pxFromDp(this, 270));
    }

    @OnClick(R.id.canvasView)
    public void onCanvseViewClicked() {

        // A tap on the canvas opens the background dialog only while the save action is hidden.
        if (action_save.getVisibility()!=View.VISIBLE){
            showDialogAtBottom(R.layout.layout_edit_bg, Utils.pxFromDp(this, 250));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==4093){
            if (!SplashActivity.trashDraw){
                addSquid();
            }
        }
        // 5002 is the request code used to start LineCropper from the scissor-crop branch below.
        if (requestCode==5002){
            if (!SplashActivity.trashDraw){
                addCropLine();
            }
        }

        if (requestCode==1529){
            if (!SplashActivity.vMask){
                addMask();
            }
        }



        // result of the UCrop background crop
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            // The cropped photo replaces the background. Colour and gradient background flags are
            // cleared, and the dimming layer is reset to alpha 0 so the new photo is not darkened.
            // Mode 3 is the same value the field starts with.
            final Uri resultUri = UCrop.getOutput(data);

            // The file is decoded here. Only the setImageBackground call is deferred through
            // mHandler.
            Drawable transform = Drawable.createFromPath(resultUri.getPath());
            PhotoDecodeRunnable photoDecodeRunnable = new PhotoDecodeRunnable(transform);
            mHandler.post(photoDecodeRunnable);
            SplashActivity.isColor=false;
            SplashActivity.isGrad=false;

            setWidthHeight(SplashActivity.cropMode);
            blackView.setVisibility(View.VISIBLE);
            blackView.getBackground().setAlpha(0);
            SplashActivity.blackViewAlpha=0;
            Log.d("AXAZ", "gallery/online");
            whichBackgroundModeSelected = 3;
            resetPhotoItems();

        } else if (resultCode == UCrop.RESULT_ERROR) {
            UCrop.getError(data);
        }

        // result of the CropImage activity, 204: its error code
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The result is read before resultCode is checked. It is used both for the success
            // path and for the 204 error path.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                // blendPhoto, scissorCrop and addphoto were set by the picker branch that started
                // this crop. Each handled case returns early, so EasyImage never sees code 203.
                if (blendPhoto) {
                    setBlendPhoto(result.getUri().getPath());
                    return;
                } else {
                    if (SplashActivity.scissorCrop) {
                        try {

                            Drawable transform = Drawable.createFromPath(result.getUri().getPath());
                            // The bitmap reaches LineCropper through the application object, not
                            // as an intent extra. Its result comes back as 5002 and is then
                            // handled by addCropLine.
                            Bitmap bitmap = drawableToBitmap(transform);
                            ((TypoGraphy) getApplicationContext()).setBitmap_forground(bitmap);
                            Intent intent = new Intent(AxNeveshteh.this, LineCropper.class);
                            intent.putExtra("isFromCrop", true);
                            startActivityForResult(intent, 5002);
                            return;

                        } catch (NullPointerException npe) {
                            npe.printStackTrace();
                            return;
                        }
                    } else if (addphoto) {
                        try {
                            Environment.getExternalStorageDirectory().getPath();

                            File file = new File(result.getUri().getPath());
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // ARGB_8888 keeps an alpha channel for the sticker bitmap.
                            options.inPreferredConfig = Bitmap.Config.ARGB_8888;

                            Bitmap bitmap;
                            try {
                                bitmap = BitmapFactory.decodeFile(file.toString(), options);
                                // The selection is cleared before the async task adds the new
                                // sticker, so the new image is not linked to a previously selected
                                // sticker.
                                selectedSticker = null;
                                new newDrawableSticker().execute(bitmap);
                            } catch (Exception y) {

                            }


                            showSizeTools(true);
                            return;

                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(AxNeveshteh.this, getResources().getString(R.string.toast_error), Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                }

            } else if (resultCode == 204) {
                Exception error = result.getError();
                error.printStackTrace();
            }
        }



        // EasyImage handles the remaining request codes. The type passed back selects which crop
        // flow starts.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {
                // Remove the photo left behind by a cancelled camera capture
                if (source == EasyImage.ImageSource.CAMERA) {
                    File photoFile = EasyImage.lastlyTakenButCanceledPhoto(AxNeveshteh.this);
                    if (photoFile != null) {
                        photoFile.delete();
                    }
                }
            }

            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                super.onImagePickerError(e, source, type);
            }

            @Override
            public void onImagesPicked(@NonNull List<File> imageFiles, EasyImage.ImageSource source, int type) {


                if (type == 10536) {
                    if (imageFiles.size() > 0) {

                        // The flags are set before the crop starts because the 203 result branch
                        // reads them to decide where the cropped image goes. This path is a free
                        // crop that leads into LineCropper.
                        SplashActivity.scissorCrop = true;
                        blendPhoto = false;
                        addphoto = false;
                        Log.d("file : ", imageFiles.get(0).getPath());

                        CropImage.activity(Uri.fromFile(imageFiles.get(0)))
                                .setGuidelines(CropImageView.Guidelines.ON)
                                .start(AxNeveshteh.this);
                    }

                } else if (type==BLENDPHOTOID) {

                    if (imageFiles.size() > 0) {
                        addphoto = false;
                        // Blend and add-photo both use a fixed 1:1 crop. The two paths differ only
                        // in which flag is set.
                        blendPhoto = true;
                        CropImage.activity(Uri.fromFile(imageFiles.get(0)))
                                .setGuidelines(CropImageView.Guidelines.ON)
                                .setFixAspectRatio(true)
                                .setAspectRatio(1, 1)
                                .start(AxNeveshteh.this);
                    }


                }else if (type==ADDPHOTO) {

                    if (imageFiles.size() > 0) {
                        SplashActivity.scissorCrop = false;
                        blendPhoto = false;
                        addphoto = true;
                        CropImage.activity(Uri.fromFile(imageFiles.get(0)))
                                .setGuidelines(CropImageView.Guidelines.ON)
                                .setFixAspectRatio(true)
                                .setAspectRatio(1, 1)
                                .start(AxNeveshteh.this);
                    }


                }
                else if (type == 4972) {
                    if (imageFiles.size() > 0) {
                        SplashActivity.scissorCrop = false;
                        addphoto = false;
                        blendPhoto = false;
                        Log.d("file : ", imageFiles.get(0).getPath());

                        UCrop.Options options = new UCrop.Options();
                        options.setFreeStyleCropEnabled(false);

                        // ratioPosition picks the preselected entry among the five AspectRatio
                        // options below. cropMode 0 selects index 2 (cropRatioX:cropRatioY), 1
                        // selects index 0 (square), and 2 selects index 4 (9:16). Any other mode
                        // keeps index 0.
                        int ratioPosition = 0;

                        switch (SplashActivity.cropMode) {

                            case 0:

                                options.setFreeStyleCropEnabled(false);
                                ratioPosition = 2;
                                break;
                            case 1:
                                ratioPosition = 0;
                                break;
                            case 2:

                                ratioPosition = 4;
                                break;
                            default:
                                break;

                        }

                        options.setToolbarColor(getApplicationContext().getResources().getColor(R.color.colorPrimary));
                        options.setStatusBarColor(getApplicationContext().getResources().getColor(R.color.colorAccent));
                        options.setToolbarWidgetColor(getApplicationContext().getResources().getColor(R.color.colorAccent));
                        options.setAllowedGestures(1, 2, 1);
                        options.setAspectRatioOptions(ratioPosition, new AspectRatio(getString(R.string.square), 1, 1),
                                new AspectRatio(getString(R.string.mainsize), 0, 0),
                                new AspectRatio(getString(R.string.ucrop_original_label), SplashActivity.cropRatioX, SplashActivity.cropRatioY),
                                new AspectRatio("3×2", 3, 2)
                                , new AspectRatio(getString(R.string.cats_story), 9, 16));

                        // The output always goes to the same cache file, so each crop overwrites
                        // the previous one. The result arrives as request code 69.
                        UCrop.of(Uri.fromFile(imageFiles.get(0)), Uri.fromFile(new File(getCacheDir(), "SampleCropImage.png")))
                                .withOptions(options)
                                .start(AxNeveshteh.this);

                        // saveValues runs as soon as UCrop is launched, before any crop result
                        // exists.
                        saveValues();
                    }
                } else if (type == 2924) {

                } else if (type == 3418) {
                    try {
                        Environment.getExternalStorageDirectory().getPath();

                        File file = new File(imageFiles.get(0).getPath());
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

                        Bitmap bitmap;
                        try {
                            bitmap = BitmapFactory.decodeFile(file.toString(), options);
                            selectedSticker = null;
                            new newDrawableSticker().execute(bitmap);
                        } catch (Exception y) {

                        }


                        showSizeTools(true);

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(AxNeveshteh.this, getResources().getString(R.string.toast_error), Toast.LENGTH_LONG).show();
                    }
                }
            }


        });
    }

    @OnClick(R.id.choosePhoto)
    public void onChoosePhoto() {
        showDialogAtBottom(R.layout.layout_edit_bg, Utils.pxFromDp(this, 300));
    }

    @Override
    public void onBackPressed() {

        // Back closes the innermost open panel first: eraser, then colour tools, then the text
        // editor. The exit dialog appears only when none of them is visible.
        if (eraser_bottom_panel.getVisibility() == View.VISIBLE || eraser_to_panel.getVisibility() == View.VISIBLE) {

            onBackEditEraser();

        } else if (colorPlatte.getVisibility() == View.VISIBLE || colorizePhoto.getVisibility() == View.VISIBLE) {
            colorPlatte.setVisibility(View.GONE);
            colorizePhoto.setVisibility(View.GONE);
        } else if (addnewtext_layout.getVisibility()==View.VISIBLE){
            addnewtext_layout.setVisibility(View.GONE);
            try{

                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                View view = this.getCurrentFocus();
                if (view == null) {
                    // With no focused view, a throwaway View supplies the token passed to
                    // hideSoftInputFromWindow.
                    view = new View(this);
                }
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            catch(Exception e) {}

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.exit)
                    .setMessage(R.string.exitmessage)
                    .setCancelable(true)
                    .setNegativeButton(R.string.nope, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    }).setNeutralButton(R.string.saveproject, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                    changed = true;
                    saveProceed(false, true);

                }
            })
                    .setPositiveButton(R.string.yep, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            String path = Environment.getExternalStorageDirectory().getPath();

                            // The project lives at <external
                            // storage>/Dorbenix/projects/1/project.mobo, and its folder is the
                            // parent of that file.
                            File projects = new File(path, "Dorbenix/" +
                                    PROJECTSFOLDER + File.separator + PROJECTDIR + File.separator + "project.mobo");
                            File dir = new File(path, "Dorbenix/" +
                                    PROJECTSFOLDER + File.separator + PROJECTDIR);

                            // Remove the project folder if the project was never saved
                            if (!projects.exists() && dir.exists()) {
                                deleteRecursive(dir);
                            }

                            finish();

                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    @OnClick(R.id.randomaction)
    public void onActionRandom() {


        selectedBokeh=randInt(0, bokehImages.length - 1);
        if (selectedBokeh==0){
            bgBokehActive=false;
            checkActiveItems();
            Bitmap resources = BitmapFactory.decodeResource(getResources(), R.drawable.blackview);
            gpuImageView.setBokehOverlay(resources, PorterDuff.Mode.SCREEN);
            // With the plain black overlay, full alpha still has no visible effect because of
            // SCREEN blending.
            gpuImageView.setBokehAlpha(255);
        }else {
            bgBokehActive=true;
            checkActiveItems();
            Bitmap resources = BitmapFactory.decodeResource(getResources(), bokehImages[selectedBokeh]);
            gpuImageView.setBokehOverlay(resources, PorterDuff.Mode.SCREEN);
            // Random strengths: bokeh within randInt(100,180), shade within randInt(150,200), and
            // gradient within randInt(20,50).
            gpuImageView.setBokehAlpha(randInt(100,180));
        }
        selectedShader=randInt(0,shaderImages.length - 1);
        if(selectedShader==0){
            bgShadeActive=false;
            checkActiveItems();
            Bitmap resources = BitmapFactory.decodeResource(getResources(), R.drawable.blackview);
            gpuImageView.setShadeOverlay(resources, PorterDuff.Mode.SCREEN);
            gpuImageView.setShadeAlpha(255);

        }else {
            bgShadeActive=true;
            checkActiveItems();
            Bitmap resources = BitmapFactory.decodeResource(getResources(), shaderImages[selectedShader]);
            gpuImageView.setShadeOverlay(resources, PorterDuff.Mode.SCREEN);
            gpuImageView.setShadeAlpha(randInt(150,200));
        }
        selectedGradient=randInt(0,gradImages.length-1);
        if (selectedGradient==0){
            bgGradActive=false;
            checkActiveItems();
            Bitmap resources = BitmapFactory.decodeResource(getResources(), R.drawable.blackview);
            gpuImageView.setGradientOverlay(resources, PorterDuff.Mode.SCREEN);
            gpuImageView.setGradientAlphaAxN(255);


        }else {
            bgGradActive=true;
            checkActiveItems();
            Bitmap resources = BitmapFactory.decodeResource(getResources(), gradImages[selectedGradient]);
            gpuImageView.setGradientOverlay(resources, PorterDuff.Mode.SCREEN);
            gpuImageView.setGradientAlphaAxN(randInt(20,50));
        }

    }

    @OnClick(R.id.clear_brush_action)
    public void onClearBrushAction() {
        // Clears every brush stroke on the text sticker. The invalidate redraws the canvas so the
        // strokes disappear at once.
        tv_sticker.clearAllBrush(true);
        canvasView.invalidate();


    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.text) {
            changeTabs(0);
            line1.animate().setInterpolator(new DecelerateInterpolator()).x(textTab.getX());
        } else if (view.getId() == R.id.background) {
            // The flag drops to false 15 ms later on this thread's looper, so work in this click
            // still sees the first-visit value. Nothing here sets it back to true.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (firstTimeBG) firstTimeBG = false;
                }
            }, 15);
            changeTabs(1);
            line1.animate().setInterpolator(new DecelerateInterpolator()).x(backgroundTab.getX());
        } else if (view.getId() == R.id.object) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (firstTimeObject) firstTimeObject = false;
                }
            }, 15);
            changeTabs(3);
            line1.animate().setInterpolator(new DecelerateInterpolator()).x(objectSTab.getX());
            showedHelp4(TypoGraphy.SquidTool);
        } else if (view.getId() == R.id.sticker) {

            // Stickers need a background first; while choose_photo is visible the tap only shows a
            // toast.
            if (choose_photo.getVisibility() == View.VISIBLE)
                Toast.makeText(this, getResources().getString(R.string.toast_error_first_bg),
                        Toast.LENGTH_LONG).show();

            else {

                showDialogAtBottom(R.layout.activity_sticker_group, Utils.pxFromDp(this, 260));
                // These views come from the dialog's holder view, so they must be looked up after
                // showDialogAtBottom.
                loadingBar = (ProgressBar) dialogPlus.getHolderView().findViewById(R.id.pbloading);
                errorTextView = (TextView) dialogPlus.getHolderView().findViewById(R.id.noWifi);

                final GridView gridView = (GridView) dialogPlus.getHolderView().findViewById(R.id.imageGrid);


                loadStickerGroupData(100, 0);
                int columns = (int) (windowWidth / density / 110);
                adapter = new StickerGroupAdapter(this, new ArrayList<StickerGroupModel>());
                gridView.setAdapter(adapter);
                gridView.setNumColumns(4);
                // first the sticker groups are shown, a tap on a group replaces them with its stickers
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        StickerGroupModel selected = (StickerGroupModel) adapter.getItem(position);

                        gridView.setVisibility(View.GONE);
                        gridView.setVisibility(View.VISIBLE);

                        stickerAdapter = new StickerViewAdapter(AxNeveshteh.this, new ArrayList<StickerViewModel>());
                        gridView.setAdapter(stickerAdapter);
                        gridView.setNumColumns(4);

                        // This replaces the group listener, so later taps in the same dialog pick
                        // stickers until it is dismissed.
                        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                StickerViewModel selected = (StickerViewModel) stickerAdapter.getItem(position);
                                SelectEvent selectEvent = new SelectEvent();
                                selectEvent.isSticker = true;
                                selectEvent.url = selected.url;
                                // The chosen sticker is only announced here; adding it is left to
                                // whichever EventBus subscriber handles a SelectEvent with
                                // isSticker set.
                                EventBus.getDefault().post(selectEvent);
                                dialogPlus.dismiss();

                            }
                        });
                        loadStickerData(100, 0, selected.id);
                    }
                });


            }
        }

    }

    @OnClick(R.id.itemColor)
    public void onColorHolderClicked() {
        // The background editor opens only while action_save is hidden. onCopyTxtClicked refuses
        // to act in that same state.
        if (action_save.getVisibility() != View.VISIBLE) {
            showDialogAtBottom(R.layout.layout_edit_bg, Utils.pxFromDp(this, 250));
        }
    }

    @OnClick(R.id.colorize)
    public void onColorize() {


        // The palette starts at the current text color, and onDataLoaded then replaces it with
        // each picked color.
        colorPlatte.setBackgroundColor(tv_sticker.getTextColor());

        getImageAndOverlays();
        colorizePhoto.setVisibility(View.VISIBLE);

        colorPlatte.setVisibility(View.VISIBLE);

        // Clearing the listener leaves the palette as a display only while colorizing.
        colorPlatte.setOnClickListener(null);

        colorizePhoto.setCustomObjectListener(new TouchView.MyCustomObjectListener() {
            @Override
            public void onDataLoaded(int color) {
                colorPlatte.setBackgroundColor(color);
                backgroundColor = color;
            }

            @Override
            public void onObjectReady(boolean status) {
                if (status) {
                    // The options are only shown here, never hidden, so a later false status
                    // leaves them visible.
                    colorizeOption.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @OnClick(R.id.copy_object)
    public void onCopyObjClicked() {

        if (selectedSticker instanceof DrawableSticker) {

            // Assumes the drawable is a BitmapDrawable; any other drawable throws
            // ClassCastException here.
            Bitmap bitmap = ((BitmapDrawable) selectedSticker.getDrawable()).getBitmap();
            // The copy is built by the task from the same bitmap, so the toast below may show
            // before the copy is on the canvas.
            new newDrawableSticker().execute(bitmap);

            Toast.makeText(this, R.string.copied, Toast.LENGTH_SHORT).show();
        }

        if (selectedSticker instanceof ShapeSticker) {

            ShapeSticker temp = (ShapeSticker) selectedSticker;

            ShapeSticker shapeSticker = new ShapeSticker(this, temp.getShapeMode());

            shapeSticker.setShapeColor(temp.getShapeColor());
            shapeSticker.setShapeOpacity(temp.getShapeOpacity());
            shapeSticker.setShapeStrokeWidth(temp.getShapeStrokeWidth());
            shapeSticker.setShapeStrokeColor(temp.getShapeStrokeColor());

            shapeSticker.setShapeRadius(temp.getShapeRadius());
            shapeSticker.setShapeWidth(temp.getShapeWidth());
            shapeSticker.setShapeHeight(temp.getShapeheight());

            shapeSticker.setShapeMode(temp.getShapeMode());

            // The sticker is added before its matrix is written, so the values below replace any
            // placement that addSticker applied.
            canvasView.addSticker(shapeSticker);

            // the copy keeps the original's scale and rotation but is placed at a fixed offset
            float[] values = new float[9];
            temp.getMatrix().getValues(values);
            // Indices 2 and 5 are the x and y translation, so the copy lands at 100,100 px
            // wherever the original was. Scale, skew and the perspective row are copied as they
            // are.
            float[] newValues = new float[]{values[0], values[1], 100,
                    values[3], values[4], 100,
                    values[6], values[7], values[8]};
            Matrix matrix = shapeSticker.getMatrix();
            matrix.setValues(newValues);
            shapeSticker.getMatrix().set(matrix);
            // Moving the selection to the copy makes the next copy or edit act on it.
            selectedSticker = shapeSticker;
            canvasView.invalidate();

            Toast.makeText(this, R.string.copied, Toast.LENGTH_SHORT).show();

        }

    }

    @OnClick(R.id.Icover_text)
    public void onCopyTxtClicked() {
        // A text copy needs both a chosen background, shown by action_save being visible, and an
        // existing text sticker.
        if (action_save.getVisibility() != View.VISIBLE)
            Toast.makeText(this, getResources().getString(R.string.toast_error_first_bg),
                    Toast.LENGTH_LONG).show();
        else if (tv_sticker == null) {
            Toast.makeText(this, getResources().getString(R.string.toast_erro_need_text),
                    Toast.LENGTH_LONG).show();
        } else {

            TextSticker textSticker = new TextSticker(this);

            textSticker.setText(tv_sticker.getText());
            textSticker.setTextColor(tv_sticker.getTextColor());
            textSticker.setTextSize(tv_sticker.getTextSize());
            textSticker.setTextAlign(tv_sticker.getTextAlign());
            textSticker.setTypeface(tv_sticker.getTypeface());

            textSticker.setHighlightColor(tv_sticker.getHighlightColor());
            textSticker.setHighlightAlpha(tv_sticker.getHighlightAlpha());
            textSticker.activeHighlight(tv_sticker.getActiveHighlight());

            textSticker.setFaTypefaceItem(tv_sticker.getFaTypefaceItem());
            textSticker.setEnTypefaceItem(tv_sticker.getEnTypefaceItem());
            textSticker.setMyTypefaceItem(tv_sticker.getMyTypefaceItem());

            textSticker.setFrameBorderWitdh(tv_sticker.getFrameBorderWidth());

            textSticker.setStrokeColor(tv_sticker.getStrokeColor());
            textSticker.setTextStrokeWidth(tv_sticker.getTextStrokeWidth());
            textSticker.setStrokeAlpha(tv_sticker.getStrokeAlpha());
            textSticker.setShadowRadius(tv_sticker.getShadow_radius());
            textSticker.setStrokeWidth(tv_sticker.getStrokeWidth(), tv_sticker.getStrokeStyle());

            if (tv_sticker.getGradientStatus() != null) {
                // The gradient is anchored at half the source's width and height, with 0 passed as
                // its fourth argument.
                textSticker.setTextGradient(tv_sticker.getWidth() / 2,
                        tv_sticker.getHeight() / 2, tv_sticker.getTxtGradX1(), 0,
                        tv_sticker.getTextGradCA(), tv_sticker.getTextGradCB());
            }

            // A selection of 0 means no pattern. Any other value indexes patternImages, so it must
            // be within that array.
            if (tv_sticker.getBitmapShaderSelected() != 0) {
                textSticker.setTextPattern(BitmapFactory.decodeResource(getResources(), patternImages[tv_sticker.getBitmapShaderSelected()]));
                textSticker.setBitmapShaderSelected(tv_sticker.getBitmapShaderSelected());
                // The setter gets 30 times the stored size, e.g. 2 becomes 60.
                textSticker.setBitmapShaderSize(tv_sticker.getBitmapShaderSize() * 30);
            }

            textSticker.setShadowX(tv_sticker.getShadow_dx());
            textSticker.setShadowY(tv_sticker.getShadow_dy());
            textSticker.setShadowColor(tv_sticker.getShadow_color());

            textSticker.setTextOpacity(tv_sticker.getTextOpacity());

            textSticker.setTextItalic(tv_sticker.getItalic(), tv_sticker.getStrike(), tv_sticker.getBold(), tv_sticker.getUndeline());
            textSticker.setEmbossPattern(tv_sticker.getmAmbient(), tv_sticker.getSpecular(), tv_sticker.getBlur());
            textSticker.setTextBlur(tv_sticker.getTextBlurRadius(), tv_sticker.getTextBlurMode());
            // Runs after every style setter, so the resize uses the final text, size, typeface and
            // stroke.
            textSticker.resizeText();

            // Added first, then given the original's matrix with a fixed translation, which
            // overrides wherever addSticker placed it.
            canvasView.addSticker(textSticker);

            // the copy keeps the original's scale and rotation but is placed at a fixed offset
            float[] values = new float[9];
            tv_sticker.getMatrix().getValues(values);
            float[] newValues = new float[]{values[0], values[1], 100,
                    values[3], values[4], 100,
                    values[6], values[7], values[8]};

            Matrix matrix = textSticker.getMatrix();
            matrix.setValues(newValues);
            textSticker.getMatrix().set(matrix);
            // Later copies and colorize read tv_sticker, so they now start from this copy.
            tv_sticker = textSticker;

            selectedSticker = textSticker;
            canvasView.invalidate();

            Toast.makeText(this, R.string.copied, Toast.LENGTH_SHORT).show();

            showSizeTools(true);
        }

    }

	/**
	 * Keeps the intent's project extras, which onCreate reads back from the saved bundle when the
	 * editor is recreated.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		if (getIntent().getExtras() != null)
			outState.putAll(getIntent().getExtras());
	}

	/**
	 * Applies the chosen locale before setContentView so the inflated layout picks up strings for
	 * that language. Values of selectedLanguage outside 0 to 3 fall back to Persian.
	 */
	@SuppressLint("ClickableViewAccessibility")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		String languageToLoad;
		switch (TypoGraphy.selectedLanguage)
		{
			case 0: // selected language is persian
				languageToLoad = "fa";
				break;
			case 1: // selected language is english
				languageToLoad = "en";
				break;
			case 2: // selected language is turkish
				languageToLoad = "tr";
				break;
			case 3: // selected language is arabic
				languageToLoad = "ar";
				break;
			default:
				languageToLoad = "fa";
		}
		Locale locale = new Locale(languageToLoad);
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

		setContentView(R.layout.activity_main_axneveshtehsaaz);
		ButterKnife.bind(this);
		Log.d("Debugicin", "1");
		// Applies the same locale a second time, after the layout has been inflated and bound.
		Locale.setDefault(locale);
		Configuration config1 = new Configuration();
		config1.locale = locale;
		getBaseContext().getResources().updateConfiguration(config1, getBaseContext().getResources().getDisplayMetrics());
		// This counter goes up once per creation of this screen.
		SplashActivity.clickForShowAds++;
		self = this;
		SplashActivity.floatCover = 0;
		mInterstitialAd = new InterstitialAd(this);
		// set the ad unit ID
		mInterstitialAd.setAdUnitId(TypoGraphy.INTERSTITSLADID);
		AdRequest adRequest = new AdRequest.Builder().addTestDevice("9399DFB6A7AF9C5E6FFAB03910741614").build();
		mInterstitialAd.loadAd(adRequest);
		mInterstitialAd.setAdListener(new AdListener()
		{
			@Override
			public void onAdLoaded()
			{

			}

			@Override
			public void onAdFailedToLoad(int errorCode)
			{

			}

			@Override
			public void onAdOpened()
			{

			}

			@Override
			public void onAdLeftApplication()
			{

			}

			@Override
			public void onAdClosed()
			{
				// A new ad is requested after each close so the next one can be shown.
				AdRequest adRequest = new AdRequest.Builder().addTestDevice("9399DFB6A7AF9C5E6FFAB03910741614").build();
				mInterstitialAd.loadAd(adRequest);
			}
		});

		Log.d("Debugicin", "2");
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		windowHeight = displayMetrics.heightPixels;
		windowWidth = displayMetrics.widthPixels;
		density = displayMetrics.density;
		densityDpi = displayMetrics.densityDpi;
		scaledDensity = displayMetrics.scaledDensity;
		xdpi = displayMetrics.xdpi;
		ydpi = displayMetrics.ydpi;
		Log.d("screeninfo", "displayMetrics.density: " + displayMetrics.density
		        + " displayMetrics.densityDpi" + displayMetrics.densityDpi
		        + " displayMetrics.scaledDensity" + displayMetrics.scaledDensity
		        + " displayMetrics.xdpi" + displayMetrics.xdpi
		        + " displayMetrics.ydpi" + displayMetrics.ydpi);
		// When the package name differs, the activity finishes before any database, UI or data
		// setup runs.
		if(!this.getPackageName().equals("com.dorbenix.android"))
		{
			finish();
			return;
		}
		database = new Database(this);
		Log.d("Debugicin", "3");
		initUI();
		Log.d("Debugicin", "4");
		loadFonts();
		Log.d("Debugicin", "5");
		initData();
		Log.d("Debugicin", "6");
		// Software layers are forced only on API 11 through 25. From API 26 on the default layer
		// type is kept.
		if (Build.VERSION.SDK_INT >= 11 && Build.VERSION.SDK_INT < 26)
		{
			canvasView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			gpuImageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		if (!checkPermissionn(1))
			ActivityCompat.requestPermissions(AxNeveshteh.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102);

		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
		Log.d("Debugicin", "7");
		// These flags are static and outlive a previous instance of this screen, so they are reset
		// on every creation.
		addphoto = false;
		SplashActivity.scissorCrop = false;
		blendPhoto = false;
		SplashActivity.isColor = false;
		SplashActivity.isGrad = false;
		setWidthHeight(1);
		blackView.setVisibility(View.VISIBLE);
		// The overlay is laid out but fully transparent, and the shared alpha value is kept in
		// step at 0.
		blackView.getBackground().setAlpha(0);
		SplashActivity.blackViewAlpha = 0;
		Log.d("Debugicin", "8");
		choose_photo.setVisibility(View.GONE);
		canvasView.setVisibility(View.VISIBLE);
		colorHolder.setVisibility(View.GONE);
		action_save.setVisibility(View.VISIBLE);
		gradientHolder.setVisibility(View.GONE);
		showBackgroundTools(true);
		BgSelected();
		Log.d("Debugicin", "9");
		int ratio = 0;
		boolean result = false, isTemplate = false;
		String projectDir = null;
		// On a fresh start the flags come from the intent extras. On recreation they come from the
		// saved bundle, where onSaveInstanceState put the same extras. With none (a new project), a
		// missing key unboxes null and throws, so the flags stay false and projectDir null.
		if (savedInstanceState == null)
		{
			Bundle extras = getIntent().getExtras();
			if (extras == null)
			{
				projectDir = null;
			}
			else
			{
				isTemplate = extras.getBoolean("astemplate");
				result = extras.getBoolean("asproject");
				projectDir = extras.getString("projectdir");
			}
		}
		else
		{
			try
			{
				isTemplate = (Boolean) savedInstanceState.getSerializable("astemplate");
				result = (Boolean) savedInstanceState.getSerializable("asproject");
				projectDir = (String) savedInstanceState.getSerializable("projectdir");
			}
			catch (Exception e)
			{
				projectDir = null;
			}
		}
		Log.d("Debugicin", "11");
		// "asproject" wins over "astemplate" when both are set. With neither set, a blank project
		// is started from the built-in cover.
		if (result)
		{
			Log.d("KKKK", "CHIIIII");
			this.PROJECTDIR = projectDir;
			Log.d("project", this.PROJECTDIR);
			File extStore = Environment.getExternalStorageDirectory();
			// Example: PROJECTDIR "3" reads Dorbenix/projects/3/project.mobo under external
			// storage. Lines are joined without separators, which JSON parsing tolerates.
			File textFile = new File(extStore, "Dorbenix/" + PROJECTSFOLDER + File.separator + this.PROJECTDIR + "/project" + ".mobo");
			//read text from file
			StringBuilder text = new StringBuilder();
			try
			{
				BufferedReader br = new BufferedReader(new FileReader(textFile));
				String line;
				while ((line = br.readLine()) != null)
				{
					text.append(line);
				}
				br.close();
				try
				{
					String jsonStr = text.toString();
					JSONObject jsonObject = new JSONObject(jsonStr);
					// "mobopicproject" holds a JSON document stored as a string, so it is parsed a
					// second time.
					String projectJson = jsonObject.getString("mobopicproject");
					JSONObject projectObject = new JSONObject(projectJson);
					ratio = projectObject.getInt("ratio");
					// Both ratioX and ratioY must be present. Otherwise the crop ratio falls back
					// to 100:70.
					if (projectObject.has("ratioX") && projectObject.has("ratioY"))
					{
						int newratioX = projectObject.getInt("ratioX");
						int newratioY = projectObject.getInt("ratioY");
						SplashActivity.cropRatioX = newratioX;
						SplashActivity.cropRatioY = newratioY;
					}
					else
					{
						SplashActivity.cropRatioX = 100;
						SplashActivity.cropRatioY = 70;
					}
					setWidthHeight(ratio);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
			catch (IOException e)
			{
			}
			pd = new ProgressDialog(this);
			pd.setMessage(getResources().getString(R.string.loadproject));
			pd.setCancelable(true);
			// Cancelling the project-loading dialog closes the whole activity. The template dialog
			// below cannot be cancelled.
			pd.setOnCancelListener(new DialogInterface.OnCancelListener()
			{
				@Override
				public void onCancel(DialogInterface dialog)
				{
					AxNeveshteh.this.finish();
				}
			});
			pd.show();
			// loadProject needs the canvas's measured size, so it starts only after the first
			// layout pass. The listener removes itself so it runs once.
			final ViewTreeObserver observer = canvasView.getViewTreeObserver();
			observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
			{
				@Override
				public void onGlobalLayout()
				{
					canvasView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					mWidth = canvasView.getMeasuredWidth();
					mHeight = canvasView.getMeasuredHeight();
					Log.d("story", "canvase width height" + mWidth + " " + mHeight);
					new loadProject().execute("");
				}
			});
		}
		else if (isTemplate)
		{
			this.PROJECTDIR = projectDir;
			// From here on every path built from PROJECTSFOLDER points into the templates folder
			// instead of projects.
			this.PROJECTSFOLDER = TypoGraphy.TEMPLATESFOLDER;
			Log.d("project", this.PROJECTDIR);
			File extStore = Environment.getExternalStorageDirectory();
			File textFile = new File(extStore, "Dorbenix/" + TypoGraphy.TEMPLATESFOLDER + File.separator + this.PROJECTDIR + "/project" + ".mobo");
			//read text from file
			StringBuilder text = new StringBuilder();
			try
			{
				BufferedReader br = new BufferedReader(new FileReader(textFile));
				String line;
				while ((line = br.readLine()) != null)
				{
					text.append(line);
				}
				br.close();
				try
				{
					String jsonStr = text.toString();
					JSONObject jsonObject = new JSONObject(jsonStr);
					String projectJson = jsonObject.getString("mobopicproject");
					JSONObject projectObject = new JSONObject(projectJson);
					ratio = projectObject.getInt("ratio");
					if (projectObject.has("ratioX") && projectObject.has("ratioY"))
					{
						int newratioX = projectObject.getInt("ratioX");
						int newratioY = projectObject.getInt("ratioY");
						SplashActivity.cropRatioX = newratioX;
						SplashActivity.cropRatioY = newratioY;
					}
					else
					{
						SplashActivity.cropRatioX = 100;
						SplashActivity.cropRatioY = 70;
					}
					setWidthHeight(ratio);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
			catch (IOException e)
			{
			}
			pd = new ProgressDialog(this);
			pd.setMessage(getResources().getString(R.string.loadproject));
			pd.setCancelable(false);
			pd.show();
			final ViewTreeObserver observer = canvasView.getViewTreeObserver();
			observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
			{
				@Override
				public void onGlobalLayout()
				{
					canvasView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					mWidth = canvasView.getMeasuredWidth();
					mHeight = canvasView.getMeasuredHeight();
					new loadProject().execute("");
				}
			});
		}
		else
		{
			Log.d("Debugicin", "12");
			Bitmap bitmapCover = BitmapFactory.decodeResource(getResources(), R.drawable.apple_note_bg);
			// Values are float so the ratio keeps its fraction. For example, 1080x1920 gives
			// 0.5625 instead of integer 0.
			float width = bitmapCover.getWidth();
			float height = bitmapCover.getHeight();
			freeTransformHeight = height;
			gpuImageView.setRatio(width/height);
			gpuImageView.setImage(bitmapCover);
			SplashActivity.orginalPhoto = bitmapCover;
			originalPhoto.setImageBitmap(SplashActivity.orginalPhoto);
			Log.d("Debugicin", "13");
			final ViewTreeObserver observer = canvasView.getViewTreeObserver();
			observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
			{
				@Override
				public void onGlobalLayout()
				{
					canvasView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					mWidth = canvasView.getMeasuredWidth();
					mHeight = canvasView.getMeasuredHeight();
				}
			});
			// The temp path is built after getLastProjectFolder(), so it uses whatever PROJECTDIR
			// holds at that point. Example: Dorbenix/projects/1/.temp/.
			getLastProjectFolder();
			File mediaStorageDir1 = new File(Environment.getExternalStorageDirectory() + File.separator + "Dorbenix/" + PROJECTSFOLDER + File.separator + PROJECTDIR + File.separator + PROJECTTEMPFOLDER + File.separator);
			if (!mediaStorageDir1.exists())
				mediaStorageDir1.mkdirs();
			Log.d("Debugicin", "14");
		}
		beforAfter.setOnTouchListener(new AfterBeforeTouchHandler());
		// Tapping toggles the selected sticker's membership in lockstickers. The icon and the
		// sticker's default handle icons follow the new state.
		btnlock.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Sticker sticker = selectedSticker;
				if ((sticker instanceof TextSticker) && lockstickers.contains(sticker))
				{

				}
				if (sticker instanceof DrawableSticker && lockstickers.contains(sticker))
				{

				}
				if (lockstickers.contains(sticker))
				{
					btnlock.setImageResource(R.drawable.lock_open);
					lockstickers.remove(sticker);
					canvasView.configDefaultIcons(false);
					canvasView.invalidate();
				}
				else
				{
					btnlock.setImageResource(R.drawable.locked);
					lockstickers.add(sticker);
					canvasView.configDefaultIcons(true);
					canvasView.invalidate();
				}
				showedHelp2(TypoGraphy.LockLayers);
			}
		});

		if (TypoGraphy.selectedLanguage == 0)
			matnOnline.setVisibility(View.VISIBLE);

		// Scale and offset are copied onto all four stacked layers so they stay aligned while
		// zooming.
		final Zoom zoomView = (Zoom) findViewById(R.id.zm);
		zoomView.OnChangeEventListener(new Zoom.OnChangeEventListener()
		{
			@Override
			public void onEvent(float scale, float transitionX, float transitionY)
			{
				Log.d("FFFD", scale + " " + transitionX + " " + transitionY);
				gpucopy.setScaleX(scale);
				gpucopy.setScaleY(scale);
				gpucopy.setX(transitionX);
				gpucopy.setY(transitionY);

				cover_iv.setScaleX(scale);
				cover_iv.setScaleY(scale);
				cover_iv.setX(transitionX);
				cover_iv.setY(transitionY);

				gradientHolder.setScaleX(scale);
				gradientHolder.setScaleY(scale);
				gradientHolder.setX(transitionX);
				gradientHolder.setY(transitionY);

				canvasView.setScaleX(scale);
				canvasView.setScaleY(scale);
				canvasView.setX(transitionX);
				canvasView.setY(transitionY);
			}
		});
		zoomView.OnEndEventListener(new Zoom.OnEndEventListener()
		{
			@Override
			public void onEvent(float scale, float transitionX, float transitionY)
			{
				Log.d("FFFD", "end " + scale + " " + transitionX + " " + transitionY);
			}
		});
		zoom.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Closing zoom hides the snapshot only at scale 1. A zoomed snapshot stays on
				// screen.
				if (zoomView.getVisibility() == View.VISIBLE)
				{
					zoom.setBackgroundColor(0x00000000);
					zoomView.setVisibility(View.GONE);
					if (gpucopy.getScaleX() == 1)
						gpucopy.setVisibility(View.GONE);
				}
				else
				{
					gpucopy.setVisibility(View.VISIBLE);
					zoom.setBackgroundColor(getResources().getColor(R.color.colorAccent));
					// The GPU image is captured into gpucopy so the zoom gestures move a plain
					// bitmap. If capture is interrupted, the previous bitmap stays in place.
					Bitmap bitmap = null;
					try
					{
						bitmap = gpuImageView.capture();
						gpucopy.setImageBitmap(bitmap);
					}
					catch (InterruptedException e)
					{
						e.printStackTrace();
					}
					zoomView.setVisibility(View.VISIBLE);
					// The colour palette and colorize views are hidden while zoom is active.
					if (colorPlatte.getVisibility() == View.VISIBLE || colorizePhoto.getVisibility() == View.VISIBLE)
					{
						colorPlatte.setVisibility(View.GONE);
						colorizePhoto.setVisibility(View.GONE);
					}
				}
			}
		});
	}

    @Override
    protected void onDestroy()
    {
		if (EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().unregister(this);
		super.onDestroy();
	    // pd is only created when a project or template is loaded. Any failure from dismissing it
	    // is ignored.
	    try
	    {
		    pd.dismiss();
	    }
	    catch (Exception e)
	    {
	    }
    }

	/**
	 * Opens the text editor on tv_sticker, which must already be set. The paste, save and close
	 * listeners are installed again on every call.
	 */
	@OnClick(R.id.text)
	public void onEditCurrentText()
	{
		addnewtext_layout.setVisibility(View.VISIBLE);
		inputText.requestFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.showSoftInput(inputText, InputMethodManager.SHOW_IMPLICIT);
		inputText.setText(tv_sticker.getText());
		inputText.setTypeface(tv_sticker.getTypeface());
		inputText.setSelection(inputText.getText().length());
		pasteText.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				MyClipboardManager clipboardManager = new MyClipboardManager();
				inputText.setText(clipboardManager.readFromClipboard(AxNeveshteh.this));
			}
		});
		pasteText.setVisibility(View.GONE);
		saveEditText.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (v != null)
				{
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
				addnewtext_layout.setVisibility(View.GONE);
				// Empty or whitespace-only input leaves the sticker unchanged. Otherwise the
				// untrimmed text is stored, the sticker is resized and the canvas copy is
				// replaced.
				if (inputText.getText().toString().trim().length() != 0)
				{
					tv_sticker.setText(inputText.getText().toString());
					tv_sticker.resizeText();
					canvasView.replace(tv_sticker);
					canvasView.invalidate();
				}
			}
		});
		closeEditDialog.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				addnewtext_layout.setVisibility(View.GONE);
				if (v != null)
				{
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
		});
	}

	@OnClick(R.id.erase_action) public void onEraseAction() {
		tv_sticker.setBrush(true, 0);
		canvasView.invalidate();
	}

	@OnClick(R.id.eraserButton) public void onEraserButtonAction() {
		// save Sticker original matrix value
		float[] matrixValues = new float[9];
		selectedSticker.getMatrix().getValues(matrixValues);
		// Copies all nine values before the unflip and unrotate below change the matrix, so the
		// untouched pose stays available in savedMatrixValues.
		savedMatrixValues = new float[]{
				matrixValues[0], matrixValues[1], matrixValues[2], matrixValues[3], matrixValues[4],
				matrixValues[5], matrixValues[6], matrixValues[7], matrixValues[8],};

		//unflip the Sticker if it is flipped horizontally
		stickerFlipped = false;
		// Records the flip so it can be known later; flip(selectedSticker, 0) is only called when
		// the sticker is flipped horizontally.
		if (selectedSticker.isFlippedHorizontally()) {
			stickerFlipped = true;
			canvasView.flip(selectedSticker, 0);
			canvasView.invalidate();
		}

		//This is for hidding any rotation of the Sticker while applying eraser
		float[] matrixValues2 = new float[9];
		// The matrix is read again here, after the possible unflip, so the angle is taken from the
		// unflipped state rather than from the values saved above.
		selectedSticker.getMatrix().getValues(matrixValues2);
		selectedSticker.getMatrix();
		selectedSticker.getMatrix();
		// Undoes the sticker's rotation before erasing. With rotation θ and positive scale s,
		// MSCALE_X is s·cosθ and MSKEW_X is −s·sinθ, so atan2 gives −θ and s cancels. For example,
		// at 30° atan2(−0.5, 0.866) is −30°, and posting −30° about the centre brings the sticker
		// back to 0°.
		double rotangle = Math.atan2(matrixValues2[Matrix.MSKEW_X], matrixValues2[Matrix.MSCALE_X]);
		rotangle *= 180/Math.PI;
		selectedSticker.getMatrix().postRotate((float)rotangle, selectedSticker.getMappedBound().centerX(), selectedSticker.getMappedBound().centerY());

		//show eraser panels and turn on eraser mode
		eraser_to_panel.setVisibility(View.VISIBLE);
		eraser_bottom_panel.setVisibility(View.VISIBLE);
		showStickerTools(false);
		tv_sticker.setEraserMode(true);
		canvasView.setEraserMode(true);
		canvasView.invalidate();


		// set brush settings for the first shot
		setBrushSeekBars();

		//clear click listeners of the panels
		eraser_to_panel.setOnClickListener(null);
		eraser_bottom_panel.setOnClickListener(null);

		//set color for movement tab
		if (movement_layout.getVisibility() == View.VISIBLE) {
			movement_tab.setBackgroundColor(getResources().getColor(R.color.second_color));
		}

		//now coding behaviour of panel tabs
		movement_tab.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				hideAllTabs();
				movement_layout.setVisibility(View.VISIBLE);
				movement_tab.setBackgroundColor(getResources().getColor(R.color.second_color));
			}
		});
		brush_width_tab.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				hideAllTabs();
				width_layout.setVisibility(View.VISIBLE);
				brush_width_tab.setBackgroundColor(getResources().getColor(R.color.second_color));
			}
		});
		brush_height_tab.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				hideAllTabs();
				height_layout.setVisibility(View.VISIBLE);
				brush_height_tab.setBackgroundColor(getResources().getColor(R.color.second_color));
			}
		});
		hardness_tab.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				hideAllTabs();
				hardness_layout.setVisibility(View.VISIBLE);
				hardness_tab.setBackgroundColor(getResources().getColor(R.color.second_color));
			}
		});
		radius_tab.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				hideAllTabs();
				radius_layout.setVisibility(View.VISIBLE);
				radius_tab.setBackgroundColor(getResources().getColor(R.color.second_color));
			}
		});



		//movements of the eraser selector
		brush_moveright.setOnTouchListener(new RepeatListener(0, 0, new View.OnClickListener() {
			@Override public void onClick(View view) {
				tv_sticker.moveSelector(1.0f, 0.0f, 1.0f, 0.0f);
				canvasView.invalidate();
			}
		}));
		brush_moveleft.setOnTouchListener(new RepeatListener(0, 0, new View.OnClickListener() {
			@Override public void onClick(View view) {
				tv_sticker.moveSelector(-1.0f, 0.0f, -1.0f, 0.0f);
				canvasView.invalidate();
			}
		}));
		brush_moveup.setOnTouchListener(new RepeatListener(0, 0, new View.OnClickListener() {
			@Override public void onClick(View view) {
				tv_sticker.moveSelector(0.0f, -1.0f, 0.0f, -1.0f);
				canvasView.invalidate();
			}
		}));
		brush_movedown.setOnTouchListener(new RepeatListener(0, 0, new View.OnClickListener() {
			@Override public void onClick(View view) {
				tv_sticker.moveSelector(0.0f, 1.0f, 0.0f, 1.0f);
				canvasView.invalidate();
			}
		}));
	}

	@OnClick(R.id.gestureDraw) public void onGestureDrawClicked() {
		SplashActivity.trashDraw = true;
		// Request code 4093 identifies the GestureDraw result when it comes back to this activity.
		startActivityForResult(new Intent(this, GestureDraw.class), 4093);
	}

	@OnClick(R.id.gpuImage) public void onGpuImageClicked() {
		// The background-edit dialog only opens while the save button is hidden.
		if(action_save.getVisibility() != View.VISIBLE) {
			showDialogAtBottom(R.layout.layout_edit_bg, Utils.pxFromDp(this, 250));
		}
	}

	@OnClick(R.id.em_button) public void onEmbossButtonClicked() {
		showEmbossPanel();
	}

	@OnClick(R.id.englishFontSelect) public void onEnglishFontClicked() {
		showDialogUnCancelable(R.layout.layout_edit_font, Utils.pxFromDp(this, 180) );

		HorizontalListView hListView = (HorizontalListView) dialogPlus.getHolderView()
				.findViewById(R.id.font_list);
		// Snapshot of the sticker's font state, used by the close button to revert any preview
		// made from the list.
		originalTypeface = tv_sticker.getTypeface();
		originalFaFontItem = tv_sticker.getFaTypefaceItem();
		originalEnFontItem = tv_sticker.getEnTypefaceItem();
		//prepare the chosen ones too for later need
		chosenTypeface = tv_sticker.getTypeface();
		chosenFaTypefaceItem = tv_sticker.getFaTypefaceItem();
		chosenEnTypefaceItem = tv_sticker.getEnTypefaceItem();
		if (tv_sticker.getTypefaceName() != null) {
			originalTypefaceName = tv_sticker.getTypefaceName();
		}


		//setting save and close buttons q bhr klik:)
		ImageButton saveAction = (ImageButton) dialogPlus.getHolderView().findViewById(R.id.saveAction);
		saveAction.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				Typeface typeface;
				try {
					typeface = chosenTypeface;
				} catch (Exception e1) {
					try {
						typeface = chosenTypeface;
					} catch (Exception e) {
						typeface = null;
					}
				}
				// The typeface name is cleared because the font now comes from the chosen Typeface
				// object, not from a name.
				tv_sticker.setTypefaceName(null);
				tv_sticker.setTypeface(typeface);
				tv_sticker.setFaTypefaceItem(chosenFaTypefaceItem);
				tv_sticker.setEnTypefaceItem(chosenEnTypefaceItem);
				// Text is resized before replace so the canvas picks up the sticker's new bounds
				// for the new font.
				tv_sticker.resizeText();
				canvasView.replace(tv_sticker);
				canvasView.invalidate();

				// close dialog
				dialogPlus.dismiss();
			}
		});

		ImageButton closeAction = (ImageButton) dialogPlus.getHolderView()
				.findViewById(R.id.closeEditDialog);
		closeAction.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				Typeface typeface;
				try {
					typeface = originalTypeface;
				} catch (Exception e1) {
					try {
						typeface = originalTypeface;
					} catch (Exception e) {
						typeface = null;
					}
				}
				// The name is only restored when one was recorded. originalTypefaceName is only
				// overwritten on opening when the sticker has a non-null name.
				if (originalTypefaceName != null) {
					tv_sticker.setTypefaceName(originalTypefaceName);
				}
				tv_sticker.setTypeface(typeface);
				tv_sticker.setFaTypefaceItem(originalFaFontItem);
				tv_sticker.setEnTypefaceItem(originalEnFontItem);
				tv_sticker.resizeText();
				canvasView.replace(tv_sticker);
				canvasView.invalidate();

				// close dialog
				dialogPlus.dismiss();
			}
		});

		//remember the selected english font
		if (tv_sticker.getEnTypefaceItem() != -1) {
			StringHolder.mSelectedENItem = tv_sticker.getEnTypefaceItem();
		} else {
			StringHolder.mSelectedENItem = -1;
		}

		//scroll to desired font
		hListView.scrollTo(
				StringHolder.mSelectedENItem * Utils.pxFromDp(this, 110) - (
						windowWidth / 2 - Utils.pxFromDp(this, 110) / 2));

		//fill list items and register on click
		hListView.setAdapter(englishFontAdapter);
		hListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				//fetch typeface from asset or external folder
				Typeface typeface;
				try {
					// Fonts are looked up first under the app directory on external storage and
					// then in the assets. If both fail, the typeface is null and is still applied.
					typeface = Typeface.createFromFile(Environment.getExternalStorageDirectory() + TypoGraphy.APPDIRECTORY  + "/fonts/en/"
							+ englishFontAdapter.fontList.get(position));
				} catch (Exception e) {
					try {
						typeface = Typeface.createFromAsset(getAssets(), englishFontAdapter.fontList.get(position));
					} catch (Exception e2) {
						typeface = null;
					}
				}
				tv_sticker.setTypeface(typeface);
				tv_sticker.setEnTypefaceItem(position);
				// Picking an English font clears the Persian selection (−1) on both the sticker
				// and StringHolder, so only one list shows a selected item.
				tv_sticker.setFaTypefaceItem(-1);

				//compute scroll position of the chosen item
				int scrollPos = position * Utils.pxFromDp(AxNeveshteh.this, 110) - (
						windowWidth / 2 - Utils.pxFromDp(AxNeveshteh.this, 110) / 2);
				Log.d("XXXX", position + "");

				//select the chosen item and refresh the views
				StringHolder.mSelectedFAItem = -1;
				StringHolder.mSelectedENItem = position;
				// The choice is previewed on the sticker at once. It is only kept if the save
				// button is pressed; the close button restores the values captured when the dialog
				// opened.
				chosenTypeface = typeface;
				chosenFaTypefaceItem = -1;
				chosenEnTypefaceItem = position;

				englishFontAdapter.notifyDataSetChanged();
				tv_sticker.setTypefaceName(null);
				tv_sticker.resizeText();
				canvasView.replace(tv_sticker);
				canvasView.invalidate();

			}
		});
	}

	@OnClick(R.id.effect) public void onEffectClicked() {
		showDialogUnCancelable(R.layout.layout_edit_effect, Utils.pxFromDp(this, 140) );

		originalEffect = selectedEffect;
		pendingEffect = selectedEffect;

		//setting save and close buttons q bhr klik:)
		ImageButton saveBg = (ImageButton) dialogPlus.getHolderView().findViewById(R.id.saveAction);
		saveBg.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				// Effect 0 means no effect: a plain GPUImageFilter is installed and bgEffectActive
				// is cleared. Any other index builds the filter from the preset list.
				if (pendingEffect == 0) {
					selectedEffect = pendingEffect;
					bgEffectActive = false;
					checkActiveItems();
					switchFilterTo(new GPUImageFilter());
				} else {
					selectedEffect = pendingEffect;
					bgEffectActive = true;
					GPUImageFilter imf =
							GPUImageFilterTools.createFilterForType(AxNeveshteh.this, filters.filters.get(pendingEffect));
					switchFilterTo(imf);
					gpuImageView.requestRender();
				}
				checkActiveItems();
				dialogPlus.dismiss();
			}
		});
		ImageButton closeBg = (ImageButton) dialogPlus.getHolderView().findViewById(R.id.closeEditDialog);
		closeBg.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				// Closing reverts to the effect that was active when the dialog opened, whatever
				// was previewed meanwhile.
				if (originalEffect == 0) {
					selectedEffect = originalEffect;
					bgEffectActive = false;
					checkActiveItems();
					switchFilterTo(new GPUImageFilter());
				} else {
					selectedEffect = originalEffect;
					bgEffectActive = true;
					GPUImageFilter imf =
							GPUImageFilterTools.createFilterForType(AxNeveshteh.this, filters.filters.get(originalEffect));
					switchFilterTo(imf);
					gpuImageView.requestRender();
				}
				dialogPlus.dismiss();
			}
		});


		final LinearLayout addImage =
				(LinearLayout) dialogPlus.getHolderView().findViewById(R.id.images_layout);
		selectList.clear();
		addImage.removeAllViews();
		for (int i = 0; i < images.length; ++i) {
			View view = LayoutInflater.from(this).inflate(R.layout.filter_item_image, null);
			ImageView imageView = (ImageView) view.findViewById(R.id.image_iv);
			TextView textView = (TextView) view.findViewById(R.id.filterName);
			ImageView filter_select = (ImageView) view.findViewById(R.id.filter_select);
			selectList.add(filter_select);
			textView.setVisibility(View.VISIBLE);
			textView.setText(filters.getName(i));
			imageView.setImageDrawable(getResources().getDrawable(images[i]));
			view.setOnClickListener( new ImageItemClick(i));
			addImage.addView(view);
		}

		//set check mark for selected effect
		selectList.get(selectedEffect).setVisibility(View.VISIBLE);

		//find width of each item thumbnail in order to have a nice scroll
		getItemsWidth();

		// Scroll the HList to the right item
		final HorizontalScrollView scrollView = (HorizontalScrollView) addImage.getParent();
		Handler handler = new Handler();
		// The scroll is posted with a 10 ms delay instead of run at once, so it happens after this
		// method returns and the freshly added items have had a chance to be laid out.
		handler.postDelayed(new Runnable() {
			@Override public void run() {
				// Centres the selected thumbnail. For example, with itemThumbWidth 200,
				// windowWidth 1080 and effect 4, the scroll is 800 − (540 − 100) = 360. The item's
				// left edge then lands at 440, so its centre is at 540.
				scrollView.smoothScrollTo(
						selectedEffect * itemThumbWidth - (windowWidth / 2 - itemThumbWidth / 2), 0);
			}
		}, (long) 10);
	}

    /**
     * Switches the editor to a gradient background and opens the gradient panel. The drawable is
     * rebuilt from the SplashActivity static fields, so reopening the panel restores the last
     * settings. Every control writes its change back to those fields.
     */
    @OnClick(R.id.gradient_bg)
    public void onGradientBg() {
        showDialogAtBottom(R.layout.layout_edit_gradient, Utils.pxFromDp(this, 300));

        ImageButton button = dialogPlus.getHolderView().findViewById(R.id.closeEditDialog);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
            }
        });


        // Colour order is first colour then second colour. The OK handlers below rebuild the array
        // in the same order.
        final GradientDrawable gradient = new GradientDrawable(SplashActivity.GRADIENTDORIENTATION, new int[]{SplashActivity.COLORORANGE, SplashActivity.COLORRED});

        gradient.setGradientType(SplashActivity.GRADIENTDRAWABLE);
        gradient.setGradientRadius(SplashActivity.GRADIENTRADIUS);
        gradient.setGradientCenter(0.5f, 0.5f);


        gradientHolder.setBackgroundDrawable(gradient);
        gradientHolder.setVisibility(View.VISIBLE);
        gpuImageView.setVisibility(View.GONE);
        colorHolder.setVisibility(View.GONE);
        gradientHolder.setVisibility(View.VISIBLE);
        choose_photo.setVisibility(View.GONE);
        action_save.setVisibility(View.VISIBLE);
        canvasView.setVisibility(View.VISIBLE);

        // Set whenever this panel opens, even if it is closed without changing anything.
        SplashActivity.isGrad = true;

        final SeekBar degreeSeekBar = dialogPlus.getHolderView().findViewById(R.id.graddegree_seekBar);
        final SeekBar modeSeekBar = dialogPlus.getHolderView().findViewById(R.id.gradmode_seekBar);
        final SeekBar radiusSeekBar = dialogPlus.getHolderView().findViewById(R.id.gradradius_seekBar);


        // Registered before the mode is restored below, so restoring modes 1 or 2 goes through
        // this listener. setProgress fires no callback when the value is unchanged, which is why
        // the restore block also sets the enabled states itself.
        modeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress index and GRADIENTDRAWABLE share one mapping: 0 linear, 1 radial, 2
                // sweep. The restore block below relies on the same numbering.
                switch (progress) {
                    case 0:
                        gradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                        SplashActivity.GRADIENTDRAWABLE = 0;
                        break;
                    case 1:
                        gradient.setGradientType(GradientDrawable.RADIAL_GRADIENT);
                        SplashActivity.GRADIENTDRAWABLE = 1;
                        break;
                    case 2:
                        gradient.setGradientType(GradientDrawable.SWEEP_GRADIENT);
                        SplashActivity.GRADIENTDRAWABLE = 2;
                        break;
                }

                // GradientDrawable applies the radius only to radial gradients and the orientation
                // only to linear ones. Sweep uses neither, so both bars are disabled for it.
                if (progress == 1) {
                    radiusSeekBar.setEnabled(true);
                    degreeSeekBar.setEnabled(false);
                } else if (progress == 0) {
                    radiusSeekBar.setEnabled(false);
                    degreeSeekBar.setEnabled(true);
                } else if (progress == 2) {
                    radiusSeekBar.setEnabled(false);
                    degreeSeekBar.setEnabled(false);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        if (SplashActivity.GRADIENTDRAWABLE == 1) {
            modeSeekBar.setProgress(1);
            radiusSeekBar.setEnabled(true);
            degreeSeekBar.setEnabled(false);
        } else if (SplashActivity.GRADIENTDRAWABLE == 0) {
            modeSeekBar.setProgress(0);
            radiusSeekBar.setEnabled(false);
            degreeSeekBar.setEnabled(true);
        } else if (SplashActivity.GRADIENTDRAWABLE == 2) {
            modeSeekBar.setProgress(2);
            radiusSeekBar.setEnabled(false);
            degreeSeekBar.setEnabled(false);
        }

        //Gradient Radius
        radiusSeekBar.setProgress((int) SplashActivity.GRADIENTRADIUS);
        // The listener is attached after the saved radius is put back, so restoring it does not
        // write the radius again.
        radiusSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Progress 0 gives radius 1, so the radius is never zero; progress 49 gives 50.
                int radius = (progress + 1);
                gradient.setGradientRadius(radius);
                gradientHolder.setBackgroundDrawable(gradient);
                SplashActivity.GRADIENTRADIUS = radius;

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Drawable alpha runs from 0, fully transparent, to 255, opaque.
        gradientHolder.getBackground().setAlpha(SplashActivity.GRADIENTDOPACITY);

        // Runs before the degree listener is attached, so restoring the position does not rebuild
        // the gradient. The drawable already has this orientation from its constructor. The
        // indices 0 to 7 must match the switch in the listener below.
        if (SplashActivity.GRADIENTDORIENTATION == GradientDrawable.Orientation.BOTTOM_TOP) {
            degreeSeekBar.setProgress(0);
        } else if (SplashActivity.GRADIENTDORIENTATION == GradientDrawable.Orientation.TOP_BOTTOM) {
            degreeSeekBar.setProgress(1);
        } else if (SplashActivity.GRADIENTDORIENTATION == GradientDrawable.Orientation.LEFT_RIGHT) {
            degreeSeekBar.setProgress(2);
        } else if (SplashActivity.GRADIENTDORIENTATION == GradientDrawable.Orientation.RIGHT_LEFT) {
            degreeSeekBar.setProgress(3);
        } else if (SplashActivity.GRADIENTDORIENTATION == GradientDrawable.Orientation.TL_BR) {
            degreeSeekBar.setProgress(4);
        } else if (SplashActivity.GRADIENTDORIENTATION == GradientDrawable.Orientation.BL_TR) {
            degreeSeekBar.setProgress(5);
        } else if (SplashActivity.GRADIENTDORIENTATION == GradientDrawable.Orientation.BR_TL) {
            degreeSeekBar.setProgress(6);
        } else if (SplashActivity.GRADIENTDORIENTATION == GradientDrawable.Orientation.TR_BL) {
            degreeSeekBar.setProgress(7);
        }


        degreeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                switch (progress) {
                    case 0:
                        gradient.setOrientation(GradientDrawable.Orientation.BOTTOM_TOP);
                        SplashActivity.GRADIENTDORIENTATION = GradientDrawable.Orientation.BOTTOM_TOP;
                        break;

                    case 1:
                        gradient.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
                        SplashActivity.GRADIENTDORIENTATION = GradientDrawable.Orientation.TOP_BOTTOM;
                        break;
                    case 2:
                        gradient.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                        SplashActivity.GRADIENTDORIENTATION = GradientDrawable.Orientation.LEFT_RIGHT;

                        break;
                    case 3:
                        gradient.setOrientation(GradientDrawable.Orientation.RIGHT_LEFT);
                        SplashActivity.GRADIENTDORIENTATION = GradientDrawable.Orientation.RIGHT_LEFT;
                        break;

                    case 4:
                        gradient.setOrientation(GradientDrawable.Orientation.TL_BR);
                        SplashActivity.GRADIENTDORIENTATION = GradientDrawable.Orientation.TL_BR;
                        break;

                    case 5:
                        gradient.setOrientation(GradientDrawable.Orientation.BL_TR);
                        SplashActivity.GRADIENTDORIENTATION = GradientDrawable.Orientation.BL_TR;
                        break;

                    case 6:
                        gradient.setOrientation(GradientDrawable.Orientation.BR_TL);
                        SplashActivity.GRADIENTDORIENTATION = GradientDrawable.Orientation.BR_TL;
                        break;
                    case 7:
                        gradient.setOrientation(GradientDrawable.Orientation.TR_BL);
                        SplashActivity.GRADIENTDORIENTATION = GradientDrawable.Orientation.TR_BL;
                        break;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Picks the first gradient colour. OK stores it and recolours the live drawable; cancel
        // leaves everything unchanged.
        final View colorOneView = dialogPlus.getHolderView().findViewById(R.id.color_1);
        colorOneView.setBackgroundColor(SplashActivity.COLORORANGE);
        colorOneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(AxNeveshteh.this);
                dialog.setContentView(R.layout.layout_edit_color);
                dialog.setCancelable(true);
                dialog.show();


                final MoboColorPickerView colorPickerView = (MoboColorPickerView) dialog.findViewById(R.id.colorpickerview__color_picker_view);
                final ColorPanelView colorPanelViewNew = (ColorPanelView) dialog.findViewById(R.id.colorpickerview__color_panel_new);
                ColorPanelView colorPanelViewOld = (ColorPanelView) dialog.findViewById(R.id.colorpickerview__color_panel_old);

                // The old panel shows the current colour for comparison. The new panel follows the
                // picker.
                colorPanelViewOld.setColor(SplashActivity.COLORORANGE);
                colorPickerView.setOnColorChangedListener(new MoboColorPickerView.OnColorChangedListener() {
                    @Override
                    public void onColorChanged(int color) {
                        colorPanelViewNew.setColor(color);
                    }
                });


                Button ok = dialog.findViewById(R.id.fontColorOkButton);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SplashActivity.COLORORANGE = colorPanelViewNew.getColor();
                        colorOneView.setBackgroundColor(SplashActivity.COLORORANGE);
                        // setColors changes the drawable already used as the background, so the
                        // holder updates without setting its background again.
                        gradient.setColors(new int[]{SplashActivity.COLORORANGE, SplashActivity.COLORRED});
                        dialog.dismiss();
                    }
                });

                Button cancel = dialog.findViewById(R.id.fontColorCancelButton);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });

        // Same flow as the first colour, for the second gradient colour.
        final View colorTwoView = dialogPlus.getHolderView().findViewById(R.id.color_2);
        colorTwoView.setBackgroundColor(SplashActivity.COLORRED);
        colorTwoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(AxNeveshteh.this);
                dialog.setContentView(R.layout.layout_edit_color);
                dialog.setCancelable(true);
                dialog.show();


                final MoboColorPickerView colorPickerView = (MoboColorPickerView) dialog.findViewById(R.id.colorpickerview__color_picker_view);
                final ColorPanelView colorPanelViewNew = (ColorPanelView) dialog.findViewById(R.id.colorpickerview__color_panel_new);
                ColorPanelView colorPanelViewOld = (ColorPanelView) dialog.findViewById(R.id.colorpickerview__color_panel_old);

                colorPanelViewOld.setColor(SplashActivity.COLORRED);
                colorPickerView.setOnColorChangedListener(new MoboColorPickerView.OnColorChangedListener() {
                    @Override
                    public void onColorChanged(int color) {
                        colorPanelViewNew.setColor(color);
                    }
                });


                Button ok = dialog.findViewById(R.id.fontColorOkButton);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SplashActivity.COLORRED = colorPanelViewNew.getColor();
                        colorTwoView.setBackgroundColor(SplashActivity.COLORRED);
                        gradient.setColors(new int[]{SplashActivity.COLORORANGE, SplashActivity.COLORRED});
                        dialog.dismiss();
                    }
                });

                Button cancel = dialog.findViewById(R.id.fontColorCancelButton);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });


    }

    /**
     * Opens the alignment dialog. Each alignment button previews at once; save keeps the choice
     * and close reverts it.
     */
    @OnClick(R.id.just)
    public void onJustClicked() {

        // A visible save button is the sign that a background has been chosen, because every
        // background path shown here makes it visible.
        if (action_save.getVisibility() != View.VISIBLE) {
            Toast.makeText(this, getResources().getString(R.string.toast_error_first_bg), Toast.LENGTH_LONG).show();

        } else {

            if (tv_sticker == null) {
                Toast.makeText(this, getResources().getString(R.string.toast_erro_need_text), Toast.LENGTH_LONG).show();
            } else {


                // Not cancelable, so the dialog can only be left through save or close. Both leave
                // the sticker in a defined alignment.
                showDialogUnCancelable(R.layout.layout_edit_align, Utils.pxFromDp(this, 140));

                savedAlign = tv_sticker.getTextAlign();
                selectedAlign = tv_sticker.getTextAlign();


                ((ImageButton) dialogPlus.getHolderView().findViewById(R.id.saveAction)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The sticker is re-sized after the alignment change and then handed back
                        // to the canvas, so its bounds match the new layout before the redraw.
                        tv_sticker.setTextAlign(selectedAlign);
                        tv_sticker.resizeText();
                        canvasView.replace(tv_sticker);
                        canvasView.invalidate();

                        dialogPlus.dismiss();

                    }
                });

                ((ImageButton) dialogPlus.getHolderView().findViewById(R.id.closeEditDialog)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Undoes any previewed alignment.
                        tv_sticker.setTextAlign(savedAlign);
                        tv_sticker.resizeText();
                        canvasView.replace(tv_sticker);
                        canvasView.invalidate();


                        dialogPlus.dismiss();

                    }
                });

                ((ImageButton) dialogPlus.getHolderView().findViewById(R.id.rightAlignButton)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ALIGN_OPPOSITE follows the paragraph direction. It is right-aligned only
                        // for left-to-right text and left-aligned for right-to-left text.
                        tv_sticker.setTextAlign(Layout.Alignment.ALIGN_OPPOSITE);
                        tv_sticker.resizeText();
                        selectedAlign = Layout.Alignment.ALIGN_OPPOSITE;
                        canvasView.replace(tv_sticker);
                        canvasView.invalidate();
                    }
                });


                ((ImageButton) dialogPlus.getHolderView().findViewById(R.id.centerAlignButton)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        tv_sticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
                        tv_sticker.resizeText();
                        selectedAlign = Layout.Alignment.ALIGN_CENTER;
                        canvasView.replace(tv_sticker);
                        canvasView.invalidate();
                    }
                });

                ((ImageButton) dialogPlus.getHolderView().findViewById(R.id.leftAlignButton)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // ALIGN_NORMAL is left-aligned for left-to-right text and right-aligned
                        // for right-to-left text.
                        tv_sticker.setTextAlign(Layout.Alignment.ALIGN_NORMAL);
                        tv_sticker.resizeText();
                        selectedAlign = Layout.Alignment.ALIGN_NORMAL;
                        canvasView.replace(tv_sticker);
                        canvasView.invalidate();
                    }
                });


            }


        }

    }

    @OnClick(R.id.inbox)
    public void onInboxClicked() {
        startActivity(new Intent(this, MessageActivity.class));
    }

    @OnClick(R.id.lineCrop)
    public void onLineCropClicked() {
        // Set before the chooser opens.
        SplashActivity.trashDraw = true;
        EasyImage.openChooserWithGallery(this, getResources().getString(R.string.select_img_dialog_title), 10536);
    }

    @OnClick(R.id.logoOpacity)
    public void onLogoOpacity() {

        showDialogAtBottom(R.layout.layout_edit_logo, Utils.pxFromDp(this, 140));

        loadApps();

        dialogPlus.getHolderView().findViewById(R.id.lgButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EasyImage.openGallery(AxNeveshteh.this, 3418);
                // The panel is dismissed once the gallery has been asked to open, so it is not
                // left behind the picker.
                dialogPlus.dismiss();
            }
        });

    }

    /**
     * The colorize overlay and its palette are hidden together.
     */
    @OnClick(R.id.hideColorPlatte)
    public void onHideColorize() {
        colorizePhoto.setVisibility(View.GONE);
        colorPlatte.setVisibility(View.GONE);
    }

    @OnClick(R.id.movement)
    public void onMovement() {
        // The dialog must be shown first, because every handler below is looked up in its holder
        // view. selectedSticker is used without a null check, so a sticker must already be
        // selected.
        showDialogUnCancelable(R.layout.layout_edit_movement, Utils.pxFromDp(this, 140));
        float[] matrixValues = new float[9];
        selectedSticker.getMatrix().getValues(matrixValues);
        // The snapshot and the working copy are separate arrays from matrixValues. The save
        // handler refills matrixValues, and close must still restore the values taken when the
        // dialog opened.
        originalMatrixValues = new float[]{matrixValues[0], matrixValues[1], matrixValues[2],
                matrixValues[3], matrixValues[4], matrixValues[5],
                matrixValues[6], matrixValues[7], matrixValues[8]};
        editedMatrixValues = new float[]{matrixValues[0], matrixValues[1], matrixValues[2],
                matrixValues[3], matrixValues[4], matrixValues[5],
                matrixValues[6], matrixValues[7], matrixValues[8]};

        ((ImageButton) dialogPlus.getHolderView().findViewById(R.id.saveAction)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // matrixValues is the local array from the enclosing method, reused here as a
                // scratch buffer for the sticker's current 3x3 matrix.
                selectedSticker.getMatrix().getValues(matrixValues);
                editedMatrixValues = new float[]{matrixValues[0], matrixValues[1], matrixValues[2],
                        matrixValues[3], matrixValues[4], matrixValues[5],
                        matrixValues[6], matrixValues[7], matrixValues[8]};
                // The matrix is written back with the values just read from it, so the sticker's
                // position is saved as it stands.
                Matrix currentOptionsMatrix = selectedSticker.getMatrix();
                currentOptionsMatrix.setValues(editedMatrixValues);
                selectedSticker.getMatrix().set(currentOptionsMatrix);
                // The undo button is drawn at full alpha when canvasView.undoVar() returns true
                // and at half alpha otherwise.
                if (canvasView.undoVar()) {
                    undoBtn.setAlpha((float) 1.0);
                } else {
                    undoBtn.setAlpha((float) 0.5);
                }
                canvasView.invalidate();
                dialogPlus.dismiss();
            }
        });
        ((ImageButton) dialogPlus.getHolderView().findViewById(R.id.closeEditDialog)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close puts back the matrix captured when the dialog opened, which drops every
                // step made with the move buttons.
                Matrix currentOptionsMatrix = selectedSticker.getMatrix();
                currentOptionsMatrix.setValues(originalMatrixValues);
                selectedSticker.getMatrix().set(currentOptionsMatrix);
                canvasView.invalidate();
                dialogPlus.dismiss();
            }
        });

        // The step runs each time RepeatListener invokes the wrapped click handler.
        dialogPlus.getHolderView().findViewById(R.id.movedown).setOnTouchListener(new RepeatListener(0, 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each step calls postTranslate with the bound's left and top, with
                // movementSensivity added to top only. With left 10, top 20 and sensitivity 1, the
                // matrix gets postTranslate(10, 21), not (0, 1).
                float tx = selectedSticker.getBound().left;
                float ty = selectedSticker.getBound().top + movementSensivity;
                Matrix currentOptionsMatrix = selectedSticker.getMatrix();
                currentOptionsMatrix.postTranslate(tx, ty);
                selectedSticker.getMatrix().set(currentOptionsMatrix);
                canvasView.invalidate();
            }
        }));

        dialogPlus.getHolderView().findViewById(R.id.moveup).setOnTouchListener(new RepeatListener(0, 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                float tx = selectedSticker.getBound().left;
                float ty = selectedSticker.getBound().top - movementSensivity;
                Matrix currentOptionsMatrix = selectedSticker.getMatrix();
                currentOptionsMatrix.postTranslate(tx, ty);
                selectedSticker.getMatrix().set(currentOptionsMatrix);
                canvasView.invalidate();
            }
        }));

        dialogPlus.getHolderView().findViewById(R.id.moveleft).setOnTouchListener(new RepeatListener(0, 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                float tx = selectedSticker.getBound().left - movementSensivity;
                float ty = selectedSticker.getBound().top;
                Matrix currentOptionsMatrix = selectedSticker.getMatrix();
                currentOptionsMatrix.postTranslate(tx, ty);
                selectedSticker.getMatrix().set(currentOptionsMatrix);
                canvasView.invalidate();
            }
        }));

        dialogPlus.getHolderView().findViewById(R.id.moveright).setOnTouchListener(new RepeatListener(0, 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                float tx = selectedSticker.getBound().left + movementSensivity;
                float ty = selectedSticker.getBound().top;
                Matrix currentOptionsMatrix = selectedSticker.getMatrix();
                currentOptionsMatrix.postTranslate(tx, ty);
                selectedSticker.getMatrix().set(currentOptionsMatrix);
                canvasView.invalidate();
            }
        }));

    }

    @OnClick(R.id.objectbox)
    public void onObjectBox() {
        // A 45 degree rotation of the button marks the closed state. Closing hides both
        // containers, but reopening shows the tools container only when objecttoolsbox is set.
        if (objectbox) {
            drawablesticker_floatbar_btn.setRotation(45);
            toolsObjectContainer.setVisibility(View.GONE);
            drawablesticker_floatbar.setVisibility(View.GONE);
            objectbox = false;
        } else {
            drawablesticker_floatbar_btn.setRotation(0);
            drawablesticker_floatbar.setVisibility(View.VISIBLE);
            if (objecttoolsbox) {
                toolsObjectContainer.setVisibility(View.VISIBLE);
            }
            objectbox = true;
        }
    }

    @OnClick(R.id.objectColor)
    public void onObjectColor() {
        showDialogUnCancelable(R.layout.layout_edit_color, Utils.pxFromDp(this, 140));
        // If the sticker is neither type, stickerColor keeps whatever value it held from an
        // earlier dialog.
        if (selectedSticker instanceof DrawableSticker) {
            stickerColor = ((DrawableSticker) selectedSticker).getDrawColor();
        }
        if (selectedSticker instanceof ShapeSticker) {
            stickerColor = ((ShapeSticker) selectedSticker).getShapeColor();
        }
        final View holderView = dialogPlus.getHolderView();
        final MoboColorPickerView colorpickerview__color_picker_view = (MoboColorPickerView) holderView.findViewById(R.id.colorpickerview__color_picker_view);
        final ColorPanelView colorpickerview__color_panel_new = (ColorPanelView) holderView.findViewById(R.id.colorpickerview__color_panel_new);
        final ColorPanelView colorpickerview__color_panel_old = (ColorPanelView) holderView.findViewById(R.id.colorpickerview__color_panel_old);


        colorpickerview__color_panel_old.setColor(stickerColor);
        // The alpha slider is hidden; opacity is edited through the separate opacity dialog.
        colorpickerview__color_picker_view.setAlphaSliderVisible(false);
        if (selectedSticker instanceof DrawableSticker) {
            int color = ((DrawableSticker) selectedSticker).getDrawColor();
            // A transparent draw color starts the picker at opaque red (ARGB 0xffff0000). The
            // new-color panel is set to match so it agrees with the picker.
            if (color == Color.TRANSPARENT) {
                color = 0xffff0000;
                colorpickerview__color_panel_new.setColor(0xffff0000);
            }
            colorpickerview__color_picker_view.setColor(color);
        }
        if (selectedSticker instanceof ShapeSticker) {
            colorpickerview__color_picker_view.setColor(stickerColor);
        }
        colorpickerview__color_picker_view.setOnColorChangedListener(new MoboColorPickerView.OnColorChangedListener() {
            @Override
            public void onColorChanged(int newColor) {
                colorpickerview__color_panel_new.setColor(newColor);
                // Shape stickers are recolored live while the picker moves. Drawable stickers get
                // the new color only when OK is pressed.
                if (selectedSticker instanceof ShapeSticker) {
                    ((ShapeSticker) selectedSticker).setShapeColor(colorpickerview__color_panel_new.getColor());
                    canvasView.invalidate();
                }
            }
        });
        Button fontColorOkButton = (Button) holderView.findViewById(R.id.fontColorOkButton);
        fontColorOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedSticker instanceof DrawableSticker) {
                    ((DrawableSticker) selectedSticker).seDrawColor(colorpickerview__color_panel_new.getColor());
                    canvasView.invalidate();
                }
                if (selectedSticker instanceof ShapeSticker) {
                    ((ShapeSticker) selectedSticker).setShapeColor(colorpickerview__color_panel_new.getColor());
                    canvasView.invalidate();
                }
                dialogPlus.dismiss();
            }
        });
        Button fontColorCancelButton = (Button) holderView.findViewById(R.id.fontColorCancelButton);
        fontColorCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedSticker instanceof DrawableSticker) {
                    // A transparent color at dialog open is restored through setResetDrawColor
                    // rather than by writing the transparent value back.
                    if (stickerColor == Color.TRANSPARENT) {
                        ((DrawableSticker) selectedSticker).setResetDrawColor();
                        canvasView.invalidate();
                    } else {
                        ((DrawableSticker) selectedSticker).seDrawColor(colorpickerview__color_panel_old.getColor());
                        canvasView.invalidate();
                    }
                }
                // A shape was recoloured live, so it gets back the colour it had at open.
                if (selectedSticker instanceof ShapeSticker) {
                    ((ShapeSticker) selectedSticker).setShapeColor(colorpickerview__color_panel_old.getColor());
                    canvasView.invalidate();
                }
                dialogPlus.dismiss();
            }
        });
    }

    @OnClick(R.id.objectColorize)
    public void onObjectColorize() {
        // The palette starts at the sticker's current color and is then replaced by sampled pixel
        // colors.
        if (selectedSticker instanceof ShapeSticker) {
            colorPlatte.setBackgroundColor(((ShapeSticker) selectedSticker).getShapeColor());
        } else if (selectedSticker instanceof DrawableSticker) {
            colorPlatte.setBackgroundColor(((DrawableSticker) selectedSticker).getDrawColor());
        }
        getImageAndOverlays();
        colorizePhoto.setVisibility(View.VISIBLE);
        colorPlatte.setVisibility(View.VISIBLE);
        // Clears any earlier click handler so taps on the palette do nothing while colorizing.
        colorPlatte.setOnClickListener(null);
        colorizePhoto.setCustomObjectListener(new TouchView.MyCustomObjectListener() {
            @Override
            public void onDataLoaded(int pixelColor) {
                // Every sampled pixel updates both the palette swatch and backgroundColor.
                colorPlatte.setBackgroundColor(pixelColor);
                backgroundColor = pixelColor;
            }

            @Override
            public void onObjectReady(boolean title) {
                // colorizeOption is only ever shown here, never hidden.
                if (title) {
                    colorizeOption.setVisibility(View.VISIBLE);
                }
            }

        });
    }

    @OnClick(R.id.objectMovement)
    public void onObjectMovement() {
        // Same flow as onMovement, reached from the objectMovement button. It shares the same
        // snapshot fields.
        showDialogUnCancelable(R.layout.layout_edit_movement, Utils.pxFromDp(this, 140));
        float[] matrixValues = new float[9];
        selectedSticker.getMatrix().getValues(matrixValues);
        originalMatrixValues = new float[]{matrixValues[0], matrixValues[1], matrixValues[2],
                matrixValues[3], matrixValues[4], matrixValues[5],
                matrixValues[6], matrixValues[7], matrixValues[8]};
        editedMatrixValues = new float[]{matrixValues[0], matrixValues[1], matrixValues[2],
                matrixValues[3], matrixValues[4], matrixValues[5],
                matrixValues[6], matrixValues[7], matrixValues[8]};

        ((ImageButton) dialogPlus.getHolderView().findViewById(R.id.saveAction)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedSticker.getMatrix().getValues(matrixValues);
                editedMatrixValues = new float[]{matrixValues[0], matrixValues[1], matrixValues[2],
                        matrixValues[3], matrixValues[4], matrixValues[5],
                        matrixValues[6], matrixValues[7], matrixValues[8]};
                Matrix currentOptionsMatrix = selectedSticker.getMatrix();
                currentOptionsMatrix.setValues(editedMatrixValues);
                selectedSticker.getMatrix().set(currentOptionsMatrix);
                if (canvasView.undoVar()) {
                    undoBtn.setAlpha((float) 1.0);
                } else {
                    undoBtn.setAlpha((float) 0.5);
                }
                canvasView.invalidate();
                dialogPlus.dismiss();
            }
        });
        ((ImageButton) dialogPlus.getHolderView().findViewById(R.id.closeEditDialog)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Matrix currentOptionsMatrix = selectedSticker.getMatrix();
                currentOptionsMatrix.setValues(originalMatrixValues);
                selectedSticker.getMatrix().set(currentOptionsMatrix);
                canvasView.invalidate();
                dialogPlus.dismiss();
            }
        });

        dialogPlus.getHolderView().findViewById(R.id.movedown).setOnTouchListener(new RepeatListener(0, 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                float tx = selectedSticker.getBound().left;
                float ty = selectedSticker.getBound().top + movementSensivity;
                Matrix currentOptionsMatrix = selectedSticker.getMatrix();
                currentOptionsMatrix.postTranslate(tx, ty);
                selectedSticker.getMatrix().set(currentOptionsMatrix);
                canvasView.invalidate();
            }
        }));

        dialogPlus.getHolderView().findViewById(R.id.moveup).setOnTouchListener(new RepeatListener(0, 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                float tx = selectedSticker.getBound().left;
                float ty = selectedSticker.getBound().top - movementSensivity;
                Matrix currentOptionsMatrix = selectedSticker.getMatrix();
                currentOptionsMatrix.postTranslate(tx, ty);
                selectedSticker.getMatrix().set(currentOptionsMatrix);
                canvasView.invalidate();
            }
        }));

        dialogPlus.getHolderView().findViewById(R.id.moveleft).setOnTouchListener(new RepeatListener(0, 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                float tx = selectedSticker.getBound().left - movementSensivity;
                float ty = selectedSticker.getBound().top;
                Matrix currentOptionsMatrix = selectedSticker.getMatrix();
                currentOptionsMatrix.postTranslate(tx, ty);
                selectedSticker.getMatrix().set(currentOptionsMatrix);
                canvasView.invalidate();
            }
        }));

        dialogPlus.getHolderView().findViewById(R.id.moveright).setOnTouchListener(new RepeatListener(0, 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                float tx = selectedSticker.getBound().left + movementSensivity;
                float ty = selectedSticker.getBound().top;
                Matrix currentOptionsMatrix = selectedSticker.getMatrix();
                currentOptionsMatrix.postTranslate(tx, ty);
                selectedSticker.getMatrix().set(currentOptionsMatrix);
                canvasView.invalidate();
            }
        }));
    }

    @OnClick(R.id.objectOpacity)
    public void onObjectOpacity() {
        showDialogUnCancelable(R.layout.layout_edit_opacity, Utils.pxFromDp(this, 140));

        if (selectedSticker instanceof DrawableSticker) {
            // Both values start from the sticker's current opacity, so saving without moving the
            // SeekBar leaves the opacity as it was.
            originalOpacity = ((DrawableSticker) selectedSticker).getDrawOpacity();
            editedOpacity = ((DrawableSticker) selectedSticker).getDrawOpacity();
        }
        if (selectedSticker instanceof ShapeSticker) {
            originalOpacity = ((ShapeSticker) selectedSticker).getShapeOpacity();
            editedOpacity = ((ShapeSticker) selectedSticker).getShapeOpacity();
        }
        ((ImageButton) dialogPlus.getHolderView().findViewById(R.id.saveAction)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The SeekBar has already applied editedOpacity live, so saving writes the last
                // value it set.
                if (selectedSticker instanceof DrawableSticker) {
                    ((DrawableSticker) selectedSticker).seDrawOpacity(editedOpacity);
                    canvasView.invalidate();
                }
                if (selectedSticker instanceof ShapeSticker) {
                    ((ShapeSticker) selectedSticker).setShapeOpacity(editedOpacity);
                    canvasView.invalidate();
                }
                dialogPlus.dismiss();
            }
        });
        ((ImageButton) dialogPlus.getHolderView().findViewById(R.id.closeEditDialog)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close restores the opacity read when the dialog opened, undoing the live changes
                // made by the SeekBar.
                if (selectedSticker instanceof DrawableSticker) {
                    ((DrawableSticker) selectedSticker).seDrawOpacity(originalOpacity);
                    canvasView.invalidate();
                }
                if (selectedSticker instanceof ShapeSticker) {
                    ((ShapeSticker) selectedSticker).setShapeOpacity(originalOpacity);
                    canvasView.invalidate();
                }
                dialogPlus.dismiss();
            }
        });
        TextView dialogTitle = (TextView) dialogPlus.findViewById(R.id.dialogtitle);
        dialogTitle.setText(R.string.shapeopacity);
        SeekBar seekpaint = (SeekBar) dialogPlus.getHolderView().findViewById(R.id.seekBar);
        final TextView pickerValue = (TextView) dialogPlus.getHolderView().findViewById(R.id.counter);
        if (selectedSticker instanceof DrawableSticker) {
            pickerValue.setText("" + ((DrawableSticker) selectedSticker).getDrawOpacity());
            // The SeekBar runs inverted against opacity: progress is 255 minus opacity. An opacity
            // of 200 gives progress 55, and opacity 255 gives progress 0.
            seekpaint.setProgress(255 - ((DrawableSticker) selectedSticker).getDrawOpacity());
        }
        if (selectedSticker instanceof ShapeSticker) {
            pickerValue.setText("" + ((ShapeSticker) selectedSticker).getShapeOpacity());
            seekpaint.setProgress(255 - ((ShapeSticker) selectedSticker).getShapeOpacity());
        }
        seekpaint.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progressvalue, boolean fromUser) {

                if (selectedSticker instanceof DrawableSticker) {
                    ((DrawableSticker) selectedSticker).seDrawOpacity(255 - progressvalue);
                    editedOpacity = 255 - progressvalue;
                    canvasView.invalidate();
                }

                if (selectedSticker instanceof ShapeSticker) {
                    ((ShapeSticker) selectedSticker).setShapeOpacity(255 - progressvalue);
                    editedOpacity = 255 - progressvalue;
                    canvasView.invalidate();
                }
                // The counter shows the opacity value, not the raw SeekBar progress.
                pickerValue.setText("" + (255 - progressvalue));
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {}
        });
    }

    @OnClick(R.id.opacity)
    public void onOpacity() {

        // A visible save icon is taken as the sign that a background has been chosen. Until then,
        // opacity editing is refused with a toast.
        if (action_save.getVisibility() == View.VISIBLE) {
            if (tv_sticker == null) {
                Toast.makeText(this, getResources().getString(R.string.toast_erro_need_text), Toast.LENGTH_LONG).show();
            } else {
                showDialogUnCancelable(R.layout.layout_edit_opacity, Utils.pxFromDp(this, 140));
                // Snapshot taken before any change, so the close button can restore the opacity
                // the sticker had when the dialog opened.
                savedOpacity = tv_sticker.getTextOpacity();
                editedOpacity2 = tv_sticker.getTextOpacity();
                ((ImageButton) dialogPlus.getHolderView().findViewById(R.id.saveAction)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // Commits the last slider value. The sticker already shows it from the
                        // live preview, but saving sets it again and resizes.
                        tv_sticker.setTextOpacity(editedOpacity2);
                        tv_sticker.resizeText();
                        canvasView.replace(tv_sticker);
                        canvasView.invalidate();
                        dialogPlus.dismiss();

                    }
                });
                ((ImageButton) dialogPlus.getHolderView().findViewById(R.id.closeEditDialog)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rolls back the live preview made by the slider.
                        tv_sticker.setTextOpacity(savedOpacity);
                        tv_sticker.resizeText();
                        canvasView.replace(tv_sticker);
                        canvasView.invalidate();

                        dialogPlus.dismiss();

                    }
                });
                SeekBar seekBar = (SeekBar) dialogPlus.getHolderView().findViewById(R.id.seekBar);
                final TextView counterView = (TextView) dialogPlus.getHolderView().findViewById(R.id.counter);
                // the seek bar shows transparency, so it runs opposite to the opacity
                counterView.setText("" + (255 - tv_sticker.getTextOpacity()));
                seekBar.setProgress(255 - tv_sticker.getTextOpacity());
                seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Live preview: the sticker is changed on every slider move, not only on
                        // save. Opacity runs 0 to 255, so progress 55 gives opacity 200.
                        tv_sticker.setTextOpacity(255 - progress);
                        // Kept apart from the sticker so save can apply the value even though the
                        // preview has already changed it.
                        editedOpacity2 = 255 - progress;
                        canvasView.replace(tv_sticker);
                        counterView.setText("" + (255 - progress));

                        canvasView.invalidate();
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });

            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.toast_error_first_bg), Toast.LENGTH_LONG).show();

        }
    }

    @OnClick(R.id.persinaFont)
    public
    void onPersinaFontClicked() {


        showDialogUnCancelable(R.layout.layout_edit_font, Utils.pxFromDp(this, 140));
        final HorizontalListView fontListView = (HorizontalListView) dialogPlus.getHolderView().findViewById(R.id.font_list);
        // Record every font field before the lists can change the sticker. Close writes these
        // back, undoing any live pick.
        originalTypeface = tv_sticker.getTypeface();
        originalMyFontItem = tv_sticker.getMyTypefaceItem();
        originalFaFontItem = tv_sticker.getFaTypefaceItem();
        originalEnFontItem = tv_sticker.getEnTypefaceItem();
        // Starts equal to the original, so saving without a pick leaves the font unchanged.
        chosenTypeface = tv_sticker.getTypeface();
        chosenFaTypefaceItem = tv_sticker.getFaTypefaceItem();
        chosenEnTypefaceItem = tv_sticker.getEnTypefaceItem();
        editedMyFontItem = tv_sticker.getMyTypefaceItem();
        // The name is captured only when the sticker has one. Close restores it only in that case.
        if (tv_sticker.getTypefaceName() != null)
            originalTypefaceName = tv_sticker.getTypefaceName();


        ((ImageButton) dialogPlus.getHolderView().findViewById(R.id.saveAction)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Typeface type = null;
                try {
                    type = chosenTypeface;
                } catch (Exception e) {
                    try {
                        type = chosenTypeface;
                    } catch (Exception e1) {
                    }
                }
                Log.d("FFL", String.valueOf(type));
                // A font picked from a list is identified by typeface and item index, so any
                // stored name is cleared.
                tv_sticker.setTypefaceName(null);
                tv_sticker.setTypeface(type);

                // After a pick, only one of the three item indices is 0 or more and the other two
                // are -1. This tells which list the font came from.
                tv_sticker.setMyTypefaceItem(editedMyFontItem);
                tv_sticker.setFaTypefaceItem(chosenFaTypefaceItem);
                tv_sticker.setEnTypefaceItem(chosenEnTypefaceItem);
                tv_sticker.resizeText();
                canvasView.replace(tv_sticker);
                canvasView.invalidate();
                dialogPlus.dismiss();

            }
        });
        ((ImageButton) dialogPlus.getHolderView().findViewById(R.id.closeEditDialog)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Typeface type = null;
                try {
                    type = originalTypeface;
                } catch (Exception e) {
                    try {
                        type = originalTypeface;
                    } catch (Exception e1) {
                    }
                }
                // Restored before the typeface and indices, matching the order they were read.
                if (originalTypefaceName != null) {
                    tv_sticker.setTypefaceName(originalTypefaceName);

                }
                tv_sticker.setTypeface(type);

                tv_sticker.setMyTypefaceItem(originalMyFontItem);
                tv_sticker.setFaTypefaceItem(originalFaFontItem);
                tv_sticker.setEnTypefaceItem(originalEnFontItem);
                tv_sticker.resizeText();
                canvasView.replace(tv_sticker);
                canvasView.invalidate();
                dialogPlus.dismiss();
            }
        });
        //font part
        int n = StringHolder.mSelectedFAItem * Utils.pxFromDp(this, 110) - (windowWidth / 2 - Utils.pxFromDp(this, 110) / 2);


        final Button faButton = (Button) dialogPlus.getHolderView().findViewById(R.id.fa);
        final Button enButton = (Button) dialogPlus.getHolderView().findViewById(R.id.en);
        final Button mineButton = (Button) dialogPlus.getHolderView().findViewById(R.id.mine);

        // The Persian tab starts highlighted to match the Persian list set as the initial adapter.
        faButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        enButton.setBackgroundColor(getResources().getColor(R.color.main_color));
        mineButton.setBackgroundColor(getResources().getColor(R.color.main_color));

        faButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                faButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                enButton.setBackgroundColor(getResources().getColor(R.color.main_color));
                mineButton.setBackgroundColor(getResources().getColor(R.color.main_color));

                // Each tab swaps both the adapter and the item listener, because a position only
                // means something within its own list.
                fontListView.setAdapter(persianFontAdapter);
                fontListView.invalidate();
                fontListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The Persian and English lists load from bundled assets, and the "mine"
                        // list loads from files in external storage.
                        Typeface persianFontType = Typeface.createFromAsset(getAssets(),
                                persianFontAdapter.fontList.get(position));


                        tv_sticker.setTypeface(persianFontType);

                        tv_sticker.setFaTypefaceItem(position);

                        // Clears the indices of the other lists so only the Persian index stays
                        // set.
                        tv_sticker.setEnTypefaceItem(-1);
                        tv_sticker.setMyTypefaceItem(-1);
                        chosenTypeface = persianFontType;
                        chosenFaTypefaceItem = position;
                        chosenEnTypefaceItem = -1;
                        editedMyFontItem = -1;
                        tv_sticker.setTypefaceName(null);


                        tv_sticker.resizeText();
                        canvasView.invalidate();


                    }
                });


            }
        });
        enButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                faButton.setBackgroundColor(getResources().getColor(R.color.main_color));
                mineButton.setBackgroundColor(getResources().getColor(R.color.main_color));

                fontListView.setAdapter(englishFontAdapter);
                fontListView.invalidate();
                fontListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Typeface persianFontType = Typeface.createFromAsset(getAssets(),
                                englishFontAdapter.fontList.get(position));

                        tv_sticker.setTypeface(persianFontType);
                        tv_sticker.setEnTypefaceItem(position);
                        tv_sticker.setFaTypefaceItem(-1);
                        tv_sticker.setMyTypefaceItem(-1);
                        chosenTypeface = persianFontType;
                        chosenFaTypefaceItem = -1;
                        chosenEnTypefaceItem = position;
                        editedMyFontItem = -1;
                        tv_sticker.setTypefaceName(null);


                        tv_sticker.resizeText();
                        canvasView.invalidate();


                    }
                });


            }
        });
        mineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mineButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                faButton.setBackgroundColor(getResources().getColor(R.color.main_color));
                enButton.setBackgroundColor(getResources().getColor(R.color.main_color));

                fontListView.setAdapter(myFontAdapter);
                fontListView.invalidate();
                fontListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Typeface persianFontType = null;
                        try {
                            // Builds the path from external storage, the app directory and
                            // "/fonts/" plus the file name listed by the adapter. If loading
                            // throws, the exception is swallowed and the typeface stays null.
                            persianFontType = Typeface.createFromFile(Environment.getExternalStorageDirectory()
                                    + TypoGraphy.APPDIRECTORY + "/fonts/" +
                                    myFontAdapter.fontList.get(position));

                        } catch (Exception e) {

                        }


                        // Applied even when loading failed above, so the sticker may get a null
                        // typeface.
                        tv_sticker.setTypeface(persianFontType);
                        tv_sticker.setMyTypefaceItem(position);
                        tv_sticker.setEnTypefaceItem(-1);
                        tv_sticker.setFaTypefaceItem(-1);
                        chosenTypeface = persianFontType;
                        chosenFaTypefaceItem = -1;
                        chosenEnTypefaceItem = -1;
                        editedMyFontItem = position;
                        tv_sticker.setTypefaceName(null);


                        tv_sticker.resizeText();
                        canvasView.invalidate();


                    }
                });


            }
        });
        // Initial state matches the Persian tab. This listener does the same as the one set by
        // faButton.
        fontListView.setAdapter(persianFontAdapter);
        fontListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Typeface persianFontType = Typeface.createFromAsset(getAssets(),
                        persianFontAdapter.fontList.get(position));


                tv_sticker.setTypeface(persianFontType);

                tv_sticker.setFaTypefaceItem(position);

                tv_sticker.setEnTypefaceItem(-1);
                tv_sticker.setMyTypefaceItem(-1);
                chosenTypeface = persianFontType;
                chosenFaTypefaceItem = position;
                chosenEnTypefaceItem = -1;
                editedMyFontItem = -1;
                int k = Utils.pxFromDp(AxNeveshteh.this, 110) * position - (windowWidth / 2 - Utils.pxFromDp(AxNeveshteh.this, 110) / 2);
                tv_sticker.setTypefaceName(null);


                tv_sticker.resizeText();
                canvasView.invalidate();


            }
        });


        //end font part

    }

    @OnClick(R.id.action_colorChange)
    public void onSelectColorize() {
        // Closes both the colorize view and the palette before the colour is applied.
        colorizePhoto.setVisibility(View.GONE);
        colorPlatte.setVisibility(View.GONE);
        // The colour goes to whichever sticker type is selected. Text stickers also get
        // setGradientStatus called before the colour is set, then are resized.
        if (selectedSticker instanceof TextSticker) {
            tv_sticker.setGradientStatus();
            tv_sticker.setTextColor(backgroundColor);
            tv_sticker.resizeText();
        } else if (selectedSticker instanceof ShapeSticker) {
            ((ShapeSticker) selectedSticker).setShapeColor(backgroundColor);
        } else if (selectedSticker instanceof DrawableSticker) {
            ((DrawableSticker) selectedSticker).seDrawColor(backgroundColor);
        }
        // Redraws in every case, even when no sticker is selected and nothing changed.
        canvasView.invalidate();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPmRecived(PmEvent event) {


    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        // Request code 102 comes from onSaveProject. A grant here does not resume the save, so the
        // user has to tap storage again.
        switch (requestCode) {
            case 102:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //permission granted!
                }
                break;
            case 103:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //permission granted!
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Delayed by 100 ms so the tab views have positions before the indicator line is moved
        // under them.
        new Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        // The visible option panel decides the tab: 1 for background, 3 for
                        // objects, and 0 (text) otherwise.
                        if (bg_option.getVisibility() == View.VISIBLE) {
                            changeTabs(1);
                            line1.animate().setInterpolator(new DecelerateInterpolator()).x(backgroundTab.getX());
                        } else if (object_option.getVisibility() == View.VISIBLE) {
                            changeTabs(3);
                            line1.animate().setInterpolator(new DecelerateInterpolator()).x(objectSTab.getX());
                        } else {
                            changeTabs(0);
                            line1.animate().setInterpolator(new DecelerateInterpolator()).x(textTab.getX());
                        }
                    }
                },
                100);

    }

    @OnClick(R.id.done)
    public void onSaveEraserEditAction() {
        onBackEditEraser();

    }

    @OnClick(R.id.storage)
    public void onSaveProject() {
        //check permission is have or not
        if (!checkPermissionn(1)) {
            Toast.makeText(this, "در صورت ندادن دسترسی امکان ذخیره کردن تصاویر وجود ندارد", Toast.LENGTH_LONG).show();
            //permission issue
            String permissionX = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            ActivityCompat.requestPermissions(this, new String[]{permissionX}, 102);

            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.saveproject)
                .setMessage(R.string.howtosave)
                .setCancelable(true)
                .setPositiveButton(R.string.saveasphoto,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The positive button saves as a photo, so the first flag is set.
                                saveProceed(true, false);
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton(R.string.saveproject, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The negative button saves as a project, so the second flag is set.
                        saveProceed(false, true);
                        dialog.dismiss();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Runs on a background thread because both Glide get() calls below block until the image is
     * loaded, which must not happen on the main thread. A sticker selection is reposted as a
     * StickerEvent and a text selection as a TextEvent; anything else is cropped.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)

    public void onSelectEvent(final SelectEvent event) {
        try {
            if (event.isSticker) {
                Log.d("Select ", event.url);

                StickerEvent stEvent = new StickerEvent();
                // Blocks until the bitmap is decoded at 500x500. The bitmap then travels in the
                // event to onStickerSelected, which runs on the main thread.
                stEvent.img = Glide.with(this)
                        .load(event.url)
                        .asBitmap()
                        .into(500, 500)
                        .get();
                EventBus.getDefault().post(stEvent);
            } else if (event.isText) {
                Log.d("Select ", event.txt);
                TextEvent textEvent = new TextEvent();
                textEvent.txt = event.txt;
                EventBus.getDefault().post(textEvent);
            } else {
                Log.d("BBBB", "injast");
                // Only the download is requested here, with a 2000x2000 size hint. The file is
                // awaited further down by future.get().
                FutureTarget<File> future = Glide.with(this)
                        .load(event.url)
                        .downloadOnly(2000, 2000);
                // These static flags are cleared before the crop starts, so values left by an
                // earlier scissor, blend or add-photo flow do not carry into this crop.
                SplashActivity.scissorCrop = false;
                AxNeveshteh.blendPhoto = false;
                AxNeveshteh.addphoto = false;
                UCrop.Options options = new UCrop.Options();
                options.setFreeStyleCropEnabled(false);
                // Defaults to 2. cropMode 0 keeps 2, mode 1 and unknown modes give 0, and mode 2
                // gives 4. Every outcome stays within 0..4, the positions of the five ratios
                // passed below.
                int minRatio = 2;
                switch (SplashActivity.cropMode) {
                    case 0:
                        options.setFreeStyleCropEnabled(false);
                        break;
                    case 1:
                        minRatio = 0;
                        break;
                    case 2:
                        minRatio = 4;
                        break;
                    default:
                        minRatio = 0;
                        break;
                }

                options.setToolbarColor(getApplicationContext().getResources().getColor(R.color.colorPrimary));
                options.setStatusBarColor(getApplicationContext().getResources().getColor(R.color.colorAccent));
                options.setToolbarWidgetColor(getApplicationContext().getResources().getColor(R.color.colorAccent));
                options.setAllowedGestures(1, 2, 1);
                options.setAspectRatioOptions(minRatio,
                        new AspectRatio(getString(R.string.square), 1, 1),
                        new AspectRatio(getString(R.string.mainsize), 0, 0),
                        new AspectRatio(getString(R.string.ucrop_original_label), SplashActivity.cropRatioX, SplashActivity.cropRatioY),
                        new AspectRatio("3×2", 3, 2),
                        new AspectRatio(getString(R.string.cats_story), 9, 16));

                // future.get() blocks here until the download finishes. The crop output always
                // goes to the same cache file, so each crop overwrites the previous one.
                UCrop.of(Uri.fromFile(future.get()), Uri.fromFile(new File(getCacheDir(), "SampleCropImage.png")))

                        .withOptions(options)
                        .start(AxNeveshteh.this);
                saveValues();
                // An ad is shown only when one is already loaded, and showing it resets the click
                // counter. Otherwise a load is requested, so a later call can show it.
                if (SplashActivity.showAds) {
                    if (mInterstitialAd.isLoaded()) {
                        SplashActivity.clickForShowAds = 0;
                        mInterstitialAd.show();
                    } else {
                        AdRequest adRequest = new AdRequest.Builder().build();
                        mInterstitialAd.loadAd(adRequest);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The shadow panel needs two things: a background must be set, signalled by a visible save
     * button, and a text sticker must exist. Each missing condition gets its own toast.
     */
    @OnClick(R.id.addShadow)
    public void onShadowClicked() {
        if (action_save.getVisibility() == View.VISIBLE) {
            if (tv_sticker == null) {
                Toast.makeText(AxNeveshteh.this, getResources().getString(R.string.toast_erro_need_text), Toast.LENGTH_LONG).show();
            } else {
                showShadowMainPanel();
            }
        } else {
            Toast.makeText(AxNeveshteh.this, getResources().getString(R.string.toast_error_first_bg), Toast.LENGTH_LONG).show();
        }
    }

    @OnClick(R.id.addShape)
    public void onShapeAdd() {
        showDialogAtBottom(R.layout.layout_add_shape, Utils.pxFromDp(this, 140));

        ImageView square = dialogPlus.getHolderView().findViewById(R.id.square_shape);
        ImageView circle = dialogPlus.getHolderView().findViewById(R.id.circle_shape);
        ImageView star = dialogPlus.getHolderView().findViewById(R.id.star_shape);
        ImageView flower = dialogPlus.getHolderView().findViewById(R.id.flower_shape);


        // The four handlers differ only in the mode passed to ShapeSticker: square 1, circle 0,
        // star 2, flower 3. Each new shape becomes selectedSticker, so modifyShape edits it
        // straight away.
        square.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShapeSticker shapeSticker = new ShapeSticker(AxNeveshteh.this, 1);
                canvasView.addSticker(shapeSticker);
                selectedSticker = shapeSticker;
                showStickerTools(false);
                showShapeStickerTools(true);
                showSizeTools(true);
                canvasView.invalidate();
                dialogPlus.dismiss();
            }
        });

        circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShapeSticker shapeSticker = new ShapeSticker(AxNeveshteh.this, 0);
                canvasView.addSticker(shapeSticker);
                selectedSticker = shapeSticker;
                showStickerTools(false);
                showShapeStickerTools(true);
                showSizeTools(true);
                canvasView.invalidate();
                dialogPlus.dismiss();
            }
        });

        star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShapeSticker shapeSticker = new ShapeSticker(AxNeveshteh.this, 2);
                canvasView.addSticker(shapeSticker);
                selectedSticker = shapeSticker;
                showStickerTools(false);
                showShapeStickerTools(true);
                showSizeTools(true);
                canvasView.invalidate();

                dialogPlus.dismiss();
            }
        });

        flower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShapeSticker shapeSticker = new ShapeSticker(AxNeveshteh.this, 3);
                canvasView.addSticker(shapeSticker);
                selectedSticker = shapeSticker;
                showStickerTools(false);
                showShapeStickerTools(true);
                showSizeTools(true);
                canvasView.invalidate();
                dialogPlus.dismiss();
            }
        });
    }

    @OnClick(R.id.modifyShape)
    public void onShapeOption() {
        // The dialog opens for any selection, but its controls are wired only when the selection
        // is a ShapeSticker.
        showDialogUnCancelable(R.layout.layout_edit_shape, Utils.pxFromDp(this, 270));
        if (selectedSticker instanceof ShapeSticker) {
            final ShapeSticker shape = (ShapeSticker) selectedSticker;
            // keep the current values so the cancel button can restore them
            shapeColorSaved = shape.getShapeColor();
            shapeColorOriginal = shape.getShapeColor();

            shapeRadiusSaved = shape.getShapeRadius();
            shapeRadiusOriginal = shape.getShapeRadius();

            shapeStrokeWidthSaved = shape.getShapeStrokeWidth();
            shapeStrokeWidthOriginal = shape.getShapeStrokeWidth();

            shapeStrokeColorSaved = shape.getShapeStrokeColor();
            shapeStrokeColorOriginal = shape.getShapeStrokeColor();

            shapeOpacitySaved = shape.getShapeOpacity();
            shapeOpacityOriginal = shape.getShapeOpacity();

            shapeWidthSaved = shape.getShapeWidth();
            shapeWidthOriginal = shape.getShapeWidth();

            shapeHeightSaved = shape.getShapeheight();
            shapeHeightOriginal = shape.getShapeheight();


            ImageButton done = dialogPlus.getHolderView().findViewById(R.id.saveAction);
            done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    canvasView.invalidate();
                    dialogPlus.dismiss();
                }
            });
            ImageButton cancel = dialogPlus.getHolderView().findViewById(R.id.closeEditDialog);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancel restores all seven saved values. This also reverts colours that were
                    // confirmed in the colour picker while the dialog was open.
                    shape.setShapeRadius(shapeRadiusSaved);
                    shape.setShapeColor(shapeColorSaved);
                    shape.setShapeStrokeColor(shapeStrokeColorSaved);
                    shape.setShapeStrokeWidth(shapeStrokeWidthSaved);
                    shape.setShapeOpacity(shapeOpacitySaved);
                    shape.setShapeWidth(shapeWidthSaved);
                    shape.setShapeHeight(shapeHeightSaved);
                    canvasView.invalidate();
                    dialogPlus.dismiss();
                }
            });

            TextView widthCounter = dialogPlus.getHolderView().findViewById(R.id.width_counter);
            widthCounter.setText("" + shape.getShapeWidth());
            final TextView wC = widthCounter;
            SeekBar shapeWidthSb = dialogPlus.getHolderView().findViewById(R.id.shape_width_sb);
            // Each slider gets its progress before its listener is attached, so positioning it
            // does not write a value back into the shape. The same order holds for every slider in
            // this dialog.
            shapeWidthSb.setProgress(shape.getShapeWidth());
            shapeWidthSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    // Width is the slider value plus 10dp, so dragging never produces less than
                    // 10dp. At density 2, a progress of 100 gives 100 + 20 = 120px.
                    shape.setShapeWidth(i + Utils.pxFromDp(AxNeveshteh.this, 10));
                    canvasView.invalidate();
                    wC.setText("" + shape.getShapeWidth());
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });


            TextView heightCounter = dialogPlus.getHolderView().findViewById(R.id.height_counter);
            heightCounter.setText("" + shape.getShapeheight());
            final TextView hC = heightCounter;
            SeekBar shapeheightSb = dialogPlus.getHolderView().findViewById(R.id.shape_height_sb);
            shapeheightSb.setProgress(shape.getShapeheight());
            shapeheightSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    shape.setShapeHeight(i + Utils.pxFromDp(AxNeveshteh.this, 10));
                    canvasView.invalidate();
                    hC.setText("" + shape.getShapeheight());
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
            // Width and height can be edited only for mode 1 shapes, which the add dialog creates
            // from the square.
            shapeheightSb.setEnabled(false);
            shapeWidthSb.setEnabled(false);

            if (shape.getShapeMode() == 1) {
                shapeheightSb.setEnabled(true);
                shapeWidthSb.setEnabled(true);
            }


            SeekBar opacitySb = dialogPlus.getHolderView().findViewById(R.id.shape_opacity_sb);
            // The opacity slider is inverted: progress is 255 minus opacity. Opacity 200 shows as
            // 55, and progress 0 means fully opaque (255).
            opacitySb.setProgress(255 - shape.getShapeOpacity());
            opacitySb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    shape.setShapeOpacity(255 - i);
                    canvasView.invalidate();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            TextView radiusCounter = dialogPlus.getHolderView().findViewById(R.id.radius_counter);
            radiusCounter.setText("" + shape.getShapeRadius());
            final TextView rC = radiusCounter;
            SeekBar shapeRadiusSb = dialogPlus.getHolderView().findViewById(R.id.shape_radius_sb);
            // Like width and height, the corner radius can be changed only for mode 1 shapes.
            shapeRadiusSb.setEnabled(false);
            if (shape.getShapeMode() == 1) {
                shapeRadiusSb.setEnabled(true);
            }
            shapeRadiusSb.setProgress(shape.getShapeRadius());
            shapeRadiusSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    shape.setShapeRadius(i);
                    canvasView.invalidate();
                    rC.setText("" + shape.getShapeRadius());
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            SeekBar strokeRadiusSb = dialogPlus.getHolderView().findViewById(R.id.shape_stroke_width_sb);
            strokeRadiusSb.setProgress(shape.getShapeStrokeWidth());
            strokeRadiusSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    shape.setShapeStrokeWidth(i);
                    canvasView.invalidate();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });


            // The stroke and fill swatches share one picker panel and one pair of OK/Cancel
            // buttons. Each swatch click registers new click listeners on those buttons, replacing
            // the previous ones, so the buttons act on the swatch opened last.
            final LinearLayout layout = dialogPlus.getHolderView().findViewById(R.id.colorSelector);
            final View strokeColorView = dialogPlus.findViewById(R.id.color_2);
            strokeColorView.setBackgroundColor(shape.getShapeStrokeColor());
            strokeColorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    layout.setVisibility(View.VISIBLE);
                    View v = dialogPlus.getHolderView();
                    final MoboColorPickerView colorPickerView = v.findViewById(R.id.colorpickerview__color_picker_view);
                    final ColorPanelView panelOld = v.findViewById(R.id.colorpickerview__color_panel_old);
                    final ColorPanelView panelNew = v.findViewById(R.id.colorpickerview__color_panel_new);

                    // panelOld keeps the stroke colour from when the picker opened. Picker changes
                    // are applied to the shape live, and Cancel restores this kept colour.
                    panelOld.setColor(shape.getShapeStrokeColor());
                    colorPickerView.setColor(shape.getShapeStrokeColor());
                    colorPickerView.setOnColorChangedListener(new MoboColorPickerView.OnColorChangedListener() {

                        @Override
                        public void onColorChanged(int newColor) {
                            panelNew.setColor(newColor);
                            shape.setShapeStrokeColor(newColor);
                            canvasView.invalidate();
                        }

                    });


                    Button okButton = v.findViewById(R.id.fontColorOkButton);

                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            strokeColorView.setBackgroundColor(panelNew.getColor());
                            shape.setShapeStrokeColor(panelNew.getColor());
                            layout.setVisibility(View.GONE);
                            canvasView.invalidate();
                            // The swatch's parent is asked to lay out again, so the new swatch
                            // colour is shown.
                            strokeColorView.getParent().requestLayout();
                        }
                    });

                    Button cancelButton = v.findViewById(R.id.fontColorCancelButton);
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            layout.setVisibility(View.GONE);
                            // This only reverts the picker session. The outer Cancel still
                            // restores the colour saved when the dialog opened.
                            shape.setShapeStrokeColor(panelOld.getColor());
                            canvasView.invalidate();
                        }
                    });

                }
            });

            final View fillColorView = dialogPlus.findViewById(R.id.color_1);
            fillColorView.setBackgroundColor(shape.getShapeColor());
            fillColorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    layout.setVisibility(View.VISIBLE);
                    View v = dialogPlus.getHolderView();
                    final MoboColorPickerView colorPickerView = v.findViewById(R.id.colorpickerview__color_picker_view);
                    final ColorPanelView panelOld = v.findViewById(R.id.colorpickerview__color_panel_old);
                    final ColorPanelView panelNew = v.findViewById(R.id.colorpickerview__color_panel_new);

                    // Mirrors the stroke picker for the fill colour: changes preview live, OK
                    // keeps the new colour, and Cancel restores the colour from when the picker
                    // opened.
                    panelOld.setColor(shape.getShapeColor());
                    colorPickerView.setColor(shape.getShapeColor());
                    colorPickerView.setOnColorChangedListener(new MoboColorPickerView.OnColorChangedListener() {

                        @Override
                        public void onColorChanged(int newColor) {
                            panelNew.setColor(newColor);
                            shape.setShapeColor(newColor);
                            canvasView.invalidate();
                        }

                    });


                    Button okButton = v.findViewById(R.id.fontColorOkButton);

                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v2) {
                            fillColorView.setBackgroundColor(panelNew.getColor());

                            shape.setShapeColor(panelNew.getColor());
                            layout.setVisibility(View.GONE);
                            canvasView.invalidate();
                            fillColorView.getParent().requestLayout();
                        }
                    });

                    Button cancelButton = v.findViewById(R.id.fontColorCancelButton);
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v2) {
                            layout.setVisibility(View.GONE);
                            shape.setShapeColor(panelOld.getColor());
                            canvasView.invalidate();
                        }
                    });

                }
            });



        }
    }

    @OnClick(R.id.customSize)
    public void onSizeButtonClicked() {
        // tv_sticker must be non-null here, because its text size is read straight away.
        showDialogUnCancelable(R.layout.layout_edit_size, Utils.pxFromDp(this, 130));
        // Cancel restores originalTextSize. Done reapplies currentTextSize, the last value set by
        // the slider.
        originalTextSize = tv_sticker.getTextSize();
        currentTextSize = tv_sticker.getTextSize();
        ImageButton done = dialogPlus.getHolderView().findViewById(R.id.saveAction);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_sticker.setTextSize(currentTextSize);
                tv_sticker.resizeText();
                canvasView.replace(tv_sticker);
                canvasView.invalidate();
                dialogPlus.dismiss();
            }
        });

        ImageButton cancel = dialogPlus.getHolderView().findViewById(R.id.closeEditDialog);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_sticker.setTextSize(originalTextSize);
                tv_sticker.resizeText();
                canvasView.replace(tv_sticker);
                canvasView.invalidate();
                dialogPlus.dismiss();
            }
        });
        SeekBar seekBar = dialogPlus.getHolderView().findViewById(R.id.seekBar);
        TextView counter = dialogPlus.getHolderView().findViewById(R.id.counter);
        // The slider's maximum is the text size at opening, so it can only keep or shrink the
        // text. A size of 48 gives a range of 0..48.
        seekBar.setProgress(Math.round(tv_sticker.getTextSize()));
        counter.setText("" + Math.round(tv_sticker.getTextSize()));
        seekBar.setMax((int) tv_sticker.getTextSize());
        final TextView cc = counter;
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Every slider move applies immediately. The text is resized and replaced on the
                // canvas so the sticker's bounds follow the new size.
                tv_sticker.setTextSize(i);
                currentTextSize = i;
                tv_sticker.resizeText();
                canvasView.replace(tv_sticker);
                canvasView.invalidate();
                cc.setText("" + i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Runs on the main thread because it touches views. The bitmap arrives from onSelectEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStickerSelected(StickerEvent event) {
        try {
            if (SplashActivity.showAds) {
                if (mInterstitialAd.isLoaded()) {
                    SplashActivity.clickForShowAds = 0;
                    mInterstitialAd.show();
                } else {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mInterstitialAd.loadAd(adRequest);
                }
            }
            dsLoading.setVisibility(View.VISIBLE);
            // With no selection, modifyShape wires no controls until a shape is selected again.
            selectedSticker = null;
            // The loading spinner is shown first, then newDrawableSticker is executed with the
            // bitmap.
            new newDrawableSticker().execute(event.img);
            showSizeTools(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @OnClick(R.id.textsticker_floatbar_btn)
    public void onTextBox() {

        // Hiding the float bar also hides the tools container. Showing it brings the tools back
        // only when toolsbox allows, so a hidden tools container stays hidden.
        if(textbox==true)
        {

            textsticker_floatbar_btn.setRotation(45);

            toolsContainer.setVisibility(View.GONE);
            textsticker_floatbar.setVisibility(View.GONE);

            textbox = false;

        }
        else
        {
            textsticker_floatbar_btn.setRotation(0);
            textsticker_floatbar.setVisibility(View.VISIBLE);
            if(toolsbox==true) {
                toolsContainer.setVisibility(View.VISIBLE);
            }
            textbox = true;

        }

    }

    // BUTTONS CLICK
    @OnClick(R.id.outlineText)
    public void outlineText() {


        showDialogUnCancelable(R.layout.layout_edit_outline, Utils.pxFromDp(AxNeveshteh.this, 140));


        // Read before any listener is attached, so these are the sticker's values before any edit
        // in this dialog.
        cropIndex = tv_sticker.getTextColor();
        pendingTextColor = tv_sticker.getTextColor();
        originalStrokeWidth = tv_sticker.getStrokeWidth();
        pendingStrokeWidth2 = tv_sticker.getStrokeWidth();
        originalStrokeStyle = tv_sticker.getStrokeStyle();
        pendingStrokeStyle = tv_sticker.getStrokeStyle();

        if (tv_sticker.getGradientStatus()!=null)
            savedGradientShader = tv_sticker .getGradientStatus();


        ImageButton saveAction =  (ImageButton) dialogPlus.getHolderView().findViewById(R.id.saveAction);
        saveAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Save writes the pending stroke and colour over the live preview. Close writes
                // the originals instead.
                tv_sticker.setStrokeWidth(pendingStrokeWidth2, pendingStrokeStyle);

                tv_sticker.setTextColor(pendingTextColor);
                tv_sticker.setGradientStatus();
                tv_sticker.resizeText();
                canvasView.replace(tv_sticker);
                canvasView.invalidate();
                dialogPlus.dismiss();

                canvasView.invalidate();

            }
        });

        ImageButton closeEditDialog =  (ImageButton) dialogPlus.getHolderView().findViewById(R.id.closeEditDialog);
        closeEditDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                tv_sticker.setStrokeWidth(originalStrokeWidth, originalStrokeStyle);
                tv_sticker.setTextColor(cropIndex);
                tv_sticker.resizeText();
                canvasView.replace(tv_sticker);
                canvasView.invalidate();
                dialogPlus.dismiss();

                canvasView.invalidate();
            }
        });


        final CheckBox outlineCheckBox = (CheckBox)dialogPlus.getHolderView().findViewById(R.id.outline_activity);
        // The box is set before its listener is attached, so setting it here changes nothing on
        // the sticker.
        if (originalStrokeWidth>0) {
            outlineCheckBox.setChecked(true);

        } else {
            outlineCheckBox.setChecked(false);
        }

        outlineCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // Outline cannot be switched on while the stroke width is 0. The box is forced
                // back off. Setting it to false again fires no second callback once it is already
                // off, so this cannot loop.
                if (tv_sticker.getStrokeWidth()<1) {
                    outlineCheckBox.setChecked(false);
                    return;
                }

                if (outlineCheckBox.isChecked()){

                    tv_sticker.setStrokeWidth(tv_sticker.getStrokeWidth(),Paint.Style.STROKE);
                    pendingStrokeWidth2 = tv_sticker.getStrokeWidth();
                    pendingStrokeStyle = Paint.Style.STROKE;
                    tv_sticker.resizeText();
                    canvasView.replace(tv_sticker);
                    canvasView.invalidate();

                } else {

                    // Clearing the box sets width 0 and FILL on both the sticker and the pending
                    // state, so Save keeps the outline off.
                    pendingStrokeWidth2 = 0;
                    pendingStrokeStyle = Paint.Style.FILL;
                    tv_sticker.setStrokeWidth(0,Paint.Style.FILL);
                    tv_sticker.resizeText();
                    canvasView.replace(tv_sticker);
                    canvasView.invalidate();
                }
            }
        });


        SeekBar strokeWidth = (SeekBar) dialogPlus.getHolderView().findViewById(R.id.strokeWidth);

        // Set before the listener so the starting value does not count as an edit.
        strokeWidth.setProgress(tv_sticker.getStrokeWidth());
        strokeWidth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progresValue = 0;

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progresValue = progress;


                // Progress above 0 applies a STROKE at that width and ticks the box. The box's own
                // listener then applies the same width again. Dragging to 0 only unticks the box.
                // If it was ticked, its listener does the clearing: width 0 and FILL.
                if (progresValue>0) {
                    tv_sticker.setStrokeWidth(progresValue,Paint.Style.STROKE);
                    pendingStrokeWidth2 = progresValue;
                    pendingStrokeStyle = Paint.Style.STROKE;
                    tv_sticker.resizeText();
                    canvasView.replace(tv_sticker);
                    canvasView.invalidate();
                    outlineCheckBox.setChecked(true);

                } else {
                    outlineCheckBox.setChecked(false);
                }

            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


        final View color_1 = (View) dialogPlus.findViewById(R.id.color_1);
        // This swatch shows the current text colour. Its picker dialog stands apart from
        // dialogPlus and closes on its own.
        color_1.setBackgroundColor(tv_sticker.getTextColor());
        color_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog editColorDialog = new Dialog(AxNeveshteh.this);
                editColorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                editColorDialog.setContentView(R.layout.layout_edit_color);
                editColorDialog.setCancelable(true);
                editColorDialog.show();
                final MoboColorPickerView colorPickerView = (MoboColorPickerView) editColorDialog.findViewById(R.id.colorpickerview__color_picker_view);
                final ColorPanelView newColorPanel = (ColorPanelView) editColorDialog.findViewById(R.id.colorpickerview__color_panel_new);
                final ColorPanelView oldColorPanel = (ColorPanelView) editColorDialog.findViewById(R.id.colorpickerview__color_panel_old);

                oldColorPanel.setColor(colorHolder.getBackgroundColor());
                colorPickerView.setOnColorChangedListener(new MoboColorPickerView.OnColorChangedListener() {

                    @Override
                    public void onColorChanged(int newColor) {

                        newColorPanel.setColor(newColor);
                    }
                });


                Button fontColorOkButton   =  (Button) editColorDialog.findViewById(R.id.fontColorOkButton);
                fontColorOkButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        color_1.setBackgroundColor(newColorPanel.getColor());
                        tv_sticker.setGradientStatus();
                        tv_sticker.setTextColor(newColorPanel.getColor());
                        tv_sticker.resizeText();
                        canvasView.replace(tv_sticker);
                        // Storing the colour in pendingTextColor lets the outline dialog's Save
                        // keep it. Close still brings back cropIndex.
                        pendingTextColor  = newColorPanel.getColor();
                        canvasView.invalidate();
                        editColorDialog.dismiss();
                        color_1.getParent().requestLayout();
                    }
                });

                // Cancel leaves the sticker as it is, since nothing was applied before OK.
                Button fontColorCancelButton   =  (Button) editColorDialog.findViewById(R.id.fontColorCancelButton);
                fontColorCancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        canvasView.invalidate();
                        editColorDialog.dismiss();
                    }
                });


            }
        });

    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    @OnClick(R.id.textBlur)
    public void onTextBlur() {


        showDialogUnCancelable(R.layout.layout_edit_blur, Utils.pxFromDp(AxNeveshteh.this, 140));


        // Saved before the controls are wired so Close can bring back both radius and mode.
        savedBlurRadius = tv_sticker.getTextBlurRadius();
        savedBlurMode = tv_sticker.getTextBlurMode();


        ImageButton saveAction =  (ImageButton) dialogPlus.getHolderView().findViewById(R.id.saveAction);
        saveAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                canvasView.invalidate();
                dialogPlus.dismiss();
            }
        });

        ImageButton closeEditDialog =  (ImageButton) dialogPlus.getHolderView().findViewById(R.id.closeEditDialog);
        closeEditDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                tv_sticker.setTextBlur(savedBlurRadius, savedBlurMode);
                canvasView.invalidate();
                dialogPlus.dismiss();
            }
        });

        final Button normal = (Button) dialogPlus.getHolderView().findViewById(R.id.normal);
        final Button solid  = (Button) dialogPlus.getHolderView().findViewById(R.id.solid);
        final Button inside  = (Button) dialogPlus.getHolderView().findViewById(R.id.inside);
        final Button outside  = (Button) dialogPlus.getHolderView().findViewById(R.id.outside);

        // Blur modes: 0 normal, 1 solid, 2 inside, 3 outside
        switch (savedBlurMode) {
            // A saved mode outside 0 to 3 leaves every button unhighlighted.
            case 0:
                normal.setBackgroundResource(R.drawable.hashtag);
                break;
            case 1:
                solid.setBackgroundResource(R.drawable.hashtag);
                break;
            case 2:
                inside.setBackgroundResource(R.drawable.hashtag);
                break;
            case 3:
                outside.setBackgroundResource(R.drawable.hashtag);
                break;
        }

        normal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each mode button keeps the current radius and changes only the mode. It then
                // highlights itself and resets the other three.
                tv_sticker.setTextBlur(tv_sticker.getTextBlurRadius(),0);
                normal.setBackgroundResource(R.drawable.hashtag);
                solid.setBackgroundResource(R.drawable.counter_box_radius);
                inside.setBackgroundResource(R.drawable.counter_box_radius);
                outside.setBackgroundResource(R.drawable.counter_box_radius);
                canvasView.invalidate();
            }
        });

        solid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_sticker.setTextBlur(tv_sticker.getTextBlurRadius(),1);
                solid.setBackgroundResource(R.drawable.hashtag);
                normal.setBackgroundResource(R.drawable.counter_box_radius);
                inside.setBackgroundResource(R.drawable.counter_box_radius);
                outside.setBackgroundResource(R.drawable.counter_box_radius);
                canvasView.invalidate();
            }
        });


        inside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_sticker.setTextBlur(tv_sticker.getTextBlurRadius(),2);
                inside.setBackgroundResource(R.drawable.hashtag);
                solid.setBackgroundResource(R.drawable.counter_box_radius);
                normal.setBackgroundResource(R.drawable.counter_box_radius);
                outside.setBackgroundResource(R.drawable.counter_box_radius);
                canvasView.invalidate();
            }
        });

        outside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_sticker.setTextBlur(tv_sticker.getTextBlurRadius(),3);
                outside.setBackgroundResource(R.drawable.hashtag);
                solid.setBackgroundResource(R.drawable.counter_box_radius);
                inside.setBackgroundResource(R.drawable.counter_box_radius);
                normal.setBackgroundResource(R.drawable.counter_box_radius);
                canvasView.invalidate();
            }
        });


        final SeekBar blurStrength = (SeekBar) dialogPlus.getHolderView().findViewById(R.id.seekBar);
        final TextView counterView = (TextView) dialogPlus.getHolderView().findViewById(R.id.counter);
        // The radius is a float but is shown and fed to the seek bar as an int. For example 7.6
        // shows as 7.
        counterView.setText(""+(int)savedBlurRadius);


        // Set before the listener so opening the dialog does not rewrite the blur.
        blurStrength.setProgress((int)savedBlurRadius);
        blurStrength.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progresValue = 0;

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progresValue= progress;

                // The seek bar changes only the radius and keeps whatever mode is current.
                tv_sticker.setTextBlur(progresValue,tv_sticker.getTextBlurMode());
                canvasView.invalidate();
                counterView.setText(""+progresValue);


            }
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


    }

    @OnClick(R.id.colorTextSet)
    public void onTextColorClicked() {

        // Colouring needs a background first, judged by whether action_save is showing. It also
        // needs a text sticker, checked next.
        if (action_save.getVisibility()!=View.VISIBLE) {
            Toast.makeText(AxNeveshteh.this , getResources().getString(R.string.toast_error_first_bg)   , Toast.LENGTH_LONG).show();
            return;
        }

        if(tv_sticker == null) {
            Toast.makeText(AxNeveshteh.this , getResources().getString(R.string.toast_erro_need_text)   , Toast.LENGTH_LONG).show();
            return;
        }

        showDialogUnCancelable(R.layout.layout_edit_color, Utils.pxFromDp(AxNeveshteh.this, 140));


        View el = dialogPlus.getHolderView();
        // This button moves to the colorize view, seeded with the text colour. fontColorOkButton
        // is reused below for the dialog's real OK button.
        Button fontColorOkButton   =  (Button) el.findViewById(R.id.colorizeButtonincolor);
        fontColorOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
        public void onClick(View v) {
            dialogPlus.dismiss();
            colorPlatte.setBackgroundColor(tv_sticker.getTextColor());

            colorizePhoto.setColour(tv_sticker.getTextColor());

            getImageAndOverlays();


            colorizePhoto.setVisibility(View.VISIBLE);
            colorPlatte.setVisibility(View.VISIBLE);
            // Clears the handler. colorizeOption is shown only when the TouchView reports
            // onObjectReady(true).
            colorizeOption.setOnClickListener(null);
            colorizePhoto.setCustomObjectListener(new TouchView.MyCustomObjectListener() {
                @Override
                public void onDataLoaded(int colour) {

                    colorPlatte.setBackgroundColor(colour);
                    backgroundColor = colour;
                    tv_sticker.setGradientStatus();

                }

                @Override
                public void onObjectReady(boolean status) {
                    if (status) {
                        colorizeOption.setVisibility(View.VISIBLE);

                    }
                }
            });
        }
        });

        final MoboColorPickerView colorPickerView = (MoboColorPickerView) el.findViewById(R.id.colorpickerview__color_picker_view);
        final ColorPanelView newColorPanel = (ColorPanelView) el.findViewById(R.id.colorpickerview__color_panel_new);
        final ColorPanelView oldColorPanel = (ColorPanelView) el.findViewById(R.id.colorpickerview__color_panel_old);

        // The old panel keeps the starting colour. Cancel reads it back from there to undo the
        // live picker changes.
        oldColorPanel.setColor(tv_sticker.getTextColor());

        colorPickerView.setColor(tv_sticker.getTextColor());
        // Each picker move is applied to the sticker straight away as a preview.
        colorPickerView.setOnColorChangedListener(new MoboColorPickerView.OnColorChangedListener() {

            @Override
            public void onColorChanged(int newColor) {
                tv_sticker.setGradientStatus();
                newColorPanel.setColor(newColor);
                tv_sticker.setTextColor(newColor);
                canvasView.replace(tv_sticker);
                canvasView.invalidate();
            }
        });


        Button fontColorCancelButton   =  (Button) el.findViewById(R.id.fontColorCancelButton);
        fontColorCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                tv_sticker.setTextColor(oldColorPanel.getColor());
                canvasView.replace(tv_sticker);
                canvasView.invalidate();
                dialogPlus.dismiss();

            }
        });

        fontColorOkButton   =  (Button) el.findViewById(R.id.fontColorOkButton);
        fontColorOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                tv_sticker.setGradientStatus();
                tv_sticker.setTextColor(newColorPanel.getColor());
                canvasView.replace(tv_sticker);
                canvasView.invalidate();
                dialogPlus.dismiss();

            }
        });


    }

    // EventBus subscriber: adds the chosen text as a new sticker
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTextSelected(TextEvent newEvent){
        try {

            tv_sticker = new TextSticker(this);

            tv_sticker.setTextColor(Color.BLACK);

            tv_sticker.setText(newEvent.txt);
            tv_sticker.setTextSize(50);
            Typeface font2 = Typeface.createFromAsset(getAssets(), "fontper/IRANYekanMobileBold.ttf");
            tv_sticker.setTypeface(font2);

            // Called after text, size and typeface are all set, so the sticker has its final look
            // before it joins the canvas.
            tv_sticker.resizeText();

            canvasView.addSticker(tv_sticker);
            canvasView.invalidate();

            selectedSticker = tv_sticker;

            showStickerTools(true);
            showSizeTools(true);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.undoBrushAction)
    public void onUndoBrushAction() {

        tv_sticker.undoBrush(true);
        canvasView.invalidate();


    }

    @OnClick(R.id.closeEraserEditAction)
    public void oncloseEraserEditAction() {
        onBackEditEraser();

    }

    @OnClick(R.id.onlineBg)
    public void onlineBg() {

        SplashActivity.clickForShowAds = SplashActivity.maxClickForShowAds;
        Intent i = new Intent(AxNeveshteh.this, PhotoGalleryActivity.class);
        i.putExtra(PhotoGalleryActivity.EXTRA_PICK_FOR_EDITOR, true);
        startActivity(i);


    }

    @OnClick(R.id.vectorMaskClicked)
    public void onvectorMaskClicked() {

        // The static flag is set before the mask screen starts so it is already in place when that
        // screen opens.
        SplashActivity.vMask = true;

        // The mask result comes back tagged with this request code.
        int maskRequest = 1529;
        Intent i = new Intent(AxNeveshteh.this, MaskActivity.class);
        startActivityForResult(i, maskRequest);


    }

    /**
     * Changes the text sticker's frame border width in steps of 2. For example, width 10 with
     * three minimize steps becomes 4; cancel puts back 10.
     */
    @OnClick(R.id.resizeFrame)
    public void resizeFrame() {

        // Every lookup below goes through dialogPlus, so it must come after this call has shown
        // the new dialog.
        showDialogUnCancelable(R.layout.layout_edit_frame_size, Utils.pxFromDp(this, 140));

        ImageButton save = dialogPlus.getHolderView().findViewById(R.id.saveAction);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Re-applies the last stepped width, then re-lays out the text and swaps the
                // sticker into the canvas so the new frame is drawn.
                tv_sticker.setFrameBorderWitdh(currentBorderWidth);
                tv_sticker.resizeText();
                canvasView.replace(tv_sticker);
                canvasView.invalidate();
                dialogPlus.dismiss();
            }
        });

        // Read before any step can run, so this is the width from before the dialog was used.
        // tv_sticker must be non-null here.
        originalBorderWidth = tv_sticker.getFrameBorderWidth();
        currentBorderWidth = tv_sticker.getFrameBorderWidth();

        ImageButton cancel = dialogPlus.getHolderView().findViewById(R.id.closeEditDialog);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Undoes all steps by restoring the width read when the dialog opened, going
                // through the same resize, replace and redraw path as save.
                tv_sticker.setFrameBorderWitdh(originalBorderWidth);
                tv_sticker.resizeText();
                canvasView.replace(tv_sticker);
                canvasView.invalidate();
                dialogPlus.dismiss();
            }


        });


        ImageView minimize = (ImageView) dialogPlus.findViewById(R.id.minimize);
        ImageView maximize = (ImageView) dialogPlus.findViewById(R.id.maximize);

        minimize.setOnTouchListener(new RepeatListener(0, 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The width moves by exactly 2 per step. currentBorderWidth is read back from the
                // sticker afterwards, so save applies whatever the sticker actually holds.
                tv_sticker.setFrameBorderWitdh(tv_sticker.getFrameBorderWidth()-2);
                tv_sticker.resizeText();
                canvasView.replace(tv_sticker);
                canvasView.invalidate();
                currentBorderWidth = tv_sticker.getFrameBorderWidth();
            }
        }));
        maximize.setOnTouchListener(new RepeatListener(0, 0, new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                tv_sticker.setFrameBorderWitdh(tv_sticker.getFrameBorderWidth()+2);
                tv_sticker.resizeText();
                canvasView.replace(tv_sticker);
                canvasView.invalidate();
                currentBorderWidth = tv_sticker.getFrameBorderWidth();

            }
        }));
    }

    /**
     * Scales the selected sticker. selectedSticker must be non-null when the dialog opens, because
     * its scale is read at once for the label.
     */
    @OnClick(R.id.txtOrImgResize)
    public void resizeObjectText() {


        showDialogUnCancelable(R.layout.layout_edit_objectsize, Utils.pxFromDp(this, 140));
        final TextView scaleText = dialogPlus.getHolderView().findViewById(R.id.text_view_rotate);
        // Locale.ENGLISH keeps the digits and percent sign ASCII whatever the device locale is.
        // The int cast truncates, so a scale of 1.0049 shows as 100%.
        scaleText.setText(String.format(Locale.ENGLISH, "%d%%", (int) (selectedSticker.getCurrentScale() * 100)));
        HorizontalProgressWheelView rotateWheel = dialogPlus.getHolderView().findViewById(R.id.rotate_scroll_wheel);
        rotateWheel.setMiddleLineColor(getResources().getColor(R.color.colorAccent));
        rotateWheel.setScrollingListener(new HorizontalProgressWheelView.ScrollingListener() {
            @Override
            public void onScroll(float delta, float totalDistance) {

                // The scale pivot is the centre of the sticker's mapped bounds. This keeps the
                // sticker growing or shrinking in place instead of drifting toward the origin.
                float xPos = selectedSticker.getMappedBound().centerX();
                float yPos = selectedSticker.getMappedBound().centerY();

                Log.d("delta", delta + " ");
                // Any delta that is not positive, zero included, shrinks the sticker. Steps
                // compound: 100 steps of 1.001 give about 1.105 (110%), and 100 steps of 0.999
                // give about 0.905 (90%).
                if (delta > 0) {
                    selectedSticker.getMatrix().postScale(1.001f, 1.001f, xPos, yPos);
                } else {
                    selectedSticker.getMatrix().postScale(0.999f, 0.999f, xPos, yPos);
                }

                canvasView.invalidate();
                scaleText.setText(String.format(Locale.ENGLISH, "%d%%", (int) (selectedSticker.getCurrentScale() * 100)));

            }

            @Override
            public void onScrollEnd() {

            }

            @Override
            public void onScrollStart() {

            }
        });


        FloatingActionButton positiveScroll = dialogPlus.getHolderView().findViewById(R.id.positivescroll);
        positiveScroll.setOnTouchListener(new RepeatListener(0, 0, new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                float xPos = selectedSticker.getMappedBound().centerX();
                float yPos = selectedSticker.getMappedBound().centerY();

                // Same fine step as the wheel, and the label is refreshed after each step.
                selectedSticker.getMatrix().postScale(1.001f, 1.001f, xPos, yPos);


                canvasView.invalidate();
                scaleText.setText(String.format(Locale.ENGLISH, "%d%%", (int) (selectedSticker.getCurrentScale() * 100)));
            }
        }));

        FloatingActionButton negativScroll = dialogPlus.getHolderView().findViewById(R.id.negativscroll);
        negativScroll.setOnTouchListener(new RepeatListener(0, 0, new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                float xPos = selectedSticker.getMappedBound().centerX();
                float yPos = selectedSticker.getMappedBound().centerY();

                selectedSticker.getMatrix().postScale(0.999f, 0.999f, xPos, yPos);
                canvasView.invalidate();
                scaleText.setText(String.format(Locale.ENGLISH, "%d%%", (int) (selectedSticker.getCurrentScale() * 100)));
            }
        }));


        // Snapshot of the matrix before any edit. The values are copied out element by element, so
        // cancel still has the pre-edit state after save reuses the values buffer.
        final float values[] = new float[9];
        selectedSticker.getMatrix().getValues(values);
        originalMatrixValues = new float[]{values[0],values[1],values[2],values[3],values[4],values[5],values[6],values[7],values[8]};
        editedMatrixValues = new float[]{values[0],values[1],values[2],values[3],values[4],values[5],values[6],values[7],values[8]};

        ImageButton save = dialogPlus.getHolderView().findViewById(R.id.saveAction);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Edits already live in the sticker's matrix, so save keeps the current values.
                // Its remaining work is the undo button state and closing the dialog.
                selectedSticker.getMatrix().getValues(values);
                editedMatrixValues = new float[]{values[0],values[1],values[2],values[3],values[4],values[5],values[6],values[7],values[8]};


                Matrix x = selectedSticker.getMatrix();
                x.setValues(editedMatrixValues);
                selectedSticker.getMatrix().set(x);

                // Full opacity when undoVar() is true, and half opacity when it is false.
                if (canvasView.undoVar()) {
                    undoBtn.setAlpha(1.0f);
                } else {
                    undoBtn.setAlpha(0.5f);
                }
                canvasView.invalidate();
                dialogPlus.dismiss();
            }
        });

        ImageButton cancel = dialogPlus.getHolderView().findViewById(R.id.closeEditDialog);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Writes the opening snapshot back into the sticker's own matrix, which discards
                // every scale step made in this dialog.
                Matrix x = selectedSticker.getMatrix();
                x.setValues(originalMatrixValues);
                selectedSticker.getMatrix().set(x);
                canvasView.invalidate();
                dialogPlus.dismiss();
            }
        });

        ImageView minimize = (ImageView) dialogPlus.findViewById(R.id.minimize);
        ImageView maximize = (ImageView) dialogPlus.findViewById(R.id.maximize);

        minimize.setOnTouchListener(new RepeatListener(0, 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                float xPos = selectedSticker.getMappedBound().centerX();
                float yPos = selectedSticker.getMappedBound().centerY();

                // Coarse step, ten times the button step. Ten steps of 1.01 give about 1.105, and
                // ten steps of 0.99 give about 0.904. These steps use the same centre pivot.
                selectedSticker.getMatrix().postScale(0.990f, 0.990f, xPos, yPos);
                canvasView.invalidate();
            }
        }));
        maximize.setOnTouchListener(new RepeatListener(0, 0, new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                float xPos = selectedSticker.getMappedBound().centerX();
                float yPos = selectedSticker.getMappedBound().centerY();

                selectedSticker.getMatrix().postScale(1.010f, 1.010f, xPos, yPos);
                canvasView.invalidate();
            }
        }));


        SeekBar seekbar = dialogPlus.getHolderView().findViewById(R.id.objectSize);
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            private int lastProgress = seekbar.getProgress();

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                float xPos = selectedSticker.getMappedBound().centerX();
                float yPos = selectedSticker.getMappedBound().centerY();

                // 1% per step since the last event: larger to the right, smaller to the left.
                float scale = (float) Math.pow(1.010f, progress - lastProgress);
                lastProgress = progress;
                selectedSticker.getMatrix().postScale(scale, scale, xPos, yPos);
                canvasView.invalidate();

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


    }

    /**
     * Same scaling dialog and layout as resizeObjectText, applied to the selected sticker.
     * selectedSticker must be non-null when it opens.
     */
    @OnClick(R.id.txtResize)
    public void resizeText() {
        showDialogUnCancelable(R.layout.layout_edit_objectsize, Utils.pxFromDp(this, 140));
        final TextView scaleText = dialogPlus.getHolderView().findViewById(R.id.text_view_rotate);
        scaleText.setText(String.format(Locale.ENGLISH, "%d%%", (int) (selectedSticker.getCurrentScale() * 100)));
        HorizontalProgressWheelView rotateWheel = dialogPlus.getHolderView().findViewById(R.id.rotate_scroll_wheel);
        rotateWheel.setMiddleLineColor(getResources().getColor(R.color.colorAccent));
        rotateWheel.setScrollingListener(new HorizontalProgressWheelView.ScrollingListener() {
            @Override
            public void onScroll(float delta, float totalDistance) {

                float xPos = selectedSticker.getMappedBound().centerX();
                float yPos = selectedSticker.getMappedBound().centerY();

                Log.d("delta", delta + " ");
                if (delta > 0) {
                    // Any delta that is not positive, zero included, shrinks by 0.999 per call.
                    // Growth uses 1.001 per call.
                    selectedSticker.getMatrix().postScale(1.001f, 1.001f, xPos, yPos);
                } else {
                    selectedSticker.getMatrix().postScale(0.999f, 0.999f, xPos, yPos);
                }

                canvasView.invalidate();
                // Locale.ENGLISH keeps the label in ASCII digits. The value is truncated to a
                // whole percent.
                scaleText.setText(String.format(Locale.ENGLISH, "%d%%", (int) (selectedSticker.getCurrentScale() * 100)));


            }

            @Override
            public void onScrollEnd() {

            }

            @Override
            public void onScrollStart() {

            }
        });


        FloatingActionButton positiveScroll = dialogPlus.getHolderView().findViewById(R.id.positivescroll);
        positiveScroll.setOnTouchListener(new RepeatListener(0, 0, new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                float xPos = selectedSticker.getMappedBound().centerX();
                float yPos = selectedSticker.getMappedBound().centerY();

                selectedSticker.getMatrix().postScale(1.001f, 1.001f, xPos, yPos);
                canvasView.invalidate();
                scaleText.setText(String.format(Locale.ENGLISH, "%d%%", (int) (selectedSticker.getCurrentScale() * 100)));
            }
        }));

        FloatingActionButton negativScroll = dialogPlus.getHolderView().findViewById(R.id.negativscroll);
        negativScroll.setOnTouchListener(new RepeatListener(0, 0, new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                float xPos = selectedSticker.getMappedBound().centerX();
                float yPos = selectedSticker.getMappedBound().centerY();

                selectedSticker.getMatrix().postScale(0.999f, 0.999f, xPos, yPos);
                canvasView.invalidate();
                scaleText.setText(String.format(Locale.ENGLISH, "%d%%", (int) (selectedSticker.getCurrentScale() * 100)));
            }
        }));


        // Taken before any interaction, so cancel returns the sticker to its scale from before the
        // dialog. The copies are independent of the values buffer.
        final float values[] = new float[9];
        selectedSticker.getMatrix().getValues(values);
        originalMatrixValues = new float[]{values[0],values[1],values[2],values[3],values[4],values[5],values[6],values[7],values[8]};
        editedMatrixValues = new float[]{values[0],values[1],values[2],values[3],values[4],values[5],values[6],values[7],values[8]};

        ImageButton save = dialogPlus.getHolderView().findViewById(R.id.saveAction);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The matrix already holds the edits, so these lines keep it as it is. Only the
                // undo button alpha and dismissal follow.
                selectedSticker.getMatrix().getValues(values);
                editedMatrixValues = new float[]{values[0],values[1],values[2],values[3],values[4],values[5],values[6],values[7],values[8]};


                Matrix x = selectedSticker.getMatrix();
                x.setValues(editedMatrixValues);
                selectedSticker.getMatrix().set(x);

                if (canvasView.undoVar()) {
                    undoBtn.setAlpha(1.0f);
                } else {
                    undoBtn.setAlpha(0.5f);
                }

                canvasView.invalidate();
                dialogPlus.dismiss();
            }
        });


        ImageButton cancel = dialogPlus.getHolderView().findViewById(R.id.closeEditDialog);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Restores the opening snapshot directly into the sticker's matrix.
                Matrix x = selectedSticker.getMatrix();
                x.setValues(originalMatrixValues);
                selectedSticker.getMatrix().set(x);

                canvasView.invalidate();
                dialogPlus.dismiss();
            }
        });

        ImageView minimize = (ImageView) dialogPlus.findViewById(R.id.minimize);
        ImageView maximize = (ImageView) dialogPlus.findViewById(R.id.maximize);

        minimize.setOnTouchListener(new RepeatListener(0, 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                float xPos = selectedSticker.getMappedBound().centerX();
                float yPos = selectedSticker.getMappedBound().centerY();

                // Each step changes size by 1%, pivoting on the sticker's centre so its position
                // holds.
                selectedSticker.getMatrix().postScale(0.990f, 0.990f, xPos, yPos);
                canvasView.invalidate();
            }
        }));
        maximize.setOnTouchListener(new RepeatListener(0, 0, new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                float xPos = selectedSticker.getMappedBound().centerX();
                float yPos = selectedSticker.getMappedBound().centerY();

                selectedSticker.getMatrix().postScale(1.010f, 1.010f, xPos, yPos);
                canvasView.invalidate();
            }
        }));


        SeekBar seekbar = dialogPlus.getHolderView().findViewById(R.id.objectSize);
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            private int lastProgress = seekbar.getProgress();

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {


                float xPos = selectedSticker.getMappedBound().centerX();
                float yPos = selectedSticker.getMappedBound().centerY();

                // 1% per step since the last event: larger to the right, smaller to the left.
                float scale = (float) Math.pow(1.010f, progress - lastProgress);
                lastProgress = progress;
                selectedSticker.getMatrix().postScale(scale, scale, xPos, yPos);
                canvasView.invalidate();


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


    }

    /**
     * Opens the uncancelable rotation dialog, 140 dp high, for selectedSticker, which must be
     * non-null. All controls edit that sticker's matrix in place, and Close restores the state
     * from opening time.
     */
    @OnClick(R.id.rotate)
    public void rotateObjectText() {

        showDialogUnCancelable(R.layout.layout_edit_rotation, Utils.pxFromDp(this, 140));

        final TextView a = (TextView) dialogPlus.getHolderView().findViewById(R.id.text_view_rotate);

        // Locale.ENGLISH keeps the decimal point a dot whatever the device locale, for example
        // "12.5°".
        a.setText(String.format(Locale.ENGLISH, "%.1f°", selectedSticker.getCurrentAngle()));

        HorizontalProgressWheelView rotateScrollButton = (HorizontalProgressWheelView) dialogPlus.getHolderView().findViewById(R.id.rotate_scroll_wheel);
        rotateScrollButton.setMiddleLineColor(getResources().getColor(R.color.colorAccent));
        rotateScrollButton.setScrollingListener(new HorizontalProgressWheelView.ScrollingListener() {
            @Override
            public void onScrollStart() {

            }
            @Override
            public void onScroll(float delta, float totalDistance) {
                float xCenter = selectedSticker.getMappedBound().centerX();
                float yCenter = selectedSticker.getMappedBound().centerY();
                // The wheel reports travel in pixels; dividing by 42 turns 84 px into 2°. Rotation
                // is about the sticker's mapped centre, so the sticker turns in place.
                selectedSticker.getMatrix().postRotate(delta / 42, xCenter, yCenter);
                canvasView.invalidate();

                a.setText(String.format(Locale.ENGLISH, "%.1f°", selectedSticker.getCurrentAngle()));
            }

            @Override
            public void onScrollEnd() {
            }
        });

        FloatingActionButton negativebtn = (FloatingActionButton) dialogPlus.getHolderView().findViewById(R.id.negativscroll);
        negativebtn.setOnTouchListener(new RepeatListener(0, 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                float xCenter = selectedSticker.getMappedBound().centerX();
                float yCenter = selectedSticker.getMappedBound().centerY();
                // Each repeat from the held button turns 0.1° about the sticker's centre.
                selectedSticker.getMatrix().postRotate(-0.1f, xCenter, yCenter);
                canvasView.invalidate();
                a.setText(String.format(Locale.ENGLISH, "%.1f°", selectedSticker.getCurrentAngle()));
            }
        }));

        FloatingActionButton positivebtn = (FloatingActionButton) dialogPlus.getHolderView().findViewById(R.id.positivescroll);
        positivebtn.setOnTouchListener(new RepeatListener(0, 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                float xCenter = selectedSticker.getMappedBound().centerX();
                float yCenter = selectedSticker.getMappedBound().centerY();
                selectedSticker.getMatrix().postRotate(0.1f, xCenter, yCenter);
                canvasView.invalidate();
                a.setText(String.format(Locale.ENGLISH, "%.1f°", selectedSticker.getCurrentAngle()));
            }
        }));

        float[] valuess = new float[9];

        selectedSticker.getMatrix().getValues(valuess);

        
        // Snapshot taken before the user changes anything. Close writes it back, so a new array is
        // used rather than the matrix's own storage.
        originalMatrixValues = new float[] {
            valuess[0], valuess[1], valuess[2],
            valuess[3], valuess[4], valuess[5],
            valuess[6], valuess[7], valuess[8]
        };

        editedMatrixValues = new float[] {
            valuess[0], valuess[1], valuess[2],
            valuess[3], valuess[4], valuess[5],
            valuess[6], valuess[7], valuess[8]
        };

        //--------------------------------------SAVE--ACTION--------------------------------
        ImageButton savaBtn = (ImageButton) dialogPlus.getHolderView().findViewById(R.id.saveAction);
        savaBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The matrix already holds the edits; saving only re-reads them into
                // editedMatrixValues and writes them back unchanged.
                selectedSticker.getMatrix().getValues(valuess);
                editedMatrixValues = new float[] {
                    valuess[0], valuess[1], valuess[2],
                    valuess[3], valuess[4], valuess[5],
                    valuess[6], valuess[7], valuess[8]
                };
                Matrix matrix1 = selectedSticker.getMatrix();
                matrix1.setValues(editedMatrixValues);
                selectedSticker.getMatrix().set(matrix1);

                // The undo button is shown fully opaque when canvasView.undoVar() is true and
                // dimmed to half otherwise.
                if (canvasView.undoVar()) {
                    undoBtn.setAlpha(1f);
                } else {
                    undoBtn.setAlpha(0.5f);
                }

                canvasView.invalidate();
                dialogPlus.dismiss();
            }
        });

        //--------------------------------------CLOSE--ACTION-----------------------------------

        ImageButton closeBtn = (ImageButton) dialogPlus.getHolderView().findViewById(R.id.closeEditDialog);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Matrix matrix1 = selectedSticker.getMatrix();
                // Discards every rotation and skew made while the dialog was open by restoring the
                // snapshot from opening time.
                matrix1.setValues(originalMatrixValues);
                selectedSticker.getMatrix().set(matrix1);
                canvasView.invalidate();
                dialogPlus.dismiss();
            }
        });

        // -------- ---------------------SKEW--functions----------------------

        SeekBar skewSeekX = (SeekBar) dialogPlus.getHolderView().findViewById(R.id.rotateX);
        SeekBar skewSeekY = (SeekBar) dialogPlus.getHolderView().findViewById(R.id.rotateY);
        SeekBar skewSeekZ = (SeekBar) dialogPlus.getHolderView().findViewById(R.id.rotateZ);
        final ImageView doneBtn = (ImageView) dialogPlus.findViewById(R.id.reset);



        float[] vals = new float[9];
        Matrix m = selectedSticker.getMatrix();
        m.getValues(vals);
        final float tX = vals[Matrix.MTRANS_X];
        final float tY = vals[Matrix.MTRANS_Y];
        final float sX = (float) Math.sqrt(vals[Matrix.MSCALE_X] * vals[Matrix.MSCALE_X] + vals[Matrix.MSKEW_Y] * vals[Matrix.MSKEW_Y]);
        final float rAngle = Math.round(Math.atan2(vals[Matrix.MSKEW_X], vals[Matrix.MSCALE_X]) * (180 / Math.PI));


        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                float angle = selectedSticker.getCurrentAngle();
                Log.d("GGGG", selectedSticker.getCurrentAngle() + "");

                float[] vals = new float[9];
                selectedSticker.getMatrix().getValues(vals);
                Matrix m = selectedSticker.getMatrix();
                double rAngle = Math.atan2(vals[Matrix.MSKEW_X], vals[Matrix.MSCALE_X]) * (180 / Math.PI);
                Log.d("bleh", rAngle + "");
                float xCenter = selectedSticker.getMappedBound().centerX();
                float yCenter = selectedSticker.getMappedBound().centerY();
                // Undoes the rotation read from the matrix. With no skew, a 30° turn stores
                // MSCALE_X = s·0.866 and MSKEW_X = −s·0.5, so atan2 gives −30° and rotating by
                // that brings the angle back to 0. Once skew has been applied, the result is no
                // longer exactly 0.
                selectedSticker.getMatrix().postRotate((float) rAngle, xCenter, yCenter);


                canvasView.invalidate();
                a.setText(String.format(Locale.ENGLISH, "%.1f°", selectedSticker.getCurrentAngle()));


            }
        });


        // Done before the listener is attached, so restoring the slider to its last value does not
        // rotate the sticker a second time.
        skewSeekX.setProgress((int)StRotateX);

        skewSeekX.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                float xCenter = selectedSticker.getMappedBound().centerX();
                float yCenter = selectedSticker.getMappedBound().centerY();
                // The seek bar holds an absolute angle in degrees, but postRotate adds to the
                // matrix, so only the change since the last callback is applied. Moving from 10 to
                // 25 rotates by 15°. StRotateX must be updated after the rotation, or the next
                // step is counted twice.
                selectedSticker.getMatrix().postRotate(i - StRotateX, xCenter, yCenter);
                canvasView.invalidate();
                StRotateX = i;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        skewSeekY.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                float xCenter = selectedSticker.getMappedBound().centerX();
                float yCenter = selectedSticker.getMappedBound().centerY();
                ySkew = i / 10f;
                Log.d("GGG", ySkew + "");
                // Progress maps to skew in tenths, so 5 gives 0.5. Only the difference from the
                // previous value (StYSkew) is posted, so moving from 5 to 8 skews by 0.3 more
                // instead of 0.8; the horizontal skew, already in the matrix, is not posted again.
                selectedSticker.getMatrix().postSkew(
                        0,
                        ySkew - StYSkew,
                        xCenter, yCenter
                );
                StYSkew = i / 10f;
                canvasView.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        skewSeekZ.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                float xCenter = selectedSticker.getMappedBound().centerX();
                float yCenter = selectedSticker.getMappedBound().centerY();
                xSkew = i / 10f;
                // Horizontal skew uses the same tenths scale, and only the change since StXSkew is
                // posted to the matrix, with no vertical skew.
                selectedSticker.getMatrix().postSkew(
                        xSkew - StXSkew,
                        0,
                        xCenter, yCenter
                );
                StXSkew = i / 10f;
                canvasView.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    /**
     * Opens the same rotation layout as rotateObjectText with the same controls. The reset button
     * here is looked up as R.id.reset from the dialog.
     */
    @OnClick(R.id.rotateText)
    public void rotateText() {

        showDialogUnCancelable(R.layout.layout_edit_rotation, Utils.pxFromDp(this, 140));

        ImageView resetbtn = (ImageView) dialogPlus.findViewById(R.id.reset);

        final TextView a = (TextView) dialogPlus.getHolderView().findViewById(R.id.text_view_rotate);

        a.setText(String.format(Locale.ENGLISH, "%.1f°", selectedSticker.getCurrentAngle()));

        HorizontalProgressWheelView rotateScrollButton = (HorizontalProgressWheelView) dialogPlus.getHolderView().findViewById(R.id.rotate_scroll_wheel);
        rotateScrollButton.setMiddleLineColor(getResources().getColor(R.color.colorAccent));
        rotateScrollButton.setScrollingListener(new HorizontalProgressWheelView.ScrollingListener() {
            @Override
            public void onScrollStart() {

            }
            @Override
            public void onScroll(float delta, float totalDistance) {
                float xCenter = selectedSticker.getMappedBound().centerX();
                float yCenter = selectedSticker.getMappedBound().centerY();
                selectedSticker.getMatrix().postRotate(delta / 42, xCenter, yCenter);
                canvasView.invalidate();

                a.setText(String.format(Locale.ENGLISH, "%.1f°", selectedSticker.getCurrentAngle()));
            }

            @Override
            public void onScrollEnd() {
            }
        });

        FloatingActionButton negativebtn = (FloatingActionButton) dialogPlus.getHolderView().findViewById(R.id.negativscroll);
        negativebtn.setOnTouchListener(new RepeatListener(0, 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                float xCenter = selectedSticker.getMappedBound().centerX();
                float yCenter = selectedSticker.getMappedBound().centerY();
                selectedSticker.getMatrix().postRotate(-0.1f, xCenter, yCenter);
                canvasView.invalidate();
                a.setText(String.format(Locale.ENGLISH, "%.1f°", selectedSticker.getCurrentAngle()));
            }
        }));

        FloatingActionButton positivebtn = (FloatingActionButton) dialogPlus.getHolderView().findViewById(R.id.positivescroll);
        positivebtn.setOnTouchListener(new RepeatListener(0, 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                float xCenter = selectedSticker.getMappedBound().centerX();
                float yCenter = selectedSticker.getMappedBound().centerY();
                selectedSticker.getMatrix().postRotate(0.1f, xCenter, yCenter);
                canvasView.invalidate();
                a.setText(String.format(Locale.ENGLISH, "%.1f°", selectedSticker.getCurrentAngle()));
            }
        }));

        float[] valuess = new float[9];

        selectedSticker.getMatrix().getValues(valuess);


        originalMatrixValues = new float[] {
                valuess[0], valuess[1], valuess[2],
                valuess[3], valuess[4], valuess[5],
                valuess[6], valuess[7], valuess[8]
        };

        editedMatrixValues = new float[] {
                valuess[0], valuess[1], valuess[2],
                valuess[3], valuess[4], valuess[5],
                valuess[6], valuess[7], valuess[8]
        };

        //--------------------------------------SAVE--ACTION--------------------------------
        ImageButton savaBtn = (ImageButton) dialogPlus.getHolderView().findViewById(R.id.saveAction);
        savaBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedSticker.getMatrix().getValues(valuess);
                editedMatrixValues = new float[] {
                        valuess[0], valuess[1], valuess[2],
                        valuess[3], valuess[4], valuess[5],
                        valuess[6], valuess[7], valuess[8]
                };
                Matrix matrix1 = selectedSticker.getMatrix();
                matrix1.setValues(editedMatrixValues);
                selectedSticker.getMatrix().set(matrix1);

                if (canvasView.undoVar()) {
                    undoBtn.setAlpha(1f);
                } else {
                    undoBtn.setAlpha(0.5f);
                }

                canvasView.invalidate();
                canvasView.invalidate();
                dialogPlus.dismiss();
            }
        });

        //--------------------------------------CLOSE--ACTION-----------------------------------

        ImageButton closeBtn = (ImageButton) dialogPlus.getHolderView().findViewById(R.id.closeEditDialog);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Matrix matrix1 = selectedSticker.getMatrix();
                // Restores the matrix saved when the dialog opened, dropping all edits.
                matrix1.setValues(originalMatrixValues);
                selectedSticker.getMatrix().set(matrix1);
                canvasView.invalidate();
                canvasView.invalidate();
                dialogPlus.dismiss();
            }
        });

        // -------- ---------------------SKEW--functions----------------------

        SeekBar skewSeekX = (SeekBar) dialogPlus.getHolderView().findViewById(R.id.rotateX);
        SeekBar skewSeekY = (SeekBar) dialogPlus.getHolderView().findViewById(R.id.rotateY);
        SeekBar skewSeekZ = (SeekBar) dialogPlus.getHolderView().findViewById(R.id.rotateZ);



        float[] vals = new float[9];
        Matrix m = selectedSticker.getMatrix();
        m.getValues(vals);
        final float tX = vals[Matrix.MTRANS_X];
        final float tY = vals[Matrix.MTRANS_Y];
        final float sX = (float) Math.sqrt(vals[Matrix.MSCALE_X] * vals[Matrix.MSCALE_X] + vals[Matrix.MSKEW_Y] * vals[Matrix.MSKEW_Y]);
        final float rAngle = Math.round(Math.atan2(vals[Matrix.MSKEW_X], vals[Matrix.MSCALE_X]) * (180 / Math.PI));


        resetbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                float angle = selectedSticker.getCurrentAngle();
                Log.d("GGGG", selectedSticker.getCurrentAngle() + "");

                float[] vals = new float[9];
                selectedSticker.getMatrix().getValues(vals);
                Matrix m = selectedSticker.getMatrix();
                double rAngle = Math.atan2(vals[Matrix.MSKEW_X], vals[Matrix.MSCALE_X]) * (180 / Math.PI);
                Log.d("bleh", rAngle + "");
                float xCenter = selectedSticker.getMappedBound().centerX();
                float yCenter = selectedSticker.getMappedBound().centerY();
                // Same reset as the object dialog: rotating by atan2(MSKEW_X, MSCALE_X) in degrees
                // cancels the current angle, and it is exact only while the matrix holds no skew.
                selectedSticker.getMatrix().postRotate((float) rAngle, xCenter, yCenter);


                canvasView.invalidate();
                a.setText(String.format(Locale.ENGLISH, "%.1f°", selectedSticker.getCurrentAngle()));


            }
        });


        // Must stay ahead of setOnSeekBarChangeListener; otherwise restoring the progress would
        // fire a rotation.
        skewSeekX.setProgress((int)StRotateX);

        skewSeekX.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                float xCenter = selectedSticker.getMappedBound().centerX();
                float yCenter = selectedSticker.getMappedBound().centerY();
                // Rotates by the step since the last progress value and then records the new
                // value, so the slider position and the applied angle stay in step.
                selectedSticker.getMatrix().postRotate(i - StRotateX, xCenter, yCenter);
                canvasView.invalidate();
                StRotateX = i;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        skewSeekY.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                float xCenter = selectedSticker.getMappedBound().centerX();
                float yCenter = selectedSticker.getMappedBound().centerY();
                ySkew = i / 10f;
                Log.d("GGG", ySkew + "");
                // Y skew is posted as a delta from StYSkew, which is updated right after, in
                // tenths of the progress value, with no X skew.
                selectedSticker.getMatrix().postSkew(
                        0,
                        ySkew - StYSkew,
                        xCenter, yCenter
                );
                StYSkew = i / 10f;
                canvasView.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        skewSeekZ.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                float xCenter = selectedSticker.getMappedBound().centerX();
                float yCenter = selectedSticker.getMappedBound().centerY();
                xSkew = i / 10f;
                // X skew is posted as a delta from StXSkew, in tenths of the progress value, with
                // no Y skew.
                selectedSticker.getMatrix().postSkew(
                        xSkew - StXSkew,
                        0,
                        xCenter, yCenter
                );
                StXSkew = i / 10f;
                canvasView.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    /**
     * Writes the sticker's drawable as a PNG named after its tag into the project's hidden temp
     * folder on external storage. The quality value 100 is ignored for PNG because that format is
     * lossless.
     */
    public String saveDrawable2ToSdcard(DrawableSticker it, String projectNAME) {
        Bitmap myBitmap;
        String path;
        myBitmap = drawableToBitmap(it.getDrawable());
        File extDir = Environment.getExternalStorageDirectory();
        // The path is relative to the external storage root. For project "p1" and tag "t" it is
        // "/Dorbenix//projects/p1/.temp/t.png".
        path = "/Dorbenix/"+ File.separator+ PROJECTSFOLDER + File.separator + projectNAME + File.separator + PROJECTTEMPFOLDER + File.separator + it.getTag() + ".png";
        File file = new File(extDir, path);
        FileOutputStream out = null;
        try {
            // No folder is created here, so it must already exist. Otherwise FileNotFoundException
            // is caught and logged.
            out = new FileOutputStream(file);
            myBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

            out.flush();
            out.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The relative path is returned even when writing failed, so callers cannot tell from it
        // whether the file exists.
        return path;
    }

    /**
     * Sets each seek bar and counter from the sticker's current values before its listener is
     * attached, so the initial setProgress does not write back to the sticker.
     */
    public void setBrushSeekBars() {
        hardness_counter.setText(tv_sticker.getSelectorHardness() + "");
        brushHardness.setProgress(tv_sticker.getSelectorHardness());
        brushHardness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Only user drags change the sticker; programmatic progress changes are ignored.
                if (b) {

                    hardness_counter.setText(i + "");
                    // Zero switches the selector to blur mode -1 and leaves the stored hardness
                    // untouched, so the last non-zero hardness is kept. Any other value sets mode
                    // 0 and stores the hardness.
                    if(i==0){
                        tv_sticker.setSelectorBlurMode(-1);
                        canvasView.invalidate();
                    }else {
                        tv_sticker.setSelectorBlurMode(0);

                        tv_sticker.setSelectorHardness(i);
                        canvasView.invalidate();
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        round_counter.setText(tv_sticker.getSelectorCornerRadius() + "");
        brushRadius.setProgress(tv_sticker.getSelectorCornerRadius());
        brushRadius.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (b) {
                    round_counter.setText(i + "");
                    tv_sticker.setSelectorCornerRadius(i);
                    canvasView.invalidate();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        brushHeight_counter.setText(tv_sticker.getSelectorHeight() + "");
        brushHeight.setProgress(tv_sticker.getSelectorHeight());
        brushHeight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (b) {
                    brushHeight_counter.setText(i + "");
                    tv_sticker.setSelectorHeight(i);
                    canvasView.invalidate();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        brushWidth_counter.setText(tv_sticker.getSelectorWidth() + "");
        brushWidth.setProgress(tv_sticker.getSelectorWidth());
        brushWidth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (b) {
                    brushWidth_counter.setText(i + "");
                    tv_sticker.setSelectorWidth(i);
                    canvasView.invalidate();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Opens the highlight dialog and turns the highlight on right away. The state and alpha from
     * before opening are kept for the colour picker's cancel button.
     */
    @OnClick(R.id.highlightAction)
    public void setHighlight() {

        showDialogUnCancelable(R.layout.layout_edit_highlight, Utils.pxFromDp(this, 140));
        highlightActive=tv_sticker.getActiveHighlight();
        savedHighlightActive=tv_sticker.getActiveHighlight();
        savedHighlightAlpha=tv_sticker.getHighlightAlpha();
        // Forced on after the saved state was read, so savedHighlightActive still holds the
        // pre-dialog value.
        highlightActive=true;
        tv_sticker.activeHighlight(highlightActive);
        canvasView.invalidate();

        final Switch highlight_s = (Switch) dialogPlus.getHolderView().findViewById(R.id.highlight_s);
        highlight_s.setChecked(highlightActive);
        highlight_s.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Flips the flag rather than reading the switch's checked argument. The flag must
                // therefore match the switch when the listener is attached, as set just above.
                if (highlightActive) {
                    highlightActive = false;
                    tv_sticker.activeHighlight(false);
                } else {
                    highlightActive = true;
                    tv_sticker.activeHighlight(true);
                }

                    canvasView.invalidate();
            }
        });


        SeekBar seekBarAlpha = (SeekBar) dialogPlus.getHolderView().findViewById(R.id.strokeAlpha);
        seekBarAlpha.setProgress(savedHighlightAlpha);
        // Unlike the brush bars, this applies every progress change, not only user drags. The
        // progress is set before the listener is attached.
        seekBarAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                tv_sticker.setHighlightAlpha(i);

                canvasView.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        final LinearLayout colorSelector = (LinearLayout) dialogPlus.getHolderView().findViewById(R.id.colorSelector);
        final View colorView = dialogPlus.findViewById(R.id.color_1);

        ((View) colorView).setBackgroundColor(tv_sticker.getHighlightColor());

        colorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                colorSelector.setVisibility(View.VISIBLE);
                View x = dialogPlus.getHolderView();
                final MoboColorPickerView colorPickerView = (MoboColorPickerView) x.findViewById(R.id.colorpickerview__color_picker_view);

                final ColorPanelView newColorPanel = (ColorPanelView) x.findViewById(R.id.colorpickerview__color_panel_new);
                final ColorPanelView oldColorPanel = (ColorPanelView) x.findViewById(R.id.colorpickerview__color_panel_old);

                newColorPanel.setColor(tv_sticker.getHighlightColor());
                oldColorPanel.setColor(tv_sticker.getHighlightColor());
                colorPickerView.setColor(tv_sticker.getHighlightColor());

                // Any colour change forces the highlight on, even if the switch turned it off.
                colorPickerView.setOnColorChangedListener(new MoboColorPickerView.OnColorChangedListener() {
                    @Override
                    public void onColorChanged(int newColor) {

                            newColorPanel.setColor(newColor);
                        highlightActive = true;
                            tv_sticker.activeHighlight(highlightActive);
                            tv_sticker.setHighlightColor(newColorPanel.getColor());
                            canvasView.invalidate();

                    }
                });

                final Button Ok = (Button) x.findViewById(R.id.fontColorOkButton);
                Ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        colorView.setBackgroundColor(newColorPanel.getColor());
                        ((View) colorView).getParent().requestLayout();

                            newColorPanel.setColor(newColorPanel.getColor());
                        highlightActive = true;
                            tv_sticker.activeHighlight(highlightActive);
                            tv_sticker.setHighlightColor(newColorPanel.getColor());
                            canvasView.invalidate();
                            colorSelector.setVisibility(View.GONE);
                    }
                });
                final Button cancel = (Button) x.findViewById(R.id.fontColorCancelButton);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        colorSelector.setVisibility(View.GONE);
                        tv_sticker.activeHighlight(savedHighlightActive);
                        tv_sticker.setHighlightColor(oldColorPanel.getColor());
                        tv_sticker.setHighlightAlpha(savedHighlightAlpha);
                        canvasView.invalidate();
                    }
                });

            }
        });
    }

    /**
     * Modes: 0 uses the crop ratio from SplashActivity, 1 is square, 2 is 9:16. Any other mode
     * leaves the current ratio unchanged but is still stored in cropMode.
     */
    public void setWidthHeight(int mode) {
        switch (mode) {
            case 0: {

                // The larger side is fixed. For example, a 4:3 crop fixes width and a 3:4 crop
                // fixes height.
                if(SplashActivity.cropRatioX>SplashActivity.cropRatioY){
                    percentFrameLayout.setRatio(FixedAttribute.WIDTH, SplashActivity.cropRatioX, SplashActivity.cropRatioY);

                }else
                {
                    percentFrameLayout.setRatio(FixedAttribute.HEIGHT, SplashActivity.cropRatioX, SplashActivity.cropRatioY);
                }
                Log.d("AAA", SplashActivity.cropRatioX +" "+SplashActivity.cropRatioY);

                break;
            }
            case 1: {


                percentFrameLayout.setRatio(FixedAttribute.WIDTH, 1, 1);

                break;

            }
            case 2: {

                percentFrameLayout.setRatio(FixedAttribute.HEIGHT, 9, 16);
                break;

            }
            default:
                break;
        }



        // The ratio only takes effect after the next layout pass, so sizes are read in a global
        // layout listener. Each listener removes itself first so it runs once per call.
        percentFrameLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                percentFrameLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // If the height-fixed ratio made the frame wider than the window, switch to fixing
                // width so it fits horizontally.
                if (percentFrameLayout.getMeasuredWidth() > windowWidth) {
                    percentFrameLayout.setFixedAttribute(FixedAttribute.WIDTH);
                }


                Log.d("AAA2", percentFrameLayout.getMeasuredWidth() + " ");
                // The canvas is measured only after the frame's own layout settles. loadValues()
                // therefore runs with mWidth and mHeight from the final size.
                canvasView.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                canvasView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                mWidth = canvasView.getMeasuredWidth();
                                mHeight = canvasView.getMeasuredHeight();
                                loadValues();

                            }
                        });

            }
        });

        // Logs the previous mode. The new one is stored on the next line.
        Log.d("cropMode", SplashActivity.cropMode+" ");

        SplashActivity.cropMode = mode;

    }

    /**
     * Opens the stroke dialog. Slider and colour changes are shown on the sticker immediately.
     * Confirm applies the pending values, and cancel restores those saved on open.
     */
    @OnClick(R.id.strokeAction)
    public void strokeText() {


        showDialogUnCancelable(R.layout.layout_edit_stroke, Utils.pxFromDp(this, 140));
        savedStrokeWidth = tv_sticker.getTextStrokeWidth();
        savedStrokeAlpha = tv_sticker.getStrokeAlpha();
        savedStrokeColor = tv_sticker.getStrokeColor();

        pendingStrokeWidth = tv_sticker.getTextStrokeWidth();
        pendingStrokeAlpha = tv_sticker.getStrokeAlpha();
        pendingStrokeColor = tv_sticker.getStrokeColor();
        ImageButton confirmButton = (ImageButton) dialogPlus.getHolderView().findViewById(R.id.saveAction);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each stroke change is followed by resizeText() and replace(), in the same order
                // as in the live-preview listeners.
                tv_sticker.setTextStrokeWidth(pendingStrokeWidth);
                tv_sticker.setStrokeAlpha(pendingStrokeAlpha);
                tv_sticker.setStrokeColor(pendingStrokeColor);
                tv_sticker.resizeText();
                canvasView.replace(tv_sticker);
                canvasView.invalidate();
                dialogPlus.dismiss();
            }
        });
        ImageButton cancelButton = (ImageButton) dialogPlus.getHolderView().findViewById(R.id.closeEditDialog);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_sticker.setTextStrokeWidth(savedStrokeWidth);
                tv_sticker.setStrokeAlpha(savedStrokeAlpha);
                tv_sticker.setStrokeColor(savedStrokeColor);
                tv_sticker.resizeText();
                canvasView.replace(tv_sticker);
                canvasView.invalidate();
                dialogPlus.dismiss();
            }
        });
        SeekBar seekBarWidth = (SeekBar) dialogPlus.getHolderView().findViewById(R.id.strokeWidth);
        seekBarWidth.setProgress(tv_sticker.getTextStrokeWidth());
        seekBarWidth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                // Applied live and recorded as pending. Confirm re-applies it and cancel
                // overwrites it with the saved width.
                pendingStrokeWidth = i;
                tv_sticker.setTextStrokeWidth(i);
                tv_sticker.resizeText();
                canvasView.invalidate();


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        SeekBar seekBarAlpha = (SeekBar) dialogPlus.getHolderView().findViewById(R.id.strokeAlpha);
        seekBarAlpha.setProgress(tv_sticker.getStrokeAlpha());
        seekBarAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                pendingStrokeAlpha = i;
                tv_sticker.setStrokeAlpha(i);
                tv_sticker.resizeText();
                canvasView.invalidate();


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        final LinearLayout colorSelector = (LinearLayout) dialogPlus.getHolderView().findViewById(R.id.colorSelector);
        final View colorView = dialogPlus.findViewById(R.id.color_1);

        ((View) colorView).setBackgroundColor(tv_sticker.getStrokeColor());

        colorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View isEditingImage) {
                colorSelector.setVisibility(View.VISIBLE);
                View x = dialogPlus.getHolderView();
                final MoboColorPickerView colorPickerView = (MoboColorPickerView) x.findViewById(R.id.colorpickerview__color_picker_view);

                final ColorPanelView newColorPanel = (ColorPanelView) x.findViewById(R.id.colorpickerview__color_panel_new);
                final ColorPanelView oldColorPanel = (ColorPanelView) x.findViewById(R.id.colorpickerview__color_panel_old);

                // The old panel holds the stroke colour at the moment the picker opens. The
                // picker's cancel reverts to that, not to savedStrokeColor.
                oldColorPanel.setColor(tv_sticker.getStrokeColor());
                colorPickerView.setColor(tv_sticker.getStrokeColor());

                colorPickerView.setOnColorChangedListener(new MoboColorPickerView.OnColorChangedListener() {
                    @Override
                    public void onColorChanged(int newColor) {
                        newColorPanel.setColor(newColor);
                        tv_sticker.setStrokeColor(newColorPanel.getColor());
                        tv_sticker.resizeText();
                        canvasView.replace(tv_sticker);
                        canvasView.invalidate();


                    }
                });

                final Button Ok = (Button) x.findViewById(R.id.fontColorOkButton);
                Ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        colorView.setBackgroundColor(newColorPanel.getColor());
                        ((View) colorView).getParent().requestLayout();
                        tv_sticker.setStrokeColor(newColorPanel.getColor());
                        tv_sticker.resizeText();
                        canvasView.replace(tv_sticker);
                        // Only this button updates pendingStrokeColor. Colours previewed by
                        // dragging alone are undone by the dialog's cancel and are not applied by
                        // its confirm.
                        pendingStrokeColor = newColorPanel.getColor();

                        colorSelector.setVisibility(View.GONE);
                        canvasView.invalidate();
                    }
                });
                final Button cancel = (Button) x.findViewById(R.id.fontColorCancelButton);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Leaves pendingStrokeColor as it was, so an earlier confirmed pick still
                        // applies on confirm.
                        colorSelector.setVisibility(View.GONE);
                        tv_sticker.setStrokeColor(oldColorPanel.getColor());
                        tv_sticker.resizeText();
                        canvasView.replace(tv_sticker);
                        canvasView.invalidate();
                    }
                });

            }
        });

    }

    /**
     * Renders the layout through its drawing cache. The bitmap is created before the cache is
     * disabled, because disabling it discards the cached bitmap.
     */
    public Bitmap takeScreenshot(RatioRelativeLayout layout) {
        layout.setDrawingCacheEnabled(true);
        layout.buildDrawingCache(true);
        Bitmap b = Bitmap.createBitmap(layout.getDrawingCache());
        layout.setDrawingCacheEnabled(false);
        return b;
    }

    @OnClick(2131231793)
    public void undoAction() {
        canvasView.setAttributes();
        canvasView.invalidate();
        // Button alpha shows whether another undo step remains: full when undoVar() returns true,
        // dimmed otherwise.
        if (canvasView.undoVar())
            undoBtn.setAlpha(1f);
        else
            undoBtn.setAlpha(0.5f);
    }

    /**
     * Rebuilds every overlay, adjustment and effect from the selected* indices and alpha fields;
     * all layer flags are cleared first so only nonzero selections are reapplied.
     */
    public void testapplyeffect() {
        bgGrainActive = false;
        bgShadeActive = false;
        bgSunActive = false;
        bgBokehActive = false;
        bgGradActive = false;
        bgCoverActive = false;
        bgOpacityActive = false;

        bgBlendPhotoActive = true;

        PorterDuff.Mode PD_GRAD_MODE = PorterDuff.Mode.SCREEN;
        PorterDuff.Mode PD_BOKEH_MODE = PorterDuff.Mode.SCREEN;
        PorterDuff.Mode PD_SUN_MODE = PorterDuff.Mode.SCREEN;
        PorterDuff.Mode PD_SHADER_MODE = PorterDuff.Mode.SCREEN;
        PorterDuff.Mode PD_GRAIN_MODE = PorterDuff.Mode.SCREEN;
        PorterDuff.Mode PD_BLEND_MODE = PorterDuff.Mode.SCREEN;

        // Values outside 0..6 keep SCREEN and leave the blend photo active with whatever bitmap
        // blendPhotoImage already holds.
        switch (selectedBlendMode) {
            case 0:
                // Mode 0 turns the blend layer off and resets blendPhotoImage to the blackview
                // drawable.
                bgBlendPhotoActive = false;
                blendPhotoImage = drawableToBitmap(getResources().getDrawable(com.dorbenix.android.R.drawable.blackview));
                PD_BLEND_MODE = PorterDuff.Mode.SCREEN;
                break;
            case 1:
                PD_BLEND_MODE = PorterDuff.Mode.SCREEN;
                break;
            case 2:
                PD_BLEND_MODE = PorterDuff.Mode.ADD;
                break;
            case 3:
                PD_BLEND_MODE = PorterDuff.Mode.DARKEN;
                break;
            case 4:
                PD_BLEND_MODE = PorterDuff.Mode.LIGHTEN;
                break;
            case 5:
                PD_BLEND_MODE = PorterDuff.Mode.OVERLAY;
                break;
            case 6:
                PD_BLEND_MODE = PorterDuff.Mode.MULTIPLY;
                break;
        }


        if (selectedBokeh != 0)
            bgBokehActive = true;
        if (selectedGradient != 0)
            bgGradActive = true;
        if (selectedSun != 0)
            bgSunActive = true;
        if (selectedGrain != 0)
            bgGrainActive = true;
        if (selectedShader != 0)
            bgShadeActive = true;
        if (selectedCover != 0)
            bgCoverActive = true;
        // A zero blackViewAlpha leaves the opacity layer inactive.
        if (SplashActivity.blackViewAlpha != 0)
            bgOpacityActive = true;


        gpuImageView.requestRender();

        if (bgBlendPhotoActive)
            gpuImageView.setBlendOverlay(blendPhotoImage, PD_BLEND_MODE);


        if (bgGradActive)
            gpuImageView.setGradientOverlay(setFilterImage(gradImages[selectedGradient]), bgGradActive ? PD_GRAD_MODE : PD_GRAD_MODE);
        if (bgBokehActive)
            gpuImageView.setBokehOverlay(setFilterImage(bokehImages[selectedBokeh]), bgBokehActive ? PorterDuff.Mode.ADD : PD_BOKEH_MODE);
        if (bgShadeActive)
            gpuImageView.setShadeOverlay(setFilterImage(shaderImages[selectedShader]), bgShadeActive ? PorterDuff.Mode.ADD : PD_SHADER_MODE);
        if (bgSunActive)
            gpuImageView.setSunOverlay(setFilterImage(sunImages[selectedSun]), bgSunActive ? PorterDuff.Mode.ADD : PD_SUN_MODE);
        if (bgGrainActive)
            gpuImageView.setGrainOverlay(setFilterImage(grainImages[selectedGrain]), bgGrainActive ? PorterDuff.Mode.ADD : PD_GRAIN_MODE);

        if (bgGradActive)
            gpuImageView.setGradientAlphaAxN(GradientAlpha);
        if (bgSunActive)
            gpuImageView.setSunAlpha(SunAlpha);
        if (bgGrainActive)
            gpuImageView.setGrainAlpha(GrainAlpha);
        if (bgShadeActive)
            gpuImageView.setShadeAlpha(ShaderAlpha);
        if (bgBokehActive)
            gpuImageView.setBokehAlpha(BokehAlpha);

        if (bgBlendPhotoActive)
            gpuImageView.setBlendAlpha(BlendModeAlpha);

        // bg Cover
        if (selectedCover != 0) {
            SplashActivity.floatCover = floatImages[selectedCover];
            cover_iv.setImageResource(floatImages[selectedCover]);
        }
        blackView.setBackgroundColor(SplashActivity.blackViewColor);
        // setAlpha takes 0..255 and applies to the colour drawable just set, so the colour must be
        // set first.
        blackView.getBackground().setAlpha(SplashActivity.blackViewAlpha);


        // The adjustment filters are rebuilt on every call from the FLOAT_ fields, whose defaults
        // are neutral values (contrast, saturation, gamma and RGB 1, brightness, hue and exposure
        // 0).
        contrastAdjustFilter = new GPUImageContrastFilter(FLOAT_CONTRAST);

        PointF centerPoint = new PointF();
        centerPoint.x = 0.50f;
        centerPoint.y = 0.50f;
        float vignetteStart = FLOAT_VIGNETTE;
        float vignetteEnd = 1.0f;
        float vinetteColor[] = new float[]{0.0f, 0.0f, 0.0f};
        vignetteAdjustFilter = new GPUImageVignetteFilter(centerPoint, vinetteColor, vignetteStart, vignetteEnd);
        gammaAdjustFilter = new GPUImageGammaFilter(FLOAT_GAMMA);
        exposureAdjustFilter = new GPUImageExposureFilter(FLOAT_EXPOSURE);
        brightnessAdjustFilter = new GPUImageBrightnessFilter(FLOAT_BRIGHTNESS);
        saturationAdjustFilter = new GPUImageSaturationFilter(FLOAT_SATURATION);
        sharpnessAdjustFilter = new GPUImageSharpenFilter(FLOAT_SHARPNESS);
        blurAdjustFilter = new GPUImageGaussianBlurFilter(FLOAT_BLUR);
        hueAdjustFilter = new GPUImageHueFilter(FLOAT_HUE);
        rgbAdjustFilter = new GPUImageRGBFilter(FLOAT_RED_COLOR, FLOAT_GREEN_COLOR, FLOAT_BLUE_COLOR);


        // Cleared here and set again only when a nonzero effect is applied.
        bgEffectActive = false;
        if (selectedEffect != 0) {
            // selectedEffect must be a valid index into filters.filters; 0 means no effect and
            // takes the plain-filter branch.
            GPUImageFilter fog = GPUImageFilterTools.createFilterForType(AxNeveshteh.this, filters.filters.get(selectedEffect));
            switchFilterTo(fog);
            gpuImageView.requestRender();
            bgEffectActive = true;
        } else {
            switchFilterTo(new GPUImageFilter());
            checkActiveItems();
        }

        checkAllFilters();
        checkActiveItems();

    }

    /**
     * Runs setImageBackground later through a Handler. mHandler is created with the activity, so
     * the runnable runs on the main thread.
     */
    public class PhotoDecodeRunnable implements Runnable {
        private Drawable background;

        public PhotoDecodeRunnable(Drawable background) {
            this.background = background;
        }

        @Override
        public void run() {
            // This runs on the UI thread, so its priority is put back afterwards.
            int priority = android.os.Process.getThreadPriority(android.os.Process.myTid());
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            setImageBackground(background);
            android.os.Process.setThreadPriority(priority);
        }

    }

	// shows the original photo while the before/after button is held down
	@SuppressLint("ClickableViewAccessibility")
	private class AfterBeforeTouchHandler implements View.OnTouchListener
	{
		/**
		 * Returning true consumes ACTION_DOWN, which is what makes the later MOVE and UP events
		 * arrive here.
		 */
		@Override
		public boolean onTouch(View view, MotionEvent event)
		{
			switch (event.getAction())
			{
				case MotionEvent.ACTION_DOWN:
					originalPhoto.setVisibility(View.VISIBLE);
					break;
				case MotionEvent.ACTION_UP:
					originalPhoto.setVisibility(View.GONE);
					break;
				case MotionEvent.ACTION_MOVE:
					originalPhoto.setVisibility(View.VISIBLE);
					break;
				default:
					break;
			}
			return true;
		}
	}

    /**
     * Click handler for one effect thumbnail; index is its position in filters and selectList.
     */
    public class ImageItemClick implements View.OnClickListener {
        int index;

        public ImageItemClick(int index) {
            super();
            this.index = index;
        }

        @Override
        public void onClick(View v) {


            // pendingEffect is set before any filter work; selectedEffect follows only after
            // rendering is requested.
            pendingEffect = this.index;
            if (this.index == 0) {
                bgEffectActive = false;
                checkActiveItems();
                GPUImageFilter fog = new GPUImageFilter();
                switchFilterTo(fog);
            } else {
                bgEffectActive = true;
                checkActiveItems();

                GPUImageFilter fog = GPUImageFilterTools.createFilterForType(AxNeveshteh.this, filters.filters.get(this.index));
                switchFilterTo(fog);

                final TextView label = new TextView(AxNeveshteh.this);
                final TableRow.LayoutParams params = new TableRow.LayoutParams(400, TableRow.LayoutParams.MATCH_PARENT);
                params.setMargins(0, 0, 0, 0);
                // 17 is Gravity.CENTER.
                params.gravity = 17;
                label.setGravity(17);
                label.setTextColor(Color.WHITE);
                label.setLayoutParams(params);
                label.setTextSize(25);
                label.setShadowLayer(5, 0, 0, Color.BLACK);
                label.setText(filters.getName(this.index));
                percentFrameLayout.addView(label);

                // The 400 px label slides in from -(windowWidth / 2) to windowWidth / 2 - 200; at
                // 1080 wide that is -540 to 340.
                final Animation anim = new TranslateAnimation(-(windowWidth / 2), (windowWidth / 2) - 200, 0, 0);
                anim.setDuration(250);
                // Fill-after keeps the label at the end position between the two slides.
                anim.setFillAfter(true);
                label.startAnimation(anim);

                // 500 ms after the first 250 ms slide started, a second slide carries the label
                // from its resting spot off the right edge.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        final Animation anim = new TranslateAnimation((windowWidth / 2) - 200, windowWidth, 0, 0);
                        anim.setDuration(250);
                        anim.setFillAfter(true);
                        label.startAnimation(anim);
                        anim.setAnimationListener(new Animation.AnimationListener() {

                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // Each tap adds a new label, and each label is removed only when
                                // its exit slide ends.
                                percentFrameLayout.removeView(label);
                            }
                        });
                    }
                }, 500);

            }
            // Only the indicator at this index stays visible; an index at or beyond
            // selectList.size() hides them all.
            for (int i = 0; i < selectList.size(); i++) {
                if (i == this.index)
                    selectList.get(i).setVisibility(View.VISIBLE);
                else
                    selectList.get(i).setVisibility(View.INVISIBLE);

            }
            gpuImageView.requestRender();
            selectedEffect = this.index;

            LinearLayout linearLayout = (LinearLayout) dialogPlus.getHolderView().findViewById(com.dorbenix.android.R.id.images_layout);
            final HorizontalScrollView scrollView = (HorizontalScrollView) linearLayout.getParent();
            // Posted rather than run inline, so the scroll happens after this click handler
            // returns.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // Centres the selected thumbnail: with windowWidth 1080, itemThumbWidth 200
                    // and effect 5, the target is 1000 - (540 - 100) = 560, putting the item's
                    // left edge at 440 and its centre at 540.
                    scrollView.smoothScrollTo(selectedEffect * itemThumbWidth - (windowWidth / 2 - itemThumbWidth / 2), 0);
                }
            }, 10);

        }
    }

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
     * Lowers the priority of whatever thread calls run() while the photo is set, then puts it
     * back, so posting it to the main thread does not slow the UI afterwards.
     */
    public class ProjectPhotoDecodeRunnable implements Runnable {
        private Drawable background;

        public ProjectPhotoDecodeRunnable(Drawable background) {
            this.background = background;
        }

        @Override
        public void run() {
            // Set before decoding so the whole decode runs at background priority.
            int priority = android.os.Process.getThreadPriority(android.os.Process.myTid());
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            setImageBackgroundAsProject(this.background);
            android.os.Process.setThreadPriority(priority);
        }
    }

    /**
     * Loads project files in the background and hands the result to onProjectLoaded on the main
     * thread. pd must already exist when this runs.
     */
    private class loadProject extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            return loadProjectFiles(params);
        }

        @Override
        protected void onPostExecute(String result) {
            onProjectLoaded(result);
        }

        @Override
        protected void onPreExecute() {
            if (pd.isShowing()) {
                pd.hide();
                // dismiss can throw if the dialog's window is already gone, so failures here are
                // ignored and loading still starts.
                try {
                    pd.dismiss();
                } catch (Exception e) {}
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {}

        /**
         * Reads the project file and returns its text; runs on the background thread for
         * doInBackground.
         */
        protected String loadProjectFiles(String... params) {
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

        /**
         * Rebuilds the background and stickers from the text loadProjectFiles returned; runs on
         * the main thread for onPostExecute.
         */
        protected void onProjectLoaded(String result) {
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

    /**
     * Applies text pattern number index to the current text sticker. index is both a position in
     * patternSelectList and an index into patternImages, so both must be in the same order.
     */
    public class patternImageItemClick implements View.OnClickListener{
        int index;
        public patternImageItemClick(int index){
            this.index = index;
        }
        @Override
        public void onClick(View view) {
            // Index 0 means no pattern: the shader is cleared and recorded as 0.
            if(index == 0){

                tv_sticker.setTextPattern(null);
                tv_sticker.setBitmapShaderSelected(0);
                canvasView.invalidate();
            }
            else {
                Bitmap patternBitmap = BitmapFactory.decodeResource(getResources(),patternImages[index]);
                tv_sticker.setTextPattern(patternBitmap);
                tv_sticker.setBitmapShaderSelected(index);
                canvasView.invalidate();
            }

            // Only the tick at the chosen index stays visible, so at most one item shows as
            // selected.
            for(int i=0; i< patternSelectList.size(); i++){
                if(i== index){
                    patternSelectList.get(i).setVisibility(View.VISIBLE);
                }
                else {
                    patternSelectList.get(i).setVisibility(View.INVISIBLE);
                }
            }
            selectedPattern = index;
            // This cast holds only while images_layout sits directly inside a HorizontalScrollView
            // in the dialog layout.
            final HorizontalScrollView scrollView = (HorizontalScrollView)((LinearLayout)dialogPlus.getHolderView().findViewById(R.id.images_layout)).getParent();
            Handler handler = new Handler();
            // Posted rather than run inline, so the scroll happens on a later pass of the main
            // loop, after this click's visibility changes.
            handler.postDelayed(new Runnable() {
                public void run() {

                    // Centres the chosen thumbnail. For example, width 100, window 1080 and index
                    // 5 give 500 - (540 - 50) = 10. Early items give negative values, which the
                    // scroll view clamps to 0.
                    scrollView.smoothScrollTo(itemThumbWidth*selectedPattern-((windowWidth/2)-(itemThumbWidth/2)),0);
                }
            }, 10);

        }
    }

    public class floatImageItemClick implements View.OnClickListener{
        int index;
        public floatImageItemClick(int index){
            this.index = index;
        }
        @Override
        public void onClick(View view) {
            if(index == 0){
                bgCoverActive = false;
                checkActiveItems();
                // Resource 0 leaves the cover ImageView with no image. The choice is stored on
                // SplashActivity, so it outlives this screen.
                SplashActivity.floatCover = 0;
                cover_iv.setImageResource(SplashActivity.floatCover);
            }
            else {
                bgCoverActive = true;
                checkActiveItems();
                SplashActivity.floatCover = floatImages[index];
                cover_iv.setImageResource(SplashActivity.floatCover);
            }

            for(int i=0; i< floatSelectList.size(); i++){
                if(i== index){
                    floatSelectList.get(i).setVisibility(View.VISIBLE);
                }
                else {
                    floatSelectList.get(i).setVisibility(View.INVISIBLE);
                }
            }
            selectedCover = index;
            coverIndex = selectedCover;
            final HorizontalScrollView scrollView = (HorizontalScrollView)((LinearLayout)dialogPlus.getHolderView().findViewById(R.id.images_layout)).getParent();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {

                    scrollView.smoothScrollTo(itemThumbWidth*selectedCover-((windowWidth/2)-(itemThumbWidth/2)),0);
                }
            }, 10);

        }
    }

    public class gradImageItemClick implements View.OnClickListener{
        int index;
        public gradImageItemClick(int index){
            this.index = index;
        }
        @Override
        public void onClick(View view) {
            // Recorded before the branch, so index 0 is stored too.
            gradientIndex = index;
            if(index == 0){
                bgGradActive = false;
                checkActiveItems();
                // With SCREEN, black overlay pixels leave the photo unchanged. This is how index 0
                // turns the gradient off without removing the filter.
                Bitmap gradImage = BitmapFactory.decodeResource(getResources(),R.drawable.blackview);
                gpuImageView.setGradientOverlay(gradImage, PorterDuff.Mode.SCREEN);

            }
            else {
                bgGradActive = true;
                checkActiveItems();
                Bitmap gradImage = BitmapFactory.decodeResource(getResources(),gradImages[index]);
                gpuImageView.setGradientOverlay(gradImage,PorterDuff.Mode.SCREEN);
            }

            for(int i=0; i< gradSelectList.size(); i++){
                if(i== index){
                    gradSelectList.get(i).setVisibility(View.VISIBLE);
                }
                else {
                    gradSelectList.get(i).setVisibility(View.INVISIBLE);
                }
            }
            selectedGradient = index;
            final HorizontalScrollView scrollView = (HorizontalScrollView)((LinearLayout)dialogPlus.getHolderView().findViewById(R.id.images_layout)).getParent();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {

                    scrollView.smoothScrollTo(itemThumbWidth*selectedGradient-((windowWidth/2)-(itemThumbWidth/2)),0);
                }
            }, 10);

        }
    }

    public class grainImageItemClick implements View.OnClickListener{
        int index;
        public grainImageItemClick(int index){
            this.index = index;
        }
        @Override
        public void onClick(View view) {
            grainIndex = index;
            if(index == 0){
                bgGrainActive = false;
                checkActiveItems();
                Bitmap grainImage = BitmapFactory.decodeResource(getResources(),R.drawable.blackview);
                gpuImageView.setGrainOverlay(grainImage, PorterDuff.Mode.SCREEN);
            }
            else {
                bgGrainActive = true;
                checkActiveItems();
                Bitmap grainImage = BitmapFactory.decodeResource(getResources(),grainImages[index]);
                // Real grains are blended with ADD, but the index 0 image uses SCREEN.
                gpuImageView.setGrainOverlay(grainImage,PorterDuff.Mode.ADD);
            }

            for(int i=0; i< grainSelectList.size(); i++){
                if(i== index){
                    grainSelectList.get(i).setVisibility(View.VISIBLE);
                }
                else {
                    grainSelectList.get(i).setVisibility(View.INVISIBLE);
                }
            }
            selectedGrain = index;
            final HorizontalScrollView scrollView = (HorizontalScrollView)((LinearLayout)dialogPlus.getHolderView().findViewById(R.id.images_layout)).getParent();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {

                    scrollView.smoothScrollTo(itemThumbWidth*selectedGrain-((windowWidth/2)-(itemThumbWidth/2)),0);
                }
            }, 10);

        }
    }

    /**
     * Builds the share target list: three fixed entries first, then every launchable activity.
     * Each run appends, and nothing here clears the list. launchableActivities and packageManager
     * must be set before execute.
     */
    private class LongOperation  extends AsyncTask<String, Void, String> {


        @Override
        protected String doInBackground(String... params) {
                AppListMain al= new AppListMain();
                Drawable ic=getResources().getDrawable(R.drawable.instagram);
                al.setAppIcon(ic);
                al.setAppName("Instagram");
                al.setAppPackage("com.aa");
                appListMainArrayList.add(al);
            AppListMain al2= new AppListMain();
            Drawable ic2=getResources().getDrawable(R.drawable.whatsapp);
            al2.setAppIcon(ic2);
            al2.setAppName("Whatsapp");
            al2.setAppPackage("com.aa");
            appListMainArrayList.add(al2);
            AppListMain al3= new AppListMain();
            Drawable ic3=getResources().getDrawable(R.drawable.telegram);
            al3.setAppIcon(ic3);
            al3.setAppName("Telegram");
            al3.setAppPackage("com.aa");
            appListMainArrayList.add(al3);
                for (ResolveInfo ri2 : launchableActivities) {
                    AppListMain al4 = new AppListMain();
                    al4.setAppIcon(ri2.activityInfo.loadIcon(packageManager));
                    al4.setAppName(ri2.loadLabel(packageManager));
                    al4.setAppPackage(ri2.activityInfo.packageName);
                    appListMainArrayList.add(al4);
                }

                return "Executed";
        }


        @Override
        protected void onPostExecute(String result) {
           loadListView();
            // The dialog or its progress bar may be missing by now, so failures are ignored.
            try {
                dialogPlus.getHolderView().findViewById(R.id.progressBar5).setVisibility(View.GONE);
            }
            catch (Exception e){
            }
        }


        @Override
        protected void onPreExecute() {}


        @Override
        protected void onProgressUpdate(Void... values) {}
    }

    /**
     * Saves the drawn bitmap as a PNG in the project temp folder, then adds it as a new
     * DrawableSticker on the main thread.
     */
    private class newDrawableSticker  extends AsyncTask<Bitmap, Void, String> {


        @Override
        protected String doInBackground(Bitmap... params) {
            Bitmap stickerImage;

            // Transparent borders are cropped only for scissor crop or trash drawing. Otherwise
            // the bitmap is saved as it is.
            if(SplashActivity.scissorCrop || SplashActivity.trashDraw) {
                Log.d("SFGGG","check");
                stickerImage = CropBitmapTransparency(params[0]);

            }
            else
                stickerImage = params[0];
            // A new name is made on every run. It is kept in a field because onPostExecute reads
            // it again.
            drwaStickerName = generateDrawStickerName();
            Log.d("AAAAAAAAA", drwaStickerName + "");
            File direct = new File(Environment.getExternalStorageDirectory(), "Dorbenix/" + PROJECTSFOLDER + File.separator + PROJECTDIR + File.separator + PROJECTTEMPFOLDER);
            // The folder must exist before FileOutputStream opens a file inside it.
            if (!direct.exists()) {
                direct.mkdirs();
            }

            File file = new File(Environment.getExternalStorageDirectory(), "Dorbenix" + File.separator + PROJECTSFOLDER + File.separator + PROJECTDIR + File.separator + PROJECTTEMPFOLDER + File.separator+drwaStickerName+".png");
            if (!direct.exists()) {
                direct.mkdirs();
            }
            try {
                FileOutputStream out = new FileOutputStream(file);
                stickerImage.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The path is returned even when writing failed. onPostExecute then gets a null
            // drawable and adds nothing.
            return file.toString();
        }


        @Override
        protected void onPostExecute(String result) {
            Log.d("saveDrawableToSdcard", result);

            // Hidden before the null check, so the loader also goes away when the file could not
            // be read.
            dsLoading.setVisibility(View.GONE);
            Drawable d=Drawable.createFromPath(result);

            if (d != null) {
                DrawableSticker drawableSticker=new DrawableSticker(d);
                if(selectedSticker instanceof DrawableSticker){
                    DrawableSticker prevStick = (DrawableSticker) selectedSticker;
                    // A draw colour of 0 counts as unset and is not carried over.
                    if(prevStick.getDrawColor() != 0){
                        drawableSticker.seDrawColor(prevStick.getDrawColor());
                    }

                }

              canvasView.addSticker(drawableSticker);

              // The name is set after addSticker, so it must match the saved file name.
              drawableSticker.setDrawName(drwaStickerName);
                float[] matrixValues = new float[9];


                if(selectedSticker instanceof DrawableSticker){ //transfer the previous matrix info that defines zoom and rotation, as the dimensions stay fixed
                    DrawableSticker prevStick = (DrawableSticker) selectedSticker;
                    prevStick.getMatrix().getValues(matrixValues);
                    // Scale, skew and perspective come from the previous sticker. The translation
                    // values (indices 2 and 5) are set to 100, so the new sticker starts at (100,
                    // 100).
                    float [] newDorbenixDataValue = new float[]{matrixValues[0],matrixValues[1],100f,matrixValues[3],matrixValues[4],100f,matrixValues[6],matrixValues[7],matrixValues[8]};
                    Matrix newMM = drawableSticker.getMatrix();
                    newMM.setValues(newDorbenixDataValue);
                    drawableSticker.getMatrix().set(newMM);
                }
                selectedSticker = drawableSticker;
                showDrawStickerTools(true);
                canvasView.invalidate();


            }

        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dsLoading.setVisibility(View.VISIBLE);

        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }


    }

    /**
     * Downloads params[0] into the English fonts folder, then reloads fonts.
     */
    class MyAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            try {
                URL url = new URL(params[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url
                        .openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.setDoOutput(true);

                // connect
                urlConnection.connect();


                // create a new file, specifying the path, and the filename
                // which we want to save the file as.
                File file = new File(Environment.getExternalStorageDirectory() + TypoGraphy.APPDIRECTORY + "/fonts/en/", params[0]);

                Log.d("SIZEE",""+getFileSize(file));
                // The download happens only when this check passes, so an existing file is
                // normally kept.
                if (!file.exists() ||  getFileSize(file) < 0 ) {
                    FileOutputStream fileOutput = new FileOutputStream(file);

                    // Stream used for reading the data from the internet
                    InputStream inputStream = urlConnection.getInputStream();

                    // this is the total size of the file which we are
                    // downloading
                    int totalSize = urlConnection.getContentLength();

                    // variable to store total downloaded bytes
                    int downloadedSize = 0;

                    // create a buffer...
                    byte[] buffer = new byte[1024];
                    // read returns -1 at end of stream, which ends the loop.
                    int bufferLength = 0; // used to store a temporary size of
                    // the buffer

                    while ((bufferLength = inputStream.read(buffer)) > 0) {
                        fileOutput.write(buffer, 0, bufferLength);
                        downloadedSize += bufferLength;
                    }
                }
                // catch some possible errors...
            } catch (final Exception e) {
                e.printStackTrace();

            }

            return null;
        }

        @Override
        protected void onPostExecute(String imagePath) {
            super.onPostExecute(imagePath);

            // Runs even when the download threw, because the exception is caught above.
            loadFonts();

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }


    }

    /**
     * Writes a 500x500 thumb.png of the image with overlayBitmap on top, behind a modal spinner.
     */
    public class SaveImageAsync extends AsyncTask<Void, String, Void>{

        //field variables to assign parameter with.
        private Context mContext;
        private Bitmap bitmap;
        private Boolean shareb;
        private Boolean sendinsta;
        private Boolean sendsticker;



        private ProgressDialog mProgressDialog;

        //constructor in order to assign the parameters to your local class.
        public SaveImageAsync(Context context, Bitmap bitmap, Boolean shareb, Boolean sendsticker, Boolean sendinsta)

        {
            this.mContext = context;
            this.bitmap = bitmap;
            this.shareb= shareb;
            this.sendinsta=sendinsta;
            this.sendsticker=sendsticker;
        }

        @Override
        protected Void doInBackground(Void... params)
        {

            // The same thumb.png is overwritten on each save.
            File file = new File(Environment.getExternalStorageDirectory(), "Dorbenix"+ File.separator +PROJECTSFOLDER + File.separator + PROJECTDIR + File.separator +PROJECTTEMPFOLDER+ File.separator + "thumb.png");

            try {
                FileOutputStream out = new FileOutputStream(file);

                // With a null bitmap the file is still opened, so it is left empty.
                if(bitmap != null){


                    // Overlay first, then resize, so the overlay is scaled together with the
                    // image.
                    Bitmap bitmap2 = overlay(bitmap,overlayBitmap);
                    bitmap2 = resize(bitmap2,500,500);
                    bitmap2.compress(Bitmap.CompressFormat.PNG, 100, out);
                }


                SingleMediaScanner sm = new SingleMediaScanner(AxNeveshteh.this, file);

                out.flush();
                out.close();


            } catch (Exception e) {
                e.printStackTrace();

            }







            return null;
        }




        @Override
        protected void onPostExecute(Void result) {

            mProgressDialog.dismiss();

            // The screen closes only when changed is set. Otherwise the user stays in the editor.
            if(changed){
                finish();
            }




        }

        @Override
        protected void onPreExecute()

        {
            super.onPreExecute();

            mProgressDialog = new ProgressDialog(mContext);

            mProgressDialog.setMessage(getResources().getString(R.string.loading));

            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);


            mProgressDialog.setIndeterminate(true);
            // Not cancelable, so the user cannot leave while the thumbnail is being written.
            mProgressDialog.setCancelable(false);

            mProgressDialog.show();


        }



        @Override
        protected void onProgressUpdate(String... val)
        {

            mProgressDialog.setIndeterminate(false);
            // Progress values must be numeric strings. Anything else makes parseInt throw.
            mProgressDialog.setProgress(Integer.parseInt(val[0]));
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    private class TouchHandler implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                canvasView.setLocked(true);
                // Converts the touch position from pixels to dp as 160 * px / densityDpi. For
                // example, x = 100 at 320 dpi gives a margin of 50.
                layoutParams.leftMargin =
                        Math.round(160 * event.getX() / getBaseContext().getResources().getDisplayMetrics().densityDpi);
                layoutParams.topMargin =
                        Math.round(160 * event.getY() / getBaseContext().getResources().getDisplayMetrics().densityDpi);
                // Setting the pivot at the touch point makes the 2x zoom grow around the touched
                // spot instead of the view's center.
                v.setPivotX(event.getX());
                v.setPivotY(event.getY());
                v.setScaleX(2);
                v.setScaleY(2);
            }
            return true;
        }
    }

    /**
     * Downloads each URL into the app's "fonts/en" folder one by one, keeping the file name taken
     * from the URL.
     */
    class DownloadFileAsync extends AsyncTask<String, String, String> {
        String[] urls;
        int currentIndex = 0;
        boolean finished = false;

        public DownloadFileAsync(String[] rows) {
            urls = rows;
            for (int i = 0; i < rows.length; i++) {
                System.out.println((i + 1) + ":  " + rows[i]);
            }
        }

        String currentFileName;

        protected String doInBackground(String... aurl) {
            int rows = aurl.length;
            Log.d("FFF", "" + aurl.length);
            // The loop count comes from the execute() arguments, but the URLs come from the
            // constructor, so both arrays must be the same length.
            while (currentIndex < rows) {
                try {
                    System.out.println("Current:  " + currentIndex + "\t\tRows: " + rows);
                    currentFileName = getFileName(urls[currentIndex]);
                    File folderFile = new File(Environment.getExternalStorageDirectory() + TypoGraphy.APPDIRECTORY + "/fonts/en/");
                    File file = new File(folderFile, currentFileName);
                    // A font file that already exists is not downloaded again, but the index still
                    // advances.
                    if (!file.exists()) {
                        Log.d("VOJOOD", "NADARAD");
                        Utils.downloadToFile(new URL(urls[currentIndex]), file, new Utils.DownloadProgress() {
                            @Override
                            public void onProgress(int percent) {
                                publishProgress("" + percent);
                            }
                        });
                        finished = true;
                        currentIndex++;
                    } else {
                        Log.d("VOJOOD", "DARAAD");
                        finished = true;
                        currentIndex++;
                    }
                    // Fonts are reloaded after each file, so newly downloaded fonts can be used
                    // before the whole batch ends.
                    loadFonts();
                } catch (Exception e) {
                    System.out.println("Current Error:  " + e.getMessage());
                    currentIndex++;
                }
            }

            return null;

        }

        /**
         * This runs on the UI thread through onProgressUpdate, which lets it update prgBar1.
         */
        protected void onDownloadProgress(String... progress) {
            prgBar1.setProgress(Integer.parseInt(progress[0]));
            if (finished) {
                finished = false;
            }
        }

        @Override
        protected void onPostExecute(String unused) {
            System.out.println("unused: " + unused);
            loadFonts();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(String[] values) {
            onDownloadProgress(values);
        }
    }
}
