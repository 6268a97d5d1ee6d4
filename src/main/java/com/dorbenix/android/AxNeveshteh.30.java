package com.dorbenix.android;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import com.dorbenix.android.sticker.DrawableSticker;
import com.dorbenix.android.sticker.Sticker;
import com.dorbenix.android.sticker.StickerView;
import com.dorbenix.android.sticker.TextSticker;
import com.dorbenix.android.utils.AppListMain;
import com.orhanobut.dialogplus.DialogPlus;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * Editor screen with a StickerView canvas over a GPUImageView, plus pickers for text pattern,
 * floating cover, gradient and grain. Each picker keeps its selected index in its own field.
 */
public class AxNeveshteh extends AppCompatActivity implements View.OnClickListener {


    private ProgressDialog pd;
    Bitmap overlayBitmap;

    @BindView(R.id.canvasView)
    StickerView canvasView;

    @BindView(R.id.gpuimage)
    GPUImageView gpuImageView;



    float backgroundAlpha;
    private boolean bgCoverActive;
    private boolean bgGrainActive;
    private boolean bgGradActive;
    int bufferSize;
    @BindView(R.id.cover_iv)
    ImageView cover_iv;
    Sticker selectedSticker;
    @BindView(R.id.addDrawableStickerLoading)
    ProgressBar dsLoading;
    private String drwaStickerName;
    private TextSticker tv_sticker;
    private int itemThumbWidth;
    int coverIndex;
    int gradientIndex;
    int grainIndex;
    private PackageManager packageManager;
    List<ResolveInfo> launchableActivities;
    private ArrayList<AppListMain> appListMainArrayList = new ArrayList<>();
    float originalShaderSize;
    float offsetX = 0;
    float lastTouchX = 0;
    float lastTouchY = 0;
    private int windowWidth = 0;
    private DialogPlus dialogPlus;
    private int selectedGrain = 0;
    private int selectedGradient = 0;
    private int selectedCover = 0;
    private int selectedPattern = 0;

    private String PROJECTSFOLDER  = "projects";
    private String PROJECTDIR = "1";
    private String PROJECTTEMPFOLDER =".temp";
    boolean adShowing = false;
    int requestCode;
    boolean changed = false;


    private List<ImageView> patternSelectList = new ArrayList<>();
    private List<ImageView> floatSelectList = new ArrayList<>();
    private List<ImageView> gradSelectList = new ArrayList<>();
    private List<ImageView> grainSelectList = new ArrayList<>();
    LinearLayout.LayoutParams layoutParams ;

