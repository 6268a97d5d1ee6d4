/*
 * Stand-in for TapTargetView's TapTarget (not served by any registry): the target view with the
 * title and description to show beside it, and the look set through the builder calls. Colours are
 * colour resource ids, sizes are sp (text) and dp (radius).
 */
package com.getkeepsafe.taptargetview;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

public class TapTarget {
    final View view;
    final CharSequence title;
    final CharSequence description;
    int outerCircleColorRes = android.R.color.holo_blue_dark;
    float outerCircleAlpha = 0.96f;
    int titleTextSize = 20;
    int titleTextColorRes = android.R.color.white;
    int descriptionTextSize = 18;
    int descriptionTextColorRes = android.R.color.white;
    Typeface typeface;
    int dimColorRes = -1;
    boolean drawShadow = false;
    boolean cancelable = true;
    boolean tintTarget = true;
    boolean transparentTarget = false;
    Drawable icon;
    int targetRadius = 44;

    /**
     * TapTargetView's constructor throws IllegalArgumentException on a null title. This stub
     * accepts it.
     */
    protected TapTarget(View view, CharSequence title, CharSequence description) {
        this.view = view;
        this.title = title;
        this.description = description;
    }

    public static TapTarget forView(View view, CharSequence title, CharSequence description) {
        return new TapTarget(view, title, description);
    }

    public TapTarget outerCircleColor(int color) {
        outerCircleColorRes = color;
        return this;
    }

    public TapTarget outerCircleAlpha(float alpha) {
        outerCircleAlpha = alpha;
        return this;
    }

    /**
     * The library throws IllegalArgumentException for a negative size here and in
     * descriptionTextSize. This stub stores it.
     */
    public TapTarget titleTextSize(int sp) {
        titleTextSize = sp;
        return this;
    }

    public TapTarget titleTextColor(int color) {
        titleTextColorRes = color;
        return this;
    }

    public TapTarget descriptionTextSize(int sp) {
        descriptionTextSize = sp;
        return this;
    }

    public TapTarget descriptionTextColor(int color) {
        descriptionTextColorRes = color;
        return this;
    }

    /**
     * The library rejects a null typeface with IllegalArgumentException. This stub stores null.
     */
    public TapTarget textTypeface(Typeface typeface) {
        this.typeface = typeface;
        return this;
    }

    public TapTarget dimColor(int color) {
        dimColorRes = color;
        return this;
    }

    public TapTarget drawShadow(boolean draw) {
        drawShadow = draw;
        return this;
    }

    public TapTarget cancelable(boolean status) {
        cancelable = status;
        return this;
    }

    public TapTarget tintTarget(boolean tint) {
        tintTarget = tint;
        return this;
    }

    public TapTarget transparentTarget(boolean transparent) {
        transparentTarget = transparent;
        return this;
    }

    public TapTarget icon(Drawable icon) {
        this.icon = icon;
        return this;
    }

    public TapTarget targetRadius(int targetRadius) {
        this.targetRadius = targetRadius;
        return this;
    }
}
