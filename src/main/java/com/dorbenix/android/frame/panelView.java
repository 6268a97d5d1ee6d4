/*
 * Interactive view that draws a decoded photo under a frame bitmap and lets the user drag,
 * pinch-zoom and rotate the photo behind the frame. The constructor reads view and frame sizes
 * from shared preferences. init then picks and scales the frame, and setImage decodes the photo,
 * fits it and stores that fit as the saved state. Touch handling and the public setters change
 * photoScale, photoOffsetX/Y and rotation, rebuild photoMatrix through updateMatrix and
 * invalidate. generateImage renders photo and frame into an off-screen bitmap and switches onDraw
 * to show that composite until setFlagSaveMode clears the flag.
 */
package com.dorbenix.android.frame;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.net.Uri;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.dorbenix.android.R;
import com.dorbenix.android.vectormask.MaskActivity;

import java.util.ArrayList;

@SuppressLint("ClickableViewAccessibility")
public class panelView extends View implements View.OnTouchListener {

	private Paint overlayPaint;

	private Canvas mCanvas;
	private Paint photoPaint;
	private float photoScale;
	private float photoOffsetX;
	private float photoOffsetY;
	/**
	 * Maps bitmap pixels to view pixels; updateMatrix rebuilds it from scale, rotation and
	 * offsets, and onDraw uses it for both the photo and the overlay bitmap.
	 */
	public Matrix photoMatrix;

	private float defaultSize;

	private float photoWidth;
	/**
	 * photoWidth and photoSize come from the same preference, so the fit in setBitmapImage covers
	 * a square of that side.
	 */
	private float photoSize;

	public Matrix inverseMatrix;
	private float[] touchPoints;


	private float frameWidth;
	private float frameHeight;
	private float bitmapWidth;
	private float bitmapHeight;
	private float rotation;
	private float lastAngle;
	private Matrix generatedMatrix;
	/**
	 * When true, onDraw shows generatatedBitmap instead of the live photo and frame.
	 */
	private boolean flagMode;
	private Bitmap generatatedBitmap;

	private float touchStartX;
	private float touchStartY;
	private Bitmap newBitmap;
	private int mAlpha;
	private boolean dragging = true;
	private Bitmap frameBitmap;
	private Paint paint;
	private float dragOffsetX;
	private float dragOffsetY;

	private final int maxAlpha = 255;
	/**
	 * A value of 0 means a transparent base: setBaseColor then cuts the frame shape out of the
	 * photo, and getSyntheticImg forces the frame paint opaque.
	 */
	private int frameColor = Color.WHITE;


	private Context context;
	private Matrix frameMatrix;

	private ArrayList<Object> mObjects;
	private float touchX;
	private float touchY;

	private float pinchStartScale;
	private float pinchStartDistance;
	private boolean zoomMode = true;
	private boolean saveMode = false;
	private Bitmap bitmapPhoto;

	/**
	 * Returns how far, in whole degrees, the line from pointer 0 to pointer 1 has turned since the
	 * previous call, so the event must carry two pointers. A lastAngle of 0 counts as unset, so
	 * the first move of a gesture returns 0. The difference is wrapped into [-180, 180]: a change
	 * from 170 to -170 gives -340, which is corrected to 20, a small turn instead of almost a full
	 * one.
	 */
	private float getRotationDelta(MotionEvent event) {
		float x0 = event.getX(0);
		float y0 = event.getY(0);
		float x1 = event.getX(1);
		float y1 = event.getY(1);

		float deltaX = x1 - x0;
		float deltaY = y1 - y0;
		float angle = (float) Math.round(Math.toDegrees(Math.atan2(deltaY, deltaX)));

		if (lastAngle==0) {
			lastAngle = angle;
		}

		float rotateAngle = angle - lastAngle;
		// make sure rotation angle is between -180 and 180 degree
		if(rotateAngle < -180f) {
			rotateAngle += 360;
		}
		else if(rotateAngle > 180f){
			rotateAngle -= 360;
		}

		lastAngle = angle;
		return rotateAngle;
	}

