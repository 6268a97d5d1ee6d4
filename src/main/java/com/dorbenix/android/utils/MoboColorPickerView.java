/*
 * hsv and alpha hold the picked colour. layoutAreas splits the view into the three areas on each
 * size or alpha-bar change, and onDraw paints them from hsv and alpha with a marker at the current
 * value. A touch locks onto the area it starts in, so the whole drag edits only that area's values
 * through pick. The listener hears the colour after each pick, with alpha applied only while the
 * alpha bar is shown.
 */
package com.dorbenix.android.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Colour picker: a saturation/value square for the current hue, a hue bar on the right and, when
 * shown, an alpha bar below. Touching or dragging in one of them picks a colour and tells the
 * listener. setColor moves the picker without telling it.
 */
public class MoboColorPickerView extends View {

    public interface OnColorChangedListener {
        void onColorChanged(int newColor);
    }

    /**
     * Which area the current touch started in; pick edits only that area's values.
     */
    private static final int TRACK_NONE = 0;
    private static final int TRACK_SV = 1;
    private static final int TRACK_HUE = 2;
    private static final int TRACK_ALPHA = 3;

    private final float density;
    /**
     * Hue in degrees from 0 up to but not including 360, followed by saturation and value in 0..1.
     */
    private final float[] hsv = {0f, 0f, 0f};
    /**
     * Ranges 0..255. It is kept while the alpha bar is hidden but is then not part of the reported
     * colour.
     */
    private int alpha = 0xff;
    private boolean alphaSliderVisible;
    private OnColorChangedListener listener;
    private int tracking = TRACK_NONE;

    private final RectF svRect = new RectF();
    private final RectF hueRect = new RectF();
    private final RectF alphaRect = new RectF();
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint marker = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MoboColorPickerView(Context context) {
        this(context, null);
    }

