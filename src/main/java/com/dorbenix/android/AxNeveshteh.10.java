package com.dorbenix.android;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import com.dorbenix.android.AndroidDetechTouch.TouchView;
import com.dorbenix.android.easyphotopicker.EasyImage;
import com.dorbenix.android.linecrop.SomeView;
import com.dorbenix.android.sticker.Sticker;
import com.dorbenix.android.sticker.StickerView;
import com.dorbenix.android.sticker.TextSticker;
import com.dorbenix.android.utils.RatioRelativeLayout;
import com.dorbenix.android.utils.Utils;
import com.orhanobut.dialogplus.DialogPlus;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;


public class AxNeveshteh extends AppCompatActivity implements View.OnClickListener {


    private int ADDPHOTO = 12918;

    private GPUImageFilter mFilter;

    /**
     * The StickerView on the screen that holds the stickers
     */
    @BindView(R.id.canvasView)
    StickerView canvasView;

    @BindView(R.id.closeEditDialog)
    ImageButton closeEditDialog;

    @BindView(R.id.gpuimage)
    GPUImageView gpuImageView;


    private TypoGraphy mGlobal;
    private DialogPlus dialogPlus;
    @BindView(R.id.percentFrameLayout)
    RatioRelativeLayout percentFrameLayout;

    /**
     * Shows the photo merged with its overlays
     */
    @BindView(R.id.colorizePhoto)
    TouchView colorizePhoto;


