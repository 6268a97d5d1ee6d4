/*
 * Shows a pushed message as a full-screen activity. The launch extras supply a title, body text,
 * button label, link and two image URLs, and two AsyncTasks fetch the logo and cover images and
 * set those views when they finish. The extras are copied into the saved state so that a recreated
 * activity reads the same keys again. Tapping the button opens the link with ACTION_VIEW, finishes
 * and ends the process; the close button only finishes, and back does nothing. A helper thread
 * started in onCreate is interrupted in onDestroy.
 */
package com.dorbenix.android.push;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbenix.android.R;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;

public class Dialog extends Activity {
    TextView topView;
    TextView titleView;
    Bitmap bitmap;
    Button downloadButton;
    private ImageView img;
    private ImageView im_dialog_cover;
    private Thread t;

    /**
     * Overridden with an empty body so the back key leaves the dialog open; the close and download
     * buttons are the ways out.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copying the launch extras in means onCreate's saved-state branch finds the same keys
        // after recreation; each value is a String, which is Serializable, so the getSerializable
        // casts hold.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            outState.putAll(extras);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Interrupting makes the sleeping thread's Thread.sleep throw, and its loop then returns,
        // ending the thread.
        if (t != null) {
            t.interrupt();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
        String url, text, btnName, title, imgUrl, coverUrl;
        // If a fresh start has no extras, every value is null: the text views and button show
        // nothing and both downloads end in a caught exception that leaves the images cleared.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if(extras == null) {
                url= null;
                text= null;
                btnName= null;
                title= null;
                imgUrl= null;
                coverUrl= null;
            } else {
                url= extras.getString("strlink");
                text= extras.getString("strtext");
                btnName= extras.getString("strbtnname");
                title= extras.getString("strtitr");
                imgUrl= extras.getString("stricon");
                coverUrl= extras.getString("strcover");
            }
        } else {
            url= (String) savedInstanceState.getSerializable("strlink");
            text= (String) savedInstanceState.getSerializable("strtext");
            btnName= (String) savedInstanceState.getSerializable("strbtnname");
            title= (String) savedInstanceState.getSerializable("strtitr");
            imgUrl= (String) savedInstanceState.getSerializable("stricon");
            coverUrl= (String) savedInstanceState.getSerializable("strcover");
        }
        topView = (TextView) findViewById(R.id.tv_dialog_top);
        titleView = (TextView) findViewById(R.id.tv_dialog_title);
        img = (ImageView) findViewById(R.id.im_dialog_logo);
        im_dialog_cover = (ImageView) findViewById(R.id.im_dialog_cover);
        downloadButton = (Button) findViewById(R.id.btn_dialog_download);
        ImageButton button = (ImageButton)findViewById(R.id.btn_dialog_close);
        topView.setText(title);
        titleView.setText(text);
        downloadButton.setText(btnName);
        // Each task gets a String[] as its varargs array, so doInBackground's cast of params to
        // String[] succeeds; the fetch runs off the main thread and the drawable is applied in
        // onPostExecute.
        new DownloadImage().execute(new String[]{imgUrl});
        new DownloadImage2().execute(new String[]{coverUrl});
        img.setImageBitmap(bitmap);
        im_dialog_cover.setImageBitmap(bitmap);

        new Handler().postDelayed(new Runnable() {

            int counter=0;
            @Override
            public void run() {
                img.setEnabled(true);
            }
        }, 3000);

        t = new Thread(new Runnable() {
            @Override
            public void run() {
                // Sleeps 20 ms at a time until interrupted, which here happens only in onDestroy.
                while (true)
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return;
                    }
            }
        });

        t.start();

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                try {
                    // If no app can handle the link, ActivityNotFoundException is caught and the
                    // dialog stays open; otherwise the viewer starts, this activity finishes and
                    // System.exit ends the app's process.
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    Dialog.this.finish();
                    System.exit(0);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Downloads the logo: doInBackground fetches the first URL and onPostExecute puts the result
     * into the logo view.
     */
    public class DownloadImage extends AsyncTask {


        /**
         * Opens the URL, decodes the stream into a Bitmap and wraps it in a BitmapDrawable; any
         * exception, including a null or malformed URL or a network failure, is logged and yields
         * null, which then clears the target view.
         */
        private Drawable downloadImage(String strURL){

            Drawable d;
            try {

                InputStream inputStream = new URL(strURL).openStream();

                BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);

                Bitmap bitmap = BitmapFactory.decodeStream(bufferedInputStream);


                if(inputStream != null){inputStream.close();}
                if(bufferedInputStream != null){bufferedInputStream.close();}

                d = new BitmapDrawable(bitmap);
            } catch (Exception e) {
                Log.e("Error reading file",e.toString());
                d = null;
            }
            return d;
        }

        /**
         * Only the first URL is used; any further ones are ignored.
         */
        protected Drawable download(String... urls){

            return downloadImage(urls[0]);
        }

        protected void setLogoDrawable(Drawable logo)
        {
            img.setImageDrawable(logo);
        }

        @Override
        protected Object doInBackground(Object[] params) {

            Drawable result = download((String[])params);
            return result;
        }

        @Override
        protected void onPostExecute(Object result) {

            setLogoDrawable((Drawable) result);
        }
    }

    /**
     * Same download steps as DownloadImage, but the result goes to the cover view.
     */
    public class DownloadImage2 extends AsyncTask {


        private Drawable downloadImage(String strURL){

            Drawable d;
            try {

                InputStream inputStream = new URL(strURL).openStream();

                BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);

                Bitmap bitmap = BitmapFactory.decodeStream(bufferedInputStream);


                if(inputStream != null){inputStream.close();}
                if(bufferedInputStream != null){bufferedInputStream.close();}

                d = new BitmapDrawable(bitmap);
            } catch (Exception e) {
                Log.e("Error reading file",e.toString());
                d = null;
            }
            return d;
        }

        protected Drawable download(String... urls){

            return downloadImage(urls[0]);
        }

        protected void setCoverDrawable(Drawable img)
        {
            im_dialog_cover.setImageDrawable(img);

        }

        @Override
        protected Object doInBackground(Object[] params) {

            Drawable result = download((String[])params);
            return result;
        }

        @Override
        protected void onPostExecute(Object result) {

            setCoverDrawable((Drawable) result);
        }
    }

}
