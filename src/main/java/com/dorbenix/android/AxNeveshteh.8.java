package com.dorbenix.android;

import android.app.Dialog;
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
import com.github.danielnilsson9.colorpickerview.view.ColorPanelView;
import com.dorbenix.android.sticker.StickerView;
import com.dorbenix.android.sticker.TextSticker;
import com.dorbenix.android.utils.MoboColorPickerView;
import com.dorbenix.android.utils.NegativeSeekBar;
import com.dorbenix.android.utils.Utils;
import com.orhanobut.dialogplus.DialogPlus;

/**
 * Editor activity for text stickers on a StickerView canvas. The methods here open the shadow
 * editing panel and enable or dim the tool buttons.
 */
public class AxNeveshteh extends AppCompatActivity implements View.OnClickListener {


    @BindView(com.dorbenix.android.R.id.canvasView)
    StickerView canvasView;

    // This field hides the resource class, so resource ids are written with their full package.
    int R;
    @BindView(com.dorbenix.android.R.id.rotateObjectButton)
    LinearLayout rotateObjectButton;
    @BindView(com.dorbenix.android.R.id.rotateButton)
    LinearLayout rotateButton;
    @BindView(com.dorbenix.android.R.id.moveObjectButtom)
    LinearLayout moveObjectButtom;
    @BindView(com.dorbenix.android.R.id.moveButtom)
    LinearLayout moveButtom;
    @BindView(com.dorbenix.android.R.id.lock)
    ImageView btnlock;
    @BindView(com.dorbenix.android.R.id.flipObjectHorButton)
    LinearLayout flipObjectHorButton;
    @BindView(com.dorbenix.android.R.id.flipHorButton)
    LinearLayout flipHorButton;
    @BindView(com.dorbenix.android.R.id.flipVerButton)
    ImageView flipVerButton;
    @BindView(com.dorbenix.android.R.id.resizeButtin)
    LinearLayout resizeButtin;
    @BindView(com.dorbenix.android.R.id.resizeObjectButtin)
    LinearLayout resizeObjectButtin;

    /**
     * This is the sticker the shadow panel edits. It must be set before showShadowMainPanel runs.
     */
    private TextSticker tv_sticker;

    LinearLayout.LayoutParams layoutParams;

    /**
     * These offsets are static, so they outlive a single activity instance. The shadow panel
     * reseeds SHADOWX and SHADOWY from the sticker each time it opens.
     */
    private static int SHADOWX=0;
    private static int SHADOWY=0;
    private static int SHADOWRADIUS=0;

    private DialogPlus dialogPlus;
    @BindView(com.dorbenix.android.R.id.closeEditDialog)
    ImageButton closeEditDialog;
    /**
     * The initial values are a snapshot taken when the panel opens, and cancel restores them. The
     * pending values hold the latest edits, and save applies them.
     */
    int initialShadowDx, initialShadowDy, initialShadowRadius, initialShadowColor;
    int pendingShadowDx,pendingShadowDy, pendingShadowRadius, pendingShadowColor;
    float touchStartX=0.f;
    boolean isShapeMode=false;

    @BindView(com.dorbenix.android.R.id.shapeOptionButton)
    RelativeLayout shapeOptionButton;

