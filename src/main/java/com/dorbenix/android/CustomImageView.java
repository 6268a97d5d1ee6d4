package com.dorbenix.android;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An ImageView that remembers the colour last given to setBackgroundColor, so the editor can read
 * the solid background colour back from the view that shows it.
 */
public class CustomImageView extends AppCompatImageView {
    private int backgroundColor;

    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
        super.setBackgroundColor(color);
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }
}
