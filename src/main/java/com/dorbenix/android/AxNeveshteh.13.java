package com.dorbenix.android;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import com.github.danielnilsson9.colorpickerview.view.ColorPanelView;
import com.dorbenix.android.easyphotopicker.EasyImage;
import com.dorbenix.android.sticker.StickerView;
import com.dorbenix.android.utils.MoboColorPickerView;
import com.dorbenix.android.utils.Utils;
import com.orhanobut.dialogplus.DialogPlus;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * Activity hosting the blend and background-opacity editors. Each editor opens an uncancelable
 * dialog and shows changes live on gpuImageView or blackView. It also records the starting state
 * so the close button can roll back.
 */
public class AxNeveshteh extends AppCompatActivity implements
        View.OnClickListener {

    @BindView(R.id.canvasView)
    StickerView canvasView;

    @BindView(R.id.gpuimage)
    GPUImageView gpuImageView;

    float touchStartX = 0;
    int stateValue;

    private boolean bgBlendPhotoActive;
    private boolean bgOpacityActive;
    private DialogPlus dialogPlus;
    private Bitmap blendPhotoImage;

    @BindView(R.id.color_holder)
    CustomImageView colorHolder;
    @BindView(R.id.relbmsd)
    RelativeLayout blackView;

    LinearLayout.LayoutParams layoutParams;
    @BindView(R.id.closeEditDialog)
    ImageButton closeEditDialog;

    private int selectedBlendMode = 0;
    // values captured when a dialog opens, used to restore state on cancel or apply it on save
    PorterDuff.Mode originalBlendMode, currentBlendMode;
    int originalSelectedBlendMode, previousSelectedBlendMode, originalBlendAlpha, currentBlendAlpha, saveAlpha, cancelAlpha;
    Bitmap originalBlendPhoto, currentBlendPhoto;
    int saveColor, cancelColor;
    /**
     * Request code passed to EasyImage.openGallery for the blend photo. The gallery result has to
     * be matched against this same value.
     */
    private int BLENDPHOTOID = 9418;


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

}
