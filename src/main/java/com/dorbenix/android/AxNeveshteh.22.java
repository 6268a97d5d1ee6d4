package com.dorbenix.android;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.github.danielnilsson9.colorpickerview.view.ColorPanelView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.dorbenix.android.sticker.ShapeSticker;
import com.dorbenix.android.sticker.Sticker;
import com.dorbenix.android.sticker.StickerView;
import com.dorbenix.android.sticker.TextSticker;
import com.dorbenix.android.utils.MoboColorPickerView;
import com.dorbenix.android.utils.SelectEvent;
import com.dorbenix.android.utils.StickerEvent;
import com.dorbenix.android.utils.TextEvent;
import com.dorbenix.android.utils.UCrop;
import com.dorbenix.android.utils.Utils;
import com.orhanobut.dialogplus.DialogPlus;
import com.yalantis.ucrop.model.AspectRatio;
import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AxNeveshteh extends AppCompatActivity implements View.OnClickListener {

    public static boolean addphoto = false;
    public static boolean blendPhoto = false;
    @BindView(R.id.action_save)
    ImageView action_save;
    @BindView(R.id.addDrawableStickerLoading)
    ProgressBar dsLoading;

    private TextSticker tv_sticker;

    int shapeColorOriginal;
    int shapeColorSaved;
    int shapeRadiusOriginal;
    int shapeRadiusSaved;
    int shapeStrokeWidthOriginal;
    int shapeStrokeWidthSaved;
    int shapeStrokeColorOriginal;
    int shapeStrokeColorSaved;
    int shapeOpacityOriginal;
    int shapeOpacitySaved;
    int shapeWidthOriginal;
    int shapeWidthSaved;
    int shapeHeightOriginal;
    int shapeHeightSaved;
    Sticker selectedSticker;
    float originalTextSize;
    float currentTextSize;

    @BindView(R.id.closeEditDialog)
    ImageButton closeEditDialog;

    @BindView(R.id.canvasView)
    StickerView canvasView;
    private InterstitialAd mInterstitialAd;

    private DialogPlus dialogPlus;

    float offsetX = 0;

    /**
     * Runs on a background thread because both Glide get() calls below block until the image is
     * loaded, which must not happen on the main thread. A sticker selection is reposted as a
     * StickerEvent and a text selection as a TextEvent; anything else is cropped.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)

    public void onSelectEvent(final SelectEvent event) {
        try {
            if (event.isSticker) {
                Log.d("Select ", event.url);

                StickerEvent stEvent = new StickerEvent();
                // Blocks until the bitmap is decoded at 500x500. The bitmap then travels in the
                // event to onStickerSelected, which runs on the main thread.
                stEvent.img = Glide.with(this)
                        .load(event.url)
                        .asBitmap()
                        .into(500, 500)
                        .get();
                EventBus.getDefault().post(stEvent);
            } else if (event.isText) {
                Log.d("Select ", event.txt);
                TextEvent textEvent = new TextEvent();
                textEvent.txt = event.txt;
                EventBus.getDefault().post(textEvent);
            } else {
                Log.d("BBBB", "injast");
                // Only the download is requested here, with a 2000x2000 size hint. The file is
                // awaited further down by future.get().
                FutureTarget<File> future = Glide.with(this)
                        .load(event.url)
                        .downloadOnly(2000, 2000);
                // These static flags are cleared before the crop starts, so values left by an
                // earlier scissor, blend or add-photo flow do not carry into this crop.
                SplashActivity.scissorCrop = false;
                AxNeveshteh.blendPhoto = false;
                AxNeveshteh.addphoto = false;
                UCrop.Options options = new UCrop.Options();
                options.setFreeStyleCropEnabled(false);
                // Defaults to 2. cropMode 0 keeps 2, mode 1 and unknown modes give 0, and mode 2
                // gives 4. Every outcome stays within 0..4, the positions of the five ratios
                // passed below.
                int minRatio = 2;
                switch (SplashActivity.cropMode) {
                    case 0:
                        options.setFreeStyleCropEnabled(false);
                        break;
                    case 1:
                        minRatio = 0;
                        break;
                    case 2:
                        minRatio = 4;
                        break;
                    default:
                        minRatio = 0;
                        break;
                }

                options.setToolbarColor(getApplicationContext().getResources().getColor(R.color.colorPrimary));
                options.setStatusBarColor(getApplicationContext().getResources().getColor(R.color.colorAccent));
                options.setToolbarWidgetColor(getApplicationContext().getResources().getColor(R.color.colorAccent));
                options.setAllowedGestures(1, 2, 1);
                options.setAspectRatioOptions(minRatio,
                        new AspectRatio(getString(R.string.square), 1, 1),
                        new AspectRatio(getString(R.string.mainsize), 0, 0),
                        new AspectRatio(getString(R.string.ucrop_original_label), SplashActivity.cropRatioX, SplashActivity.cropRatioY),
                        new AspectRatio("3×2", 3, 2),
                        new AspectRatio(getString(R.string.cats_story), 9, 16));

                // future.get() blocks here until the download finishes. The crop output always
                // goes to the same cache file, so each crop overwrites the previous one.
                UCrop.of(Uri.fromFile(future.get()), Uri.fromFile(new File(getCacheDir(), "SampleCropImage.png")))

                        .withOptions(options)
                        .start(AxNeveshteh.this);
                saveValues();
                // An ad is shown only when one is already loaded, and showing it resets the click
                // counter. Otherwise a load is requested, so a later call can show it.
                if (SplashActivity.showAds) {
                    if (mInterstitialAd.isLoaded()) {
                        SplashActivity.clickForShowAds = 0;
                        mInterstitialAd.show();
                    } else {
                        AdRequest adRequest = new AdRequest.Builder().build();
                        mInterstitialAd.loadAd(adRequest);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    float scratchFloatC = 0;
    int currentMode;

    /**
     * The shadow panel needs two things: a background must be set, signalled by a visible save
     * button, and a text sticker must exist. Each missing condition gets its own toast.
     */
    @OnClick(R.id.addShadow)
    public void onShadowClicked() {
        if (action_save.getVisibility() == View.VISIBLE) {
            if (tv_sticker == null) {
                Toast.makeText(AxNeveshteh.this, getResources().getString(R.string.toast_erro_need_text), Toast.LENGTH_LONG).show();
            } else {
                showShadowMainPanel();
            }
        } else {
            Toast.makeText(AxNeveshteh.this, getResources().getString(R.string.toast_error_first_bg), Toast.LENGTH_LONG).show();
        }
    }

    float touchStartX = 0;
    float lastTouchY = 0;
    LinearLayout.LayoutParams layoutParams;

    @OnClick(R.id.addShape)
    public void onShapeAdd() {
        showDialogAtBottom(R.layout.layout_add_shape, Utils.pxFromDp(this, 140));

        ImageView square = dialogPlus.getHolderView().findViewById(R.id.square_shape);
        ImageView circle = dialogPlus.getHolderView().findViewById(R.id.circle_shape);
        ImageView star = dialogPlus.getHolderView().findViewById(R.id.star_shape);
        ImageView flower = dialogPlus.getHolderView().findViewById(R.id.flower_shape);


        // The four handlers differ only in the mode passed to ShapeSticker: square 1, circle 0,
        // star 2, flower 3. Each new shape becomes selectedSticker, so modifyShape edits it
        // straight away.
        square.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShapeSticker shapeSticker = new ShapeSticker(AxNeveshteh.this, 1);
                canvasView.addSticker(shapeSticker);
                selectedSticker = shapeSticker;
                showStickerTools(false);
                showShapeStickerTools(true);
                showSizeTools(true);
                canvasView.invalidate();
                dialogPlus.dismiss();
            }
        });

        circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShapeSticker shapeSticker = new ShapeSticker(AxNeveshteh.this, 0);
                canvasView.addSticker(shapeSticker);
                selectedSticker = shapeSticker;
                showStickerTools(false);
                showShapeStickerTools(true);
                showSizeTools(true);
                canvasView.invalidate();
                dialogPlus.dismiss();
            }
        });

        star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShapeSticker shapeSticker = new ShapeSticker(AxNeveshteh.this, 2);
                canvasView.addSticker(shapeSticker);
                selectedSticker = shapeSticker;
                showStickerTools(false);
                showShapeStickerTools(true);
                showSizeTools(true);
                canvasView.invalidate();

                dialogPlus.dismiss();
            }
        });

        flower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShapeSticker shapeSticker = new ShapeSticker(AxNeveshteh.this, 3);
                canvasView.addSticker(shapeSticker);
                selectedSticker = shapeSticker;
                showStickerTools(false);
                showShapeStickerTools(true);
                showSizeTools(true);
                canvasView.invalidate();
                dialogPlus.dismiss();
            }
        });
    }

    @OnClick(R.id.modifyShape)
    public void onShapeOption() {
        // The dialog opens for any selection, but its controls are wired only when the selection
        // is a ShapeSticker.
        showDialogUnCancelable(R.layout.layout_edit_shape, Utils.pxFromDp(this, 270));
        if (selectedSticker instanceof ShapeSticker) {
            final ShapeSticker shape = (ShapeSticker) selectedSticker;
            // keep the current values so the cancel button can restore them
            shapeColorSaved = shape.getShapeColor();
            shapeColorOriginal = shape.getShapeColor();

            shapeRadiusSaved = shape.getShapeRadius();
            shapeRadiusOriginal = shape.getShapeRadius();

            shapeStrokeWidthSaved = shape.getShapeStrokeWidth();
            shapeStrokeWidthOriginal = shape.getShapeStrokeWidth();

            shapeStrokeColorSaved = shape.getShapeStrokeColor();
            shapeStrokeColorOriginal = shape.getShapeStrokeColor();

            shapeOpacitySaved = shape.getShapeOpacity();
            shapeOpacityOriginal = shape.getShapeOpacity();

            shapeWidthSaved = shape.getShapeWidth();
            shapeWidthOriginal = shape.getShapeWidth();

            shapeHeightSaved = shape.getShapeheight();
            shapeHeightOriginal = shape.getShapeheight();


            ImageButton done = dialogPlus.getHolderView().findViewById(R.id.saveAction);
            done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    canvasView.invalidate();
                    dialogPlus.dismiss();
                }
            });
            ImageButton cancel = dialogPlus.getHolderView().findViewById(R.id.closeEditDialog);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancel restores all seven saved values. This also reverts colours that were
                    // confirmed in the colour picker while the dialog was open.
                    shape.setShapeRadius(shapeRadiusSaved);
                    shape.setShapeColor(shapeColorSaved);
                    shape.setShapeStrokeColor(shapeStrokeColorSaved);
                    shape.setShapeStrokeWidth(shapeStrokeWidthSaved);
                    shape.setShapeOpacity(shapeOpacitySaved);
                    shape.setShapeWidth(shapeWidthSaved);
                    shape.setShapeHeight(shapeHeightSaved);
                    canvasView.invalidate();
                    dialogPlus.dismiss();
                }
            });

            TextView widthCounter = dialogPlus.getHolderView().findViewById(R.id.width_counter);
            widthCounter.setText("" + shape.getShapeWidth());
            final TextView wC = widthCounter;
            SeekBar shapeWidthSb = dialogPlus.getHolderView().findViewById(R.id.shape_width_sb);
            // Each slider gets its progress before its listener is attached, so positioning it
            // does not write a value back into the shape. The same order holds for every slider in
            // this dialog.
            shapeWidthSb.setProgress(shape.getShapeWidth());
            shapeWidthSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    // Width is the slider value plus 10dp, so dragging never produces less than
                    // 10dp. At density 2, a progress of 100 gives 100 + 20 = 120px.
                    shape.setShapeWidth(i + Utils.pxFromDp(AxNeveshteh.this, 10));
                    canvasView.invalidate();
                    wC.setText("" + shape.getShapeWidth());
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });


            TextView heightCounter = dialogPlus.getHolderView().findViewById(R.id.height_counter);
            heightCounter.setText("" + shape.getShapeheight());
            final TextView hC = heightCounter;
            SeekBar shapeheightSb = dialogPlus.getHolderView().findViewById(R.id.shape_height_sb);
            shapeheightSb.setProgress(shape.getShapeheight());
            shapeheightSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    shape.setShapeHeight(i + Utils.pxFromDp(AxNeveshteh.this, 10));
                    canvasView.invalidate();
                    hC.setText("" + shape.getShapeheight());
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
            // Width and height can be edited only for mode 1 shapes, which the add dialog creates
            // from the square.
            shapeheightSb.setEnabled(false);
            shapeWidthSb.setEnabled(false);

            if (shape.getShapeMode() == 1) {
                shapeheightSb.setEnabled(true);
                shapeWidthSb.setEnabled(true);
            }


            SeekBar opacitySb = dialogPlus.getHolderView().findViewById(R.id.shape_opacity_sb);
            // The opacity slider is inverted: progress is 255 minus opacity. Opacity 200 shows as
            // 55, and progress 0 means fully opaque (255).
            opacitySb.setProgress(255 - shape.getShapeOpacity());
            opacitySb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    shape.setShapeOpacity(255 - i);
                    canvasView.invalidate();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            TextView radiusCounter = dialogPlus.getHolderView().findViewById(R.id.radius_counter);
            radiusCounter.setText("" + shape.getShapeRadius());
            final TextView rC = radiusCounter;
            SeekBar shapeRadiusSb = dialogPlus.getHolderView().findViewById(R.id.shape_radius_sb);
            // Like width and height, the corner radius can be changed only for mode 1 shapes.
            shapeRadiusSb.setEnabled(false);
            if (shape.getShapeMode() == 1) {
                shapeRadiusSb.setEnabled(true);
            }
            shapeRadiusSb.setProgress(shape.getShapeRadius());
            shapeRadiusSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    shape.setShapeRadius(i);
                    canvasView.invalidate();
                    rC.setText("" + shape.getShapeRadius());
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            SeekBar strokeRadiusSb = dialogPlus.getHolderView().findViewById(R.id.shape_stroke_width_sb);
            strokeRadiusSb.setProgress(shape.getShapeStrokeWidth());
            strokeRadiusSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    shape.setShapeStrokeWidth(i);
                    canvasView.invalidate();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });


            // The stroke and fill swatches share one picker panel and one pair of OK/Cancel
            // buttons. Each swatch click registers new click listeners on those buttons, replacing
            // the previous ones, so the buttons act on the swatch opened last.
            final LinearLayout layout = dialogPlus.getHolderView().findViewById(R.id.colorSelector);
            final View strokeColorView = dialogPlus.findViewById(R.id.color_2);
            strokeColorView.setBackgroundColor(shape.getShapeStrokeColor());
            strokeColorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    layout.setVisibility(View.VISIBLE);
                    View v = dialogPlus.getHolderView();
                    final MoboColorPickerView colorPickerView = v.findViewById(R.id.colorpickerview__color_picker_view);
                    final ColorPanelView panelOld = v.findViewById(R.id.colorpickerview__color_panel_old);
                    final ColorPanelView panelNew = v.findViewById(R.id.colorpickerview__color_panel_new);

                    // panelOld keeps the stroke colour from when the picker opened. Picker changes
                    // are applied to the shape live, and Cancel restores this kept colour.
                    panelOld.setColor(shape.getShapeStrokeColor());
                    colorPickerView.setColor(shape.getShapeStrokeColor());
                    colorPickerView.setOnColorChangedListener(new MoboColorPickerView.OnColorChangedListener() {

                        @Override
                        public void onColorChanged(int newColor) {
                            panelNew.setColor(newColor);
                            shape.setShapeStrokeColor(newColor);
                            canvasView.invalidate();
                        }

                    });


                    Button okButton = v.findViewById(R.id.fontColorOkButton);

                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            strokeColorView.setBackgroundColor(panelNew.getColor());
                            shape.setShapeStrokeColor(panelNew.getColor());
                            layout.setVisibility(View.GONE);
                            canvasView.invalidate();
                            // The swatch's parent is asked to lay out again, so the new swatch
                            // colour is shown.
                            strokeColorView.getParent().requestLayout();
                        }
                    });

                    Button cancelButton = v.findViewById(R.id.fontColorCancelButton);
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            layout.setVisibility(View.GONE);
                            // This only reverts the picker session. The outer Cancel still
                            // restores the colour saved when the dialog opened.
                            shape.setShapeStrokeColor(panelOld.getColor());
                            canvasView.invalidate();
                        }
                    });

                }
            });

            final View fillColorView = dialogPlus.findViewById(R.id.color_1);
            fillColorView.setBackgroundColor(shape.getShapeColor());
            fillColorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    layout.setVisibility(View.VISIBLE);
                    View v = dialogPlus.getHolderView();
                    final MoboColorPickerView colorPickerView = v.findViewById(R.id.colorpickerview__color_picker_view);
                    final ColorPanelView panelOld = v.findViewById(R.id.colorpickerview__color_panel_old);
                    final ColorPanelView panelNew = v.findViewById(R.id.colorpickerview__color_panel_new);

                    // Mirrors the stroke picker for the fill colour: changes preview live, OK
                    // keeps the new colour, and Cancel restores the colour from when the picker
                    // opened.
                    panelOld.setColor(shape.getShapeColor());
                    colorPickerView.setColor(shape.getShapeColor());
                    colorPickerView.setOnColorChangedListener(new MoboColorPickerView.OnColorChangedListener() {

                        @Override
                        public void onColorChanged(int newColor) {
                            panelNew.setColor(newColor);
                            shape.setShapeColor(newColor);
                            canvasView.invalidate();
                        }

                    });


                    Button okButton = v.findViewById(R.id.fontColorOkButton);

                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v2) {
                            fillColorView.setBackgroundColor(panelNew.getColor());

                            shape.setShapeColor(panelNew.getColor());
                            layout.setVisibility(View.GONE);
                            canvasView.invalidate();
                            fillColorView.getParent().requestLayout();
                        }
                    });

                    Button cancelButton = v.findViewById(R.id.fontColorCancelButton);
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v2) {
                            layout.setVisibility(View.GONE);
                            shape.setShapeColor(panelOld.getColor());
                            canvasView.invalidate();
                        }
                    });

                }
            });



        }
    }

    @OnClick(R.id.customSize)
    public void onSizeButtonClicked() {
        // tv_sticker must be non-null here, because its text size is read straight away.
        showDialogUnCancelable(R.layout.layout_edit_size, Utils.pxFromDp(this, 130));
        // Cancel restores originalTextSize. Done reapplies currentTextSize, the last value set by
        // the slider.
        originalTextSize = tv_sticker.getTextSize();
        currentTextSize = tv_sticker.getTextSize();
        ImageButton done = dialogPlus.getHolderView().findViewById(R.id.saveAction);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_sticker.setTextSize(currentTextSize);
                tv_sticker.resizeText();
                canvasView.replace(tv_sticker);
                canvasView.invalidate();
                dialogPlus.dismiss();
            }
        });

        ImageButton cancel = dialogPlus.getHolderView().findViewById(R.id.closeEditDialog);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_sticker.setTextSize(originalTextSize);
                tv_sticker.resizeText();
                canvasView.replace(tv_sticker);
                canvasView.invalidate();
                dialogPlus.dismiss();
            }
        });
        SeekBar seekBar = dialogPlus.getHolderView().findViewById(R.id.seekBar);
        TextView counter = dialogPlus.getHolderView().findViewById(R.id.counter);
        // The slider's maximum is the text size at opening, so it can only keep or shrink the
        // text. A size of 48 gives a range of 0..48.
        seekBar.setProgress(Math.round(tv_sticker.getTextSize()));
        counter.setText("" + Math.round(tv_sticker.getTextSize()));
        seekBar.setMax((int) tv_sticker.getTextSize());
        final TextView cc = counter;
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Every slider move applies immediately. The text is resized and replaced on the
                // canvas so the sticker's bounds follow the new size.
                tv_sticker.setTextSize(i);
                currentTextSize = i;
                tv_sticker.resizeText();
                canvasView.replace(tv_sticker);
                canvasView.invalidate();
                cc.setText("" + i);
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
     * Runs on the main thread because it touches views. The bitmap arrives from onSelectEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStickerSelected(StickerEvent event) {
        try {
            if (SplashActivity.showAds) {
                if (mInterstitialAd.isLoaded()) {
                    SplashActivity.clickForShowAds = 0;
                    mInterstitialAd.show();
                } else {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mInterstitialAd.loadAd(adRequest);
                }
            }
            dsLoading.setVisibility(View.VISIBLE);
            // With no selection, modifyShape wires no controls until a shape is selected again.
            selectedSticker = null;
            // The loading spinner is shown first, then newDrawableSticker is executed with the
            // bitmap.
            new newDrawableSticker().execute(event.img);
            showSizeTools(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
