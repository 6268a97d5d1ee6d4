/*
 * Turns touches into a zoom scale and a translation measured from the view's centre. Every event
 * goes to the ScaleGestureDetector first, and its onScale rescales about the pinch focus.
 * onTouchEvent then drags with a single tracked pointer, but only while no pinch is in progress.
 * Both paths end in clampAndReport, so listeners only ever see clamped values, and up or cancel
 * sends the final ones to the end listener.
 */
package com.dorbenix.android.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * A transparent layer over the canvas that takes pinch and drag gestures. It keeps a scale (1 to
 * 5) and a translation and reports them after every change and once more when the gesture ends.
 */
public class Zoom extends View {
    private static final float MIN_ZOOM = 1f;
    private static final float MAX_ZOOM = 5f;

    private float scale = 1f;
    private float translationX = 0f;
    private float translationY = 0f;
    /**
     * Where the tracked pointer was at the previous event; a drag adds the difference since then
     * to the translation.
     */
    private float lastX, lastY;
    /**
     * Tracked by id rather than index, because indices shift when other fingers lift;
     * INVALID_POINTER_ID while no finger is down.
     */
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;
    private final ScaleGestureDetector scaleDetector;
    private OnChangeEventListener changeListener;
    private OnEndEventListener endListener;

    public interface OnChangeEventListener {
        void onEvent(float scale, float transitionX, float transitionY);
    }

    public interface OnEndEventListener {
        void onEvent(float scale, float transitionX, float transitionY);
    }

    public Zoom(Context context) {
        this(context, null);
    }

    public Zoom(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The product is clamped before use, so at a limit the factor below is 1. For
                // example, scale 4.5 times 1.2 would be 5.4, which is kept at 5.
                float newScale = Math.max(MIN_ZOOM, Math.min(scale * detector.getScaleFactor(), MAX_ZOOM));
                // Zoom about the focus point: the point under the fingers stays in place.
                float factor = newScale / scale;
                // Relative to the centre, the same origin the translation and its clamp use.
                float focusX = detector.getFocusX() - getWidth() / 2f;
                float focusY = detector.getFocusY() - getHeight() / 2f;
                // Zooming from 1 to 2 with the focus 100px right of centre and translation 0 gives
                // 100 - 100 * 2 = -100.
                translationX = focusX - (focusX - translationX) * factor;
                translationY = focusY - (focusY - translationY) * factor;
                scale = newScale;
                clampAndReport();
                return true;
            }
        });
    }

    /**
     * Holds one listener; a new one replaces the old, and null stops the reports.
     */
    public void OnChangeEventListener(OnChangeEventListener listener) {
        changeListener = listener;
    }

    public void OnEndEventListener(OnEndEventListener listener) {
        endListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Fed every event so that isInProgress below is current.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                activePointerId = event.getPointerId(0);
                break;
            case MotionEvent.ACTION_MOVE: {
                int index = event.findPointerIndex(activePointerId);
                if (index < 0) {
                    break;
                }
                float x = event.getX(index);
                float y = event.getY(index);
                // During a pinch only the last position is updated, so the drag does not jump when
                // the pinch ends.
                if (!scaleDetector.isInProgress()) {
                    translationX += x - lastX;
                    translationY += y - lastY;
                    clampAndReport();
                }
                lastX = x;
                lastY = y;
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                int index = event.getActionIndex();
                if (event.getPointerId(index) == activePointerId) {
                    // The lifted finger hands over to one that stays, and that finger's position
                    // becomes the new start.
                    int newIndex = index == 0 ? 1 : 0;
                    lastX = event.getX(newIndex);
                    lastY = event.getY(newIndex);
                    activePointerId = event.getPointerId(newIndex);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                if (endListener != null) {
                    endListener.onEvent(scale, translationX, translationY);
                }
                break;
            default:
                break;
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    /** Keeps the zoomed content covering the view: at scale 1 nothing moves. */
    private void clampAndReport() {
        // The scaled content reaches (scale - 1) * size / 2 past each edge. For example, a width
        // of 1000 at scale 3 allows 1000 either way.
        float maxX = (scale - 1) * getWidth() / 2f;
        float maxY = (scale - 1) * getHeight() / 2f;
        translationX = Math.max(-maxX, Math.min(translationX, maxX));
        translationY = Math.max(-maxY, Math.min(translationY, maxY));
        if (changeListener != null) {
            changeListener.onEvent(scale, translationX, translationY);
        }
    }
}
