package com.dorbenix.android;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import com.dorbenix.android.AndroidDetechTouch.TouchView;
import com.dorbenix.android.cropper.CropImage;
import com.dorbenix.android.cropper.CropImageView;
import com.dorbenix.android.easyphotopicker.DefaultCallback;
import com.dorbenix.android.easyphotopicker.EasyImage;
import com.dorbenix.android.linecrop.LineCropper;
import com.dorbenix.android.sticker.Sticker;
import com.dorbenix.android.sticker.StickerView;
import com.dorbenix.android.sticker.TextSticker;
import com.dorbenix.android.utils.UCrop;
import com.dorbenix.android.utils.Utils;
import com.orhanobut.dialogplus.DialogPlus;
import com.yalantis.ucrop.model.AspectRatio;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * Editor screen: stickers sit on canvasView, and gpuImageView carries the grain, bokeh, shade and
 * gradient overlays. Picked images go through CropImage or UCrop before they become the background
 * or a sticker.
 */
public class AxNeveshteh extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.canvasView)
    StickerView canvasView;
    Sticker selectedSticker;
    private TextSticker tv_sticker;
    private DialogPlus dialogPlus;
    private int itemThumbWidth;

    int stateCode;
    LinearLayout.LayoutParams itemLayoutParams;
    float lastX = 0.0F;
    float lastY = 0.0F;
    float lastValue = 0.0F;

    boolean changed = false;

    @BindView(R.id.addnewtext_layout)
    RelativeLayout addnewtext_layout;

    @BindView(R.id.colorPlatte)
    RelativeLayout colorPlatte;
    @BindView(R.id.colorizePhoto)
    TouchView colorizePhoto;

    @BindView(R.id.gpuimage)
    GPUImageView gpuImageView;

    @BindView(R.id.action_save)
    ImageView action_save;

    @BindView(R.id.closeEditDialog)
    ImageButton closeEditDialog;
    @BindView(R.id.eraser_bottom_panel)
    View eraser_bottom_panel;
    @BindView(R.id.eraser_to_panel)
    LinearLayout eraser_to_panel;

    private Handler mHandler = new Handler();
    @BindView(R.id.relbmsd)
    RelativeLayout blackView;

    public static boolean blendPhoto = false;
    public static boolean addphoto = false;
    private int selectedShader = 0;
    private int windowWidth = 0;
    private int selectedGrain = 0;
    private int selectedBokeh = 0;
    private int selectedGradient = 0;
    private int ADDPHOTO = 12918;
    private int BLENDPHOTOID = 9418;
    private String PROJECTSFOLDER = "projects";
    private String PROJECTDIR = "1";
    private boolean bgShadeActive;
    private boolean bgGrainActive;
    private boolean bgBokehActive;
    private boolean bgGradActive;

    private int whichBackgroundModeSelected = 3;
    private int[] shaderImages = {R.drawable.blackview};

    @OnClick(R.id.action_grain)
    public void onActionGrain() {
        // The dialog cannot be cancelled from outside, so it only closes through saveAction or
        // closeEditDialog. Each of those leaves the grain overlay in a defined state.
        showDialogUnCancelable(R.layout.layout_edit_grain, Utils.pxFromDp(this, 160));

        // Snapshot taken before any preview, so the close button can restore the grain index and
        // alpha as they were when the dialog opened.
        savedGrainIndex = selectedGrain;
        grainIndex = selectedGrain;
        bufferSize = gpuImageView.getGrainAlpha();
        savedGrainAlpha = gpuImageView.getGrainAlpha();
        ImageButton saveAction = dialogPlus.getHolderView().findViewById(R.id.saveAction);
        saveAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Save commits the previewed grainIndex. The alpha the seek bar already applied is
                // kept as it is.
                selectedGrain = grainIndex;


                // Index 0 means no grain. A black bitmap in SCREEN mode leaves every pixel
                // unchanged, because screen(a, 0) = a. Real grain textures are blended with ADD
                // instead.
                if (grainIndex==0){
                    bgGrainActive=false;
                    checkActiveItems();
                    Bitmap resources = BitmapFactory.decodeResource(getResources(), R.drawable.blackview);
                    gpuImageView.setGrainOverlay(resources, PorterDuff.Mode.SCREEN);

                }else {
                    bgGrainActive=true;
                    checkActiveItems();
                    Bitmap resources = BitmapFactory.decodeResource(getResources(), grainImages[grainIndex]);
                    gpuImageView.setGrainOverlay(resources, PorterDuff.Mode.ADD);

                }

                dialogPlus.dismiss();
            }
        });
        ImageButton close = dialogPlus.getHolderView().findViewById(R.id.closeEditDialog);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close reverts both the index and the alpha to the snapshot. It then rebuilds the
                // overlay, so any grain previewed in the dialog is replaced.
                selectedGrain = savedGrainIndex;
                gpuImageView.setGrainAlpha(savedGrainAlpha);


                if (savedGrainIndex==0){
                    bgGrainActive=false;
                    checkActiveItems();
                    Bitmap resources = BitmapFactory.decodeResource(getResources(), R.drawable.blackview);
                    gpuImageView.setGrainOverlay(resources, PorterDuff.Mode.SCREEN);

                }else {
                    bgGrainActive=true;
                    checkActiveItems();
                    Bitmap resources = BitmapFactory.decodeResource(getResources(), grainImages[savedGrainIndex]);
                    gpuImageView.setGrainOverlay(resources, PorterDuff.Mode.ADD);
                }


                dialogPlus.dismiss();

            }
        });


        final LinearLayout filterHolder1 = dialogPlus.getHolderView().findViewById(R.id.images_layout);
        // Both lists are cleared before rebuilding. This keeps grainSelectList position i matched
        // to grainImages[i]. Without it, reopening the dialog would append a second set of views,
        // and get(selectedGrain) would mark a stale one.
        grainSelectList.clear();
        filterHolder1.removeAllViews();
        for (int i = 0; i < grainImages.length; i++) {
            View filterItem = LayoutInflater.from(this).inflate(R.layout.filter_item_image, null);
            ImageView image_iv = filterItem.findViewById(R.id.image_iv);
            ImageView filter_select = filterItem.findViewById(R.id.filter_select);
            grainSelectList.add(filter_select);
            image_iv.setImageBitmap(BitmapFactory.decodeResource(getResources(), grainImages[i]));
            filterItem.setOnClickListener(new grainImageItemClick(i));
            filterHolder1.addView(filterItem);
        }
        // selectedGrain must lie in 0..grainImages.length-1, or this throws
        // IndexOutOfBoundsException.
        grainSelectList.get(selectedGrain).setVisibility(View.VISIBLE);
        getItemsWidth();
        final HorizontalScrollView scrollView = (HorizontalScrollView) filterHolder1.getParent();
        // The short delay lets the freshly added thumbnails be laid out before scrolling.
        // itemThumbWidth is read only inside the runnable, after getItemsWidth() has run.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Centres the selected thumbnail. For example, with selectedGrain=5,
                // itemThumbWidth=100 and windowWidth=1080, the target is 500 - (540 - 50) = 10.
                scrollView.smoothScrollTo(selectedGrain * itemThumbWidth - (windowWidth / 2 - itemThumbWidth / 2), 0);
            }
        }, 10);


        final TextView counter = (TextView) dialogPlus.findViewById(R.id.counter);
        final SeekBar seekGrainAlpha = (SeekBar) dialogPlus.findViewById(R.id.seekBar);
        // The initial progress is set before the listener is attached, so opening the dialog does
        // not trigger onProgressChanged or overwrite bufferSize.
        seekGrainAlpha.setProgress(gpuImageView.getGrainAlpha());
        counter.setText(gpuImageView.getGrainAlpha() + "");
        seekGrainAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The alpha is applied live while dragging. Only the close button undoes it.
                gpuImageView.setGrainAlpha(progress);
                bufferSize = progress;
                counter.setText(progress + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    int grainIndex;
    int savedGrainIndex, bufferSize, savedGrainAlpha;

    private List<ImageView> grainSelectList = new ArrayList<>();

    /**
     * Runs setImageBackground later through a Handler. mHandler is created with the activity, so
     * the runnable runs on the main thread.
     */
    public class PhotoDecodeRunnable implements Runnable {
        private Drawable background;

        public PhotoDecodeRunnable(Drawable background) {
            this.background = background;
        }

        @Override
        public void run() {
            // NOTE - THIS IS AN UNCONTROLLED CALL ON THE UI THREAD
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            setImageBackground(background);
        }

    }

    @OnClick(2131230844)
    public void onBgButtonClicked() {
        showDialogAtBottom(R.layout.layout_edit_bg, Utils.pxFromDp(this, 270));
    }

    @OnClick(R.id.canvasView)
    public void onCanvseViewClicked() {

        // A tap on the canvas opens the background dialog only while the save action is hidden.
        if (action_save.getVisibility()!=View.VISIBLE){
            showDialogAtBottom(R.layout.layout_edit_bg, Utils.pxFromDp(this, 250));
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==4093){
            if (!SplashActivity.trashDraw){
                addSquid();
            }
        }
        // 5002 is the request code used to start LineCropper from the scissor-crop branch below.
        if (requestCode==5002){
            if (!SplashActivity.trashDraw){
                addCropLine();
            }
        }

        if (requestCode==1529){
            if (!SplashActivity.vMask){
                addMask();
            }
        }



        // 69: result of the UCrop background crop
        if (resultCode == RESULT_OK && requestCode == 69) {
            // The cropped photo replaces the background. Colour and gradient background flags are
            // cleared, and the dimming layer is reset to alpha 0 so the new photo is not darkened.
            // Mode 3 is the same value the field starts with.
            final Uri resultUri = UCrop.getOutput(data);

            // The file is decoded here. Only the setImageBackground call is deferred through
            // mHandler.
            Drawable transform = Drawable.createFromPath(resultUri.getPath());
            PhotoDecodeRunnable photoDecodeRunnable = new PhotoDecodeRunnable(transform);
            mHandler.post(photoDecodeRunnable);
            SplashActivity.isColor=false;
            SplashActivity.isGrad=false;

            setWidthHeight(SplashActivity.cropMode);
            blackView.setVisibility(View.VISIBLE);
            blackView.getBackground().setAlpha(0);
            SplashActivity.blackViewAlpha=0;
            Log.d("AXAZ", "gallery/online");
            whichBackgroundModeSelected = 3;
            resetPhotoItems();

        } else if (resultCode == 96) {
            UCrop.getError(data);
        }

        // 203: result of the CropImage activity, 204: its error code
        if (requestCode == 203) {
            // The result is read before resultCode is checked. It is used both for the success
            // path and for the 204 error path.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                // blendPhoto, scissorCrop and addphoto were set by the picker branch that started
                // this crop. Each handled case returns early, so EasyImage never sees code 203.
                if (blendPhoto) {
                    setBlendPhoto(result.getUri().getPath());
                    return;
                } else {
                    if (SplashActivity.scissorCrop) {
                        try {

                            Drawable transform = Drawable.createFromPath(result.getUri().getPath());
                            // The bitmap reaches LineCropper through the application object, not
                            // as an intent extra. Its result comes back as 5002 and is then
                            // handled by addCropLine.
                            Bitmap bitmap = drawableToBitmap(transform);
                            ((TypoGraphy) getApplicationContext()).setBitmap_forground(bitmap);
                            Intent intent = new Intent(AxNeveshteh.this, LineCropper.class);
                            intent.putExtra("isFromCrop", true);
                            startActivityForResult(intent, 5002);
                            return;

                        } catch (NullPointerException npe) {
                            npe.printStackTrace();
                            return;
                        }
                    } else if (addphoto) {
                        try {
                            Environment.getExternalStorageDirectory().getPath();

                            File file = new File(result.getUri().getPath());
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // ARGB_8888 keeps an alpha channel for the sticker bitmap.
                            options.inPreferredConfig = Bitmap.Config.ARGB_8888;

                            Bitmap bitmap;
                            try {
                                bitmap = BitmapFactory.decodeFile(file.toString(), options);
                                // The selection is cleared before the async task adds the new
                                // sticker, so the new image is not linked to a previously selected
                                // sticker.
                                selectedSticker = null;
                                new newDrawableSticker().execute(bitmap);
                            } catch (Exception y) {

                            }


                            showSizeTools(true);
                            return;

                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(AxNeveshteh.this, getResources().getString(R.string.toast_error), Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                }

            } else if (resultCode == 204) {
                Exception error = result.getError();
                error.printStackTrace();
            }
        }



        // EasyImage handles the remaining request codes. The type passed back selects which crop
        // flow starts.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {
                // Remove the photo left behind by a cancelled camera capture
                if (source == EasyImage.ImageSource.CAMERA) {
                    File photoFile = EasyImage.lastlyTakenButCanceledPhoto(AxNeveshteh.this);
                    if (photoFile != null) {
                        photoFile.delete();
                    }
                }
            }

            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                super.onImagePickerError(e, source, type);
            }

            @Override
            public void onImagesPicked(@NonNull List<File> imageFiles, EasyImage.ImageSource source, int type) {


                if (type == 10536) {
                    if (imageFiles.size() > 0) {

                        // The flags are set before the crop starts because the 203 result branch
                        // reads them to decide where the cropped image goes. This path is a free
                        // crop that leads into LineCropper.
                        SplashActivity.scissorCrop = true;
                        blendPhoto = false;
                        addphoto = false;
                        Log.d("file : ", imageFiles.get(0).getPath());

                        CropImage.activity(Uri.fromFile(imageFiles.get(0)))
                                .setGuidelines(CropImageView.Guidelines.ON)
                                .start(AxNeveshteh.this);
                    }

                } else if (type==BLENDPHOTOID) {

                    if (imageFiles.size() > 0) {
                        addphoto = false;
                        // Blend and add-photo both use a fixed 1:1 crop. The two paths differ only
                        // in which flag is set.
                        blendPhoto = true;
                        CropImage.activity(Uri.fromFile(imageFiles.get(0)))
                                .setGuidelines(CropImageView.Guidelines.ON)
                                .setFixAspectRatio(true)
                                .setAspectRatio(1, 1)
                                .start(AxNeveshteh.this);
                    }


                }else if (type==ADDPHOTO) {

                    if (imageFiles.size() > 0) {
                        SplashActivity.scissorCrop = false;
                        blendPhoto = false;
                        addphoto = true;
                        CropImage.activity(Uri.fromFile(imageFiles.get(0)))
                                .setGuidelines(CropImageView.Guidelines.ON)
                                .setFixAspectRatio(true)
                                .setAspectRatio(1, 1)
                                .start(AxNeveshteh.this);
                    }


                }
                else if (type == 4972) {
                    if (imageFiles.size() > 0) {
                        SplashActivity.scissorCrop = false;
                        addphoto = false;
                        blendPhoto = false;
                        Log.d("file : ", imageFiles.get(0).getPath());

                        UCrop.Options options = new UCrop.Options();
                        options.setFreeStyleCropEnabled(false);

                        // ratioPosition picks the preselected entry among the five AspectRatio
                        // options below. cropMode 0 selects index 2 (cropRatioX:cropRatioY), 1
                        // selects index 0 (square), and 2 selects index 4 (9:16). Any other mode
                        // keeps index 0.
                        int ratioPosition = 0;

                        switch (SplashActivity.cropMode) {

                            case 0:

                                options.setFreeStyleCropEnabled(false);
                                ratioPosition = 2;
                                break;
                            case 1:
                                ratioPosition = 0;
                                break;
                            case 2:

                                ratioPosition = 4;
                                break;
                            default:
                                break;

                        }

                        options.setToolbarColor(getApplicationContext().getResources().getColor(R.color.colorPrimary));
                        options.setStatusBarColor(getApplicationContext().getResources().getColor(R.color.colorAccent));
                        options.setToolbarWidgetColor(getApplicationContext().getResources().getColor(R.color.colorAccent));
                        options.setAllowedGestures(1, 2, 1);
                        options.setAspectRatioOptions(ratioPosition, new AspectRatio(getString(R.string.square), 1, 1),
                                new AspectRatio(getString(R.string.mainsize), 0, 0),
                                new AspectRatio(getString(R.string.ucrop_original_label), SplashActivity.cropRatioX, SplashActivity.cropRatioY),
                                new AspectRatio("3×2", 3, 2)
                                , new AspectRatio(getString(R.string.cats_story), 9, 16));

                        // The output always goes to the same cache file, so each crop overwrites
                        // the previous one. The result arrives as request code 69.
                        UCrop.of(Uri.fromFile(imageFiles.get(0)), Uri.fromFile(new File(getCacheDir(), "SampleCropImage.png")))
                                .withOptions(options)
                                .start(AxNeveshteh.this);

                        // saveValues runs as soon as UCrop is launched, before any crop result
                        // exists.
                        saveValues();
                    }
                } else if (type == 2924) {

                } else if (type == 3418) {
                    try {
                        Environment.getExternalStorageDirectory().getPath();

                        File file = new File(imageFiles.get(0).getPath());
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

                        Bitmap bitmap;
                        try {
                            bitmap = BitmapFactory.decodeFile(file.toString(), options);
                            selectedSticker = null;
                            new newDrawableSticker().execute(bitmap);
                        } catch (Exception y) {

                        }


                        showSizeTools(true);

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(AxNeveshteh.this, getResources().getString(R.string.toast_error), Toast.LENGTH_LONG).show();
                    }
                }
            }


        });
    }
    @OnClick(R.id.choosePhoto)
    public void onChoosePhoto() {
        showDialogAtBottom(R.layout.layout_edit_bg, Utils.pxFromDp(this, 300));
    }

    @Override
    public void onBackPressed() {

        // Back closes the innermost open panel first: eraser, then colour tools, then the text
        // editor. The exit dialog appears only when none of them is visible.
        if (eraser_bottom_panel.getVisibility() == View.VISIBLE || eraser_to_panel.getVisibility() == View.VISIBLE) {

            onBackEditEraser();

        } else if (colorPlatte.getVisibility() == View.VISIBLE || colorizePhoto.getVisibility() == View.VISIBLE) {
            colorPlatte.setVisibility(View.GONE);
            colorizePhoto.setVisibility(View.GONE);
        } else if (addnewtext_layout.getVisibility()==View.VISIBLE){
            addnewtext_layout.setVisibility(View.GONE);
            try{

                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                View view = this.getCurrentFocus();
                if (view == null) {
                    // With no focused view, a throwaway View supplies the token passed to
                    // hideSoftInputFromWindow.
                    view = new View(this);
                }
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            catch(Exception e) {}

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.exit)
                    .setMessage(R.string.exitmessage)
                    .setCancelable(true)
                    .setNegativeButton(R.string.nope, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    }).setNeutralButton(R.string.saveproject, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                    changed = true;
                    saveProceed(false, true);

                }
            })
                    .setPositiveButton(R.string.yep, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            String path = Environment.getExternalStorageDirectory().getPath();

                            // The project lives at <external
                            // storage>/Dorbenix/projects/1/project.mobo, and its folder is the
                            // parent of that file.
                            File projects = new File(path, "Dorbenix/" +
                                    PROJECTSFOLDER + File.separator + PROJECTDIR + File.separator + "project.mobo");
                            File dir = new File(path, "Dorbenix/" +
                                    PROJECTSFOLDER + File.separator + PROJECTDIR);

                            // Remove the project folder if the project was never saved
                            if (!projects.exists() && dir.exists()) {
                                deleteRecursive(dir);
                            }

                            finish();

                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }



    private int[] bokehImages = {R.drawable.blackview};

    @OnClick(R.id.randomaction)
    public void onActionRandom() {


        selectedBokeh=randInt(0, bokehImages.length - 4);
        if (selectedBokeh==0){
            bgBokehActive=false;
            checkActiveItems();
            Bitmap resources = BitmapFactory.decodeResource(getResources(), R.drawable.blackview);
            gpuImageView.setBokehOverlay(resources, PorterDuff.Mode.SCREEN);
            // With the plain black overlay, full alpha still has no visible effect because of
            // SCREEN blending.
            gpuImageView.setBokehAlpha(255);
        }else {
            bgBokehActive=true;
            checkActiveItems();
            Bitmap resources = BitmapFactory.decodeResource(getResources(), bokehImages[selectedBokeh]);
            gpuImageView.setBokehOverlay(resources, PorterDuff.Mode.SCREEN);
            // Random strengths: bokeh within randInt(100,180), shade within randInt(150,200), and
            // gradient within randInt(20,50).
            gpuImageView.setBokehAlpha(randInt(100,180));
        }
        selectedShader=randInt(0,shaderImages.length - 1);
        if(selectedShader==0){
            bgShadeActive=false;
            checkActiveItems();
            Bitmap resources = BitmapFactory.decodeResource(getResources(), R.drawable.blackview);
            gpuImageView.setShadeOverlay(resources, PorterDuff.Mode.SCREEN);
            gpuImageView.setShadeAlpha(255);

        }else {
            bgShadeActive=true;
            checkActiveItems();
            Bitmap resources = BitmapFactory.decodeResource(getResources(), shaderImages[selectedShader]);
            gpuImageView.setShadeOverlay(resources, PorterDuff.Mode.SCREEN);
            gpuImageView.setShadeAlpha(randInt(150,200));
        }
        selectedGradient=randInt(0,gradImages.length-1);
        if (selectedGradient==0){
            bgGradActive=false;
            checkActiveItems();
            Bitmap resources = BitmapFactory.decodeResource(getResources(), R.drawable.blackview);
            gpuImageView.setGradientOverlay(resources, PorterDuff.Mode.SCREEN);
            gpuImageView.setGradientAlphaAxN(255);


        }else {
            bgGradActive=true;
            checkActiveItems();
            Bitmap resources = BitmapFactory.decodeResource(getResources(), gradImages[selectedGradient]);
            gpuImageView.setGradientOverlay(resources, PorterDuff.Mode.SCREEN);
            gpuImageView.setGradientAlphaAxN(randInt(20,50));
        }

    }

    @OnClick(R.id.clear_brush_action)
    public void onClearBrushAction() {
        // Clears every brush stroke on the text sticker. The invalidate redraws the canvas so the
        // strokes disappear at once.
        tv_sticker.clearAllBrush(true);
        canvasView.invalidate();


    }
}
