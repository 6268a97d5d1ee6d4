/*
 * Clips the image to a rounded rectangle the size of the whole view, rebuilt on every draw so the
 * corners follow size changes.
 */
package com.dorbenix.android.gpuimage.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An ImageView whose image is drawn with rounded corners (radius 8dp).
 */
public class RoundImageView extends AppCompatImageView {
    /**
     * Reused on every draw rather than allocated each frame; onDraw resets both before use.
     */
    private final Path clip = new Path();
    private final RectF bounds = new RectF();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 8dp in pixels, e.g. 8 × 2.0 = 16px on a density-2 screen.
        float radius = 8 * getResources().getDisplayMetrics().density;
        bounds.set(0, 0, getWidth(), getHeight());
        clip.reset();
        clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // Restoring to this save count after drawing limits the clip to this view's own image.
        int save = canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
