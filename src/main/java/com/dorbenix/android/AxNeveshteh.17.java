package com.dorbenix.android;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.dorbenix.android.AndroidDetechTouch.TouchView;
import com.dorbenix.android.sticker.DrawableSticker;
import com.dorbenix.android.sticker.Sticker;
import com.dorbenix.android.sticker.StickerView;
import com.dorbenix.android.sticker.TextSticker;
import com.dorbenix.android.utils.Database;
import com.dorbenix.android.utils.MyClipboardManager;
import com.dorbenix.android.utils.Zoom;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AxNeveshteh extends AppCompatActivity implements View.OnClickListener
{
	public static AppCompatActivity self;
	@BindView(R.id.beforAfter) ImageView beforAfter;
	@BindView(R.id.relbmsd) RelativeLayout blackView;
	@BindView(R.id.canvasView) StickerView canvasView;
	@BindView(R.id.originalPhoto) ImageView originalPhoto;
	@BindView(R.id.lock) ImageView btnlock;
	@BindView(R.id.zoom) ImageView zoom;
	@BindView(R.id.action_save) ImageView action_save;
	@BindView(R.id.colorPlatte) RelativeLayout colorPlatte;
	@BindView(R.id.color_holder) CustomImageView colorHolder;
	@BindView(R.id.gradient_holder) FrameLayout gradientHolder;
	@BindView(R.id.colorizePhoto) TouchView colorizePhoto;
	@BindView(R.id.gpuimage) GPUImageView gpuImageView;
	@BindView(R.id.gpucopy) ImageView gpucopy;
	@BindView(R.id.cover_iv) ImageView cover_iv;
	@BindView(R.id.addnewtext_layout) RelativeLayout addnewtext_layout;
	@BindView(R.id.inputText) EditText inputText;
	@BindView(R.id.pasteText) ImageButton pasteText;
	@BindView(R.id.saveEditText) ImageButton saveEditText;
	@BindView(R.id.closeEditDialog) ImageButton closeEditDialog;
	@BindView(R.id.matnButton) RelativeLayout matnOnline;
	@BindView(R.id.choose_photo) RelativeLayout choose_photo;
	LinearLayout.LayoutParams layoutParams;
	int mode;
	float offsetX = 0f;
	float lastTouchX = 0f, lastTouchY = 0f, baseOffset = 0f;
	private ProgressDialog pd;
	private int mWidth;
	private int mHeight;
	Sticker selectedSticker;
	boolean layerSelected;
	private List<Sticker> lockstickers = new ArrayList<>();
	private TextSticker tv_sticker;
	private int windowHeight = 0;
	private int windowWidth = 0;
	private float xdpi;
	private float density;
	private float densityDpi;
	private float scaledDensity;
	private float ydpi;
	private String PROJECTSFOLDER = "projects";
	private String PROJECTDIR = "1";
	private String PROJECTTEMPFOLDER = ".temp";
	private InterstitialAd mInterstitialAd;
	private float freeTransformHeight;
	private Database database;
	public static boolean addphoto = false, blendPhoto = false;

	// shows the original photo while the before/after button is held down
	@SuppressLint("ClickableViewAccessibility")
	private class AfterBeforeTouchHandler implements View.OnTouchListener
	{
		/**
		 * Returning true consumes ACTION_DOWN, which is what makes the later MOVE and UP events
		 * arrive here.
		 */
		@Override
		public boolean onTouch(View view, MotionEvent event)
		{
			switch (event.getAction())
			{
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

	/**
	 * Applies the chosen locale before setContentView so the inflated layout picks up strings for
	 * that language. Values of selectedLanguage outside 0 to 3 fall back to Persian.
	 */
	@SuppressLint("ClickableViewAccessibility")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		String languageToLoad;
		switch (TypoGraphy.selectedLanguage)
		{
			case 0: // selected language is persian
				languageToLoad = "fa";
				break;
			case 1: // selected language is english
				languageToLoad = "en";
				break;
			case 2: // selected language is turkish
				languageToLoad = "tr";
				break;
			case 3: // selected language is arabic
				languageToLoad = "ar";
				break;
			default:
				languageToLoad = "fa";
		}
		Locale locale = new Locale(languageToLoad);
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

		setContentView(R.layout.activity_main_axneveshtehsaaz);
		ButterKnife.bind(this);
		Log.d("Debugicin", "1");
		// Applies the same locale a second time, after the layout has been inflated and bound.
		Locale.setDefault(locale);
		Configuration config1 = new Configuration();
		config1.locale = locale;
		getBaseContext().getResources().updateConfiguration(config1, getBaseContext().getResources().getDisplayMetrics());
		// This counter goes up once per creation of this screen.
		SplashActivity.clickForShowAds++;
		self = this;
		SplashActivity.floatCover = 0;
		mInterstitialAd = new InterstitialAd(this);
		// set the ad unit ID
		mInterstitialAd.setAdUnitId(TypoGraphy.INTERSTITSLADID);
		AdRequest adRequest = new AdRequest.Builder().addTestDevice("9399DFB6A7AF9C5E6FFAB03910741614").build();
		mInterstitialAd.loadAd(adRequest);
		mInterstitialAd.setAdListener(new AdListener()
		{
			@Override
			public void onAdLoaded()
			{

			}

			@Override
			public void onAdFailedToLoad(int errorCode)
			{

			}

			@Override
			public void onAdOpened()
			{

			}

			@Override
			public void onAdLeftApplication()
			{

			}

			@Override
			public void onAdClosed()
			{
				// A new ad is requested after each close so the next one can be shown.
				AdRequest adRequest = new AdRequest.Builder().addTestDevice("9399DFB6A7AF9C5E6FFAB03910741614").build();
				mInterstitialAd.loadAd(adRequest);
			}
		});

		Log.d("Debugicin", "2");
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		windowHeight = displayMetrics.heightPixels;
		windowWidth = displayMetrics.widthPixels;
		density = displayMetrics.density;
		densityDpi = displayMetrics.densityDpi;
		scaledDensity = displayMetrics.scaledDensity;
		xdpi = displayMetrics.xdpi;
		ydpi = displayMetrics.ydpi;
		Log.d("screeninfo", "displayMetrics.density: " + displayMetrics.density
		        + " displayMetrics.densityDpi" + displayMetrics.densityDpi
		        + " displayMetrics.scaledDensity" + displayMetrics.scaledDensity
		        + " displayMetrics.xdpi" + displayMetrics.xdpi
		        + " displayMetrics.ydpi" + displayMetrics.ydpi);
		// When the package name differs, the activity finishes before any database, UI or data
		// setup runs.
		if(!this.getPackageName().equals("com.dorbenix.android"))
		{
			finish();
			return;
		}
		database = new Database(this);
		Log.d("Debugicin", "3");
		initUI();
		Log.d("Debugicin", "4");
		loadFonts();
		Log.d("Debugicin", "5");
		initData();
		Log.d("Debugicin", "6");
		// Software layers are forced only on API 11 through 25. From API 26 on the default layer
		// type is kept.
		if (Build.VERSION.SDK_INT >= 11 && Build.VERSION.SDK_INT < 26)
		{
			canvasView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			gpuImageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		if (!checkPermissionn(1))
			ActivityCompat.requestPermissions(AxNeveshteh.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102);

		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
		Log.d("Debugicin", "7");
		// These flags are static and outlive a previous instance of this screen, so they are reset
		// on every creation.
		addphoto = false;
		SplashActivity.scissorCrop = false;
		blendPhoto = false;
		SplashActivity.isColor = false;
		SplashActivity.isGrad = false;
		setWidthHeight(1);
		blackView.setVisibility(View.VISIBLE);
		// The overlay is laid out but fully transparent, and the shared alpha value is kept in
		// step at 0.
		blackView.getBackground().setAlpha(0);
		SplashActivity.blackViewAlpha = 0;
		Log.d("Debugicin", "8");
		choose_photo.setVisibility(View.GONE);
		canvasView.setVisibility(View.VISIBLE);
		colorHolder.setVisibility(View.GONE);
		action_save.setVisibility(View.VISIBLE);
		gradientHolder.setVisibility(View.GONE);
		showBackgroundTools(true);
		BgSelected();
		Log.d("Debugicin", "9");
		int ratio = 0;
		boolean result = false, isTemplate = false;
		String projectDir = null;
		// On a fresh start the flags come from the intent extras. On recreation they come from the
		// saved bundle. There, a missing key unboxes null and throws, so every flag not yet read
		// stays false and projectDir becomes null.
		if (savedInstanceState == null)
		{
			Bundle extras = getIntent().getExtras();
			if (extras == null)
			{
				projectDir = null;
			}
			else
			{
				isTemplate = extras.getBoolean("astemplate");
				result = extras.getBoolean("asproject");
				projectDir = extras.getString("projectdir");
			}
		}
		else
		{
			try
			{
				isTemplate = (Boolean) savedInstanceState.getSerializable("astemplate");
				result = (Boolean) savedInstanceState.getSerializable("asproject");
				projectDir = (String) savedInstanceState.getSerializable("projectdir");
			}
			catch (Exception e)
			{
				projectDir = null;
			}
		}
		Log.d("Debugicin", "11");
		// "asproject" wins over "astemplate" when both are set. With neither set, a blank project
		// is started from the built-in cover.
		if (result)
		{
			Log.d("KKKK", "CHIIIII");
			this.PROJECTDIR = projectDir;
			Log.d("project", this.PROJECTDIR);
			File extStore = Environment.getExternalStorageDirectory();
			// Example: PROJECTDIR "3" reads Dorbenix/projects/3/project.mobo under external
			// storage. Lines are joined without separators, which JSON parsing tolerates.
			File textFile = new File(extStore, "Dorbenix/" + PROJECTSFOLDER + File.separator + this.PROJECTDIR + "/project" + ".mobo");
			//read text from file
			StringBuilder text = new StringBuilder();
			try
			{
				BufferedReader br = new BufferedReader(new FileReader(textFile));
				String line;
				while ((line = br.readLine()) != null)
				{
					text.append(line);
				}
				br.close();
				try
				{
					String jsonStr = text.toString();
					JSONObject jsonObject = new JSONObject(jsonStr);
					// "mobopicproject" holds a JSON document stored as a string, so it is parsed a
					// second time.
					String projectJson = jsonObject.getString("mobopicproject");
					JSONObject projectObject = new JSONObject(projectJson);
					ratio = projectObject.getInt("ratio");
					// Both ratioX and ratioY must be present. Otherwise the crop ratio falls back
					// to 100:70.
					if (projectObject.has("ratioX") && projectObject.has("ratioY"))
					{
						int newratioX = projectObject.getInt("ratioX");
						int newratioY = projectObject.getInt("ratioY");
						SplashActivity.cropRatioX = newratioX;
						SplashActivity.cropRatioY = newratioY;
					}
					else
					{
						SplashActivity.cropRatioX = 100;
						SplashActivity.cropRatioY = 70;
					}
					setWidthHeight(ratio);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
			catch (IOException e)
			{
			}
			pd = new ProgressDialog(this);
			pd.setMessage(getResources().getString(R.string.loadproject));
			pd.setCancelable(true);
			// Cancelling the project-loading dialog closes the whole activity. The template dialog
			// below cannot be cancelled.
			pd.setOnCancelListener(new DialogInterface.OnCancelListener()
			{
				@Override
				public void onCancel(DialogInterface dialog)
				{
					AxNeveshteh.this.finish();
				}
			});
			pd.show();
			// loadProject needs the canvas's measured size, so it starts only after the first
			// layout pass. The listener removes itself so it runs once.
			final ViewTreeObserver observer = canvasView.getViewTreeObserver();
			observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
			{
				@Override
				public void onGlobalLayout()
				{
					canvasView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					mWidth = canvasView.getMeasuredWidth();
					mHeight = canvasView.getMeasuredHeight();
					Log.d("story", "canvase width height" + mWidth + " " + mHeight);
					new loadProject().execute("");
				}
			});
		}
		else if (isTemplate)
		{
			this.PROJECTDIR = projectDir;
			// From here on every path built from PROJECTSFOLDER points into the templates folder
			// instead of projects.
			this.PROJECTSFOLDER = TypoGraphy.TEMPLATESFOLDER;
			Log.d("project", this.PROJECTDIR);
			File extStore = Environment.getExternalStorageDirectory();
			File textFile = new File(extStore, "Dorbenix/" + TypoGraphy.TEMPLATESFOLDER + File.separator + this.PROJECTDIR + "/project" + ".mobo");
			//read text from file
			StringBuilder text = new StringBuilder();
			try
			{
				BufferedReader br = new BufferedReader(new FileReader(textFile));
				String line;
				while ((line = br.readLine()) != null)
				{
					text.append(line);
				}
				br.close();
				try
				{
					String jsonStr = text.toString();
					JSONObject jsonObject = new JSONObject(jsonStr);
					String projectJson = jsonObject.getString("mobopicproject");
					JSONObject projectObject = new JSONObject(projectJson);
					ratio = projectObject.getInt("ratio");
					if (projectObject.has("ratioX") && projectObject.has("ratioY"))
					{
						int newratioX = projectObject.getInt("ratioX");
						int newratioY = projectObject.getInt("ratioY");
						SplashActivity.cropRatioX = newratioX;
						SplashActivity.cropRatioY = newratioY;
					}
					else
					{
						SplashActivity.cropRatioX = 100;
						SplashActivity.cropRatioY = 70;
					}
					setWidthHeight(ratio);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
			catch (IOException e)
			{
			}
			pd = new ProgressDialog(this);
			pd.setMessage(getResources().getString(R.string.loadproject));
			pd.setCancelable(false);
			pd.show();
			final ViewTreeObserver observer = canvasView.getViewTreeObserver();
			observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
			{
				@Override
				public void onGlobalLayout()
				{
					canvasView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					mWidth = canvasView.getMeasuredWidth();
					mHeight = canvasView.getMeasuredHeight();
					new loadProject().execute("");
				}
			});
		}
		else
		{
			Log.d("Debugicin", "12");
			Bitmap bitmapCover = BitmapFactory.decodeResource(getResources(), R.drawable.apple_note_bg);
			// Values are float so the ratio keeps its fraction. For example, 1080x1920 gives
			// 0.5625 instead of integer 0.
			float width = bitmapCover.getWidth();
			float height = bitmapCover.getHeight();
			freeTransformHeight = height;
			gpuImageView.setRatio(width/height);
			gpuImageView.setImage(bitmapCover);
			SplashActivity.orginalPhoto = bitmapCover;
			originalPhoto.setImageBitmap(SplashActivity.orginalPhoto);
			Log.d("Debugicin", "13");
			final ViewTreeObserver observer = canvasView.getViewTreeObserver();
			observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
			{
				@Override
				public void onGlobalLayout()
				{
					canvasView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					mWidth = canvasView.getMeasuredWidth();
					mHeight = canvasView.getMeasuredHeight();
				}
			});
			// The temp path is built after getLastProjectFolder(), so it uses whatever PROJECTDIR
			// holds at that point. Example: Dorbenix/projects/1/.temp/.
			getLastProjectFolder();
			File mediaStorageDir1 = new File(Environment.getExternalStorageDirectory() + File.separator + "Dorbenix/" + PROJECTSFOLDER + File.separator + PROJECTDIR + File.separator + PROJECTTEMPFOLDER + File.separator);
			if (!mediaStorageDir1.exists())
				mediaStorageDir1.mkdirs();
			Log.d("Debugicin", "14");
		}
		beforAfter.setOnTouchListener(new AfterBeforeTouchHandler());
		// Tapping toggles the selected sticker's membership in lockstickers. The icon and the
		// sticker's default handle icons follow the new state.
		btnlock.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Sticker sticker = selectedSticker;
				if ((sticker instanceof TextSticker) && lockstickers.contains(sticker))
				{

				}
				if (sticker instanceof DrawableSticker && lockstickers.contains(sticker))
				{

				}
				if (lockstickers.contains(sticker))
				{
					btnlock.setImageResource(R.drawable.lock_open);
					lockstickers.remove(sticker);
					canvasView.configDefaultIcons(false);
					canvasView.invalidate();
				}
				else
				{
					btnlock.setImageResource(R.drawable.locked);
					lockstickers.add(sticker);
					canvasView.configDefaultIcons(true);
					canvasView.invalidate();
				}
				showedHelp2(TypoGraphy.LockLayers);
			}
		});

		if (TypoGraphy.selectedLanguage == 0)
			matnOnline.setVisibility(View.VISIBLE);

		// Scale and offset are copied onto all four stacked layers so they stay aligned while
		// zooming.
		final Zoom zoomView = (Zoom) findViewById(R.id.zm);
		zoomView.OnChangeEventListener(new Zoom.OnChangeEventListener()
		{
			@Override
			public void onEvent(float scale, float transitionX, float transitionY)
			{
				Log.d("FFFD", scale + " " + transitionX + " " + transitionY);
				gpucopy.setScaleX(scale);
				gpucopy.setScaleY(scale);
				gpucopy.setX(transitionX);
				gpucopy.setY(transitionY);

				cover_iv.setScaleX(scale);
				cover_iv.setScaleY(scale);
				cover_iv.setX(transitionX);
				cover_iv.setY(transitionY);

				gradientHolder.setScaleX(scale);
				gradientHolder.setScaleY(scale);
				gradientHolder.setX(transitionX);
				gradientHolder.setY(transitionY);

				canvasView.setScaleX(scale);
				canvasView.setScaleY(scale);
				canvasView.setX(transitionX);
				canvasView.setY(transitionY);
			}
		});
		zoomView.OnEndEventListener(new Zoom.OnEndEventListener()
		{
			@Override
			public void onEvent(float scale, float transitionX, float transitionY)
			{
				Log.d("FFFD", "end " + scale + " " + transitionX + " " + transitionY);
			}
		});
		zoom.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Closing zoom hides the snapshot only at scale 1. A zoomed snapshot stays on
				// screen.
				if (zoomView.getVisibility() == View.VISIBLE)
				{
					zoom.setBackgroundColor(0x00000000);
					zoomView.setVisibility(View.GONE);
					if (gpucopy.getScaleX() == 1)
						gpucopy.setVisibility(View.GONE);
				}
				else
				{
					gpucopy.setVisibility(View.VISIBLE);
					zoom.setBackgroundColor(getResources().getColor(R.color.colorAccent));
					// The GPU image is captured into gpucopy so the zoom gestures move a plain
					// bitmap. If capture is interrupted, the previous bitmap stays in place.
					Bitmap bitmap = null;
					try
					{
						bitmap = gpuImageView.capture();
						gpucopy.setImageBitmap(bitmap);
					}
					catch (InterruptedException e)
					{
						e.printStackTrace();
					}
					zoomView.setVisibility(View.VISIBLE);
					// The colour palette and colorize views are hidden while zoom is active.
					if (colorPlatte.getVisibility() == View.VISIBLE || colorizePhoto.getVisibility() == View.VISIBLE)
					{
						colorPlatte.setVisibility(View.GONE);
						colorizePhoto.setVisibility(View.GONE);
					}
				}
			}
		});
	}

    @Override
    protected void onDestroy()
    {
		if (EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().unregister(this);
		super.onDestroy();
	    // pd is only created when a project or template is loaded. Any failure from dismissing it
	    // is ignored.
	    try
	    {
		    pd.dismiss();
	    }
	    catch (Exception e)
	    {
	    }
    }

	/**
	 * Opens the text editor on tv_sticker, which must already be set. The paste, save and close
	 * listeners are installed again on every call.
	 */
	@OnClick(R.id.text)
	public void onEditCurrentText()
	{
		addnewtext_layout.setVisibility(View.VISIBLE);
		inputText.requestFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.showSoftInput(inputText, InputMethodManager.SHOW_IMPLICIT);
		inputText.setText(tv_sticker.getText());
		inputText.setTypeface(tv_sticker.getTypeface());
		inputText.setSelection(inputText.getText().length());
		pasteText.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				MyClipboardManager clipboardManager = new MyClipboardManager();
				inputText.setText(clipboardManager.readFromClipboard(AxNeveshteh.this));
			}
		});
		pasteText.setVisibility(View.GONE);
		saveEditText.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (v != null)
				{
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
				addnewtext_layout.setVisibility(View.GONE);
				// Empty or whitespace-only input leaves the sticker unchanged. Otherwise the
				// untrimmed text is stored, the sticker is resized and the canvas copy is
				// replaced.
				if (inputText.getText().toString().trim().length() != 0)
				{
					tv_sticker.setText(inputText.getText().toString());
					tv_sticker.resizeText();
					canvasView.replace(tv_sticker);
					canvasView.invalidate();
				}
			}
		});
		closeEditDialog.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				addnewtext_layout.setVisibility(View.GONE);
				if (v != null)
				{
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
		});
	}
}
