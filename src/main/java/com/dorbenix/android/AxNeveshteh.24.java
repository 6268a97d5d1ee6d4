package com.dorbenix.android;
import android.graphics.Matrix;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.dorbenix.android.sticker.Sticker;
import com.dorbenix.android.sticker.StickerView;
import com.dorbenix.android.sticker.TextSticker;
import com.dorbenix.android.utils.RepeatListener;
import com.dorbenix.android.utils.Utils;
import com.orhanobut.dialogplus.DialogPlus;
import com.yalantis.ucrop.view.widget.HorizontalProgressWheelView;
import java.util.Locale;

/**
 * Editor screen for stickers on a StickerView. Each dialog applies edits live to the sticker, so
 * the canvas shows them at once. Cancel restores a snapshot taken when the dialog opened.
 */
public class AxNeveshteh extends AppCompatActivity implements View.OnClickListener {
    int currentMode;
    @BindView(R.id.canvasView)
    StickerView canvasView;
    @BindView(R.id.undo)
    ImageView undoBtn;
    @BindView(R.id.closeEditDialog)
    ImageButton closeEditDialog;
    private TextSticker tv_sticker;
    private DialogPlus dialogPlus;
    Sticker selectedSticker;
    /**
     * The original width is captured when the frame dialog opens. The current width follows every
     * minimize or maximize step.
     */
    int originalBorderWidth, currentBorderWidth;
    /**
     * Copies of the selected sticker's 3x3 matrix, held as separate arrays so later reads into the
     * shared values buffer never change them.
     */
    float[] originalMatrixValues, editedMatrixValues;

    float lastTouchX = 0;
    float baseOffset = 0;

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
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                float xPos = selectedSticker.getMappedBound().centerX();
                float yPos = selectedSticker.getMappedBound().centerY();

                selectedSticker.getMatrix().postScale(1.010f, 1.010f, xPos, yPos);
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
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {


                float xPos = selectedSticker.getMappedBound().centerX();
                float yPos = selectedSticker.getMappedBound().centerY();

                selectedSticker.getMatrix().postScale(1.010f, 1.010f, xPos, yPos);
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

}