	/**
	 * Exact comparison can match because getRotationDelta rounds to whole degrees, so rotation
	 * stays integral; values such as -90 or 45 count as a free rotation.
	 */
	private boolean isQuarterTurn() {
		return (rotation == 0 ||  rotation== 90||  rotation== 180 ||  rotation== 270);
	}
	/**
	 * Applies scale first, then rotation about the centre of the scaled bitmap, then translation,
	 * so photoOffsetX/Y is where the unrotated, scaled bitmap's top-left corner sits.
	 */
	private void updateMatrix() {
		//for the photo
		if (photoMatrix != null) {
			photoMatrix.reset();
			photoMatrix.preRotate(rotation, bitmapWidth * photoScale / 2, bitmapHeight * photoScale / 2);
			photoMatrix.preScale(photoScale, photoScale); // Adjust the scale
			photoMatrix.postTranslate(photoOffsetX, photoOffsetY);
		}
	}

	/**
	 * Must run after frameWidth and frameHeight are set, because it sizes frameMatrix from them;
	 * the mask flag overrides the story flag.
	 */
	private void init() {
		if(FramesActivity.story)
			frameResId = R.drawable.rected_00;
		else
			frameResId =R.drawable.shaped_00;
		if(MaskActivity.mask) frameResId = R.drawable.masked_00;
		frameBitmap = BitmapFactory.decodeResource(context.getResources(), frameResId);
		frameMatrix = new Matrix();
		frameMatrix.preScale(frameWidth / frameBitmap.getWidth(), frameHeight / frameBitmap.getHeight());

		paint = new Paint();
		// The colour matrix sets red, green and blue to 255 and passes alpha through, so the frame
		// draws solid white in its own shape until setBaseColor swaps the filter.
		paint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(new float[]
						{0,0,0,0,maxAlpha,
						0,0,0,0,maxAlpha,
						0,0,0,0,maxAlpha,
						0,0,0,1,0}
		)));
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		generatedMatrix = new Matrix();
	}


	/**
	 * Skips null or already recycled bitmaps; if recycle throws, it returns without the gc
	 * request.
	 */
	private void recycleBitmap(Bitmap bitmap) {
		try {
			if (bitmap!=null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		} catch (Exception e) {
			return;
		}
		System.gc();
	}

	/*************************************************
	 *    Image Configuration                        *
	 *************************************************/
	private void setBitmapImage() {
		bitmapWidth = bitmapPhoto.getWidth();
		bitmapHeight = bitmapPhoto.getHeight();

		if (bitmapWidth > bitmapHeight) {
			// The larger ratio makes the shorter side match the target, so the photo covers it.
			// Example: a 2000×1000 photo with width 1000 gives max(0.5, 1.0) = 1.0, and offsetX =
			// (1000 − 2000)/2 = −500 centres the overflow.
			photoScale = Math.max(photoSize / bitmapWidth, photoWidth / bitmapHeight);
			photoOffsetX = (frameWidth - bitmapWidth * photoScale) / 2;
			photoOffsetY = (frameHeight - bitmapHeight * photoScale) / 2;
		} else {
			photoScale = Math.max(photoWidth / bitmapWidth, photoSize / bitmapHeight);
			photoOffsetX = (frameWidth - bitmapWidth * photoScale) / 2;
			photoOffsetY = (frameHeight - bitmapHeight * photoScale) / 2;
		}

		// Snapshot of the initial fit: restoreState returns to it, and getSyntheticImg and
		// generateImage use savedScale as the export resolution factor.
		savedRotation = rotation;
		savedScale = photoScale;
		savedOffsetX = photoOffsetX;
		savedOffsetY = photoOffsetY;

		photoOffsetX = (frameWidth - bitmapWidth * photoScale) / 2;
		photoOffsetY = (frameHeight - bitmapHeight * photoScale) / 2;

		updateMatrix();
		lastScale = photoScale;

		recycleBitmap(newBitmap);
		// Transparent overlay with the photo's pixel size, drawn through photoMatrix so it moves
		// with the photo.
		newBitmap = Bitmap.createBitmap(bitmapPhoto.getWidth(), bitmapPhoto.getHeight(), Bitmap.Config.ARGB_8888);
		mCanvas = null; //(re-)initialize canvas
		mCanvas = new Canvas(newBitmap);
		mCanvas.drawColor(Color.argb(0, 0, 0, 0));
		invalidate();
	}


	private void setImage(Uri uri) {

		float maxpicsize = 3000;
		int mymemory;

		try {
			ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			mymemory = activityManager.getMemoryClass();
			Log.e("test", "myMemory is " + mymemory);
		} catch (NullPointerException exception) {
			// Fallback memory class used when the ActivityManager lookup throws a
			// NullPointerException.
			mymemory = 169;
		}

		// shrink the maximum picture size until it fits in 40% of the memory class
		while (maxpicsize * maxpicsize * 4 * 8 > ((mymemory * 1024 * 1024 / 100) * 40)) {
			// With a memory class of 128, the limit is (128·1048576/100)·40 = 53,687,080.
			// Shrinking 3000 by 0.9 eight times gives about 1291, and 1291²·32 ≈ 53.4 million fits
			// under it.
			maxpicsize *= 0.9f;
		}

		recycleBitmap(bitmapPhoto);
		// Resetting lastAngle, touchPoints and inverseMatrix starts the gesture state afresh for
		// the new photo.
		lastAngle = rotation;
		if(touchPoints!=null)
			touchPoints = null;
		touchPoints = new float[]{0f, 0f};
		inverseMatrix = null;
		inverseMatrix = new Matrix();

		bitmapPhoto = BitUtils.createCustomBitmap(context, uri, maxpicsize);
		// If decoding fails, bitmapPhoto stays null, which onDraw checks for; the context must be
		// a FramesActivity for this cast.
		if (bitmapPhoto == null) {
			((FramesActivity) context).onLoadFailed();
		} else {
			setBitmapImage();
		}
	}



	/*********************************************
	 *             Constructor                    *
	 *********************************************/

	private float savedRotation;
	/**
	 * These hold the fit chosen by setBitmapImage; the constructor's values of 1 and 0 only last
	 * until setImage succeeds.
	 */
	private float savedScale;
	private float savedOffsetX;
	private float savedOffsetY;
	private float lastScale;


	int frameResId;


	/**
	 * Order matters: the preferences set the sizes, init needs the frame sizes and creates paint,
	 * and setImage needs photoMatrix and the sizes before it fits the photo.
	 */
	public panelView(Context context, Uri uri) {
		super(context);

		frameResId = R.drawable.shaped_00;
		xferMode = null;
		setOnTouchListener(this);
		this.context = context;

		flagMode = false;
		photoOffsetX = 0;
		photoOffsetY = 0;
		photoScale = 1;
		rotation = 0;
		defaultSize = 50;
		savedOffsetX = 0;
		savedOffsetY = 0;
		savedScale = 1;
		savedRotation = 0;



		Resources resources = context.getResources();
		SharedPreferences sharedPreferences = context.getSharedPreferences(resources.getString(R.string.setting_file), 0);

		// Each size defaults to 300 when the preferences hold no value.
		photoWidth = sharedPreferences.getInt(resources.getString(R.string.set_view_width), 300);
		photoSize =  sharedPreferences.getInt(resources.getString(R.string.set_view_width), 300);
		frameWidth = sharedPreferences.getInt(resources.getString(R.string.set_view_width), 300);
		frameHeight = sharedPreferences.getInt(resources.getString(R.string.set_max_height), 300);



		mObjects = new ArrayList<Object>();

		photoMatrix = new Matrix();
		photoPaint = new Paint(Paint.DITHER_FLAG);
		photoPaint.setFilterBitmap(true);

		frameColor = Color.WHITE;


		init();
		setImage(uri);
	}



	public boolean onTouch(View view, MotionEvent motionEvent) {
		// Returning false while saving or locked leaves the event unconsumed and the photo
		// unchanged.
		if (saveMode  || touchLocked) {
			return false;
		}

		final int action = motionEvent.getActionMasked();
		final int count = motionEvent.getPointerCount();
		final int index = motionEvent.getActionIndex();

		if (count == 1) {
			if (zoomMode) {
				touchX = motionEvent.getX();
				touchY = motionEvent.getY();
			}
			switch (motionEvent.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// With zoomMode off, single-finger events are consumed but move nothing.
					if (!zoomMode)
						return true;
					dragging = true;
					touchStartX = motionEvent.getX();
					touchStartY = motionEvent.getY();
					// dragOffset is the gap from the finger to the photo origin. Example: an
					// offset of 10 and a touch down at 100 give −90.
					dragOffsetX = photoOffsetX - touchStartX;
					dragOffsetY = photoOffsetY - touchStartY;
					break;
				case MotionEvent.ACTION_MOVE:
					if (!zoomMode)
						return true;
					if (dragging) {
						// This simplifies to touch plus the gap, so moving the finger from the
						// earlier example to 150 sets the offset to 60.
						photoOffsetX = touchStartX - (touchStartX - touchX) + dragOffsetX;
						photoOffsetY = touchStartY - (touchStartY - touchY) + dragOffsetY;
						updateMatrix();
						invalidate();
					}
					break;
				case MotionEvent.ACTION_UP:
					if (!zoomMode)
						return true;
					if (dragging) {
						touchStartX = motionEvent.getX() - photoOffsetX;
						touchStartY = motionEvent.getY() - photoOffsetY;
					}

					break;
			}
		} else if (count == 2) {
			// A second finger ends the drag, so after lifting one finger the photo does not move
			// again until a new ACTION_DOWN.
			dragging = false;

			float deltaX = motionEvent.getX(0) - motionEvent.getX(1);
			float deltaY = motionEvent.getY(0) - motionEvent.getY(1);
			float distance = (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY);

			touchX = (motionEvent.getX(0) + motionEvent.getX(1)) / 2;
			touchY = (motionEvent.getY(0) + motionEvent.getY(1)) / 2;

			switch (action) {
				case MotionEvent.ACTION_POINTER_DOWN:
					touchStartX = (motionEvent.getX(0) + motionEvent.getX(1)) / 2;
					touchStartY = (motionEvent.getY(0) + motionEvent.getY(1)) / 2;
					pinchStartScale = photoScale;
					pinchStartDistance = distance;
					dragOffsetX = photoOffsetX - touchStartX;
					dragOffsetY = photoOffsetY - touchStartY;
					break;
				case MotionEvent.ACTION_MOVE:
					// Both distances must be positive to avoid dividing by zero. The
					// finger-to-origin gap scales by the same ratio, which keeps the point under
					// the fingers' midpoint in place: a start distance of 100 and a current
					// distance of 200 give a ratio of 2, so scale 1 becomes 2 and a −90 gap
					// becomes −180.
					if (distance > 0 && pinchStartDistance > 0) {
						float pinchScale = distance / pinchStartDistance;
						photoScale = pinchStartScale * pinchScale;
						photoOffsetX = touchStartX - (touchStartX - touchX) + dragOffsetX * pinchScale;
						photoOffsetY = touchStartY - (touchStartY - touchY) + dragOffsetY * pinchScale;
					}
					// Rotation accumulates even when the zoom guard above fails.
					rotation += getRotationDelta(motionEvent);
					updateMatrix();
					invalidate();
					break;
				case MotionEvent.ACTION_POINTER_UP:
					// 1 − index picks the finger that stays down.
					touchStartX = motionEvent.getX(1 - index) - photoOffsetX;
					touchStartY = motionEvent.getY(1 - index) - photoOffsetY;
					// Zeroing marks the angle as unset, so the next two-finger gesture starts its
					// rotation from 0.
					lastAngle = 0;

					// Maps touchPoints back through the inverse of photoMatrix into bitmap
					// coordinates.
					photoMatrix.invert(inverseMatrix);
					inverseMatrix.mapPoints(touchPoints);
					invalidate();
					break;
			}

		}
		return true;
	}



	/*****************************************************
	 *      Drawing                                      *
	 *****************************************************/
	PorterDuffXfermode xferMode;
	private boolean drawFrame = true;
	private boolean showOverlay = true;
	private boolean touchLocked = false;

	/**
	 * Takes a percentage: 50 gives 50·255/100 = 127 with integer division, and the result becomes
	 * the frame paint's alpha.
	 */
	public void setColorAlpha(int alpha) {
		if(alpha == 0)
			mAlpha = 0;
		else
			mAlpha = (alpha * maxAlpha) / 100;
		paint.setAlpha(mAlpha);


		invalidate();
	}
	/**
	 * Clearing flagMode makes onDraw show the live photo and frame again; saveMode blocks touches
	 * while it is true.
	 */
	public void setFlagSaveMode(boolean bool) {
		saveMode = bool;
		flagMode = false;
	}
	/**
	 * frameMatrix keeps the scale that init computed from the first frame's size, while
	 * getSyntheticImg derives its own scale from the current frame.
	 */
	public void setOverShape(int ressourceID) {
		recycleBitmap(frameBitmap);
		frameBitmap = BitmapFactory.decodeResource(context.getResources(), ressourceID);
		invalidate();
	}

	public void setBaseColor(int color) {
		frameColor = color;
		if(color == 0) {
			// DST_OUT erases the photo wherever the frame is opaque, so a zero colour leaves the
			// frame shape transparent.
			xferMode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
			paint.setXfermode(xferMode);
		} else {
			// Reapplies xferMode, which still holds whatever the last setBaseMode or zero-colour
			// call stored.
			paint.setXfermode(xferMode);
			int R = Color.red(frameColor);
			int G = Color.green(frameColor);
			int B = Color.blue(frameColor);
			// Replaces the white filter: each frame pixel takes this colour's RGB and keeps its
			// own alpha.
			paint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix( new float[]
						{0, 0, 0, 0, R,
								0, 0, 0, 0, G,
								0, 0, 0, 0, B,
								0, 0, 0, 1, 0}
			)));

			// The gradient is centred at (0.9·bitmapWidth, 100) with a radius of half the bitmap
			// width, fading from the colour to transparent.
			RadialGradient shader = new RadialGradient(
					bitmapWidth - bitmapWidth / 10,
					100,
					bitmapWidth / 2,
					color,
					0x00ffffff,Shader.TileMode.CLAMP);

			paint.setDither(true);
			paint.setShader(shader);
		}
		invalidate();
	}

	public void setBaseMode(int mode) {
		xferMode = null;
		// Codes 1 to 4 pick a blend mode; any other code clears it back to normal drawing, which
		// also drops a DST_OUT set by setBaseColor(0).
		switch (mode) {
			case 1:
				xferMode = new PorterDuffXfermode(PorterDuff.Mode.SCREEN);
				break;
			case 2:
				xferMode = new PorterDuffXfermode(PorterDuff.Mode.ADD);
				break;
			case 3:
				xferMode = new PorterDuffXfermode(PorterDuff.Mode.DARKEN);
				break;
			case 4:
				xferMode = new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN);
				break;
			default:
				break;
		}
		paint.setXfermode(xferMode);
		invalidate();
	}

	/**
	 * The composite from getSyntheticImg is 1/savedScale of the view size, and generatedMatrix
	 * scales it back by savedScale so it fills the view. The local rotation and scale shadow the
	 * fields and hold the saved values, and no translation is applied.
	 */
	public void generateImage() {
		recycleBitmap(generatatedBitmap);
		generatatedBitmap = getSyntheticImg();
		if (generatatedBitmap == null)
			generatatedBitmap = bitmapPhoto.copy(Bitmap.Config.ARGB_8888, true);

		float imgwidth = generatatedBitmap.getWidth();
		float imgheight = generatatedBitmap.getHeight();
		float rotation = savedRotation;
		float scale = savedScale;

		if (generatedMatrix != null) {
			generatedMatrix.reset();
			generatedMatrix.preRotate(rotation, imgwidth * scale / 2, imgheight * scale / 2);
			generatedMatrix.preScale(scale, scale); // Adjust the scale
			generatedMatrix.postTranslate(0, 0);
		}

		flagMode = true;
		invalidate();
	}

	/**
	 * Renders the current on-screen layout magnified by 1/savedScale, so the photo keeps the
	 * resolution it had at the initial fit. Example: a 1000×1000 frame with savedScale 0.5 gives a
	 * 2000×2000 bitmap, and a photo still at scale 0.5 is drawn at scale 1 with its offsets
	 * doubled.
	 */
	public Bitmap getSyntheticImg() {
		Bitmap.Config config = Bitmap.Config.ARGB_8888;
		Bitmap imgbm = Bitmap.createBitmap(Math.round(frameWidth / savedScale), Math.round(frameHeight / savedScale), config);

		Canvas currentcanvas = new Canvas(imgbm);

		Matrix photomatrix = new Matrix();
		float scale = photoScale / savedScale;
		photomatrix.preRotate(rotation, bitmapWidth * scale / 2, bitmapHeight * scale / 2);
		photomatrix.preScale(scale, scale);
		photomatrix.postTranslate(photoOffsetX / savedScale, photoOffsetY / savedScale);

		Matrix framematrix = new Matrix();
		framematrix.setScale((frameWidth / frameBitmap.getWidth()) / savedScale, (frameHeight / frameBitmap.getHeight()) / savedScale);

		currentcanvas.drawBitmap(bitmapPhoto, photomatrix, photoPaint);
		if(frameColor == 0) { //if background is a alpha, set opaque color for the frame
			// The shared paint stays at alpha 255 after the export until setColorAlpha changes it
			// again.
			paint.setAlpha(255);
		}
		currentcanvas.drawBitmap(frameBitmap, framematrix, paint);
		return imgbm;
	}

	public void restoreState() {
		// Free rotations snap back to savedRotation while quarter turns from rotate90 are kept;
		// scale and offsets always return to the saved fit.
		if (!isQuarterTurn())
			rotation = savedRotation;

		photoScale = savedScale;
		photoOffsetX = savedOffsetX;
		photoOffsetY = savedOffsetY;

		updateMatrix();
		invalidate();
	}

	/**
	 * Shifts the offset by half the size change so the scaled bitmap's centre stays put: a width
	 * of 1000 at scale 1 multiplied by 1.1 grows by 100, so offsetX drops by 50.
	 */
	public void setMoveZoom(float scale) {
		float width = bitmapWidth * photoScale;
		float height = bitmapHeight * photoScale;
		photoScale *= scale;
		photoOffsetX -= (bitmapWidth * photoScale - width) / 2;
		photoOffsetY -= (bitmapHeight * photoScale - height) / 2;
		updateMatrix();
		invalidate();
	}

	public void setZoomMode(boolean bool) {
		zoomMode = bool;
	}

	public void rotate90() {
		// Modulo 360 wraps 270 to 0; a free rotation snaps to savedRotation instead of turning.
		if (isQuarterTurn())
			rotation = (rotation + 90) % 360;
		else
			rotation = savedRotation;

		updateMatrix();
		invalidate();
	}

	public Bitmap getmImage() {
		return generatatedBitmap;
	}

	/**
	 * After this, no setter, touch update or generateImage may run, since they dereference paint,
	 * context or the recycled bitmaps.
	 */
	public void nullAll() {
		context = null;
		mCanvas = null;
		mObjects.clear();
		mObjects = null;
		overlayPaint = null;
		paint = null;
		frameMatrix = null;

		recycleBitmap(newBitmap);
		newBitmap = null;
		recycleBitmap(generatatedBitmap);
		generatatedBitmap = null;
		recycleBitmap(bitmapPhoto);
		bitmapPhoto = null;
		recycleBitmap(frameBitmap);
		frameBitmap = null;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if(bitmapPhoto != null) {
			// In flag mode only the composite is drawn, because it already contains the frame.
			if (flagMode) {
				canvas.drawBitmap(generatatedBitmap, generatedMatrix, photoPaint);
			} else {
				if (drawFrame) {
					canvas.drawBitmap(bitmapPhoto, photoMatrix, photoPaint);
					// The frame goes on top so its paint's colour, alpha and blend mode apply over
					// the photo.
					canvas.drawBitmap(frameBitmap, frameMatrix, paint);
				} else {
					canvas.drawBitmap(bitmapPhoto, photoMatrix, photoPaint);
				}
			}
			if (newBitmap != null && showOverlay) {
				// The overlay shares photoMatrix so it stays aligned with the photo.
				canvas.drawBitmap(newBitmap, photoMatrix, null);
			}
		}
		super.onDraw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The size set after the super call comes from the preference values, whatever the
		// parent's measure specs allowed.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// MUST CALL THIS
		setMeasuredDimension((int)frameWidth, (int)frameHeight);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Nothing here depends on the new size, since frame and photo geometry come from the
		// preferences.
		super.onSizeChanged(w, h, oldw, oldh);


	}
}
