package com.dorbenix.android;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import com.dorbenix.android.sticker.Sticker;
import com.dorbenix.android.sticker.StickerView;
import com.dorbenix.android.sticker.TextSticker;
import com.dorbenix.android.utils.MyClipboardManager;
import com.dorbenix.android.utils.NegativeSeekBar;
import com.dorbenix.android.utils.Utils;
import com.orhanobut.dialogplus.DialogPlus;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

// ویرایشگر عکس

public class AxNeveshteh extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.addnewtext_layout)
    RelativeLayout addnewtext_layout;
    @BindView(R.id.inputText)
    EditText inputText;
    @BindView(R.id.pasteText)
    ImageButton pasteText;
    @BindView(R.id.saveEditText)
    ImageButton saveEditText;
    @BindView(R.id.closeEditDialog)
    ImageButton closeEditDialog;
    @BindView(R.id.canvasView)
    StickerView canvasView;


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


    private GPUImageContrastFilter contrastAdjustFilter;
    private GPUImageSaturationFilter saturationAdjustFilter;
    private GPUImageBrightnessFilter brightnessAdjustFilter;
    private GPUImageExposureFilter exposureAdjustFilter;
    private GPUImageSharpenFilter sharpnessAdjustFilter;
    private GPUImageGaussianBlurFilter blurAdjustFilter;
    private GPUImageVignetteFilter vignetteAdjustFilter;
    private GPUImageGammaFilter gammaAdjustFilter;



    Sticker selectedSticker;
    /**
     * current* values are what Save turns into filters. initial* values are the snapshot taken
     * when the dialog opens, which Close restores. The gamma snapshot is kept in backgroundAlpha.
     */
    float currentContrast, currentSaturation, currentBlur, currentBrightness, currentGamma, currentExposure, currentSharpness, currentVignette;
    float initialContrast, initialSaturation, initialBlur, initialBrightness, backgroundAlpha, initialExposure, initialSharpness, initialVignette;

    boolean isDrawMode = false;
    boolean isShapeMode = false;

    int currentIndex;
    LinearLayout.LayoutParams layoutParams;
    boolean isFirstOptionOn;
    boolean isSecondOptionOn;
    float startX = 0.0f;
    float startY = 0.0f;

    private TextSticker tv_sticker;

    private DialogPlus dialogPlus;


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


                showStickerTools(true);

                // Text that is blank after trimming adds no sticker, but the keyboard and input
                // layout are still dismissed and the sticker tools still shown. Non-blank text is
                // kept untrimmed.
                if (inputText.getText().toString().trim().length() != 0) {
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
    }

}