    /**
     * Loads project files in the background and hands the result to onProjectLoaded on the main
     * thread. pd must already exist when this runs.
     */
    private class loadProject extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            return loadProjectFiles(params);
        }

        @Override
        protected void onPostExecute(String result) {
            onProjectLoaded(result);
        }

        @Override
        protected void onPreExecute() {
            if (pd.isShowing()) {
                pd.hide();
                // dismiss can throw if the dialog's window is already gone, so failures here are
                // ignored and loading still starts.
                try {
                    pd.dismiss();
                } catch (Exception e) {}
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {}
    }

    /**
     * Applies text pattern number index to the current text sticker. index is both a position in
     * patternSelectList and an index into patternImages, so both must be in the same order.
     */
    public class patternImageItemClick implements View.OnClickListener{
        int index;
        public patternImageItemClick(int index){
            this.index = index;
        }
        @Override
        public void onClick(View view) {
            // Index 0 means no pattern: the shader is cleared and recorded as 0.
            if(index == 0){

                tv_sticker.setTextPattern(null);
                tv_sticker.setBitmapShaderSelected(0);
                canvasView.invalidate();
            }
            else {
                Bitmap patternBitmap = BitmapFactory.decodeResource(getResources(),patternImages[index]);
                tv_sticker.setTextPattern(patternBitmap);
                tv_sticker.setBitmapShaderSelected(index);
                canvasView.invalidate();
            }

            // Only the tick at the chosen index stays visible, so at most one item shows as
            // selected.
            for(int i=0; i< patternSelectList.size(); i++){
                if(i== index){
                    patternSelectList.get(i).setVisibility(View.VISIBLE);
                }
                else {
                    patternSelectList.get(i).setVisibility(View.INVISIBLE);
                }
            }
            selectedPattern = index;
            // This cast holds only while images_layout sits directly inside a HorizontalScrollView
            // in the dialog layout.
            final HorizontalScrollView scrollView = (HorizontalScrollView)((LinearLayout)dialogPlus.getHolderView().findViewById(R.id.images_layout)).getParent();
            Handler handler = new Handler();
            // Posted rather than run inline, so the scroll happens on a later pass of the main
            // loop, after this click's visibility changes.
            handler.postDelayed(new Runnable() {
                public void run() {

                    // Centres the chosen thumbnail. For example, width 100, window 1080 and index
                    // 5 give 500 - (540 - 50) = 10. Early items give negative values, which the
                    // scroll view clamps to 0.
                    scrollView.smoothScrollTo(itemThumbWidth*selectedPattern-((windowWidth/2)-(itemThumbWidth/2)),0);
                }
            }, 10);

        }
    }
    public class floatImageItemClick implements View.OnClickListener{
        int index;
        public floatImageItemClick(int index){
            this.index = index;
        }
        @Override
        public void onClick(View view) {
            if(index == 0){
                bgCoverActive = false;
                checkActiveItems();
                // Resource 0 leaves the cover ImageView with no image. The choice is stored on
                // SplashActivity, so it outlives this screen.
                SplashActivity.floatCover = 0;
                cover_iv.setImageResource(SplashActivity.floatCover);
            }
            else {
                bgCoverActive = true;
                checkActiveItems();
                SplashActivity.floatCover = floatImages[index];
                cover_iv.setImageResource(SplashActivity.floatCover);
            }

            for(int i=0; i< floatSelectList.size(); i++){
                if(i== index){
                    floatSelectList.get(i).setVisibility(View.VISIBLE);
                }
                else {
                    floatSelectList.get(i).setVisibility(View.INVISIBLE);
                }
            }
            selectedCover = index;
            coverIndex = selectedCover;
            final HorizontalScrollView scrollView = (HorizontalScrollView)((LinearLayout)dialogPlus.getHolderView().findViewById(R.id.images_layout)).getParent();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {

                    scrollView.smoothScrollTo(itemThumbWidth*selectedCover-((windowWidth/2)-(itemThumbWidth/2)),0);
                }
            }, 10);

        }
    }
    public class gradImageItemClick implements View.OnClickListener{
        int index;
        public gradImageItemClick(int index){
            this.index = index;
        }
        @Override
        public void onClick(View view) {
            // Recorded before the branch, so index 0 is stored too.
            gradientIndex = index;
            if(index == 0){
                bgGradActive = false;
                checkActiveItems();
                // With SCREEN, black overlay pixels leave the photo unchanged. This is how index 0
                // turns the gradient off without removing the filter.
                Bitmap gradImage = BitmapFactory.decodeResource(getResources(),R.drawable.blackview);
                gpuImageView.setGradientOverlay(gradImage, PorterDuff.Mode.SCREEN);

            }
            else {
                bgGradActive = true;
                checkActiveItems();
                Bitmap gradImage = BitmapFactory.decodeResource(getResources(),gradImages[index]);
                gpuImageView.setGradientOverlay(gradImage,PorterDuff.Mode.SCREEN);
            }

            for(int i=0; i< gradSelectList.size(); i++){
                if(i== index){
                    gradSelectList.get(i).setVisibility(View.VISIBLE);
                }
                else {
                    gradSelectList.get(i).setVisibility(View.INVISIBLE);
                }
            }
            selectedGradient = index;
            final HorizontalScrollView scrollView = (HorizontalScrollView)((LinearLayout)dialogPlus.getHolderView().findViewById(R.id.images_layout)).getParent();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {

                    scrollView.smoothScrollTo(itemThumbWidth*selectedGradient-((windowWidth/2)-(itemThumbWidth/2)),0);
                }
            }, 10);

        }
    }
    public class grainImageItemClick implements View.OnClickListener{
        int index;
        public grainImageItemClick(int index){
            this.index = index;
        }
        @Override
        public void onClick(View view) {
            grainIndex = index;
            if(index == 0){
                bgGrainActive = false;
                checkActiveItems();
                Bitmap grainImage = BitmapFactory.decodeResource(getResources(),R.drawable.blackview);
                gpuImageView.setGrainOverlay(grainImage, PorterDuff.Mode.SCREEN);
            }
            else {
                bgGrainActive = true;
                checkActiveItems();
                Bitmap grainImage = BitmapFactory.decodeResource(getResources(),grainImages[index]);
                // Real grains are blended with ADD, but the index 0 image uses SCREEN.
                gpuImageView.setGrainOverlay(grainImage,PorterDuff.Mode.ADD);
            }

            for(int i=0; i< grainSelectList.size(); i++){
                if(i== index){
                    grainSelectList.get(i).setVisibility(View.VISIBLE);
                }
                else {
                    grainSelectList.get(i).setVisibility(View.INVISIBLE);
                }
            }
            selectedGrain = index;
            final HorizontalScrollView scrollView = (HorizontalScrollView)((LinearLayout)dialogPlus.getHolderView().findViewById(R.id.images_layout)).getParent();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {

                    scrollView.smoothScrollTo(itemThumbWidth*selectedGrain-((windowWidth/2)-(itemThumbWidth/2)),0);
                }
            }, 10);

        }
    }

    /**
     * Builds the share target list: three fixed entries first, then every launchable activity.
     * Each run appends, and nothing here clears the list. launchableActivities and packageManager
     * must be set before execute.
     */
    private class LongOperation  extends AsyncTask<String, Void, String> {


        @Override
        protected String doInBackground(String... params) {
                AppListMain al= new AppListMain();
                Drawable ic=getResources().getDrawable(R.drawable.instagram);
                al.setAppIcon(ic);
                al.setAppName("Instagram");
                al.setAppPackage("com.aa");
                appListMainArrayList.add(al);
            AppListMain al2= new AppListMain();
            Drawable ic2=getResources().getDrawable(R.drawable.whatsapp);
            al2.setAppIcon(ic2);
            al2.setAppName("Whatsapp");
            al2.setAppPackage("com.aa");
            appListMainArrayList.add(al2);
            AppListMain al3= new AppListMain();
            Drawable ic3=getResources().getDrawable(R.drawable.telegram);
            al3.setAppIcon(ic3);
            al3.setAppName("Telegram");
            al3.setAppPackage("com.aa");
            appListMainArrayList.add(al3);
                for (ResolveInfo ri2 : launchableActivities) {
                    AppListMain al4 = new AppListMain();
                    al4.setAppIcon(ri2.activityInfo.loadIcon(packageManager));
                    al4.setAppName(ri2.loadLabel(packageManager));
                    al4.setAppPackage(ri2.activityInfo.packageName);
                    appListMainArrayList.add(al4);
                }

                return "Executed";
        }


        @Override
        protected void onPostExecute(String result) {
           loadListView();
            // The dialog or its progress bar may be missing by now, so failures are ignored.
            try {
                dialogPlus.getHolderView().findViewById(R.id.progressBar5).setVisibility(View.GONE);
            }
            catch (Exception e){
            }
        }


        @Override
        protected void onPreExecute() {}


        @Override
        protected void onProgressUpdate(Void... values) {}
    }
    /**
     * Sets the background at background thread priority, on whichever thread runs it.
     */
    public class PhotoDecodeRunnable implements Runnable {



        private Drawable background;
        public PhotoDecodeRunnable(Drawable background) {
            this.background = background;

        }

        @Override
        public void run() {

            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            setImageBackground(background);
        }
    }
    /**
     * Saves the drawn bitmap as a PNG in the project temp folder, then adds it as a new
     * DrawableSticker on the main thread.
     */
    private class newDrawableSticker  extends AsyncTask<Bitmap, Void, String> {


        @Override
        protected String doInBackground(Bitmap... params) {
            Bitmap stickerImage;

            // Transparent borders are cropped only for scissor crop or trash drawing. Otherwise
            // the bitmap is saved as it is.
            if(SplashActivity.scissorCrop || SplashActivity.trashDraw) {
                Log.d("SFGGG","check");
                stickerImage = CropBitmapTransparency(params[0]);

            }
            else
                stickerImage = params[0];
            // A new name is made on every run. It is kept in a field because onPostExecute reads
            // it again.
            drwaStickerName = generateDrawStickerName();
            Log.d("AAAAAAAAA", drwaStickerName + "");
            File direct = new File(Environment.getExternalStorageDirectory(), "Dorbenix/" + PROJECTSFOLDER + File.separator + PROJECTDIR + File.separator + PROJECTTEMPFOLDER);
            // The folder must exist before FileOutputStream opens a file inside it.
            if (!direct.exists()) {
                direct.mkdirs();
            }

            File file = new File(Environment.getExternalStorageDirectory(), "Dorbenix" + File.separator + PROJECTSFOLDER + File.separator + PROJECTDIR + File.separator + PROJECTTEMPFOLDER + File.separator+drwaStickerName+".png");
            if (!direct.exists()) {
                direct.mkdirs();
            }
            try {
                FileOutputStream out = new FileOutputStream(file);
                stickerImage.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The path is returned even when writing failed. onPostExecute then gets a null
            // drawable and adds nothing.
            return file.toString();
        }


        @Override
        protected void onPostExecute(String result) {
            Log.d("saveDrawableToSdcard", result);

            // Hidden before the null check, so the loader also goes away when the file could not
            // be read.
            dsLoading.setVisibility(View.GONE);
            Drawable d=Drawable.createFromPath(result);

            if (d != null) {
                DrawableSticker drawableSticker=new DrawableSticker(d);
                if(selectedSticker instanceof DrawableSticker){
                    DrawableSticker prevStick = (DrawableSticker) selectedSticker;
                    // A draw colour of 0 counts as unset and is not carried over.
                    if(prevStick.getDrawColor() != 0){
                        drawableSticker.seDrawColor(prevStick.getDrawColor());
                    }

                }

              canvasView.addSticker(drawableSticker);

              // The name is set after addSticker, so it must match the saved file name.
              drawableSticker.setDrawName(drwaStickerName);
                float[] matrixValues = new float[9];


                if(selectedSticker instanceof DrawableSticker){ //transfer the previous matrix info that defines zoom and rotation, as the dimensions stay fixed
                    DrawableSticker prevStick = (DrawableSticker) selectedSticker;
                    prevStick.getMatrix().getValues(matrixValues);
                    // Scale, skew and perspective come from the previous sticker. The translation
                    // values (indices 2 and 5) are set to 100, so the new sticker starts at (100,
                    // 100).
                    float [] newDorbenixDataValue = new float[]{matrixValues[0],matrixValues[1],100f,matrixValues[3],matrixValues[4],100f,matrixValues[6],matrixValues[7],matrixValues[8]};
                    Matrix newMM = drawableSticker.getMatrix();
                    newMM.setValues(newDorbenixDataValue);
                    drawableSticker.getMatrix().set(newMM);
                }
                selectedSticker = drawableSticker;
                showDrawStickerTools(true);
                canvasView.invalidate();


            }

        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dsLoading.setVisibility(View.VISIBLE);

        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }


    }

    /**
     * Downloads params[0] into the English fonts folder, then reloads fonts.
     */
    class MyAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            try {
                URL url = new URL(params[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url
                        .openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.setDoOutput(true);

                // connect
                urlConnection.connect();


                // create a new file, specifying the path, and the filename
                // which we want to save the file as.
                File file = new File(Environment.getExternalStorageDirectory() + TypoGraphy.APPDIRECTORY + "/fonts/en/", params[0]);

                Log.d("SIZEE",""+getFileSize(file));
                // The download happens only when this check passes, so an existing file is
                // normally kept.
                if (!file.exists() ||  getFileSize(file) < 0 ) {
                    FileOutputStream fileOutput = new FileOutputStream(file);

                    // Stream used for reading the data from the internet
                    InputStream inputStream = urlConnection.getInputStream();

                    // this is the total size of the file which we are
                    // downloading
                    int totalSize = urlConnection.getContentLength();

                    // variable to store total downloaded bytes
                    int downloadedSize = 0;

                    // create a buffer...
                    byte[] buffer = new byte[1024];
                    // read returns -1 at end of stream, which ends the loop.
                    int bufferLength = 0; // used to store a temporary size of
                    // the buffer

                    while ((bufferLength = inputStream.read(buffer)) > 0) {
                        fileOutput.write(buffer, 0, bufferLength);
                        downloadedSize += bufferLength;
                    }
                }
                // catch some possible errors...
            } catch (final Exception e) {
                e.printStackTrace();

            }

            return null;
        }

        @Override
        protected void onPostExecute(String imagePath) {
            super.onPostExecute(imagePath);

            // Runs even when the download threw, because the exception is caught above.
            loadFonts();

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }


    }

    /**
     * Writes a 500x500 thumb.png of the image with overlayBitmap on top, behind a modal spinner.
     */
    public class SaveImageAsync extends AsyncTask<Void, String, Void>{

        //field variables to assign parameter with.
        private Context mContext;
        private Bitmap bitmap;
        private Boolean shareb;
        private Boolean sendinsta;
        private Boolean sendsticker;



        private ProgressDialog mProgressDialog;

        //constructor in order to assign the parameters to your local class.
        public SaveImageAsync(Context context, Bitmap bitmap, Boolean shareb, Boolean sendsticker, Boolean sendinsta)

        {
            this.mContext = context;
            this.bitmap = bitmap;
            this.shareb= shareb;
            this.sendinsta=sendinsta;
            this.sendsticker=sendsticker;
        }

        @Override
        protected Void doInBackground(Void... params)
        {

            // The same thumb.png is overwritten on each save.
            File file = new File(Environment.getExternalStorageDirectory(), "Dorbenix"+ File.separator +PROJECTSFOLDER + File.separator + PROJECTDIR + File.separator +PROJECTTEMPFOLDER+ File.separator + "thumb.png");

            try {
                FileOutputStream out = new FileOutputStream(file);

                // With a null bitmap the file is still opened, so it is left empty.
                if(bitmap != null){


                    // Overlay first, then resize, so the overlay is scaled together with the
                    // image.
                    Bitmap bitmap2 = overlay(bitmap,overlayBitmap);
                    bitmap2 = resize(bitmap2,500,500);
                    bitmap2.compress(Bitmap.CompressFormat.PNG, 100, out);
                }


                SingleMediaScanner sm = new SingleMediaScanner(AxNeveshteh.this, file);

                out.flush();
                out.close();


            } catch (Exception e) {
                e.printStackTrace();

            }







            return null;
        }




        @Override
        protected void onPostExecute(Void result) {

            mProgressDialog.dismiss();

            // The screen closes only when changed is set. Otherwise the user stays in the editor.
            if(changed){
                finish();
            }




        }

        @Override
        protected void onPreExecute()

        {
            super.onPreExecute();

            mProgressDialog = new ProgressDialog(mContext);

            mProgressDialog.setMessage(getResources().getString(R.string.loading));

            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);


            mProgressDialog.setIndeterminate(true);
            // Not cancelable, so the user cannot leave while the thumbnail is being written.
            mProgressDialog.setCancelable(false);

            mProgressDialog.show();


        }



        @Override
        protected void onProgressUpdate(String... val)
        {

            mProgressDialog.setIndeterminate(false);
            // Progress values must be numeric strings. Anything else makes parseInt throw.
            mProgressDialog.setProgress(Integer.parseInt(val[0]));
        }

    }
}
