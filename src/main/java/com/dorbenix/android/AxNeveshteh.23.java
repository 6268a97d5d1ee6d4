package com.dorbenix.android;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import com.github.danielnilsson9.colorpickerview.view.ColorPanelView;
import com.dorbenix.android.AndroidDetechTouch.TouchView;
import com.dorbenix.android.sticker.Sticker;
import com.dorbenix.android.sticker.StickerView;
import com.dorbenix.android.sticker.TextSticker;
import com.dorbenix.android.utils.MoboColorPickerView;
import com.dorbenix.android.utils.MovableFloatingActionButton;
import com.dorbenix.android.utils.TextEvent;
import com.dorbenix.android.utils.Utils;
import com.dorbenix.android.vectormask.MaskActivity;
import com.orhanobut.dialogplus.DialogPlus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen for placing text stickers on a StickerView canvas. Text arrives as a TextEvent, and the
 * outline, blur and colour dialogs edit the newest sticker held in tv_sticker. Views are bound
 * with ButterKnife.
 */
@SuppressWarnings("ALL")
public class AxNeveshteh extends AppCompatActivity implements View.OnClickListener {

    private TextSticker tv_sticker;


    private DialogPlus dialogPlus;


    float offsetX = 0;
    float touchStartX = 0;
    float lastTouchY = 0;


    /**
     * When the float bar reopens, the tools container is shown again only if this is true.
     */
    private boolean toolsbox = false;
    /**
     * True while the text float bar is showing. onTextBox flips it on each tap.
     */
    private boolean textbox= true;
    @BindView(R.id.closeEditDialog)
    ImageButton closeEditDialog;

    LinearLayout.LayoutParams layoutParams;


    @BindView(R.id.action_save)
    ImageView action_save;


    @BindView(R.id.colorPlatte)
    RelativeLayout colorPlatte;
    @BindView(R.id.colorizePhoto)
    TouchView colorizePhoto;

    @BindView(R.id.colorize_option)
    LinearLayout colorizeOption;


    int backgroundColor = Color.BLACK;

    @BindView(R.id.color_holder)
    CustomImageView colorHolder;

    @BindView(R.id.canvasView)
    StickerView canvasView;
    @BindView(R.id.toolsContainer)
    LinearLayout toolsContainer;
    @BindView(R.id.textsticker_floatbar)
    LinearLayout textsticker_floatbar;


    int requestCode;


    // Saved text stroke/colour state for the outline dialog
    int cropIndex;
    int pendingTextColor;
    int originalStrokeWidth;
    int pendingStrokeWidth2;
    Paint.Style originalStrokeStyle;
    Paint.Style pendingStrokeStyle;

    // Saved blur state for the blur dialog
    float savedBlurRadius;
    int savedBlurMode;


    // Gradient
    Shader savedGradientShader = null;


    @BindView(R.id.textsticker_floatbar_btn)
    MovableFloatingActionButton textsticker_floatbar_btn;
    @OnClick(R.id.textsticker_floatbar_btn)
    public void onTextBox() {

        // Hiding the float bar also hides the tools container. Showing it brings the tools back
        // only when toolsbox allows, so a hidden tools container stays hidden.
        if(textbox==true)
        {

            textsticker_floatbar_btn.setRotation(45);

            toolsContainer.setVisibility(View.GONE);
            textsticker_floatbar.setVisibility(View.GONE);

            textbox = false;

        }
        else
        {
            textsticker_floatbar_btn.setRotation(0);
            textsticker_floatbar.setVisibility(View.VISIBLE);
            if(toolsbox==true) {
                toolsContainer.setVisibility(View.VISIBLE);
            }
            textbox = true;

        }

    }


