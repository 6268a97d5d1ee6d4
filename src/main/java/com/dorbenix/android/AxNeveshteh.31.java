package com.dorbenix.android;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import com.dorbenix.android.sticker.StickerView;
import com.orhanobut.dialogplus.OnClickListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class AxNeveshteh extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.canvasView)
    StickerView canvasView;
    @BindView(R.id.originalPhoto)
    ImageView originalPhoto;
    LinearLayout.LayoutParams layoutParams;
    float touchStartX = 0,
            lastTouchX = 0, lastTouchY = 0;
    float originalShaderSize;
    private float densityDpi;
    private ProgressDialog prgBar1;
    boolean isShapeMode = false;
    boolean adShowing = false;
    int bufferSize;

    // Shows the original photo while the view is being touched
    @SuppressLint("ClickableViewAccessibility")
    private class AfterBeforeTouchHandler implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    originalPhoto.setVisibility(View.VISIBLE);
                    break;
                case MotionEvent.ACTION_UP:
                    originalPhoto.setVisibility(View.GONE);
                    break;
                case MotionEvent.ACTION_MOVE:
                    originalPhoto.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            return true;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private class TouchHandler implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                canvasView.setLocked(true);
                // Converts the touch position from pixels to dp as 160 * px / densityDpi. For
                // example, x = 100 at 320 dpi gives a margin of 50.
                layoutParams.leftMargin =
                        Math.round(160 * event.getX() / getBaseContext().getResources().getDisplayMetrics().densityDpi);
                layoutParams.topMargin =
                        Math.round(160 * event.getY() / getBaseContext().getResources().getDisplayMetrics().densityDpi);
                // Setting the pivot at the touch point makes the 2x zoom grow around the touched
                // spot instead of the view's center.
                v.setPivotX(event.getX());
                v.setPivotY(event.getY());
                v.setScaleX(2);
                v.setScaleY(2);
            }
            return true;
        }
    }

    /**
     * Downloads each URL into the app's "fonts/en" folder one by one, keeping the file name taken
     * from the URL.
     */
    class DownloadFileAsync extends AsyncTask<String, String, String> {
        String[] urls;
        int currentIndex = 0;
        boolean finished = false;

        public DownloadFileAsync(String[] rows) {
            urls = rows;
            for (int i = 0; i < rows.length; i++) {
                System.out.println((i + 1) + ":  " + rows[i]);
            }
        }

        String currentFileName;

        protected String doInBackground(String... aurl) {
            int rows = aurl.length;
            Log.d("FFF", "" + aurl.length);
            // The loop count comes from the execute() arguments, but the URLs come from the
            // constructor, so both arrays must be the same length.
            while (currentIndex < rows) {
                try {
                    System.out.println("Current:  " + currentIndex + "\t\tRows: " + rows);
                    currentFileName = getFileName(urls[currentIndex]);
                    File folderFile = new File(Environment.getExternalStorageDirectory() + TypoGraphy.APPDIRECTORY + "/fonts/en/");
                    File file = new File(folderFile, currentFileName);
                    // A font file that already exists is not downloaded again, but the index still
                    // advances.
                    if (!file.exists()) {
                        Log.d("VOJOOD", "NADARAD");
                        URL url = new URL(urls[currentIndex]);
                        URLConnection conection = url.openConnection();
                        conection.connect();
                        // this will be useful so that you can show a typical 0-100% progress bar
                        int lenghtOfFile = conection.getContentLength();
                        // download the file
                        InputStream input = new BufferedInputStream(url.openStream(), 512);
                        OutputStream output = new FileOutputStream(file);
                        byte data[] = new byte[512];
                        long total = 0;
                        int count;
                        while ((count = input.read(data)) != -1) {
                            total += count;
                            // The long total keeps total * 100 from overflowing. For example, 1024
                            // of 4096 bytes gives "25", which is parsed back to an int in
                            // onDownloadProgress.
                            publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                            output.write(data, 0, count);
                        }
                        finished = true;
                        // flushing output
                        output.flush();
                        // closing streams
                        output.close();
                        input.close();
                        currentIndex++;
                    } else {
                        Log.d("VOJOOD", "DARAAD");
                        finished = true;
                        currentIndex++;
                    }
                    // Fonts are reloaded after each file, so newly downloaded fonts can be used
                    // before the whole batch ends.
                    loadFonts();
                } catch (Exception e) {
                    System.out.println("Current Error:  " + e.getMessage());
                }
            }

            return null;

        }

        /**
         * This runs on the UI thread through onProgressUpdate, which lets it update prgBar1.
         */
        protected void onDownloadProgress(String... progress) {
            prgBar1.setProgress(Integer.parseInt(progress[0]));
            if (finished) {
                finished = false;
            }
        }

        @Override
        protected void onPostExecute(String unused) {
            System.out.println("unused: " + unused);
            loadFonts();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(String[] values) {
            onDownloadProgress(values);
        }
    }
}
