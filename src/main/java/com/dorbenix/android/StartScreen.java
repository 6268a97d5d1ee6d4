/*
 * Handles a file that another app opens with ACTION_VIEW, extracts it as a zip into the templates
 * folder, and launches the project found inside. onCreate first makes sure write permission is
 * held, restarting itself once the permission is granted. It then resolves the file name from a
 * content or file URI, and InputStreamToFile copies the bytes into a hidden temp folder and starts
 * ReadyMobozipFile. That task checks and extracts the archive in the background, and onPostExecute
 * reads the project's JSON descriptor and starts AxNeveshteh. Failures generally end in
 * showErrorAndFinish.
 */
package com.dorbenix.android;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.OpenableColumns;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.model.ZipParameters;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class StartScreen extends Activity {



    /**
     * Copies every byte of in to the path file in 1 KB chunks, then starts extraction of the copy.
     * fileName must be the last component of file, because the task rebuilds the temp path from
     * it. For example, name "a.mobozip" gives a copy at ".../.temp/a.mobozip", and the task
     * receives that path, the templates folder and the password. The finally block closes both
     * streams on success and on error.
     */
    private void InputStreamToFile(InputStream in, String file, String fileName) {
        OutputStream out = null;
        try {
            File newFile = new File(file);
            out = new FileOutputStream(newFile);

            int size = 0;
            byte[] buffer = new byte[1024];

            while ((size = in.read(buffer)) != -1) {
                out.write(buffer, 0, size);
            }

            // Closed before the task starts, so the zip reader sees the complete file; the second
            // close in finally has no effect on a closed FileOutputStream.
            out.close();

            Log.d("tag", fileName);
            new ReadyMobozipFile().execute(Environment.getExternalStorageDirectory().getPath() + "/Dorbenix/.temp" + File.separator + fileName,
                    Environment.getExternalStorageDirectory().getPath() + "/Dorbenix/" + TypoGraphy.TEMPLATESFOLDER
                            + File.separator, TypoGraphy.FILEPASS);
        } catch (Exception e) {
            Log.e("MainActivity", "InputStreamToFile exception: " + e.getMessage());
            showErrorAndFinish();
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /**
     * Accepts null and swallows IOException, so cleanup in finally blocks never replaces the
     * outcome already reached.
     */
    private void closeQuietly(Closeable c) {
        if (c == null)
            return;
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Shows a fixed message and closes the screen; the copy, open and project-loading failure
     * paths end here.
     */
    private void showErrorAndFinish() {
        Toast.makeText(this, "\u0641\u0627\u06cc\u0644 \u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u06cc \u0646\u0645\u06cc\u200c\u0634\u0648\u062f", Toast.LENGTH_SHORT).show();
        finish();
    }


    /**
     * Codes: 0 is camera, 1 is external write, 2 is external read, and any other value yields
     * false. On API 22 and below, permissions are granted at install, so the method always returns
     * true.
     */
    private boolean checkPermissionn(int permiton) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
            return true;
        else
            switch (permiton) {
                case 0:
                    return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                            == PackageManager.PERMISSION_GRANTED;
                case 1:
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED) {
                        return true;
                    } else
                        return false;
                case 2:
                    return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED;
                default:
                    return false;
            }
    }

    /**
     * Reads the DISPLAY_NAME column from the first row of the provider's result and returns null
     * when the column is absent. The cursor is closed in finally.
     */
    private String getContentName(ContentResolver resolver, Uri uri) {
        Cursor cursor = resolver.query(uri, null, null, null, null);
        try {
            cursor.moveToFirst();
            int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            if (nameIndex >= 0) {
                return cursor.getString(nameIndex);
            } else {
                return null;
            }
        } finally {
            cursor.close();
        }
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy, so text views in this activity use its
        // configured fonts.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.startscreen_activity);

        // Without write permission, the method only requests it (code 102) and returns.
        // onRequestPermissionsResult then relaunches the activity to repeat this work.
        if (!checkPermissionn(1)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102);
        } else {

            // The temp folder is created first because FileOutputStream does not create missing
            // parent directories.
            File file = new File(Environment.getExternalStorageDirectory().getPath() + "/Dorbenix/.temp" + File.separator);
            if (!file.exists()) {
                file.mkdirs();
            }
            // Only ACTION_VIEW intents are processed; any other action leaves the start screen
            // showing with nothing loaded.
            Intent receivedIntent = getIntent();

// Get the action of the incoming intent
            String receivedAction = receivedIntent.getAction();

// Detect the incoming intent
            if (receivedAction != null && receivedAction.compareTo(Intent.ACTION_VIEW) == 0) {

                String scheme = receivedIntent.getScheme();
                ContentResolver resolver = getContentResolver();

                // Test to see if the incoming intent is a content URI.
                if (scheme.compareTo(ContentResolver.SCHEME_CONTENT) == 0) {

                    // Get the URI from the Intent
                    Uri uri = receivedIntent.getData();
                    // new File(name).getName() keeps only the last path component, so a provider
                    // name such as "dir/a.mobozip" becomes "a.mobozip" and the copy stays directly
                    // in the temp folder.
                    String name = getContentName(resolver, uri);
                    if (name != null)
                        name = new File(name).getName();
                    // Log the incoming intent.
                    Log.v("tag",
                            "Content intent detected: " + receivedAction + " : " +
                                    receivedIntent.getDataString() + " : " +
                                    receivedIntent.getType() + " : " + name);

                    InputStream mInputStream = null;
                    try {
                        // If the provider cannot open the URI, the error is shown and the method
                        // returns before any copy is made.
                        mInputStream = resolver.openInputStream(uri);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        showErrorAndFinish();
                        return;
                    }
                    Log.d("tag", mInputStream.toString());
                    InputStreamToFile(mInputStream, Environment.getExternalStorageDirectory().getPath() + "/Dorbenix/.temp" + File.separator + name, name);

                } else if (scheme.compareTo(ContentResolver.SCHEME_FILE) == 0) {
                    // Get the URI from the Intent
                    Uri uri = receivedIntent.getData();
                    String name = uri.getLastPathSegment();
                    // Log the incoming intent.
                    Log.v("tag",
                            "File intent detected: " + receivedAction + " : " +
                                    receivedIntent.getDataString() + " : " +
                                    receivedIntent.getType() + " : " + name);
                    InputStream mInputStream = null;
                    try {
                        mInputStream = resolver.openInputStream(uri);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    InputStreamToFile(mInputStream, Environment.getExternalStorageDirectory().getPath() + "/Dorbenix/.temp" + File.separator + name, name);

                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Ignores requestCode and re-checks write permission. If it is granted, the method starts
        // a copy of the original intent so onCreate runs again with the same data, then finishes
        // this instance; otherwise it just finishes.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(getIntent()));
            finish();
        } else this.finish();
    }

    /**
     * Returns the text after the last '/', or the whole string when there is none, since
     * lastIndexOf gives -1 and the start becomes 0. For example, "/s/.temp/a.mobozip" gives
     * "a.mobozip".
     */
    public String getFileName(String name) {
        int start = name.lastIndexOf('/');
        int end = name.length();
        String kr = name.substring(start + 1, end);
        System.out.println("Start:" + start + "\t\tEnd:" + end + "\t\tName:" + kr);
        return kr;
    }

    /**
     * doInBackground takes the zip path and the destination folder as params[0] and params[1]. It
     * returns the project folder name with a trailing slash, or the literal string "null" when
     * extraction fails.
     */
    private class ReadyMobozipFile extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            String projectFolder = null;
            Log.d("section", params[0] + " " + params[1]);
            try {
                // A first pass over the headers checks that each entry resolves inside the
                // destination, and any outside entry aborts before anything is extracted. The same
                // pass records the project folder from the first entry whose slash is past
                // position 0; for example, "proj/project.mobo" gives "proj/".
                ZipFile zipfile = new ZipFile(params[0]);
                List<FileHeader> files = zipfile.getFileHeaders();
                File destination = new File(params[1]);
                for (FileHeader file : files
                        ) {
                    if (!isInsideFolder(destination, file.getFileName())) {
                        throw new IOException("Entry outside target folder: " + file.getFileName());
                    }
                    ZipParameters p = new ZipParameters();
                    if (file.isDirectory()) {
                        if (!file.getFileName().equals("0"))
                            Log.d("lisst", file.getFileName());
                    }
                    int slash = file.getFileName().indexOf('/');
                    if (projectFolder == null && slash > 0)
                        projectFolder = file.getFileName().substring(0, slash + 1);
                }
                // The password is set only for encrypted archives, before extractAll reads them.
                if (zipfile.isEncrypted()) {
                    zipfile.setPassword(TypoGraphy.FILEPASS);
                }
                zipfile.extractAll(params[1]);
            } catch (Exception e) {
                e.printStackTrace();
                // Returns the text "null", not a null reference, so openProject looks for a folder
                // named "null", does not find it and shows the error.
                return "null";
            }
            // Deletes the temp copy of the archive after extraction.
            deleteRecursive(new File(Environment.getExternalStorageDirectory() + "/Dorbenix/.temp" + File.separator + getFileName(params[0])));


            // Renames ".temp/<name without .mobozip>" to ".temp/<projectFolder>" if such a folder
            // exists; a failed rename is only left unlogged.
            File from = new File(Environment.getExternalStorageDirectory(), "Dorbenix/.temp"
                    + File.separator + getFileName(params[0]).replace(".mobozip", ""));
            File to = new File(Environment.getExternalStorageDirectory(), "Dorbenix/.temp"
                    + File.separator + projectFolder);
            if (from.renameTo(to)) {
                Log.d("rename", "from: " + from.toString() + " to: " + to.toString());
            }


            return projectFolder;
        }

        /**
         * Canonical paths resolve ".." and symbolic links. For example, base /s/T with entry
         * "../x" resolves to /s/x, which is not under "/s/T/", so the result is false. Appending
         * the separator keeps "/s/T2" from matching base "/s/T".
         */
        private boolean isInsideFolder(File base, String entryName) throws IOException {
            String basePath = base.getCanonicalPath();
            String entryPath = new File(base, entryName).getCanonicalPath();
            return entryPath.equals(basePath) || entryPath.startsWith(basePath + File.separator);
        }

        /**
         * Deletes depth first, because File.delete fails on a directory that still has children.
         */
        void deleteRecursive(File fileOrDirectory) {
            if (fileOrDirectory.isDirectory())
                for (File child : fileOrDirectory.listFiles())
                    deleteRecursive(child);

            fileOrDirectory.delete();
            Log.d("section", "LongOperation deleteRecursive");
        }

        @Override
        protected void onProgressUpdate(Void... progress) {
        }

        /**
         * Runs on the UI thread, so openProject can start activities and show toasts.
         */
        @Override
        protected void onPostExecute(String result) {
            openProject(result);
        }

        protected void openProject(String fn) {
            Log.d("gg", fn);
            // fn ends with a slash, giving "proj//project.mobo"; java.io.File collapses the
            // doubled separator.
            File mfile = new File(Environment.getExternalStorageDirectory() + "/Dorbenix/" + TypoGraphy.TEMPLATESFOLDER + File.separator + fn + "/project.mobo");
            if (mfile.exists()) {
                StringBuilder text = new StringBuilder();
                BufferedReader br = null;
                try {
                    try {
                        Log.d("section", "LongOperation try {");
                        br = new BufferedReader(new FileReader(mfile));
                        String line;
                        while ((line = br.readLine()) != null) {
                            text.append(line);
                        }
                        br.close();
                        Log.d("loadProject", text.toString());
                        // project.mobo holds an outer object whose "mobopicproject" value is a
                        // string containing further JSON. The "type" field of that inner object
                        // picks the case below.
                        JSONObject jsonObject = new JSONObject(text.toString());
                        String jobject = jsonObject.getString("mobopicproject");
                        JSONObject json = new JSONObject(jobject);
                        String type = json.getString("type");
                        Log.d("section", " switch (type){");
                        Intent intent;
                        // All three known types start AxNeveshteh in template mode with the
                        // project directory fn. An unknown type starts nothing, but the screen
                        // still finishes below.
                        switch (type) {
                            case "axneveshte":
                                intent = new Intent(StartScreen.this, AxNeveshteh.class);

                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                intent.putExtra("astemplate", true);
                                intent.putExtra("asproject", false);
                                intent.putExtra("projectdir", fn);
                                startActivity(intent);

                                break;
                            case "stickersaaz":
                                intent = new Intent(StartScreen.this, AxNeveshteh.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("astemplate", true);
                                intent.putExtra("asproject", false);
                                intent.putExtra("projectdir", fn);
                                startActivity(intent);
                                break;


                            case "editor":
                                intent = new Intent(StartScreen.this, AxNeveshteh.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                intent.putExtra("astemplate", true);
                                intent.putExtra("asproject", false);
                                intent.putExtra("projectdir", fn);
                                startActivity(intent);

                                break;

                        }
                        // This screen is finished 1000 ms after the switch, whichever case ran.
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                Log.d("section", " Handler().postDelayed");
                                StartScreen.this.finish();
                            }
                        }, 1000);
                    } catch (IOException e) {
                        // the project file could not be read; nothing is opened
                        showErrorAndFinish();
                    } finally {
                        closeQuietly(br);
                    }


                } catch (JSONException e) {
                    // Reached when the text is not valid JSON or a required key is missing.
                    e.printStackTrace();
                    showErrorAndFinish();
                }
            } else {
                // No project.mobo exists in the extracted folder, or fn was "null".
                Log.d("loadproject", "file not found");
                showErrorAndFinish();
            }

        }
    }
}
