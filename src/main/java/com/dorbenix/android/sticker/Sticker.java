package com.dorbenix.android.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

/**
 * Base of everything StickerView holds. A sticker draws itself in its own coordinates, from (0, 0)
 * to (getWidth(), getHeight()), and matrix maps those onto the view.
 */
public abstract class Sticker {

    protected Matrix matrix = new Matrix();
    protected boolean flippedHorizontally;
    protected boolean flippedVertically;
    private int tag;

    public Sticker() {
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public abstract void draw(Canvas canvas);

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract Drawable getDrawable();

    public abstract void setDrawable(Drawable drawable);

    /**
     * Subclasses drop their drawables here; the base holds nothing that needs freeing.
     */
    public void release() {
    }

    /**
     * Eraser-mode touches; only stickers with brushes react to them.
     */
    public void onTouch(MotionEvent event) {
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public boolean isFlippedHorizontally() {
        return flippedHorizontally;
    }

    public void setFlippedHorizontally(boolean flippedHorizontally) {
        this.flippedHorizontally = flippedHorizontally;
    }

    public boolean isFlippedVertically() {
        return flippedVertically;
    }

    public void setFlippedVertically(boolean flippedVertically) {
        this.flippedVertically = flippedVertically;
    }

    public RectF getBound() {
        return new RectF(0, 0, getWidth(), getHeight());
    }

    /**
     * The axis-aligned box around the sticker on the view, so a rotated sticker gives a larger box.
     */
    public RectF getMappedBound() {
        RectF dst = new RectF();
        matrix.mapRect(dst, getBound());
        return dst;
    }

    public PointF getCenterPoint() {
        return new PointF(getWidth() / 2f, getHeight() / 2f);
    }

    public PointF getMappedCenterPoint() {
        float[] point = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(point);
        return new PointF(point[0], point[1]);
    }

    /**
     * The four corners on the view as x1, y1 .. x4, y4: 1 top-left, 2 top-right, 3 bottom-left,
     * 4 bottom-right as seen on screen. A flip mirrors the sticker's own corners, so they are taken
     * in mirrored order and the icons keep their places.
     */
    public float[] getMappedBoundPoints() {
        float w = getWidth();
        float h = getHeight();
        float left = flippedHorizontally ? w : 0;
        float right = flippedHorizontally ? 0 : w;
        float top = flippedVertically ? h : 0;
        float bottom = flippedVertically ? 0 : h;
        float[] points = {left, top, right, top, left, bottom, right, bottom};
        matrix.mapPoints(points);
        return points;
    }

    /**
     * The view point is taken back into the sticker's own coordinates, so the test follows
     * rotation, scale and flips exactly rather than the box around them.
     */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        return getBound().contains(point[0], point[1]);
    }

    /**
     * Length of the mapped x axis. For example, a matrix scaled by 2 and rotated by any angle gives 2.
     */
    public float getCurrentScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }

    /**
     * Degrees, clockwise on screen, from -180 to 180.
     */
    public float getCurrentAngle() {
        float[] values = new float[9];
        matrix.getValues(values);
        return (float) Math.toDegrees(Math.atan2(values[Matrix.MSKEW_Y], values[Matrix.MSCALE_X]));
    }

    public float getCurrentWidth() {
        return getCurrentScale() * getWidth();
    }

    public float getCurrentHeight() {
        return getCurrentScale() * getHeight();
    }
}
