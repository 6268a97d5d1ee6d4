package com.dorbenix.android;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import com.dorbenix.android.sticker.StickerView;
import com.dorbenix.android.sticker.TextSticker;
import com.dorbenix.android.utils.MovableFloatingActionButton;
import com.dorbenix.android.utils.Utils;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnBackPressListener;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;

public class AxNeveshteh extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.bgEffect)
    RelativeLayout bgEffect;
    @BindView(R.id.action_bg_opacity)
    RelativeLayout bgOpacity;
    @BindView(R.id.action_bg_adjust)
    RelativeLayout bgAdjust;

    @BindView(R.id.action_bg_grain)
    RelativeLayout bgGrain;
    @BindView(R.id.action_bg_bokeh)
    RelativeLayout bgBokeh;
    @BindView(R.id.action_bg_blend)
    RelativeLayout bgBlend;
    @BindView(R.id.action_bg_sun)
    RelativeLayout bgSun;
    @BindView(R.id.action_bg_random)
    RelativeLayout bgRandom;
    @BindView(R.id.action_bg_shade)
    RelativeLayout bgShade;
    @BindView(R.id.bgGradientOverlay)
    RelativeLayout bg_Gradient;

    @BindView(R.id.action_bg_colors)
    RelativeLayout bgRGB;

    @BindView(R.id.closeEditDialog)
    ImageButton closeEditDialog;

    @BindView(R.id.canvasView)
    StickerView canvasView;

    @BindView(R.id.toolsObjectContainer)
    LinearLayout toolsObjectContainer;



    @BindView(R.id.undo)
    ImageView undoBtn;

    private DialogPlus dialogPlus;

    int pendingCount;
    @BindView(R.id.drawablesticker_floatbar)
    LinearLayout drawablesticker_floatbar;

    @BindView(R.id.drawablesticker_floatbar_btn)
    MovableFloatingActionButton drawablesticker_floatbar_btn;



    @BindView(R.id.beforAfter)
    ImageView beforAfter;


    private TextSticker tv_sticker;

    private boolean objectbox = true;
    private boolean objecttoolsbox = false;

    boolean isDrawMode = false;
    boolean isShapeMode = false;
    LinearLayout.LayoutParams layoutParams;


    /**
     * Enabled tools are drawn at full alpha and disabled ones at 0.3, so alpha and enabled state
     * always change together. The before/after toggle dims only to 0.5.
     */
    private void showBackgroundTools(boolean isEdited) {

        bg_Gradient.setAlpha(isEdited ? 1f : .3f);
        bg_Gradient.setEnabled(isEdited);

        bgEffect.setAlpha(isEdited ? 1f : .3f);
        bgEffect.setEnabled(isEdited);
        bgOpacity.setAlpha(isEdited ? 1f : .3f);
        bgOpacity.setEnabled(isEdited);
        bgShade.setAlpha(isEdited ? 1f : .3f);
        bgShade.setEnabled(isEdited);
        bgBokeh.setAlpha(isEdited ? 1f : .3f);
        bgBokeh.setEnabled(isEdited);
        bgGrain.setAlpha(isEdited ? 1f : .3f);
        bgGrain.setEnabled(isEdited);

        bgSun.setAlpha(isEdited ? 1f : .3f);
        bgSun.setEnabled(isEdited);
        bgRandom.setAlpha(isEdited ? 1f : .3f);
        bgRandom.setEnabled(isEdited);
        bgBlend.setAlpha(isEdited ? 1f : .3f);
        bgBlend.setEnabled(isEdited);
        bgAdjust.setAlpha(isEdited ? 1f : .3f);
        bgAdjust.setEnabled(isEdited);
        bgRGB.setAlpha(isEdited ? 1f : .3f);
        bgRGB.setEnabled(isEdited);
        beforAfter.setAlpha(isEdited ? 1f : .5f);
        beforAfter.setEnabled(isEdited);
    }


    /**
     * Every click in the sheet goes to dialogItemClicked by view id. Any dismissal, including
     * back, runs checkActiveItems so the tool highlights match the state again.
     */
    private void showDialogAtBottom(int resID, int Size) {
        dialogPlus = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(resID))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        dialogItemClicked(view.getId());
                    }
                })
                .setOnBackPressListener(new OnBackPressListener() {
                    @Override
                    public void onBackPressed(DialogPlus dialog) {
                        dialog.dismiss();
                    }
                })
                .setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogPlus dialog) {

                        checkActiveItems();
                    }
                })
                .setExpanded(true, Size)  // This will enable the expand feature
                .setGravity(Gravity.BOTTOM)
                .setOverlayBackgroundResource(R.color.color_transperent)
                .setContentBackgroundResource(R.color.second_color)
                .create();

        dialogPlus.show();

        // The holder's views are only found after show(), so these two labels are hidden after the
        // sheet is already on screen.
        if (resID == R.layout.layout_edit_bg) {
            TextView tv = ((TextView) dialogPlus.findViewById(R.id.whichone_tv));
            TextView tv2 = ((TextView) dialogPlus.findViewById(R.id.helper_tv));
            tv.setVisibility(View.GONE);
            tv2.setVisibility(View.GONE);
        }

    }

    /**
     * Modal dialog: not cancelable by an outside tap, and back is passed on to the activity's own
     * onBackPressed instead of closing the dialog. It has no dismiss listener, so checkActiveItems
     * is not run when it closes.
     */
    private void showDialogAtCenter(int resID, int Size) {
        dialogPlus = DialogPlus.newDialog(this)
                .setCancelable(false)
                .setContentHolder(new ViewHolder(resID))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        dialogItemClicked(view.getId());
                    }
                })
                .setOnBackPressListener(new OnBackPressListener() {
                    @Override
                    public void onBackPressed(DialogPlus dialog) {
                        AxNeveshteh.this.onBackPressed();
                    }
                })
                .setExpanded(true, Size)  // This will enable the expand feature
                .setGravity(Gravity.CENTER)
                .setOverlayBackgroundResource(R.color.black_semi_transparent)
                .setContentBackgroundResource(R.drawable.dialog_background)
                .create();
        dialogPlus.show();


    }

    /**
     * Despite the name, setCancelable(true) lets an outside tap close this sheet; any dismissal
     * runs checkActiveItems.
     */
    private void showDialogUnCancelable(int resID, int Size) {
        dialogPlus = DialogPlus.newDialog(this)
                .setCancelable(true)
                .setContentHolder(new ViewHolder(resID))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        dialogItemClicked(view.getId());
                    }
                })
                .setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogPlus dialog) {
                        checkActiveItems();
                    }
                })
                .setExpanded(true, Size)
                .setGravity(Gravity.BOTTOM)
                .setOverlayBackgroundResource(R.color.color_transperent)
                .setContentBackgroundResource(R.color.second_color)
                .create();
        dialogPlus.show();
        // The undo button is dimmed to 0.5 but stays clickable when canvasView.undoVar() is false.
        if (canvasView.undoVar()) {
            undoBtn.setAlpha(1f);
        } else
            undoBtn.setAlpha(.5f);


        canvasView.getTextStickerAttr();
    }


    /**
     * The float bar's visibility is set twice. The second rule (objectbox and isEdited) decides
     * the final state. The tools container needs objectbox, objecttoolsbox and isEdited all true.
     */
    private void showDrawStickerTools(boolean isEdited) {
        drawablesticker_floatbar.setVisibility(isEdited ? View.VISIBLE : View.GONE);
        drawablesticker_floatbar_btn.setVisibility(isEdited ? View.VISIBLE : View.GONE);

        if (objectbox && objecttoolsbox && isEdited == true) {
            toolsObjectContainer.setVisibility(View.VISIBLE);
        } else {
            toolsObjectContainer.setVisibility(View.GONE);
        }
        if (objectbox & isEdited == true) {
            drawablesticker_floatbar.setVisibility(View.VISIBLE);
        } else {
            drawablesticker_floatbar.setVisibility(View.GONE);
        }


        if (isEdited) {
            ((RelativeLayout) findViewById(R.id.colorizeObject)).setAlpha(1f);
            ((RelativeLayout) findViewById(R.id.colorizeObject)).setEnabled(true);
            ((RelativeLayout) findViewById(R.id.objectOpacity)).setAlpha(1f);
            ((RelativeLayout) findViewById(R.id.objectOpacity)).setEnabled(true);
            ((RelativeLayout) findViewById(R.id.copyObjectButton)).setAlpha(1f);
            ((RelativeLayout) findViewById(R.id.copyObjectButton)).setEnabled(true);
            ((RelativeLayout) findViewById(R.id.objectColorButton)).setAlpha(1f);
            ((RelativeLayout) findViewById(R.id.objectColorButton)).setEnabled(true);
        } else {
            ((RelativeLayout) findViewById(R.id.colorizeObject)).setAlpha(.3f);
            ((RelativeLayout) findViewById(R.id.colorizeObject)).setEnabled(false);
            ((RelativeLayout) findViewById(R.id.objectOpacity)).setAlpha(.3f);
            ((RelativeLayout) findViewById(R.id.objectOpacity)).setEnabled(false);
            ((RelativeLayout) findViewById(R.id.copyObjectButton)).setAlpha(.3f);
            ((RelativeLayout) findViewById(R.id.copyObjectButton)).setEnabled(false);
            ((RelativeLayout) findViewById(R.id.objectColorButton)).setAlpha(.3f);
            ((RelativeLayout) findViewById(R.id.objectColorButton)).setEnabled(false);

        }

        // isDrawMode must be set before showFloatBars, which recomputes everything from
        // isShapeMode or isDrawMode. An active shape mode can therefore re-show bars that were
        // hidden above.
        isDrawMode = isEdited;
        showFloatBars();

    }

    /**
     * Emboss values captured when the panel opens; the close button restores them.
     */
    float savedAmbient;
    float savedSpecular;
    float savedBlur;
    /**
     * Working emboss values that the save button applies; each seek bar updates one of them.
     */
    float embossAmbient;
    float embossSpecular;
    float embossBlur;

    /**
     * The dialog is shown first because every control below is looked up in its holder view. The
     * sticker is previewed live while the bars move. Dismissing other than by save or close keeps
     * whatever the bars last applied.
     */
    private void showEmbossPanel() {
        int size = Utils.pxFromDp(this, 140);
        showDialogUnCancelable(R.layout.layout_edit_emboss, size);
        savedAmbient = tv_sticker.getmAmbient();
        savedSpecular = tv_sticker.getSpecular();
        savedBlur = tv_sticker.getBlur();


        embossAmbient = tv_sticker.getmAmbient();
        embossSpecular = tv_sticker.getSpecular();
        embossBlur = tv_sticker.getBlur();
        ((ImageButton) dialogPlus.getHolderView().findViewById(R.id.saveAction)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                tv_sticker.setEmbossPattern(embossAmbient, embossSpecular, embossBlur);
                canvasView.invalidate();
                dialogPlus.dismiss();

            }
        });
        ((ImageButton) dialogPlus.getHolderView().findViewById(R.id.closeEditDialog)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_sticker.setEmbossPattern(savedAmbient, savedSpecular, savedBlur);
                canvasView.invalidate();
                dialogPlus.dismiss();

            }
        });

        Log.d("DDD", ((int) (savedAmbient * 10)) + " " + savedSpecular + " " + savedBlur);

        SeekBar seekBar = (SeekBar) dialogPlus.getHolderView().findViewById(R.id.radius_seekBar);
        ((TextView) dialogPlus.getHolderView().findViewById(R.id.radius_counter)).setText(savedAmbient + "");
        // Ambient is stored as a float and the bar works in tenths. For example, ambient 0.8 gives
        // progress 8, and progress 8 gives ambient 0.8. Progress is set before the listener is
        // attached, so the initial value is not re-applied.
        seekBar.setProgress((int) (savedAmbient * 10));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                ((TextView) dialogPlus.getHolderView().findViewById(R.id.radius_counter)).setText(i + "");
                // The other two components are read back from the sticker, so this bar changes
                // only the ambient part.
                tv_sticker.setEmbossPattern(i / 10f, tv_sticker.getSpecular(), tv_sticker.getBlur());
                embossAmbient = i / 10f;

                canvasView.invalidate();


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        SeekBar specularSeekBar = (SeekBar) dialogPlus.getHolderView().findViewById(R.id.specular_seekBar);
        ((TextView) dialogPlus.getHolderView().findViewById(R.id.specular_counter)).setText(savedSpecular + "");
        // Specular uses the progress value directly; the cast drops any fraction, so 2.5 shows as
        // 2.
        specularSeekBar.setProgress((int) savedSpecular);
        specularSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                ((TextView) dialogPlus.getHolderView().findViewById(R.id.specular_counter)).setText(i + "");
                // Ambient and blur are read back from the sticker, so only specular changes.
                tv_sticker.setEmbossPattern(tv_sticker.getmAmbient(), i, tv_sticker.getBlur());
                embossSpecular = i;

                canvasView.invalidate();


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        SeekBar blurSeekBar = (SeekBar) dialogPlus.getHolderView().findViewById(R.id.blur_seekBar);
        ((TextView) dialogPlus.getHolderView().findViewById(R.id.blur_counter)).setText(savedBlur + "");
        // Blur uses the progress value directly and is truncated like specular.
        blurSeekBar.setProgress((int) savedBlur);
        blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                ((TextView) dialogPlus.getHolderView().findViewById(R.id.blur_counter)).setText(i + "");
                // Ambient and specular are read back from the sticker, so only blur changes.
                tv_sticker.setEmbossPattern(tv_sticker.getmAmbient(), tv_sticker.getSpecular(), i);
                embossBlur = i;

                canvasView.invalidate();


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // no emboss set yet: apply defaults
        if (savedAmbient == 0 && savedSpecular == 0 && savedBlur == 0) {
            embossAmbient = .8f;
            embossSpecular = 0f;
            embossBlur = 1f;

            tv_sticker.setEmbossPattern(embossAmbient, embossSpecular, embossBlur);

            canvasView.invalidate();
            specularSeekBar.setProgress((int) embossSpecular);
            blurSeekBar.setProgress((int) embossBlur);
            seekBar.setProgress((int) (embossAmbient * 10));
        }

    }

    /**
     * Shows the float bar and tools only while shape or draw mode is on. When neither is on,
     * visibility is left as it is and only the object buttons are dimmed and disabled.
     */
    private void showFloatBars() {
        Log.d("GGG", isShapeMode + " " + isDrawMode);
        // The == binds tighter than |, so this reads isShapeMode | (isDrawMode == true), which is
        // the plain OR of the two flags.
        boolean isAvailable = isShapeMode | isDrawMode == true;
        if (isAvailable) {
            drawablesticker_floatbar.setVisibility(isAvailable ? View.VISIBLE : View.GONE);
            drawablesticker_floatbar_btn.setVisibility(isAvailable ? View.VISIBLE : View.GONE);

            // The same gating as showDrawStickerTools: the tools container needs objectbox and
            // objecttoolsbox; the bar needs objectbox.
            if (objectbox && objecttoolsbox && isAvailable == true) {
                toolsObjectContainer.setVisibility(View.VISIBLE);
            } else {
                toolsObjectContainer.setVisibility(View.GONE);
            }
            if (objectbox & isAvailable == true) {
                drawablesticker_floatbar.setVisibility(View.VISIBLE);
            } else {
                drawablesticker_floatbar.setVisibility(View.GONE);
            }

        }
        if (isAvailable) {
            ((RelativeLayout) findViewById(R.id.colorizeObject)).setAlpha(1f);
            ((RelativeLayout) findViewById(R.id.colorizeObject)).setEnabled(true);
            ((RelativeLayout) findViewById(R.id.objectOpacity)).setAlpha(1f);
            ((RelativeLayout) findViewById(R.id.objectOpacity)).setEnabled(true);
            ((RelativeLayout) findViewById(R.id.copyObjectButton)).setAlpha(1f);
            ((RelativeLayout) findViewById(R.id.copyObjectButton)).setEnabled(true);
            ((RelativeLayout) findViewById(R.id.objectColorButton)).setAlpha(1f);
            ((RelativeLayout) findViewById(R.id.objectColorButton)).setEnabled(true);
        } else {
            ((RelativeLayout) findViewById(R.id.colorizeObject)).setAlpha(.3f);
            ((RelativeLayout) findViewById(R.id.colorizeObject)).setEnabled(false);
            ((RelativeLayout) findViewById(R.id.objectOpacity)).setAlpha(.3f);
            ((RelativeLayout) findViewById(R.id.objectOpacity)).setEnabled(false);
            ((RelativeLayout) findViewById(R.id.copyObjectButton)).setAlpha(.3f);
            ((RelativeLayout) findViewById(R.id.copyObjectButton)).setEnabled(false);
            ((RelativeLayout) findViewById(R.id.objectColorButton)).setAlpha(.3f);
            ((RelativeLayout) findViewById(R.id.objectColorButton)).setEnabled(false);

        }

    }

    float lastTouchX = 0f;

}
