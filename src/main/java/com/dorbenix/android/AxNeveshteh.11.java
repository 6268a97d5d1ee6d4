package com.dorbenix.android;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.OnClick;
import com.github.danielnilsson9.colorpickerview.view.ColorPanelView;
import com.dorbenix.android.katibeh.KatibehActivity;
import com.dorbenix.android.sticker.Sticker;
import com.dorbenix.android.sticker.StickerView;
import com.dorbenix.android.sticker.TextSticker;
import com.dorbenix.android.utils.AppListMain;
import com.dorbenix.android.utils.CustomAppListAdapter;
import com.dorbenix.android.utils.MoboColorPickerView;
import com.dorbenix.android.utils.RecyclerItemClickListener;
import com.dorbenix.android.utils.Utils;
import com.orhanobut.dialogplus.DialogPlus;
import java.util.ArrayList;
import java.util.List;

/**
 * Editor screen around a StickerView canvas. Its dialogs edit tv_sticker or selectedSticker, and
 * each dialog path ends by handing the sticker back to the canvas and invalidating it.
 */
public class AxNeveshteh extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.canvasView)
    StickerView canvasView;
    @BindView(R.id.matnButton)
    RelativeLayout matnOnline;
    @BindView(R.id.color_holder)
    CustomImageView colorHolder;
    @BindView(R.id.closeEditDialog)
    ImageButton closeEditDialog;
    @BindView(R.id.grideButton)
    ImageView grideButton;
    @BindView(R.id.grideLayout_1)
    RelativeLayout grideLayout_1;
    @BindView(R.id.grideLayout_2)
    RelativeLayout grideLayout_2;
    @BindView(R.id.grideLayout_3)
    RelativeLayout grideLayout_3;
    LinearLayout.LayoutParams layoutParams;
    float touchStartX = 0;
    float lastTouchX = 0;
    /**
     * Each gradient value is kept twice. The original* copy is the snapshot taken when the
     * gradient dialog opens and is what cancel restores. The plain copy is the working value that
     * save commits.
     */
    int originalGradX1;
    int gradX1;
    int originalGradCA;
    int gradCA;
    int originalGradCB;
    int gradCB;
    Sticker selectedSticker;
    private float xSkew = 0, ySkew = 0;
    /**
     * A value of 0 means no pattern is applied. Non-zero values are indexes into patternImages.
     */
    private int selectedPattern = 0;
    Shader savedGradientShader = null;
    Intent launcherIntent;
    List<ResolveInfo> launchableActivities;
    private PackageManager packageManager;
    private RecyclerView rvAppList;
    private CustomAppListAdapter customAppListAdapter;
    private ArrayList<AppListMain> appListMainArrayList = new ArrayList<>();
    private DialogPlus dialogPlus;
    int originalPatternIndex;
    int pendingCount;

    private TextSticker tv_sticker;



    /**
     * Opens the gradient editor and previews changes live on tv_sticker. Save keeps the working
     * values; close rolls back to the snapshot, including any pattern that opening the dialog
     * removed.
     */
    @OnClick(R.id.textGradient)
    public void gradientText() {
        showDialogUnCancelable(R.layout.layout_edit_text_gradient, Utils.pxFromDp(this, 140));

        originalGradX1 = tv_sticker.getTxtGradX1();
        gradX1 = tv_sticker.getTxtGradX1();
        originalGradCA = tv_sticker.getTextGradCA();
        gradCA = tv_sticker.getTextGradCA();
        originalGradCB = tv_sticker.getTextGradCB();
        gradCB = tv_sticker.getTextGradCB();

        // A pattern and a gradient are not kept on the text together. The pattern is removed for
        // the preview, and its index is kept so close can decode and re-apply it.
        if (selectedPattern != 0) {
            tv_sticker.setTextPattern(null);
            originalPatternIndex = selectedPattern;
            tv_sticker.setBitmapShaderSelected(0);
        }

        // This field is only overwritten when the sticker currently has a gradient. Close uses it
        // to choose between restoring the old gradient and clearing the gradient entirely.
        if (tv_sticker.getGradientStatus() != null) {
            savedGradientShader = tv_sticker.getGradientStatus();
        }

        ImageButton sAction = (ImageButton) dialogPlus.getHolderView().findViewById(R.id.saveAction);
        sAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save rebuilds a two-colour gradient from gradX1, gradCA and gradCB, centred on
                // the sticker. A sticker 400 x 200 px gives a centre of (200, 100). All pattern
                // state is then reset, because the gradient replaces it.
                tv_sticker.setTextGradient(tv_sticker.getWidth() / 2, tv_sticker.getHeight() / 2, gradX1, 0, gradCA, gradCB);
                tv_sticker.setTextPattern(null);
                selectedPattern = 0;
                originalPatternIndex = 0;
                tv_sticker.setBitmapShaderSelected(0);
                // Every path here resizes the sticker before handing it back to the canvas with
                // replace, then invalidates.
                tv_sticker.resizeText();
                canvasView.replace(tv_sticker);
                canvasView.invalidate();
                dialogPlus.dismiss();
            }
        });

        ImageButton cAction = (ImageButton) dialogPlus.getHolderView().findViewById(R.id.closeEditDialog);
        cAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If there was no gradient before the dialog opened, the preview gradient is
                // cleared and the plain text colour is re-applied, rather than restoring the
                // snapshot.
                if (savedGradientShader != null) {
                    tv_sticker.setTextGradient(tv_sticker.getWidth() / 2, tv_sticker.getHeight() / 2, originalGradX1, 0, originalGradCA, originalGradCB);
                } else {
                    tv_sticker.setGradientStatus();
                    tv_sticker.setTextColor(tv_sticker.getTextColor());
                }
                if (originalPatternIndex != 0) {
                    Bitmap patternBitmap = BitmapFactory.decodeResource(getResources(), patternImages[originalPatternIndex]);
                    tv_sticker.setTextPattern(patternBitmap);
                    tv_sticker.setBitmapShaderSelected(originalPatternIndex);
                }
                tv_sticker.resizeText();
                canvasView.replace(tv_sticker);
                canvasView.invalidate();
                dialogPlus.dismiss();
            }
        });

        final SeekBar gradSeekBar = (SeekBar) dialogPlus.getHolderView().findViewById(R.id.gradmode_seekBar);
        // Applies the current gradient right away so the preview is visible while the dialog is
        // open, even if the sticker had only a pattern or a plain colour.
        tv_sticker.setTextGradient(tv_sticker.getWidth() / 2, tv_sticker.getHeight() / 2, tv_sticker.getTxtGradX1(), 0, tv_sticker.getTextGradCA(), tv_sticker.getTextGradCB());
        tv_sticker.resizeText();
        canvasView.replace(tv_sticker);
        // The seek bar position is the gradient's X1 value. Its range is the SeekBar's own range.
        gradSeekBar.setProgress(tv_sticker.getTxtGradX1());
        Log.d("GGF", "" + tv_sticker.getWidth());
        gradSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Colours are read back from the sticker here, not from gradCA and gradCB. A
                // colour confirmed in a picker is therefore already on the sticker when this runs.
                tv_sticker.setTextGradient(tv_sticker.getWidth() / 2, tv_sticker.getHeight() / 2, progress, 0, tv_sticker.getTextGradCA(), tv_sticker.getTextGradCB());
                // Only gradX1 is tracked, so save commits the last dragged value.
                gradX1 = progress;
                canvasView.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        final ImageView linitTextGrad = (ImageView) dialogPlus.findViewById(R.id.rainbowLinearTextGrad);
        linitTextGrad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Seven fixed rainbow colours. This path does not change gradX1, gradCA or gradCB,
                // so a later save rebuilds the two-colour gradient from those values.
                int colorTemp[] = {Color.parseColor("#ff0000"), Color.parseColor("#ff6300"), Color.parseColor("#ffff00"), Color.parseColor("#008000"), Color.parseColor("#0000ff"), Color.parseColor("#4b0082"), Color.parseColor("#bd31ff")};
                // The sticker width is divided across the seven colours. A 700 px wide sticker
                // gives 100.
                tv_sticker.setGradient(3, tv_sticker.getTextGradX(), tv_sticker.getTextGradY(), tv_sticker.getWidth() / 7, tv_sticker.getHeight(), colorTemp, tv_sticker.getTextGradCA(), tv_sticker.getTextGradCB(), tv_sticker.getTextGradShader(), tv_sticker.getTextGradDraw(), 2);
                tv_sticker.resizeText();
                canvasView.invalidate();
                canvasView.replace(tv_sticker);
            }
        });

        final View color_1 = dialogPlus.findViewById(R.id.color_1);
        final View color_2 = dialogPlus.findViewById(R.id.color_2);

        color_1.setBackgroundColor(tv_sticker.getTextGradCA());
        color_2.setBackgroundColor(tv_sticker.getTextGradCB());

        color_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog pickerDialog = new Dialog(AxNeveshteh.this);
                pickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                pickerDialog.setContentView(R.layout.layout_edit_color);
                pickerDialog.setCancelable(true);
                pickerDialog.show();

                MoboColorPickerView colorPickerView = (MoboColorPickerView) pickerDialog.findViewById(R.id.colorpickerview__color_picker_view);
                final ColorPanelView newColorPanel = (ColorPanelView) pickerDialog.findViewById(R.id.colorpickerview__color_panel_new);
                ColorPanelView oldColorPanel = (ColorPanelView) pickerDialog.findViewById(R.id.colorpickerview__color_panel_old);
                // The picker starts at the current first gradient colour. The "old" panel shows
                // colorHolder's background instead.
                colorPickerView.setColor(tv_sticker.getTextGradCA());
                newColorPanel.setColor(tv_sticker.getTextGradCA());
                oldColorPanel.setColor(colorHolder.getBackgroundColor());
                colorPickerView.setOnColorChangedListener(new MoboColorPickerView.OnColorChangedListener() {
                    @Override
                    public void onColorChanged(int newColor) {
                        newColorPanel.setColor(newColor);
                    }
                });

                Button confirmFontColor = (Button) pickerDialog.findViewById(R.id.fontColorOkButton);
                confirmFontColor.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int colorTemp[];
                        // Only the first colour changes. The second is read back from the sticker
                        // so the pair stays consistent.
                        int colorA = newColorPanel.getColor();
                        int colorB = tv_sticker.getTextGradCB();
                        colorTemp = new int[]{colorA, colorB};
                        color_1.setBackgroundColor(newColorPanel.getColor());

                        // Updating gradCA means save keeps this colour. Close still restores
                        // originalGradCA.
                        gradCA = colorA;

                        tv_sticker.setTextGradient(tv_sticker.getWidth() / 2, tv_sticker.getHeight() / 2, tv_sticker.getTxtGradX1(), 0, colorA, colorB);

                        tv_sticker.resizeText();
                        canvasView.replace(tv_sticker);
                        canvasView.invalidate();
                        pickerDialog.dismiss();
                        // Asks the swatch's parent to lay out again so the new swatch colour
                        // shows.
                        color_1.getParent().requestLayout();
                    }
                });

                Button cancelFontColor = (Button) pickerDialog.findViewById(R.id.fontColorCancelButton);
                cancelFontColor.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel leaves the sticker and the swatch unchanged.
                        canvasView.invalidate();
                        pickerDialog.dismiss();
                    }
                });
            }
        });

        color_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog pickerDialog = new Dialog(AxNeveshteh.this);
                pickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                pickerDialog.setContentView(R.layout.layout_edit_color);
                pickerDialog.setCancelable(true);
                pickerDialog.show();

                MoboColorPickerView colorPickerView = (MoboColorPickerView) pickerDialog.findViewById(R.id.colorpickerview__color_picker_view);
                final ColorPanelView newColorPanel = (ColorPanelView) pickerDialog.findViewById(R.id.colorpickerview__color_panel_new);
                ColorPanelView oldColorPanel = (ColorPanelView) pickerDialog.findViewById(R.id.colorpickerview__color_panel_old);
                colorPickerView.setColor(tv_sticker.getTextGradCB());
                newColorPanel.setColor(tv_sticker.getTextGradCB());
                oldColorPanel.setColor(colorHolder.getBackgroundColor());
                colorPickerView.setOnColorChangedListener(new MoboColorPickerView.OnColorChangedListener() {
                    @Override
                    public void onColorChanged(int newColor) {
                        newColorPanel.setColor(newColor);
                    }
                });

                Button confirmFontColor = (Button) pickerDialog.findViewById(R.id.fontColorOkButton);
                confirmFontColor.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int colorTemp[];
                        int colorA = tv_sticker.getTextGradCA();
                        // Mirror of the first-colour picker. Only the second colour changes, and
                        // gradCB is updated for save.
                        int colorB = newColorPanel.getColor();
                        colorTemp = new int[]{colorA, colorB};
                        color_2.setBackgroundColor(newColorPanel.getColor());

                        gradCB = colorB;

                        tv_sticker.setTextGradient(tv_sticker.getWidth() / 2, tv_sticker.getHeight() / 2, tv_sticker.getTxtGradX1(), 0, colorA, colorB);

                        tv_sticker.resizeText();
                        canvasView.replace(tv_sticker);
                        canvasView.invalidate();
                        pickerDialog.dismiss();
                        color_2.getParent().requestLayout();
                    }
                });

                Button cancelFontColor = (Button) pickerDialog.findViewById(R.id.fontColorCancelButton);
                cancelFontColor.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        canvasView.invalidate();
                        pickerDialog.dismiss();
                    }
                });
            }
        });

    }

    /**
     * Cycles the grid overlays: none, then 1, then 2, then 3, then none. Any other combination of
     * visibilities falls into the last branch and hides all three. The button is highlighted while
     * a grid is shown.
     */
    @OnClick(R.id.gride)
    public void grideAction() {

        int layout_1_visability = grideLayout_1.getVisibility();
        int layout_2_visability = grideLayout_2.getVisibility();
        int layout_3_visability = grideLayout_3.getVisibility();

        if (layout_1_visability == View.GONE && layout_2_visability == View.GONE && layout_3_visability == View.GONE) {

            grideButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            grideLayout_1.setVisibility(View.VISIBLE);
            grideLayout_2.setVisibility(View.GONE);
            grideLayout_3.setVisibility(View.GONE);

        } else if (layout_1_visability == View.VISIBLE && layout_2_visability == View.GONE && layout_3_visability == View.GONE) {

            grideButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            grideLayout_1.setVisibility(View.GONE);
            grideLayout_2.setVisibility(View.VISIBLE);
            grideLayout_3.setVisibility(View.GONE);

        } else if (layout_1_visability == View.GONE && layout_2_visability == View.VISIBLE && layout_3_visability == View.GONE) {

            grideButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            grideLayout_1.setVisibility(View.GONE);
            grideLayout_2.setVisibility(View.GONE);
            grideLayout_3.setVisibility(View.VISIBLE);

        } else {

            grideButton.setBackgroundColor(Color.TRANSPARENT);
            grideLayout_1.setVisibility(View.GONE);
            grideLayout_2.setVisibility(View.GONE);
            grideLayout_3.setVisibility(View.GONE);

        }
    }

    /**
     * selectedSticker must be set before any of these controls fire; otherwise they throw on the
     * null sticker.
     */
    @OnClick(R.id.textItalic)
    public void italicText() {
        showDialogAtBottom(R.layout.layout_edit_italic, Utils.pxFromDp(this, 130));
        final ImageView skrReverse = (ImageView) dialogPlus.findViewById(R.id.italic);
        final ImageView skr = (ImageView) dialogPlus.findViewById(R.id.italicRevers);
        skrReverse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                float px = selectedSticker.getMappedBound().centerX();
                float py = selectedSticker.getMappedBound().centerY();
                // postSkew adds to the sticker's existing matrix, so every tap adds another -0.1
                // horizontal skew. The skew pivots on the centre of the mapped bounds, so the
                // sticker stays in place.
                selectedSticker.getMatrix().postSkew(-0.1f, ySkew, px, py);
                canvasView.invalidate();
            }
        });
        skr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                float px = selectedSticker.getMappedBound().centerX();
                float py = selectedSticker.getMappedBound().centerY();
                // Same as above with +0.1, so a tap of each button cancels out.
                selectedSticker.getMatrix().postSkew(0.1f, ySkew, px, py);
                canvasView.invalidate();
            }
        });
        final SeekBar skwSeekBar = (SeekBar) dialogPlus.getHolderView().findViewById(R.id.italicSkew);
        // The float xSkew is truncated to an int to set the bar position.
        skwSeekBar.setProgress((int) xSkew);
        skwSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                float px = selectedSticker.getMappedBound().centerX();
                float py = selectedSticker.getMappedBound().centerY();
                // Each progress event applies another -0.1 skew whatever the progress value. The
                // total skew grows with the number of change events, not with the bar position.
                selectedSticker.getMatrix().postSkew(-0.1f, ySkew, px, py);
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
     * Lists launcher activities. dialogPlus must already hold the layout that contains rvAppList
     * and progressBar5.
     */
    public void loadApps() {
        packageManager = getPackageManager();
        launcherIntent = new Intent(Intent.ACTION_MAIN, null);
        launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        launchableActivities = packageManager.queryIntentActivities(launcherIntent, 0);
        rvAppList = (RecyclerView) dialogPlus.getHolderView().findViewById(R.id.rvAppList);
        // The app list is only built once. After that, later calls reuse the cached entries and
        // hide the progress bar directly.
        if (appListMainArrayList.size() == 0) {
            new LongOperation().execute("");
        } else {
            loadListView();
            dialogPlus.getHolderView().findViewById(R.id.progressBar5).setVisibility(View.GONE);
        }
    }

    public void loadListView() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        // Any exception from setting the layout manager is swallowed, and the adapter is still
        // set.
        try {
            rvAppList.setLayoutManager(mLinearLayoutManager);
        } catch (Exception e) {
        }

            customAppListAdapter = new CustomAppListAdapter(AxNeveshteh.this, appListMainArrayList);
            rvAppList.setAdapter(customAppListAdapter);
            customAppListAdapter.notifyDataSetChanged();
            rvAppList.invalidate();
        // Each call adds another touch listener to the RecyclerView it is given.
        rvAppList.addOnItemTouchListener(new RecyclerItemClickListener(AxNeveshteh.this, rvAppList, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The icon is converted to a bitmap here, before the background task starts.
                // selectedSticker is cleared so nothing keeps pointing at the previous sticker.
                final Bitmap bitmap = drawableToBitmap(appListMainArrayList.get(position).getAppIcon());
                selectedSticker = null;
                newDrawableSticker aSync = new newDrawableSticker();
                aSync.execute(bitmap);
                showSizeTools(true);
                dialogPlus.dismiss();
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
    }

    @OnClick(R.id.matnButton)
    public void matnOnline() {
        // SplashActivity.clickForShowAds is set to maxClickForShowAds before KatibehActivity
        // starts.
        SplashActivity.clickForShowAds = SplashActivity.maxClickForShowAds;
        startActivity(new Intent(AxNeveshteh.this, KatibehActivity.class));
    }

}
