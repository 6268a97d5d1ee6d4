/*
 * Shows a full-screen preview of one template from a list and lets the user download it or open it
 * for editing. A download runs in two background stages. First, DownloadFileAsync saves the
 * template archive to the templates folder on external storage and feeds percent values to the
 * progress bar. When it finishes, it starts LongOperation, which unzips the archive, deletes it
 * and reads the extracted project.mobo. Editing an already extracted template reads that file
 * directly and starts AxNeveshteh; editing a missing one downloads it first. The openAfterDownload
 * field carries that choice across the two tasks.
 */
package com.dorbenix.android.preview;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorbenix.android.AxNeveshteh;
import com.dorbenix.android.R;
import com.dorbenix.android.TypoGraphy;
import com.dorbenix.android.templates.TemplatesModel;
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

/**
 * Uses the full_screen_dialog style and acts as the click listener for both the edit and download
 * buttons, routing them through one switch on the view id.
 */
public class CustomDialogClass extends Dialog implements View.OnClickListener {
    /**
     * Template list handed in by the caller; only the entry at templateIndex is read, for its
     * thumbnail and its archive URL.
     */
    private ArrayList<TemplatesModel> mNewTemplatesModel;
    public RelativeLayout loading_cube;
    public ImageView bg;
    public LinearLayout bg_container;
    public LinearLayout dialog_container;
    public LinearLayout dlll;
    public Activity activity;
    public Dialog dialog;
    ProgressBar progressBar;
    public ImageView editButton, downloadButton;
    public ImageView previmg;
    Bitmap bitmap;
    /**
     * Position in mNewTemplatesModel; it must be a valid index, since get is called with it in
     * init and on every click.
     */
    int templateIndex;
    /**
     * Set by downloadImageFromUrl just before a download starts and read later by
     * LongOperation.onPostExecute to decide whether to open the editor; a second download started
     * before the first finishes overwrites it.
     */
    boolean openAfterDownload;

    public CustomDialogClass(Activity a, Bitmap bitmap, ArrayList<TemplatesModel> templates, int templateIndex) {
        super(a, R.style.full_screen_dialog);
        this.bitmap = bitmap;
        this.templateIndex = templateIndex;
        this.mNewTemplatesModel = templates;
        this.activity = a;
    }

    /**
     * Reveals the download overlay with the bar reset to zero, records whether the editor should
     * open afterwards, then starts the task; the URL goes both to the constructor and as the
     * single execute argument, so doInBackground loops once.
     */
    private void downloadImageFromUrl(String url, boolean openAfterDownload) {
        dlll.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
        Log.d("section", "downloadImageFromUrl");
        this.openAfterDownload = openAfterDownload;
        new DownloadFileAsync(url).execute(url);
    }


    /**
     * Downloads one template archive off the UI thread; downloaded stays false unless the file is
     * saved or already present, and onPostExecute checks it before unzipping.
     */
    class DownloadFileAsync extends AsyncTask<String, String, String> {
        String fileName;
        int currentRow = 0;
        String url;
        boolean downloaded = false;

        public DownloadFileAsync(String url) {
            this.url = url;
            Log.d("section", "DownloadFileAsync");
        }

