/*
 * Stand-in for the ratiolayout library's RatioRelativeLayout (not served by any registry): a
 * RelativeLayout that keeps the ratio x:y. With FixedAttribute.WIDTH the height follows the width,
 * with HEIGHT the width follows the height; either side shrinks back if the other would not fit.
 * The ratio can also come from the layout XML: fixed_attribute (width|height), horizontal_ratio
 * and vertical_ratio. Without a ratio it measures as a plain RelativeLayout.
 */
package com.ritesh.ratiolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.ritesh.ratiolayout.models.enums.FixedAttribute;

public class RatioRelativeLayout extends RelativeLayout {
    private FixedAttribute fixedAttribute = FixedAttribute.WIDTH;
    private float horizontalRatio;
    private float verticalRatio;

    public RatioRelativeLayout(Context context) {
        super(context);
    }

    public RatioRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs == null) {
            return;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if ("fixed_attribute".equals(name)) {
                fixedAttribute = attrs.getAttributeIntValue(i, 0) == 1 ? FixedAttribute.HEIGHT : FixedAttribute.WIDTH;
            } else if ("horizontal_ratio".equals(name)) {
                horizontalRatio = attrs.getAttributeFloatValue(i, 0);
            } else if ("vertical_ratio".equals(name)) {
                verticalRatio = attrs.getAttributeFloatValue(i, 0);
            }
        }
    }

    public void setRatio(FixedAttribute fixedAttribute, float horizontalRatio, float verticalRatio) {
        this.fixedAttribute = fixedAttribute;
        this.horizontalRatio = horizontalRatio;
        this.verticalRatio = verticalRatio;
        requestLayout();
    }

    public void setFixedAttribute(FixedAttribute fixedAttribute) {
        this.fixedAttribute = fixedAttribute;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (horizontalRatio <= 0 || verticalRatio <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int maxWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int maxHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        boolean widthOpen = View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.UNSPECIFIED;
        boolean heightOpen = View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED;
        int width;
        int height;
        if (fixedAttribute == FixedAttribute.WIDTH) {
            width = maxWidth;
            height = Math.round(width * verticalRatio / horizontalRatio);
            if (!heightOpen && height > maxHeight) {
                height = maxHeight;
                width = Math.round(height * horizontalRatio / verticalRatio);
            }
        } else {
            height = maxHeight;
            width = Math.round(height * horizontalRatio / verticalRatio);
            if (!widthOpen && width > maxWidth) {
                width = maxWidth;
                height = Math.round(width * verticalRatio / horizontalRatio);
            }
        }
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    }
}
