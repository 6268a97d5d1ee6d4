/*
 * Picks colours from a picture by touch. TouchView draws a bitmap scaled into a width x height box
 * at its top left corner. Each down, move or up event is clamped into that box, mapped back to a
 * bitmap pixel and reported through the listener, and the picked colour is drawn as a ring above
 * the finger. setBitmapImage must come first: onDraw and onTouchEvent return early while no bitmap
 * is set.
 */
package com.dorbenix.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch colour picking. TouchView shows a picture of the canvas; touching it picks the colour of
 * the touched pixel.
 */
public class AndroidDetechTouch {

    /**
     * Shows a bitmap stretched over width x height pixels from the top left corner. While a finger
     * moves over it, each position reports the colour of the pixel under it through
     * onDataLoaded; lifting the finger reports onObjectReady(true).
     */
    public static class TouchView extends View {
        /**
         * The source of picked pixels; null until setBitmapImage, and drawing and touching do
         * nothing while it is null.
         */
        private Bitmap bitmap;
        /**
         * The on-screen box size; pick divides by these to map a touch back to a bitmap pixel.
         */
        private int imageWidth;
        private int imageHeight;
        private int colour;
        /**
         * -1 means no pick yet; onDraw draws the ring only once touchX is 0 or more.
         */
        private float touchX = -1;
        private float touchY = -1;
        private MyCustomObjectListener listener;
        private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public TouchView(Context context) {
            super(context);
            init();
        }

        public TouchView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init();
        }

        private void init() {
            ringPaint.setStyle(Paint.Style.STROKE);
            // Four density-independent pixels in screen pixels, e.g. 8 px at density 2.
            ringPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        }

        public interface MyCustomObjectListener {
            void onDataLoaded(int color);

            void onObjectReady(boolean status);
        }

        public void setCustomObjectListener(MyCustomObjectListener listener) {
            this.listener = listener;
        }

        public void setBitmapImage(Bitmap bitmap, int width, int height) {
            this.bitmap = bitmap;
            // A width or height of 0 or less falls back to the bitmap's own size, so the box is
            // then drawn unscaled.
            this.imageWidth = width > 0 ? width : bitmap.getWidth();
            this.imageHeight = height > 0 ? height : bitmap.getHeight();
            // Clears the last pick so no ring from the previous picture is drawn.
            touchX = -1;
            touchY = -1;
            invalidate();
        }

        /** The colour shown in the ring around the finger until a pixel is picked. */
        public void setColour(int colour) {
            this.colour = colour;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (bitmap == null) {
                return;
            }
            // A null source rectangle takes the whole bitmap and stretches it into the box.
            canvas.drawBitmap(bitmap, null, new Rect(0, 0, imageWidth, imageHeight), bitmapPaint);
            if (touchX >= 0) {
                float radius = 24 * getResources().getDisplayMetrics().density;
                ringPaint.setColor(colour);
                // The ring's centre sits two radii (48 dp) above the touch point rather than on
                // it.
                canvas.drawCircle(touchX, touchY - radius * 2, radius, ringPaint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (bitmap == null) {
                return false;
            }
            switch (event.getAction()) {
                // Returning true on ACTION_DOWN claims the gesture, so the view goes on to receive
                // the MOVE and UP events that follow.
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    pick(event.getX(), event.getY());
                    return true;
                // The lift picks once more, so the final position's colour is reported before
                // onObjectReady.
                case MotionEvent.ACTION_UP:
                    pick(event.getX(), event.getY());
                    if (listener != null) {
                        listener.onObjectReady(true);
                    }
                    return true;
                // Other actions are consumed without picking or reporting.
                default:
                    return true;
            }
        }

        private void pick(float x, float y) {
            // Clamping into [0, size - 1] lets a finger dragged outside the box still pick an edge
            // pixel.
            touchX = Math.max(0, Math.min(x, imageWidth - 1));
            touchY = Math.max(0, Math.min(y, imageHeight - 1));
            // Scales the box coordinate to a bitmap column, e.g. a 500 px wide bitmap in a 1000 px
            // box with touchX 640 gives column 320; the min keeps the index on the last column at
            // most.
            int px = Math.min(bitmap.getWidth() - 1, (int) (touchX * bitmap.getWidth() / imageWidth));
            int py = Math.min(bitmap.getHeight() - 1, (int) (touchY * bitmap.getHeight() / imageHeight));
            // Stored in colour so the next onDraw rings the picked colour.
            colour = bitmap.getPixel(px, py);
            invalidate();
            // The listener is optional; without one, picks only update the ring.
            if (listener != null) {
                listener.onDataLoaded(colour);
            }
        }
    }
}
