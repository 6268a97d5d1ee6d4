/*
 * Turns touches on a RecyclerView into row callbacks: a finished tap reports onItemClick and a
 * long press reports onItemLongClick, each with the row view and its position. Events are watched
 * from onInterceptTouchEvent, and a gesture detector decides when a tap is complete.
 */
package com.dorbenix.android.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector gestureDetector;
    private OnItemClickListener clickListener;

    public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, final OnItemClickListener listener) {

        clickListener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes the detector's onTouchEvent return true on the lifting
                // event of a tap, which is when onInterceptTouchEvent reports the click.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && listener != null) {
                    listener.onItemLongClick(child, recyclerView.getChildPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        // The click fires only on a completed tap that is not on a clickable view inside the row,
        // with the point first moved into the row's own coordinates.
        if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)
                && !onClickableInside(child, e.getX() - child.getLeft(), e.getY() - child.getTop())) {
            clickListener.onItemClick(child, rv.getChildPosition(child));
        }
        // Always false, so the RecyclerView keeps scrolling and the row's views still get their
        // touches.
        return false;
    }

    /**
     * Whether x, y (in view's own coordinates) fall on a clickable view inside it, such as a
     * template's hashtag: that view takes the tap itself, and the row is not clicked.
     */
    private static boolean onClickableInside(View view, float x, float y) {
        // Tests each visible direct child, then its children in turn, with the point shifted into
        // that child's coordinates: a tap at 50,30 in the row over a child at left 40, top 20 is
        // tested as 10,10 in the child.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View inner = ((ViewGroup) view).getChildAt(i);
            if (inner.getVisibility() == View.VISIBLE && x >= inner.getLeft() && x < inner.getRight()
                    && y >= inner.getTop() && y < inner.getBottom()
                    && (inner.isClickable() || onClickableInside(inner, x - inner.getLeft(), y - inner.getTop()))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
