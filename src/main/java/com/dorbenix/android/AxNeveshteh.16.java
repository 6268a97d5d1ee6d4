package com.dorbenix.android;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import com.dorbenix.android.AndroidDetechTouch.TouchView;
import com.dorbenix.android.sticker.DrawableSticker;
import com.dorbenix.android.sticker.ShapeSticker;
import com.dorbenix.android.sticker.Sticker;
import com.dorbenix.android.sticker.StickerView;
import com.dorbenix.android.sticker.TextSticker;
import com.dorbenix.android.utils.SelectEvent;
import com.dorbenix.android.utils.StickerGroupAdapter;
import com.dorbenix.android.utils.StickerGroupModel;
import com.dorbenix.android.utils.StickerViewAdapter;
import com.dorbenix.android.utils.StickerViewModel;
import com.dorbenix.android.utils.Utils;
import com.orhanobut.dialogplus.DialogPlus;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class AxNeveshteh extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.action_save)
    ImageView action_save;
    @BindView(R.id.canvasView)
    StickerView canvasView;
    boolean underline;
    boolean colorizeActive;

    @BindView(R.id.background)
    LinearLayout backgroundTab;
    @BindView(R.id.text)
    LinearLayout textTab;
    @BindView(R.id.object)
    LinearLayout objectSTab;
    @BindView(R.id.line1)
    LinearLayout line1;

    LinearLayout.LayoutParams layoutParams;

    Sticker selectedSticker;

    private StickerViewAdapter stickerAdapter;
    private StickerGroupAdapter adapter;

    private DialogPlus dialogPlus;
    private float density;
    private int windowWidth = 0;
    private boolean firstTimeObject = true;
    private boolean firstTimeBG = true;

    ProgressBar loadingBar;
    TextView errorTextView;

    @BindView(R.id.colorizePhoto)
    TouchView colorizePhoto;
    @BindView(R.id.colorize_option)
    LinearLayout colorizeOption;
    @BindView(R.id.choose_photo)
    RelativeLayout choose_photo;

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.text) {
            changeTabs(0);
            line1.animate().setInterpolator(new DecelerateInterpolator()).x(textTab.getX());
        } else if (view.getId() == R.id.background) {
            // The flag drops to false 15 ms later on this thread's looper, so work in this click
            // still sees the first-visit value. Nothing here sets it back to true.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (firstTimeBG) firstTimeBG = false;
                }
            }, 15);
            changeTabs(1);
            line1.animate().setInterpolator(new DecelerateInterpolator()).x(backgroundTab.getX());
        } else if (view.getId() == R.id.object) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (firstTimeObject) firstTimeObject = false;
                }
            }, 15);
            changeTabs(3);
            line1.animate().setInterpolator(new DecelerateInterpolator()).x(objectSTab.getX());
            showedHelp4(TypoGraphy.SquidTool);
        } else if (view.getId() == R.id.sticker) {

            // Stickers need a background first; while choose_photo is visible the tap only shows a
            // toast.
            if (choose_photo.getVisibility() == View.VISIBLE)
                Toast.makeText(this, getResources().getString(R.string.toast_error_first_bg),
                        Toast.LENGTH_LONG).show();

            else {

                showDialogAtBottom(R.layout.activity_sticker_group, Utils.pxFromDp(this, 260));
                // These views come from the dialog's holder view, so they must be looked up after
                // showDialogAtBottom.
                loadingBar = (ProgressBar) dialogPlus.getHolderView().findViewById(R.id.pbloading);
                errorTextView = (TextView) dialogPlus.getHolderView().findViewById(R.id.noWifi);

                final GridView gridView = (GridView) dialogPlus.getHolderView().findViewById(R.id.imageGrid);


                loadStickerGroupData(100, 0);
                int columns = (int) (windowWidth / density / 110);
                adapter = new StickerGroupAdapter(this, new ArrayList<StickerGroupModel>());
                gridView.setAdapter(adapter);
                gridView.setNumColumns(4);
                // first the sticker groups are shown, a tap on a group replaces them with its stickers
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        StickerGroupModel selected = (StickerGroupModel) adapter.getItem(position);

                        gridView.setVisibility(View.GONE);
                        gridView.setVisibility(View.VISIBLE);

                        stickerAdapter = new StickerViewAdapter(AxNeveshteh.this, new ArrayList<StickerViewModel>());
                        gridView.setAdapter(stickerAdapter);
                        gridView.setNumColumns(4);

                        // This replaces the group listener, so later taps in the same dialog pick
                        // stickers until it is dismissed.
                        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                StickerViewModel selected = (StickerViewModel) stickerAdapter.getItem(position);
                                SelectEvent selectEvent = new SelectEvent();
                                selectEvent.isSticker = true;
                                selectEvent.url = selected.url;
                                // The chosen sticker is only announced here; adding it is left to
                                // whichever EventBus subscriber handles a SelectEvent with
                                // isSticker set.
                                EventBus.getDefault().post(selectEvent);
                                dialogPlus.dismiss();

                            }
                        });
                        loadStickerData(100, 0, selected.id);
                    }
                });


            }
        }

    }

    @OnClick(R.id.itemColor)
    public void onColorHolderClicked() {
        // The background editor opens only while action_save is hidden. onCopyTxtClicked refuses
        // to act in that same state.
        if (action_save.getVisibility() != View.VISIBLE) {
            showDialogAtBottom(R.layout.layout_edit_bg, Utils.pxFromDp(this, 250));
        }
    }

    @BindView(R.id.colorPlatte)
    RelativeLayout colorPlatte;
    int requestCode;

    /**
     * ARGB int 0xFF000000, opaque black, used until a color is picked in colorize mode.
     */
    int backgroundColor = -16777216;
    float offsetX = 0;

    @OnClick(R.id.colorize)
    public void onColorize() {


        // The palette starts at the current text color, and onDataLoaded then replaces it with
        // each picked color.
        colorPlatte.setBackgroundColor(tv_sticker.getTextColor());

        getImageAndOverlays();
        colorizePhoto.setVisibility(View.VISIBLE);

        colorPlatte.setVisibility(View.VISIBLE);

        // Clearing the listener leaves the palette as a display only while colorizing.
        colorPlatte.setOnClickListener(null);

        colorizePhoto.setCustomObjectListener(new TouchView.MyCustomObjectListener() {
            @Override
            public void onDataLoaded(int color) {
                colorPlatte.setBackgroundColor(color);
                backgroundColor = color;
            }

            @Override
            public void onObjectReady(boolean status) {
                if (status) {
                    // The options are only shown here, never hidden, so a later false status
                    // leaves them visible.
                    colorizeOption.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private TextSticker tv_sticker;

    @OnClick(R.id.copy_object)
    public void onCopyObjClicked() {

        if (selectedSticker instanceof DrawableSticker) {

            // Assumes the drawable is a BitmapDrawable; any other drawable throws
            // ClassCastException here.
            Bitmap bitmap = ((BitmapDrawable) selectedSticker.getDrawable()).getBitmap();
            // The copy is built by the task from the same bitmap, so the toast below may show
            // before the copy is on the canvas.
            new newDrawableSticker().execute(bitmap);

            Toast.makeText(this, R.string.copied, Toast.LENGTH_SHORT).show();
        }

        if (selectedSticker instanceof ShapeSticker) {

            ShapeSticker temp = (ShapeSticker) selectedSticker;

            ShapeSticker shapeSticker = new ShapeSticker(this, temp.getShapeMode());

            shapeSticker.setShapeColor(temp.getShapeColor());
            shapeSticker.setShapeOpacity(temp.getShapeOpacity());
            shapeSticker.setShapeStrokeWidth(temp.getShapeStrokeWidth());
            shapeSticker.setShapeStrokeColor(temp.getShapeStrokeColor());

            shapeSticker.setShapeRadius(temp.getShapeRadius());
            shapeSticker.setShapeWidth(temp.getShapeWidth());
            shapeSticker.setShapeHeight(temp.getShapeheight());

            shapeSticker.setShapeMode(temp.getShapeMode());

            // The sticker is added before its matrix is written, so the values below replace any
            // placement that addSticker applied.
            canvasView.addSticker(shapeSticker);

            // the copy keeps the original's scale and rotation but is placed at a fixed offset
            float[] values = new float[9];
            temp.getMatrix().getValues(values);
            // Indices 2 and 5 are the x and y translation, so the copy lands at 100,100 px
            // wherever the original was. Scale, skew and the perspective row are copied as they
            // are.
            float[] newValues = new float[]{values[0], values[1], 100,
                    values[3], values[4], 100,
                    values[6], values[7], values[8]};
            Matrix matrix = shapeSticker.getMatrix();
            matrix.setValues(newValues);
            shapeSticker.getMatrix().set(matrix);
            // Moving the selection to the copy makes the next copy or edit act on it.
            selectedSticker = shapeSticker;
            canvasView.invalidate();

            Toast.makeText(this, R.string.copied, Toast.LENGTH_SHORT).show();

        }

    }


    @OnClick(R.id.Icover_text)
    public void onCopyTxtClicked() {
        // A text copy needs both a chosen background, shown by action_save being visible, and an
        // existing text sticker.
        if (action_save.getVisibility() != View.VISIBLE)
            Toast.makeText(this, getResources().getString(R.string.toast_error_first_bg),
                    Toast.LENGTH_LONG).show();
        else if (tv_sticker == null) {
            Toast.makeText(this, getResources().getString(R.string.toast_erro_need_text),
                    Toast.LENGTH_LONG).show();
        } else {

            TextSticker textSticker = new TextSticker(this);

            textSticker.setText(tv_sticker.getText());
            textSticker.setTextColor(tv_sticker.getTextColor());
            textSticker.setTextSize(tv_sticker.getTextSize());
            textSticker.setTextAlign(tv_sticker.getTextAlign());
            textSticker.setTypeface(tv_sticker.getTypeface());

            textSticker.setHighlightColor(tv_sticker.getHighlightColor());
            textSticker.setHighlightAlpha(tv_sticker.getHighlightAlpha());
            textSticker.activeHighlight(tv_sticker.getActiveHighlight());

            textSticker.setFaTypefaceItem(tv_sticker.getFaTypefaceItem());
            textSticker.setEnTypefaceItem(tv_sticker.getEnTypefaceItem());
            textSticker.setMyTypefaceItem(tv_sticker.getMyTypefaceItem());

            textSticker.setFrameBorderWitdh(tv_sticker.getFrameBorderWidth());

            textSticker.setStrokeColor(tv_sticker.getStrokeColor());
            textSticker.setTextStrokeWidth(tv_sticker.getTextStrokeWidth());
            textSticker.setStrokeAlpha(tv_sticker.getStrokeAlpha());
            textSticker.setShadowRadius(tv_sticker.getShadow_radius());
            textSticker.setStrokeWidth(tv_sticker.getStrokeWidth(), tv_sticker.getStrokeStyle());

            if (tv_sticker.getGradientStatus() != null) {
                // The gradient is anchored at half the source's width and height, with 0 passed as
                // its fourth argument.
                textSticker.setTextGradient(tv_sticker.getWidth() / 2,
                        tv_sticker.getHeight() / 2, tv_sticker.getTxtGradX1(), 0,
                        tv_sticker.getTextGradCA(), tv_sticker.getTextGradCB());
            }

            // A selection of 0 means no pattern. Any other value indexes patternImages, so it must
            // be within that array.
            if (tv_sticker.getBitmapShaderSelected() != 0) {
                textSticker.setTextPattern(BitmapFactory.decodeResource(getResources(), patternImages[tv_sticker.getBitmapShaderSelected()]));
                textSticker.setBitmapShaderSelected(tv_sticker.getBitmapShaderSelected());
                // The setter gets 30 times the stored size, e.g. 2 becomes 60.
                textSticker.setBitmapShaderSize(tv_sticker.getBitmapShaderSize() * 30);
            }

            textSticker.setShadowX(tv_sticker.getShadow_dx());
            textSticker.setShadowY(tv_sticker.getShadow_dy());
            textSticker.setShadowColor(tv_sticker.getShadow_color());

            textSticker.setTextOpacity(tv_sticker.getTextOpacity());

            textSticker.setTextItalic(tv_sticker.getItalic(), tv_sticker.getStrike(), tv_sticker.getBold(), tv_sticker.getUndeline());
            textSticker.setEmbossPattern(tv_sticker.getmAmbient(), tv_sticker.getSpecular(), tv_sticker.getBlur());
            textSticker.setTextBlur(tv_sticker.getTextBlurRadius(), tv_sticker.getTextBlurMode());
            // Runs after every style setter, so the resize uses the final text, size, typeface and
            // stroke.
            textSticker.resizeText();

            // Added first, then given the original's matrix with a fixed translation, which
            // overrides wherever addSticker placed it.
            canvasView.addSticker(textSticker);

            // the copy keeps the original's scale and rotation but is placed at a fixed offset
            float[] values = new float[9];
            tv_sticker.getMatrix().getValues(values);
            float[] newValues = new float[]{values[0], values[1], 100,
                    values[3], values[4], 100,
                    values[6], values[7], values[8]};

            Matrix matrix = textSticker.getMatrix();
            matrix.setValues(newValues);
            textSticker.getMatrix().set(matrix);
            // Later copies and colorize read tv_sticker, so they now start from this copy.
            tv_sticker = textSticker;

            selectedSticker = textSticker;
            canvasView.invalidate();

            Toast.makeText(this, R.string.copied, Toast.LENGTH_SHORT).show();

            showSizeTools(true);
        }

    }

}
