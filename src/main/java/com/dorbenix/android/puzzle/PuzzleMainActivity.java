/*
 * Starts the puzzle and story flows. A grid button sets gridSize to a value from 1 to 5 and then
 * opens an image picker; the story button opens the picker without setting a size. The picked
 * image goes to UCrop, which writes its result to outputUri in a cache folder under the app's
 * external files directory, and onActivityResult passes that URI to PuzzleActivity or PuzzleStory
 * through their static fields. Both outputUri and gridSize survive recreation through the saved
 * state. Storage permissions are requested only on the first launch that lacks them.
 */
package com.dorbenix.android.puzzle;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.view.View;

import com.dorbenix.android.R;
import com.dorbenix.android.SplashActivity;
import com.dorbenix.android.utils.UCrop;

import java.io.File;
import java.io.IOException;

public class PuzzleMainActivity extends Activity {

    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    Uri outputUri;
    int gridSize = 0;
    /**
     * Passed as the type argument to getExternalFilesDir, which picks the folder the crop cache is
     * created in.
     */
    public String cache = Environment.getDataDirectory().getAbsolutePath();

    /**
     * Request codes that tell the picker and story-crop results apart in onActivityResult; the
     * puzzle crop uses UCrop.REQUEST_CROP instead.
     */
    private final int SELECT_PHOTO = 156;
    private final int SELECT_STORY = 555;
    private final int STORY_CROP = 897;

    /**
     * Crops the picked image to a 3 by gridSize frame, so gridSize 2 gives a 3:2 crop; the guide
     * counts 2 and gridSize-1 are each one less than the 3 columns and the gridSize rows.
     */
    public void UCropGetPuzzle(Uri uri){

        File file = new File(getApplicationContext().getExternalFilesDir(cache).getAbsolutePath());

        File cachFolder = new File(file.getPath() + "/cache");

        if (!cachFolder.exists()){
            cachFolder.mkdirs();
        }

        // A .nomedia file tells media scanners to skip the folder, so crop outputs do not appear
        // in the gallery.
        File nomedia = new File(cachFolder, ".nomedia");

        if(!nomedia.exists()) {
            try {
                nomedia.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Stored in a field because the crop result returns through onActivityResult, which reads
        // outputUri to find the file.
        long time = SystemClock.currentThreadTimeMillis();
        String name = "pic" + time + ".png";
        outputUri = Uri.fromFile(new File(cachFolder, name));

        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(getApplicationContext().getResources().getColor(R.color.colorPrimary));
        options.setStatusBarColor(getApplicationContext().getResources().getColor(R.color.colorAccent));
        options.setToolbarWidgetColor(getApplicationContext().getResources().getColor(R.color.colorAccent));
        options.setCropGridRowCount(gridSize-1);
        options.setCropGridColumnCount(2);

        // No request code is passed here, and onActivityResult handles the puzzle crop under
        // UCrop.REQUEST_CROP.
        UCrop.of( uri, outputUri)
                .withOptions(options)
                .withAspectRatio(3,gridSize)
                .start(PuzzleMainActivity.this);

    }

    /**
     * Same cache setup as UCropGetPuzzle, but with no fixed aspect ratio or guide grid, and with
     * the STORY_CROP request code.
     */
    public void UCropGetStory(Uri uri){

        File file = new File(getApplicationContext().getExternalFilesDir(cache).getAbsolutePath());

        File cachFolder = new File(file.getPath() + "/cache");

        if (!cachFolder.exists()){
            cachFolder.mkdirs();
        }

        File nomedia = new File(cachFolder, ".nomedia");

        if(!nomedia.exists()) {
            try {
                nomedia.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        long time = SystemClock.currentThreadTimeMillis();
        String name = "pic" + time + ".png";
        outputUri = Uri.fromFile(new File(cachFolder, name));

        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(getApplicationContext().getResources().getColor(R.color.colorPrimary));
        options.setStatusBarColor(getApplicationContext().getResources().getColor(R.color.colorAccent));
        options.setToolbarWidgetColor(getApplicationContext().getResources().getColor(R.color.colorAccent));

        UCrop.of( uri, outputUri)
                .withOptions(options)
                .start(PuzzleMainActivity.this, STORY_CROP );
    }

    public void getPermissions() {
        if (Build.VERSION.SDK_INT >= 23) {
            // Asks for both storage permissions on API 23 and later; the result callback below
            // takes no action on the answer.
            requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE}, 4658);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // crop result
            case UCrop.REQUEST_CROP:
                // A successful crop hands the file and the grid height to PuzzleActivity through
                // its static fields, and raising clickForShowAds to its limit lets
                // PuzzleActivity's onResume try to show an ad.
                if (resultCode==RESULT_OK){
                    PuzzleActivity.picUri = outputUri;
                    PuzzleActivity.height = gridSize;
                    SplashActivity.clickForShowAds = SplashActivity.maxClickForShowAds;
                    startActivity(new Intent(this, PuzzleActivity.class));
                } else if (resultCode == UCrop.RESULT_ERROR){
                    final Throwable cropError = UCrop.getError(data);
                    if (cropError != null) {
                        cropError.printStackTrace();
                    }

                }

                break;
            case SELECT_PHOTO:

                if (resultCode== RESULT_OK){

                    // Any exception from reading the picked URI or starting the crop, such as a
                    // null data Intent, is printed and nothing else happens.
                    try {
                        Uri imageUri = data.getData();
                        UCropGetPuzzle(imageUri);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;
            case SELECT_STORY:
                if (resultCode == RESULT_OK) {
                    UCropGetStory(data.getData());
                }
                break;
            case STORY_CROP:
                if (resultCode == RESULT_OK) {
                    PuzzleStory.picUri = outputUri;
                    startActivity(new Intent(this, PuzzleStory.class));
                }
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved because the picker and cropper run as separate activities, and this instance may
        // be recreated before their results come back.
        outState.putParcelable("outputUri", outputUri);
        outState.putInt("gridSize", gridSize);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.puzzle_activity_main);

        if (savedInstanceState != null) {
            outputUri = savedInstanceState.getParcelable("outputUri");
            gridSize = savedInstanceState.getInt("gridSize", 0);
        }

        preferences = getApplicationContext().getSharedPreferences(getPackageName(), MODE_PRIVATE);
        preferencesEditor = preferences.edit();

        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // firstTime defaults to true and is set to false after the first request, so later
                // launches that still lack the permissions are not asked again from here.
                if (preferences.getBoolean("firstTime", true)) {
                    getPermissions();
                    preferencesEditor.putBoolean("firstTime", false);
                    preferencesEditor.apply();
                    preferencesEditor.commit();
                }
            }
        }

    }

    public void photoClick(View v){

        // Maps each grid button to a row count from 1 to 5; any other view id keeps the previous
        // gridSize, which starts at 0.
        switch (v.getId()){
            case R.id.btn3in1:
                gridSize = 1;
                break;
            case R.id.btn3in2:
                gridSize = 2;
                break;
            case R.id.btn3in3:
                gridSize = 3;
                break;
            case R.id.btn3in4:
                gridSize = 4;
                break;
            case R.id.btn3in5:
                gridSize = 5;
                break;
        }

        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/*");
        startActivityForResult(photoPickerIntent, SELECT_PHOTO);
    }

    public void storyClick(View v){

        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/*");
        startActivityForResult(photoPickerIntent, SELECT_STORY);

    }
}
