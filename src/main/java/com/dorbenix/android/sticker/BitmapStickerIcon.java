package com.dorbenix.android.sticker;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

/**
 * A handle StickerView draws on the border of the selected sticker. StickerView places it (x, y
 * and matrix) on every draw; a touch within twice the radius hands the gesture to its event.
 * Positions: 0-3 the corners (top-left, top-right, bottom-left, bottom-right), 4 the bottom centre,
 * 5 the top centre, 6 the right-edge centre.
 */
public class BitmapStickerIcon extends DrawableSticker implements StickerIconEvent {

    public static float DEFAULT_ICON_RADIUS = 30f;

    private float iconRadius = DEFAULT_ICON_RADIUS;
    private float x;
    private float y;
    private int position;
    /**
     * Round icons sit on a dark disc; frame and shape handles are drawn bare.
     */
    private boolean withBackground;
    private StickerIconEvent iconEvent;

    public BitmapStickerIcon(Drawable drawable, int position, boolean withBackground) {
        super(drawable);
        this.position = position;
        this.withBackground = withBackground;
    }

    public void draw(Canvas canvas, Paint paint) {
        if (withBackground) {
            canvas.drawCircle(x, y, iconRadius, paint);
        }
        super.draw(canvas);
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getIconRadius() {
        return iconRadius;
    }

    public int getPosition() {
        return position;
    }

    public void setIconEvent(StickerIconEvent iconEvent) {
        this.iconEvent = iconEvent;
    }

    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
        if (iconEvent != null) {
            iconEvent.onActionDown(stickerView, event);
        }
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
        if (iconEvent != null) {
            iconEvent.onActionMove(stickerView, event);
        }
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        if (iconEvent != null) {
            iconEvent.onActionUp(stickerView, event);
        }
    }
}