    /**
     * Captures the GPU-filtered photo and a screenshot of the frame holding the overlays, merges
     * them, and passes the result with 512 by 512 bounds to colorizePhoto along with mWidth and
     * mHeight.
     */
    public void getImageAndOverlays() {
        Bitmap bitmap = takeScreenshot(percentFrameLayout);
        Bitmap bitmapForgound = null;

        try {
            bitmapForgound = gpuImageView.capture();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Bitmap mergedImage = overlay(bitmapForgound, bitmap);
        mergedImage = resize(mergedImage, 512, 512);

        colorizePhoto.setBitmapImage(mergedImage, mWidth, mHeight);
    }

    public float getMPERSP_0(Sticker sticker) {
        float[] array = new float[9];
        sticker.getMatrix().getValues(array);
        return array[Matrix.MPERSP_0];
    }

    public float getMPERSP_1(Sticker sticker) {
        float[] array = new float[9];
        sticker.getMatrix().getValues(array);
        return array[Matrix.MPERSP_1];
    }
    public float getMPERSP_2(Sticker sticker) {
        float[] array = new float[9];
        sticker.getMatrix().getValues(array);
        return array[Matrix.MPERSP_2];
    }
    /**
     * Indices 2 and 5 are MTRANS_X and MTRANS_Y in Android's 3x3 matrix value order.
     */
    public float getTranslateX(Sticker sticker) {
        float[] array = new float[9];
        sticker.getMatrix().getValues(array);
        return array[2];
    }

    public float getTranslateY(Sticker sticker) {
        float[] array = new float[9];
        sticker.getMatrix().getValues(array);
        return array[5];
    }

    /**
     * Indices 1 and 3 are MSKEW_X and MSKEW_Y. After a rotation by a with scale s, they read
     * -s·sin(a) and s·sin(a).
     */
    public float getSkewX(Sticker sticker) {
        float[] array = new float[9];
        sticker.getMatrix().getValues(array);
        return array[1];
    }

    public float getSkewY(Sticker sticker) {
        float[] array = new float[9];
        sticker.getMatrix().getValues(array);
        return array[3];
    }

    /**
     * Index 0 is also affected by rotation. After a rotation by angle a with scale s, it reads
     * s·cos(a), not s.
     */
    public float getScaleX(Sticker sticker) {
        float[] array = new float[9];
        sticker.getMatrix().getValues(array);
        return array[0];
    }

    public float getScaleY(Sticker sticker) {
        float[] array = new float[9];
        sticker.getMatrix().getValues(array);
        return array[4];
    }


    @OnClick(R.id.flipHorSticker)
    public void flipHorSticker() {
        canvasView.flip(selectedSticker, 0);
        canvasView.invalidate();
    }

    @OnClick(R.id.flipObjectHorSticker)
    public void flipObjectHorSticker() {
        canvasView.flip(selectedSticker, 0);
        canvasView.invalidate();
    }

    @OnClick(R.id.flipVerSticker)
    public void flipVerSticker() {
        canvasView.flip(selectedSticker, 1);
        canvasView.invalidate();
    }

    /**
     * Shows the text format dialog, where the user can set italic, underline, bold and strike on the text sticker
     */
    @OnClick(R.id.formatText)
    public void formatText() {

        showDialogUnCancelable(R.layout.layout_edit_format, Utils.pxFromDp(this, 140));


        // Snapshots the style twice. The original* fields let close restore the sticker, while the
        // working fields follow the checkboxes. isEditing holds the bold state.
        originalItalic = tv_sticker.getItalic();
        italic = tv_sticker.getItalic();
        originalStrike = tv_sticker.getStrike();
        strike = tv_sticker.getStrike();
        originalUnderline = tv_sticker.getUndeline();
        underline = tv_sticker.getUndeline();
        originalBold = tv_sticker.getBold();
        isEditing = tv_sticker.getBold();


        (((ImageButton) dialogPlus.getHolderView().findViewById(R.id.saveAction)))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        tv_sticker.setTextItalic(italic, strike, isEditing, underline);
                        tv_sticker.resizeText();
                        canvasView.replace(tv_sticker);
                        canvasView.invalidate();

                        dialogPlus.dismiss();
                    }
                });


        (((ImageButton) dialogPlus.getHolderView().findViewById(R.id.closeEditDialog)))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Reverts to the snapshot taken when the dialog opened, undoing any live
                        // checkbox changes.
                        tv_sticker.setTextItalic(originalItalic, originalStrike, originalBold, originalUnderline);
                        tv_sticker.resizeText();


                        canvasView.replace(tv_sticker);
                        canvasView.invalidate();

                        dialogPlus.dismiss(); }
                });


        CheckBox italicCheckbox = (CheckBox) dialogPlus.findViewById(R.id.italicCheckbox);
        CheckBox underlineCheckbox = (CheckBox) dialogPlus.findViewById(R.id.underlineCheckbox);
        CheckBox boldCheckbox = (CheckBox) dialogPlus.findViewById(R.id.boldCheckbox);
        CheckBox strikeCheckbox = (CheckBox) dialogPlus.findViewById(R.id.strikeCheckbox);


        // The initial checks are set before any listener is attached, so they do not trigger a
        // re-render.
        italicCheckbox.setChecked(tv_sticker.getItalic());
        underlineCheckbox.setChecked(tv_sticker.getUndeline());
        boldCheckbox.setChecked(tv_sticker.getBold());
        strikeCheckbox.setChecked(tv_sticker.getStrike());

        italicCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Each listener changes one flag and passes the other three working values
                // unchanged. Keep the argument order (italic, strike, bold, underline) the same in
                // every call.
                tv_sticker.setTextItalic(b, strike, isEditing, underline);
                italic = b;

                tv_sticker.resizeText();
                canvasView.replace(tv_sticker);
                canvasView.invalidate();

            }
        });


        underlineCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                tv_sticker.setTextItalic(italic, strike, isEditing, b);
                underline = b;

                tv_sticker.resizeText();
                canvasView.replace(tv_sticker);
                canvasView.invalidate();

            }
        });


        boldCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                tv_sticker.setTextItalic(italic, strike, b, underline);
                isEditing = b;

                tv_sticker.resizeText();
                canvasView.replace(tv_sticker);
                canvasView.invalidate();

            }
        });

        strikeCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                tv_sticker.setTextItalic(italic, b, isEditing, underline);
                strike = b;

                tv_sticker.resizeText();
                canvasView.replace(tv_sticker);
                canvasView.invalidate();

            }
        });

    }


    /**
     * Calligraphy must wrap the context here, before any view inflates, for its fonts to apply.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    float lastTouchY = 0;

    /**
     * Does nothing unless write permission is already granted. The URL is plain concatenation, so
     * BaseURL must end with its own separator.
     */
    public void downloadImageFromUrl(String BaseURL, String filename) {
        if (ActivityCompat.checkSelfPermission(AxNeveshteh.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            new MyAsyncTask().execute(BaseURL + filename);
        }
    }


    /**
     * Increments projectIndex until it reaches a folder that does not yet exist under
     * Dorbenix/projects. Starting from 0, the first candidate is "1". If "1" and "2" exist,
     * PROJECTDIR ends up as "3". Each existing folder adds one recursion level.
     */
    public void getLastProjectFolder() {
        projectIndex++;
        PROJECTDIR = projectIndex + "";
        File file = new File(Environment.getExternalStorageDirectory(), "Dorbenix/" + PROJECTSFOLDER + File.separator + PROJECTDIR + File.separator);
        if (file.exists()) {
            getLastProjectFolder();
        }


    }

    public void addCropLine() {
        showDrawStickerTools(true);

        DisplayMetrics metrics = new DisplayMetrics();
        try {
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
        } catch (Exception ignored) {
        }
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        mGlobal = (TypoGraphy) getApplicationContext();

        Bitmap bitmap = mGlobal.getBitmap_forground();


        // The width is the screen width, but the height comes from the foreground bitmap, so
        // points are taken in those coordinates.
        Bitmap b = Bitmap.createBitmap(screenWidth, bitmap.getHeight(), bitmap.getConfig());
        // Draws the path with a default paint, which fills it opaque. Then SRC_IN keeps the photo
        // only where that fill has alpha, so the photo is cut to the traced shape. The path must
        // be drawn before the xfermode is set; in the other order, nothing is drawn.
        Canvas c = new Canvas(b);
        Paint p = new Paint();
        p.setAntiAlias(true);
        Path myPath = new Path();


        // SomeView.points must hold at least one point, or get(0) throws. Since the loop starts at
        // 0, the first point is repeated, which adds a zero-length segment.
        myPath.moveTo(SomeView.points.get(0).x, SomeView.points.get(0).y);

        for (int i = 0; i < SomeView.points.size(); i++) {
            Log.d("FFF", SomeView.points.get(i).x + " " + SomeView.points.get(i).y);
            myPath.lineTo(SomeView.points.get(i).x, SomeView.points.get(i).y);
        }


        c.drawPath(myPath, p);
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));


        c.drawBitmap(bitmap, 0, 0, p);


        Matrix bitmapMatrix = new Matrix();
        Bitmap rotatedBitmap = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), bitmapMatrix, true);

        try {
            // Clears the selection before the new sticker task starts, so tools do not act on the
            // previous sticker.
            selectedSticker = null;
            new newDrawableSticker().execute(rotatedBitmap);
            showSizeTools(true);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, getResources().getString(R.string.toast_error), Toast.LENGTH_LONG).show();
        }

    }

    @OnClick(R.id.addPhotoAction)
    public void addPhotoAction() {
        showDialogUnCancelable(R.layout.layout_add_photo, Utils.pxFromDp(this, 140));

        ((LinearLayout) dialogPlus.getHolderView().findViewById(R.id.addphotowithoutcrop))
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The request code tells the two choices apart when the result comes back:
                        // 3418 is without crop, and ADDPHOTO is with crop.
                        EasyImage.openChooserWithGallery(AxNeveshteh.this,
                                AxNeveshteh.this.getResources().getString(R.string.select_img_dialog_title), 3418);
                        dialogPlus.dismiss();
                    }
                });
        ((LinearLayout) dialogPlus.getHolderView().findViewById(R.id.addphotowithcrop))
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        EasyImage.openChooserWithGallery(AxNeveshteh.this,
                                AxNeveshteh.this.getResources().getString(R.string.select_img_dialog_title), ADDPHOTO);
                        dialogPlus.dismiss();

                    }
                });

    }

    /**
     * Appends to the caller's list, so the list is changed and any filters already in it come
     * first. The add order is the order in which the filters run. mFilter comes first, and null
     * filters are skipped. If every filter is null, the group holds only the caller's entries.
     */
    public GPUImageFilterGroup getGroupedFilters(List<GPUImageFilter> filters) {

        if (mFilter != null)
            filters.add(mFilter);
        if (contrastAdjustFilter != null)
            filters.add(contrastAdjustFilter);
        if (gammaAdjustFilter != null)
            filters.add(gammaAdjustFilter);
        if (hueAdjustFilter != null)
            filters.add(hueAdjustFilter);
        if (brightnessAdjustFilter != null)
            filters.add(brightnessAdjustFilter);
        if (sharpnessAdjustFilter != null)
            filters.add(sharpnessAdjustFilter);
        if (blurAdjustFilter != null)
            filters.add(blurAdjustFilter);
        if (saturationAdjustFilter != null)
            filters.add(saturationAdjustFilter);
        if (vignetteAdjustFilter != null)
            filters.add(vignetteAdjustFilter);
        if (exposureAdjustFilter != null)
            filters.add(exposureAdjustFilter);
        if (rgbAdjustFilter != null)
            filters.add(rgbAdjustFilter);


        return new GPUImageFilterGroup(filters);
    }

    private GPUImageHueFilter hueAdjustFilter;
    private GPUImageContrastFilter contrastAdjustFilter;
    private GPUImageBrightnessFilter brightnessAdjustFilter;
    private GPUImageSharpenFilter sharpnessAdjustFilter;
    private GPUImageGammaFilter gammaAdjustFilter;
    private GPUImageGaussianBlurFilter blurAdjustFilter;
    private GPUImageSaturationFilter saturationAdjustFilter;
    private GPUImageVignetteFilter vignetteAdjustFilter;
    private GPUImageRGBFilter rgbAdjustFilter;
    private GPUImageExposureFilter exposureAdjustFilter;


    /**
     * Scales each axis on its own to exactly maxWidth by maxHeight, so the aspect ratio is not
     * kept. For example, 1024x768 to 512x512 gives scales of 0.5 and about 0.667.
     */
    public Bitmap getResizedBitmap(Bitmap image, int maxWidth, int maxHeight) {
        final int originalWidth = image.getWidth();
        final int originalHeight = image.getHeight();
        final Matrix m = new Matrix();
        m.postScale(maxWidth / (float) originalWidth, maxHeight / (float) originalHeight);
        final Bitmap result = Bitmap.createBitmap(image, 0, 0, originalWidth, originalHeight, m, false);
        // The input is recycled, so callers must not use image after this returns.
        image.recycle();
        return result;
    }

    /**
     * Writes into Dorbenix/projects/<PROJECTDIR> and creates the folders if needed. FileWriter
     * without append replaces any existing file of that name. The toast shows only when the write
     * succeeds; an IOException is only printed.
     */
    public void generateNoteOnSD(Context context, String sFileName, String sBody) {
        try {
            File root = new File(Environment.getExternalStorageDirectory(), "Dorbenix/" + PROJECTSFOLDER + File.separator + PROJECTDIR + File.separator);
            if (!root.exists()) {
                root.mkdirs();
            }
            File gpxfile = new File(root, sFileName);
            FileWriter writer = new FileWriter(gpxfile);
            writer.append(sBody);
            writer.flush();
            writer.close();
            Toast.makeText(context, R.string.projecthasbeensaved, Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the text after the last '/'. "a/b/c.png" gives "c.png". A path with no '/' gives -1
     * + 1 = 0, so the whole path is returned. A trailing '/' gives an empty string.
     */
    public String getFileName(String path) {
        int strIndex1 = path.lastIndexOf('/');
        int strIndex2 = path.length();
        String result = path.substring(strIndex1 + 1, strIndex2);
        System.out.println("Start:" + strIndex1 + "\t\tEnd:" + strIndex2 + "\t\tName:" + result);
        return result;
    }


    private int mWidth;
    private int mHeight;
    Sticker selectedSticker;
    private TextSticker tv_sticker;
    boolean italic;
    boolean strike;
    boolean isEditing;
    boolean underline;
    boolean originalItalic;
    boolean originalStrike;
    boolean originalUnderline;
    boolean originalBold;
    int radius;
    private String PROJECTSFOLDER = "projects";
    private String PROJECTDIR = "1";
    int projectIndex = 0;
    LinearLayout.LayoutParams layoutParams;
}
