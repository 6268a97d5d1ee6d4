package com.dorbenix.android;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.dorbenix.android.sticker.DrawableSticker;
import com.dorbenix.android.sticker.Sticker;
import com.dorbenix.android.sticker.StickerView;
import com.dorbenix.android.utils.RepeatListener;
import com.dorbenix.android.utils.Utils;
import com.orhanobut.dialogplus.DialogPlus;
import com.yalantis.ucrop.view.widget.HorizontalProgressWheelView;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * Activity that edits stickers on a StickerView: rotation, skew, and saving sticker drawables into
 * a project folder.
 */
public class AxNeveshteh extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.canvasView)
    StickerView canvasView;
    @BindView(R.id.undo)
    ImageView undoBtn;
    @BindView(R.id.closeEditDialog)
    ImageButton closeEditDialog;
    
    private DialogPlus dialogPlus;
    Sticker selectedSticker;

    int rotateCount;
    LinearLayout.LayoutParams layoutParams;
    float[] originalMatrixValues;
    float[] editedMatrixValues;
    
    float lastTouchX = 0;
    float lastTouchY = 0;

    //variables used for image distortion
    private float xSkew = 0, ySkew = 0;
    /**
     * These keep the last applied skew and rotation. They live on the activity, so both rotation
     * dialogs and later openings share them.
     */
    private float StXSkew = 0;
    private float StYSkew = 0;
    private String PROJECTSFOLDER = "projects";
    private String PROJECTTEMPFOLDER = ".temp";
    private float StRotateX = 0;

    /**
     * Opens the uncancelable rotation dialog, 140 dp high, for selectedSticker, which must be
     * non-null. All controls edit that sticker's matrix in place, and Close restores the state
     * from opening time.
     */
    @OnClick(R.id.rotate)
    public void rotateObjectText() {

        showDialogUnCancelable(R.layout.layout_edit_rotation, Utils.pxFromDp(this, 140));

        final TextView a = (TextView) dialogPlus.getHolderView().findViewById(R.id.text_view_rotate);

        // Locale.ENGLISH keeps the decimal point a dot whatever the device locale, for example
        // "12.5°".
        a.setText(String.format(Locale.ENGLISH, "%.1f°", selectedSticker.getCurrentAngle()));

        HorizontalProgressWheelView rotateScrollButton = (HorizontalProgressWheelView) dialogPlus.getHolderView().findViewById(R.id.rotate_scroll_wheel);
        rotateScrollButton.setMiddleLineColor(getResources().getColor(R.color.colorAccent));
        rotateScrollButton.setScrollingListener(new HorizontalProgressWheelView.ScrollingListener() {
            @Override
            public void onScrollStart() {

            }
            @Override
            public void onScroll(float delta, float totalDistance) {
                float xCenter = selectedSticker.getMappedBound().centerX();
                float yCenter = selectedSticker.getMappedBound().centerY();
                // The wheel reports travel in pixels; dividing by 42 turns 84 px into 2°. Rotation
                // is about the sticker's mapped centre, so the sticker turns in place.
                selectedSticker.getMatrix().postRotate(delta / 42, xCenter, yCenter);
                canvasView.invalidate();

                a.setText(String.format(Locale.ENGLISH, "%.1f°", selectedSticker.getCurrentAngle()));
            }

            @Override
            public void onScrollEnd() {
            }
        });

        FloatingActionButton negativebtn = (FloatingActionButton) dialogPlus.getHolderView().findViewById(R.id.negativscroll);
        negativebtn.setOnTouchListener(new RepeatListener(0, 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                float xCenter = selectedSticker.getMappedBound().centerX();
                float yCenter = selectedSticker.getMappedBound().centerY();
                // Each repeat from the held button turns 0.1° about the sticker's centre.
                selectedSticker.getMatrix().postRotate(-0.1f, xCenter, yCenter);
                canvasView.invalidate();
                a.setText(String.format(Locale.ENGLISH, "%.1f°", selectedSticker.getCurrentAngle()));
            }
        }));

        FloatingActionButton positivebtn = (FloatingActionButton) dialogPlus.getHolderView().findViewById(R.id.positivescroll);
        positivebtn.setOnTouchListener(new RepeatListener(0, 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                float xCenter = selectedSticker.getMappedBound().centerX();
                float yCenter = selectedSticker.getMappedBound().centerY();
                selectedSticker.getMatrix().postRotate(0.1f, xCenter, yCenter);
                canvasView.invalidate();
                a.setText(String.format(Locale.ENGLISH, "%.1f°", selectedSticker.getCurrentAngle()));
            }
        }));

        float[] valuess = new float[9];

        selectedSticker.getMatrix().getValues(valuess);

        
        // Snapshot taken before the user changes anything. Close writes it back, so a new array is
        // used rather than the matrix's own storage.
        originalMatrixValues = new float[] {
            valuess[0], valuess[1], valuess[2],
            valuess[3], valuess[4], valuess[5],
            valuess[6], valuess[7], valuess[8]
        };

        editedMatrixValues = new float[] {
            valuess[0], valuess[1], valuess[2],
            valuess[3], valuess[4], valuess[5],
            valuess[6], valuess[7], valuess[8]
        };

        //--------------------------------------SAVE--ACTION--------------------------------
        ImageButton savaBtn = (ImageButton) dialogPlus.getHolderView().findViewById(R.id.saveAction);
        savaBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The matrix already holds the edits; saving only re-reads them into
                // editedMatrixValues and writes them back unchanged.
                selectedSticker.getMatrix().getValues(valuess);
                editedMatrixValues = new float[] {
                    valuess[0], valuess[1], valuess[2],
                    valuess[3], valuess[4], valuess[5],
                    valuess[6], valuess[7], valuess[8]
                };
                Matrix matrix1 = selectedSticker.getMatrix();
                matrix1.setValues(editedMatrixValues);
                selectedSticker.getMatrix().set(matrix1);

                // The undo button is shown fully opaque when canvasView.undoVar() is true and
                // dimmed to half otherwise.
                if (canvasView.undoVar()) {
                    undoBtn.setAlpha(1f);
                } else {
                    undoBtn.setAlpha(0.5f);
                }

                canvasView.invalidate();
                dialogPlus.dismiss();
            }
        });

        //--------------------------------------CLOSE--ACTION-----------------------------------

        ImageButton closeBtn = (ImageButton) dialogPlus.getHolderView().findViewById(R.id.closeEditDialog);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Matrix matrix1 = selectedSticker.getMatrix();
                // Discards every rotation and skew made while the dialog was open by restoring the
                // snapshot from opening time.
                matrix1.setValues(originalMatrixValues);
                selectedSticker.getMatrix().set(matrix1);
                canvasView.invalidate();
                dialogPlus.dismiss();
            }
        });

        // -------- ---------------------SKEW--functions----------------------

        SeekBar skewSeekX = (SeekBar) dialogPlus.getHolderView().findViewById(R.id.rotateX);
        SeekBar skewSeekY = (SeekBar) dialogPlus.getHolderView().findViewById(R.id.rotateY);
        SeekBar skewSeekZ = (SeekBar) dialogPlus.getHolderView().findViewById(R.id.rotateZ);
        final ImageView doneBtn = (ImageView) dialogPlus.findViewById(R.id.reset);



        float[] vals = new float[9];
        Matrix m = selectedSticker.getMatrix();
        m.getValues(vals);
        final float tX = vals[Matrix.MTRANS_X];
        final float tY = vals[Matrix.MTRANS_Y];
        final float sX = (float) Math.sqrt(vals[Matrix.MSCALE_X] * vals[Matrix.MSCALE_X] + vals[Matrix.MSKEW_Y] * vals[Matrix.MSKEW_Y]);
        final float rAngle = Math.round(Math.atan2(vals[Matrix.MSKEW_X], vals[Matrix.MSCALE_X]) * (180 / Math.PI));


        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                float angle = selectedSticker.getCurrentAngle();
                Log.d("GGGG", selectedSticker.getCurrentAngle() + "");

                float[] vals = new float[9];
                selectedSticker.getMatrix().getValues(vals);
                Matrix m = selectedSticker.getMatrix();
                double rAngle = Math.atan2(vals[Matrix.MSKEW_X], vals[Matrix.MSCALE_X]) * (180 / Math.PI);
                Log.d("bleh", rAngle + "");
                float xCenter = selectedSticker.getMappedBound().centerX();
                float yCenter = selectedSticker.getMappedBound().centerY();
                // Undoes the rotation read from the matrix. With no skew, a 30° turn stores
                // MSCALE_X = s·0.866 and MSKEW_X = −s·0.5, so atan2 gives −30° and rotating by
                // that brings the angle back to 0. Once skew has been applied, the result is no
                // longer exactly 0.
                selectedSticker.getMatrix().postRotate((float) rAngle, xCenter, yCenter);


                canvasView.invalidate();
                a.setText(String.format(Locale.ENGLISH, "%.1f°", selectedSticker.getCurrentAngle()));


            }
        });


        // Done before the listener is attached, so restoring the slider to its last value does not
        // rotate the sticker a second time.
        skewSeekX.setProgress((int)StRotateX);

        skewSeekX.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                float xCenter = selectedSticker.getMappedBound().centerX();
                float yCenter = selectedSticker.getMappedBound().centerY();
                // The seek bar holds an absolute angle in degrees, but postRotate adds to the
                // matrix, so only the change since the last callback is applied. Moving from 10 to
                // 25 rotates by 15°. StRotateX must be updated after the rotation, or the next
                // step is counted twice.
                selectedSticker.getMatrix().postRotate(i - StRotateX, xCenter, yCenter);
                canvasView.invalidate();
                StRotateX = i;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        skewSeekY.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                float xCenter = selectedSticker.getMappedBound().centerX();
                float yCenter = selectedSticker.getMappedBound().centerY();
                ySkew = i / 10f;
                Log.d("GGG", ySkew + "");
                // Progress maps to skew in tenths, so 5 gives 0.5. Only the difference from the
                // previous value (StYSkew) is posted, so moving from 5 to 8 skews by 0.3 more
                // instead of 0.8.
                selectedSticker.getMatrix().postSkew(
                        xSkew,
                        ySkew - StYSkew,
                        xCenter, yCenter
                );
                StYSkew = i / 10f;
                canvasView.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        skewSeekZ.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                float xCenter = selectedSticker.getMappedBound().centerX();
                float yCenter = selectedSticker.getMappedBound().centerY();
                xSkew = i / 10f;
                // Horizontal skew uses the same tenths scale, and only the change since StXSkew is
                // posted to the matrix.
                selectedSticker.getMatrix().postSkew(
                        xSkew - StXSkew,
                        ySkew,
                        xCenter, yCenter
                );
                StXSkew = i / 10f;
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
     * Opens the same rotation layout as rotateObjectText with the same controls. The reset button
     * here is looked up as R.id.reset from the dialog.
     */
    @OnClick(R.id.rotateText)
    public void rotateText() {

        showDialogUnCancelable(R.layout.layout_edit_rotation, Utils.pxFromDp(this, 140));

        ImageView resetbtn = (ImageView) dialogPlus.findViewById(R.id.reset);

        final TextView a = (TextView) dialogPlus.getHolderView().findViewById(R.id.text_view_rotate);

        a.setText(String.format(Locale.ENGLISH, "%.1f°", selectedSticker.getCurrentAngle()));

        HorizontalProgressWheelView rotateScrollButton = (HorizontalProgressWheelView) dialogPlus.getHolderView().findViewById(R.id.rotate_scroll_wheel);
        rotateScrollButton.setMiddleLineColor(getResources().getColor(R.color.colorAccent));
        rotateScrollButton.setScrollingListener(new HorizontalProgressWheelView.ScrollingListener() {
            @Override
            public void onScrollStart() {

            }
            @Override
            public void onScroll(float delta, float totalDistance) {
                float xCenter = selectedSticker.getMappedBound().centerX();
                float yCenter = selectedSticker.getMappedBound().centerY();
                selectedSticker.getMatrix().postRotate(delta / 42, xCenter, yCenter);
                canvasView.invalidate();

                a.setText(String.format(Locale.ENGLISH, "%.1f°", selectedSticker.getCurrentAngle()));
            }

            @Override
            public void onScrollEnd() {
            }
        });

        FloatingActionButton negativebtn = (FloatingActionButton) dialogPlus.getHolderView().findViewById(R.id.negativscroll);
        negativebtn.setOnTouchListener(new RepeatListener(0, 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                float xCenter = selectedSticker.getMappedBound().centerX();
                float yCenter = selectedSticker.getMappedBound().centerY();
                selectedSticker.getMatrix().postRotate(-0.1f, xCenter, yCenter);
                canvasView.invalidate();
                a.setText(String.format(Locale.ENGLISH, "%.1f°", selectedSticker.getCurrentAngle()));
            }
        }));

        FloatingActionButton positivebtn = (FloatingActionButton) dialogPlus.getHolderView().findViewById(R.id.positivescroll);
        positivebtn.setOnTouchListener(new RepeatListener(0, 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                float xCenter = selectedSticker.getMappedBound().centerX();
                float yCenter = selectedSticker.getMappedBound().centerY();
                selectedSticker.getMatrix().postRotate(0.1f, xCenter, yCenter);
                canvasView.invalidate();
                a.setText(String.format(Locale.ENGLISH, "%.1f°", selectedSticker.getCurrentAngle()));
            }
        }));

        float[] valuess = new float[9];

        selectedSticker.getMatrix().getValues(valuess);


        originalMatrixValues = new float[] {
                valuess[0], valuess[1], valuess[2],
                valuess[3], valuess[4], valuess[5],
                valuess[6], valuess[7], valuess[8]
        };

        editedMatrixValues = new float[] {
                valuess[0], valuess[1], valuess[2],
                valuess[3], valuess[4], valuess[5],
                valuess[6], valuess[7], valuess[8]
        };

        //--------------------------------------SAVE--ACTION--------------------------------
        ImageButton savaBtn = (ImageButton) dialogPlus.getHolderView().findViewById(R.id.saveAction);
        savaBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedSticker.getMatrix().getValues(valuess);
                editedMatrixValues = new float[] {
                        valuess[0], valuess[1], valuess[2],
                        valuess[3], valuess[4], valuess[5],
                        valuess[6], valuess[7], valuess[8]
                };
                Matrix matrix1 = selectedSticker.getMatrix();
                matrix1.setValues(editedMatrixValues);
                selectedSticker.getMatrix().set(matrix1);

                if (canvasView.undoVar()) {
                    undoBtn.setAlpha(1f);
                } else {
                    undoBtn.setAlpha(0.5f);
                }

                canvasView.invalidate();
                canvasView.invalidate();
                dialogPlus.dismiss();
            }
        });

        //--------------------------------------CLOSE--ACTION-----------------------------------

        ImageButton closeBtn = (ImageButton) dialogPlus.getHolderView().findViewById(R.id.closeEditDialog);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Matrix matrix1 = selectedSticker.getMatrix();
                // Restores the matrix saved when the dialog opened, dropping all edits.
                matrix1.setValues(originalMatrixValues);
                selectedSticker.getMatrix().set(matrix1);
                canvasView.invalidate();
                canvasView.invalidate();
                dialogPlus.dismiss();
            }
        });

        // -------- ---------------------SKEW--functions----------------------

        SeekBar skewSeekX = (SeekBar) dialogPlus.getHolderView().findViewById(R.id.rotateX);
        SeekBar skewSeekY = (SeekBar) dialogPlus.getHolderView().findViewById(R.id.rotateY);
        SeekBar skewSeekZ = (SeekBar) dialogPlus.getHolderView().findViewById(R.id.rotateZ);



        float[] vals = new float[9];
        Matrix m = selectedSticker.getMatrix();
        m.getValues(vals);
        final float tX = vals[Matrix.MTRANS_X];
        final float tY = vals[Matrix.MTRANS_Y];
        final float sX = (float) Math.sqrt(vals[Matrix.MSCALE_X] * vals[Matrix.MSCALE_X] + vals[Matrix.MSKEW_Y] * vals[Matrix.MSKEW_Y]);
        final float rAngle = Math.round(Math.atan2(vals[Matrix.MSKEW_X], vals[Matrix.MSCALE_X]) * (180 / Math.PI));


        resetbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                float angle = selectedSticker.getCurrentAngle();
                Log.d("GGGG", selectedSticker.getCurrentAngle() + "");

                float[] vals = new float[9];
                selectedSticker.getMatrix().getValues(vals);
                Matrix m = selectedSticker.getMatrix();
                double rAngle = Math.atan2(vals[Matrix.MSKEW_X], vals[Matrix.MSCALE_X]) * (180 / Math.PI);
                Log.d("bleh", rAngle + "");
                float xCenter = selectedSticker.getMappedBound().centerX();
                float yCenter = selectedSticker.getMappedBound().centerY();
                // Same reset as the object dialog: rotating by atan2(MSKEW_X, MSCALE_X) in degrees
                // cancels the current angle, and it is exact only while the matrix holds no skew.
                selectedSticker.getMatrix().postRotate((float) rAngle, xCenter, yCenter);


                canvasView.invalidate();
                a.setText(String.format(Locale.ENGLISH, "%.1f°", selectedSticker.getCurrentAngle()));


            }
        });


        // Must stay ahead of setOnSeekBarChangeListener; otherwise restoring the progress would
        // fire a rotation.
        skewSeekX.setProgress((int)StRotateX);

        skewSeekX.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                float xCenter = selectedSticker.getMappedBound().centerX();
                float yCenter = selectedSticker.getMappedBound().centerY();
                // Rotates by the step since the last progress value and then records the new
                // value, so the slider position and the applied angle stay in step.
                selectedSticker.getMatrix().postRotate(i - StRotateX, xCenter, yCenter);
                canvasView.invalidate();
                StRotateX = i;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        skewSeekY.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                float xCenter = selectedSticker.getMappedBound().centerX();
                float yCenter = selectedSticker.getMappedBound().centerY();
                ySkew = i / 10f;
                Log.d("GGG", ySkew + "");
                // Y skew is posted as a delta from StYSkew, which is updated right after, in
                // tenths of the progress value.
                selectedSticker.getMatrix().postSkew(
                        xSkew,
                        ySkew - StYSkew,
                        xCenter, yCenter
                );
                StYSkew = i / 10f;
                canvasView.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        skewSeekZ.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                float xCenter = selectedSticker.getMappedBound().centerX();
                float yCenter = selectedSticker.getMappedBound().centerY();
                xSkew = i / 10f;
                // X skew is posted as a delta from StXSkew, in tenths of the progress value.
                selectedSticker.getMatrix().postSkew(
                        xSkew - StXSkew,
                        ySkew,
                        xCenter, yCenter
                );
                StXSkew = i / 10f;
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
     * Writes the sticker's drawable as a PNG named after its tag into the project's hidden temp
     * folder on external storage. The quality value 100 is ignored for PNG because that format is
     * lossless.
     */
    public String saveDrawable2ToSdcard(DrawableSticker it, String projectNAME) {
        Bitmap myBitmap;
        String path;
        myBitmap = drawableToBitmap(it.getDrawable());
        File extDir = Environment.getExternalStorageDirectory();
        // The path is relative to the external storage root. For project "p1" and tag "t" it is
        // "/Dorbenix//projects/p1/.temp/t.png".
        path = "/Dorbenix/"+ File.separator+ PROJECTSFOLDER + File.separator + projectNAME + File.separator + PROJECTTEMPFOLDER + File.separator + it.getTag() + ".png";
        File file = new File(extDir, path);
        FileOutputStream out = null;
        try {
            // No folder is created here, so it must already exist. Otherwise FileNotFoundException
            // is caught and logged.
            out = new FileOutputStream(file);
            myBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

            out.flush();
            out.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The relative path is returned even when writing failed, so callers cannot tell from it
        // whether the file exists.
        return path;
    }

}
