/*
 * Stand-in for danielnilsson9's ColorPanelView (not served by any registry): a view filled with
 * one colour inside a thin grey border, used beside the colour picker for the old and new colour.
 */
package com.github.danielnilsson9.colorpickerview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ColorPanelView extends View {
    private final Paint borderPaint = new Paint();
    private final Paint colorPaint = new Paint();
    private int color = Color.BLACK;

    public ColorPanelView(Context context) {
        this(context, null);
    }

    public ColorPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setColor(0xFF6E6E6E);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public int getColor() {
        return color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int border = Math.max(1, Math.round(getResources().getDisplayMetrics().density));
        canvas.drawRect(0, 0, getWidth(), getHeight(), borderPaint);
        colorPaint.setColor(color);
        canvas.drawRect(border, border, getWidth() - border, getHeight() - border, colorPaint);
    }
}
