/*
 * Stand-in for uCrop's HorizontalProgressWheelView (not served by any registry): a strip of tick
 * lines the user drags sideways; the ticks follow the finger, a middle line marks the centre, and the listener hears the start, each
 * horizontal step (delta and total distance in pixels) and the end of the drag.
 */
package com.yalantis.ucrop.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class HorizontalProgressWheelView extends View {
    private ScrollingListener mScrollingListener;
    private float mLastTouchedPosition;
    private float mTotalScrollDistance;
    private boolean mScrollStarted;
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mMiddleLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HorizontalProgressWheelView(Context context) {
        this(context, null);
    }

    public HorizontalProgressWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLinePaint.setColor(Color.GRAY);
        mLinePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mMiddleLinePaint.setColor(Color.WHITE);
        mMiddleLinePaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    /** The colour of the line marking the middle of the wheel. */
    public void setMiddleLineColor(int middleLineColor) {
        mMiddleLinePaint.setColor(middleLineColor);
        invalidate();
    }

    public void setScrollingListener(ScrollingListener scrollingListener) {
        mScrollingListener = scrollingListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastTouchedPosition = event.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mScrollStarted && mScrollingListener != null) {
                    mScrollingListener.onScrollEnd();
                }
                mScrollStarted = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float distance = event.getX() - mLastTouchedPosition;
                if (distance != 0) {
                    if (!mScrollStarted) {
                        mScrollStarted = true;
                        if (mScrollingListener != null) {
                            mScrollingListener.onScrollStart();
                        }
                    }
                    mTotalScrollDistance -= distance;
                    mLastTouchedPosition = event.getX();
                    postInvalidate();
                    if (mScrollingListener != null) {
                        mScrollingListener.onScroll(-distance, mTotalScrollDistance);
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float gap = 8 * density;
        float offset = -(mTotalScrollDistance % gap);
        float top = getHeight() / 4f;
        float bottom = getHeight() * 3 / 4f;
        for (float x = offset < 0 ? offset + gap : offset; x < getWidth(); x += gap) {
            mLinePaint.setAlpha(Math.round(255 * (1 - Math.abs(x - getWidth() / 2f) / (getWidth() / 2f + 1))));
            canvas.drawLine(x, top, x, bottom, mLinePaint);
        }
        canvas.drawLine(getWidth() / 2f, 0, getWidth() / 2f, getHeight(), mMiddleLinePaint);
    }

    public interface ScrollingListener {
        void onScrollStart();

        void onScroll(float delta, float totalDistance);

        void onScrollEnd();
    }
}
