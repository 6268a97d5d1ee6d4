/*
 * Turns holding a view into repeated clicks through a Handler: onTouch fires the first click and
 * schedules handlerRunnable, which reschedules itself until the finger lifts, the gesture is
 * cancelled or the view is disabled.
 */
package com.dorbenix.android.utils;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

/**
 * Repeats a click while the view is held down: one click on touch, the next after
 * initialInterval milliseconds, then one every normalInterval milliseconds until the finger
 * lifts.
 */
public class RepeatListener implements View.OnTouchListener {
    /**
     * Made on the thread that builds the listener, whose looper then runs the repeats.
     */
    private final Handler handler = new Handler();
    private final int initialInterval;
    private final int normalInterval;
    private final View.OnClickListener clickListener;
    private View touchedView;

    private final Runnable handlerRunnable = new Runnable() {
        @Override
        public void run() {
            if (touchedView != null && touchedView.isEnabled()) {
                // Reschedules before clicking; with intervals 400 and 100, clicks come at 0, 400,
                // 500, 600 ms and so on.
                handler.postDelayed(this, normalInterval);
                clickListener.onClick(touchedView);
            } else {
                // A disabled view ends the repeating and drops the pressed look, just as a lifted
                // finger does.
                handler.removeCallbacks(handlerRunnable);
                if (touchedView != null) {
                    touchedView.setPressed(false);
                }
                touchedView = null;
            }
        }
    };

    public RepeatListener(int initialInterval, int normalInterval, View.OnClickListener clickListener) {
        if (clickListener == null)
            throw new IllegalArgumentException("null runnable");
        if (initialInterval < 0 || normalInterval < 0)
            throw new IllegalArgumentException("negative interval");
        this.initialInterval = initialInterval;
        this.normalInterval = normalInterval;
        this.clickListener = clickListener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Clearing a pending run first keeps a new press from running two schedules at
                // once.
                handler.removeCallbacks(handlerRunnable);
                handler.postDelayed(handlerRunnable, initialInterval);
                touchedView = view;
                touchedView.setPressed(true);
                clickListener.onClick(view);
                // Consuming the down event is what lets the later up or cancel event reach this
                // listener.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(handlerRunnable);
                if (touchedView != null) {
                    touchedView.setPressed(false);
                }
                touchedView = null;
                return true;
            default:
                return false;
        }
    }
}
