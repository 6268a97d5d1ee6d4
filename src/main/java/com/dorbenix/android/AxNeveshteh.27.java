package com.dorbenix.android;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import com.dorbenix.android.gpuimage.GPUImageFilterTools;
import com.dorbenix.android.sticker.StickerView;
import com.dorbenix.android.utils.RatioRelativeLayout;
import com.orhanobut.dialogplus.DialogPlus;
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

    // The int field R hides the resource class, so resources are referenced fully qualified.
    @BindView(com.dorbenix.android.R.id.gpuimage)
    GPUImageView gpuImageView;
    @BindView(com.dorbenix.android.R.id.percentFrameLayout)
    RatioRelativeLayout percentFrameLayout;
    @BindView(com.dorbenix.android.R.id.relbmsd)
    RelativeLayout blackView;
    @BindView(com.dorbenix.android.R.id.cover_iv)
    ImageView cover_iv;
    @BindView(com.dorbenix.android.R.id.canvasView)
    StickerView canvasView;
    @BindView(com.dorbenix.android.R.id.undo)
    ImageView undoBtn;
    private DialogPlus dialogPlus;
    private Bitmap blendPhotoImage;
    float offsetX = 0;
    private GPUImageFilterTools.FilterList filters = new GPUImageFilterTools.FilterList();
    private List<ImageView> selectList = new ArrayList<>();
    private int selectedEffect = 0, selectedShader = 0;
    private int windowWidth = 0;
    private int itemThumbWidth;
    private GPUImageBrightnessFilter brightnessAdjustFilter;
    private GPUImageSaturationFilter saturationAdjustFilter;
    private GPUImageSharpenFilter sharpnessAdjustFilter;
    private GPUImageGaussianBlurFilter blurAdjustFilter;
    private GPUImageHueFilter hueAdjustFilter;
    private GPUImageVignetteFilter vignetteAdjustFilter;
    private GPUImageGammaFilter gammaAdjustFilter;
    private GPUImageRGBFilter rgbAdjustFilter;
    private GPUImageExposureFilter exposureAdjustFilter;
    private GPUImageContrastFilter contrastAdjustFilter;
    private int BlendModeAlpha, GrainAlpha, ShaderAlpha, SunAlpha, BokehAlpha, GradientAlpha;
    private int selectedGrain = 0, selectedSun = 0, selectedBokeh = 0, selectedGradient = 0, selectedCover = 0, selectedBlendMode = 0;
    private float FLOAT_HUE = 0.0f, FLOAT_EXPOSURE = 0.0f, FLOAT_BLUE_COLOR = 1.0f, FLOAT_CONTRAST = 1.0f, FLOAT_GREEN_COLOR = 1.0f, FLOAT_RED_COLOR = 1.0f, FLOAT_SATURATION = 1.0f,
            FLOAT_BLUR = 0.0f, FLOAT_BRIGHTNESS = 0.0f, FLOAT_SHARPNESS = 0.0f, FLOAT_GAMMA = 1.0f, FLOAT_VIGNETTE = 1.0f;
    private boolean bgOpacityActive, bgCoverActive, bgBlendPhotoActive, bgShadeActive, bgSunActive, bgGrainActive, bgBokehActive, bgGradActive, bgEffectActive;
    /**
     * Index 0 of each selection means the layer is off, so overlay images come only from entries
     * after the first; a nonzero selection must stay within the array.
     */
    private int[] shaderImages = new int[]{com.dorbenix.android.R.drawable.blackview};

    private int[] sunImages = new int[]{com.dorbenix.android.R.drawable.blackview};

    private int[] bokehImages = new int[]{com.dorbenix.android.R.drawable.blackview};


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

    int R, pendingEffect;
    LinearLayout.LayoutParams layoutParams;

}