        @Override
        protected String doInBackground(String... aurl) {
            Log.d("section", "doInBackground");
            // The loop runs once per execute argument, but every pass uses this.url, so with the
            // single argument passed here it handles one file.
            int rows = aurl.length;
            Log.d("FFF", "" + aurl.length);
            while (currentRow < rows) {
                try {
                    System.out.println("Current:  " + currentRow + "\t\tRows: " + rows);
                    // The saved archive takes the URL's last path segment as its name, for example
                    // a URL ending in /t1.mobozip gives t1.mobozip.
                    fileName = getFileName(url);
                    File root = new File(Environment.getExternalStorageDirectory() + TypoGraphy.APPDIRECTORY + File.separator + TypoGraphy.TEMPLATESFOLDER + File.separator);
                    File f = new File(root, fileName);
                    // An archive already on disk is reused without a network request and still
                    // counts as downloaded.
                    if (!f.exists()) {
                        Utils.downloadToFile(new URL(this.url), f, new Utils.DownloadProgress() {
                            @Override
                            public void onProgress(int percent) {
                                // Progress crosses to the UI thread as a string because the task's
                                // progress type is String; onProgressUpdate parses it back.
                                publishProgress("" + percent);
                            }
                        });
                        downloaded = true;
                        currentRow++;
                    } else {
                        downloaded = true;
                        currentRow++;
                    }


                } catch (Exception e) {
                    // A failure stops the loop with downloaded still false, so onPostExecute hides
                    // the overlay and goes no further.
                    System.out.println("Current Error:  " + e.getMessage());
                    break;
                }
            }
            Log.d("filename", fileName);
            return fileName;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            // Only the first value of each batch is used; it is the whole percent, so "42" sets
            // the bar to 42.
            progressBar.setProgress(Integer.parseInt(progress[0]));
            Log.d("PPPP", "" + Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(String templateName) {
            System.out.println("unused: " + templateName);
            Log.d("section", "onPostExecute");
            // The overlay is hidden before the downloaded check so it also disappears after a
            // failed download.
            dlll.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            if (!downloaded) return;
            Toast.makeText(activity, R.string.templatedownloaded, Toast.LENGTH_SHORT).show();


            try {


                loading_cube.setVisibility(View.VISIBLE);
                // Arguments are the archive path, the folder to extract into and the password;
                // LongOperation reads the first two and passes TypoGraphy.FILEPASS to the unzip
                // itself.
                new LongOperation().execute(Environment.getExternalStorageDirectory().getPath() + "/Dorbenix/" + TypoGraphy.TEMPLATESFOLDER + File.separator + templateName, Environment.getExternalStorageDirectory().getPath() + "/Dorbenix/" + TypoGraphy.TEMPLATESFOLDER + File.separator, TypoGraphy.FILEPASS);
            } catch (Exception e) {
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

    }

    private void init() {


        // Loads the template thumbnail into the preview with both Glide caches skipped, so each
        // opening of the dialog fetches the image again.
        Glide.with(activity)
                .load(mNewTemplatesModel.get(templateIndex).getThumb())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(previmg);
    }


    /**
     * Returns everything after the last '/', so a/b/t1.mobozip gives t1.mobozip; with no slash,
     * lastIndexOf returns -1 and the whole string comes back. periodIndex is always the string
     * length, so the extension is kept.
     */
    public String getFileName(String URLName) {

        int slashIndex = URLName.lastIndexOf('/');
        int periodIndex = URLName.length();
        String subString = URLName.substring(slashIndex + 1, periodIndex);


        System.out.println("Start:" + slashIndex + "\t\t" + "End:" + periodIndex + "\t\t" + "Name:" + subString);
        return subString;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit:
                // The extracted folder is named after the archive minus its .mobozip suffix, so
                // t1.mobozip maps to the folder t1.
                String FolderName = getFileName(mNewTemplatesModel.get(templateIndex).getUrl());
                FolderName = FolderName.replace(".mobozip", "");
                File f = new File(Environment.getExternalStorageDirectory() + TypoGraphy.APPDIRECTORY + File.separator + TypoGraphy.TEMPLATESFOLDER + File.separator + FolderName);
                Log.d("overwrite", f.toString());


                // An existing folder means the template was extracted earlier, so the editor is
                // opened without downloading.
                if (f.exists()) {
                    Log.d("overwrite", "hast");
                    File file = new File(Environment.getExternalStorageDirectory() + "/Dorbenix/" + TypoGraphy.TEMPLATESFOLDER + File.separator + FolderName + "/project.mobo");
                    if (file.exists()) {
                        loading_cube.setVisibility(View.VISIBLE);


                        StringBuilder text = new StringBuilder();
                        try {
                            Log.d("section", "LongOperation try {");
                            BufferedReader br = new BufferedReader(new FileReader(file));
                            String line;

                            while ((line = br.readLine()) != null) {
                                text.append(line);
                            }
                            br.close();
                            Log.d("loadProject", text.toString());

                            String value = text.toString();
                            JSONObject obj = new JSONObject(value);
                            // project.mobo holds JSON text as a string under mobopicproject, so it
                            // is parsed a second time to reach the type field.
                            String type = obj.getString("mobopicproject");
                            obj = new JSONObject(type);
                            type = obj.getString("type");


                            Log.d("section", " switch (type){");


                            // All three known types start AxNeveshteh with the same extras,
                            // marking the folder as a template rather than a saved project; any
                            // other type starts nothing.
                            switch (type) {
                                case "axneveshte":
                                    Intent axintent = new Intent(activity, AxNeveshteh.class);
                                    axintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    axintent.putExtra("astemplate", true);
                                    axintent.putExtra("asproject", false);
                                    axintent.putExtra("projectdir", FolderName);
                                    activity.startActivity(axintent);
                                    break;
                                case "stickersaaz":
                                    Intent stintent = new Intent(activity, AxNeveshteh.class);
                                    stintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    stintent.putExtra("astemplate", true);
                                    stintent.putExtra("asproject", false);
                                    stintent.putExtra("projectdir", FolderName);
                                    activity.startActivity(stintent);
                                    break;
                                case "editor":
                                    Intent inintent = new Intent(activity, AxNeveshteh.class);
                                    inintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    inintent.putExtra("astemplate", true);
                                    inintent.putExtra("asproject", false);
                                    inintent.putExtra("projectdir", FolderName);
                                    activity.startActivity(inintent);
                                    break;


                            }
                            // The loading indicator is hidden one second later whichever branch of
                            // the switch ran, so it stays up briefly while the new activity
                            // starts.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d("section", " Handler().postDelayed");
                                    loading_cube.setVisibility(View.GONE);

                                }
                            }, 1000);

                        } catch (IOException e) {

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    } else
                        Log.d("loadproject", "file not found");
                } else {
                    Log.d("overwrite", "nist");


                    // A missing folder triggers a download with openAfterDownload true, so
                    // LongOperation opens the editor once extraction ends.
                    downloadImageFromUrl(mNewTemplatesModel.get(templateIndex).getUrl(), true);
                }


                break;
            case R.id.dl:
                String foldername = getFileName(mNewTemplatesModel.get(templateIndex).getUrl());
                foldername = foldername.replace(".mobozip", "");
                File templatesfile = new File(Environment.getExternalStorageDirectory() + TypoGraphy.APPDIRECTORY + File.separator + TypoGraphy.TEMPLATESFOLDER + File.separator + foldername);
                // Overwriting an extracted template needs confirmation; declining only closes the
                // alert.
                if (templatesfile.exists()) {
                    Log.d("overwrite", "hast");
                    AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                    dialog.setTitle(R.string.downloadtemplate)
                            .setMessage(R.string.overwritetemplate)
                            .setCancelable(true)

                            .setNegativeButton(R.string.nope, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton(R.string.yep, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {


                                    // The confirmed download passes false, so the template is
                                    // extracted again but the editor is not opened.
                                    downloadImageFromUrl(mNewTemplatesModel.get(templateIndex).getUrl(), false);


                                    dialog.dismiss();
                                }
                            });

                    dialog.create().show();
                } else {
                    Log.d("overwrite", "nist");
                    downloadImageFromUrl(mNewTemplatesModel.get(templateIndex).getUrl(), false);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, since window features cannot be
        // requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.preview);
        try {
            // A transparent background and full-size layout let the preview layout cover the whole
            // screen; the catch only logs a NullPointerException from these window calls.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        progressBar = (ProgressBar) findViewById(R.id.dlpr);
        loading_cube = (RelativeLayout) findViewById(R.id.loading_cube);
        dlll = (LinearLayout) findViewById(R.id.dlll);

        bg_container = (LinearLayout) findViewById(R.id.bg_container);
        // Tapping the background area dismisses the dialog.
        bg_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        dialog_container = (LinearLayout) findViewById(R.id.dialog_container);
        // Setting even a null listener marks the container clickable, so taps on it are consumed
        // there instead of reaching a view behind it that dismisses the dialog.
        dialog_container.setOnClickListener(null);
        bg = (ImageView) findViewById(R.id.bg);
        previmg = (ImageView) findViewById(R.id.prev_image);
        editButton = (ImageView) findViewById(R.id.edit);
        downloadButton = (ImageView) findViewById(R.id.dl);
        editButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        // init runs last because it needs previmg from the lookups above.
        init();
    }


    /**
     * Deletes children before their directory, because a non-empty directory cannot be deleted;
     * given a plain file, as LongOperation does with the archive, it just deletes that file.
     */
    void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursive(child);
            }
        }

        fileOrDirectory.delete();
        Log.d("section", "LongOperation deleteRecursive");
    }

