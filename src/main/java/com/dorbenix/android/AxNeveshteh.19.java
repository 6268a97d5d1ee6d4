package com.dorbenix.android;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.app.AppCompatActivity;
import android.text.Layout;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import com.github.danielnilsson9.colorpickerview.view.ColorPanelView;
import com.dorbenix.android.AndroidDetechTouch.TouchView;
import com.dorbenix.android.easyphotopicker.EasyImage;
import com.dorbenix.android.sticker.StickerView;
import com.dorbenix.android.sticker.TextSticker;
import com.dorbenix.android.utils.MoboColorPickerView;
import com.dorbenix.android.utils.Utils;
import com.orhanobut.dialogplus.DialogPlus;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class AxNeveshteh extends AppCompatActivity implements View.OnClickListener {

    private DialogPlus dialogPlus;

    @BindView(R.id.choose_photo) RelativeLayout choose_photo;
    @BindView(R.id.gpuimage) GPUImageView gpuImageView;
    @BindView(R.id.canvasView) StickerView canvasView;
    @BindView(R.id.action_save) ImageView action_save;
    @BindView(R.id.closeEditDialog) ImageButton closeEditDialog;
    @BindView(R.id.gradient_holder) FrameLayout gradientHolder;
    @BindView(R.id.color_holder) CustomImageView colorHolder;
    @BindView(R.id.colorizePhoto) TouchView colorizePhoto;
    @BindView(R.id.colorPlatte) RelativeLayout colorPlatte;

    int resultCode;
    LinearLayout.LayoutParams layoutParams;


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
     * Null until a text sticker exists. Alignment editing refuses to open while it is null.
     */
    private TextSticker tv_sticker;

    /**
     * Alignment when the dialog opened, restored by the close button.
     */
    Layout.Alignment savedAlign;
    /**
     * Alignment last chosen in the dialog, applied by the save button.
     */
    Layout.Alignment selectedAlign;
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
}
