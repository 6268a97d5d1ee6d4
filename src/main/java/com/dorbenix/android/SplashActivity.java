/*
 * Starts the app's screens from the main menu and holds static fields that other screens read and
 * write: the ad counter, the save and crop modes, the bitmaps and layout parameters of the
 * composition, and the colour and gradient settings of the background. onCreate first applies the
 * saved language as the locale, then wires nine menu views to onClick, which opens one screen or
 * the language dialog per view id. The static fields live as long as the process and this class
 * never resets them, so a screen reading one relies on another having set it first.
 */
package com.dorbenix.android;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.dorbenix.android.projects.ProjectListActivity;
import com.dorbenix.android.puzzle.PuzzleMainActivity;
import com.dorbenix.android.partners.PartnersActivity;
import com.dorbenix.android.photogallery.PhotoGalleryActivity;
import com.dorbenix.android.templates.ShowNewTemplatesActivity;
import com.dorbenix.android.tutorials.TutorialsActivity;
import com.dorbenix.android.utils.FontsDownloader;
import com.dorbenix.android.utils.LanguageDialog;

import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The launcher and main screen: one entry for each screen that nothing else starts. It also holds
 * the static state that the editor, the result screen and the other screens share.
 */
public class SplashActivity extends AppCompatActivity implements View.OnClickListener {
    /** Screens opened since the last interstitial; an ad may show once it reaches the maximum. */
    public static int clickForShowAds = 0;
    /**
     * The screen count at which an interstitial may show; clickForShowAds counts up towards it.
     */
    public static int maxClickForShowAds = 5;
    public static boolean showAds = true;
    /** What the result screen saves: 0 a sticker, 1 and 2 a picture. */
    public static int saveMode = 1;
    /** The canvas ratio: 0 the crop ratio cropRatioX:cropRatioY, 1 square, 2 9:16. */
    public static int cropMode = 1;
    public static int cropRatioX = 1;
    public static int cropRatioY = 1;
    /**
     * A factor applied to the saved image size by the screens that read it; 1 keeps it unchanged.
     */
    public static float qualityRate = 1;
    /** The composition handed from the editor to the result screen. */
    public static Bitmap bg;
    public static Bitmap fg;
    public static Bitmap orginalPhoto;
    /**
     * Background colour state for the editor: isColor selects a solid fill in bgColor, white by
     * default.
     */
    public static int floatCover = 0;
    public static boolean isColor = false;
    public static int bgColor = Color.WHITE;
    public static boolean isGrad = false;
    /**
     * Defaults of the gradient background: linear, top to bottom, radius 100, opacity 255 of 255.
     */
    public static GradientDrawable.Orientation GRADIENTDORIENTATION = GradientDrawable.Orientation.TOP_BOTTOM;
    public static int COLORORANGE = 0xFFFF9800;
    public static int COLORRED = 0xFFF44336;
    public static int GRADIENTDRAWABLE = GradientDrawable.LINEAR_GRADIENT;
    public static float GRADIENTRADIUS = 100;
    public static int GRADIENTDOPACITY = 255;
    public static int blackViewColor = Color.BLACK;
    /**
     * An overlay colour over the composition, black at alpha 0, so it starts fully transparent.
     */
    public static int blackViewAlpha = 0;
    /**
     * Layout parameters of the background and foreground views, handed on with the bitmaps.
     */
    public static ViewGroup.LayoutParams backParams;
    public static ViewGroup.LayoutParams forgParams;
    public static boolean scissorCrop = false;
    public static boolean trashDraw = false;
    public static boolean vMask = false;

    /**
     * Same values as cropMode: 0 crop ratio, 1 square, 2 9:16.
     */
    public static int getMode() {
        return cropMode;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The saved language applies before any text of this screen is loaded.
        String[] languages = {"fa", "en", "tr", "ar"};
        // selectedLanguage indexes the array: 0 gives fa, 1 en; any index outside 0..3, such as -1
        // or 5, falls back to en.
        int selected = TypoGraphy.selectedLanguage;
        ((TypoGraphy) getApplication()).setLocale(new Locale(
                selected >= 0 && selected < languages.length ? languages[selected] : "en"));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Each of these ids has a case in onClick; a view not registered here never reaches it.
        findViewById(R.id.new_photo_text).setOnClickListener(this);
        findViewById(R.id.new_templates).setOnClickListener(this);
        findViewById(R.id.my_projects).setOnClickListener(this);
        findViewById(R.id.photo_gallery).setOnClickListener(this);
        findViewById(R.id.grid_maker).setOnClickListener(this);
        findViewById(R.id.tutorials).setOnClickListener(this);
        findViewById(R.id.designers).setOnClickListener(this);
        findViewById(R.id.fonts).setOnClickListener(this);
        findViewById(R.id.language).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each id starts one screen; an unknown id does nothing.
        switch (v.getId()) {
            case R.id.language:
                // The language choice opens a dialog in place instead of a new screen.
                new LanguageDialog(this).show();
                break;
            case R.id.grid_maker:
                startActivity(new Intent(this, PuzzleMainActivity.class));
                break;
            case R.id.photo_gallery:
                startActivity(new Intent(this, PhotoGalleryActivity.class));
                break;
            case R.id.tutorials:
                startActivity(new Intent(this, TutorialsActivity.class));
                break;
            case R.id.designers:
                startActivity(new Intent(this, PartnersActivity.class));
                break;
            case R.id.fonts:
                // FontsDownloader is started as an activity like the other entries.
                startActivity(new Intent(this, FontsDownloader.class));
                break;
            case R.id.new_photo_text:
                startActivity(new Intent(this, AxNeveshteh.class));
                break;
            case R.id.new_templates:
                startActivity(new Intent(this, ShowNewTemplatesActivity.class));
                break;
            case R.id.my_projects:
                startActivity(new Intent(this, ProjectListActivity.class));
                break;
            default:
                break;
        }
    }
}
