/*
 * Value holder for one stroke: the constructor sets every field and the class offers only getters,
 * so a stroke cannot change after it is built.
 */
package com.dorbenix.android.sticker;

/**
 * One eraser or paint stroke TextSticker keeps: a rounded rectangle in the sticker's own
 * coordinates with its blur and its blend mode (0 CLEAR erases, 1 SRC_ATOP paints over the text).
 */
public class BrushModel {

    private int brushColor;
    private int blurMode;
    /**
     * Stored as a float although the constructor takes an int, so it only ever holds whole
     * numbers, e.g. 5 becomes 5.0f.
     */
    private float blurRadius;
    private int brushPorterDuffMode;
    /**
     * Left, top, right and bottom are the rectangle's edges, in the same sticker coordinates as
     * the rectangle itself.
     */
    private float brushLeft;
    private float brushTop;
    private float brushRight;
    private float brushBottom;
    /**
     * Corner radius of that rectangle, kept as a whole number.
     */
    private int brushCornersRadius;

    public BrushModel(int brushColor, int blurMode, int blurRadius, int brushPorterDuffMode,
                      float brushLeft, float brushTop, float brushRight, float brushBottom,
                      int brushCornersRadius) {
        this.brushColor = brushColor;
        this.blurMode = blurMode;
        this.blurRadius = blurRadius;
        this.brushPorterDuffMode = brushPorterDuffMode;
        this.brushLeft = brushLeft;
        this.brushTop = brushTop;
        this.brushRight = brushRight;
        this.brushBottom = brushBottom;
        this.brushCornersRadius = brushCornersRadius;
    }

    public int getBrushColor() {
        return brushColor;
    }

    public int getBlurMode() {
        return blurMode;
    }

    public float getBlurRadius() {
        return blurRadius;
    }

    public int getBrushPorterDuffMode() {
        return brushPorterDuffMode;
    }

    public float getBrushLeft() {
        return brushLeft;
    }

    public float getBrushTop() {
        return brushTop;
    }

    public float getBrushRight() {
        return brushRight;
    }

    public float getBrushBottom() {
        return brushBottom;
    }

    public int getBrushCornersRadius() {
        return brushCornersRadius;
    }
}
