/*
 * A custom View that records finger strokes as smoothed Paths and redraws them on every frame. A
 * stroke is built in path during a touch. On release it moves to moveList, and its width, color
 * and dash effect are saved in three maps keyed by that Path, so later setting changes don't
 * restyle it. Undo and redo move whole paths between moveList and undoList. upTouch snapshots the
 * view into a bitmap, stores it on the TypoGraphy application object and finishes the host
 * activity.
 */
package com.dorbenix.android.gesture;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.dorbenix.android.R;
import com.dorbenix.android.TypoGraphy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaintView extends View {
	/**
	 * The smallest move, in pixels on either axis, that adds a segment to the path.
	 */
	private static final float Tolerance = 5;
	private TypoGraphy mGlobal;
	private int strokeMode;
	private Paint paint;
	public int widht;
	public int height;
	private Canvas mcanvas;
	private Path path;
	Context context;
	private float mX, mY;
	private float touchMajor;
	private float touchMinor;
	/**
	 * {1, 0} means 1 on and 0 off, which draws a continuous line; this is the solid mode.
	 */
	private DashPathEffect mDashPathEffect = new DashPathEffect(new float[]{1, 0}, 0);
	private int mPaintColor = Color.RED;
	private float pointSize = 5;
	private Bitmap mbitmap = BitmapFactory.decodeResource(getResources(), R.drawable.newicon);

	private List<Path> moveList = new ArrayList<>();
	private List<Path> undoList = new ArrayList<>();
	/**
	 * Holds the in-progress path, added once per move event, so it can contain the same Path many
	 * times; it is cleared on release.
	 */
	private List<Path> currentMoveList = new ArrayList<>();
	/**
	 * Style captured per stroke on release. undo leaves these entries in place, so a redone path
	 * draws with its original style.
	 */
	private Map<Path, Float> strokeMap = new HashMap<>();
	private Map<Path, Integer> colorsMap = new HashMap<>();
	private Map<Path, DashPathEffect> lineMode = new HashMap<>();

	public PaintView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		path = new Path();
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(mPaintColor);
		paint.setPathEffect(mDashPathEffect);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeMiter(5);
		paint.setStrokeWidth(pointSize);
		// The application context must be a TypoGraphy, or this cast throws.
		mGlobal = (TypoGraphy) context.getApplicationContext();
	}

	public static Bitmap getBitmapFromView(View v) {
		// Width and height must be nonzero, so this needs a laid-out view. The view itself, with
		// the strokes, is drawn over its background.
		Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Drawable bgDrawable = v.getBackground();
		if (bgDrawable != null)
			bgDrawable.draw(canvas);
		v.draw(canvas);
		return bitmap;
	}

	private void startTouch(float x, float y) {
		path.moveTo(x, y);
		mX = x;
		mY = y;
	}

	public void moveTouche(float x, float y) {

		float dx = Math.abs(x - mX);
		float dy = Math.abs(y - mY);
		if (dx >= Tolerance || dy >= Tolerance) {

			// Uses the last point as the control point and the midpoint as the end, which rounds
			// corners. For example, moving from (100, 100) to (103, 108) gives dy = 8, which
			// passes the tolerance and adds quadTo(100, 100, 101.5, 104).
			path.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
			mX = x;
			mY = y;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {

		// Drawn with the paint as the last frame left it, which holds the current settings.
		for (Path p2 : currentMoveList) {
			canvas.drawPath(p2, paint);
		}
		for (Path p : moveList) {
			// The size checks only cover the case where nothing is saved yet. Each path in
			// moveList has entries in all three maps, because all three are filled together on
			// release and redo only returns paths that came from moveList.
			if (colorsMap.size() > 0) {
				paint.setColor(colorsMap.get(p));
			}
			if (lineMode.size() > 0) {
				paint.setPathEffect(lineMode.get(p));
			}
			if (strokeMap.size() > 0) {
				paint.setStrokeWidth(strokeMap.get(p));
			}

			canvas.drawPath(p, paint);

		}
		// Restores the current settings after the loop changed paint, for the in-progress path and
		// for the next frame.
		paint.setStrokeWidth(pointSize);
		paint.setPathEffect(mDashPathEffect);
		paint.setColor(mPaintColor);
		canvas.drawPath(path, paint);

		super.onDraw(canvas);
		this.invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mbitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		mcanvas = new Canvas(mbitmap);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		float x = event.getX();
		float y = event.getY();
		touchMajor = event.getTouchMajor();
		touchMinor = event.getTouchMinor();

		// getAction() keeps pointer-index bits, so secondary-pointer down and up actions match
		// none of these cases.
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startTouch(x, y);
				invalidate();
				break;
			case MotionEvent.ACTION_MOVE:
				moveTouche(x, y);
				invalidate();
				currentMoveList.add(path);
				break;
			case MotionEvent.ACTION_UP:
				strokeMap.put(path, pointSize);
				colorsMap.put(path, mPaintColor);
				lineMode.put(path, mDashPathEffect);
				moveList.add(path);
				// A fresh Path, so the next stroke does not extend the saved one that the maps use
				// as a key.
				path = new Path();
				currentMoveList.clear();
				invalidate();
				break;
		}
		// Returning true consumes the down event, so the move and up events of the gesture keep
		// arriving.
		return true;
	}

	public void redo() {
		if (undoList.size() > 0) {
			moveList.add(undoList.remove(undoList.size() - 1));
			invalidate();
		}
	}

	public void setPaintColor(int color) {
		mPaintColor = color;
		paint.setColor(mPaintColor);
		invalidate();
	}

	public void setPointSize(float poinSize) {
		pointSize = poinSize;
		paint.setStrokeWidth(pointSize);
		// Reapplies the current mode so dash lengths use the new width; mode 0, which is never set
		// by a button, changes nothing.
		setStrokeMode(strokeMode);
		invalidate();
	}

	public void setStrokeMode(int strokeMode) {
		switch (strokeMode) {
			case 1:
				// Dotted: 1-pixel dashes with round caps become dots as wide as the stroke. At
				// width 10 the pattern is 1 on and 30 off.
				paint.setPathEffect(new DashPathEffect(new float[]{1, 20 + pointSize}, 0));
				// mDashPathEffect is what gets saved with the next finished stroke and restored in
				// onDraw.
				mDashPathEffect = new DashPathEffect(new float[]{1, 20 + pointSize}, 0);
				break;
			case 2:
				// Dashed: at width 10 the pattern is 30 on and 40 off.
				paint.setPathEffect(new DashPathEffect(new float[]{20 + pointSize, 30 + pointSize}, 0));
				mDashPathEffect = new DashPathEffect(new float[]{20 + pointSize, 30 + pointSize}, 0);
				break;
			case 3:
				paint.setPathEffect(new DashPathEffect(new float[]{1, 0}, 0));
				mDashPathEffect = new DashPathEffect(new float[]{1, 0}, 0);
				break;

			default:
				break;
		}
		this.strokeMode = strokeMode;
		invalidate();
	}

	public void undo() {
		if (moveList.size() > 0) {
			undoList.add(moveList.remove(moveList.size() - 1));
			invalidate();
		}
	}

	public void upTouch() {
		Log.d("FFF", moveList.size() + "");
		// Without any finished stroke nothing is captured and the activity stays open.
		if (moveList.size() > 0) {
			invalidate();
			if (mbitmap != null) {
				// Replaces the bitmap made in onSizeChanged with a new capture of the view drawn
				// over its background.
				mbitmap = getBitmapFromView(PaintView.this);
			}
			Log.d("FFF", mbitmap.toString());

			// Hands the capture to the application object and then closes the host activity. The
			// cast below requires the view's context to be an Activity.
			mGlobal.setBitmap_forground(mbitmap);
			((Activity) context).finish();
		}
	}
}
