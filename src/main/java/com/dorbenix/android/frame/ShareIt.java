/*
 * Shows the image whose path is held in the static imageAddress and offers three actions on it:
 * sending it to one specific app package, sending it through the system chooser, and handing it to
 * any app that accepts ACTION_ATTACH_DATA, such as a wallpaper setter. Each action turns the path
 * into a content URI through the same FileProvider authority, so the file must lie under a path
 * that provider exposes. imageAddress must be set before the activity starts, because onCreate
 * decodes it at once and each click handler reads it again on every tap.
 */
package com.dorbenix.android.frame;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dorbenix.android.R;

import java.io.File;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ShareIt extends AppCompatActivity{
	/**
	 * Read in onCreate and by each click handler; if the path cannot be decoded, decodeFile
	 * returns null and the ImageView stays empty.
	 */
	public static String imageAddress;

	/**
	 * Maps the path's extension to a MIME type through the platform table; it returns null when no
	 * extension is found or the table has no entry, and setDataAndType then carries a null type.
	 */
	private static String getMimeType(String url) {
		String type = null;
		String extension = MimeTypeMap.getFileExtensionFromUrl(url);
		if (extension != null) {
			type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
					extension);
		}
		return type;
	}


	private void setAsWallpaper(File searchFile){
		try {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_ATTACH_DATA);
			// Read permission lets the receiving app open the content URI; without it the receiver
			// could not read the file behind it.
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
			Uri interestingUri = FileProvider.getUriForFile(ShareIt.this, "com.dorbenix.android.easyphotopicker.fileprovider", searchFile);
			intent.setDataAndType(interestingUri, getMimeType(searchFile.toString()));
			// If no app handles ACTION_ATTACH_DATA, the exception is caught and the tap does
			// nothing.
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
		}
	}


	@Override
	protected void attachBaseContext(Context newBase) {
		// Wrapping the base context lets the Calligraphy library apply its fonts to the views this
		// activity inflates.
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_it_activity);
		ActionBar atb = getSupportActionBar();

		if(atb!=null){
			atb.setTitle(R.string.share);
			atb.setDisplayHomeAsUpEnabled(true);
		}

		ImageView imageView = (ImageView) findViewById(R.id.foreground_holder);
		Bitmap b = BitmapFactory.decodeFile(imageAddress);
		imageView.setImageBitmap(b);

		LinearLayout action_insta=(LinearLayout) findViewById(R.id.action_insta);
		action_insta.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Uri selectedImage = FileProvider.getUriForFile(ShareIt.this, "com.dorbenix.android.easyphotopicker.fileprovider", new File(imageAddress));
				try{
					Intent shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.setType("image/*");
					shareIntent.putExtra(Intent.EXTRA_STREAM, selectedImage);
					// Restricts the send to that one package; if starting the chooser throws, the
					// catch shows a toast instead.
					shareIntent.setPackage("com.instagram.android");
					startActivity(Intent.createChooser(shareIntent, "Choose app"));
				}catch(Exception e){
					Toast.makeText(ShareIt.this, "Instagram app not found!", Toast.LENGTH_LONG).show();

				}
			}
		});

		LinearLayout action_share=(LinearLayout) findViewById(R.id.action_share);
		action_share.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Uri selectedImage = FileProvider.getUriForFile(ShareIt.this, "com.dorbenix.android.easyphotopicker.fileprovider", new File(imageAddress));
				try{
					Intent shareIntent = new Intent();
					shareIntent.setAction(Intent.ACTION_SEND);
					shareIntent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
					shareIntent.setDataAndType(selectedImage,"image/*");
					shareIntent.putExtra(Intent.EXTRA_STREAM, selectedImage);
					startActivity(Intent.createChooser(shareIntent, "Choose app"));
				}catch(Exception e){
					Toast.makeText(ShareIt.this, "Instagram app not found!", Toast.LENGTH_LONG).show();
				}
			}
		});


		LinearLayout action_wall=(LinearLayout) findViewById(R.id.action_wall);
		action_wall.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				File imageFile = new File(imageAddress);
				setAsWallpaper(imageFile);
			}
		});


	}



	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		switch (item.getItemId()) {
			// The Up arrow enabled in onCreate just finishes this activity, returning to the
			// previous screen in the back stack.
			case android.R.id.home:
				finish();
				result = true;
				break;

			default:
				result = super.onOptionsItemSelected(item);
				break;
		}
		return result;
	}
}
