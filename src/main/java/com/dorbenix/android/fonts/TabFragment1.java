/*
 * Lists the fonts offered by a remote JSON endpoint and can download all of them into the fonts/en
 * folder on external storage. onCreateView builds the views, creates the loading dialog, the empty
 * row list and the adapter, and starts an Ion request whose result parsData turns into list rows.
 * The download-all button calls checkFonts, which fetches the same list again; parsAllData builds
 * the full URLs and hands them to DownloadFileAsync. That task walks the URLs on a background
 * thread, skips files already on disk and drives a horizontal progress dialog. onCreateView must
 * run before checkFonts, because it creates the dialog and the adapter that the callbacks use.
 */
package com.dorbenix.android.fonts;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.dorbenix.android.R;
import com.dorbenix.android.TypoGraphy;
import com.dorbenix.android.utils.CustomAdapter;
import com.dorbenix.android.utils.DataModel;
import com.dorbenix.android.utils.Utils;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;

public class TabFragment1 extends Fragment {
    /**
     * Static, so every instance of this fragment shares it; onCreateView sets it to the fonts/en
     * folder each time a view is created.
     */
    private static String dirPath;

    /**
     * Row data for the list, created empty in onCreateView and filled by parsData before the
     * adapter is notified.
     */
    ArrayList<DataModel> dataModels;
    private ListView listView;
    private CustomAdapter adapter;
    private Button dlall;
    private TextView noWifi;
    /**
     * Built again on each checkFonts call; the download task sets its value and message and hides
     * it when the task finishes.
     */
    private ProgressDialog prgBar1;
    /**
     * The loading dialog from onCreateView; checkFonts shows it again while the list is fetched a
     * second time.
     */
    private ProgressDialog dialog;

