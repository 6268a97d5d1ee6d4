/*
 * Provides a draggable sticker container: a subclass supplies the content view, and this class
 * wraps it with a dashed border and three corner controls for delete, mirror flip and combined
 * scale and rotate. One shared touch listener handles two views and tells them apart by tag.
 * Dragging the sticker body moves it by raw screen deltas. Dragging the bottom-right handle
 * resizes the sticker's layout params and rotates the whole sticker around its centre. The
 * handle's ACTION_DOWN must come before its moves, because it records the start point and centre
 * that every move reads.
 */
package com.dorbenix.android;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorbenix.android.utils.TouchesEvent;

import org.greenrobot.eventbus.EventBus;

public abstract class StickerViewOld extends FrameLayout{
    public static final String TAG = "com.example.stickerView";
    /**
     * Default side of the sticker in dp; it is also the basis for the shrink floor, which stops
     * scaling down at half this size.
     */
    private static final int SELF_SIZE_DP = 120;
    /**
     * Side of each corner control in dp; half of it is the inset of the content and border, so
     * each control's centre lands on a border corner.
     */
    private static final int BUTTON_SIZE_DP = 30;

    private ImageView iv_scale;
    private ImageView iv_delete;
    private ImageView iv_flip;
    private BorderView iv_border;

    private float this_orgX = -1;
    private float this_orgY = -1;
    /**
     * Previous touch point of the scale handle; after every move it is replaced with the latest
     * raw point, so each step measures only the distance since the previous event.
     */
    private float scale_orgX = -1;
    private float scale_orgY = -1;
    private double scale_orgWidth = -1;
    private double scale_orgHeight = -1;
    private float rotate_orgX = -1;
    private float rotate_orgY = -1;
    private float rotate_newX = -1;
    private float rotate_newY = -1;
    /**
     * Screen-space centre of the sticker, fixed at the handle's ACTION_DOWN so that scaling and
     * rotation during one drag pivot on the same point even as the size changes.
     */
    private double centerX;
    private double centerY;
    /**
     * Last raw finger position while dragging the body; it is reset after each move so the deltas
     * don't pile up.
     */
    private float move_orgX = -1;
    private float move_orgY = -1;
    /**
     * Called from init inside this class's constructors, so it runs before a subclass's field
     * initializers and constructor body; an implementation must build its view without relying on
     * them. Later calls from flip and isFlip must return the same instance that was added here.
     */
    protected abstract View getMainView();
    protected View getImageViewBorder() {
        return iv_border;
    }
    protected View getImageViewDelete() {
        return iv_delete;
    }
    protected View getImageViewFlip() {
        return iv_flip;
    }
    protected View getImageViewScale() {
        return iv_scale;
    }

    /**
     * Hook called after a scale step has already changed the layout width and height, with true
     * when growing and false when shrinking; the relayout is requested later in the same move.
     */
    protected void onScaleChanged(boolean enlarged) {

    }
    /**
     * Hook called on every handle move, once the new rotation is set.
     */
    protected void onRotated() {

    }
    protected void onStickerChanged() {

    }

    public StickerViewOld(Context context) {
        super(context);
        init(context);
    }

