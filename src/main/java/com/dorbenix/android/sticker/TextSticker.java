/*
 * Draws wrapped text as a sticker by stacking several StaticLayouts built from copies of one
 * TextPaint: a shadow, an outline, the main text and an optional tiled-bitmap pattern. All of them
 * are drawn under the sticker matrix, above a background drawable. Setters mostly change
 * mTextPaint or plain fields, and resizeText turns the text and the text rectangle into
 * mStaticLayout. That layout is null until resizeText first builds it, yet draw and every effect
 * builder read it, so resizeText must run before the first draw and again after text, size or
 * bounds change. Each draw rebuilds the effect layouts, paints the recorded brushes and the eraser
 * selector, then snapshots every attribute into a TextStickeModel. Touch input moves the selector
 * rectangle, and setBrush records it as a clearing brush that can be undone or cleared.
 */
package com.dorbenix.android.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;

import com.dorbenix.android.R;
import com.dorbenix.android.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class TextSticker extends Sticker {

    /**
     * Horizontal ellipsis that resizeText appends after cutting the last visible line.
     */
    private static final String mEllipsis = "\u2026";
    /**
     * Replaced on every draw by drawPattern, so any value set from outside is overwritten before
     * the next frame.
     */
    TextPaint patternPaint;
    private Context mContext;
    /**
     * Holds all text styling. The shadow, outline and pattern paints are copied from it on every
     * draw, so they inherit its size, typeface, skew and flags.
     */
    private TextPaint mTextPaint;
    private Drawable mDrawable;
    /**
     * Bounds of the background drawable, reset to getWidth by getHeight whenever setDrawable runs.
     */
    private Rect mRealBounds;
    /**
     * Area the text is fitted into. resizeText uses its width and height as limits, and draw uses
     * its left and top only when its width differs from getWidth.
     */
    private Rect mTextRect;
    /**
     * Layout of the fitted, possibly ellipsized text. Its text is also the source for the shadow,
     * outline and pattern layouts.
     */
    private StaticLayout mStaticLayout;
    private String mText;
    private Layout.Alignment mAlignment;
    /**
     * Spacing values passed to every StaticLayout this class builds.
     */
    private float mLineSpacingMultiplier = 1.0f;
    private float mLineSpacingExtra = 0.0f;
    private boolean mItalic;
    private boolean mStrike;
    private boolean mBold;
    private boolean mUnderline;

    /**
     * Recorded only when setEmbossPattern actually applies its filter.
     */
    private float mAmbient;
    private float mSpecular;
    private float mBlur;
    /**
     * Stroke width of the main paint, as opposed to storkeWidth, which sizes the separate outline
     * layer.
     */
    private int mStrokeWidth = 0;
    private String textTypefaceName;
    /**
     * A radius of 0 hides the shadow and a radius of 1 is drawn as 0.1; see drawShadow.
     */
    private int shadow_radius = 0;
    private int shadow_dx = 0;
    private int shadow_dy = 0;
    private int shadow_color = Color.BLACK;
    /**
     * Arguments of the last setGradient call, kept only so the getters can report them.
     */
    private int mTextGradLayout;
    private int mTextGradX;
    private int mTextGradY;
    private int mTextGradW;
    private int mTextGradH;
    /**
     * Default color list, replaced by the colors array on every setGradient call.
     */
    private int[] mTextGradColors = {
            Color.parseColor("#ff0000"),
            Color.parseColor("#ff6300"),
            Color.parseColor("#ffff00"),
            Color.parseColor("#008000"),
            Color.parseColor("#0000ff"),
            Color.parseColor("#4b0082"),
            Color.parseColor("#bd31ff")
    };
    private int mTextGradCA = Color.parseColor("#ff7191");
    private int mTextGradCB = Color.parseColor("#3c4ef3");
    private Shader.TileMode mTextGradShader = Shader.TileMode.MIRROR;
    /**
     * Drawable resource id recorded by setGradient; its cases 3 and 4 decode it into a bitmap
     * shader.
     */
    private int mTextGradDraw = R.drawable.filter_meishi;
    private int mTextGradWhich;
    private Paint.Style mStyle = Paint.Style.FILL;
    private int mTextFlag = 1; //Paint.ANTI_ALIAS_FLAG
    private int strokeColor = Color.parseColor("#ffde00");
    private int strokeAlpha = 255;
    /**
     * Width of the separate outline layer built by drawStroke. At 0 that layer is made fully
     * transparent.
     */
    private int storkeWidth = 0;
    /**
     * Typeface item indexes, -1 by default. They are stored and passed through the attribute
     * snapshot but never read for drawing here.
     */
    private int mytypefaceItem = -1;
    private int entypefaceItem = -1;
    private int fatypefaceItem = -1;
    /**
     * Canvas from the most recent draw call.
     */
    private Canvas mCanvas;

    /**
     * Uses the built-in transparent background drawable.
     */
    public TextSticker(Context context) {
        this(context, null);
    }

    /**
     * The order of assignments matters here. getHeight reads mDrawable and getWidth reads
     * frameBorderWitdh, so both must be set before the two rectangles are sized from them.
     */
    public TextSticker(final Context context, final Drawable drawable) {
        super();
        mContext = context;
        mDrawable = drawable;
        if (mDrawable == null) {
            // With no drawable given, the transparent background supplies the height, because
            // getHeight reads its intrinsic height.
            mDrawable = ContextCompat.getDrawable(context, R.drawable.sticker_transparent_background);
        }
        // Must come before the Rect constructors below: getWidth returns this field, and while it
        // is still 0 both rectangles would have zero width.
        frameBorderWitdh = Utils.pxFromDp(mContext, 100);
        frameBorderHeight = Utils.pxFromDp(mContext, 50);
        Log.d("IIIO: ondraw", frameBorderWitdh + "");
        matrix = new Matrix();
        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mRealBounds = new Rect(0, 0, getWidth(), getHeight());
        mTextRect = new Rect(0, 0, getWidth(), getHeight());
        mMinTextSizePixels = 1;
        // The paint's default text size becomes the starting size for fitting. The floor is 1 px
        // until setMinTextSize changes it.
        mMaxTextSizePixels = getTextSize();
        mAlignment = Layout.Alignment.ALIGN_CENTER;
        mTextPaint.setTextSize(mMaxTextSizePixels);
        Log.d("SSS", mTextRect.width() + " <-mtxtrect mtxtpatin-> " + mDrawable.getIntrinsicWidth());
    }


    private float mMinTextSizePixels;
    private float mMaxTextSizePixels;

    /**
     * Scales by the display's scaledDensity, so with a scaledDensity of 2.0, 20 sp becomes 40 px.
     */
    private float convertSpToPx(float sp) {
        return sp * mContext.getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * Only SDK 25 and lower get the filter. On newer versions neither the paint nor the stored
     * values change, so the getters keep reporting the previous values. A paint holds one mask
     * filter, so this replaces any blur set by setTextBlur.
     */
    public void setEmbossPattern(float ambient, float specuar, float blur) {
        if (Build.VERSION.SDK_INT <= 25) {
            float[] direction = new float[]{1, 5, 1};

            EmbossMaskFilter emb = new EmbossMaskFilter(direction, ambient, specuar, blur);
            mTextPaint.setMaskFilter(emb);

            mAmbient = ambient;
            mSpecular = specuar;
            mBlur = blur;
        }
    }

    public float getmAmbient() {
        return mAmbient;
    }

    public float getSpecular() {
        return mSpecular;
    }

    public float getBlur() {
        return mBlur;
    }

    /**
     * Converts from sp. resizeText never shrinks text below this size.
     */
    public void setMinTextSize(float minTextSize) {
        mMinTextSizePixels = convertSpToPx(minTextSize);
    }

    /**
     * Delegates with the sp unit.
     */
    public void setMaxTextSize(float maxTextSize) {
        setMaxTextSize(TypedValue.COMPLEX_UNIT_SP, maxTextSize);
    }

    /**
     * Sets the paint size and records the resulting pixel size as the size resizeText starts
     * shrinking from.
     */
    public void setMaxTextSize(int unit, float size) {
        mTextPaint.setTextSize(convertSpToPx(size));
        mMaxTextSizePixels = mTextPaint.getTextSize();
    }

    /**
     * Lays the text out only to measure its height, using ALIGN_NORMAL because alignment does not
     * change height. It leaves mTextPaint at the size tried, so after fitting the paint holds the
     * last size measured.
     */
    private int getTextHeightPixels(CharSequence source, int maxWidth, float size) {
        Log.d("CCCC", size + "");
        mTextPaint.setTextSize(size);
        StaticLayout layout = new StaticLayout(source, mTextPaint, maxWidth, Layout.Alignment.ALIGN_NORMAL, mLineSpacingMultiplier, mLineSpacingExtra, true);
        int textHeight = layout.getHeight();
        return textHeight;
    }


    /**
     * Fits the text into mTextRect by lowering the size from mMaxTextSizePixels in 2 px steps,
     * never below mMinTextSizePixels. If the text is still too tall at the minimum, it cuts the
     * last line that fully fits and adds an ellipsis. The result is stored in mStaticLayout.
     */
    public void resizeText() {
        int heightLimit = mTextRect.height();
        int widthLimit = mTextRect.width();
        Log.d("chkthisup", "1");
        CharSequence text = getText();

        // Leaves mStaticLayout as it was (null before the first successful call) when there is no
        // text, the rectangle is empty or the maximum size is not positive.
        if (text == null || text.length() <= 0 || heightLimit <= 0 || widthLimit <= 0 || mMaxTextSizePixels <= 0) {
            Log.d("chkthisup", "2");
            return;
        }
        float textSize = mMaxTextSizePixels;
        int textHeight = getTextHeightPixels(text, widthLimit, textSize);
        Log.d("chkthisup", "3");
        // With a maximum of 40, a minimum of 1 and a 100 px limit, sizes 40, 38, 36 and so on are
        // tried until the height fits. From 2.5 the next step clamps to 1 instead of going to 0.5.
        while (textHeight > heightLimit && textSize > mMinTextSizePixels) {
            textSize = Math.max(textSize - 2, mMinTextSizePixels);
            textHeight = getTextHeightPixels(text, widthLimit, textSize);
            Log.d("chkthisup", "4");
        }
        // Ellipsizing happens only when the smallest allowed size still overflows the height.
        if (textSize == mMinTextSizePixels && textHeight > heightLimit) {
            Log.d("chkthisup", "5");
            // The copy measures and lays out without touching mTextPaint. Font padding is off
            // here, while the other layouts turn it on.
            TextPaint textPaint = new TextPaint(mTextPaint);
            textPaint.setTextSize(textSize);
            StaticLayout layout = new StaticLayout(text, textPaint, widthLimit, Layout.Alignment.ALIGN_NORMAL, mLineSpacingMultiplier, mLineSpacingExtra, false);
            if (layout.getLineCount() > 0) {
                Log.d("chkthisup", "6");
                int lastLine = layout.getLineForVertical(heightLimit) - 1;
                if (lastLine >= 0) {
                    Log.d("chkthisup", "7");
                    int start = layout.getLineStart(lastLine);
                    int end = layout.getLineEnd(lastLine);
                    float lineWidth = layout.getLineWidth(lastLine);
                    float ellipseWidth = textPaint.measureText(mEllipsis);
                    // Trim characters from the last visible line until it fits together with the ellipsis
                    while (widthLimit < lineWidth + ellipseWidth) {
                        Log.d("chkthisup", "8");
                        // Each pass moves end back one character and measures from start up to the
                        // new end plus one. The cut below keeps only the characters before end.
                        lineWidth = textPaint.measureText(text.subSequence(start, --end + 1).toString());
                    }
                    // Lines after the last full line are dropped, leaving the prefix up to end
                    // plus the ellipsis.
                    text = text.subSequence(0, end) + mEllipsis;
                }
            }
        }

        // Leaves the paint at the chosen size, so getTextSize and the attribute snapshot in draw
        // report the fitted pixel size.
        mTextPaint.setTextSize(textSize);

        // Built from text, which holds the ellipsized text if trimming ran above, while mText keeps
        // the full text. Its width is the full sticker width, not widthLimit.
        mStaticLayout = new StaticLayout(text, mTextPaint, getWidth(), mAlignment, mLineSpacingMultiplier, mLineSpacingExtra, true);
        Log.d("UUUU", "getWidth: " + getWidth() + " static: " + mStaticLayout.getWidth());
    }

    //Effect

    private StaticLayout patternStaticLayout;
    /**
     * Rebuilt on every draw from mStaticLayout's text with the current paints and spacing.
     */
    private StaticLayout shadowStaticLayout;
    private StaticLayout storkeStaticLayout;
    /**
     * Affects layouts built afterwards. mStaticLayout keeps its old spacing until resizeText runs,
     * while the effect layouts use the new spacing on the next draw.
     */
    public void setLineSpacing(float add, float mult) {
        mLineSpacingMultiplier = mult;
        mLineSpacingExtra = add;
    }

    /**
     * Arguments of the last setTextBlur call, kept for the getters and the snapshot.
     */
    float mBlurRadius;
    int mBlurStyle;
    /**
     * Highlight box settings read by drawHighlight. The box is off by default.
     */
    boolean activeHighlight;
    int highlightColor = Color.parseColor("#ffd200");
    int highlightAlpha = 255;

    public void activeHighlight(boolean active){
        activeHighlight = active;
    }

    public boolean getActiveHighlight(){
        return activeHighlight;
    }

    public void setHighlightAlpha(int alpha){
        highlightAlpha = alpha;
    }

    public void setHighlightColor(int color){
        highlightColor = color;
    }

    public int getHighlightAlpha(){
        return highlightAlpha;
    }

    public int getHighlightColor(){
        return highlightColor;
    }


    /**
     * Fills a box from the top of the first line to the layout's height across the full layout
     * width. It is drawn first in the translated text space, so it sits behind every text layer.
     */
    private void drawHighlight(Canvas canvas){

        if(this.activeHighlight)
        {
            Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            highlightPaint.setColor(highlightColor);
            highlightPaint.setAlpha(highlightAlpha);
            canvas.drawRect(0, mStaticLayout.getLineTop(0), mStaticLayout.getWidth(), mStaticLayout.getHeight(), highlightPaint);
        }
    }


    /**
     * Maps modes 0 to 3 to NORMAL, SOLID, INNER and OUTER. A positive radius installs the blur. A
     * radius of 0 or less removes the mask filter altogether, which also drops any emboss.
     */
    public void setTextBlur(float blur_radius, int blur_mode){
        mBlurRadius = blur_radius;
        mBlurStyle = blur_mode;
        BlurMaskFilter.Blur blur_style = null;

        if(blur_mode == 0)
            blur_style = BlurMaskFilter.Blur.NORMAL;
        else if(blur_mode == 1)
            blur_style = BlurMaskFilter.Blur.SOLID;
        else if(blur_mode == 2)
            blur_style = BlurMaskFilter.Blur.INNER;
        else if(blur_mode == 3)
            blur_style = BlurMaskFilter.Blur.OUTER;

        if(blur_radius > 0)
            mTextPaint.setMaskFilter(new BlurMaskFilter(blur_radius, blur_style));
        else
            mTextPaint.setMaskFilter(null);
    }


    public float getTextBlurRadius(){
        return mBlurRadius;
    }


    public int getTextBlurMode(){
        return mBlurStyle;
    }

    //Draw Bitmap Shader
    //Get and Set Size 
    private Bitmap patternshade;
    /**
     * Scale applied to the pattern shader. The setter divides by 30, so 3 gives the default of
     * 0.1.
     */
    private float bitmapShadeSize = 0.1f;
    private int bitmapShadeSelected = 0;
    /**
     * Endpoints of the last setTextGradient call. They default to a horizontal span from (0,0) to
     * (135,0) and are passed through the snapshot.
     */
    int txtGradX0 = 0;
    int txtGradY0 = 0;
    int txtGradX1 = 135;
    int txtGradY1 = 0;

    /**
     * Passing null turns the pattern off: drawPattern then builds a fully transparent layer.
     */
    public void setTextPattern(Bitmap pattern){
        patternshade = pattern;
    }

    public Bitmap getBitmapPatternShader(){
        return patternshade;
    }

    /**
     * Divides by 30, so 15 becomes 0.5 and each tile draws at half its bitmap size.
     */
    public void setBitmapShaderSize(float size){
        bitmapShadeSize = size / 30;
    }

    public float getBitmapShaderSize(){
        return bitmapShadeSize;
    }

    public void setBitmapShaderSelected(int selected){
        bitmapShadeSelected = selected;
    }

    public int getBitmapShaderSelected(){
        return bitmapShadeSelected;
    }



    /**
     * Builds the pattern layer from a copy of mTextPaint, so it inherits the style, stroke width
     * and mask filter. The bitmap repeats on both axes and is scaled by bitmapShadeSize, so at 0.1
     * a 200 px tile covers 20 px. draw paints the layout afterwards.
     */
    private void drawPattern(Canvas canvas) {
        if(getBitmapPatternShader() != null){
            Shader shader = new BitmapShader(getBitmapPatternShader(), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            Matrix matrix = new Matrix();
            matrix.postScale(getBitmapShaderSize(), getBitmapShaderSize());
            shader.setLocalMatrix(matrix);
            patternPaint = new TextPaint(mTextPaint);
    
            patternPaint.setShader(shader);
            patternStaticLayout = new StaticLayout(mStaticLayout.getText(), patternPaint, getWidth(), mAlignment, mLineSpacingMultiplier, mLineSpacingExtra, true);
            
        }
        else{
            
            // Without a pattern the layer is still built, but with alpha 0, so it paints nothing
            // visible.
            patternPaint = new TextPaint(mTextPaint);
        
            patternPaint.setAlpha(0);
            patternStaticLayout = new StaticLayout(mStaticLayout.getText(), patternPaint, getWidth(), mAlignment, mLineSpacingMultiplier, mLineSpacingExtra, true);
        }
    }

    /**
     * Builds the shadow layer. The paint draws the glyphs themselves in shadow_color as well as
     * the offset shadow, and the outline and main text later cover those glyphs. Its stroke
     * follows storkeWidth, so the shadow matches the outlined shape.
     */
    private void drawShadow(Canvas canvas) {

        TextPaint shadowPaint = new TextPaint(mTextPaint);
        shadowPaint.setStrokeWidth(storkeWidth);
        shadowPaint.setStrokeJoin(Paint.Join.ROUND);
        shadowPaint.setStrokeMiter(10);

        float shadowR = shadow_radius;
        // Stroke-only text gets a stroke-only shadow. Otherwise FILL_AND_STROKE makes the shadow
        // cover the fill plus the outline width.
        if (getStrokeStyle() == Paint.Style.STROKE) {
            shadowPaint.setStyle(Paint.Style.STROKE);


        } else {
            shadowPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        }
        // Mask filter and shader are removed and alpha reset, so blur, emboss, gradients and
        // opacity on the main text do not carry into the shadow.
        shadowPaint.setMaskFilter(null);
        shadowPaint.setAlpha(255);
        shadowPaint.setColor(shadow_color);
        shadowPaint.setShader(null);
        // Paint removes the shadow layer when the radius is 0, so radius 1 is sent as 0.1 to keep
        // a nearly hard-edged shadow.
        if(shadow_radius ==1)
            shadowPaint.setShadowLayer(0.1f, shadow_dx, shadow_dy, shadow_color);
        else
            shadowPaint.setShadowLayer(shadowR, shadow_dx, shadow_dy, shadow_color);
        // At radius 0 no shadow layer is drawn, and alpha 0 also hides the glyph copy in
        // shadow_color.
        if(shadow_radius == 0)
            shadowPaint.setAlpha(0);

        shadowStaticLayout = new StaticLayout(mStaticLayout.getText(), shadowPaint, getWidth(), mAlignment, mLineSpacingMultiplier, mLineSpacingExtra, true);

    }

    /**
     * Outline paint, rebuilt on every draw by drawStroke.
     */
    private TextPaint textPaintCopy;

    /**
     * Builds the outline layer as a STROKE copy of mTextPaint in strokeColor, with no shader or
     * mask filter.
     */
    private void drawStroke(Canvas canvas) {
        textPaintCopy = new TextPaint(mTextPaint);
        textPaintCopy.setStrokeWidth(storkeWidth);
        textPaintCopy.setStrokeJoin(Paint.Join.ROUND);
        textPaintCopy.setStrokeMiter(10);
        textPaintCopy.setStyle(Paint.Style.STROKE);
        textPaintCopy.setColor(strokeColor);
        textPaintCopy.setShader(null);
        textPaintCopy.setMaskFilter(null);
        // Must follow setColor, because setColor also replaces the alpha with the color's own
        // alpha.
        textPaintCopy.setAlpha(strokeAlpha);
        // A stroke width of 0 means a hairline to Paint, so the layer is made transparent instead
        // of drawing thin outlines.
        if(storkeWidth ==0)
            textPaintCopy.setAlpha(0);
        storkeStaticLayout = new StaticLayout(mStaticLayout.getText(), textPaintCopy, getWidth(), mAlignment, mLineSpacingMultiplier, mLineSpacingExtra, true);
        
    }


    /**
     * Draws the background under the matrix, then draws the text under the matrix again with a
     * centering translation. The order, from bottom to top, is highlight, shadow, outline, main
     * text, pattern, brushes and selector. The snapshot of all attributes is taken last.
     */
    @Override
    public void draw(Canvas canvas) {
        mCanvas = canvas;
        canvas.save();
        canvas.concat(matrix);
        if (mDrawable != null) {
            mDrawable.setBounds(mRealBounds);
            mDrawable.draw(canvas);
        }
        canvas.restore();

        canvas.save();

        canvas.concat(matrix);

        // A full-width text rectangle is centered vertically in the sticker: a 200 px height and
        // an 80 px layout give a shift of 60. Otherwise the text is centered inside the rectangle:
        // top 20, height 100 and an 80 px layout give 20 + 50 - 40 = 30.
        if (mTextRect.width() == getWidth()) {
            canvas.translate(0, (getHeight() / 2) - (mStaticLayout.getHeight() / 2));
        } else {
            canvas.translate(mTextRect.left, mTextRect.top + (mTextRect.height() / 2) - (mStaticLayout.getHeight() / 2));
        }
        drawHighlight(canvas);
       
        drawShadow(canvas);
        drawStroke(canvas);
        
          //Draw Bitmap Shader
        drawPattern(canvas);


        // The shadow goes first so the outline sits on top of it.
        if( (storkeStaticLayout != null && shadowStaticLayout != null)){
            shadowStaticLayout.draw(canvas);
            storkeStaticLayout.draw(canvas);
        }
        
        mStaticLayout.draw(canvas);
        if(patternStaticLayout != null)
            patternStaticLayout.draw(canvas);
        // Brushes come after every text layer, so their transfer modes act on what is already on
        // the canvas.
        overlayBrush(canvas);

        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);

        // The selector outline is drawn last so it stays visible over the text and brushes.
        selectorBrush(canvas);
       Log.d("NNNN", "1- setTextAttributes TS");
        // Taken after drawing, so getTextAttributes reports the state of the last completed frame,
        // including the fitted pixel text size. bold and underline are passed in the parameter
        // order, underline first.
        setTextAttributes(getText(), getTextColor(), getTextSize(), getTextAlign(), getTypeface(), getFaTypefaceItem(), getEnTypefaceItem(), getFrameBorderWidth(), getStrokeColor(), getTextStrokeWidth(), getStrokeAlpha(), getShadow_radius(), getStrokeWidth(), getStrokeStyle(), getGradientStatus(), getTxtGradX0(), getTxtGradX1(), getTxtGradY0(), getTxtGradY1(), getTextGradCA(), getTextGradCB(), getShadow_dx(), getShadow_dy(), getShadow_color(), getTextOpacity(), getmAmbient(), getSpecular(), getBlur(), getItalic(), getStrike(), getUndeline(), getBold(), getMyTypefaceItem(), getTextBlurMode(), getTextBlurRadius());
        canvas.restore();
    }



    /**
     * Only stores the text. The layout changes on the next resizeText.
     */
    public void setText(String text) {
        mText = text;
    }

    /**
     * setColor also sets alpha from the color, so this undoes an earlier setTextOpacity.
     */
    public void setTextColor(int color) {
        
        mTextPaint.setColor(color);
        
    }

    public boolean getItalic() {
        return mItalic;
    }

    public boolean getStrike() {
        return mStrike;
    }

    public boolean getBold() {
        return mBold;
    }

    public boolean getUndeline() {
        return mUnderline;
    }

    public int getTextFlag() {
        return mTextFlag;
    }

    /**
     * Replaces every paint flag, which also resets strike-through, underline and fake bold, and it
     * zeroes the skew. The mItalic, mStrike, mBold and mUnderline fields keep their old values.
     */
    public void setTextFlag(int flag) {
        mTextPaint.setFlags(flag);
        mTextFlag = flag;
     
        mTextPaint.setTextSkewX(0);
    }

    /**
     * Italic is faked with a -0.25 horizontal skew. All four values are stored for the snapshot.
     */
    public void setTextItalic(boolean italic, boolean strike, boolean bold, boolean underline) {
        Log.d("VVVV", "italice " + italic + " strike " + strike + " bold " + bold + " uderline " + underline);
        if (italic) {
            mTextPaint.setTextSkewX(-0.25f);
        } else {
            mTextPaint.setTextSkewX(0);
        }

        //STRIKE
        mTextPaint.setStrikeThruText(strike);
        //UNDERLINE
        mTextPaint.setUnderlineText(underline);
        //BOLD
        mTextPaint.setFakeBoldText(bold);

        mItalic = italic;
        mStrike = strike;
        mBold = bold;
        mUnderline = underline;
    }

    public Layout.Alignment getTextAlign() {
        return mAlignment;
    }

    /**
     * Used by the main and effect layouts. The main layout picks it up only after resizeText.
     */
    public void setTextAlign(Layout.Alignment align) {
        mAlignment = align;
    }

    public int getTextColor() {
       
        return mTextPaint.getColor();
    }

    public float getTextSize() {
        return mTextPaint.getTextSize();
    }

    /**
     * Converts sp to pixels and makes the result the size resizeText starts from, so the drawn
     * size can end up smaller.
     */
    public void setTextSize(float size) {
        mTextPaint.setTextSize(convertSpToPx(size));
        mMaxTextSizePixels = mTextPaint.getTextSize();
    }

    public void setTypeface(Typeface typeface) {
        mTextPaint.setTypeface(typeface);
    }

    public int getEnTypefaceItem() {
        return entypefaceItem;
    }
    /**
     * Only stored and passed through the snapshot.
     */
    public void setEnTypefaceItem(int item) {
       entypefaceItem = item;
    }

    public int getFaTypefaceItem() {
        return fatypefaceItem;
    }
    /**
     * Only stored and passed through the snapshot.
     */
    public void setFaTypefaceItem(int item) {
         fatypefaceItem = item;
    }

    public int getMyTypefaceItem() {
        return mytypefaceItem;
    }

    /**
     * Only stored and passed through the snapshot.
     */
    public void setMyTypefaceItem(int item) {
        mytypefaceItem = item;
    }

    /**
     * The text attributes as of the last draw, which StickerView snapshots for undo.
     */
    private TextStickeModel textAttributes;

    /**
     * Called by draw on every frame with the current values, in TextStickeModel's order.
     */
    public void setTextAttributes(String text, int textColor, float textSize, Layout.Alignment textAlign, Typeface typeface, int faTypefaceItem, int enTypefaceItem,
                                  int frameBorderWidth, int strokeColor, int textStrokeWidth, int strokeAlpha,
                                  int shadowRadius, int strokeWidth, Paint.Style strokeStyle, Shader gradientStatus,
                                  int x0, int x1, int y0, int y1, int gradCA, int gradCB,
                                  int dx, int dy, int shadowColor, int textOpacity, float ambient, float specular, float blur,
                                  boolean italic, boolean strike, boolean underline, boolean bold, int myTypefaceItem,
                                  int textBlurMode, float textBlurRadius) {
        textAttributes = new TextStickeModel(text, textColor, textSize, textAlign, typeface, faTypefaceItem, enTypefaceItem,
                frameBorderWidth, strokeColor, textStrokeWidth, strokeAlpha, shadowRadius, strokeWidth, strokeStyle, gradientStatus,
                x0, x1, y0, y1, gradCA, gradCB, dx, dy, shadowColor, textOpacity, ambient, specular, blur,
                italic, strike, underline, bold, myTypefaceItem, textBlurMode, textBlurRadius);
    }

    /**
     * Null until the sticker has been drawn once.
     */
    public TextStickeModel getTextAttributes() {
        return textAttributes;
    }

    /**
     * Puts back a snapshot taken by setTextAttributes (blur mode and radius are not restored) and
     * lays the text out again. textSize is in pixels, as getTextSize returns it, so it is set on
     * the paint as is rather than through setTextSize, which converts from sp.
     */
    public void setTextNewAttributes(String text, int textColor, float textSize, Layout.Alignment textAlign, Typeface typeface, int faTypefaceItem, int enTypefaceItem,
                                     int frameBorderWidth, int strokeColor, int textStrokeWidth, int strokeAlpha,
                                     int shadowRadius, int strokeWidth, Paint.Style strokeStyle, Shader gradientStatus,
                                     int x0, int x1, int y0, int y1, int gradCA, int gradCB,
                                     int dx, int dy, int shadowColor, int textOpacity, float ambient, float specular, float blur,
                                     boolean italic, boolean strike, boolean underline, boolean bold, int myTypefaceItem) {
        setText(text);
        setTextColor(textColor);
        mTextPaint.setTextSize(textSize);
        mMaxTextSizePixels = textSize;
        setTextAlign(textAlign);
        setTypeface(typeface);
        setFaTypefaceItem(faTypefaceItem);
        setEnTypefaceItem(enTypefaceItem);
        // Widths below 10 are ignored and the current width is kept.
        setFrameBorderWitdh(frameBorderWidth);
        setStrokeColor(strokeColor);
        setTextStrokeWidth(textStrokeWidth);
        setStrokeAlpha(strokeAlpha);
        // Sets the main paint's style and width. The shader is restored after it, directly on the
        // paint.
        setStrokeWidth(strokeWidth, strokeStyle);
        mTextPaint.setShader(gradientStatus);
        txtGradX0 = x0;
        txtGradX1 = x1;
        txtGradY0 = y0;
        txtGradY1 = y1;
        mTextGradCA = gradCA;
        mTextGradCB = gradCB;
        setShadowLayer(shadowRadius, dx, dy, shadowColor);
        // Comes after setTextColor, which would otherwise overwrite the restored alpha with the
        // color's alpha.
        setTextOpacity(textOpacity);
        setEmbossPattern(ambient, specular, blur);
        setTextItalic(italic, strike, bold, underline);
        setMyTypefaceItem(myTypefaceItem);
        // Lays the restored text out again at the restored size, shrinking it if it no longer
        // fits.
        resizeText();
    }
    public int getFrameBorderWidth() {
        return frameBorderWitdh;
    }
    /**
     * Values below 10 are ignored. Because getWidth returns this field, the background and text
     * rectangles keep their old width until setDrawable resizes them.
     */
    public void setFrameBorderWitdh(int witdh) {
        if(witdh >= 10)
           frameBorderWitdh = witdh;
        Log.d("IIIO: Width", frameBorderWitdh + "");
        
    }

    /**
     * Values below 50 are ignored. getHeight reads the drawable, not this field.
     */
    public void setFrameBorderHeight(int height) {
        if(height >= 50)
            frameBorderHeight = height;
        Log.d("IIIO: Height", frameBorderHeight + "");
    }
    public Typeface getTypeface() {
       
        return mTextPaint.getTypeface();
    }

    public String getTypefaceName() {
       
        return textTypefaceName;
    }

    public void setTypefaceName(String name) {
        textTypefaceName = name;
    }

    public int getTextOpacity() {
        
        return mTextPaint.getAlpha();
    }

    /**
     * Sets the text alpha, 0 to 255. A later setTextColor replaces it.
     */
    public void setTextOpacity(int opacity) {
        
        
        mTextPaint.setAlpha(opacity);
    }

    /**
     * The selector outline and handle are drawn only while this is true.
     */
    public void setEraserMode(boolean eraser) {
        eraserMode = eraser;
    }
    /**
     * Removes any gradient or bitmap shader, so the text returns to its plain color.
     */
    public void setGradientStatus() {
        mTextPaint.setShader(null);

    }

    /**
     * Width of the separate outline layer, independent of the main paint's stroke width.
     */
    public void setTextStrokeWidth(int strokeW) {
        storkeWidth = strokeW;

    }

    public void setStrokeColor(int strokeC) {
        strokeColor = strokeC;
    }

    public void setStrokeAlpha(int strokeA) {
        strokeAlpha = strokeA;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getTextStrokeWidth() {
        return storkeWidth;
    }

    public int getStrokeAlpha() {
        return strokeAlpha;
    }

    public Shader getGradientStatus() {
        return mTextPaint.getShader();
    }


    /**
     * Only stored. drawShadow reads it on the next draw.
     */
    public void setShadowRadius(int radius) {
        shadow_radius = radius;
     
        if(shadow_radius ==1){
           
        }
    }

    /**
     * Stores the same four values as setShadowLayer.
     */
    public void newsetShadowLayer(int radius, int dx, int dy, int color) {
        shadow_radius = radius;
        shadow_dx = dx;
        shadow_dy = dy;
        shadow_color = color;
    }
    public void setShadowColor(int color) {
        shadow_color = color;
    }

    public void setShadowX(int dx) {
        shadow_dx = dx;
        if(shadow_radius ==1)
            ;
    }

    public void setShadowY(int dy) {
        shadow_dy = dy;
        if(shadow_radius ==1)
          ;
    }

    public int getShadow_radius() {
        return shadow_radius;
    }
    public int getShadow_dx() {
        return shadow_dx;
    }
    public int getShadow_dy() {
        return shadow_dy;
    }
    public int getShadow_color() {
        return shadow_color;
    }


    /**
     * Sets text shadow layer
     *
     * @param radius The radius of the shadow
     * @param dx     The horizontal offset of the shadow
     * @param dy     The vertical offset of the shadow
     * @param color  The shadow color
     */
    public void setShadowLayer(int radius, int dx, int dy, int color) {
        shadow_radius = radius;
        shadow_dx = dx;
        shadow_dy = dy;
        shadow_color = color;
    }


    /**
     * Sets the stroke width and the paint style: FILL or STROKE or FILL_AND_STROKE
     */
    public void setStrokeWidth(int width, Paint.Style style) {
        mStrokeWidth = width;
        mStyle = style;
        
       
        mTextPaint.setStyle(style);
      
        mTextPaint.setStrokeJoin(Paint.Join.ROUND);
        mTextPaint.setStrokeMiter(10);
        
        setTextColor(getTextColor());
        
        mTextPaint.setStrokeWidth(mStrokeWidth);
        setTextColor(getTextColor());

    }

    public int getStrokeWidth() {
        return mStrokeWidth;
    }

    public Paint.Style getStrokeStyle() {
        return mStyle;
    }

    public String getText() {
        return mText;
    }

    /**
     * A CLAMP gradient in the translated text space, so (0,0) is the layout's top-left corner and
     * colors stop changing beyond the two endpoints.
     */
    public void setTextGradient(int x0, int y0, int x1, int y1, int sColor, int eColor) {
        mTextPaint.setShader(new LinearGradient(x0, y0, x1, y1, sColor, eColor, Shader.TileMode.CLAMP));
        txtGradX0 = x0;
        txtGradY0 = y0;
        txtGradX1 = x1;
        txtGradY1 = y1;
        mTextGradCA = sColor;
        mTextGradCB = eColor;
    }

    public int getTxtGradX0() {
        return txtGradX0;
    }

    public int getTxtGradX1() {
        return txtGradX1;
    }

    public int getTxtGradY0() {
        return txtGradY0;
    }

    public int getTxtGradY1() {
        return txtGradY1;
    }

    /**
     * gradWhich picks the shader: 1 is a two-color gradient whose shape comes from layout, 2 is a
     * linear gradient over the colors array, and 3 or 4 is a bitmap from the drawable resource.
     * The resource is decoded on every call. Any other gradWhich leaves the shader unchanged, but
     * all arguments are still recorded.
     */
    public void setGradient(int layout, int x, int y, int w, int h,
                            int[] colors, int ca, int cb,
                            Shader.TileMode shaderMode,
                            int drawable,
                            int gradWhich) {
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), drawable);
        float[] position = new float[]{0, 1};

        Log.d("gradient", "layout: " + layout + " x: " + x + " y: " + y + " w: " + w + " h: " + h + " ca: " + ca + " cb: " + cb + " mode: " + shaderMode + " drawable: " + drawable + " which: " + gradWhich);

        switch (gradWhich) {
            case 1:
                switch (layout) {
                    case 1:
                        // (w,h) is the end point of the gradient, not a size.
                        mTextPaint.setShader(new LinearGradient(x, y, w, h, ca, cb, Shader.TileMode.CLAMP));
                        break;
                    case 2:
                        // Centered at (x,y) with h as the radius.
                        mTextPaint.setShader(
                                new RadialGradient(x, y, h, ca, cb, shaderMode));
                        break;
                    case 3:
                        // This two-color array feeds only the sweep shader. mTextGradColors is set
                        // to colors at the end of the method.
                        mTextGradColors = new int[2];
                        mTextGradColors[0] = ca;
                        mTextGradColors[1] = cb;
                        // The sweep is centered at (0, h / 2), and the positions 0 and 1 place ca
                        // at the start and cb at the end of the turn.
                        mTextPaint.setShader(
                                new SweepGradient(0, h / 2, mTextGradColors, position));
                        break;
                }
                break;

            case 2:
                // Null positions spread the colors evenly, so the seven default colors sit at
                // steps of 1/6.
                Shader shader = new LinearGradient(x, y, w, h, colors, null, shaderMode);
                Matrix m = new Matrix();
                // A zero rotation is the identity, so the gradient stays as built.
                m.setRotate(0);
                shader.setLocalMatrix(m);
                mTextPaint.setShader(shader);
                break;

            case 3:

                // Repeats across and clamps down, so the bitmap's last row is stretched below it.
                BitmapShader shader_3 = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
                mTextPaint.setShader(shader_3);
                break;

            case 4:
                BitmapShader shader_2 = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                mTextPaint.setShader(shader_2);
                break;

        }

        // Recorded whichever case ran, for the getters.
        mTextGradLayout = layout;
        mTextGradX = x;
        mTextGradY = y;
        mTextGradW = w;
        mTextGradH = h;
        mTextGradColors = colors;
        mTextGradCA = ca;
        mTextGradCB = cb;
        mTextGradShader = shaderMode;
        mTextGradDraw = drawable;
        mTextGradWhich = gradWhich;

    }

    public int getTextGradLayout() {
        return mTextGradLayout;
    }

    public int getTextGradX() {
        return mTextGradX;
    }

    public int getTextGradY() {
        return mTextGradY;
    }

    public int getTextGradW() {
        return mTextGradW;
    }

    public int getTextGradH() {
        return mTextGradH;
    }

    public int[] getTextGradColors() {
        return mTextGradColors;
    }

    public int getTextGradCA() {
        return mTextGradCA;
    }

    public int getTextGradCB() {
        return mTextGradCB;
    }

    public Shader.TileMode getTextGradShader() {
        return mTextGradShader;
    }

    public int getTextGradDraw() {
        return mTextGradDraw;
    }

    public int getTextGradWhich() {
        return mTextGradWhich;
    }

    /**
     * The sticker width, and the wrap width of every text layout.
     */
    @Override
    public int getWidth() {
        return frameBorderWitdh;
    }

    /**
     * The height follows the background drawable. Drawables without an intrinsic size report -1.
     */
    @Override
    public int getHeight() {
        return mDrawable.getIntrinsicHeight();
    }

    /**
     * Drops the background reference after the base release.
     */
    @Override
    public void release() {
        super.release();
        if (mDrawable != null) {
            mDrawable = null;
        }
    }

    @Override
    public Drawable getDrawable() {
        return mDrawable;
    }

    /**
     * Resets both rectangles to the full sticker using the current width and the new drawable's
     * height.
     */
    @Override
    public void setDrawable(Drawable drawable) {
        mDrawable = drawable;
        mRealBounds.set(0, 0, getWidth(), getHeight());
        mTextRect.set(0, 0, getWidth(), getHeight());
    }

    /**
     * A non-null region confines the text. Its coordinates are in sticker space, and draw shifts
     * the text by its left and top.
     */
    public void setDrawable(Drawable drawable, Rect region) {
        mDrawable = drawable;
        mRealBounds.set(0, 0, getWidth(), getHeight());
        if (region == null) {
            mTextRect.set(0, 0, getWidth(), getHeight());
        } else {
            mTextRect.set(region.left, region.top, region.right, region.bottom);
        }

    }

    public TextPaint getTextStickerPaint() {
        return mTextPaint;
    }

    /**
     * Toggled by setEraserMode and read by selectorBrush.
     */
    boolean eraserMode = false;
    private int frameBorderWitdh;
    private int frameBorderHeight;

    /**
     * Selector settings. A blur mode of -1 means no blur, hardness is the blur radius, and width
     * and height are added around the selector point.
     */
    int selectorBlurMode = -1;
    int selectorHardness = 0;
    RectF rectSelectorF = new RectF(0, 0, 0, 0);

    int selectorCornerRadius = 50;
    int selectorWidth = 100;
    int selectorHeight = 100;

    public int getSelectorBlurMode() {
        return selectorBlurMode;
    }

    public int getSelectorHardness() {
        return selectorHardness;
    }

    public int getSelectorCornerRadius() {
        return selectorCornerRadius;
    }

    public int getSelectorWidth() {
        return selectorWidth;
    }

    public int getSelectorHeight() {
        return selectorHeight;
    }

    public RectF getRectSelectorF() {
        return rectSelectorF;
    }


    public void setSelectorBlurMode(int blurMode) {
        selectorBlurMode = blurMode;
    }

    /**
     * Values of 0 or less are ignored.
     */
    public void setSelectorHardness(int hardness) {
        if (hardness > 0)
            selectorHardness = hardness;

    }

    public void setSelectorCornerRadius(int cornerRadius) {
        selectorCornerRadius = cornerRadius;
    }

    public void setSelectorWidth(int w) {
        selectorWidth = w;
    }

    public void setSelectorHeight(int h) {
        selectorHeight = h;
    }


    //==========================brush

    private static final float POINTERSPACE = 150;
    private int mainBrushColor = Color.RED;
    int brushPorterDuffMode = 0;


    private float touchX = 0, touchY = 0;


    /**
     * Receives brushes removed by undoBrush and is emptied by clearAllBrush.
     */
    private List<BrushModel> undoList = new ArrayList<>();
    /**
     * Painted in list order on every draw by overlayBrush.
     */
    private List<BrushModel> eraserBrushes = new ArrayList<>();


    float selectorLeft = 0;
    float selectorTop = 0;

    float selectorRight = 0, selectorBottom = 0;

    /**
     * Adds offsets to the selector edges. The next touch event overwrites them with absolute
     * positions.
     */
    public void moveSelector(float left, float top, float right, float bottom) {
        selectorLeft += left;
        selectorTop += top;


        selectorRight += right;
        selectorBottom += bottom;

    }

    public void setBrushColor(int color) {
        mainBrushColor = color;
    }

    public int getBrushColor() {
        return mainBrushColor;
    }

    public int getBrushPorterDuffMode() {
        return brushPorterDuffMode;
    }

    public void setBrushPorterDuffMode(int mode) {

        brushPorterDuffMode = mode;
    }


    public List<BrushModel> getEraserBrushes() {
        return eraserBrushes;
    }


    public void addEraserBrish(BrushModel undoObj) {
        eraserBrushes.add(undoObj);
    }


    /**
     * Forces mode 0, clearing, before recording. It captures rectSelectorF as selectorBrush last
     * built it, which is the selector shown on the last eraser-mode draw.
     */
    public void setBrush(boolean update, int index) {
        if (update) {
            setBrushPorterDuffMode(0);
            eraserBrushes.add(new BrushModel(index, getSelectorBlurMode(), getSelectorHardness(), getBrushPorterDuffMode(), getRectSelectorF().left, getRectSelectorF().top, getRectSelectorF().right, getRectSelectorF().bottom, getSelectorCornerRadius()));
        }
    }


    /**
     * Moves the most recent brush to undoList. With update false or an empty list it does nothing.
     */
    public void undoBrush(boolean update) {
        if (update) {
          if (eraserBrushes.size() > 0) {
                //Before adding the last item to the undo list, we subtract 1
                undoList.add(eraserBrushes.remove(eraserBrushes.size() - 1));
            }

        }
    }


    /**
     * Empties both lists only when update is true.
     */
    public void clearAllBrush(boolean update) {
        if (update) {
            eraserBrushes.clear();
            undoList.clear();
        }
    }


    /**
     * Draws a 100 px radial gradient circle from color -1 to color 0 at (x / 2, y / 2) into a new
     * bitmap. The bitmap is x pixels on both sides.
     */
    private Bitmap makeRadGrad(int x, int y) {
        RadialGradient gradient = new RadialGradient(x / 2, y / 2, 100, -1, 0, Shader.TileMode.CLAMP);

        // Use a Paint to hold the gradient
        Paint p = new Paint();
        p.setDither(true);
        p.setShader(gradient);

        // Create a new bitmap and draw the same gradient on it
        Bitmap rg = Bitmap.createBitmap(x, x, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(rg);
        c.drawCircle(x / 2, y / 2, 100, p);

        // Return the new gradient
        return rg;
    }


    /**
     * Draws each recorded brush as a rounded rectangle in the translated text space, using its own
     * color, blur and transfer mode. Blur modes 0 to 3 map to NORMAL, INNER, OUTER and SOLID here,
     * and other values leave the mask filter off.
     */
    private void overlayBrush(Canvas canvas) {


        for (int index = 0; index < eraserBrushes.size(); index++) {
            Paint pnt = new Paint(Paint.ANTI_ALIAS_FLAG);
          
            pnt.setColor(eraserBrushes.get(index).getBrushColor());
            
            pnt.setMaskFilter(null);


            BlurMaskFilter.Blur blur_style = null;

            int blurMode = eraserBrushes.get(index).getBlurMode();
            if(blurMode == 0)
                blur_style = BlurMaskFilter.Blur.NORMAL;
            else if(blurMode == 1)
                blur_style = BlurMaskFilter.Blur.INNER;
            else if(blurMode == 2)
                blur_style = BlurMaskFilter.Blur.OUTER;
            else if(blurMode == 3)
                blur_style = BlurMaskFilter.Blur.SOLID;

            if(blurMode == 0 | blurMode == 1 | blurMode == 2 | blurMode == 3)
                pnt.setMaskFilter(new BlurMaskFilter(eraserBrushes.get(index).getBlurRadius(), blur_style));


            PorterDuff.Mode pdMode = null;
            int brushPDMode = eraserBrushes.get(index).getBrushPorterDuffMode();
            if(brushPDMode == 0){

                // Clears the canvas pixels under the rectangle to transparent.
                pdMode = PorterDuff.Mode.CLEAR;

            }else if(brushPDMode  == 1){

                // Paints the brush color only where pixels already exist, so it tints the text
                // without spreading past it.
                pdMode = PorterDuff.Mode.SRC_ATOP;


            }
            pnt.setXfermode(new PorterDuffXfermode(pdMode));


            RectF mRect = new RectF(eraserBrushes.get(index).getBrushLeft(), eraserBrushes.get(index).getBrushTop(), eraserBrushes.get(index).getBrushRight(), eraserBrushes.get(index).getBrushBottom());
            int borderRadius = eraserBrushes.get(index).getBrushCornersRadius();


            canvas.drawRoundRect(mRect, borderRadius, borderRadius, pnt);


        }
    }

    /**
     * In eraser mode, draws the selector as a red rounded outline around the selector point and a
     * small handle near the finger.
     */
    private void selectorBrush(Canvas canvas) {

        if (eraserMode) {
            Paint pnt = new Paint(Paint.ANTI_ALIAS_FLAG);
            pnt.setStyle(Paint.Style.STROKE);
            float zoom = getCurrentScale();
            // Dividing by the sticker scale keeps the outline about 3 screen pixels wide: at a
            // scale of 2 it is 1.5 units.
            pnt.setStrokeWidth(3 / zoom);

            pnt.setColor(Color.RED);
            pnt.setMaskFilter(null);


            BlurMaskFilter.Blur blur_style = null;

            int blurMode = selectorBlurMode;
            if(blurMode == 0)
                blur_style = BlurMaskFilter.Blur.NORMAL;
            else if(blurMode == 1)
                blur_style = BlurMaskFilter.Blur.INNER;
            else if(blurMode == 2)
                blur_style = BlurMaskFilter.Blur.OUTER;
            else if(blurMode == 3)
                blur_style = BlurMaskFilter.Blur.SOLID;

            if(blurMode == 0 | blurMode == 1 | blurMode == 2 | blurMode == 3)
                pnt.setMaskFilter(new BlurMaskFilter(selectorHardness, blur_style));

            // Expands the selector point by half the width and height: a point at (200,300) with a
            // 100 by 100 size gives (150,250,250,350). setBrush reads this rectangle.
            rectSelectorF = new RectF(selectorLeft - selectorWidth/2, selectorTop - selectorHeight/2, selectorRight + selectorWidth/2, selectorBottom + selectorHeight/2);
            Log.d("LLLO", selectorLeft - selectorWidth/2 + " rectSelectorF");
            canvas.drawRoundRect(rectSelectorF, selectorCornerRadius, selectorCornerRadius, pnt);

            //Draw Circle
            Paint pntHandle = new Paint(Paint.ANTI_ALIAS_FLAG);
            // Drawn at the finger position, POINTERSPACE below the selector, minus 10, with a
            // default black paint.
            canvas.drawCircle(touchX, touchY + POINTERSPACE - 10, 10, pntHandle);
        }

    }


    /**
     * Converts the touch into sticker units by subtracting the mapped bounds' top-left corner and
     * dividing by the scale, then lifts y by POINTERSPACE. For x 500, left 100 and scale 2, touchX
     * is 200. For y 700, top 100 and scale 2, touchY is 300 - 150 = 150.
     */
    @Override
    public void onTouch(MotionEvent motionEvent) {

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                touchX = (motionEvent.getX() - getMappedBound().left) / getCurrentScale();
                touchY = (motionEvent.getY() - getMappedBound().top) / getCurrentScale() - POINTERSPACE;

                Log.d("EEE", touchX + " " + touchY + " " + getMappedBound().left);
                // All four edges collapse to the touch point, so the selector's size comes only
                // from selectorWidth and selectorHeight.
                selectorLeft = touchX;
                selectorRight = touchX;
                selectorTop = touchY;
                selectorBottom = touchY;


                break;

            default:
                break;
        }

    }


}
