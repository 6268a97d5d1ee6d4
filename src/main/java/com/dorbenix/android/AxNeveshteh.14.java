package com.dorbenix.android;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import com.dorbenix.android.utils.NegativeSeekBar;
import com.dorbenix.android.utils.Utils;
import com.orhanobut.dialogplus.DialogPlus;
import java.util.ArrayList;
import java.util.List;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * Photo editing screen whose edit dialogs (color balance, cover, gradient) apply changes live.
 * Each dialog records the state it opened with, so its close button can restore that state and its
 * save button keeps the current one.
 */
public class AxNeveshteh extends AppCompatActivity implements View.OnClickListener {
    int value;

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

    private boolean bgCoverActive;                      // Cover layer activated
    private boolean bgGradActive;                       // Gradient background activated

    int coverCloseIndex;                            // Saved cover index for close
    int coverIndex;                                 // Cover overlay picker index
    int gradientIndex;                              // Gradient picker index
    int gradientCloseIndex;                         // Saved gradient index for close
    /**
     * Gradient alpha when the gradient dialog opened, put back by its close button.
     */
    int gradientAlphaBackup;
    int gradientAlpha;

    /** Button for closing edit dialogs */
    @BindView(R.id.closeEditDialog)
    ImageButton closeEditDialog;

    /** ImageView for displaying selected cover overlay */
    @BindView(R.id.cover_iv)
    ImageView cover_iv;

    private DialogPlus dialogPlus;

    /** GPUImageView for GPU-accelerated photo display and filter application */
    @BindView(R.id.gpuimage)
    GPUImageView gpuImageView;

    private GPUImageHueFilter hueAdjustFilter;      // Hue adjustment
    LinearLayout.LayoutParams layoutParams;
    private int itemThumbWidth;                     // Gallery item thumbnail width
    private GPUImageRGBFilter rgbAdjustFilter;      // RGB channel adjustment
    float amount = 0.0F;
    private int windowWidth = 0;                    // Window content width

    private int selectedGradient = 0;   // Index of gradient to apply
    private int selectedCover = 0;      // Index of cover overlay to apply

    // ========== Hue & Color Filter Values ==========
    private float FLOAT_HUE = 0;
    private float FLOAT_RED_COLOR = 1.0f;
    private float FLOAT_GREEN_COLOR = 1.0f;
    private float FLOAT_BLUE_COLOR = 1.0f;

    private List<ImageView> floatSelectList = new ArrayList<ImageView>();
    private List<ImageView> gradSelectList = new ArrayList<ImageView>();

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
}