    /**
     * Extracts a downloaded archive in the background, then on the UI thread removes the archive
     * and optionally opens the editor; each handled path ends by hiding loading_cube, at once or
     * after a second.
     */
    private class LongOperation extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... paths) {
            Log.d("section", "LongOperation doInBackground");
            // paths[0] is the archive and paths[1] the destination; the returned folder name comes
            // from the archive name, so .../t1.mobozip gives t1.
            ZipArchive.unzip(paths[0], paths[1], TypoGraphy.FILEPASS);
            return getFileName(paths[0]).replace(".mobozip", "");
        }


        @Override
        protected void onProgressUpdate(Void... values) {

        }

        @Override
        protected void onPostExecute(String FolderName) {
            Log.d("section", "LongOperation onPostExecute");
            // The archive is removed once extracted, so a later download finds no file and fetches
            // it again.
            deleteRecursive(new File(Environment.getExternalStorageDirectory() + "/Dorbenix/" + TypoGraphy.TEMPLATESFOLDER + File.separator + FolderName + ".mobozip"));
            File file = new File(Environment.getExternalStorageDirectory() + "/Dorbenix/" + TypoGraphy.TEMPLATESFOLDER + File.separator + FolderName + "/project.mobo");
            if (file.exists()) {
                StringBuilder text = new StringBuilder();
                try {
                    Log.d("section", "LongOperation try {");
                    BufferedReader br = new BufferedReader(new FileReader(file));
                    String line;

                    while ((line = br.readLine()) != null) {
                        text.append(line);
                    }
                    br.close();
                    Log.d("loadProject", text.toString());

                    String value = text.toString();
                    JSONObject obj = new JSONObject(value);
                    String type = obj.getString("mobopicproject");
                    obj = new JSONObject(type);
                    type = obj.getString("type");


                    Log.d("section", " switch (type){");

                    // Only the edit path asks to open the editor; a plain download just hides the
                    // indicator.
                    if (openAfterDownload) {
                        switch (type) {
                            case "axneveshte":
                                Intent axintent = new Intent(activity, AxNeveshteh.class);
                                axintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                axintent.putExtra("astemplate", true);
                                axintent.putExtra("asproject", false);
                                axintent.putExtra("projectdir", FolderName);
                                activity.startActivity(axintent);
                                break;
                            case "stickersaaz":
                                Intent stintent = new Intent(activity, AxNeveshteh.class);
                                stintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                stintent.putExtra("astemplate", true);
                                stintent.putExtra("asproject", false);
                                stintent.putExtra("projectdir", FolderName);
                                activity.startActivity(stintent);
                                break;
                            case "editor":
                                Intent inintent = new Intent(activity, AxNeveshteh.class);
                                inintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                inintent.putExtra("astemplate", true);
                                inintent.putExtra("asproject", false);
                                inintent.putExtra("projectdir", FolderName);
                                activity.startActivity(inintent);
                                break;


                        }
                        // As in onClick, the indicator is hidden a second later regardless of
                        // which type matched.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.d("section", " Handler().postDelayed");
                                loading_cube.setVisibility(View.GONE);

                            }
                        }, 1000);
                    } else loading_cube.setVisibility(View.GONE);

                } catch (IOException e) {
                    // A read failure leaves the extracted files in place and only hides the
                    // indicator.
                    e.printStackTrace();
                    loading_cube.setVisibility(View.GONE);

                } catch (JSONException e) {
                    // A malformed project file is handled the same way: the stack trace is logged
                    // and the indicator hidden.
                    e.printStackTrace();
                    loading_cube.setVisibility(View.GONE);
                }


            } else {
                // Without project.mobo the extracted template cannot be opened, so the indicator
                // is simply hidden.
                Log.d("loadproject", "file not found");
                loading_cube.setVisibility(View.GONE);
            }


        }
    }


}
