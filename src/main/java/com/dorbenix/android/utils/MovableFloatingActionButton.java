/*
 * Moves the button with the finger. At ACTION_DOWN it keeps the offset between the view's position
 * and the raw touch point; on each move it places the view at the raw point plus that offset, held
 * inside the parent less the view's margins. At release, a movement under 10 pixels on both axes
 * counts as a click.
 */
package com.dorbenix.android.utils;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A floating action button the user can drag around inside its parent. A touch that moves less
 * than the touch slop is still a click.
 */
public class MovableFloatingActionButton extends FloatingActionButton implements View.OnTouchListener {
    /**
     * Measured in raw pixels, not scaled by screen density.
     */
    private static final float CLICK_DRAG_TOLERANCE = 10;
    /**
     * Screen position of the finger at ACTION_DOWN, used to tell a tap from a drag.
     */
    private float downRawX, downRawY;
    /**
     * View position minus finger position at ACTION_DOWN.
     */
    private float dX, dY;

    public MovableFloatingActionButton(Context context) {
        super(context);
        setOnTouchListener(this);
    }

    public MovableFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            downRawX = motionEvent.getRawX();
            downRawY = motionEvent.getRawY();
            dX = view.getX() - downRawX;
            dY = view.getY() - downRawY;
            return true;
        } else if (action == MotionEvent.ACTION_MOVE) {
            View parent = (View) view.getParent();
            int viewWidth = view.getWidth();
            int viewHeight = view.getHeight();
            float newX = motionEvent.getRawX() + dX;
            float newY = motionEvent.getRawY() + dY;
            if (parent != null) {
                // Without margin params, the margins count as 0.
                ViewGroup.MarginLayoutParams lp = view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams
                        ? (ViewGroup.MarginLayoutParams) view.getLayoutParams() : new ViewGroup.MarginLayoutParams(0, 0);
                // For example, a parent 1080 wide, a view 168 wide and a 32 right margin allow x
                // up to 880.
                newX = Math.max(lp.leftMargin, Math.min(parent.getWidth() - viewWidth - lp.rightMargin, newX));
                newY = Math.max(lp.topMargin, Math.min(parent.getHeight() - viewHeight - lp.bottomMargin, newY));
            }
            // A zero duration places the view at once.
            view.animate().x(newX).y(newY).setDuration(0).start();
            return true;
        } else if (action == MotionEvent.ACTION_UP) {
            float upDX = motionEvent.getRawX() - downRawX;
            float upDY = motionEvent.getRawY() - downRawY;
            if (Math.abs(upDX) < CLICK_DRAG_TOLERANCE && Math.abs(upDY) < CLICK_DRAG_TOLERANCE) {
                return performClick();
            }
            return true;
        }
        // Other actions, such as cancel, go to the button's own touch handling.
        return super.onTouchEvent(motionEvent);
    }
}
