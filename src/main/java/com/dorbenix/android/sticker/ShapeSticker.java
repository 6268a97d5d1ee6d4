/*
 * Builds the shape's path afresh on every draw from the current fields, inside the sticker's own
 * box from (0, 0) to width by height, under the sticker matrix. Because nothing is cached, any
 * setter takes effect at the next draw with no further call. The same path is filled and then, if
 * the outline width is above zero, stroked. The stored drawable is never drawn here.
 */
package com.dorbenix.android.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.dorbenix.android.R;
import com.dorbenix.android.utils.Utils;

/**
 * A drawn shape: mode 0 circle, 1 rectangle (the only one whose width, height and corner radius
 * apply), 2 five-pointed star, 3 flower. Fill colour and opacity, and an outline of its own colour
 * and width. Like TextSticker it carries the transparent background drawable, which StickerView
 * reads to place it.
 */
public class ShapeSticker extends Sticker {

    /**
     * Held only for getDrawable and dropped by release; draw does not use it.
     */
    private Drawable mDrawable;
    private int shapeMode;
    private int shapeWidth;
    private int shapeHeight;
    private int shapeColor = Color.BLACK;
    private int shapeOpacity = 255;
    private int shapeRadius = 0;
    private int shapeStrokeColor = Color.WHITE;
    private int shapeStrokeWidth = 0;

    public ShapeSticker(Context context, int shapeMode) {
        super();
        this.shapeMode = shapeMode;
        mDrawable = ContextCompat.getDrawable(context, R.drawable.sticker_transparent_background);
        // The default is a 100dp square, converted to pixels for the screen.
        shapeWidth = Utils.pxFromDp(context, 100);
        shapeHeight = Utils.pxFromDp(context, 100);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);

        Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        fill.setStyle(Paint.Style.FILL);
        fill.setColor(shapeColor);
        // setAlpha after setColor replaces the colour's own alpha, so shapeOpacity alone decides
        // transparency.
        fill.setAlpha(shapeOpacity);

        // The outline is drawn inside the bounds, so half its width is taken off every side.
        float inset = shapeStrokeWidth / 2f;
        // For example, a 200px wide shape with a 10px outline gives an inset of 5 and a box from 5
        // to 195. The stroke, centred on that path, then reaches exactly 0 to 200.
        RectF box = new RectF(inset, inset, getWidth() - inset, getHeight() - inset);
        Path path = getShapePath(box);
        canvas.drawPath(path, fill);

        // A width of 0 skips the outline.
        if (shapeStrokeWidth > 0) {
            Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
            stroke.setStyle(Paint.Style.STROKE);
            // Round joins keep the star's sharp points from spiking past half the stroke width.
            stroke.setStrokeJoin(Paint.Join.ROUND);
            stroke.setStrokeWidth(shapeStrokeWidth);
            stroke.setColor(shapeStrokeColor);
            stroke.setAlpha(shapeOpacity);
            canvas.drawPath(path, stroke);
        }
        // Undoes the concat, so whatever is drawn next is not placed under this sticker's matrix.
        canvas.restore();
    }

    private Path getShapePath(RectF box) {
        Path path = new Path();
        float cx = box.centerX();
        float cy = box.centerY();
        // Half the shorter side, so the circle, star and flower stay regular and centred in a box
        // that is not square. For example, a 200 × 100 box gives r = 50.
        float r = Math.min(box.width(), box.height()) / 2f;
        // An unknown mode adds nothing, so the path stays empty and nothing is drawn.
        switch (shapeMode) {
            case 0:
                path.addCircle(cx, cy, r, Path.Direction.CW);
                break;
            case 1:
                // Only this mode uses the box itself, so width, height and shapeRadius change its
                // form.
                path.addRoundRect(box, shapeRadius, shapeRadius, Path.Direction.CW);
                break;
            case 2:
                // Ten points, alternating between the outer radius and 0.4 of it, first point up.
                for (int i = 0; i < 10; i++) {
                    // Steps of 36° starting at -90°, which points up because y grows downward. So
                    // i = 0 is the outer top point and i = 1 an inner point at -54°.
                    double angle = Math.PI * i / 5 - Math.PI / 2;
                    float pr = (i % 2 == 0) ? r : r * 0.4f;
                    float px = cx + (float) (pr * Math.cos(angle));
                    float py = cy + (float) (pr * Math.sin(angle));
                    if (i == 0) {
                        path.moveTo(px, py);
                    } else {
                        path.lineTo(px, py);
                    }
                }
                path.close();
                break;
            case 3:
                // Six round petals around a round heart.
                float petal = r / 3f;
                for (int i = 0; i < 6; i++) {
                    // Six steps of 60° space the petals evenly around the heart.
                    double angle = Math.PI * i / 3;
                    path.addCircle(cx + (float) ((r - petal) * Math.cos(angle)),
                            cy + (float) ((r - petal) * Math.sin(angle)), petal, Path.Direction.CW);
                }
                path.addCircle(cx, cy, r - petal, Path.Direction.CW);
                // With every circle wound clockwise, WINDING fills the overlaps instead of cutting
                // holes there.
                path.setFillType(Path.FillType.WINDING);
                break;
        }
        return path;
    }

    @Override
    public int getWidth() {
        return shapeWidth;
    }

    @Override
    public int getHeight() {
        return shapeHeight;
    }

    @Override
    public Drawable getDrawable() {
        return mDrawable;
    }

    @Override
    public void setDrawable(Drawable drawable) {
        mDrawable = drawable;
    }

    @Override
    public void release() {
        super.release();
        mDrawable = null;
    }

    public int getShapeMode() {
        return shapeMode;
    }

    public void setShapeMode(int shapeMode) {
        this.shapeMode = shapeMode;
    }

    public int getShapeWidth() {
        return shapeWidth;
    }

    /**
     * getWidth returns this value, and Sticker's bounds and contains read getWidth, so this also
     * changes the area that is mapped and hit-tested.
     */
    public void setShapeWidth(int shapeWidth) {
        this.shapeWidth = shapeWidth;
    }

    public int getShapeheight() {
        return shapeHeight;
    }

    /**
     * Like the width, this also moves the bottom of the area used for bounds and hit-testing.
     */
    public void setShapeHeight(int shapeHeight) {
        this.shapeHeight = shapeHeight;
    }

    public int getShapeColor() {
        return shapeColor;
    }

    public void setShapeColor(int shapeColor) {
        this.shapeColor = shapeColor;
    }

    /**
     * 0 is invisible and 255 opaque; it applies to the fill and the outline.
     */
    public int getShapeOpacity() {
        return shapeOpacity;
    }

    public void setShapeOpacity(int shapeOpacity) {
        this.shapeOpacity = shapeOpacity;
    }

    /**
     * Corner radius of the rectangle.
     */
    public int getShapeRadius() {
        return shapeRadius;
    }

    /**
     * Read only by the rectangle mode.
     */
    public void setShapeRadius(int shapeRadius) {
        this.shapeRadius = shapeRadius;
    }

    public int getShapeStrokeColor() {
        return shapeStrokeColor;
    }

    public void setShapeStrokeColor(int shapeStrokeColor) {
        this.shapeStrokeColor = shapeStrokeColor;
    }

    public int getShapeStrokeWidth() {
        return shapeStrokeWidth;
    }

    /**
     * Besides the outline, this shrinks the filled shape by half the width on each side.
     */
    public void setShapeStrokeWidth(int shapeStrokeWidth) {
        this.shapeStrokeWidth = shapeStrokeWidth;
    }
}
