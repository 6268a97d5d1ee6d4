/*
 * Previews a picture before saving it, lets the user set a background color and toggle a blurred
 * copy behind it, and saves or shares what the framed layout shows. The image comes from the
 * static picUri, which must be set before the activity starts. Saving captures the ratio layout as
 * a bitmap and writes it as a PNG in a background AsyncTask. The written file is kept in
 * currentFile so that a later share reuses it instead of saving again. An interstitial ad is
 * loaded at creation, reloaded after each close, and shown on resume once a shared click counter
 * reaches its limit.
 */
package com.dorbenix.android.puzzle;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.Toast;

import com.github.danielnilsson9.colorpickerview.view.ColorPanelView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.dorbenix.android.R;
import com.dorbenix.android.SingleMediaScanner;
import com.dorbenix.android.SplashActivity;
import com.dorbenix.android.TypoGraphy;
import com.dorbenix.android.utils.HelperDialogStory;
import com.dorbenix.android.utils.MoboColorPickerView;
import com.dorbenix.android.utils.RatioRelativeLayout;
import com.dorbenix.android.utils.Utils;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;

import java.io.File;
import java.io.FileOutputStream;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;
import uk.co.senab.photoview.PhotoView;

public class PuzzleStory extends AppCompatActivity {

    /**
     * picUri is static and read in onCreate, so it has to be assigned before this activity is
     * launched. blurEnabled mirrors the blur view's visibility, and pickedColor starts at 0 until
     * a color is chosen; it is the color the color dialog opens with.
     */
    public static Uri picUri ; ImageView blurView; boolean blurEnabled= true; int pickedColor; RatioRelativeLayout ratioLayout;
    private InterstitialAd mInterstitialAd ;  private DialogPlus dialogPlus;
    /**
     * Null until a save succeeds; the share button uses it to decide whether a fresh save is
     * needed first.
     */
    private File currentFile = null;


