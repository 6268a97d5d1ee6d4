package com.dorbenix.android;

import android.graphics.Color;
import android.graphics.Matrix;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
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
import com.dorbenix.android.AndroidDetechTouch.TouchView;
import com.dorbenix.android.sticker.DrawableSticker;
import com.dorbenix.android.sticker.ShapeSticker;
import com.dorbenix.android.sticker.Sticker;
import com.dorbenix.android.sticker.StickerView;
import com.dorbenix.android.utils.MoboColorPickerView;
import com.dorbenix.android.utils.MovableFloatingActionButton;
import com.dorbenix.android.utils.RepeatListener;
import com.dorbenix.android.utils.Utils;
import com.orhanobut.dialogplus.DialogPlus;

/**
 * Activity that edits the selected sticker on canvasView: its position, color, colorize sampling
 * and opacity. Views are bound by ButterKnife annotations.
 */
public class AxNeveshteh extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.canvasView)
    StickerView canvasView;

    @BindView(R.id.colorize_option)
    LinearLayout colorizeOption;

    @BindView(R.id.colorPlatte)
    RelativeLayout colorPlatte;

    @BindView(R.id.toolsObjectContainer)
    LinearLayout toolsObjectContainer;

    @BindView(R.id.colorizePhoto)
    TouchView colorizePhoto;

    @BindView(R.id.drawablesticker_floatbar)
    LinearLayout drawablesticker_floatbar;

    @BindView(R.id.closeEditDialog)
    ImageButton closeEditDialog;

    @BindView(R.id.undo)
    ImageView undoBtn;

    /**
     * Values of a 3x3 android.graphics.Matrix, as read by getValues. The original values are
     * restored on close, and the edited values are written on save.
     */
    float[] originalMatrixValues;
    float[] editedMatrixValues;
    /**
     * Opacities follow the SeekBar mapping used below: 255 minus progress.
     */
    int originalOpacity, editedOpacity, stickerColor;
    float offsetX = 0;
    float baseOffset = 0;
    int count;

    Sticker selectedSticker;

    private DialogPlus dialogPlus;

    /**
     * objectbox is true while the sticker float bar is shown. objecttoolsbox decides whether the
     * tools container comes back when the bar is reopened.
     */
    private boolean objectbox = true;
    private boolean objecttoolsbox = false;
    /**
     * Amount added to the bound's offset on each move step.
     */
    private float movementSensivity = 1;

    @BindView(R.id.drawablesticker_floatbar_btn)
    MovableFloatingActionButton drawablesticker_floatbar_btn;

    LinearLayout.LayoutParams layoutParams;

    boolean isEditing;
    /**
     * Holds the last pixel color sampled by colorizePhoto. It starts as black.
     */
    int backgroundColor = Color.BLACK;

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

}