    // BUTTONS CLICK
    @OnClick(R.id.outlineText)
    public void outlineText() {


        showDialogUnCancelable(R.layout.layout_edit_outline, Utils.pxFromDp(AxNeveshteh.this, 140));


        // Read before any listener is attached, so these are the sticker's values before any edit
        // in this dialog.
        cropIndex = tv_sticker.getTextColor();
        pendingTextColor = tv_sticker.getTextColor();
        originalStrokeWidth = tv_sticker.getStrokeWidth();
        pendingStrokeWidth2 = tv_sticker.getStrokeWidth();
        originalStrokeStyle = tv_sticker.getStrokeStyle();
        pendingStrokeStyle = tv_sticker.getStrokeStyle();

        if (tv_sticker.getGradientStatus()!=null)
            savedGradientShader = tv_sticker .getGradientStatus();


        ImageButton saveAction =  (ImageButton) dialogPlus.getHolderView().findViewById(R.id.saveAction);
        saveAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Save writes the pending stroke and colour over the live preview. Close writes
                // the originals instead.
                tv_sticker.setStrokeWidth(pendingStrokeWidth2, pendingStrokeStyle);

                tv_sticker.setTextColor(pendingTextColor);
                tv_sticker.setGradientStatus();
                tv_sticker.resizeText();
                canvasView.replace(tv_sticker);
                canvasView.invalidate();
                dialogPlus.dismiss();

                canvasView.invalidate();

            }
        });

        ImageButton closeEditDialog =  (ImageButton) dialogPlus.getHolderView().findViewById(R.id.closeEditDialog);
        closeEditDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                tv_sticker.setStrokeWidth(originalStrokeWidth, originalStrokeStyle);
                tv_sticker.setTextColor(cropIndex);
                tv_sticker.resizeText();
                canvasView.replace(tv_sticker);
                canvasView.invalidate();
                dialogPlus.dismiss();

                canvasView.invalidate();
            }
        });


        final CheckBox outlineCheckBox = (CheckBox)dialogPlus.getHolderView().findViewById(R.id.outline_activity);
        // The box is set before its listener is attached, so setting it here changes nothing on
        // the sticker.
        if (originalStrokeWidth>0) {
            outlineCheckBox.setChecked(true);

        } else {
            outlineCheckBox.setChecked(false);
        }

        outlineCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // Outline cannot be switched on while the stroke width is 0. The box is forced
                // back off. Setting it to false again fires no second callback once it is already
                // off, so this cannot loop.
                if (tv_sticker.getStrokeWidth()<1) {
                    outlineCheckBox.setChecked(false);
                    return;
                }

                if (outlineCheckBox.isChecked()){

                    tv_sticker.setStrokeWidth(tv_sticker.getStrokeWidth(),Paint.Style.STROKE);
                    pendingStrokeWidth2 = tv_sticker.getStrokeWidth();
                    pendingStrokeStyle = Paint.Style.STROKE;
                    tv_sticker.resizeText();
                    canvasView.replace(tv_sticker);
                    canvasView.invalidate();

                } else {

                    // Clearing the box sets width 0 and FILL on both the sticker and the pending
                    // state, so Save keeps the outline off.
                    pendingStrokeWidth2 = 0;
                    pendingStrokeStyle = Paint.Style.FILL;
                    tv_sticker.setStrokeWidth(0,Paint.Style.FILL);
                    tv_sticker.resizeText();
                    canvasView.replace(tv_sticker);
                    canvasView.invalidate();
                }
            }
        });


        SeekBar strokeWidth = (SeekBar) dialogPlus.getHolderView().findViewById(R.id.strokeWidth);

        // Set before the listener so the starting value does not count as an edit.
        strokeWidth.setProgress(tv_sticker.getStrokeWidth());
        strokeWidth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progresValue = 0;

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progresValue = progress;


                // Progress above 0 applies a STROKE at that width and ticks the box. The box's own
                // listener then applies the same width again. Dragging to 0 only unticks the box.
                // If it was ticked, its listener does the clearing: width 0 and FILL.
                if (progresValue>0) {
                    tv_sticker.setStrokeWidth(progresValue,Paint.Style.STROKE);
                    pendingStrokeWidth2 = progresValue;
                    pendingStrokeStyle = Paint.Style.STROKE;
                    tv_sticker.resizeText();
                    canvasView.replace(tv_sticker);
                    canvasView.invalidate();
                    outlineCheckBox.setChecked(true);

                } else {
                    outlineCheckBox.setChecked(false);
                }

            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


        final View color_1 = (View) dialogPlus.findViewById(R.id.color_1);
        // This swatch shows the current text colour. Its picker dialog stands apart from
        // dialogPlus and closes on its own.
        color_1.setBackgroundColor(tv_sticker.getTextColor());
        color_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog editColorDialog = new Dialog(AxNeveshteh.this);
                editColorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                editColorDialog.setContentView(R.layout.layout_edit_color);
                editColorDialog.setCancelable(true);
                editColorDialog.show();
                final MoboColorPickerView colorPickerView = (MoboColorPickerView) editColorDialog.findViewById(R.id.colorpickerview__color_picker_view);
                final ColorPanelView newColorPanel = (ColorPanelView) editColorDialog.findViewById(R.id.colorpickerview__color_panel_new);
                final ColorPanelView oldColorPanel = (ColorPanelView) editColorDialog.findViewById(R.id.colorpickerview__color_panel_old);

                oldColorPanel.setColor(colorHolder.getBackgroundColor());
                colorPickerView.setOnColorChangedListener(new MoboColorPickerView.OnColorChangedListener() {

                    @Override
                    public void onColorChanged(int newColor) {

                        newColorPanel.setColor(newColor);
                    }
                });


                Button fontColorOkButton   =  (Button) editColorDialog.findViewById(R.id.fontColorOkButton);
                fontColorOkButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        color_1.setBackgroundColor(newColorPanel.getColor());
                        tv_sticker.setGradientStatus();
                        tv_sticker.setTextColor(newColorPanel.getColor());
                        tv_sticker.resizeText();
                        canvasView.replace(tv_sticker);
                        // Storing the colour in pendingTextColor lets the outline dialog's Save
                        // keep it. Close still brings back cropIndex.
                        pendingTextColor  = newColorPanel.getColor();
                        canvasView.invalidate();
                        editColorDialog.dismiss();
                        color_1.getParent().requestLayout();
                    }
                });

                // Cancel leaves the sticker as it is, since nothing was applied before OK.
                Button fontColorCancelButton   =  (Button) editColorDialog.findViewById(R.id.fontColorCancelButton);
                fontColorCancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        canvasView.invalidate();
                        editColorDialog.dismiss();
                    }
                });


            }
        });

    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    @OnClick(R.id.textBlur)
    public void onTextBlur() {


        showDialogUnCancelable(R.layout.layout_edit_blur, Utils.pxFromDp(AxNeveshteh.this, 140));


        // Saved before the controls are wired so Close can bring back both radius and mode.
        savedBlurRadius = tv_sticker.getTextBlurRadius();
        savedBlurMode = tv_sticker.getTextBlurMode();


        ImageButton saveAction =  (ImageButton) dialogPlus.getHolderView().findViewById(R.id.saveAction);
        saveAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                canvasView.invalidate();
                dialogPlus.dismiss();
            }
        });

        ImageButton closeEditDialog =  (ImageButton) dialogPlus.getHolderView().findViewById(R.id.closeEditDialog);
        closeEditDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                tv_sticker.setTextBlur(savedBlurRadius, savedBlurMode);
                canvasView.invalidate();
                dialogPlus.dismiss();
            }
        });

        final Button normal = (Button) dialogPlus.getHolderView().findViewById(R.id.normal);
        final Button solid  = (Button) dialogPlus.getHolderView().findViewById(R.id.solid);
        final Button inside  = (Button) dialogPlus.getHolderView().findViewById(R.id.inside);
        final Button outside  = (Button) dialogPlus.getHolderView().findViewById(R.id.outside);

        // Blur modes: 0 normal, 1 solid, 2 inside, 3 outside
        switch (savedBlurMode) {
            // A saved mode outside 0 to 3 leaves every button unhighlighted.
            case 0:
                normal.setBackgroundResource(R.drawable.hashtag);
                break;
            case 1:
                solid.setBackgroundResource(R.drawable.hashtag);
                break;
            case 2:
                inside.setBackgroundResource(R.drawable.hashtag);
                break;
            case 3:
                outside.setBackgroundResource(R.drawable.hashtag);
                break;
        }

        normal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each mode button keeps the current radius and changes only the mode. It then
                // highlights itself and resets the other three.
                tv_sticker.setTextBlur(tv_sticker.getTextBlurRadius(),0);
                normal.setBackgroundResource(R.drawable.hashtag);
                solid.setBackgroundResource(R.drawable.counter_box_radius);
                inside.setBackgroundResource(R.drawable.counter_box_radius);
                outside.setBackgroundResource(R.drawable.counter_box_radius);
                canvasView.invalidate();
            }
        });

        solid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_sticker.setTextBlur(tv_sticker.getTextBlurRadius(),1);
                solid.setBackgroundResource(R.drawable.hashtag);
                normal.setBackgroundResource(R.drawable.counter_box_radius);
                inside.setBackgroundResource(R.drawable.counter_box_radius);
                outside.setBackgroundResource(R.drawable.counter_box_radius);
                canvasView.invalidate();
            }
        });


        inside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_sticker.setTextBlur(tv_sticker.getTextBlurRadius(),2);
                inside.setBackgroundResource(R.drawable.hashtag);
                solid.setBackgroundResource(R.drawable.counter_box_radius);
                normal.setBackgroundResource(R.drawable.counter_box_radius);
                outside.setBackgroundResource(R.drawable.counter_box_radius);
                canvasView.invalidate();
            }
        });

        outside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_sticker.setTextBlur(tv_sticker.getTextBlurRadius(),3);
                outside.setBackgroundResource(R.drawable.hashtag);
                solid.setBackgroundResource(R.drawable.counter_box_radius);
                inside.setBackgroundResource(R.drawable.counter_box_radius);
                normal.setBackgroundResource(R.drawable.counter_box_radius);
                canvasView.invalidate();
            }
        });


        final SeekBar blurStrength = (SeekBar) dialogPlus.getHolderView().findViewById(R.id.seekBar);
        final TextView counterView = (TextView) dialogPlus.getHolderView().findViewById(R.id.counter);
        // The radius is a float but is shown and fed to the seek bar as an int. For example 7.6
        // shows as 7.
        counterView.setText(""+(int)savedBlurRadius);


        // Set before the listener so opening the dialog does not rewrite the blur.
        blurStrength.setProgress((int)savedBlurRadius);
        blurStrength.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progresValue = 0;

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progresValue= progress;

                // The seek bar changes only the radius and keeps whatever mode is current.
                tv_sticker.setTextBlur(progresValue,tv_sticker.getTextBlurMode());
                canvasView.invalidate();
                counterView.setText(""+progresValue);


            }
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


    }


    @OnClick(R.id.colorTextSet)
    public void onTextColorClicked() {

        // Colouring needs a background first, judged by whether action_save is showing. It also
        // needs a text sticker, checked next.
        if (action_save.getVisibility()!=View.VISIBLE) {
            Toast.makeText(AxNeveshteh.this , getResources().getString(R.string.toast_error_first_bg)   , Toast.LENGTH_LONG).show();
            return;
        }

        if(tv_sticker == null) {
            Toast.makeText(AxNeveshteh.this , getResources().getString(R.string.toast_erro_need_text)   , Toast.LENGTH_LONG).show();
            return;
        }

        showDialogUnCancelable(R.layout.layout_edit_color, Utils.pxFromDp(AxNeveshteh.this, 140));


        View el = dialogPlus.getHolderView();
        // This button moves to the colorize view, seeded with the text colour. fontColorOkButton
        // is reused below for the dialog's real OK button.
        Button fontColorOkButton   =  (Button) el.findViewById(R.id.colorizeButtonincolor);
        fontColorOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
        public void onClick(View v) {
            dialogPlus.dismiss();
            colorPlatte.setBackgroundColor(tv_sticker.getTextColor());

            colorizePhoto.setColour(tv_sticker.getTextColor());

            getImageAndOverlays();


            colorizePhoto.setVisibility(View.VISIBLE);
            colorPlatte.setVisibility(View.VISIBLE);
            // Clears the handler. colorizeOption is shown only when the TouchView reports
            // onObjectReady(true).
            colorizeOption.setOnClickListener(null);
            colorizePhoto.setCustomObjectListener(new TouchView.MyCustomObjectListener() {
                @Override
                public void onDataLoaded(int colour) {

                    colorPlatte.setBackgroundColor(colour);
                    backgroundColor = colour;
                    tv_sticker.setGradientStatus();

                }

                @Override
                public void onObjectReady(boolean status) {
                    if (status) {
                        colorizeOption.setVisibility(View.VISIBLE);

                    }
                }
            });
        }
        });

        final MoboColorPickerView colorPickerView = (MoboColorPickerView) el.findViewById(R.id.colorpickerview__color_picker_view);
        final ColorPanelView newColorPanel = (ColorPanelView) el.findViewById(R.id.colorpickerview__color_panel_new);
        final ColorPanelView oldColorPanel = (ColorPanelView) el.findViewById(R.id.colorpickerview__color_panel_old);

        // The old panel keeps the starting colour. Cancel reads it back from there to undo the
        // live picker changes.
        oldColorPanel.setColor(tv_sticker.getTextColor());

        colorPickerView.setColor(tv_sticker.getTextColor());
        // Each picker move is applied to the sticker straight away as a preview.
        colorPickerView.setOnColorChangedListener(new MoboColorPickerView.OnColorChangedListener() {

            @Override
            public void onColorChanged(int newColor) {
                tv_sticker.setGradientStatus();
                newColorPanel.setColor(newColor);
                tv_sticker.setTextColor(newColor);
                canvasView.replace(tv_sticker);
                canvasView.invalidate();
            }
        });


        Button fontColorCancelButton   =  (Button) el.findViewById(R.id.fontColorCancelButton);
        fontColorCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                tv_sticker.setTextColor(oldColorPanel.getColor());
                canvasView.replace(tv_sticker);
                canvasView.invalidate();
                dialogPlus.dismiss();

            }
        });

        fontColorOkButton   =  (Button) el.findViewById(R.id.fontColorOkButton);
        fontColorOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                tv_sticker.setGradientStatus();
                tv_sticker.setTextColor(newColorPanel.getColor());
                canvasView.replace(tv_sticker);
                canvasView.invalidate();
                dialogPlus.dismiss();

            }
        });


    }


    Sticker selectedSticker = null;
    boolean isEditing;


    // EventBus subscriber: adds the chosen text as a new sticker
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTextSelected(TextEvent newEvent){
        try {

            tv_sticker = new TextSticker(this);

            tv_sticker.setTextColor(Color.BLACK);

            tv_sticker.setText(newEvent.txt);
            tv_sticker.setTextSize(50);
            Typeface font2 = Typeface.createFromAsset(getAssets(), "fontper/IRANYekanMobileBold.ttf");
            tv_sticker.setTypeface(font2);

            // Called after text, size and typeface are all set, so the sticker has its final look
            // before it joins the canvas.
            tv_sticker.resizeText();

            canvasView.addSticker(tv_sticker);
            canvasView.invalidate();

            selectedSticker = tv_sticker;

            showStickerTools(true);
            showSizeTools(true);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }


    @OnClick(R.id.undoBrushAction)
    public void onUndoBrushAction() {

        tv_sticker.undoBrush(true);
        canvasView.invalidate();


    }


    @OnClick(R.id.closeEraserEditAction)
    public void oncloseEraserEditAction() {
        onBackEditEraser();

    }

    @OnClick(R.id.onlineBg)
    public void onlineBg() {

        SplashActivity.clickForShowAds = SplashActivity.maxClickForShowAds;
        Intent i = new Intent(AxNeveshteh.this, OnlineGalleryActivity.class);
        startActivity(i);


    }


    @OnClick(R.id.vectorMaskClicked)
    public void onvectorMaskClicked() {

        // The static flag is set before the mask screen starts so it is already in place when that
        // screen opens.
        SplashActivity.vMask = true;

        // The mask result comes back tagged with this request code.
        int maskRequest = 1529;
        Intent i = new Intent(AxNeveshteh.this, MaskActivity.class);
        startActivityForResult(i, maskRequest);


    }

}
