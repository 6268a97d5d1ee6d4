package com.dorbenix.android;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import com.dorbenix.android.draganddrop.adapter.MyAdapterRecyclerView;
import com.dorbenix.android.draganddrop.adapter.MyItemTouchHelperCallback;
import com.dorbenix.android.draganddrop.interfaces.CallbackItemTouch;
import com.dorbenix.android.draganddrop.model.Item;
import com.dorbenix.android.gpuimage.utils.RoundImageView;
import com.dorbenix.android.helpers.StickersaazHelper;
import com.dorbenix.android.sticker.DrawableSticker;
import com.dorbenix.android.sticker.ShapeSticker;
import com.dorbenix.android.sticker.Sticker;
import com.dorbenix.android.sticker.StickerView;
import com.dorbenix.android.sticker.TextSticker;
import com.dorbenix.android.utils.MovableFloatingActionButton;
import com.dorbenix.android.utils.OnStartDragListener;
import com.dorbenix.android.utils.Utils;
import com.orhanobut.dialogplus.DialogPlus;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * Editor screen that layers text, drawable and shape stickers over a GPUImage view, with dialogs
 * for layer order and text patterns. Views are bound by ButterKnife.
 */
public class AxNeveshteh extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.toolsContainer)
    LinearLayout toolsContainer;

    @BindView(R.id.textsticker_floatbar_btn)
    MovableFloatingActionButton textsticker_floatbar_btn;

    @BindView(R.id.textsticker_floatbar)
    LinearLayout textsticker_floatbar;

    @BindView(R.id.gpuimage)
    GPUImageView gpuImageView;

    @BindView((R.id.canvasView))
    StickerView canvasView;

    /**
     * Captured when the pattern dialog opens; the close button restores from the original values.
     */
    int originalPatternIndex;
    int savedPatternIndex;
    float originalShaderSize, savedShaderSize;

    @BindView(R.id.closeEditDialog)
    ImageButton closeEditDialog;

    private DialogPlus dialogPlus;
    private TextSticker tv_sticker;

    float offsetX = 0, lastTouchX = 0;
    /**
     * The tools container stays hidden until toolsbox is set, even while a sticker is selected.
     */
    private boolean toolsbox = false, textbox = true;

    private ItemTouchHelper touchHelper;

    private GPUImageFilter mFilter;

    LinearLayout.LayoutParams layoutParams;

    private int windowWidth = 0; // Window width
    private int itemThumbWidth; // Single element width for patterns

    /**
     * Index into patternImages and patternSelectList; 0 stands for no pattern.
     */
    private int selectedPattern = 0;

    /**
     * One selection marker per pattern thumbnail, in the same order as patternImages.
     */
    private List<ImageView> patternSelectList = new ArrayList<>();
    int counter;

    private void showStickerTools(boolean flage) {

        if (flage) {
            textsticker_floatbar.setVisibility(View.VISIBLE);
            textsticker_floatbar_btn.setVisibility(View.VISIBLE);
        } else {
            textsticker_floatbar.setVisibility(View.GONE);
            textsticker_floatbar_btn.setVisibility(View.GONE);
        }


        // The tools container needs all three flags; with no sticker selected it is always hidden.
        if (textbox && toolsbox && flage) {
            toolsContainer.setVisibility(View.VISIBLE);

        } else {

            toolsContainer.setVisibility(View.GONE);
        }

        // This decides the float bar a second time and overrides the first block, so the bar shows
        // only while textbox is also set. The button keeps the state set above.
        if (textbox & flage) {

            textsticker_floatbar.setVisibility(View.VISIBLE);


        } else {

            textsticker_floatbar.setVisibility(View.GONE);

        }
        // Disabled tools are dimmed to 0.3 alpha as well as disabled, so their state is visible.
        if (flage) {

            ((RelativeLayout) findViewById(R.id.highlightButton)).setAlpha(1f);
            ((RelativeLayout) findViewById(R.id.highlightButton)).setEnabled(true);
            ((RelativeLayout) findViewById(R.id.colorizeButton)).setAlpha(1f);
            ((RelativeLayout) findViewById(R.id.colorizeButton)).setEnabled(true);
            ((RelativeLayout) findViewById(R.id.PatternButton)).setAlpha(1f);
            ((RelativeLayout) findViewById(R.id.PatternButton)).setEnabled(true);
            ((RelativeLayout) findViewById(R.id.EmbossButton)).setAlpha(1f);
            ((RelativeLayout) findViewById(R.id.EmbossButton)).setEnabled(true);
            ((RelativeLayout) findViewById(R.id.resizeframeTxtButton)).setAlpha(1f);
            ((RelativeLayout) findViewById(R.id.resizeframeTxtButton)).setEnabled(true);
            ((RelativeLayout) findViewById(R.id.strokeButton)).setAlpha(1f);
            ((RelativeLayout) findViewById(R.id.strokeButton)).setEnabled(true);
            ((RelativeLayout) findViewById(R.id.textFormatButton)).setAlpha(1f);
            ((RelativeLayout) findViewById(R.id.textFormatButton)).setEnabled(true);
            ((RelativeLayout) findViewById(R.id.neonButton)).setAlpha(1f);
            ((RelativeLayout) findViewById(R.id.neonButton)).setEnabled(true);
            ((RelativeLayout) findViewById(R.id.textgradientButton)).setAlpha(1f);
            ((RelativeLayout) findViewById(R.id.textgradientButton)).setEnabled(true);
            ((RelativeLayout) findViewById(R.id.outlineButton)).setAlpha(1f);
            ((RelativeLayout) findViewById(R.id.outlineButton)).setEnabled(true);
            ((RelativeLayout) findViewById(R.id.italicButton)).setAlpha(1f);
            ((RelativeLayout) findViewById(R.id.italicButton)).setEnabled(true);
            ((RelativeLayout) findViewById(R.id.colorButton)).setAlpha(1f);
            ((RelativeLayout) findViewById(R.id.colorButton)).setEnabled(true);
            ((RelativeLayout) findViewById(R.id.fontButton)).setAlpha(1f);
            ((RelativeLayout) findViewById(R.id.fontButton)).setEnabled(true);
            ((RelativeLayout) findViewById(R.id.fontEngButton)).setAlpha(1f);
            ((RelativeLayout) findViewById(R.id.fontEngButton)).setEnabled(true);
            ((RelativeLayout) findViewById(R.id.sizeButton)).setAlpha(1f);
            ((RelativeLayout) findViewById(R.id.sizeButton)).setEnabled(true);
            ((RelativeLayout) findViewById(R.id.shadowButton)).setAlpha(1f);
            ((RelativeLayout) findViewById(R.id.shadowButton)).setEnabled(true);
            ((RelativeLayout) findViewById(R.id.textBlurButton)).setAlpha(1f);
            ((RelativeLayout) findViewById(R.id.textBlurButton)).setEnabled(true);
            ((RelativeLayout) findViewById(R.id.opacityButton)).setAlpha(1f);
            ((RelativeLayout) findViewById(R.id.opacityButton)).setEnabled(true);
            ((RelativeLayout) findViewById(R.id.justButton)).setAlpha(1f);
            ((RelativeLayout) findViewById(R.id.justButton)).setEnabled(true);
            ((RelativeLayout) findViewById(R.id.copyTxtButton)).setAlpha(1f);
            ((RelativeLayout) findViewById(R.id.copyTxtButton)).setEnabled(true);
            ((RelativeLayout) findViewById(R.id.editTxtButton)).setAlpha(1f);
            ((RelativeLayout) findViewById(R.id.editTxtButton)).setEnabled(true);

        } else {

            ((RelativeLayout) findViewById(R.id.highlightButton)).setAlpha(0.3f);
            ((RelativeLayout) findViewById(R.id.highlightButton)).setEnabled(false);
            ((RelativeLayout) findViewById(R.id.colorizeButton)).setAlpha(0.3f);
            ((RelativeLayout) findViewById(R.id.colorizeButton)).setEnabled(false);
            ((RelativeLayout) findViewById(R.id.PatternButton)).setAlpha(0.3f);
            ((RelativeLayout) findViewById(R.id.PatternButton)).setEnabled(false);
            ((RelativeLayout) findViewById(R.id.EmbossButton)).setAlpha(0.3f);
            ((RelativeLayout) findViewById(R.id.EmbossButton)).setEnabled(false);
            ((RelativeLayout) findViewById(R.id.resizeframeTxtButton)).setAlpha(0.3f);
            ((RelativeLayout) findViewById(R.id.resizeframeTxtButton)).setEnabled(false);
            ((RelativeLayout) findViewById(R.id.strokeButton)).setAlpha(0.3f);
            ((RelativeLayout) findViewById(R.id.strokeButton)).setEnabled(false);
            ((RelativeLayout) findViewById(R.id.textFormatButton)).setAlpha(0.3f);
            ((RelativeLayout) findViewById(R.id.textFormatButton)).setEnabled(false);
            ((RelativeLayout) findViewById(R.id.neonButton)).setAlpha(0.3f);
            ((RelativeLayout) findViewById(R.id.neonButton)).setEnabled(false);
            ((RelativeLayout) findViewById(R.id.textgradientButton)).setAlpha(0.3f);
            ((RelativeLayout) findViewById(R.id.textgradientButton)).setEnabled(false);
           ((RelativeLayout) findViewById(R.id.outlineButton)).setAlpha(0.3f);
            ((RelativeLayout) findViewById(R.id.outlineButton)).setEnabled(false);
           ((RelativeLayout) findViewById(R.id.italicButton)).setAlpha(0.3f);
            ((RelativeLayout) findViewById(R.id.italicButton)).setEnabled(false);
            ((RelativeLayout) findViewById(R.id.colorButton)).setAlpha(0.3f);
            ((RelativeLayout) findViewById(R.id.colorButton)).setEnabled(false);
            ((RelativeLayout) findViewById(R.id.fontButton)).setAlpha(0.3f);
            ((RelativeLayout) findViewById(R.id.fontButton)).setEnabled(false);
           ((RelativeLayout) findViewById(R.id.fontEngButton)).setAlpha(0.3f);
            ((RelativeLayout) findViewById(R.id.fontEngButton)).setEnabled(false);
            ((RelativeLayout) findViewById(R.id.sizeButton)).setAlpha(0.3f);
            ((RelativeLayout) findViewById(R.id.sizeButton)).setEnabled(false);
            ((RelativeLayout) findViewById(R.id.shadowButton)).setAlpha(0.3f);
            ((RelativeLayout) findViewById(R.id.shadowButton)).setEnabled(false);
           ((RelativeLayout) findViewById(R.id.opacityButton)).setAlpha(0.3f);
            ((RelativeLayout) findViewById(R.id.opacityButton)).setEnabled(false);
            ((RelativeLayout) findViewById(R.id.textBlurButton)).setAlpha(0.3f);
            ((RelativeLayout) findViewById(R.id.textBlurButton)).setEnabled(false);
            ((RelativeLayout) findViewById(R.id.justButton)).setAlpha(0.3f);
            ((RelativeLayout) findViewById(R.id.justButton)).setEnabled(false);
            ((RelativeLayout) findViewById(R.id.copyTxtButton)).setAlpha(0.3f);
            ((RelativeLayout) findViewById(R.id.copyTxtButton)).setEnabled(false);
            ((RelativeLayout) findViewById(R.id.editTxtButton)).setAlpha(0.3f);
            ((RelativeLayout) findViewById(R.id.editTxtButton)).setEnabled(false);
        }
    }

    /**
     * Only a false flag changes the banner. The fields are static, so the icon and text persist
     * for any other reader of StickersaazHelper.
     */
    private void showedHelp(boolean flage) {
        if (!flage) {
            StickersaazHelper.bannerIcon = R.drawable.baseline_open_with_white_48;
            StickersaazHelper.bannerText = getResources().getString(R.string.movementtext);

        }
    }
    private void showedHelp2(boolean flage) {
            }

    /**
     * Same as showedHelp, with the gesture banner.
     */
    private void showedHelp4(boolean flage) {
        if (!flage) {
            StickersaazHelper.bannerIcon = R.drawable.baseline_gesture_white_48;
            StickersaazHelper.bannerText = getResources().getString(R.string.squidtext);

        }
    }

    private void switchFilterTo(GPUImageFilter filter) {
        // Filters are compared by class only, so a new instance of the type already applied is
        // ignored, and checkAllFilters runs only on a real change.
        if (mFilter == null
                || (filter != null && !mFilter.getClass().equals(filter.getClass()))) {
            mFilter = filter;
            gpuImageView.setFilter(mFilter);
            Log.d("BBBB",filter.getClass().toString());
            checkAllFilters();
        }
    }

    /**
     * range is the upper bound and range2 the lower; a value equal to either gives false.
     */
    private boolean thisRange(int color, int range, int range2) // True when the value lies strictly between the two bounds
    {
        return color < range && color > range2;
    }

    /**
     * Scales by screen density: at density 2.0, 24 dp gives 48 px. Zero returns 0 without reading
     * resources.
     */
    public float DpToPx(float dp) {
        if (dp != 0.0f)
            return getResources().getDisplayMetrics().density * dp;
        return 0;
    }

    @OnClick(R.id.LayersLayout)
    public void LayersLayout() {
        // The layer dialog is 264 dp tall, converted to pixels.
        showDialogAtBottom(R.layout.layout_edit_layers, Utils.pxFromDp(this, 264));
        final List<Item> items = new ArrayList<>();
        RecyclerView rv = (RecyclerView) dialogPlus.getHolderView().findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Reverse layout with stack-from-end puts position 0 at the bottom, so the last sticker is
        // listed at the top.
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
        rv.setLayoutManager(linearLayoutManager);
        final MyAdapterRecyclerView adapter = new MyAdapterRecyclerView(items, new OnStartDragListener() {
            @Override
            public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
                // touchHelper is assigned below, before the list is shown, so it is set by the
                // time a drag can start.
                touchHelper.startDrag(viewHolder);
            }
        });

        // Add callback to drag and drop items
        rv.setAdapter(adapter);
        MyItemTouchHelperCallback callback = new MyItemTouchHelperCallback(new CallbackItemTouch() {

            @Override
            public void itemTouchOnMove(int oldPosition, int newPosition) {
                // Remove-then-insert keeps this list in step with the adapter's move animation: in
                // [A, B, C], moving 0 to 2 gives [B, C, A]. The canvas swap below uses the same
                // two indices, so list position i must stay the sticker at index i.
                items.add(newPosition, items.remove(oldPosition));
                adapter.notifyItemMoved(oldPosition, newPosition);
                Log.d("FFFF", oldPosition + " " + newPosition);

                canvasView.swapLayers(oldPosition, newPosition);
                canvasView.invalidate();
            }
        });

        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(rv);
        items.clear();
        // Each sticker becomes one row: text shows its text, a drawable its own bitmap, a shape an
        // icon for its mode. A shape mode outside 0 to 3 leaves the thumbnail null.
        for (int i = 0; i < canvasView.getStickerCount(); i++) {
            Drawable thumbnail = null;
            String Caption = null;
            if (canvasView.getStickersList().get(i) instanceof TextSticker) {
                thumbnail = getResources().getDrawable(R.drawable.font);
                Caption = ((TextSticker) canvasView.getStickersList().get(i)).getText();
                items.add(new Item((TextSticker) canvasView.getStickersList().get(i), Caption, thumbnail));
            } else if (canvasView.getStickersList().get(i) instanceof DrawableSticker) {
                // This cast assumes a drawable sticker always holds a BitmapDrawable.
                Bitmap b = ((BitmapDrawable) ((Sticker) canvasView.getStickersList().get(i)).getDrawable()).getBitmap();
                thumbnail = new BitmapDrawable(getResources(), b);
                Caption = AxNeveshteh.this.getResources().getString(R.string.objects);
                items.add(new Item((DrawableSticker) canvasView.getStickersList().get(i), Caption, thumbnail));
            } else if (canvasView.getStickersList().get(i) instanceof ShapeSticker) {
                ShapeSticker shape = (ShapeSticker) canvasView.getStickersList().get(i);
                switch (shape.getShapeMode()) {
                    case 0:
                        thumbnail = getResources().getDrawable(R.drawable.circle_shape_ic);
                        break;
                    case 1:
                        thumbnail = getResources().getDrawable(R.drawable.square_shape_ic);
                        break;
                    case 2:
                        thumbnail = getResources().getDrawable(R.drawable.star_shape_ic);
                        break;
                    case 3:
                        thumbnail = getResources().getDrawable(R.drawable.flower_shape_ic);
                        break;
                }
                Caption = getResources().getString(R.string.shape);
                items.add(new Item(shape, Caption, thumbnail));
            }
        }
        // The rows were added after the adapter was set, so it has to be told the whole data set
        // changed.
        adapter.notifyDataSetChanged();
        rv.setAdapter(adapter);
        rv.invalidate();
        TextView noLayer = (TextView) dialogPlus.getHolderView().findViewById(R.id.noLayer);

        // With no stickers, the empty-state label replaces the list.
        if (canvasView.getStickerCount() == 0) {
            rv.setVisibility(View.GONE);
            noLayer.setVisibility(View.VISIBLE);
        }

        ImageButton close = (ImageButton) dialogPlus.getHolderView().findViewById(R.id.closeEditDialog);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
            }
        });
    }

    /**
     * Opens the pattern dialog. The size and pattern at open are kept so that closing restores
     * them. Saving just dismisses and keeps the live changes.
     */
    @OnClick(R.id.PatternButton)
    public void PatternText() {

        // The dialog cannot be dismissed by tapping outside, so it ends only through save or
        // close.
        showDialogUnCancelable(R.layout.layout_edit_pattern, Utils.pxFromDp(this, 210));
        originalShaderSize = tv_sticker.getBitmapShaderSize();
        savedShaderSize = tv_sticker.getBitmapShaderSize();
        originalPatternIndex = tv_sticker.getBitmapShaderSelected();
        savedPatternIndex = tv_sticker.getBitmapShaderSelected();

        ImageButton applypattern = (ImageButton) dialogPlus
                .getHolderView().findViewById(R.id.saveAction);
        applypattern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialogPlus.dismiss();


            }
        });

        ImageButton clospattern = (ImageButton) dialogPlus
                .getHolderView().findViewById(R.id.closeEditDialog);
        clospattern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Progress is the shader size times 30, so the size saved on open is scaled the
                // same way when restored.
                tv_sticker.setBitmapShaderSize(originalShaderSize *30);
                // Pattern index 0 means no pattern, so the shader is cleared instead of loading an
                // image.
                if (originalPatternIndex == 0) {
                    tv_sticker.setTextPattern(null);
                    selectedPattern = 0;
                    canvasView.invalidate();
                    tv_sticker.setBitmapShaderSelected(0);
                } else {

                    // Any other index decodes the image at that position in patternImages.
                    Bitmap b = BitmapFactory.decodeResource(getResources(), patternImages[originalPatternIndex]);
                    selectedPattern = originalPatternIndex;
                    tv_sticker.setTextPattern(b);
                    tv_sticker.setBitmapShaderSelected(selectedPattern);
                    canvasView.invalidate();
                }
                canvasView.invalidate();
                dialogPlus.dismiss();

            }
        });
        SeekBar transparencyseekbar = (SeekBar) dialogPlus
                .getHolderView().findViewById(R.id.patternsize);
        // The bar shows the shader size scaled by 30; a size of 2.0 starts the bar at 60.
        transparencyseekbar.setProgress((int) (tv_sticker.getBitmapShaderSize() * 30));
        transparencyseekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // A progress of 0 is raised to 1, so the shader size passed here is never zero.
                int proge = progress==0? 1 : progress;
                tv_sticker.setBitmapShaderSize(proge);
                canvasView.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        LinearLayout pattern_list = (LinearLayout) dialogPlus
                .getHolderView().findViewById(R.id.images_layout);

        // Both are cleared before rebuilding, so marker i always belongs to pattern i.
        patternSelectList.clear();
        pattern_list.removeAllViews();
        for (int i = 0; i < patternImages.length; i++) {

            View item = LayoutInflater.from(this).inflate(R.layout.item_image, null);
            RoundImageView thumbImg = (RoundImageView) item.findViewById(R.id.image_iv);
            ImageView selectImage = (ImageView) item.findViewById(R.id.filter_select);
            patternSelectList.add(selectImage);
            thumbImg.setImageDrawable(getResources().getDrawable(patternImages[i]));
            item.setOnClickListener(new patternImageItemClick(i));
            pattern_list.addView(item);
        }
        // Marks the current pattern. selectedPattern must be a valid index into patternImages.
        patternSelectList.get(selectedPattern).setVisibility(View.VISIBLE);
        getItemsWidth();
        final HorizontalScrollView scrollView = (HorizontalScrollView) pattern_list.getParent();

        Handler handler = new Handler();
        // Posting defers the scroll until the thumbnails just added have been through layout, so
        // the scroll view has a width to scroll within.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // This centres the selected thumbnail. With index 10, a 100 px thumbnail and a
                // 1080 px window, the target is 1000 - (540 - 50) = 510. A negative result, as for
                // the first few items, is clamped to 0 by the scroll view.
                scrollView.smoothScrollTo(selectedPattern * itemThumbWidth - (windowWidth / 2 - itemThumbWidth / 2), 0);

            }
        }, 10);
    }

    /**
     * Inverse of DpToPx: at density 2.0, 48 px gives 24 dp.
     */
    public float PxToDp(float px) {
        return px / getResources().getDisplayMetrics().density;
    }
    /**
     * Children are deleted first, because File.delete fails on a non-empty directory. Its boolean
     * result is ignored, so a failed delete is silent.
     */
    void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);

        fileOrDirectory.delete();
    }
}
