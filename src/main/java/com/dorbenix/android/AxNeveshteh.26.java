package com.dorbenix.android;

import android.graphics.Bitmap;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import com.github.danielnilsson9.colorpickerview.view.ColorPanelView;
import com.dorbenix.android.sticker.StickerView;
import com.dorbenix.android.sticker.TextSticker;
import com.dorbenix.android.utils.MoboColorPickerView;
import com.dorbenix.android.utils.RatioRelativeLayout;
import com.dorbenix.android.utils.Utils;
import com.orhanobut.dialogplus.DialogPlus;
import com.ritesh.ratiolayout.models.enums.FixedAttribute;

/**
 * Editor screen for a text sticker on the canvas. Each edit dialog previews changes live on the
 * sticker and keeps the values from when it opened so they can be restored.
 */
public class AxNeveshteh extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.canvasView)
    StickerView canvasView;
    @BindView(R.id.brushHeight_counter)
    TextView brushHeight_counter;
    @BindView(R.id.brushWidth_counter)
    TextView brushWidth_counter;
    @BindView(R.id.brushHardness)
    SeekBar brushHardness;
    @BindView(R.id.brushHeight)
    SeekBar brushHeight;
    @BindView(R.id.brushWidth)
    SeekBar brushWidth;
    @BindView(R.id.brushRadius)
    SeekBar brushRadius;
    @BindView(R.id.percentFrameLayout)
    RatioRelativeLayout percentFrameLayout;
    @BindView(R.id.round_counter)
    TextView round_counter;
    @BindView(R.id.closeEditDialog)
    ImageButton closeEditDialog;
    @BindView(R.id.hardness_counter)
    TextView hardness_counter;
    private int windowWidth = 0;
    private DialogPlus dialogPlus;
    private int mWidth, mHeight;
    private TextSticker tv_sticker;

    /**
     * The saved* fields hold sticker values read when a dialog opens and are written back on
     * cancel. The pending* fields hold what the stroke dialog's confirm button applies.
     */
    boolean isEditing;
    float lastTouchX = 0;
    int pendingStrokeColor;
    int savedStrokeColor;
    int pendingStrokeWidth;
    boolean highlightActive;
    boolean savedHighlightActive;
    int savedStrokeWidth;
    int savedStrokeAlpha;
    int pendingStrokeAlpha;
    int savedHighlightAlpha;
    LinearLayout.LayoutParams layoutParams;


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
}
