/*
 * Builds the drawing screen around a PaintView. Buttons trigger undo and redo or pick one of three
 * brush styles. Two seek bars, shown one at a time, set the stroke width and color. Every handler
 * writes straight into the shared PaintView, which keeps its own current width, color and dash
 * effect for the next stroke. The color bar gets a gradient track once its width is known. Its
 * progress maps to an RGB color through seven bands of 256 steps that follow the same color stops
 * as that gradient. The done button hands off to PaintView.upTouch.
 */
package com.dorbenix.android.gesture;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.dorbenix.android.R;
import com.dorbenix.android.SplashActivity;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class GestureDraw extends Activity {

	@Override
	protected void attachBaseContext(Context newBase) {
		// Wraps the base context with Calligraphy so the library handles fonts for this screen's
		// text views.
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gesture_activity);
		// Counts each opening of this screen in a static counter kept on SplashActivity.
		SplashActivity.clickForShowAds++;

		final PaintView paintView = (PaintView) findViewById(R.id.paintView);
		// Sets a starting width of 10. The stroke mode is still 0 here, so setPointSize leaves the
		// default solid effect as it is.
		paintView.setPointSize(10);
		ImageView undo = (ImageView) findViewById(R.id.undo);
		undo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				paintView.undo();
			}
		});
		final ImageView lineBrush = (ImageView) findViewById(R.id.line_brush);
		final ImageView dashBrush = (ImageView) findViewById(R.id.dash_brush);
		final ImageView dottedBrush = (ImageView) findViewById(R.id.dotted_brush);

		// Each brush button sets a mode in PaintView (3 solid, 2 dashed, 1 dotted). It moves the
		// selected_radius background onto itself and clears it from the other two, so after a tap
		// only one brush looks selected.
		lineBrush.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				paintView.setStrokeMode(3);
				lineBrush.setBackgroundDrawable(getResources().getDrawable(R.drawable.selected_radius));
				dashBrush.setBackgroundDrawable(getResources().getDrawable(R.drawable.sticker_transparent));
				dottedBrush.setBackgroundDrawable(getResources().getDrawable(R.drawable.sticker_transparent));
			}
		});
		dashBrush.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				paintView.setStrokeMode(2);
				dashBrush.setBackgroundDrawable(getResources().getDrawable(R.drawable.selected_radius));
				lineBrush.setBackgroundDrawable(getResources().getDrawable(R.drawable.sticker_transparent));
				dottedBrush.setBackgroundDrawable(getResources().getDrawable(R.drawable.sticker_transparent));
			}
		});
		dottedBrush.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				paintView.setStrokeMode(1);
				dottedBrush.setBackgroundDrawable(getResources().getDrawable(R.drawable.selected_radius));
				dashBrush.setBackgroundDrawable(getResources().getDrawable(R.drawable.sticker_transparent));
				lineBrush.setBackgroundDrawable(getResources().getDrawable(R.drawable.sticker_transparent));
			}
		});
		ImageView redo = (ImageView) findViewById(R.id.redo);
		redo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				paintView.redo();
			}
		});
		RelativeLayout done = (RelativeLayout) findViewById(R.id.done);
		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears the static flag on SplashActivity before handing off. upTouch only
				// captures the drawing and finishes this activity when at least one stroke is
				// finished; otherwise the tap changes nothing else.
				SplashActivity.trashDraw = false;
				paintView.upTouch();

			}
		});
		final View blackBg = findViewById(R.id.blackbg);
		final ImageView prevBrush = (ImageView) findViewById(R.id.prev_brush);
		final SeekBar sizeSeekBar = (SeekBar) findViewById(R.id.size_seekBar);
		final SeekBar colorSeekBar = (SeekBar) findViewById(R.id.color_seekBar);
		ViewTreeObserver vto = colorSeekBar.getViewTreeObserver();
		// The bar's width is zero until layout, so the gradient is built in a layout listener. The
		// listener removes itself first, so the track is built once and not on every later layout
		// pass.
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				colorSeekBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				int width = colorSeekBar.getWidth();
				// Eight stops spaced evenly, because positions are null: black, blue, green, cyan,
				// red, magenta, yellow, white. Each of the seven gaps lines up with one 256-step
				// band below, and CLAMP repeats the edge colors past the ends.
				Shader shader = new LinearGradient(0, 0, width, 0,
					new int[]{0xFF000000, 0xFF0000FF, 0xFF00FF00, 0xFF00FFFF, 0xFFFF0000, 0xFFFF00FF,
						0xFFFFFF00, 0xFFFFFFFF},
					null, Shader.TileMode.CLAMP);
				ShapeDrawable mShape = new ShapeDrawable(new RectShape());
				mShape.getPaint().setShader(shader);
				colorSeekBar.setProgressDrawable(mShape);
			}
		});
		RelativeLayout colorButton = (RelativeLayout) findViewById(R.id.colorButton);
		colorButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The two bars share one place on screen, so showing one hides the other.
				sizeSeekBar.setVisibility(View.GONE);
				colorSeekBar.setVisibility(View.VISIBLE);
			}
		});
		RelativeLayout sizeButton = (RelativeLayout) findViewById(R.id.sizeButton);
		sizeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sizeSeekBar.setVisibility(View.VISIBLE);
				colorSeekBar.setVisibility(View.GONE);
			}
		});

		sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// The size preview and the blackbg overlay are visible only while the thumb is
				// being dragged.
				prevBrush.setVisibility(View.GONE);
				blackBg.setVisibility(View.GONE);
				paintView.invalidate();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				prevBrush.setVisibility(View.VISIBLE);
				blackBg.setVisibility(View.VISIBLE);

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (fromUser) {
					// Progress is used directly as pixels. For example, progress 40 gives a 40 by
					// 40 preview and 40-wide strokes.
					prevBrush.getLayoutParams().width = progress;
					prevBrush.getLayoutParams().height = progress;
					prevBrush.requestLayout();
					// setPointSize also reapplies the stroke mode, so dash and gap lengths grow
					// with the width.
					paintView.setPointSize(progress);
				}
			}
		});
		getResources().getDrawable(R.drawable.color_seekbar_thumb)
			.setColorFilter(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.LIGHTEN));
		// Seven bands of 256 values: max 1791 lets progress run from 0 to 1791, which ends exactly
		// at range 7's bound.
		colorSeekBar.setMax(256 * 7 - 1);
		// 1023 is the last step of band 4 and maps to r = 255, g = 0, b = 0, the same red
		// PaintView starts with. This only places the thumb: the listener is attached afterwards
		// and acts only when fromUser is true.
		colorSeekBar.setProgress(256 * 4 - 1);
		colorSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				prevBrush.setVisibility(View.GONE);
				blackBg.setVisibility(View.GONE);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				prevBrush.setVisibility(View.VISIBLE);
				blackBg.setVisibility(View.VISIBLE);
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Only user drags change the color, so setProgress calls made in code leave
				// PaintView as it is.
				if (fromUser) {
					// Each band blends using progress % 256. For example, progress 300 falls in
					// band 2 and gives g = 44, b = 211.
					int r = 0;
					int g = 0;
					int b = 0;

					// range 1
					if (progress < 256) {
						r = 0;
						g = 0;
						b = progress;
					}
					// range 2
					else if (progress < 512) {
						r = 0;
						g = progress % 256;
						b = 255 - progress % 256;
					}
					// range 3
					else if (progress < 768) {
						r = 0;
						g = 255;
						b = progress % 256;
					}
					// range 4
					else if (progress < 1024) {
						// Band 4 fades from cyan to red: 768 gives (0, 255, 255) and 1023 gives
						// (255, 0, 0).
						r = progress % 256;
						g = 255 - progress % 256;
						b = 255 - progress % 256;
					}
					// range 5
					else if (progress < 1280) {
						r = 255;
						g = 0;
						b = progress % 256;
					}
					// range 6
					else if (progress < 1536) {
						r = 255;
						g = progress % 256;
						b = 255 - progress % 256;
					}
					// range 7
					else if (progress < 1792) {
						r = 255;
						g = 255;
						b = progress % 256;
					}
					// SRC_ATOP tints only the preview's opaque pixels, so the brush shape keeps
					// its outline in the chosen color.
					prevBrush.setColorFilter(new PorterDuffColorFilter(Color.argb(255, r, g, b), PorterDuff.Mode.SRC_ATOP));
					paintView.setPaintColor(Color.argb(255, r, g, b));
				}
			}
		});

	}


}