    public MoboColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        marker.setStyle(Paint.Style.STROKE);
        marker.setStrokeWidth(2 * density);
    }

    public void setAlphaSliderVisible(boolean visible) {
        alphaSliderVisible = visible;
        // Uses the current size. Before the view is sized this gives empty or inverted areas,
        // which onDraw skips, and onSizeChanged lays them out again.
        layoutAreas(getWidth(), getHeight());
        invalidate();
    }

    public void setColor(int color) {
        alpha = Color.alpha(color);
        Color.colorToHSV(color, hsv);
        invalidate();
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    private int currentColor() {
        // While the alpha bar is hidden, the colour is opaque whatever alpha holds.
        return Color.HSVToColor(alphaSliderVisible ? alpha : 0xff, hsv);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutAreas(w, h);
    }

    /**
     * Margins are 8 dp and bars 24 dp thick. At density 2 in a 400×300 view without padding, the
     * alpha bar spans x 16..384, y 236..284; the hue bar spans x 336..384, y 16..220; the square
     * spans x 16..320, y 16..220. Without the alpha bar, both the hue bar and the square reach y
     * 284.
     */
    private void layoutAreas(int w, int h) {
        float pad = 8 * density;
        float bar = 24 * density;
        float left = getPaddingLeft() + pad;
        float top = getPaddingTop() + pad;
        float right = w - getPaddingRight() - pad;
        float bottom = h - getPaddingBottom() - pad;
        if (alphaSliderVisible) {
            alphaRect.set(left, bottom - bar, right, bottom);
            bottom -= bar + pad;
        } else {
            alphaRect.setEmpty();
        }
        hueRect.set(right - bar, top, right, bottom);
        svRect.set(left, top, right - bar - pad, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (svRect.width() <= 0 || svRect.height() <= 0) {
            return;
        }
        // Multiplying a top-to-bottom white-to-black gradient by a left-to-right white-to-hue
        // gradient gives white at top left, the pure hue at top right and black along the bottom.
        // This matches saturation running across and value running down.
        int hueColor = Color.HSVToColor(new float[]{hsv[0], 1f, 1f});
        Shader value = new LinearGradient(svRect.left, svRect.top, svRect.left, svRect.bottom,
                Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP);
        Shader saturation = new LinearGradient(svRect.left, svRect.top, svRect.right, svRect.top,
                Color.WHITE, hueColor, Shader.TileMode.CLAMP);
        fill.setShader(new ComposeShader(value, saturation, PorterDuff.Mode.MULTIPLY));
        canvas.drawRect(svRect, fill);

        // Seven stops at 0, 60 … 300 degrees and back to red, so the bar runs red to red from top
        // to bottom, matching pick's y-to-hue mapping.
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) {
            hues[i] = Color.HSVToColor(new float[]{i * 60f % 360f, 1f, 1f});
        }
        hues[6] = hues[0];
        fill.setShader(new LinearGradient(hueRect.left, hueRect.top, hueRect.left, hueRect.bottom,
                hues, null, Shader.TileMode.CLAMP));
        canvas.drawRect(hueRect, fill);

        // A dark ring is used on light, greyish colours, where a white one would vanish.
        marker.setColor(hsv[2] > 0.5f && hsv[1] < 0.5f ? Color.BLACK : Color.WHITE);
        canvas.drawCircle(svRect.left + hsv[1] * svRect.width(),
                svRect.top + (1f - hsv[2]) * svRect.height(), 6 * density, marker);
        // The marker stays black for the alpha handle too, and its stroke style makes both handles
        // outlines.
        marker.setColor(Color.BLACK);
        float hueY = hueRect.top + hsv[0] / 360f * hueRect.height();
        canvas.drawRect(hueRect.left - density, hueY - 2 * density, hueRect.right + density, hueY + 2 * density, marker);

        if (alphaSliderVisible) {
            // The shader is cleared first, or the grey backdrop would be drawn with the hue bar's
            // shader; the grey lets the transparency show.
            fill.setShader(null);
            fill.setColor(Color.LTGRAY);
            canvas.drawRect(alphaRect, fill);
            int opaque = Color.HSVToColor(hsv);
            fill.setShader(new LinearGradient(alphaRect.left, alphaRect.top, alphaRect.right, alphaRect.top,
                    opaque & 0x00ffffff, opaque, Shader.TileMode.CLAMP));
            canvas.drawRect(alphaRect, fill);
            float alphaX = alphaRect.left + alpha / 255f * alphaRect.width();
            canvas.drawRect(alphaX - 2 * density, alphaRect.top - density, alphaX + 2 * density, alphaRect.bottom + density, marker);
        }
        fill.setShader(null);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Touches up to 8 dp outside an area still hit it. Where slop zones overlap, the
                // square wins over the hue bar, and both win over the alpha bar.
                float slop = 8 * density;
                if (contains(svRect, x, y, slop)) {
                    tracking = TRACK_SV;
                } else if (contains(hueRect, x, y, slop)) {
                    tracking = TRACK_HUE;
                } else if (alphaSliderVisible && contains(alphaRect, x, y, slop)) {
                    tracking = TRACK_ALPHA;
                } else {
                    tracking = TRACK_NONE;
                    // Returning false leaves the gesture to others, and this view then gets no
                    // further events from it.
                    return false;
                }
                pick(x, y);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Uses the area chosen at ACTION_DOWN, so dragging past its edge clamps the value
                // instead of switching area.
                pick(x, y);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracking = TRACK_NONE;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private static boolean contains(RectF rect, float x, float y, float slop) {
        return x >= rect.left - slop && x <= rect.right + slop && y >= rect.top - slop && y <= rect.bottom + slop;
    }

    private static float fraction(float value, float start, float length) {
        // Gives the position within start..start+length as a clamped 0..1 value; for example, x
        // 400 in a square from 16 to 320 gives 1.
        return Math.max(0f, Math.min(1f, (value - start) / length));
    }

    private void pick(float x, float y) {
        if (tracking == TRACK_SV) {
            hsv[1] = fraction(x, svRect.left, svRect.width());
            hsv[2] = 1f - fraction(y, svRect.top, svRect.height());
        } else if (tracking == TRACK_HUE) {
            // The bottom edge gives 360, which the modulo turns into 0, the same red as the top.
            hsv[0] = fraction(y, hueRect.top, hueRect.height()) * 360f % 360f;
        } else if (tracking == TRACK_ALPHA) {
            // For example, a finger halfway along gives 127.5, which rounds to 128.
            alpha = Math.round(fraction(x, alphaRect.left, alphaRect.width()) * 255f);
        } else {
            return;
        }
        invalidate();
        if (listener != null) {
            listener.onColorChanged(currentColor());
        }
    }
}
