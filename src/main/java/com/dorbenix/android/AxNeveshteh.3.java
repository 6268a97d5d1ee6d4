package com.dorbenix.android;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import com.dorbenix.android.sticker.Sticker;
import com.dorbenix.android.utils.AppListMain;
import com.orhanobut.dialogplus.DialogPlus;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class AxNeveshteh extends AppCompatActivity implements View.OnClickListener{

    private boolean bgColorPhotoActive,  bgBlendPhotoActive,bgEffectActive,bgCoverActive,bgShadeActive,bgBokehActive, bgGradActive,bgGrainActive,bgAdjustPhotoActive,bgSunActive,bgOpacityActive;

    private TypoGraphy mGlobal;

    int brushSize;
    float lastTouchY = 0;
    private int selectedBlendMode = 0;
    boolean isEdited = false;


    private DialogPlus dialogPlus;

    /**
     * These starting values are the neutral settings that checkAdjustItems treats as untouched.
     */
    private float FLOAT_HUE = 0.00f, FLOAT_GAMMA = 1f, FLOAT_CONTRAST = 1f, FLOAT_BRIGHTNESS = 0, FLOAT_SHARPNESS = 0f, FLOAT_BLUR = 0, FLOAT_SATURATION = 1, FLOAT_VIGNETTE = 1, FLOAT_EXPOSURE = 0,FLOAT_RED_COLOR= 1,FLOAT_GREEN_COLOR= 1,FLOAT_BLUE_COLOR= 1;

    private String PROJECTSFOLDER = "projects",PROJECTDIR = "1", PROJECTTEMPFOLDER = ".temp";

    @BindView(R.id.gpuimage)
    GPUImageView gpuImageView;

    @BindView(R.id.txt_option)
    HorizontalScrollView txt_option;

    @BindView(R.id.object)
    LinearLayout objectSTab;

    @BindView(R.id.sticker)
    LinearLayout stickerTab;

    @BindView(R.id.background)
    LinearLayout backgroundTab;

    @BindView(R.id.text)
    LinearLayout textTab;

    @BindView(R.id.sticker_option)
    HorizontalScrollView sticker_option;

    @BindView(R.id.objectScroll)
    HorizontalScrollView object_option;

    @BindView(R.id.bg_option)
    LinearLayout bg_option;

    @BindView(R.id.action_bg_colors)
    RelativeLayout bgRGB;


    @BindView(R.id.action_bg_adjust)
    RelativeLayout bgAdjust;

    @BindView(R.id.action_bg_blend)
    RelativeLayout bgBlend;

    @BindView(R.id.action_bg_opacity)
    RelativeLayout bgOpacity;

    @BindView(R.id.bgEffect)
    RelativeLayout bgEffect;

    @BindView(R.id.action_bg_cover)
    RelativeLayout bgCover;

    @BindView(R.id.action_bg_bokeh)
    RelativeLayout bgBokeh;

    @BindView(R.id.action_bg_sun)
    RelativeLayout bgSun;

    @BindView(R.id.action_bg_shade)
    RelativeLayout bgShade;

    @BindView(R.id.action_bg_grain)
    RelativeLayout bgGrain;

    @BindView(R.id.bgGradientOverlay)
    RelativeLayout bg_Gradient;

    @BindView(R.id.fullCanvas)
    FrameLayout fullCanvas;

    @BindView(R.id.action_save)
    ImageView action_save;

    Sticker selectedSticker;


    /**
     * Index 0 is the none_select image, so real gradients start at index 1.
     */
    private int[] gradImages = {R.drawable.none_select, R.drawable.gradient0, R.drawable.gradient1, R.drawable.gradient2, R.drawable.gradient3, R.drawable.gradient4, R.drawable.gradient5, R.drawable.gradient6, R.drawable.gradient7, R.drawable.gradient8, R.drawable.gradient9, R.drawable.gradient10, R.drawable.gradient11, R.drawable.gradient12, R.drawable.gradient13, R.drawable.gradient14, R.drawable.gradient15, R.drawable.gradient16, R.drawable.gradient17, R.drawable.gradient18, R.drawable.gradient19, R.drawable.gradient20, R.drawable.gradient21, R.drawable.gradient22};

    private List<ImageView> grainSelectList = new ArrayList<>();
    /**
     * Index 0 is none_select as well; grain drawables start at 1.
     */
    private int[] grainImages = {R.drawable.none_select, R.drawable.newdust1, R.drawable.newdust2,
            R.drawable.newdust3, R.drawable.newdust4, R.drawable.newdust5,
            R.drawable.dust_32, R.drawable.dust_33, R.drawable.dust_31,
            R.drawable.dust_1, R.drawable.dust_4, R.drawable.dust_5, R.drawable.dust_6
            , R.drawable.dust_7, R.drawable.dust_8, R.drawable.dust_9, R.drawable.dust_10, R.drawable.dust_11, R.drawable.dust_12, R.drawable.dust_13
            , R.drawable.dust_34, R.drawable.dust_14, R.drawable.dust_16, R.drawable.dust_19, R.drawable.dust_20, R.drawable.dust_21
            , R.drawable.dust_24, R.drawable.dust_25, R.drawable.dust_28, R.drawable.dust_29, R.drawable.dust_30,R.drawable.new_dust_4};


    private List<ImageView> sunSelectList = new ArrayList<>();
    private int[] sunImages = {R.drawable.blackview};



    private List<ImageView> bokehSelectList = new ArrayList<>();
    private int[] bokehImages = {R.drawable.blackview};

    private ArrayList<AppListMain> appListMainArrayList = new ArrayList<>();

    private void copyFile(String filename) {


        AssetManager assetManager = getAssets();


        InputStream in = null;
        OutputStream out = null;
        try {
            in = assetManager.open(filename);


            // The destination is Dorbenix/projects/1/.temp under external storage. The font folder
            // names are removed anywhere in the asset path, not only at its start. This method
            // does not create the folder. If the folder is missing, FileOutputStream throws and
            // the error is only logged.
            String newFileName = Environment.getExternalStorageDirectory() + File.separator + "Dorbenix/"+PROJECTSFOLDER+File.separator+PROJECTDIR+File.separator+PROJECTTEMPFOLDER+File.separator+filename.replace("font/","").replace("fontper/","").replace("fonteng/","");
            out = new FileOutputStream(newFileName);
            byte[] buffer = new byte[1024];
            int read;
            // read returns -1 at end of stream; a short read writes only the bytes actually
            // filled.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }


            in.close();
            in = null;

            // write the output file
            out.flush();
            out.close();
            out = null;

        } catch (Exception e) {
            Log.e("tag", e.getMessage());
        }

    }


    /**
     * Positions 0 to 3 show the text, background, sticker and object option bars. The chosen tab
     * gets second_color at full alpha and the others black at half alpha. Any other position
     * changes nothing.
     */
    private void changeTabs(int position){

        if(position==0){
            txt_option.setVisibility(View.VISIBLE);
            object_option.setVisibility(View.GONE);
            bg_option.setVisibility(View.GONE);
            sticker_option.setVisibility(View.GONE);

            textTab.setBackgroundColor(getResources().getColor(R.color.second_color));
            objectSTab.setBackgroundColor(getResources().getColor(R.color.black));
            backgroundTab.setBackgroundColor(getResources().getColor(R.color.black));
            stickerTab.setBackgroundColor(getResources().getColor(R.color.black));


            stickerTab.setAlpha((float) 0.5);
            backgroundTab.setAlpha((float) 0.5);
            objectSTab.setAlpha((float) 0.5);
            textTab.setAlpha((float) 1);


        }else if(position==1){
            txt_option.setVisibility(View.GONE);
            object_option.setVisibility(View.GONE);
            bg_option.setVisibility(View.VISIBLE);
            sticker_option.setVisibility(View.GONE);

            textTab.setBackgroundColor(getResources().getColor(R.color.black));
            objectSTab.setBackgroundColor(getResources().getColor(R.color.black));
            backgroundTab.setBackgroundColor(getResources().getColor(R.color.second_color));
            stickerTab.setBackgroundColor(getResources().getColor(R.color.black));


            stickerTab.setAlpha((float) 0.5);
            backgroundTab.setAlpha((float) 1);
            objectSTab.setAlpha((float) 0.5);
            textTab.setAlpha((float) 0.5);



            }else if(position==2){
            txt_option.setVisibility(View.GONE);
            object_option.setVisibility(View.GONE);
            bg_option.setVisibility(View.GONE);
            sticker_option.setVisibility(View.VISIBLE);

            textTab.setBackgroundColor(getResources().getColor(R.color.black));
            objectSTab.setBackgroundColor(getResources().getColor(R.color.black));
            backgroundTab.setBackgroundColor(getResources().getColor(R.color.black));
            stickerTab.setBackgroundColor(getResources().getColor(R.color.second_color));


            stickerTab.setAlpha((float) 1);
            backgroundTab.setAlpha((float) 0.5);
            objectSTab.setAlpha((float) 0.5);
            textTab.setAlpha((float) 0.5);

        }else if(position==3){
            txt_option.setVisibility(View.GONE);
            bg_option.setVisibility(View.GONE);
            sticker_option.setVisibility(View.GONE);
            object_option.setVisibility(View.VISIBLE);

            textTab.setBackgroundColor(getResources().getColor(R.color.black));
            objectSTab.setBackgroundColor(getResources().getColor(R.color.second_color));
            backgroundTab.setBackgroundColor(getResources().getColor(R.color.black));
            stickerTab.setBackgroundColor(getResources().getColor(R.color.black));


            stickerTab.setAlpha((float) 0.5);
            backgroundTab.setAlpha((float) 0.5);
            objectSTab.setAlpha((float) 1);
            textTab.setAlpha((float) 0.5);


            }

    }

    private void SaveBlendImage(Bitmap bitmap){

        String extStorageDirectory = Environment.getExternalStorageDirectory().getPath();
        File dir2 = new File(extStorageDirectory+"/Dorbenix/"+PROJECTSFOLDER+ File.separator+PROJECTDIR+File.separator+PROJECTTEMPFOLDER);

        dir2.mkdirs();

        Random random = new Random();

        String filename = "blend"+".jpg";

        // The name is fixed, so each save overwrites the previous blend image. JPEG keeps no alpha
        // channel.
        File file = new File(dir2, filename);


        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);

            // Quality 100 is the highest JPEG quality setting, with the largest files.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void SaveImage(Bitmap bitmap)
    {

        String extStorageDirectory = Environment.getExternalStorageDirectory().getPath();
        File dir2 = new File(extStorageDirectory+"/Dorbenix/"+PROJECTSFOLDER+File.separator+PROJECTDIR+File.separator+PROJECTTEMPFOLDER);

        // mkdirs creates the whole projects/1/.temp chain if it is missing. It does nothing when
        // the chain already exists.
        dir2.mkdirs();

        Random random = new Random();
        int undiID = random.nextInt(10000);

        String filename = "background"+".jpg";

        // Fixed name, so only the latest background image is kept in the temp folder.
        File file = new File(dir2, filename);


        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);

            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void checkBlendMode(){
        Button multiplyZone= (Button) dialogPlus.findViewById(R.id.multiplyMode);
        Button overlayZone= (Button) dialogPlus.findViewById(R.id.overlayMode);
        Button lightenZone= (Button) dialogPlus.findViewById(R.id.lightenMode);
        Button darkeZone= (Button) dialogPlus.findViewById(R.id.darkeMode);
        Button additiveZone= (Button) dialogPlus.findViewById(R.id.addMode);
        Button screenZone= (Button) dialogPlus.findViewById(R.id.screenMode);

        // Maps the current blend mode to the selectedBlendMode index: SCREEN 1, ADD 2, LIGHTEN 4,
        // OVERLAY 5, MULTIPLY 6. Any other mode leaves the index unchanged and highlights no
        // button. Earlier highlights are not cleared here.
        switch(gpuImageView.getBlendMode()){
            case OVERLAY:
                overlayZone.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                selectedBlendMode=5;
                break;

            case MULTIPLY:
                multiplyZone.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                selectedBlendMode=6;
                break;

            case LIGHTEN:
                lightenZone.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                selectedBlendMode=4;
                break;

            case SCREEN:
                screenZone.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                selectedBlendMode=1;
                break;

            case ADD:
                additiveZone.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                selectedBlendMode=2;
                break;

            default:
                break;
        }

    }

    private Bitmap CropBitmapTransparency(Bitmap sourceBitmap)
    {
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        // Every pixel is read with getPixel, so the cost grows with width times height.
        for(int y = 0; y < sourceBitmap.getHeight(); y++)
        {
            for(int x = 0; x < sourceBitmap.getWidth(); x++)
            {
                // getPixel returns packed ARGB, so shifting by 24 and masking with 255 leaves the
                // alpha byte (0 to 255).
                int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
                if(alpha > 0)   // pixel is not 100% transparent
                {
                    if(x < minX)
                        minX = x;
                    if(x > maxX)
                        maxX = x;
                    if(y < minY)
                        minY = y;
                    if(y > maxY)
                        maxY = y;
                }
            }
        }
        // minX/minY start past the last pixel and maxX/maxY at -1, so they only cross back when at
        // least one pixel has alpha above zero; no such pixel leaves max below min and the method
        // returns null.
        if((maxX < minX) || (maxY < minY))
            return null; // Bitmap is entirely transparent

        // crop bitmap to non-transparent area and return:
        return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }

    private void BgSelected(){
        // Resource id 0 removes the current background drawable of the canvas.
        fullCanvas.setBackgroundResource(0);
        if(action_save.getVisibility() == View.VISIBLE){

        }
    }

    private void addSquid(){
        showDrawStickerTools(true);

        // Throws ClassCastException unless the application object is a TypoGraphy.
        mGlobal = (TypoGraphy) getApplicationContext();
        Bitmap vmaskBitmap = mGlobal.getBitmap_forground();
        // Cleared before the sticker is built in the background, so no earlier sticker stays
        // selected.
        selectedSticker=null;
        new newDrawableSticker().execute(vmaskBitmap);

        showSizeTools(true);
    }

    private void addMask(){
        showDrawStickerTools(true);

        mGlobal = (TypoGraphy) getApplicationContext();
        Bitmap vmaskBitmap = mGlobal.getVmaskBitmap();
        selectedSticker=null;
        new newDrawableSticker().execute(vmaskBitmap);

        showSizeTools(true);
    }

    private void checkAllFilters(){
        GPUImageFilterGroup groupedFilters = getGroupedFilters(new LinkedList<>());
        // A null group leaves the filter already on gpuImageView in place.
        if(groupedFilters != null){
            gpuImageView.setFilter(groupedFilters);
        }
    }

    private void checkActiveItems(){
        // Must run first, because the checkMe calls below read the adjust and colour flags it
        // recomputes.
        checkAdjustItems();

        checkMe(bgColorPhotoActive, R.id.active_bgrgbt, bgRGB);
        checkMe(bgAdjustPhotoActive, R.id.active_bgadjust, bgAdjust);
        checkMe(bgBlendPhotoActive, R.id.active_bgblend, bgBlend);
        checkMe(bgEffectActive, R.id.active_bgeffect, bgEffect);
        checkMe(bgCoverActive, R.id.active_bgcover, bgCover);
        checkMe(bgBokehActive, R.id.active_bgbokeh, bgBokeh);
        checkMe(bgShadeActive, R.id.active_bgshade, bgShade);
        checkMe(bgSunActive, R.id.active_bgsun, bgSun);
        checkMe(bgGrainActive, R.id.active_bggrain, bgGrain);
        checkMe(bgGradActive, R.id.active_bggrad, bg_Gradient);
        checkMe(bgOpacityActive, R.id.active_bgopacity, bgOpacity);


    }

    private void checkAdjustItems(){
        // Exact float comparisons against the field defaults. A slider left at 1.0001 instead of 1
        // still marks the panel active. Changing a default in the FLOAT_ fields means changing
        // these checks too.
        if(FLOAT_CONTRAST== 1.0f && FLOAT_BRIGHTNESS == 0 &&  FLOAT_EXPOSURE == 0 &&  FLOAT_SHARPNESS == 0f  &&  FLOAT_BLUR == 0  &&  FLOAT_SATURATION == 1   &&  FLOAT_VIGNETTE == 1   &&  FLOAT_GAMMA == 1){
        bgAdjustPhotoActive=false;

        }else{
            bgAdjustPhotoActive=true;
        }


        // The colour panel counts as untouched only when hue is 0 and all three channel
        // multipliers are exactly 1.
        if(FLOAT_HUE == 0.00f&&FLOAT_RED_COLOR== 1 &&  FLOAT_GREEN_COLOR == 1 &&  FLOAT_BLUE_COLOR== 1){

            bgColorPhotoActive=false;
        }else{
            bgColorPhotoActive=true;
        }

    }

    /**
     * Paints a to e black, which removes any accent highlight from those buttons.
     */
    private void checkActiveBlend(Button a,Button b,Button c,Button d,Button e,Button f){
        a.setBackgroundColor(getResources().getColor(R.color.black));
        b.setBackgroundColor(getResources().getColor(R.color.black));
        c.setBackgroundColor(getResources().getColor(R.color.black));
        d.setBackgroundColor(getResources().getColor(R.color.black));
        e.setBackgroundColor(getResources().getColor(R.color.black));
    }

    /**
     * Keeps at most one badge per id inside r. The old badge is found by id through the whole
     * activity, so each id must be unique in the layout. A true flag replaces any old badge with a
     * new one; a false flag only removes it. Nothing is removed when r has no RelativeLayout
     * child.
     */
    private void checkMe(boolean boo,int id,RelativeLayout r){

        // A fresh badge is built on every call, even when it is only going to be removed.
        RelativeLayout rl=new RelativeLayout(this);
        rl.setBackgroundResource(R.drawable.badge_bg_with_shadow);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.circle_size), getResources().getDimensionPixelSize(R.dimen.circle_size));
        layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.circle_size_marginleft), getResources().getDimensionPixelSize(R.dimen.circle_size_margintop) , 0,0);
        rl.setLayoutParams(layoutParams);

        if(boo) {
            try {
                for(int i=0;i < r.getChildCount();i++){
                    if (r.getChildAt(i) instanceof RelativeLayout) {
                        View b = findViewById(id);
                        r.removeView((RelativeLayout) b);
                        break;
                    }
                }
                rl.setId(id);
                r.addView(rl);
            }catch (Exception e){
                Log.e("ExceptionS",e.toString());
            }

        }else{

            try {
                for(int i=0;i < r.getChildCount();i++){
                    if (r.getChildAt(i) instanceof RelativeLayout) {

                        View b = findViewById(id);
                        r.removeView((RelativeLayout) b);

                        break;
                    }
                }


            }catch (Exception e){
                Log.e("Exception",e.toString());
            }
        }
    }

    /**
     * type 0 checks CAMERA, 1 WRITE_EXTERNAL_STORAGE, 2 READ_EXTERNAL_STORAGE, and any other value
     * returns false. Only checks; it never asks the user.
     */
    private boolean checkPermissionn(int type) {
        // Up to API 22, permissions are granted at install time, so true is returned without
        // checking.
        if (Build.VERSION.SDK_INT > 22) {
            boolean granted = true;
            if (type == 0) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                } else {
                    granted = false;
                }
            } else if (type == 1) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                } else {
                    granted = false;
                }
            } else if (type == 2) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                } else {
                    granted = false;
                }
            } else {
                granted = false;
            }

            return granted;
        } else {
            return true;
        }
    }
}