    public StickerViewOld(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StickerViewOld(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Scales dp by densityDpi/160 and truncates; at 480 dpi, 30 dp gives 90 px and 120 dp gives
     * 360 px.
     */
    private static int convertDpToPixel(float dp, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return (int) px;
    }

    /**
     * Builds the controls, lays them out and wires the listeners; the tags set here are what the
     * touch listener compares to choose the drag branch or the handle branch.
     */
    private void init(Context context) {
        iv_border = new BorderView(context);
        iv_scale = new ImageView(context);
        iv_delete = new ImageView(context);
        iv_flip = new ImageView(context);
        iv_delete.setImageResource(R.drawable.remove);

        setTag("DraggableViewGroup");
        iv_border.setTag("iv_border");
        iv_scale.setTag("iv_scale");
        iv_delete.setTag("iv_delete");
        iv_flip.setTag("iv_flip");

        // prepare layout parameters for child views
        int margin = convertDpToPixel(BUTTON_SIZE_DP, getContext()) / 2;
        // At 480 dpi the sticker starts 360 px square with a 45 px inset, which leaves a 270 px
        // area for the content and border.
        int parentSize = convertDpToPixel(SELF_SIZE_DP, getContext());

        FrameLayout.LayoutParams paramsSelf = new FrameLayout.LayoutParams(parentSize, parentSize);
        paramsSelf.gravity = Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL;

        // Content and border share the same inset, so the border outlines exactly the content
        // area.
        FrameLayout.LayoutParams paramsContent = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        paramsContent.setMargins(margin, margin, margin, margin);

        FrameLayout.LayoutParams paramsBorder = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        paramsBorder.setMargins(margin, margin, margin, margin);

        FrameLayout.LayoutParams paramsScale = new FrameLayout.LayoutParams(
                convertDpToPixel(BUTTON_SIZE_DP, getContext()), convertDpToPixel(BUTTON_SIZE_DP, getContext()));
        // Scale handle at bottom-right, the corner that the 45 degree rotation offset in the touch
        // listener assumes.
        paramsScale.gravity = Gravity.RIGHT|Gravity.BOTTOM;

        FrameLayout.LayoutParams paramsDelete = new FrameLayout.LayoutParams(
                convertDpToPixel(BUTTON_SIZE_DP, getContext()), convertDpToPixel(BUTTON_SIZE_DP, getContext()));
        paramsDelete.gravity = Gravity.RIGHT|Gravity.TOP;

        FrameLayout.LayoutParams paramsFlip = new FrameLayout.LayoutParams(
                convertDpToPixel(BUTTON_SIZE_DP, getContext()), convertDpToPixel(BUTTON_SIZE_DP, getContext()));
        paramsFlip.gravity = Gravity.LEFT|Gravity.TOP;

        // The sticker's own size lives in these params; scaling later edits their width and height
        // in place.
        setLayoutParams(paramsSelf);
        addView(getMainView(), paramsContent);
        addView(iv_border, paramsBorder);
        addView(iv_scale, paramsScale);
        addView(iv_delete, paramsDelete);
        addView(iv_flip, paramsFlip);

        // Only the sticker body and the scale handle get the touch listener; delete and flip use
        // click listeners.
        setOnTouchListener(mTouchListener);
        iv_scale.setOnTouchListener(mTouchListener);
        iv_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes this sticker from its parent; does nothing once it is already detached.
                if(getParent() != null) {
                    ((ViewGroup)getParent()).removeView(StickerViewOld.this);
                }
            }
        });
        iv_flip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.v(TAG, "flip the view");
                final View mainView = getMainView();
                // Toggles the content's Y rotation between 0 and -180 degrees, which mirrors only
                // the content so the controls keep their places; isFlip reads this same value.
                mainView.setRotationY(mainView.getRotationY() == -180 ? 0 : -180);
                mainView.invalidate();
                StickerViewOld.this.requestLayout();
            }
        });
    }

    public boolean isFlip() {
        return getMainView().getRotationY() == -180;
    }

    private OnTouchListener mTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Chooses the branch by the tag set in init; events from any other view match neither
            // branch but are still consumed.
            if(v.getTag().equals("DraggableViewGroup")) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Log.v(TAG, "sticker view action down");
                        // Raw screen coordinates are used because the view moves under the finger,
                        // which would skew view-local coordinates.
                        move_orgX = event.getRawX();
                        move_orgY = event.getRawY();

                        // Announces which sticker was touched on the default EventBus, carrying
                        // this view's id.
                        EventBus.getDefault().post(new TouchesEvent(v.getId()));
                        break;
                    case MotionEvent.ACTION_UP:
                        Log.v(TAG, "sticker view action up");
                        break;
                    case MotionEvent.ACTION_MOVE:
                        Log.v(TAG, "sticker view action move");

                        // Example: last point (100, 200), now (112, 195); the sticker moves 12 px
                        // right and 5 px up, and the new point becomes the base for the next move.
                        float d_move_X = event.getRawX() - move_orgX;
                        float d_move_Y = event.getRawY() - move_orgY;

                        setX(getX() + d_move_X);
                        setY(getY() + d_move_Y);

                        move_orgX = event.getRawX();
                        move_orgY = event.getRawY();
                        break;
                }
            } else if(v.getTag().equals("iv_scale")) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Log.v(TAG, "iv_scale action down");

                        //save the original position of the whole view
                        this_orgX = getX();
                        this_orgY = getY();

                        //save the original position of the scale icon
                        scale_orgX = event.getRawX();
                        scale_orgY = event.getRawY();

                        //save the original size of the whole view
                        scale_orgWidth = getLayoutParams().width;
                        scale_orgHeight = getLayoutParams().height;

                        //save the original position of the rotate icon
                        rotate_orgX = event.getRawX();
                        rotate_orgY = event.getRawY();

                        //get the center point of the view
                        centerX = getX() + ((View) getParent()).getX() + (float) getWidth() / 2;

                        // The centre is the sticker's position plus its parent's position plus
                        // half its size. centerY also adds the status bar height, because raw
                        // touch coordinates start at the top of the screen; the height comes from
                        // the platform dimen and stays 0 if that resource is absent.
                        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                        int statusBarHeight = 0;
                        if (resourceId > 0) {
                            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
                        }
                        centerY = statusBarHeight + (double) (((View) getParent()).getY() + getY()) + (float) getHeight() / 2;
                        break;
                    case MotionEvent.ACTION_UP:
                        Log.v(TAG, "iv_scale action up");
                        break;
                    case MotionEvent.ACTION_MOVE:
                        Log.v(TAG, "iv_scale action move");
                        //get the touching point of the scale icon
                        rotate_newX = event.getRawX();
                        rotate_newY = event.getRawY();

                        // Angle in degrees between this step's finger movement and the line from
                        // the centre to the previous touch point; scaling only happens when the
                        // movement runs within 25 degrees of that line, either outward (near 0) or
                        // inward (near 180).
                        double angle_diff = Math.abs((Math.atan2(event.getRawY() - scale_orgY, event.getRawX() - scale_orgX) -
                                Math.atan2(scale_orgY - centerY, scale_orgX - centerX)) * 180 / Math.PI);

                        Log.v(TAG, "angle_diff: " + angle_diff);

                        //calculate whether the scale of the view is increasing or decreasing
                        double scale_speed = getLength(centerX, centerY, scale_orgX, scale_orgY);
                        // Distances from the centre to the previous and current touch points; a
                        // larger current distance means the finger moved outward, so the sticker
                        // grows.
                        double scale_diff_speed = getLength(centerX, centerY, event.getRawX(), event.getRawY());
                        // Shrink floor: scaling down stops once width or height is no longer above
                        // half the default size, for example 180 px at 480 dpi.
                        int borderPixel = convertDpToPixel(SELF_SIZE_DP, getContext());

                        // Scaling is skipped entirely while the static click flag on
                        // StickerTextViewOld is set; the rotation below still runs.
                        if(!StickerTextViewOld.click) {
                            if (scale_diff_speed > scale_speed && (angle_diff < 25 || Math.abs(angle_diff - 180) < 25)) {
                                //scale up
                                double diff = Math.max(Math.abs(event.getRawX() - scale_orgX), Math.abs(event.getRawY() - scale_orgY));
                                // The step is the larger axis delta, rounded; moves of 7.4 and -3
                                // px add 7 px to both width and height, so the difference between
                                // width and height stays the same.
                                diff = Math.round(diff);

                                getLayoutParams().width += diff;
                                getLayoutParams().height += diff;

                                // change the visual size of the sticker view
                                onScaleChanged(true);
                            } else if (scale_diff_speed < scale_speed && (angle_diff < 25 || Math.abs(angle_diff - 180) < 25)
                                    && getLayoutParams().width > borderPixel /2 && getLayoutParams().height > borderPixel /2) {
                                //scale down

                                double diff = Math.max(Math.abs(event.getRawX() - scale_orgX), Math.abs(event.getRawY() - scale_orgY));
                                // The same rounded step is subtracted; the floor is checked before
                                // subtracting, so one large step can still take the size below it.
                                diff = Math.round(diff);

                                getLayoutParams().width -= diff;
                                getLayoutParams().height -= diff;

                                // change the visual size of the sticker view
                                onScaleChanged(false);
                            }
                        }

                        //rotate the view
                        double angle = (Math.atan2(event.getRawY() - centerY, event.getRawX() - centerX) * 180 / Math.PI);
                        Log.v(TAG, "log angle: " + angle);
                        // The handle starts at the bottom-right corner, 45 degrees below
                        // horizontal from the centre in screen coordinates, so subtracting 45
                        // keeps that corner under the finger. With the finger straight below the
                        // centre, atan2 gives 90 and the sticker turns 45 degrees clockwise. The
                        // rotation is absolute, not added to the previous one.
                        setRotation((float) angle - 45);
                        Log.v(TAG, "getRotation(): " + getRotation());
                        onRotated();

                        rotate_orgX = rotate_newX;
                        rotate_orgY = rotate_newY;
                        // Moving the base to the current point makes the next step's distance and
                        // angle relative to this event only.
                        scale_orgX = event.getRawX();
                        scale_orgY = event.getRawY();
                        postInvalidate();
                        // The edited layout params take effect only after a layout pass, so a
                        // redraw alone would not resize the sticker.
                        requestLayout();
                        break;
                }
            }
            // Consuming every event keeps the following MOVE and UP events coming to this
            // listener.
            return true;
        }
    };

    /**
     * Euclidean distance between two points.
     */
    private double getLength(double x1, double y1, double x2, double y2) {
        return Math.sqrt(Math.pow((y2-y1),2) + Math.pow((x2-x1),2));
    }

    /**
     * Converts a point to parent-relative coordinates by subtracting the parent's position.
     */
    private float[] getRelativePos(float absX, float absY) {
        Log.v("stickerDebug", "getRelativePos getX:" + ((View) getParent()).getX());
        Log.v("stickerDebug", "getRelativePos getY:" + ((View) getParent()).getY());
        float[] retPos = new float[2];
        retPos[0] = absX - ((View) getParent()).getX();
        retPos[1] = absY - ((View) getParent()).getY();

        Log.v(TAG, "getRelativePos absY:" + absY);
        Log.v(TAG, "getRelativePos relativeY:" + retPos[1]);

        return retPos;
    }

    /**
     * Draws a dashed outline over the content area.
     */
    private class BorderView extends View {
        public BorderView(Context context) {
            super(context);
        }

        public BorderView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        public BorderView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            FrameLayout.LayoutParams params = (LayoutParams) getLayoutParams();
            Log.v(TAG, "params.leftMargin: " + params.leftMargin);
            Rect rectf = new Rect();
            // The view's left equals its margin inside the sticker, so subtracting the margins
            // gives a rect at the view's own origin and size; with a 360 px sticker and 45 px
            // margins, left 45 and right 315 become 0 and 270.
            rectf.left = getLeft() - params.leftMargin;
            rectf.top = getTop() - params.topMargin;
            rectf.right = getRight() - params.rightMargin;
            rectf.bottom = getBottom() - params.bottomMargin;
            Paint paint = new Paint();
            // White stroke 5 px wide, dashed as 20 px drawn and a 15 px gap.
            paint.setStrokeWidth(5);
            paint.setColor(Color.WHITE);
            paint.setPathEffect(new DashPathEffect(new float[] {20, 15}, 0));
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(rectf, paint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * INVISIBLE keeps the controls' space in layout, unlike setControlsVisibility, whose GONE
     * takes them out of measurement; both leave the content view shown.
     */
    public void setControlItemsHidden(boolean isHidden) {
        if(isHidden) {
            iv_border.setVisibility(View.INVISIBLE);
            iv_scale.setVisibility(View.INVISIBLE);
            iv_delete.setVisibility(View.INVISIBLE);
            iv_flip.setVisibility(View.INVISIBLE);
        } else {
            iv_border.setVisibility(View.VISIBLE);
            iv_scale.setVisibility(View.VISIBLE);
            iv_delete.setVisibility(View.VISIBLE);
            iv_flip.setVisibility(View.VISIBLE);
        }
    }

    public void setControlsVisibility(boolean isVisible) {
        if(!isVisible) {
            iv_border.setVisibility(View.GONE);
            iv_delete.setVisibility(View.GONE);
            iv_flip.setVisibility(View.GONE);
            iv_scale.setVisibility(View.GONE);
        } else {
            iv_border.setVisibility(View.VISIBLE);
            iv_delete.setVisibility(View.VISIBLE);
            iv_flip.setVisibility(View.VISIBLE);
            iv_scale.setVisibility(View.VISIBLE);
        }
    }
}
