package com.dorbenix.android.sticker;

import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * An image on the canvas. It starts at the drawable's own size; a tint colour and an opacity can be
 * put on it, and the editor names it after the file it saves the image to.
 */
public class DrawableSticker extends Sticker {

    private Drawable drawable;
    private Rect realBounds;
    private int drawStickerWidth;
    private int drawStickerHeight;
    /**
     * 0 means no tint.
     */
    private int drawColor = 0;
    private int drawOpacity = 255;
    private String mDrawName;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
        drawStickerWidth = drawable.getIntrinsicWidth();
        drawStickerHeight = drawable.getIntrinsicHeight();
        realBounds = new Rect(0, 0, getWidth(), getHeight());
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        drawable.setBounds(realBounds);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getWidth() {
        return drawStickerWidth;
    }

    @Override
    public int getHeight() {
        return drawStickerHeight;
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void release() {
        super.release();
        drawable = null;
    }

    public void setDrawStickerWidth(int width) {
        drawStickerWidth = width;
    }

    public void setDrawStickerHeight(int height) {
        drawStickerHeight = height;
    }

    /**
     * Applies the size given by setDrawStickerWidth and setDrawStickerHeight to the drawing.
     */
    public void invalidate() {
        realBounds.set(0, 0, getWidth(), getHeight());
    }

    /**
     * Paints every visible pixel of the image in this colour, keeping its transparency.
     */
    public void seDrawColor(int color) {
        drawColor = color;
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public int getDrawColor() {
        return drawColor;
    }

    public void setResetDrawColor() {
        drawColor = 0;
        drawable.clearColorFilter();
    }

    /**
     * 0 is invisible and 255 opaque.
     */
    public void seDrawOpacity(int opacity) {
        drawOpacity = opacity;
        drawable.setAlpha(opacity);
    }

    public int getDrawOpacity() {
        return drawOpacity;
    }

    public void setDrawName(String name) {
        mDrawName = name;
    }

    public String getmDrawName() {
        return mDrawName;
    }
}