    /**
     * show dialog
     * @param layoutId layout shown in the dialog
     * @param heightItem expanded height of the dialog
     */
    private void showDialogUnCancelable(int layoutId, int heightItem) {
        // The dialog is kept in dialogPlus so that callers can reach its holder view right after
        // this returns; the click and dismiss listeners do nothing.
        dialogPlus = DialogPlus.newDialog(PuzzleStory.this).setCancelable(true).setContentHolder(new ViewHolder(layoutId)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(DialogPlus dialog, View view) {
            }
        }).setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogPlus dialog) {
            }
        }).setExpanded(true, heightItem).setGravity(Gravity.BOTTOM)
                .setOverlayBackgroundResource(R.color.color_transperent)
                .setContentBackgroundResource(R.color.second_color).create();
        dialogPlus.show();
    }
    /**
     * convert uri to bitmap (downsampled by 16)
     * @param imageUri uri of the image file
     */
    private Bitmap uriToBitmap(Uri imageUri) {
        Bitmap bmp; // decode image size:
        BitmapFactory.Options optionsSize = new BitmapFactory.Options();optionsSize.inSampleSize = 1; optionsSize.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageUri.getPath(), optionsSize);
        // A sample size of 16 keeps one pixel in 16 along each axis, so a 4000x3000 photo decodes
        // to about 250x187; getPath is used, so the uri has to point to a local file.
        BitmapFactory.Options optionsDecode = new BitmapFactory.Options(); optionsDecode.inSampleSize = 16; optionsDecode.inJustDecodeBounds = false;
        bmp = BitmapFactory.decodeFile(imageUri.getPath(), optionsDecode);
        return bmp;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply custom fonts to the views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.puzzle_story);
        /** Initialize the Toolbar */ final ActionBar ab = getSupportActionBar();
        if (ab != null) { ab.setTitle(R.string.previewbeforesave); ab.setDisplayHomeAsUpEnabled(true); }
        PhotoView photoView = (PhotoView) findViewById(R.id.photo_view);
        photoView.setImageURI(picUri); ratioLayout = (RatioRelativeLayout) findViewById(R.id.ratio_rl);
        /** blur view (Blurry view) */
        blurView = (ImageView) findViewById(R.id.blur_iv); Bitmap b = Utils.fastblur(this,uriToBitmap(picUri),20); blurView.setImageBitmap(b);
        LinearLayout bgColor = (LinearLayout)  findViewById(R.id.action_bgcolor); bgColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is created first because the lines below look up its controls through
                // dialogPlus's holder view.
                showDialogUnCancelable(R.layout.layout_edit_color,Utils.pxFromDp(PuzzleStory.this,190));
                // The switch is set before its listener is attached, so this initial state does
                // not fire a toggle.
                final View holderView = dialogPlus.getHolderView(); LinearLayout blurLayout = (LinearLayout) holderView.findViewById(R.id.blur_layout); blurLayout.setVisibility(View.VISIBLE); Switch s = (Switch) holderView.findViewById(R.id.blur_s); s.setChecked(blurEnabled);
                s.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The handler flips blurEnabled rather than reading isChecked; the switch
                        // opens matching the field, and each change flips both together.
                        if(blurEnabled){
                            blurEnabled= false; blurView.setVisibility(View.GONE);
                        }else {
                            blurEnabled= true; blurView.setVisibility(View.VISIBLE);
                        }
                    }
                });
                final MoboColorPickerView colorPickerView = (MoboColorPickerView) holderView.findViewById(R.id.colorpickerview__color_picker_view);
                colorPickerView.setAlphaSliderVisible(true);
                final ColorPanelView newColorPanel = (ColorPanelView) holderView.findViewById(R.id.colorpickerview__color_panel_new);
                final ColorPanelView oldColorPanel = (ColorPanelView) holderView.findViewById(R.id.colorpickerview__color_panel_old);
                // All three start at the current color, so the old panel records the value that
                // Cancel returns to.
                oldColorPanel.setColor(pickedColor); newColorPanel.setColor(pickedColor); colorPickerView.setColor(pickedColor);
                colorPickerView.setOnColorChangedListener(new MoboColorPickerView.OnColorChangedListener() { @Override public void onColorChanged(int newColor) {
                    // Each change updates the layout background at once as a live preview and also
                    // overwrites pickedColor.
                    newColorPanel.setColor(newColor); pickedColor = newColor; ratioLayout.setBackgroundColor(pickedColor);
                }});
                Button okButton = (Button) holderView.findViewById(R.id.fontColorOkButton); okButton.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        // OK commits the color in the new panel, which the listener above keeps
                        // equal to the last color picked.
                        ratioLayout.setBackgroundColor(newColorPanel.getColor()); pickedColor = newColorPanel.getColor();
                        dialogPlus.dismiss();
                    }});
                Button cancelButton = (Button) holderView.findViewById(R.id.fontColorCancelButton); cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override  public void onClick(View view) {
                        // Cancel restores the color that was current when the dialog opened,
                        // undoing the live preview.
                        ratioLayout.setBackgroundColor(oldColorPanel.getColor());
                        pickedColor = oldColorPanel.getColor(); dialogPlus.dismiss(); }});
            }
        });
        /** Partage l'image, en l'enregistrant d'abord si besoin */
        findViewById(R.id.cvShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no saved file yet, the layout is captured and saved with sharing requested;
                // the share sheet then opens from onSaveComplete once the write has finished.
                if(currentFile == null){
                    new SaveImageAsync(PuzzleStory.this, takeScreenshot(ratioLayout),true).execute();
                }else{
                    // FileProvider turns the file into a content uri that the receiving app can
                    // read; the authority string has to match the provider the app declares.
                    Uri contentUri = FileProvider.getUriForFile(PuzzleStory.this, "com.dorbenix.android.easyphotopicker.fileprovider", currentFile);
                    if (contentUri != null) {
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                        shareIntent.setDataAndType(contentUri, "image/*");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                        startActivity(Intent.createChooser(shareIntent, "Choose app"));
                    }
                }
            }
        });

        /** Enregistre l'image dans la galerie */
        findViewById(R.id.cvSaveToGallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /* Enregistrement de l'image par Thread */
                new SaveImageAsync(PuzzleStory.this,takeScreenshot(ratioLayout),false).execute();
            }
        });

        findViewById(R.id.action_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { new HelperDialogStory(PuzzleStory.this).show();  }
        });
        /** ADS**/
        // Create interstitial and set the adUnitId.
        mInterstitialAd = new InterstitialAd(this);
        // The first load starts here so that an ad may be ready by the time onResume checks the
        // click counter.
        mInterstitialAd.setAdUnitId(TypoGraphy.INTERSTITSLADID);
        mInterstitialAd.loadAd(new AdRequest.Builder()
                .addTestDevice("93C38A49EAB5D3B3E531342735D78CD8")
                .build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // An interstitial is shown once per load, so a new one is requested as soon as the
                // shown ad closes.
                mInterstitialAd.loadAd(new AdRequest.Builder().addTestDevice("93C38A49EAB5D3B3E531342735D78CD8").build());
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (SplashActivity.showAds ) {
            // Load the interstitial ad.
            if(SplashActivity.clickForShowAds >= SplashActivity.maxClickForShowAds){
                if(mInterstitialAd.isLoaded()){
                    SplashActivity.clickForShowAds=0;
                    mInterstitialAd.show();
                }else{
                    mInterstitialAd.loadAd(new AdRequest.Builder()
                            .build());
                }
            }
        }
    }

    /**
     * The new bitmap is made from the drawing cache before the cache is disabled, since disabling
     * releases it; it holds what the layout draws, including the background color and the blur.
     */
    public Bitmap takeScreenshot(RatioRelativeLayout intoRL) { intoRL.setDrawingCacheEnabled(true);
        intoRL.buildDrawingCache(true); Bitmap bitmap = Bitmap.createBitmap(intoRL.getDrawingCache()); intoRL.setDrawingCacheEnabled(false);
        return bitmap;
    }
    /**
     * Classe ASYNC TASK pour sauvegarder l'image
     */

    public class SaveImageAsync extends AsyncTask<Void, String, Void> {
        /**
         * saved becomes true only once the PNG has been written and flushed without an exception;
         * shareb asks onSaveComplete to open the share sheet.
         */
        private ProgressDialog mProgressDialog; private Context mContext; private Bitmap bitmap; private Boolean shareb; private boolean saved = false;
        public SaveImageAsync(Context context, Bitmap bitmap,Boolean shareb) {
            mContext = context; this.bitmap = bitmap; this.shareb = shareb;
        }
        protected Void saveBitmapToFile(Void... voids) {
            // The three folders are created on each save if they are missing, though the PNG goes
            // only into the first.
            File myDir1 = new File(Environment.getExternalStorageDirectory() + TypoGraphy.DIRECTORY);
            if (!myDir1.exists()) {
                myDir1.mkdirs();
            }
            File myDir2 = new File(Environment.getExternalStorageDirectory() + TypoGraphy.HIDDENDIRECTORY);
            if (!myDir2.exists()) {
                myDir2.mkdirs();
            }
            File myDir3 = new File(Environment.getExternalStorageDirectory() + TypoGraphy.STICKERSDIRECTORY);
            if (!myDir3.exists()) {
                myDir3.mkdirs();
            }
            // The millisecond timestamp gives each save its own file name inside the main folder.
            java.io.File newFile = new java.io.File(Environment.getExternalStorageDirectory() + TypoGraphy.DIRECTORY + java.io.File.separator +  "Dorbenix_"+ System.currentTimeMillis() + ".png");
            {
                FileOutputStream imageOS = null; try {
                    imageOS = new FileOutputStream(newFile);if (bitmap != null){bitmap.compress(Bitmap.CompressFormat.PNG,100,imageOS);}
                    // SingleMediaScanner is handed the new file so that it can appear in the
                    // gallery.
                    new SingleMediaScanner(PuzzleStory.this,newFile);
                    imageOS.flush(); imageOS.close();
                    // currentFile is set here on the background thread and read on the main thread
                    // by onSaveComplete and the share button; it is set only after the write
                    // completed.
                    currentFile = newFile; saved = true;
                } catch (Exception e) { e.printStackTrace(); } finally { if (imageOS != null) { try { imageOS.close(); } catch (Exception e) { e.printStackTrace(); } } }
            } return null;
        }
        /**
         * Runs on the main thread after doInBackground and dismisses the spinner first. If no save
         * has ever succeeded, currentFile is still null and no share sheet opens.
         */
        protected void onSaveComplete(Void file) { mProgressDialog.dismiss();
            if (saved) { Toast.makeText(PuzzleStory.this, R.string.imagehasbeensaved,Toast.LENGTH_LONG).show(); }
            if(shareb && currentFile != null){
                Uri contentUri = FileProvider.getUriForFile(PuzzleStory.this, "com.dorbenix.android.easyphotopicker.fileprovider", currentFile);
                if (contentUri != null) {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                    shareIntent.setDataAndType(contentUri, "image/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                    startActivity(Intent.createChooser(shareIntent, "Choose app"));
                }
            }
        }
        /**
         * Expects progress[0] to be an integer string, and switches the dialog to determinate
         * before applying it.
         */
        protected void onSaveProgress(String... progress) { mProgressDialog.setIndeterminate(false); mProgressDialog.setProgress(Integer.parseInt(progress[0])); }
        /**
         * The whole file write happens here, off the main thread, through saveBitmapToFile.
         */
        @Override  protected Void doInBackground(Void... params) { return saveBitmapToFile(params); }
        @Override protected void onPostExecute(Void file) { onSaveComplete(file); }
        /**
         * The spinner cannot be cancelled, so it blocks the screen until onSaveComplete dismisses
         * it.
         */
        @Override protected void onPreExecute() { super.onPreExecute(); mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage(PuzzleStory.this.getResources().getString(R.string.savingproject)); mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setIndeterminate(true); mProgressDialog.setCancelable(false); mProgressDialog.show(); }
        @Override protected void onProgressUpdate(String... progress) { onSaveProgress(progress); }
    }
}
