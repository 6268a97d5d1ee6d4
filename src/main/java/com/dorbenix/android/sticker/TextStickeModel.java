/*
 * Holds the style settings of one text sticker: its text, colour, size, alignment, typeface
 * choices, stroke, shadow, gradient, opacity, lighting and blur values, and four boolean style
 * flags. Every field is private and set once by the single constructor, and the class offers only
 * getters, so a different style means building a new instance. Several getters have names that
 * differ from their fields, so callers reach each value through the getter that maps to it rather
 * than by the field name.
 */
package com.dorbenix.android.sticker;

import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.Layout;

public class TextStickeModel {
    private String text;
    private int textColor;
    private float textSize;
    private Layout.Alignment textAlign;
    private Typeface typeface;
    private int faTypefaceItem;
    private int enTypefaceItem;
    private int frameBorderWidth;
    private int strokeColor;
    private int textStrokeWidth;
    private int strokeAlpha;
    private int shadow_radius;
    /**
     * strokeWidth is separate from textStrokeWidth and frameBorderWidth: getStrokeWidth returns
     * this one, getTextStrokeWidth returns textStrokeWidth and getTextframeBorderWidth returns
     * frameBorderWidth, so the three are not interchangeable.
     */
    private int strokeWidth;
    private int myTypefaceItem;
    private int shadow_color;
    private int shadow_dx;
    private int shadow_dy;
    private Paint.Style strokeStyle;
    private int textBlurMode;
    private float textBlurRadius;

    //渐变专用
    private Shader gradientStatus;
    /**
     * The gradient coordinates and colours are kept as plain ints beside the Shader in
     * gradientStatus, and no code here derives either one from the other.
     */
    private int gradientStartX;
    private int gradientEndX;
    private int gradientStartY;
    private int gradientEndY;
    private int mTextGradCA;
    private int mTextGradCB;
    private int textOpacity;
    private float mAmbient;
    private float mSpecular;
    private float mBlur;
    private boolean mItalic;
    private boolean mStrike;
    private boolean mBold;
    private boolean mUnderline;

    /**
     * The parameter order does not follow the field order. The shadow offsets and shadow colour
     * come after the two gradient colours, and mUnderline comes before mBold, so match positional
     * arguments against this list rather than the field declarations. Each argument is stored as
     * given with no check, so a null text, alignment, typeface, stroke style or shader is kept and
     * later returned as null.
     */
    public TextStickeModel(String text, int textColor, float textSize, Layout.Alignment textAlign, Typeface typeface, int faTypefaceItem,int enTypefaceItem,
                           int frameBorderWidth,int strokeColor, int textStrokeWidth, int strokeAlpha,
                           int shadow_radius, int strokeWidth, Paint.Style strokeStyle,Shader gradientStatus,
                           int gradientStartX, int gradientEndX, int gradientStartY, int gradientEndY,int mTextGradCA,int mTextGradCB,
                           int shadow_dx,int shadow_dy,int shadow_color,int textOpacity,float mAmbient,float mSpecular,float mBlur,
                           boolean mItalic,boolean mStrike,boolean mUnderline,boolean mBold,int myTypefaceItem,
                           int textBlurMode, float textBlurRadius) {
        this.text = text;
        this.textColor = textColor;
        this.textSize = textSize;
        this.textAlign = textAlign;
        this.typeface = typeface;
        this.faTypefaceItem = faTypefaceItem;
        this.enTypefaceItem = enTypefaceItem;
        this.frameBorderWidth = frameBorderWidth;
        this.strokeColor = strokeColor;
        this.textStrokeWidth = textStrokeWidth;
        this.strokeAlpha = strokeAlpha;
        this.shadow_radius = shadow_radius;
        this.strokeWidth = strokeWidth;
        this.strokeStyle = strokeStyle;
        this.gradientStatus = gradientStatus;
        this.gradientStartX = gradientStartX;
        this.gradientEndX = gradientEndX;
        this.gradientStartY = gradientStartY;
        this.gradientEndY = gradientEndY;
        this.mTextGradCA = mTextGradCA;
        this.mTextGradCB = mTextGradCB;
        this.textOpacity = textOpacity;
        this.mAmbient = mAmbient;
        this.mSpecular = mSpecular;
        this.mBlur = mBlur;
        this.mItalic = mItalic;
        this.mStrike = mStrike;
        this.mUnderline = mUnderline;
        this.mBold = mBold;
        this.shadow_dx = shadow_dx;
        this.shadow_dy = shadow_dy;
        this.shadow_color = shadow_color;
        this.myTypefaceItem = myTypefaceItem;
        this.textBlurMode = textBlurMode;
        this.textBlurRadius = textBlurRadius;
    }

    public float getAmbient() {
        return mAmbient;
    }

    public float getBlur() {
        return mBlur;
    }

    public boolean getBold() {
        return mBold;
    }

    public Shader getGradientStatus() {
        return gradientStatus;
    }

    public boolean getItalic() {
        return mItalic;
    }

    public int getShadowColor() {
        return shadow_color;
    }

    /**
     * Returns shadow_dx, and getShadowY returns shadow_dy; shadow_radius is read through
     * getTextShadowRadius instead.
     */
    public int getShadowX() {
        return shadow_dx;
    }

    public int getShadowY() {
        return shadow_dy;
    }

    /**
     * Returns mSpecular, the constructor argument that comes right after mAmbient.
     */
    public float getSpeculart() {
        return mSpecular;
    }

    public boolean getStrike() {
        return mStrike;
    }

    public Paint.Style getStrokeStyle() {
        return strokeStyle;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public String getText() {
        return text;
    }

    /**
     * Returns the Layout.Alignment given at construction, which may be null.
     */
    public Layout.Alignment getTextAlgin() {
        return textAlign;
    }

    public int getTextColor() {
        return textColor;
    }

    /**
     * Returns enTypefaceItem, the constructor's seventh argument, which comes right after
     * faTypefaceItem.
     */
    public int getTextEaTypefaceItem() {
        return enTypefaceItem;
    }

    public int getTextFaTypefaceItem() {
        return faTypefaceItem;
    }

    public int getTextGradCA() {
        return mTextGradCA;
    }

    public int getTextGradCB() {
        return mTextGradCB;
    }

    public int getTextMyTypefaceItem() {
        return myTypefaceItem;
    }

    public int getTextOpacity() {
        return textOpacity;
    }

    public int getTextShadowRadius() {
        return shadow_radius;
    }

    public float getTextSize() {
        return textSize;
    }

    public int getTextStrokeAlpha() {
        return strokeAlpha;
    }

    public int getTextStrokeWidth() {
        return textStrokeWidth;
    }

    public Typeface getTextTypeface() {
        return typeface;
    }

    public int getTextframeBorderWidth() {
        return frameBorderWidth;
    }

    public int getTextstrokeColor() {
        return strokeColor;
    }

    public boolean getUnderline() {
        return mUnderline;
    }

    /**
     * getxX0 and getxX1 return the gradient's start and end x, and getyY0 and getyY1 return its
     * start and end y.
     */
    public int getxX0() {
        return gradientStartX;
    }

    public int getxX1() {
        return gradientEndX;
    }

    public int getyY0() {
        return gradientStartY;
    }

    public int getyY1() {
        return gradientEndY;
    }

}