    // this function is used for creating direcories if they not exist , then by use of parsAllData(.) function
    // it gets all data from json and downloads every font
    private void checkFonts() {
        // The same folder the download task writes into, so it is created here before any file is
        // saved.
        String appDir=Environment.getExternalStorageDirectory() + TypoGraphy.APPDIRECTORY + "/fonts/en/";
        File directory = new File(appDir);
        if(!directory.exists()&&!directory.isDirectory())
            directory.mkdirs();
        prgBar1 = new ProgressDialog(getActivity());
        prgBar1.setCancelable(true);
        prgBar1.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        prgBar1.setMax(100);
        // The listener is empty, so cancelling only closes the progress dialog; nothing here stops
        // the running download task.
        prgBar1.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
            }
        });
        // The dialog exists only after onCreateView, which is also where the button that calls
        // this method is wired up.
        dialog.show();
        Ion.with(this)
                .load("http://fonts.example/dorbenix/enfonts.php")
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        // A failed request gives a null result, which only hides the dialog: no
                        // download starts and the user is not told.
                        if(result!=null) {
                            parsAllData(result);
                            dialog.hide();

                        }else {
                            dialog.hide();
                        }
                    }
                });

    }

    /**
     * The same array goes to the constructor and to execute: downloadFiles takes its count from
     * the execute arguments but reads entries from the field. The dialog is shown after execute,
     * but progress updates run later on the UI thread, so it is visible before the first update
     * arrives.
     */
    private void downloadImageFromUrl(String[] urls) {
        // call AsynTask to perform network operation on separate thread
        new DownloadFileAsync(urls).execute(urls);
        // download all files whit loading animation
        prgBar1.show();
    }


    //  Json  data is being parsed here , the full font urls are built and then
    //  downloadImageFromUrl(urls) called to download files
    private void parsAllData(JsonObject response){
        String[] urls;
        try {
            // If the "fonts" key is missing, Gson's get returns null and getAsJsonArray throws a
            // NullPointerException, which the catch below swallows silently.
            JsonArray jsonArray = response.get("fonts").getAsJsonArray();

            // An empty array starts no download, and the caller still hides the loading dialog.
            if(jsonArray.size()!=0) {
                String name, url;
                urls = new String[jsonArray.size()];

                for (int i = 0; i < jsonArray.size(); i++) {
                    JsonObject obj = jsonArray.get(i).getAsJsonObject();
                    url = obj.get("url").getAsString();
                    name = obj.get("name").getAsString();
                    // getFileName later keeps only the text after the last '/', so the saved name
                    // equals name only if url ends with '/'. For example, "dl/fonts/" + "A.ttf" is
                    // saved as A.ttf.
                    urls[i] = url + name;
                }
                downloadImageFromUrl(urls);
            }
        }catch (NullPointerException ex){}

    }


    //  Json  data is being parsed here and the fonts are shown in the list
    private void parsData(JsonObject response){
        String[] urls;
        try {
            // A missing "fonts", "url", "name" or "premium" member ends in a swallowed
            // NullPointerException. If it fails partway, the rows already added stay in dataModels
            // but the adapter is never attached.
            JsonArray ab = response.get("fonts").getAsJsonArray();

            if(ab.size() != 0) {
                String name, url;
                urls = new String[ab.size()];

                for (int i = 0; i < ab.size(); i++) {
                    JsonObject obj = ab.get(i).getAsJsonObject();
                    url = obj.get("url").getAsString();
                    name = obj.get("name").getAsString();
                    urls[i] = url + name;
                    Log.d("URLS1", urls[i]);

                    Log.d("FFFF NAME",getFileName(urls[i]));
                    String premiumStr = obj.get("premium").getAsString();
                     // Each row holds the full URL, the file name, an empty string as third
                     // argument and the premium value as text.
                     dataModels.add(new DataModel( urls[i], getFileName(urls[i]),"",premiumStr));

                }
                // The adapter is attached only after all rows are added. onCreateView must
                // therefore have assigned it before the response is handled.
                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                listView.invalidate();

                ArrayList<?> englishList= Utils.getEnglishFontsFromSd(getActivity());
                Log.d("URLS1",urls.length+" fonthaye online"+ab.size()+" font moojood dar sd: "+englishList.size());
                // urls was sized from ab, so the first test always holds here. The branch depends
                // only on whether the count of font files on storage differs from the online
                // count, and it only logs.
                if(urls.length==ab.size()&&englishList.size()!=ab.size()){

                    Log.d("URLS2",urls.length+"");
                }

            }
        }catch (NullPointerException ex){}

    }

    // get the file name , the part of the url after the last '/'
    public String getFileName(String urlString) {
        // For "a/b/Font.ttf", start is 3 and the result is "Font.ttf"; a URL ending in '/' gives
        // an empty name.
        int start = urlString.lastIndexOf('/') ;
        int end = urlString.length();
        // If '/' is not found, lastIndexOf() returns -1 and the whole string is used.
        String fileName = urlString.substring(start + 1, end);
        System.out.println("Start:" + start + "\t\tEnd:" + end + "\t\tName:" + fileName);
        return fileName;
    }



    // this class downloads the font files one after another and saves them in App directory
    class DownloadFileAsync extends AsyncTask<String, String, String> {
        /**
         * Set after each file is handled and cleared by the next progress update on the UI thread.
         */
        boolean done=false;
        String fileName;
        String[] urls;
        /**
         * Kept as a field and advanced on both success and failure, so one bad entry never stalls
         * the loop.
         */
        int index=0;
        public DownloadFileAsync(String urls[]) {
            this.urls=urls;
                for (int i = 0; i < urls.length; i++)
                    System.out.println((i + 1) + ":  " + urls[i]);
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... args) {
            return (downloadFiles(args));
        }


        /**
         * Runs on the worker thread. totalRows comes from args, and urls[index] is read from the
         * field, which holds the same array.
         */
        protected String downloadFiles(String... args) {
            int totalRows = args.length;
            Log.d("FFF",""+args.length);
            while (index < totalRows) {
                try {

                    // The "0" resets the bar for the next file, and the message shows the
                    // zero-based index. With 3 URLs the messages count 0, 1 and 2 of 3, and the
                    // loop ends without showing 3.
                    publishProgress("0", getResources().getString(R.string.downloaded) + index + getResources().getString(R.string.from) + totalRows);
                    System.out.println("Current:  " + index + "\t\tRows: " + totalRows);
                    fileName = getFileName(urls[index]);


                    // Must match the folder checkFonts creates; a file already there is skipped
                    // and never downloaded again.
                    File fontFolder = new File(Environment.getExternalStorageDirectory() + TypoGraphy.APPDIRECTORY + "/fonts/en/");
                    // check existence  of  file
                    File fontFile = new File(fontFolder, fileName);
                    // if exist job is done

                    if(!fontFile.exists()) {
                        // Download the font file from URL
                        Utils.downloadToFile(new URL(urls[index]), fontFile, new Utils.DownloadProgress() {
                            @Override
                            public void onProgress(int percent) {
                                // Per-file percentages are sent as a single argument, so they move
                                // the bar without changing the message.
                                publishProgress("" + percent);
                            }
                        });
                        done=true;

                    }else{
                        done=true;
                    }
                    index++;
                }catch (Exception e) {
                    System.out.println("Current Error:  " +e.getMessage());
                    index++;

                }
            }
            // The null return reaches onPostExecute and is passed on to onDownloadFinished, which
            // only prints it.
            return null;
        }

        /**
         * Runs on the UI thread after every entry has been tried, whether or not each one
         * succeeded.
         */
        protected void onDownloadFinished(String result) {
            System.out.println("unused: " + result);
            prgBar1.hide();
            // The try keeps a missing activity, such as a detached fragment, from crashing the
            // completion toast.
            try {
                Toast.makeText(getActivity(), R.string.fontsdownloaded, Toast.LENGTH_SHORT).show();
            }catch (Exception ex){

            }
        }

        protected void updateProgress(String... args) {
            // args[0] is always an integer string, because both publishProgress calls in
            // downloadFiles send one.
            prgBar1.setProgress(Integer.parseInt(args[0]));
            if (args.length > 1)
                prgBar1.setMessage(args[1]);
            if(done) {
                done=false;
            }
        }
        @Override
        protected void onProgressUpdate(String... args) {
            updateProgress(args);
        }

        @Override
        protected void onPostExecute(String unused) {
            onDownloadFinished(unused);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The same layout is used by both font tabs.
        final View v= inflater.inflate(R.layout.activity_downloader,container,false);

        dlall =  (Button) v.findViewById(R.id.dlall);
        dlall.setText(R.string.downloadall);
        dlall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkFonts();
            }
        });
        // Creates the font folder as soon as the view is built, independently of checkFonts.
        dirPath = Environment.getExternalStorageDirectory() + TypoGraphy.APPDIRECTORY + "/fonts/en/";
        File directory = new File(dirPath);
        if(!directory.exists()&&!directory.isDirectory())
            directory.mkdirs();
        Log.d("FFFF" ,dirPath );

        noWifi=(TextView) v.findViewById(R.id.noWifi);
        listView=(ListView) v.findViewById(R.id.list);

        dataModels= new ArrayList<>();
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getResources().getString(R.string.loading));
        dialog.setCancelable(true);
        // Cancelling the loading dialog closes the whole activity. Because checkFonts reuses this
        // dialog, cancelling during a download-all fetch closes it too.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                getActivity().finish();
            }
        });
        dialog.show();

        // This first request only fills the list; downloading starts only from the button.
        Ion.with(this)
                .load("http://fonts.example/dorbenix/enfonts.php")
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        if(result!=null) {
                            parsData(result);
                            Log.d("FFFF RESULT",result.toString());
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }else {
                            // Without a result the download-all button is hidden and the
                            // no-connection text is shown, so checkFonts cannot be triggered from
                            // this view.
                            noWifi.setVisibility(View.VISIBLE);
                            dlall.setVisibility(View.GONE);
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }
                });


        // Created after the request is queued. parsData attaches this adapter when the response
        // arrives, so it must be assigned by then.
        adapter= new CustomAdapter(dataModels,getActivity(),"en");


        return v;
    }


}