    /**
     * Opens the shadow panel. Controls preview their changes on the sticker right away; save keeps
     * the pending values and cancel puts back the snapshot.
     */
    private void showShadowMainPanel(){
        // The lookups below read views from dialogPlus, so the panel is shown first.
        showDialogUnCancelable(com.dorbenix.android.R.layout.layout_edit_shadow,Utils.pxFromDp(this, 140));
        initialShadowDx = tv_sticker.getShadow_dx();
        pendingShadowDx = tv_sticker.getShadow_dx();

        initialShadowDy = tv_sticker.getShadow_dy();
        pendingShadowDy = tv_sticker.getShadow_dy();

        initialShadowRadius = tv_sticker.getShadow_radius();
        pendingShadowRadius = tv_sticker.getShadow_radius();

        initialShadowColor = tv_sticker.getShadow_color();
        pendingShadowColor = tv_sticker.getShadow_color();

        ImageButton saveAction = (ImageButton) dialogPlus.getHolderView().findViewById(com.dorbenix.android.R.id.saveAction);
        saveAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reapplies all pending values at once, since edits were previewed one field at a
                // time.
                tv_sticker.setShadowLayer(pendingShadowRadius, pendingShadowDx, pendingShadowDy, pendingShadowColor);
                tv_sticker.resizeText();
                canvasView.replace(tv_sticker);
                canvasView.invalidate();
                dialogPlus.dismiss();
            }
        });
        ImageButton cancelAction = (ImageButton) dialogPlus.getHolderView().findViewById(com.dorbenix.android.R.id.closeEditDialog);
        cancelAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Undoes the live preview. Sliders, arrows and the color OK button have already
                // changed the sticker, so dismissing without this would keep those edits.
                tv_sticker.setShadowLayer(initialShadowRadius, initialShadowDx, initialShadowDy, initialShadowColor);
                tv_sticker.resizeText();
                canvasView.replace(tv_sticker);
                canvasView.invalidate();
                dialogPlus.dismiss();
            }
        });
        final View colorPanel = dialogPlus.findViewById(com.dorbenix.android.R.id.color_1);
        colorPanel.setBackgroundColor(tv_sticker.getShadow_color());
        colorPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog picker_dialog = new Dialog(AxNeveshteh.this);
                picker_dialog.setContentView(com.dorbenix.android.R.layout.layout_edit_color);
                picker_dialog.setCancelable(true);
                picker_dialog.show();

                MoboColorPickerView colorPickerView = (MoboColorPickerView) picker_dialog.findViewById(com.dorbenix.android.R.id.colorpickerview__color_picker_view);
                final ColorPanelView newColorPanel = (ColorPanelView) picker_dialog.findViewById(com.dorbenix.android.R.id.colorpickerview__color_panel_new);
                ColorPanelView oldColorPanel = (ColorPanelView) picker_dialog.findViewById(com.dorbenix.android.R.id.colorpickerview__color_panel_old);

                colorPickerView.setColor(tv_sticker.getShadow_color());
                oldColorPanel.setColor(tv_sticker.getShadow_color());
                // Picking a color only updates the "new" swatch; the sticker is untouched until
                // OK.
                colorPickerView.setOnColorChangedListener(new MoboColorPickerView.OnColorChangedListener() {
                    @Override
                    public void onColorChanged(int color) {
                        canvasView.invalidate();
                        newColorPanel.setColor(color);

                    }
                });

                Button fontColorButton = (Button) picker_dialog.findViewById(com.dorbenix.android.R.id.fontColorOkButton);
                fontColorButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        // The chosen color is applied at once and also stored as pending, so
                        // cancelling the shadow panel still reverts it to the initial color.
                        colorPanel.setBackgroundColor(newColorPanel.getColor());
                        tv_sticker.setShadowColor(newColorPanel.getColor());
                        pendingShadowColor = newColorPanel.getColor();
                        tv_sticker.resizeText();
                        canvasView.replace(tv_sticker);
                        picker_dialog.dismiss();
                        canvasView.invalidate();
                        colorPanel.getParent().requestLayout();
                    }
                });


                Button cancelEditColor = (Button) picker_dialog.findViewById(com.dorbenix.android.R.id.fontColorCancelButton);
                // Closing the picker leaves both the sticker and the pending color unchanged.
                cancelEditColor.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        canvasView.invalidate();
                        picker_dialog.dismiss();
                    }
                });



            }
        });
        SeekBar radius_seekBar = (SeekBar) dialogPlus.getHolderView().findViewById(com.dorbenix.android.R.id.radius_seekBar);
        TextView radius_counter = (TextView) dialogPlus.getHolderView().findViewById(com.dorbenix.android.R.id.radius_counter);
        // The counter and the seekbar start from the sticker's current radius, so opening the
        // panel does not change it.
        radius_counter.setText(""+ tv_sticker.getShadow_radius());
        radius_seekBar.setProgress(tv_sticker.getShadow_radius());
        radius_seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                TextView radius_counter = (TextView) dialogPlus.getHolderView().findViewById(com.dorbenix.android.R.id.radius_counter);
                radius_counter.setText(""+progress);
                // The progress value is used directly as the radius, with no scaling.
                SHADOWRADIUS =progress;
                pendingShadowRadius=progress;
                tv_sticker.setShadowRadius(progress);
                tv_sticker.resizeText();
                canvasView.replace(tv_sticker);
                canvasView.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        ImageView moveleft=(ImageView) dialogPlus.getHolderView().findViewById(com.dorbenix.android.R.id.moveleft);
        ImageView moveup=(ImageView) dialogPlus.getHolderView().findViewById(com.dorbenix.android.R.id.moveup);
        ImageView movedown=(ImageView) dialogPlus.getHolderView().findViewById(com.dorbenix.android.R.id.movedown);
        ImageView moveright=(ImageView) dialogPlus.getHolderView().findViewById(com.dorbenix.android.R.id.moveright);


        // Reseeded so the arrows step from the sticker's current offset instead of a value left
        // over from an earlier panel.
        SHADOWX= tv_sticker.getShadow_dx();
        SHADOWY= tv_sticker.getShadow_dy();

        moveright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap moves the shadow one unit. Taps are not clamped, so dx can go past the
                // -20..20 range of the seekbar.
                SHADOWX+=1;
                pendingShadowDx=SHADOWX;
                tv_sticker.setShadowX(SHADOWX);
                tv_sticker.resizeText();

                canvasView.invalidate();
            }
        });
        moveleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SHADOWX-=1;
                pendingShadowDx=SHADOWX;
                tv_sticker.setShadowX(SHADOWX);
                tv_sticker.resizeText();
                canvasView.invalidate();
            }
        });
        moveup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Screen y grows downward, so "up" decreases dy.
                SHADOWY-=1;
                pendingShadowDy=SHADOWY;
                tv_sticker.setShadowY(SHADOWY);
                
                tv_sticker.resizeText();

                canvasView.invalidate();
            }
        });
        movedown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SHADOWY +=1;
                pendingShadowDy=SHADOWY;
                tv_sticker.setShadowY(SHADOWY);
                tv_sticker.resizeText();

                canvasView.invalidate();

            }
        });
        NegativeSeekBar dxSeekBar = (NegativeSeekBar) dialogPlus.getHolderView().findViewById(com.dorbenix.android.R.id.dx_seekBar);

        TextView dx_counter = (TextView) dialogPlus.getHolderView().findViewById(com.dorbenix.android.R.id.dx_counter);
        dx_counter.setText(""+ tv_sticker.getShadow_dx());
        dxSeekBar.setMax(40);
        // The progress is set with an offset of 20 while the max is still 40, and only then are
        // the bounds changed to -20..20. For example, a dx of -5 is passed as progress 15.
        dxSeekBar.setProgress(tv_sticker.getShadow_dx()+20);
        dxSeekBar.setMin(-20);
        dxSeekBar.setMax(20);


        dxSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                TextView radius_counter = (TextView) dialogPlus.getHolderView().findViewById(com.dorbenix.android.R.id.dx_counter);
                radius_counter.setText(""+progress);
                // The slider also writes SHADOWX, so later arrow taps continue from the slider's
                // value.
                SHADOWX =progress;
                pendingShadowDx=progress;

                tv_sticker.setShadowX(progress);
                tv_sticker.resizeText();
                canvasView.replace(tv_sticker);
                canvasView.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        NegativeSeekBar dySeekBar = (NegativeSeekBar) dialogPlus.getHolderView().findViewById(com.dorbenix.android.R.id.dy_seekBar);

        TextView dy_counter = (TextView) dialogPlus.getHolderView().findViewById(com.dorbenix.android.R.id.dy_counter);
        dy_counter.setText(""+ tv_sticker.getShadow_dy());
        dySeekBar.setMax(40);
        // Same offset scheme as dx: a dy of 3 is passed as progress 23 before the bounds become
        // -20..20.
        dySeekBar.setProgress(tv_sticker.getShadow_dy()+20);
        dySeekBar.setMin(-20);
        dySeekBar.setMax(20);

        dySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                TextView radius_counter = (TextView) dialogPlus.getHolderView().findViewById(com.dorbenix.android.R.id.dy_counter);
                radius_counter.setText(""+progress);
                // Keeps SHADOWY in step with the slider so the up and down arrows continue from
                // it.
                SHADOWY =progress;
                pendingShadowDy=progress;
                tv_sticker.setShadowY(progress);
                tv_sticker.resizeText();
                canvasView.replace(tv_sticker);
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
     * A disabled shape option is dimmed to 30% and stops taking clicks. isShapeMode is updated
     * before showFloatBars is called.
     */
    private void showShapeStickerTools(boolean enabled){

        shapeOptionButton.setAlpha(enabled?1.0f:0.3f);
        shapeOptionButton.setEnabled(enabled);
        isShapeMode = enabled;
        showFloatBars();

    }

    /**
     * Alpha and enabled state are set together for every size, rotate, move, lock and flip
     * control; a disabled control shows at 50%. A new control needs an entry in both lists.
     */
    private void showSizeTools(boolean enabled){
        resizeObjectButtin.setAlpha(enabled?1:0.5f);
        resizeButtin.setAlpha(enabled?1:0.5f);
        rotateObjectButton.setAlpha(enabled?1:0.5f);
        rotateButton.setAlpha(enabled?1:0.5f);
        moveObjectButtom.setAlpha(enabled?1:0.5f);
        moveButtom.setAlpha(enabled?1:0.5f);
        btnlock.setAlpha(enabled?1:0.5f);
        flipObjectHorButton.setAlpha(enabled?1:0.5f);
        flipHorButton.setAlpha(enabled?1:0.5f);
        flipVerButton.setAlpha(enabled?1:0.5f);

        resizeObjectButtin.setEnabled(enabled);
        resizeButtin.setEnabled(enabled);
        rotateObjectButton.setEnabled(enabled);
        rotateButton.setEnabled(enabled);
        moveObjectButtom.setEnabled(enabled);
        moveButtom.setEnabled(enabled);
        btnlock.setEnabled(enabled);
        flipObjectHorButton.setEnabled(enabled);
        flipHorButton.setEnabled(enabled);
        flipVerButton.setEnabled(enabled);
    }
}
