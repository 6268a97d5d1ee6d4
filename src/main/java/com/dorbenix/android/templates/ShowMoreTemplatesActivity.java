/*
 * Shows the templates of one category in a spanned grid, opens a preview dialog when a tile is
 * tapped, and runs a banner and an interstitial ad. onCreate reads the category id and name, then
 * loadTags posts a request and parsTags fills mNewTemplatesModel, which the grid adapter and the
 * preview dialog both read. A second path turns a template archive into an opened project:
 * downloadImageFromUrl starts DownloadFileAsync, its onPostExecute starts LongOperation, and that
 * task unzips the archive, reads project.mobo and starts AxNeveshteh. loading_cube is the shared
 * busy overlay, shown while these steps run and hidden when they finish.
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
import com.dorbenix.android.utils.Utils;

import ir.mahdi.mzip.zip.ZipArchive;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ShowMoreTemplatesActivity extends AppCompatActivity {

    /**
     * Busy overlay; it is visible from onCreate until the template list arrives and again while an
     * archive is unpacked.
     */
    private RelativeLayout loading_cube;
    private RecyclerView mRecyclerView;
    /**
     * Filled only by parsTags; each grid position indexes this list, and the preview dialog
     * receives the same list.
     */
    private ArrayList<TemplatesModel> mNewTemplatesModel;
    private CustomDialogClass cdd;
    /**
     * Category sent to the server; it comes from the launching intent or from the saved state.
     */
    int catId;
    String catName;
    /**
     * Only read here, always behind a null check, so the percent text shows only if some other
     * code sets it.
     */
    TextView progressText;
    TemplatesAdapter templatesAdapter;
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;
    private RelativeLayout activitysplash;
    LinearLayout categoriesLayout;
    private TextView hashtag;

    /**
     * Starts the download, unzip and open chain for one archive; the URL is also the only execute
     * argument, so DownloadFileAsync makes a single pass.
     */
    private void downloadImageFromUrl(String templateURL) {
        Log.d("section", "downloadImageFromUrl");
        new DownloadFileAsync(templateURL).execute(templateURL);
    }

    /**
     * Builds a JSON request for up to 100 templates of catId from offset 0 in the selected
     * language, and posts it as the form field "data" to TypoGraphy.URL.
     */
    private void loadTags(final Context context) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "getMoreTemplatesLang");
            jsonObject.put("cat", catId);
            jsonObject.put("limit", 100);
            jsonObject.put("offset", 0);
            jsonObject.put("lang", TypoGraphy.selectedLanguage);

            Log.d("FFFF", jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Ion.with(context)
                .load(TypoGraphy.URL)
                .setBodyParameter("data", jsonObject.toString())
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    // Ion calls this once the request finishes; on failure result is null and only
                    // the exception's stack trace is printed, so the overlay stays up.
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {

                        if (result != null) {
                            parsTags(context, result);
                            Log.d("FFFF", result.toString());
                            // An empty list also leaves the overlay visible and the categories
                            // layout hidden, since nothing below runs.
                            if (mNewTemplatesModel.size() > 0) {
                                // A new adapter is built over the shared list, so later list
                                // changes show only through this adapter.
                                templatesAdapter = new TemplatesAdapter(mNewTemplatesModel,
                                        ShowMoreTemplatesActivity.this, false);
                                mRecyclerView.setAdapter(templatesAdapter);
                                templatesAdapter.notifyDataSetChanged();
                                mRecyclerView.invalidate();
                                categoriesLayout.setVisibility(View.VISIBLE);
                                loading_cube.setVisibility(View.GONE);
                            }
                        } else {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Appends one TemplatesModel per entry of "data" when "status" is true; a false status adds
     * nothing. A missing key makes Gson's get return null, and the getAs call then throws inside
     * the Ion callback.
     */
    private void parsTags(Context context, JsonObject result) {
        Boolean status = result.get("status").getAsBoolean();
        if (status) {
            JsonArray array = result.get("data").getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                JsonObject object = array.get(i).getAsJsonObject();
                mNewTemplatesModel.add(new TemplatesModel(
                        object.get("id").getAsInt(),
                        object.get("thumb").getAsString(),
                        object.get("url").getAsString(),
                        object.get("cat").getAsInt(),
                        object.get("count").getAsInt()));
            }
        }
    }

    /**
     * Wraps the base context so the Calligraphy library can apply its fonts to views this activity
     * inflates.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Returns the text after the last slash. For "/files/t1.mobozip", lastIndexOf gives 6, and
     * substring(7, 16) yields "t1.mobozip". With no slash the index is -1, so the whole string is
     * returned.
     */
    public String getFileName(String filePath) {
        int strLength = filePath.lastIndexOf('/');
        int endLength = filePath.length();
        String fname = filePath.substring(strLength + 1, endLength);

        System.out.println("Start:" + strLength + "\t\tEnd:" + endLength + "\t\tName:" + fname);
        return fname;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_templates);

        // Each opening of this screen counts toward the interstitial threshold that onResume
        // checks.
        SplashActivity.clickForShowAds++;
        activitysplash = (RelativeLayout) findViewById(R.id.activitysplash);
        LinearLayout adsContainer = (LinearLayout) findViewById(R.id.adsContainer);
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("93C38A49EAB5D3B3E531342735D78CD8")
                .build();
        mAdView.loadAd(adRequest);
        // The banner request is sent either way; only its container is hidden when ads are off.
        if (!SplashActivity.showAds)
            adsContainer.setVisibility(View.GONE);

        // A fresh launch reads the category from the intent extras; a recreated activity reads the
        // values onSaveInstanceState stored.
        if (savedInstanceState == null) {
            // Read the category from the launching intent
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                catId = extras.getInt("catId");
                catName = extras.getString("catName");
            }
        } else {
            // Restore the category from the saved state
            catId = (Integer) savedInstanceState.getSerializable("catId");
            catName = (String) savedInstanceState.getSerializable("catName");
        }

        // Show the Up button in the action bar.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(catName);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        hashtag = (TextView) findViewById(R.id.title);
        hashtag.setText(catName);
        hashtag.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.hashtag_icon), null, null, null);
        hashtag.setTypeface(Typeface.createFromAsset(getAssets(), "fontper/IRANYekanMobileBold.ttf"));
        hashtag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        loading_cube = (RelativeLayout) findViewById(R.id.loading_cube);
        // A null listener still leaves the overlay clickable, so taps land on it instead of the
        // grid behind it.
        loading_cube.setOnClickListener(null);
        loading_cube.setVisibility(View.VISIBLE);
        categoriesLayout = (LinearLayout) findViewById(R.id.cats);

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        SpannedGridLayoutManager layoutManager = new SpannedGridLayoutManager(
                new SpannedGridLayoutManager.GridSpanLookup() {
                    @Override
                    public SpannedGridLayoutManager.SpanInfo getSpanInfo(int position) {
                        // Conditions for 2x2 items
                        if (position == 0 || position == 10 || position == 18 || position == 28 || position == 36
                                || position == 46 || position == 54 || position == 64 || position == 72
                                || position == 82 || position == 90) {
                            return new SpannedGridLayoutManager.SpanInfo(2, 2);
                        } else {
                            return new SpannedGridLayoutManager.SpanInfo(1, 1);
                        }
                    }
                },
                3, // number of columns
                1f // how big is default item
        );
        mRecyclerView.setLayoutManager(layoutManager);
        // Created before loadTags runs, so the network callback and the click handler never see a
        // null list.
        mNewTemplatesModel = new ArrayList<>();
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, mRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Makes sure the templates folder under external storage exists before the preview
                // dialog is shown.
                File templatesFolder = new File(Environment.getExternalStorageDirectory().getPath() + "/Dorbenix/" +
                        TypoGraphy.TEMPLATESFOLDER + File.separator);
                if (!templatesFolder.exists())
                    templatesFolder.mkdirs();
                // The dialog gets the whole list and the tapped position rather than a single
                // model.
                cdd = new CustomDialogClass(ShowMoreTemplatesActivity.this, null, mNewTemplatesModel, position);
                cdd.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                    }
                });
                cdd.show();

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        // Called once per onCreate, so the list is not filled twice for one activity instance.
        loadTags(this);

        // Create the InterstitialAd and set the AdUnitId.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(TypoGraphy.INTERSTITSLADID);
        AdRequest adRequest1 = new AdRequest.Builder()
                .addTestDevice("93C38A49EAB5D3B3E531342735D78CD8")
                .build();
        mInterstitialAd.loadAd(adRequest1);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {
            }

            // A shown interstitial cannot be shown again, so closing it requests a fresh one.
            @Override
            public void onAdClosed() {

                mInterstitialAd.loadAd(new AdRequest.Builder()
                        .addTestDevice("93C38A49EAB5D3B3E531342735D78CD8")
                        .build());
            }
        });

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the same keys that onCreate restores, so a recreated screen keeps its category and
        // title.
        outState.putInt("catId", catId);
        outState.putString("catName", catName);
    }

    /**
     * Called when the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Frees Glide's in-memory image cache for the grid thumbnails; any exception is
            // swallowed so that destruction always finishes.
            Glide.get(this).clearMemory();
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action-bar Up arrow closes this screen instead of going to a declared parent.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the interstitial when ads are on, the counter has reached maxClickForShowAds and
        // an ad is ready. For example, with a maximum of 3, the third opening shows it and resets
        // the count to 0. If no ad is ready, a new one is requested and the counter is left as it
        // is.
        if (SplashActivity.showAds)
            if (SplashActivity.clickForShowAds >= SplashActivity.maxClickForShowAds)
                if (mInterstitialAd.isLoaded()) {
                    SplashActivity.clickForShowAds = 0;
                    mInterstitialAd.show();
                } else {
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
    }

    /**
     * Unpacks a downloaded archive in the background, then on the UI thread reads the project file
     * and opens the matching editor.
     */
    private class LongOperation extends AsyncTask<String, Void, String> {

        /*
                *       0 -> zip file path
                *       1 -> projectdirectory
                *       2 -> BUILT-IN-PASS
                * */
        @Override
        protected String doInBackground(String... params) {
            Log.d("section", "LongOperation doInBackground");
            // Extracts the archive at params[0] into params[1], using TypoGraphy.FILEPASS;
            // params[2] is passed in but not read here.
            ZipArchive.unzip(params[0], params[1], TypoGraphy.FILEPASS);
            // The returned name is the project folder. "t1.mobozip" becomes "t1"; replace removes
            // every occurrence of ".mobozip", not only a trailing one.
            String zz = getFileName(params[0]).replace(".mobozip", "");
            return zz;
        }

        /**
         * Deletes children first because File.delete cannot remove a directory that still has
         * entries.
         */
        void deleteRecursive(File fileOrDirectory) {
            if (fileOrDirectory.isDirectory())
                for (File child : fileOrDirectory.listFiles())
                    deleteRecursive(child);
            fileOrDirectory.delete();
            Log.d("section", "LongOperation deleteRecursive");
        }

        @Override
        protected void onPostExecute(String directoryname) {
            Log.d("section", "LongOperation onPostExecute");
            // After extraction the archive itself is deleted; it is a plain file, so only the
            // final delete applies.
            File zipfile = new File(Environment.getExternalStorageDirectory() + "/Dorbenix/" + TypoGraphy.TEMPLATESFOLDER + File.separator + directoryname + ".mobozip");
            deleteRecursive(zipfile);
            File myFile = new File(Environment.getExternalStorageDirectory() + "/Dorbenix/" + TypoGraphy.TEMPLATESFOLDER + File.separator + directoryname + "/project.mobo");
            // If project.mobo is missing, only a log line is written and the overlay stays
            // visible.
            if (myFile.exists()) {
                StringBuilder text = new StringBuilder();
                try {
                    Log.d("section", "LongOperation try {");
                    BufferedReader br = new BufferedReader(new FileReader(myFile));
                    String line;
                    while ((line = br.readLine()) != null) {
                        // Lines are joined without separators, which the JSON parser accepts
                        // because line breaks there are only whitespace.
                        text.append(line);
                    }
                    br.close();
                    Log.d("loadProject", text.toString());
                    // parsing projectMobo file json string
                    String jsonStr = text.toString();
                    JSONObject jsonResult = null;
                    try {
                        jsonResult = new JSONObject(jsonStr);
                        // The "mobopicproject" field holds JSON as a string, so it is parsed a
                        // second time to reach "type".
                        JSONObject dataParams = new JSONObject(jsonResult.getString("mobopicproject"));
                        String type = dataParams.getString("type");
                        Log.d("section", " switch (type){");
                        // check type
                        switch (type) {
                            case "axneveshte":
                                // open axneveshteh
                                Intent axneveshteh = new Intent(ShowMoreTemplatesActivity.this, AxNeveshteh.class);
                                // NEW_TASK is set on each intent before it is started from this
                                // callback.
                                axneveshteh.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                axneveshteh.putExtra("astemplate", true);
                                axneveshteh.putExtra("asproject", false);
                                axneveshteh.putExtra("projectdir", directoryname);
                                startActivity(axneveshteh);
                                break;
                            case "stickersaaz":
                                // open stickersaaz
                                Intent stickersaaz = new Intent(ShowMoreTemplatesActivity.this, AxNeveshteh.class);
                                stickersaaz.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                stickersaaz.putExtra("astemplate", true);
                                stickersaaz.putExtra("asproject", false);
                                stickersaaz.putExtra("projectdir", directoryname);
                                startActivity(stickersaaz);
                                break;
                            case "editor":
                                // open editor
                                Intent editor = new Intent(ShowMoreTemplatesActivity.this, AxNeveshteh.class);
                                editor.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                editor.putExtra("astemplate", true);
                                editor.putExtra("asproject", false);
                                editor.putExtra("projectdir", directoryname);
                                startActivity(editor);
                                break;
                        }

                        // Hides the overlay one second after the editor is started, so it covers
                        // the screen during the switch.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (progressText != null)
                                    progressText.setVisibility(View.GONE);
                                Log.d("section", " Handler().postDelayed");
                                loading_cube.setVisibility(View.GONE);
                            }
                        }, 1000);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    loading_cube.setVisibility(View.GONE);
                }
            } else {
                Log.d("loadproject", "file not found");
            }
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }


    /**
     * Downloads the archive to the templates folder with progress updates, skipping the download
     * when a file of that name already exists, then hands the file name to LongOperation.
     */
    class DownloadFileAsync extends AsyncTask<String, String, String> {
        /**
         * Counts the passes through the loop; each pass, including a failed one, advances it, so
         * the loop always ends after params.length passes.
         */
        int currentIndex;
        String fileName;
        boolean downloaded;
        String url;

        public DownloadFileAsync(String url) {

            this.url = url;
            currentIndex = 0;
            downloaded = false;
            Log.d("section", "DownloadFileAsync");
        }

        @Override
        protected String doInBackground(String... params) {
            Log.d("section", "doInBackground");
            // Loops once per execute argument; downloadImageFromUrl passes one, so there is one
            // pass.
            int rows = params.length;
            Log.d("FFF", params.length + "");
            while (currentIndex < rows) {
                try {
                    System.out.println("Current:  " + currentIndex + "\t\tRows: " + rows);

                    fileName = getFileName(url);
                    File templatesFolder =
                            new File(Environment.getExternalStorageDirectory() + TypoGraphy.APPDIRECTORY +
                                    File.separator + TypoGraphy.TEMPLATESFOLDER + File.separator);
                    File templateFile = new File(templatesFolder, fileName);
                    // An existing file counts as downloaded, so an archive already on disk is not
                    // fetched again.
                    if (!templateFile.exists()) {
                        Utils.downloadToFile(new URL(url), templateFile, new Utils.DownloadProgress() {
                            @Override
                            public void onProgress(int percent) {
                                // Progress goes out as a string because the task's progress type
                                // is String; onProgressUpdate parses it back.
                                publishProgress("" + percent);
                            }
                        });
                        downloaded = true;

                        currentIndex++;
                    } else {
                        downloaded = true;
                        currentIndex++;
                    }

                } catch (Exception e) {
                    // Errors are only printed; fileName still holds the name, so onPostExecute
                    // tries to unpack whatever is on disk.
                    System.out.println("Current Error:  " + e.getMessage());
                    currentIndex++;
                }
            }
            Log.d("filename", fileName);
            return fileName;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            if (progressText != null)
                progressText.setText(Integer.parseInt(progress[0]) + "%");
            Log.d("PPPP", Integer.parseInt(progress[0]) + "");
        }

        @Override
        protected void onPostExecute(String unused) {
            System.out.println("unused: " + unused);

            Log.d("section", "onPostExecute");
            try {
                // The overlay is shown again because LongOperation, not this task, hides it.
                loading_cube.setVisibility(View.VISIBLE);
                // Passes LongOperation the archive path, the folder to extract into, and the
                // password in the order its doInBackground expects. Any exception here is ignored.
                new LongOperation().execute(Environment.getExternalStorageDirectory().getPath() + "/Dorbenix/" + TypoGraphy.TEMPLATESFOLDER + File.separator + unused
                        , Environment.getExternalStorageDirectory().getPath() + "/Dorbenix/" + TypoGraphy.TEMPLATESFOLDER + File.separator
                        , TypoGraphy.FILEPASS);
            } catch (Exception e) {

            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
}
