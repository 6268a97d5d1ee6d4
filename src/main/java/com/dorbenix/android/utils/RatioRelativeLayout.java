package com.dorbenix.android.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's name for the ratiolayout library's RatioRelativeLayout, which keeps the canvas at the
 * chosen ratio.
 */
public class RatioRelativeLayout extends com.ritesh.ratiolayout.RatioRelativeLayout {

    public RatioRelativeLayout(Context context) {
        super(context);
    }

    public RatioRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
