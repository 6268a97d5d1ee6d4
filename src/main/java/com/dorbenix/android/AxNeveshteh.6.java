package com.dorbenix.android;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import butterknife.BindView;
import com.github.danielnilsson9.colorpickerview.view.ColorPanelView;
import com.dorbenix.android.sticker.StickerView;
import com.dorbenix.android.utils.MoboColorPickerView;
import com.orhanobut.dialogplus.DialogPlus;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * Activity that places a StickerView canvas over one of three background layers: a photo in
 * gpuImageView, a solid color in colorHolder or a gradient in gradientHolder. Each background path
 * shows its own layer and hides the other two.
 */
public class AxNeveshteh extends AppCompatActivity implements View.OnClickListener {

    @BindView(com.dorbenix.android.R.id.gpuimage)
    GPUImageView gpuImageView;
    @BindView(com.dorbenix.android.R.id.canvasView)
    StickerView canvasView;
    @BindView(com.dorbenix.android.R.id.closeEditDialog)
    ImageButton closeEditDialog;
    @BindView(com.dorbenix.android.R.id.action_save)
    ImageView action_save;

    @BindView(com.dorbenix.android.R.id.originalPhoto)
    ImageView originalPhoto;
    @BindView(com.dorbenix.android.R.id.choose_photo)
    RelativeLayout choose_photo;
    @BindView(com.dorbenix.android.R.id.color_holder)
    CustomImageView colorHolder;
    @BindView(com.dorbenix.android.R.id.gradient_holder)
    FrameLayout gradientHolder;
    @BindView(com.dorbenix.android.R.id.relbmsd)
    RelativeLayout blackView;

    LinearLayout.LayoutParams layoutParams;

    // This field hides the R class, so resources are referenced by their full name
    int R;

    float lastTouchY = 0;
    float baseOffset = 0;
    /**
     * Stays true until the solid color dialog opens for the first time.
     */
    private boolean colorUnselect = true;
    private DialogPlus dialogPlus;
    private float freeTransformHeight;
    private boolean bgBlendPhotoActive, bgOpacityActive;

    private Bitmap blendPhotoImage;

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
     * gpuImageView. It needs dialogPlus to exist and its content to hold the six mode buttons.
     */
    private void setBlendPhoto(String path) {
        Drawable drawable = Drawable.createFromPath(path);
        blendPhotoImage = drawableToBitmap(drawable);
        gpuImageView.setBlendOverlay(blendPhotoImage, gpuImageView.getBlendMode());
        bgBlendPhotoActive = true;
        checkActiveItems();
        Button multiplyModeButton = dialogPlus.findViewById(com.dorbenix.android.R.id.multiplyMode);
        Button overlayModeButton = dialogPlus.findViewById(com.dorbenix.android.R.id.overlayMode);
        Button lightenModeButton = dialogPlus.findViewById(com.dorbenix.android.R.id.lightenMode);
        Button darkeModeButton = dialogPlus.findViewById(com.dorbenix.android.R.id.darkeMode);
        Button addModeButton = dialogPlus.findViewById(com.dorbenix.android.R.id.addMode);
        Button screenModeButton = dialogPlus.findViewById(com.dorbenix.android.R.id.screenMode);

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

}
