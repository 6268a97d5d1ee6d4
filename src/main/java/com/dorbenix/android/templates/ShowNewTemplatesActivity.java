/*
 * Fetches the newest templates from the server, shows them in a three-column grid with some large
 * tiles, and opens a preview dialog when a tile is tapped. A banner ad and an interstitial ad run
 * alongside the grid, and the interstitial is gated by a visit counter held in static fields on
 * SplashActivity. A download chain can also fetch a template archive: downloadImageFromUrl starts
 * DownloadFileAsync, whose onPostExecute starts LongOperation. LongOperation unzips the archive
 * into the templates folder, deletes the archive, reads the project file and launches AxNeveshteh.
 * mNewTemplatesModel is shared by the fetch callback, the adapter and every dialog, and
 * loading_cube shows or hides the loading overlay across all of these steps.
 */
package com.dorbenix.android.templates;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.dorbenix.android.AxNeveshteh;
import com.dorbenix.android.R;
import com.dorbenix.android.SplashActivity;
import com.dorbenix.android.TypoGraphy;
import com.dorbenix.android.preview.CustomDialogClass;
import com.dorbenix.android.utils.RecyclerItemClickListener;
import com.dorbenix.android.utils.SpannedGridLayoutManager;

import ir.mahdi.mzip.zip.ZipArchive;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ShowNewTemplatesActivity extends AppCompatActivity {
    /**
     * Filled by parsTags and handed by reference to the adapter and to each CustomDialogClass, so
     * a grid position indexes straight into this list.
     */
    private ArrayList<TemplatesModel> mNewTemplatesModel;
    TemplatesAdapter adapter;
    private AdView mAdView;
    private RecyclerView mRecyclerView;
    private RelativeLayout activitysplash;
    private CustomDialogClass cdd;
    LinearLayout categoryLayout;
    private RelativeLayout loading_cube;
    private InterstitialAd mInterstitialAd;
    private TextView hashtag;

    TextView progressText;
    /**
     * True between onResume and onPause, so onAdLoaded can show the interstitial only while this
     * screen is in front.
     */
    private boolean isActivityResumed;



    /**
     * The same url goes to the constructor and as the single execute argument, so the download
     * loop makes exactly one pass.
     */
    private void downloadImageFromUrl(String compressedUrl){
        Log.d("section" ,"downloadImageFromUrl");


        new DownloadFileAsync(compressedUrl).execute(compressedUrl);

    }
    /**
     * Sends the JSON request (action, limit 60, offset 0, selected language) as the form field
     * "data" to TypoGraphy.URL. The reply is parsed into mNewTemplatesModel, and the adapter is
     * attached only if at least one template came back.
     */
    private void  loadTags(final Context context){
        JSONObject jsonDetail = new JSONObject();
        // A failing put is only printed, and the request is still sent with whatever fields were
        // added before the failure.
        try {
            jsonDetail.put("action","getNewTemplatesLang");
            jsonDetail.put("limit",60);
            jsonDetail.put("offset",0);
            jsonDetail.put("lang", TypoGraphy.selectedLanguage);
            Log.d("FFFF" , jsonDetail.toString());


        } catch (Exception e) {
            e.printStackTrace();
        }
        Ion.with(context)
                .load(TypoGraphy.URL)
                .setBodyParameter("data", jsonDetail.toString())
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        // A null result means the request failed, so only the exception is printed
                        // and loading_cube stays visible.
                        if (result != null) {
                            parsTags(context, result);
                            Log.d("FFFF" , result.toString());
                            // With an empty list no adapter is set, categoryLayout stays as laid
                            // out and the loading overlay is never hidden.
                            if(mNewTemplatesModel.size()>0) {
                                adapter = new TemplatesAdapter(mNewTemplatesModel, ShowNewTemplatesActivity.this, true);
                                mRecyclerView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                                mRecyclerView.invalidate();
                                categoryLayout.setVisibility(View.VISIBLE);
                                loading_cube.setVisibility(View.GONE);
                            }
                        } else {
                            e.printStackTrace();

                        }
                    }
                });
    }
    /**
     * Appends one model per element of "data", and only when "status" is true. Nothing is cleared
     * first, so a second call would duplicate entries. The arguments follow TemplatesModel's
     * order: id, thumb, url, cat, count.
     */
    private void  parsTags(Context context , JsonObject jsonObject){
        boolean status = jsonObject.get("status").getAsBoolean();
        if(status){
            JsonArray jsonArray = jsonObject.get("data").getAsJsonArray();
            for (int i = 0; i < jsonArray.size(); i++) {
                JsonObject templateObject = jsonArray.get(i).getAsJsonObject();
                mNewTemplatesModel.add(new TemplatesModel(
                        templateObject.get("id").getAsInt(),
                        templateObject.get("thumb").getAsString(),
                        templateObject.get("url").getAsString(),
                        templateObject.get("cat").getAsInt(),
                        templateObject.get("count").getAsInt()
                ));
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so views inflated by this activity get the
        // configured fonts.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    /**
     * Returns the text after the last '/', so ".../templates/abc.mobozip" becomes "abc.mobozip". A
     * path with no slash gives lastIndexOf -1, and the whole string comes back.
     */
    public  String getFileName(String pathandname){
        int start = pathandname.lastIndexOf('/') ;
        int end = pathandname.length();


        String fileName = pathandname.substring(start + 1,end) ;

        System.out.println("Start:"  + start + "\t\t" + "End:" + end + "\t\t" + "Name:" + fileName );
        return  fileName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_templates);
        // Each visit raises the shared counter, and onResume and onAdLoaded compare it with
        // maxClickForShowAds before showing the interstitial.
        SplashActivity.clickForShowAds++;
        activitysplash = (RelativeLayout) findViewById(R.id.activitysplash);
        LinearLayout Ad = (LinearLayout) findViewById(R.id.adsContainer);
        mAdView = (AdView) findViewById(R.id.adView);
        final String androidId = "9309658F1DCE5D7CF4BF5545DA969074" ;
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(androidId) // test device
                .build();
        mAdView.loadAd(adRequest);

        // The banner is still requested, and only its container is hidden when ads are off.
        if (!SplashActivity.showAds)
            Ad.setVisibility(View.GONE);
        ActionBar ab = getSupportActionBar();
        if (ab != null){
            ab.setTitle(R.string.latesttemplates);
            ab.setDisplayHomeAsUpEnabled(true);
        }

        TextView title = (TextView) findViewById(R.id.title);
        title.setText(R.string.newtemplates);
        title.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.new_ic), null, null, null);

        Typeface tf = Typeface.createFromAsset(getAssets(),
                "fontper/IRANYekanMobileBold.ttf");
        title.setTypeface(tf);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        loading_cube = (RelativeLayout) findViewById(R.id.loading_cube);
        // Setting a click listener, even a null one, makes the view clickable, so the visible
        // overlay absorbs touches meant for the grid beneath it.
        loading_cube.setOnClickListener(null);
        loading_cube.setVisibility(View.VISIBLE);
        categoryLayout = (LinearLayout) findViewById(R.id.cats);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Positions 0, 10, 18, 28 and so on, alternating steps of 10 and 8 up to 90, get a 2x2
        // tile and every other position gets 1x1. With the request limit of 60, the large tiles
        // that can appear are 0 to 54.
        mRecyclerView.setLayoutManager(new SpannedGridLayoutManager(new SpannedGridLayoutManager.GridSpanLookup() {
            @Override
            public SpannedGridLayoutManager.SpanInfo getSpanInfo(int position) {
                return position == 0 || position == 10|| position == 18
                        || position == 28 || position == 36|| position == 46
                        || position == 54|| position == 64|| position == 72
                        || position == 82|| position == 90
                        ? new SpannedGridLayoutManager.SpanInfo(2, 2)
                        : new SpannedGridLayoutManager.SpanInfo(1, 1);
            }

        }, 3 /* number of columns */, 1f /* how big is the default view holder */));

        // Created before loadTags runs, because the fetch callback appends to this list.
        mNewTemplatesModel = new ArrayList<TemplatesModel>();
        mRecyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(this, mRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override public void onItemClick(View view, final int position) {
                        // Creates the templates folder if it is missing before the dialog opens
                        // for the tapped position.
                        File myDirectory = new File(Environment.getExternalStorageDirectory().getPath() + "/Dorbenix/" + TypoGraphy.TEMPLATESFOLDER+File.separator);
                        if (!myDirectory.exists()) {
                            myDirectory.mkdirs();
                        }
                        cdd = new CustomDialogClass(ShowNewTemplatesActivity.this ,null , mNewTemplatesModel,position);
                        cdd.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {

                            }
                        });
                        cdd.show();

                    }

                    @Override public void onItemLongClick(View view, int position) {
                    }
                })
        );
        // Called last in the grid setup because its callback uses mRecyclerView,
        // mNewTemplatesModel, categoryLayout and loading_cube.
        loadTags(this);

        mInterstitialAd = new InterstitialAd(this);

        // set the ad unit ID
        mInterstitialAd.setAdUnitId(TypoGraphy.INTERSTITSLADID);

        AdRequest adRequests = new AdRequest.Builder()
                .addTestDevice(androidId) // test device
                .build();

        // Load ads into Interstitial Ads
        mInterstitialAd.loadAd(adRequests);

        // When the interstitial closes, a fresh ad is requested so the next one is ready.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                AdRequest adRequestss = new AdRequest.Builder()
                        .addTestDevice(androidId) // test device
                        .build();
                mInterstitialAd.loadAd(adRequestss);
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdLeftApplication() {
            }
            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLoaded() {
                // Resets the counter to 0 before showing, so the interstitial is shown at most
                // once per threshold crossing.
                if (isActivityResumed && SplashActivity.showAds
                        && SplashActivity.clickForShowAds >= SplashActivity.maxClickForShowAds) {
                    SplashActivity.clickForShowAds = 0;
                    mInterstitialAd.show();
                }
            }
        });


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try{
            // Clears Glide's in-memory cache when the screen is destroyed, and any error here is
            // ignored.
            Glide.get(this).clearMemory();
        }catch (Exception e){

        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow just finishes this activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }




    @Override
    protected void onPause() {
        // Cleared before super.onPause so an ad finishing its load during the pause is not shown.
        isActivityResumed = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActivityResumed = true;
        // Once the counter reaches the threshold, a loaded ad is shown at once. Otherwise a new ad
        // is requested, and onAdLoaded shows it later if the screen is still resumed.
        if(SplashActivity.showAds) {
            if (SplashActivity.clickForShowAds >= SplashActivity.maxClickForShowAds) {
                if (mInterstitialAd.isLoaded()) {
                    SplashActivity.clickForShowAds = 0;
                    mInterstitialAd.show();
                } else {
                    AdRequest adRequest = new AdRequest.Builder()
                            .build();
                    mInterstitialAd.loadAd(adRequest);
                }
            }
        }
    }


    /**
     * Downloads one file into the app's templates folder, publishes the percentage done, and
     * returns the file name for unzipping.
     */
    class DownloadFileAsync extends AsyncTask<String , String, String> {
        String url ;
        String fileName ;
        /**
         * Counts passes through the download loop, with one pass per execute argument.
         */
        int currentIndex  = 0;
        boolean finished = false;
        public DownloadFileAsync(String url){
            this.url =url;
            Log.d("section" ,"DownloadFileAsync");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... paths) {
            Log.d("section" ,"doInBackground");

            // Each pass downloads this.url. The strings passed in only decide how many passes run.
            int totalRow = paths.length ;
            Log.d("FFF" , paths.length+"");
            while (currentIndex<totalRow){
                int count;
                try {

                    System.out.println("Current: " + " "+currentIndex + "\t\t" + "Rows: " + totalRow );

                    fileName = ShowNewTemplatesActivity.this.getFileName(url);
                    File myDirectory = new File(Environment.getExternalStorageDirectory()+TypoGraphy.APPDIRECTORY+File.separator+TypoGraphy.TEMPLATESFOLDER+File.separator);
                    File destination = new File(myDirectory,fileName);
                    // An existing file is not fetched again, but it still counts as done so the
                    // unzip step runs on it.
                    if (!destination.exists()) {
                        URL url_main = new URL(url);
                        URLConnection conexion = url_main.openConnection();
                        conexion.connect();
                        // The percentage is total*100/length. For example, 2560 bytes read of
                        // 10240 gives "25".
                        int lenghtOfFile = conexion.getContentLength();
                        // The stream comes from url_main.openStream, and conexion is used only to
                        // read the content length.
                        InputStream input = new BufferedInputStream(url_main.openStream(), 512);
                        try {
                            OutputStream output = new FileOutputStream(destination);
                            try {
                                byte data[] = new byte[512];
                                long total = 0;
                                while ((count = input.read(data)) != -1) {
                                    total += count;
                                    // publishing the progress....
                                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                                    output.write(data, 0, count);
                                }
                                finished = true ;
                                output.flush();
                            } finally {
                                output.close();
                            }
                        } finally {
                            input.close();
                        }
                        // Every branch, including the catch, advances currentIndex, so the loop
                        // ends even after an error.
                        currentIndex++;
                    }else {
                        finished = true ;
                        currentIndex++;
                    }
                } catch (Exception e) {
                    // After an error fileName still holds the name, so onPostExecute still tries
                    // to unzip that path.
                    System.out.println("Current Error: " + " "+e.getMessage() );
                    currentIndex++;
                }
            }
            Log.d("filename" , fileName);
            return fileName;
        }


        @Override
        protected void onProgressUpdate(String... progress) {
            //setting progress percentage
            showProgress(progress);

        }

        /**
         * progressText is updated only when it is non-null, and the value is always logged.
         */
        protected void showProgress( String... progress) {
            if (progressText != null)
                progressText.setText(Integer.parseInt(progress[0])+"%");
            Log.d("PPPP" , Integer.parseInt(progress[0])+"");
        }

        @Override
        protected void onPostExecute(String fileUnused) {
            // Runs on the UI thread, so the next step can touch loading_cube and start
            // LongOperation.
            unzipDownloaded(fileUnused);

        }


        /**
         * Shows the loading overlay and hands LongOperation three arguments: the archive path, the
         * folder to extract into, and TypoGraphy.FILEPASS.
         */
        protected void unzipDownloaded(String fileUnused){
            System.out.println("unused: "+ fileUnused);

            Log.d("section" ,"onPostExecute");
            try {
                loading_cube.setVisibility(View.VISIBLE);
                new LongOperation().execute(
                        Environment.getExternalStorageDirectory().getPath() + "/Dorbenix/" + TypoGraphy.TEMPLATESFOLDER + File.separator + fileUnused,
                        Environment.getExternalStorageDirectory().getPath() + "/Dorbenix/" + TypoGraphy.TEMPLATESFOLDER + File.separator,
                        TypoGraphy.FILEPASS
                );
            }catch (Exception e){

            }

        }

    }
    /**
     * Unzips on a background thread, then on the UI thread deletes the archive, reads the
     * extracted project file and opens it in AxNeveshteh.
     */
    private class LongOperation extends AsyncTask<String, Void, String> {



        protected String doInBackground(String... paths) {
            Log.d("section" ,"LongOperation doInBackground");
            // Passes TypoGraphy.FILEPASS directly, which is the same value sent as paths[2].
            ZipArchive.unzip(paths[0], paths[1], TypoGraphy.FILEPASS);
            // Strips the extension, so "abc.mobozip" becomes "abc", the folder name
            // openTemplateProject uses to find project.mobo.
            String returnData = getFileName(paths[0]);
            returnData = returnData.replace(".mobozip", "");
            return returnData;


        }


        protected void updateProgress(Void... updatep) {

        }

        /**
         * Deletes children first, because a directory can be deleted only once it is empty.
         */
        void deleteRecursive(File fileOrDirectory) {
            if (fileOrDirectory.isDirectory())
                for (File child : fileOrDirectory.listFiles())
                    deleteRecursive(child);
            fileOrDirectory.delete();
            Log.d("section" ,"LongOperation deleteRecursive");
        }

        @Override
        protected void onPostExecute(String result) {
            openTemplateProject(result);

        }

        protected void openTemplateProject(String compressedS){
            Log.d("section" ,"LongOperation onPostExecute");

            // Rebuilds the archive path from the folder name plus ".mobozip" and removes it after
            // extraction.
            File mobozip = new File(Environment.getExternalStorageDirectory() + "/Dorbenix/" + TypoGraphy.TEMPLATESFOLDER+File.separator+compressedS+".mobozip");
            deleteRecursive(mobozip);
            File file = new File(Environment.getExternalStorageDirectory() + "/Dorbenix/" + TypoGraphy.TEMPLATESFOLDER+File.separator+compressedS+"/project.mobo");
            // Lines are joined without separators, which the JSON parse below does not need.
            StringBuilder text = new StringBuilder();
            if (file.exists()) {
                try {
                    Log.d("section" ,"LongOperation try {");
                    BufferedReader br = new BufferedReader(new FileReader(file));
                    String line;
                    while ((line = br.readLine()) != null) {
                        text.append(line);
                    }
                    br.close();

                    Log.d("loadProject", text.toString());
                    String jsonString = text.toString();
                    // project.mobo holds an outer object whose "mobopicproject" value is itself a
                    // JSON string, so it is parsed a second time to read "type".
                    JSONObject json = new JSONObject(jsonString);
                    jsonString = json.getString("mobopicproject");
                    json = new JSONObject(jsonString);
                    String type = json.getString("type");
                    Log.d("section" ," switch (type){");
                    // The three known types start AxNeveshteh with the same extras: astemplate
                    // true, asproject false, and projectdir set to the folder name. Any other type
                    // starts nothing, but the overlay is still hidden after the delay.
                    switch (type) {
                        case "axneveshte":
                            Intent ax = new Intent(ShowNewTemplatesActivity.this, AxNeveshteh.class);
                            // FLAG_ACTIVITY_NEW_TASK starts the editor in a new task.
                            ax.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ax.putExtra("astemplate", true);
                            ax.putExtra("asproject", false);
                            ax.putExtra("projectdir", compressedS);
                            ShowNewTemplatesActivity.this.startActivity(ax);

                            break;
                        case "stickersaaz":
                            Intent sticker = new Intent(ShowNewTemplatesActivity.this, AxNeveshteh.class);
                            sticker.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            sticker.putExtra("astemplate", true);
                            sticker.putExtra("asproject", false);
                            sticker.putExtra("projectdir", compressedS);
                            ShowNewTemplatesActivity.this.startActivity(sticker);
                            break;
                        case "editor":
                            Intent editor = new Intent(ShowNewTemplatesActivity.this, AxNeveshteh.class);
                            editor.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            editor.putExtra("astemplate", true);
                            editor.putExtra("asproject", false);
                            editor.putExtra("projectdir", compressedS);
                            ShowNewTemplatesActivity.this.startActivity(editor);
                            break;
                    }
                    // The overlay and progress text stay up for one second after the editor is
                    // launched, then are hidden.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (progressText != null)
                                progressText.setVisibility(View.GONE);
                            Log.d("section" ," Handler().postDelayed");
                            loading_cube.setVisibility(View.GONE);
                        }
                    }, 1000);

                } catch (IOException e) {
                } catch (JSONException e) {
                    // On a read or JSON error the delayed hide is never posted, so loading_cube
                    // stays visible. IOException is ignored silently, and JSONException is
                    // printed.
                    e.printStackTrace();
                }
            }else{
                // A missing project file also leaves the loading overlay visible.
                Log.d("loadproject", "file not found");
            }
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onProgressUpdate(Void... values) {
            updateProgress(values);
        }

    }


}
