/*
 * Keeps a stack of stickers drawn on top of the layout's children and lets the user select, drag,
 * pinch-zoom, rotate, flip, lock and delete them by touch. onInterceptTouchEvent claims a gesture
 * when its first touch lands on a sticker or icon. onTouchEvent then picks an ActionMode on the
 * down event and applies it on each move, rebuilding the handled sticker's matrix from the copy
 * saved at the down event. The public zoom, rotate and frame methods read the shared midPoint,
 * oldDistance, oldRotation and downMatrix, so they only give sensible results after a down event
 * has set them. Each sticker gets an integer tag that indexes arrays of matrix and text-attribute
 * snapshots: getTextStickerAttr records a snapshot on every touch down, and setAttributes replays
 * and pops the latest one to step back.
 */
package com.dorbenix.android.sticker;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dorbenix.android.R;
import com.dorbenix.android.SplashActivity;
import com.dorbenix.android.TypoGraphy;
import com.dorbenix.android.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class StickerView extends FrameLayout {

    /**
     * Separate from locked: when true, moves are ignored and remove, removeCurrentSticker and
     * flipCurrentSticker do nothing, but touches are still handled and the selection still changes
     * on down.
     */
    public Boolean islocked = false;
    View thisView;
    private static final String TAG = "StickerView";
    /**
     * Longest gap in milliseconds between two ACTION_UP events for the second click to also be
     * reported as a double tap.
     */
    private static final int DEFAULT_MIN_CLICK_DELAY_TIME = 200;
    /**
     * Direction codes accepted by flip; any other value only notifies the listener and redraws.
     */
    public static final int FLIP_HORIZONTALLY = 0;
    public static final int FLIP_VERTICALLY = 1;

    /**
     * Icons drawn around the handled sticker and hit-tested in list order; the list is replaced by
     * configDefaultIcons and setIcons.
     */
    private List<BitmapStickerIcon> icons = new ArrayList<>(4);

    /**
     * When true, touches go to the FrameLayout defaults, nothing is intercepted, and no border or
     * icons are drawn.
     */
    public boolean locked;
    private boolean constrained;
    /**
     * Position of the last down event; onInterceptTouchEvent also updates it on moves. Icon and
     * sticker hit tests and the drag offset read it.
     */
    private float downX;
    private float downY;
    /**
     * Baselines taken when a gesture starts; the zoom factor is the current distance divided by
     * oldDistance, and the turn is the current angle minus oldRotation.
     */
    private float oldDistance = 0f;
    private float oldRotation = 0f;
    private float touchX;
    private float touchY;

    /**
     * Pivot for zoom and rotate: the handled sticker's mapped center after a single down, or the
     * point between the first two fingers after a second pointer goes down.
     */
    private PointF midPoint;

    /**
     * Chosen on each down and pointer-down event and reset to NONE on up, so it only lives for one
     * gesture.
     */
    private ActionMode currentMode = ActionMode.NONE;
    /**
     * The selected sticker that gestures and icon actions act on; null hides the border and icons.
     */
    private Sticker handlingSticker;
    private BitmapStickerIcon currentIcon;
    private List<Sticker> stickers = new ArrayList<>();
    /**
     * Pixel slop per axis: an up within 3 px of the down on both x and y counts as a click rather
     * than a drag.
     */
    private int touchSlop = 3;

    /**
     * Uptime of the previous ACTION_UP, updated on every up, drags included, and compared with
     * minClickDelayTime to detect double taps.
     */
    private long lastClickTime = 0;

    private int minClickDelayTime = DEFAULT_MIN_CLICK_DELAY_TIME;
    private OnStickerOperationListener onStickerOperationListener;
    /**
     * While true, onTouchEvent forwards down and move events to the handled sticker and skips all
     * selection and gesture logic.
     */
    boolean eraserMode = false ;
    /**
     * Next tag to hand out: addSticker gives each sticker the current value and then increments
     * it. Tags index the snapshot arrays below, so they must stay below 5000.
     */
    int tagCounter = 0 ;
    /**
     * Factor applied to the view size and canvas in createBitmap; set through setXforSave.
     */
    float saveScale = 1f;

    /**
     * Per-tag matrix snapshots of nine floats each, created lazily and together for a tag.
     * moveList holds recorded states, undoList receives the ones setAttributes pops, and
     * currentMoveList is cleared on each record and replayed before moveList.
     */
    private List<float[]> moveList[] = new ArrayList[5000];
    private List<float[]> undoList[] = new ArrayList[5000];
    private List<float[]> currentMoveList[] = new ArrayList[5000];

    /**
     * Same three-list scheme as above, holding text attribute models for text stickers.
     */
    private List<TextStickeModel> tsmmoveList[] = new ArrayList[5000];
    private List<TextStickeModel> tsmundoList[] = new ArrayList[5000];
    private List<TextStickeModel> tsmcurrentMoveList[] = new ArrayList[5000];

    /**
     * Tags of handled stickers, one entry per touch down, repeats included. The last entry picks
     * the sticker that setAttributes restores.
     */
    List<Integer> tagList = new ArrayList<Integer>();
    /**
     * Value reported by undoVar; set by getTextStickerAttr, setAttributes and remove.
     */
    boolean hasUndo = false;

    /**
     * NONE and CLICK ignore moves, DRAG translates, ZOOM_WITH_TWO_FINGER scales and rotates around
     * the finger midpoint, and ICON hands moves to the touched icon.
     */
    private enum ActionMode {
        NONE,
        DRAG,
        ZOOM_WITH_TWO_FINGER,
        ICON,
        CLICK
    }

    /**
     * Callbacks for the host. onStickerDragStarted is sent on every move and on up, and it may
     * receive a null sticker when nothing is handled.
     */
    public interface OnStickerOperationListener {

        void onStickerClicked(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerDragStarted(Sticker sticker);

        void onStickerDoubleTapped(Sticker sticker);

        void onLockTapped(Sticker sticker);
    }

    /**
     * Paint for the four border lines around the handled sticker.
     */
    private Paint borderPaint = new Paint();
    /**
     * View bounds in the parent's coordinates, refreshed only when onLayout reports a change.
     */
    private RectF stickerRect;

    /**
     * sizeMatrix is scratch for transformSticker, downMatrix is the handled sticker's matrix saved
     * at the down event, and moveMatrix is rebuilt from downMatrix on each move.
     */
    private Matrix sizeMatrix;
    private Matrix downMatrix;
    private Matrix moveMatrix;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        thisView = this;
        borderPaint.setStyle(Paint.Style.FILL);
        borderPaint.setStrokeWidth(4f);
        borderPaint.setPathEffect(null);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(Color.BLACK);
        borderPaint.setAlpha(255);

        sizeMatrix = new Matrix();
        downMatrix = new Matrix();
        moveMatrix = new Matrix();

        stickerRect = new RectF();

        // This assigns a static field of BitmapStickerIcon, so the value comes from the density of
        // the most recently constructed view.
        BitmapStickerIcon.DEFAULT_ICON_RADIUS = Utils.pxFromDp(context, 10);
    }

    /**
     * Euclidean distance between two points; for example (0,0) and (3,4) give 5.
     */
    private float calculateDistance(float x, float y, float x2, float y2) {
        double x_len = x - x2;
        double y_len = y - y2;
        return (float) Math.sqrt(x_len * x_len + y_len * y_len);
    }

    /**
     * Distance between pointers 0 and 1, or 0 when the event is null or has fewer than two
     * pointers.
     */
    private float calculateDistance(MotionEvent event) {
        if (event != null && event.getPointerCount() >= 2) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(x * x + y * y);
        }

        return 0f;
    }

    /**
     * Returns the handled sticker's center in view coordinates, or (0,0) when no sticker is
     * handled.
     */
    private PointF calculateMidPoint() {
        if (handlingSticker == null) {
            return new PointF();
        }

        return handlingSticker.getMappedCenterPoint();
    }

    /**
     * Midpoint of pointers 0 and 1, or (0,0) for a null event or a single pointer.
     */
    private PointF calculateMidPoint(MotionEvent event) {
        if (event == null || event.getPointerCount() < 2) {
            return new PointF();
        }

        float x = (event.getX(0) + event.getX(1)) / 2;
        float y = (event.getY(0) + event.getY(1)) / 2;
        return new PointF(x, y);
    }

    /**
     * Angle in degrees of the vector from (x2,y2) to (x,y), from atan2, so the range is -180 to
     * 180. Screen y grows downward, so a positive angle turns clockwise on screen; for example,
     * x=10, y=10 with x2=0, y2=0 gives 45.
     */
    private float calculateRotation(float x, float y, float x2, float y2) {
        double x_len = x - x2;
        double y_len = y - y2;
        return (float) Math.toDegrees(Math.atan2(y_len, x_len));
    }

    /**
     * Angle of the line from pointer 1 to pointer 0, computed the same way; 0 for a null event or
     * a single pointer.
     */
    private float calculateRotation(MotionEvent event) {
        if (event != null && event.getPointerCount() >= 2) {
            double x = event.getX(0) - event.getX(1);
            double y = event.getY(0) - event.getY(1);
            return (float) Math.toDegrees(Math.atan2(y, x));
        }

        return 0f;
    }

    /**
     * Rotates the icon about its own center first and then translates it so that center lands on
     * (x, y). Done in the other order, the rotation would swing the icon away from its anchor.
     */
    private void configIconMatrix(BitmapStickerIcon icon, float x, float y, float rotation) {
        icon.setX(x);
        icon.setY(y);
        icon.getMatrix().reset();
        icon.getMatrix().postRotate(rotation, icon.getWidth() / 2, icon.getHeight() / 2);
        icon.getMatrix().postTranslate(x - icon.getWidth() / 2, y - icon.getHeight() / 2);
    }

    /**
     * Moves the handled sticker back so that its center stays inside the view.
     */
    private void constrainSticker() {
        // Only the center is pulled back, so up to half the sticker can still hang outside. For
        // example, with a 500 px wide view and the center at x = -20, moveX is 20 and the center
        // sits on the left edge.
        PointF stickerMidPoint = handlingSticker.getMappedCenterPoint();

        float moveX = 0;
        float moveY = 0;
        if (stickerMidPoint.x < 0) {

            moveX = -stickerMidPoint.x;

        } else if (stickerMidPoint.x > getWidth()) {

            moveX = getWidth() - stickerMidPoint.x;
        }

        if (stickerMidPoint.y < 0) {

            moveY = -stickerMidPoint.y;
        } else if (stickerMidPoint.y > getHeight()) {

            moveY = getHeight() - stickerMidPoint.y;
        }

        handlingSticker.getMatrix().postTranslate(moveX, moveY);
    }

    /**
     * Draws stickers in list order, so later entries appear on top. When a sticker is handled and
     * the view is not locked, draws its outline and places every icon on it.
     */
    private void drawStickers(Canvas canvas) {
        for (int i = 0; i < stickers.size(); i++) {
            Sticker sticker = stickers.get(i);
            if (sticker != null) {
                sticker.draw(canvas);
            }
        }

        if (handlingSticker != null && !locked) {
            // Eight values as four x,y pairs. The lines join 1-2, 1-3, 2-4 and 4-3, so pairs 1 and
            // 2 form one edge and pairs 3 and 4 the opposite edge.
            float[] bounds = getStickerPoints(handlingSticker);
            float x1 = bounds[0];
            float y1 = bounds[1];
            float x2 = bounds[2];
            float y2 = bounds[3];
            float x3 = bounds[4];
            float y3 = bounds[5];
            float x4 = bounds[6];
            float y4 = bounds[7];

            canvas.drawLine(x1, y1, x2, y2, borderPaint);
            canvas.drawLine(x1, y1, x3, y3, borderPaint);
            canvas.drawLine(x2, y2, x4, y4, borderPaint);
            canvas.drawLine(x4, y4, x3, y3, borderPaint);

            // Angle of the edge from point 3 to point 4, so the icons tilt with the sticker. An
            // unrotated sticker with point 3 at (0,100) and point 4 at (200,100) gives 0.
            float rotation = calculateRotation(x4, y4, x3, y3);

            for (BitmapStickerIcon icon : icons) {
                // positions 0-3 are the corners, 4-6 the bottom, top and right edge centers
                switch (icon.getPosition()) {
                    case 0:
                        configIconMatrix(icon, x1, y1, rotation);
                        break;
                    case 1:
                        configIconMatrix(icon, x2, y2, rotation);
                        break;
                    case 2:
                        configIconMatrix(icon, x3, y3, rotation);
                        break;
                    case 3:
                        configIconMatrix(icon, x4, y4, rotation);
                        break;
                    case 4:
                        configIconMatrix(icon, (x3+x4)/2, (y3+y4)/2, rotation);
                        break;
                    case 5:
                        configIconMatrix(icon, (x1+x2)/2, (y1+y2)/2, rotation);
                        break;
                    case 6:
                        configIconMatrix(icon, (x2+x4)/2, (y2+y4)/2, rotation);
                        break;
                }

                // A new paint with alpha 200 is built for each icon on every draw.
                Paint p = new Paint();
                p.setAntiAlias(true);
                p.setColor(Color.BLACK);
                p.setAlpha(200);

                icon.draw(canvas, p);
            }
        }
    }

    /**
     * Hit-tests the last down position against each icon's center. The hit radius is twice the
     * icon radius, so an icon of radius 10 reacts within 20 px. Positions come from the most
     * recent draw that had a handled sticker, and the first match in list order wins.
     */
    private BitmapStickerIcon findCurrentIconTouched() {
        for (BitmapStickerIcon icon : icons) {
            float x = icon.getX() - downX;
            float y = icon.getY() - downY;
            float radius = icon.getIconRadius() + icon.getIconRadius();
            if (x * x + y * y <= Math.pow(radius, 2)) {
                return icon;
            }
        }

        return null;
    }

    /**
     * Searches from the end of the list, so the topmost drawn sticker under the touch wins;
     * returns null when the touch misses every sticker.
     */
    private Sticker findHandlingSticker() {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (isInStickerArea(stickers.get(i), downX, downY)) {
                return stickers.get(i);
            }
        }

        return null;
    }

    /**
     * Returns the first sticker whose tag matches the last tagList entry, or null. An empty
     * tagList throws, which setAttributes guards against by checking the size first and catching
     * exceptions.
     */
    private Sticker findStickerWithtag() {
        for (int i = 0; i < stickers.size(); i++) {
            if (stickers.get(i).getTag() == tagList.get(tagList.size() - 1)) {
                Log.d(TAG, "SORT findStickerWithtag: " + i);
                return stickers.get(i);
            }
        }
        return null;
    }

    /**
     * Angle in degrees, from 0 to 360, of a touch relative to the handled sticker's center, with y
     * flipped so it grows upward. A touch at (width/2, 0) gives x = 0 and y = height/2, which is
     * quadrant 1, and asin(1) gives 90. At the exact center, hypot is 0 and the division gives
     * NaN.
     */
    private double getAngle(double xTouch, double yTouch) {
        double x = xTouch - (handlingSticker.getCurrentWidth() / 2d);
        double y = handlingSticker.getCurrentHeight() - yTouch - (handlingSticker.getCurrentHeight() / 2d);
        switch (getQuadrant(x, y)) {
            case 1:
                return Math.asin(y / Math.hypot(x, y)) * 180 / Math.PI;
            case 2:
                return 180 - Math.asin(y / Math.hypot(x, y)) * 180 / Math.PI;
            case 3:
                return 180 + (-1 * Math.asin(y / Math.hypot(x, y)) * 180 / Math.PI);
            case 4:
                return 360 + Math.asin(y / Math.hypot(x, y)) * 180 / Math.PI;
            default:
                return 0;
        }
    }

    /**
     * Points on an axis go to the quadrant that includes it: x = 0 with y >= 0 is 1, and y = 0
     * with x < 0 is 2.
     */
    private static int getQuadrant(double x, double y) {
        if (x >= 0) {
                return y >= 0 ? 1 : 4;
            } else {
                return y >= 0 ? 2 : 3;
            }
    }

    /**
     * Each move rebuilds the matrix from downMatrix instead of adding to the current one, so
     * rounding errors do not build up over a gesture.
     */
    private void handleCurrentMode(MotionEvent event) {
        switch (currentMode) {
            case NONE:
            case CLICK:
                break;
            case DRAG:
                if (handlingSticker != null) {
                    moveMatrix.set(downMatrix);
                    // For example, a down at (100,100) and a move to (130,90) translate the saved
                    // matrix by (30,-10).
                    moveMatrix.postTranslate(event.getX() - downX, event.getY() - downY);
                    handlingSticker.getMatrix().set(moveMatrix);
                    if (constrained) {
                        constrainSticker();
                    }
                }
                break;
            case ZOOM_WITH_TWO_FINGER:
                if (handlingSticker != null) {
                    float newDistance = calculateDistance(event);
                    float newRotation = calculateRotation(event);

                    moveMatrix.set(downMatrix);
                    // The scale is relative to the finger distance at the second pointer's down:
                    // fingers that go from 100 px to 150 px apart give 1.5.
                    moveMatrix.postScale(newDistance / oldDistance, newDistance / oldDistance, midPoint.x, midPoint.y);
                    moveMatrix.postRotate(newRotation - oldRotation, midPoint.x, midPoint.y);
                    handlingSticker.getMatrix().set(moveMatrix);
                }
                break;
            case ICON:
                if (handlingSticker != null && currentIcon != null) {
                    // Icon gestures are handed to the icon with this view, so the icon's event can
                    // call back into the public methods below.
                    currentIcon.onActionMove(this, event);
                }
                break;
        }
    }

    /**
     * Any exception from contains is treated as a miss, so a faulty sticker never blocks touches
     * on the others.
     */
    private boolean isInStickerArea(Sticker sticker, float downX, float downY) {
        boolean flag = false;
        try {
            flag = sticker.contains(downX,downY);
        } catch (Exception e) {}

        return flag;
    }

    /**
     * Centers the sticker and then scales it around the view center by half the factor that fits
     * its longer-constrained side. Example: in a 1000x2000 view, a 500 px wide sticker gives
     * 1000/500 = 2, posted as 1.0, so it stays 500 px wide and centered. The sticker's matrix is
     * replaced, so earlier moves are lost.
     */
    private void transformSticker(Sticker sticker) {
        if (sticker == null) {
            Log.e(TAG, "transformSticker: the bitmapSticker is null or the bitmapSticker bitmap is null");
            return;
        }

        if (sizeMatrix != null)
            sizeMatrix.reset();


        float width = getWidth();
        float height = getHeight();
        float stickerWidth = sticker.getWidth();
        float stickerHeight = sticker.getHeight();
        float offsetX = (getWidth() - sticker.getWidth()) / 2;
        float offsetY = (getHeight() - sticker.getHeight()) / 2;

        sizeMatrix.postTranslate(offsetX, offsetY);

        float scaleFactor;
        if (width < height) {

            scaleFactor = width / stickerWidth;

        } else {

            scaleFactor = height / stickerHeight;
        }

        sizeMatrix.postScale(scaleFactor / 2f, scaleFactor / 2f, getWidth() / 2, getHeight() / 2);
        sticker.getMatrix().reset();
        sticker.getMatrix().set(sizeMatrix);
        invalidate();
    }

    /**
     * Moves the sticker at startPosition to endPosition; list order is draw order, so a higher
     * index draws on top. For example [A,B,C] with (0,2) becomes [B,C,A]. Nothing happens unless
     * both indices are below the size.
     */
    public void sendToLayer(int startPosition, int endPosition) {
        if (stickers.size() > startPosition && stickers.size() > endPosition) {
            Sticker startSticker = stickers.get(startPosition);
            stickers.remove(startPosition);
            stickers.add(endPosition, startSticker);
            invalidate();
        }
    }

    /**
     * Exchanges two entries, for example [A,B,C] with (0,2) becomes [C,B,A]; both indices must be
     * below the size.
     */
    public void swapLayers(int startPosition, int endPosition) {
        if (stickers.size() > startPosition && stickers.size() > endPosition) {
            Collections.swap(stickers, startPosition, endPosition);
            invalidate();
        }
    }

    public void onTop(Sticker sticker) {
    }

    /**
     * Replaces the handled sticker and keeps its matrix and flip state.
     */
    public boolean replace(Sticker sticker) {
        return replace(sticker, true);
    }

    /**
     * Puts newSticker at the handled sticker's index, so its layer is kept, and makes it the
     * handled sticker. It returns false when either sticker is null.
     */
    public boolean replace(Sticker newSticker, boolean needStayState) {
        if (handlingSticker != null && newSticker != null) {
            if (needStayState) {
                // Copies the matrix values and both flip flags so the new sticker appears exactly
                // where the old one was.
                newSticker.getMatrix().set(handlingSticker.getMatrix());
                newSticker.setFlippedVertically(handlingSticker.isFlippedVertically());
                newSticker.setFlippedHorizontally(handlingSticker.isFlippedHorizontally());
            } else {
                // Otherwise the old sticker's matrix is reset and the new one is centered and
                // scaled by half the fit factor. The offsets and factor are computed from the
                // sticker being replaced, not from newSticker.
                handlingSticker.getMatrix().reset();

                float width = getWidth();
                float height = getHeight();

                float offsetX = (getWidth() - handlingSticker.getWidth()) / 2;
                float offsetY = (getHeight() - handlingSticker.getHeight()) / 2;

                newSticker.getMatrix().postTranslate(offsetX, offsetY);

                float scaleFactor;
                if (width < height) {

                    scaleFactor = width / (float) handlingSticker.getDrawable().getIntrinsicWidth();

                } else {

                    scaleFactor = height / (float)handlingSticker.getDrawable().getIntrinsicHeight();
                }
                newSticker.getMatrix().postScale(scaleFactor / 2f, scaleFactor / 2f, getWidth() / 2, getHeight() / 2);
            }

            int index = stickers.indexOf(handlingSticker);
            stickers.set(index, newSticker);
            handlingSticker = newSticker;

            invalidate();
            return true;
        } else {
            return false;
        }
    }

    public boolean isNoneSticker() {
        return getStickerCount() == 0;
    }

    /**
     * Records the touch position on every down and move, even when locked. On down, claims the
     * gesture only when it starts on an icon or a sticker, so touches elsewhere reach the child
     * views. The action is not masked, so pointer events fall to the default branch.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE: {

                downX = ev.getX();
                downY = ev.getY();

                break;
            }
        }

        if (locked) {
            return super.onInterceptTouchEvent(ev);
        }

        boolean intercepted = false;

        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN: {

                downX = ev.getX();
                downY = ev.getY();


                intercepted = findCurrentIconTouched() != null || findHandlingSticker() != null;
                break;
            }

            default:

                intercepted = super.onInterceptTouchEvent(ev);
        }

        return intercepted;
    }

    /**
     * Eraser mode comes first and consumes everything. Then locked defers to the FrameLayout.
     * Otherwise the masked action drives the mode state, and every event is consumed by returning
     * true.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (eraserMode) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE: {
                    touchX = event.getX();
                    touchY = event.getY();
                    if (handlingSticker != null) {
                        handlingSticker.onTouch(event);
                    }
                    invalidate();
                    break;
                }
            }
            return true;

        }

        if (locked) {
            return super.onTouchEvent(event);
        }

        int action = MotionEventCompat.getActionMasked(event);

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                Log.d("ff", "dd");
                currentMode = ActionMode.DRAG;

                downX = event.getX();
                downY = event.getY();

                // Computed before the sticker lookup below, so this is the center of the sticker
                // handled when the touch began. An icon touch keeps that sticker, so icon zoom and
                // rotate pivot on its center and measure from it to the finger.
                midPoint = calculateMidPoint();
                oldDistance = calculateDistance(midPoint.x, midPoint.y, downX, downY);
                oldRotation = calculateRotation(midPoint.x, midPoint.y, downX, downY);

                currentIcon = findCurrentIconTouched();

                if (currentIcon != null) {
                    currentMode = ActionMode.ICON;
                    currentIcon.onActionDown(this, event);
                } else {
                    // A down on empty space sets this to null, which deselects and hides the
                    // border and icons.
                    handlingSticker = findHandlingSticker();
                }
                if (handlingSticker != null) {
                    downMatrix.set(handlingSticker.getMatrix());
                }
                invalidate();
                // Records the handled sticker's tag, matrix and text attributes for setAttributes;
                // this happens on every down that has a handled sticker, including icon touches.
                getTextStickerAttr();
                break;
            }

            case MotionEvent.ACTION_POINTER_DOWN: {
                oldDistance = calculateDistance(event);
                oldRotation = calculateRotation(event);

                midPoint = calculateMidPoint(event);

                // Two-finger zoom starts only if the second finger lands on the handled sticker
                // and the first touch was not on an icon. The baselines above are replaced either
                // way.
                if (handlingSticker != null
                        && isInStickerArea(handlingSticker, event.getX(1), event.getY(1))
                        && findCurrentIconTouched() == null) {
                    currentMode = ActionMode.ZOOM_WITH_TWO_FINGER;
                }
                break;
            }

            case MotionEvent.ACTION_MOVE: {

                if (onStickerOperationListener != null) {
                    onStickerOperationListener.onStickerDragStarted(handlingSticker);
                }
                // With islocked set, the mode is kept but the sticker is not moved or redrawn.
                if(!islocked)
                {
                    handleCurrentMode(event);
                invalidate();
                }

                break;
            }

            case MotionEvent.ACTION_UP: {
                Log.d("ff", "uu");
                if (onStickerOperationListener != null) {
                    onStickerOperationListener.onStickerDragStarted(handlingSticker);
                }

                long currentTime = SystemClock.uptimeMillis();

                if (currentMode == ActionMode.ICON && currentIcon != null && handlingSticker != null) {
                    currentIcon.onActionUp(this, event);
                }

                // A click is a DRAG whose up stays within touchSlop of the down on both axes; the
                // mode becomes CLICK so the drag-finished check below is skipped.
                if (currentMode == ActionMode.DRAG
                        && Math.abs(event.getX() - downX) < touchSlop
                        && Math.abs(event.getY() - downY) < touchSlop
                        && handlingSticker != null) {

                    currentMode = ActionMode.CLICK;
                    if (onStickerOperationListener != null) {
                        onStickerOperationListener.onStickerClicked(handlingSticker);
                    }
                    // For example, a previous up at 1000 ms and this one at 1150 ms gives 150,
                    // which is below 200, so a double tap is reported after the click.
                    if (currentTime - lastClickTime < minClickDelayTime) {
                        if (onStickerOperationListener != null) {
                            onStickerOperationListener.onStickerDoubleTapped(handlingSticker);
                        }
                    }
                }

                if (currentMode == ActionMode.DRAG && handlingSticker != null) {
                    if (onStickerOperationListener != null) {
                        onStickerOperationListener.onStickerDragFinished(handlingSticker);
                    }
                }

                currentMode = ActionMode.NONE;
                // Updated on every up, so a drag followed quickly by a tap also counts as a double
                // tap.
                lastClickTime = currentTime;
                break;
            }

            case MotionEvent.ACTION_POINTER_UP: {
                if (currentMode == ActionMode.ZOOM_WITH_TWO_FINGER && handlingSticker != null) {
                    if (onStickerOperationListener != null) {
                        onStickerOperationListener.onStickerZoomFinished(handlingSticker);
                    }
                }

                // Lifting one of two fingers ends the gesture; the remaining finger moves nothing
                // until the next down.
                currentMode = ActionMode.NONE;
                break;
            }
        }

        return true;
    }

    /**
     * Keeps stickerRect in step with the layout bounds only when they change.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (changed) {
            stickerRect.left = left;
            stickerRect.top = top;
            stickerRect.right = right;
            stickerRect.bottom = bottom;
        }
    }

    /**
     * Refits every sticker to the new size with transformSticker, which discards any position or
     * scale the user gave it.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        for (int i = 0; i < stickers.size(); i++) {
            Sticker sticker = stickers.get(i);
            if (sticker != null) {
                transformSticker(sticker);
            }
        }
    }

    /**
     * Children are drawn first, so stickers and their icons sit above them.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        drawStickers(canvas);
    }

    /**
     * Centers the sticker and scales it around the view center by a quarter of the fit factor from
     * its intrinsic drawable size. Example: a 1080x1920 view and an intrinsic width of 540 give 2,
     * posted as 0.5. Before layout the view size is 0, so the factor is 0. The matrix is posted
     * onto the sticker's existing one rather than reset.
     */
    public void addSticker(Sticker sticker) {
        if (sticker == null) {
            Log.e(TAG, "Sticker to be added is null!");
            return;
        }

        float width = getWidth();
        float height = getHeight();
        float offsetX = (getWidth() - sticker.getWidth()) / 2;

        float offsetY = (getHeight() - sticker.getHeight()) / 2;

        sticker.getMatrix().postTranslate(offsetX, offsetY);

        float scaleFactor;
        if (width < height)
        {
            scaleFactor = width / (float) sticker.getDrawable().getIntrinsicWidth();
        } else {
            scaleFactor = height / (float) sticker.getDrawable().getIntrinsicHeight();
        }
        sticker.getMatrix().postScale(scaleFactor / 4f, scaleFactor / 4f, getWidth() / 2, getHeight() / 2);

        Log.d("FRT", getWidth() + " " + getHeight() );

        // The new sticker goes on top and becomes the handled sticker.
        handlingSticker = sticker;
        stickers.add(sticker);
        // Takes the current counter as its tag, so tags follow insertion order and are not reused
        // after removal.
        handlingSticker.setTag(tagCounter);

        tagCounter += 1;
        Log.d("tags add attr", tagCounter + "");

        invalidate();



    }

    /**
     * Rebuilds the icon list. Delete goes at position 0, resize at 1, lock at 2 with a closed or
     * open drawable chosen by lockedState, and rotate at 3.
     */
    public void configDefaultIcons(Boolean lockedState) {
        Log.d("LOCK", "" + lockedState);
        BitmapStickerIcon lockIcon;
        if (lockedState) {
            lockIcon = new BitmapStickerIcon(ContextCompat.getDrawable(getContext(), R.drawable.n_lock_close), 2, true);
        } else {
            lockIcon = new BitmapStickerIcon(ContextCompat.getDrawable(getContext(), R.drawable.n_lock_open), 2, true);
        }
        lockIcon.setIconEvent(new LockedEvent());

        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(ContextCompat.getDrawable(getContext(),
                R.drawable.n_sticker_ic_close_white_18dp), 0, true);
        deleteIcon.setIconEvent(new DeleteIconEvent());

        BitmapStickerIcon rotateIcon = new BitmapStickerIcon(ContextCompat.getDrawable(getContext(), R.drawable.n_rotate), 3,
                true);
        rotateIcon.setIconEvent(new RotateIconEvent());

        new BitmapStickerIcon(ContextCompat.getDrawable(getContext(), R.drawable.n_sticker_ic_flip_white_18dp), 4, true)
                .setIconEvent(new FlipHorizontallyEvent());

        BitmapStickerIcon frameWidthIcon = new BitmapStickerIcon(ContextCompat.getDrawable(getContext(),
                R.drawable.rightcenter_buttom), 6, false);
        frameWidthIcon.setIconEvent(new setFrameIconEvent());

        new BitmapStickerIcon(ContextCompat.getDrawable(getContext(), R.drawable.bottomcenter_button), 4, false)
                .setIconEvent(new setFrameHeightEvent());

        BitmapStickerIcon resizeIcon = new BitmapStickerIcon(ContextCompat.getDrawable(getContext(),
                R.drawable.n_sticker_ic_scale_white_18dp), 1, true);
        resizeIcon.setIconEvent(new ResizeIconEvent());

        new BitmapStickerIcon(ContextCompat.getDrawable(getContext(), R.drawable.rightcenter_buttom), 6, false)
                .setIconEvent(new setShapeWidthIconEvent());
        new BitmapStickerIcon(ContextCompat.getDrawable(getContext(), R.drawable.bottomcenter_button), 4, false)
                .setIconEvent(new setShapeHeightIconEvent());

        // The list is built only when this method is called, so the frame-width icon at position 6
        // appears only if a text sticker was handled at that moment.
        icons.clear();
        icons.add(deleteIcon);
        icons.add(rotateIcon);
        icons.add(resizeIcon);
        if (handlingSticker != null && handlingSticker instanceof TextSticker) {
            icons.add(frameWidthIcon);
        }
        icons.add(lockIcon);
    }

    /**
     * Keeps the handled sticker's center inside the view while it is dragged.
     */
    public void setConstrained(boolean constrained) {
        // postInvalidate queues a redraw and may be called off the UI thread.
        this.constrained = constrained;
        postInvalidate();
    }

    /**
     * While enabled, the handled sticker gets raw down and move events and gestures and selection
     * are skipped.
     */
    public void setEraserMode(boolean eraserMode) {
        this.eraserMode = eraserMode;
    }

    /**
     * Removes the sticker, every tagList entry for its tag, and its snapshot lists, then notifies
     * the listener and clears the selection if it was handled. Returns false, doing nothing, when
     * the sticker is absent or islocked is set.
     */
    public boolean remove(Sticker sticker) {
        if (stickers.contains(sticker) && !islocked) {
            int index =   stickers.indexOf(sticker);
            Log.d("remove attr", sticker.getTag() + "");

            if(tagList != null) {

                // The tag is boxed into a one-element list, so removeAll drops every entry with
                // that tag, not just one.
                tagList.removeAll(Arrays.asList(sticker.getTag()));
                Log.d("remove attrArrays", Arrays.toString(tagList.toArray()) + "");
            }

            if(tagList != null) {
                if(tagList.size() > 0)
                {
                    hasUndo = true;
                }
                else {
                    hasUndo = false;
                }
                Log.d("remove haveundo",hasUndo + " " + tagList.size());
            }


            stickers.remove(sticker);
            // The three lists for a tag are created together, so checking undoList is enough to
            // know the other two exist.
            if(undoList[sticker.getTag()] != null) {
                undoList[sticker.getTag()].clear();
                currentMoveList[sticker.getTag()].clear();
                moveList[sticker.getTag()].clear();
            }

            if(tsmundoList[sticker.getTag()] != null) {

                tsmundoList[sticker.getTag()].clear();
                tsmcurrentMoveList[sticker.getTag()].clear();
                tsmmoveList[sticker.getTag()].clear();
            }

            if (onStickerOperationListener != null) {
                onStickerOperationListener.onStickerDeleted(sticker);
            }

            if (handlingSticker == sticker) {
                handlingSticker = null;
            }

            invalidate();

            return true;
        } else {
            Log.d(TAG, "remove: the sticker is not in this StickerView");

            return false;
        }
    }

    /**
     * Only notifies the listener with onLockTapped and redraws; it changes neither locked nor
     * islocked. Returns whether the sticker is in the list.
     */
    public Boolean lockSticker(Sticker sticker) {
        if (stickers.contains(sticker)) {
            if (onStickerOperationListener != null) {
                onStickerOperationListener.onLockTapped(sticker);
            }

            invalidate();

            return true;
        } else {
            Log.d(TAG, "remove: the sticker is not in this StickerView");

            return false;
        }
    }

    public void lockedSticker() {
        lockSticker(handlingSticker);
    }

    public void redo() {


    }


    /**
     * Steps back one snapshot. It finds the sticker named by the last tagList entry, pops that
     * entry while keeping at least one, applies the latest recorded matrix, moves it to undoList,
     * then does the same for text attributes. Example: tag 3 touched twice records M1 and M2, and
     * a drag leaves M3. tagList [3,3] gives hasUndo false and shrinks to [3], the sticker returns
     * to M2, and moveList keeps [M1].
     */
    public void setAttributes() {
        if(tagList.size() > 0) {
            try {
                handlingSticker = findStickerWithtag();
            }
            catch (Exception e)
            {
                return;
            }
            if(handlingSticker != null) {



                Log.d("findStickerWithtag ", "" + stickers.indexOf(handlingSticker));
                // check if there's old item to remove


                if (tagList != null) {
                    // Checked before the pop, so hasUndo becomes true only when more than two
                    // entries existed.
                    if (tagList.size() > 2) {
                        hasUndo = true;
                    } else {
                        hasUndo = false;
                    }

                    Log.d(".size() ", tagList.size() + "");
                    if (tagList.size() - 1 > 0) {
                        tagList.remove(tagList.size() - 1);
                    }
                }


                Log.d(TAG, "SORT findStickerWithtag REMOVE: " + Arrays.toString(tagList.toArray()));


                int index = stickers.indexOf(handlingSticker);
                Sticker sticker = stickers.get(index);

                int getTagIndex = sticker.getTag();


                if (undoList[getTagIndex] == null) {

                    undoList[getTagIndex] = new ArrayList<float[]>();
                    currentMoveList[getTagIndex] = new ArrayList<float[]>();
                    moveList[getTagIndex] = new ArrayList<float[]>();
                }
                if (currentMoveList.length > 0) {
                    // setValues replaces the whole matrix each time, so only the last entry of
                    // each loop counts, and a non-empty moveList overrides currentMoveList.
                    for (float[] matrix : currentMoveList[getTagIndex]) {
                        sticker.getMatrix().setValues(matrix);
                    }
                }

                for (float[] matrix : moveList[getTagIndex]) {
                    sticker.getMatrix().setValues(matrix);
                }

                invalidate();
                Log.d("getAttributes", getTagIndex + " ");
                if (moveList[getTagIndex].size() > 0) {
                    // The snapshot just applied is moved to undoList, so the next call restores
                    // the one before it.
                    undoList[getTagIndex].add(moveList[getTagIndex].remove(moveList[getTagIndex].size() - 1));
                    invalidate();
                    Log.d("getAttributes", moveList[getTagIndex].size() + " ");
                }
            }
            setTextAttributes();
        }
    }


    /**
     * Appends the handled sticker's nine matrix values to moveList for its tag and empties
     * currentMoveList. The handled sticker must be in the list, since its index is looked up
     * directly.
     */
    public void getAttributes() {


        if (handlingSticker != null) {
            int index = stickers.indexOf(handlingSticker);
            Sticker sticker = stickers.get(index);
            int getTagIndex = sticker.getTag();

            float[] values = new float[9];
            sticker.getMatrix().getValues(values);


            if (undoList[getTagIndex] == null) {

                undoList[getTagIndex] = new ArrayList<float[]>();
                currentMoveList[getTagIndex] = new ArrayList<float[]>();
                moveList[getTagIndex] = new ArrayList<float[]>();
            }

            moveList[getTagIndex].add(values);
            Log.d("getAttributes",getTagIndex + " " +moveList[getTagIndex].size());
            currentMoveList[getTagIndex].clear();

        }

    }


    /**
     * Runs on every down with a handled sticker. It pushes the tag onto tagList, records the
     * matrix through getAttributes, and for a TextSticker also records its text attributes.
     * hasUndo becomes true whenever a sticker is handled.
     */
    public void getTextStickerAttr() {

        Log.d("NNNN","getTextStickerAttr");
        if (handlingSticker != null) {
                if(tagList != null)
                {
                    if(tagList.size()> -1 )
                    {
                        hasUndo = true;
                    }
                    else {
                        hasUndo = false;
                    }
                }

                int indexStick = stickers.indexOf(handlingSticker);
                Log.d(TAG, "SORT stick:" + indexStick);
                Sticker sticker = stickers.get(indexStick);
                int getTagIndex = sticker.getTag();
                Log.d(TAG, "SORT getTag:" + sticker.getTag());


                tagList.add(getTagIndex);
                Log.d(TAG, "SORT indexStick:" + Arrays.toString(tagList.toArray()));
                Log.d(TAG, "SORT lastChangedSticker.get: " + String.valueOf(tagList.get(tagList.size() -1)));

                getAttributes();
                if (handlingSticker instanceof TextSticker) {
                    TextSticker txt = (TextSticker) stickers.get(stickers.indexOf(handlingSticker));

                    if (tsmundoList[getTagIndex] == null) {

                        tsmundoList[getTagIndex] = new ArrayList<TextStickeModel>();
                        tsmcurrentMoveList[getTagIndex] = new ArrayList<TextStickeModel>();
                        tsmmoveList[getTagIndex] = new ArrayList<TextStickeModel>();
                    }


                // The model stored is whatever getTextAttributes returns at this moment, so later
                // edits change what setAttributes restores only if they mutate that same object.
                tsmmoveList[getTagIndex].add(txt.getTextAttributes());
                tsmcurrentMoveList[getTagIndex].clear();
            }


        }
    }

    /**
     * For a text sticker, applies the latest recorded text model for its tag and moves that model
     * to tsmundoList. The lists are still created for other sticker types, but nothing is applied.
     */
    public void setTextAttributes(){

        Log.d("NNNN","setTextAttributes SV");
        if (handlingSticker != null) {

                int index = stickers.indexOf(handlingSticker);
                Sticker sticker = stickers.get(index);
                int getTagIndex = sticker.getTag();


                if (tsmundoList[getTagIndex] == null) {

                    tsmundoList[getTagIndex] = new ArrayList<TextStickeModel>();
                    tsmcurrentMoveList[getTagIndex] = new ArrayList<TextStickeModel>();
                    tsmmoveList[getTagIndex] = new ArrayList<TextStickeModel>();
                }
                if (handlingSticker instanceof TextSticker) {
                    TextSticker txt = (TextSticker) handlingSticker;

            if (tsmcurrentMoveList.length > 0) {
                for (TextStickeModel item : tsmcurrentMoveList[getTagIndex]) {
                    txt.setTextNewAttributes(
                            item.getText(),
                            item.getTextColor(),
                            item.getTextSize(),
                            item.getTextAlgin(),
                            item.getTextTypeface(),
                            item.getTextFaTypefaceItem(),
                            item.getTextEaTypefaceItem(),
                            item.getTextframeBorderWidth(),
                            item.getTextstrokeColor(),
                            item.getTextStrokeWidth(),
                            item.getTextStrokeAlpha(),
                            item.getTextShadowRadius(),
                            item.getStrokeWidth(),
                            item.getStrokeStyle(),
                            item.getGradientStatus(),
                            item.getxX0(),
                            item.getxX1(),
                            item.getyY0(),
                            item.getyY1(),
                            item.getTextGradCA(),
                            item.getTextGradCB(),
                            item.getShadowX(),
                            item.getShadowY(),
                            item.getShadowColor(),
                            item.getTextOpacity(),
                            item.getAmbient() ,
                            item.getSpeculart(),
                            item.getBlur(),
                            item.getItalic(),
                            item.getStrike(),
                            item.getUnderline(),
                            item.getBold(),
                            item.getTextMyTypefaceItem());
                }
            }


            // Each call overwrites every attribute, so only the last model in the list decides the
            // result.
            for (TextStickeModel item : tsmmoveList[getTagIndex]) {
                txt.setTextNewAttributes(
                        item.getText(),
                        item.getTextColor(),
                        item.getTextSize(),
                        item.getTextAlgin(),
                        item.getTextTypeface(),
                        item.getTextFaTypefaceItem(),
                        item.getTextEaTypefaceItem(),
                        item.getTextframeBorderWidth(),
                        item.getTextstrokeColor(),
                        item.getTextStrokeWidth(),
                        item.getTextStrokeAlpha(),
                        item.getTextShadowRadius(),
                        item.getStrokeWidth(),
                        item.getStrokeStyle(),
                        item.getGradientStatus(),
                        item.getxX0(),
                        item.getxX1(),
                        item.getyY0(),
                        item.getyY1(),
                        item.getTextGradCA(),
                        item.getTextGradCB(),
                        item.getShadowX(),
                        item.getShadowY(),
                        item.getShadowColor(),
                        item.getTextOpacity(),
                        item.getAmbient() ,
                        item.getSpeculart(),
                        item.getBlur(),
                        item.getItalic(),
                        item.getStrike(),
                        item.getUnderline(),
                        item.getBold(),
                        item.getTextMyTypefaceItem());
            }

            invalidate();
            Log.d("getAttributes", getTagIndex + " ");
            if (tsmmoveList[getTagIndex].size() > 0) {
                tsmundoList[getTagIndex].add(tsmmoveList[getTagIndex].remove(tsmmoveList[getTagIndex].size() - 1));
                invalidate();
                Log.d("getAttributes", tsmmoveList[getTagIndex].size() + " ");
            }

        }
    }
    }
    /**
     * Reports hasUndo so the host can enable or disable its undo control.
     */
    public boolean undoVar (){


        return hasUndo;
    }

    /**
     * Deletes the handled sticker unless islocked is set. When TypoGraphy.showDeleteMessage is
     * true, removal waits for the dialog's positive button; otherwise it happens at once and the
     * result of remove is returned.
     */
    public boolean removeCurrentSticker() {

        if (!islocked) {
            final boolean[] resp = new boolean[1];
            if (TypoGraphy.showDeleteMessage) {
                AlertDialog.Builder deletedialog = new AlertDialog.Builder(getContext());
                LinearLayout linearLayout = new LinearLayout(getContext());
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                FrameLayout.LayoutParams albDialogIV1Params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT

                );
                albDialogIV1Params.setMargins(Utils.pxFromDp(getContext(), 20), 0, Utils.pxFromDp(getContext(), 20), 0);

                linearLayout.setLayoutParams(albDialogIV1Params);

                CheckBox checkBox = new CheckBox(getContext());
                checkBox.setText(R.string.dontshowagain);
                checkBox.setLayoutParams(albDialogIV1Params);
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Each toggle updates both the in-memory flag and the stored preference,
                        // so unchecking before confirming turns the prompt back on.
                        if (checkBox.isChecked()) {
                            TypoGraphy.showDeleteMessage = false;
                            TypoGraphy.prefs.edit().putBoolean("showDeleteMessage", false).apply();
                        } else {
                            TypoGraphy.showDeleteMessage = true;
                            TypoGraphy.prefs.edit().putBoolean("showDeleteMessage", true).apply();
                        }

                    }
                });


                linearLayout.addView(checkBox);
                deletedialog.setView(linearLayout);

                deletedialog
                        .setMessage(R.string.removesticker)
                        .setCancelable(true)
                        .setPositiveButton(R.string.yep,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Removes whichever sticker is handled when the button is
                                        // pressed, not when the dialog was opened.
                                        resp[0] = remove(handlingSticker);

                                        dialog.dismiss();
                                    }
                                })


                        .setNegativeButton(R.string.nope,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        resp[0] = false;
                                        dialog.dismiss();
                                    }
                                });


                // the dialog answers later, so false is returned while it is shown
                AlertDialog alert = deletedialog.create();
                alert.show();
            } else {
                resp[0] = remove(handlingSticker);
            }

            return resp[0];
        } else {
            return false;
        }
    }

    /**
     * Empties the list and releases only the handled sticker. tagList, the snapshot arrays and
     * tagCounter are left as they are.
     */
    public void removeAllStickers() {
        stickers.clear();
        if (handlingSticker != null) {
            handlingSticker.release();
            handlingSticker = null;
        }

        invalidate();
    }

    /**
     * Returns the live list, so changes made through it change what is drawn.
     */
    public List<Sticker> getStickersList() {
        return this.stickers;
    }

    /**
     * Flips the handled sticker unless islocked is set.
     */
    public void flipCurrentSticker(int direction) {
        if (!islocked) {
            flip(handlingSticker, direction);
        }
    }

    /**
     * preScale works in the sticker's own coordinates around its unmapped center, so it mirrors
     * the sticker in place whatever its current rotation or position.
     */
    public void flip(Sticker sticker, int direction) {
        if (sticker != null) {
            PointF center = sticker.getCenterPoint();
            if (direction == FLIP_HORIZONTALLY) {
                sticker.getMatrix().preScale(-1, 1, center.x, center.y);
                sticker.setFlippedHorizontally(!sticker.flippedHorizontally);
            } else if (direction == FLIP_VERTICALLY) {
                sticker.getMatrix().preScale(1, -1, center.x, center.y);
                sticker.setFlippedVertically(!sticker.flippedVertically);
            }

            if (onStickerOperationListener != null) {
                onStickerOperationListener.onStickerFlipped(sticker);
            }

            invalidate();
        }
    }

    /**
     * Rotates the handled sticker using the baselines set at the last down event.
     */
    public void rotateCurrentSticker(MotionEvent event) {
        rotateCurrentSticker(handlingSticker, event);
    }

    /**
     * The parameter is only checked for null; the new matrix is written to the handled sticker.
     * Example: a finger that starts to the right of the center gives 180, and one that moves below
     * it gives -90. The difference of -270 is the same turn as 90 degrees clockwise on screen.
     */
    public void rotateCurrentSticker(Sticker sticker, MotionEvent event) {
        if (sticker != null) {
            float distance = calculateDistance(midPoint.x, midPoint.y, event.getX(), event.getY());
            float rotation = calculateRotation(midPoint.x, midPoint.y, event.getX(), event.getY());
            moveMatrix.set(downMatrix);
            moveMatrix.postRotate(rotation - oldRotation, midPoint.x, midPoint.y);
            handlingSticker.getMatrix().set(moveMatrix);
        }
    }


    /**
     * Scales the handled sticker by how far the finger has moved from the pivot.
     */
    public void zoomCurrentSticker(MotionEvent event) {
        zoomCurrentSticker(handlingSticker, event);
    }

    /**
     * Scale is the finger's current distance to midPoint over the distance at the down event: 100
     * px growing to 150 px gives 1.5 around midPoint. The rotation value is computed but only
     * scaling is applied.
     */
    public void zoomCurrentSticker(Sticker sticker, MotionEvent event) {
        if (sticker != null) {
            float distance = calculateDistance(midPoint.x, midPoint.y, event.getX(), event.getY());
            float rotation = calculateRotation(midPoint.x, midPoint.y, event.getX(), event.getY());

            moveMatrix.set(downMatrix);
            moveMatrix.postScale(distance / oldDistance, distance / oldDistance, midPoint.x, midPoint.y);
            handlingSticker.getMatrix().set(moveMatrix);

        }
    }


    /**
     * Scales and rotates the handled sticker in one step.
     */
    public void zoomAndRotateCurrentSticker(MotionEvent event) {
        zoomAndRotateSticker(handlingSticker, event);
    }

    /**
     * Combines the two gestures above: scaling first, then rotating, both about midPoint and both
     * starting from downMatrix.
     */
    public void zoomAndRotateSticker(Sticker sticker, MotionEvent event) {
        if (sticker != null) {
            float distance = calculateDistance(midPoint.x, midPoint.y, event.getX(), event.getY());
            float rotation = calculateRotation(midPoint.x, midPoint.y, event.getX(), event.getY());

            moveMatrix.set(downMatrix);
            moveMatrix.postScale(distance / oldDistance, distance / oldDistance, midPoint.x, midPoint.y);
            moveMatrix.postRotate(rotation - oldRotation, midPoint.x, midPoint.y);
            handlingSticker.getMatrix().set(moveMatrix);
        }
    }


    /**
     * Sets the frame height of the handled sticker from the finger position.
     */
    public void setFrameHeightCurrentSticker(MotionEvent event) {
        setFrameHeightCurrentSticker(handlingSticker, event);
    }

    /**
     * For text stickers only, sets the frame height to the finger's distance below the mapped top,
     * converted back to unscaled units and truncated to int, then calls resizeText. Example: top
     * at 200, finger at 350 and scale 1.5 give 100.
     */
    public void setFrameHeightCurrentSticker(Sticker sticker, MotionEvent event) {
        if (sticker != null) {
            float distance = calculateDistance(midPoint.x, midPoint.y, event.getX(), event.getY());
            float rotation = calculateRotation(midPoint.x, midPoint.y, event.getX(), event.getY());

            if(sticker instanceof TextSticker) {
                TextSticker txt = (TextSticker) sticker;
                // xCo only feeds the log line below.
                final int xCo = Integer.parseInt(String.valueOf(Math.round(event.getX() - (txt.getBound().left))));

                float stickerWidth = (event.getX() - txt.getMappedBound().left ) /   txt.getCurrentScale();
                float stickerHeight = (event.getY() - txt.getMappedBound().top) /  txt.getCurrentScale();

                txt.setFrameBorderHeight((int)stickerHeight);
                txt.resizeText();
                    Log.d("ZZZ", " x: " + stickerWidth + " frameset: " + txt.getWidth() + " y: " + stickerHeight + " frameset: " + txt.getWidth()
                            + " scale: " +   txt.getCurrentScale()  + " angle: " +  txt.getCurrentAngle() + " x_co: " + xCo
                            + " right: " + (txt.getMappedBound().right) + " left: " + (txt.getMappedBound().left)
                            + "event.getX(): " + event.getX() + "event.getY(): "+ event.getY());




            }
        }
    }

    /**
     * Sets the frame width of the handled sticker from the finger position.
     */
    public void setFrameCurrentSticker(MotionEvent event) {
        setFrameCurrentSticker(handlingSticker, event);
    }

    /**
     * Frame-width version of the method above: the width is the finger's distance from the mapped
     * left edge divided by the current scale, so a left edge at 50, a finger at 250 and a scale of
     * 2 give 100.
     */
    public void setFrameCurrentSticker(Sticker sticker, MotionEvent event) {
        if (sticker != null) {
            float distance = calculateDistance(midPoint.x, midPoint.y, event.getX(), event.getY());
            float rotation = calculateRotation(midPoint.x, midPoint.y, event.getX(), event.getY());

            if(sticker instanceof TextSticker) {
                TextSticker txt = (TextSticker) sticker;
                final int xCo = Integer.parseInt(String.valueOf(Math.round(event.getX() - (txt.getBound().left))));

                float stickerWidth = (event.getX() - txt.getMappedBound().left ) /   txt.getCurrentScale();
                float stickerHeight = (event.getY() - txt.getMappedBound().top) /  txt.getCurrentScale();

                txt.setFrameBorderWitdh((int)stickerWidth);
                txt.resizeText();
                    Log.d("ZZZ", " x: " + stickerWidth + " frameset: " + txt.getWidth() + " y: " + stickerHeight + " frameset: " + txt.getWidth()
                            + " scale: " +   txt.getCurrentScale()  + " angle: " +  txt.getCurrentAngle() + " x_co: " + xCo
                            + " right: " + (txt.getMappedBound().right) + " left: " + (txt.getMappedBound().left)
                            + "event.getX(): " + event.getX() + "event.getY(): "+ event.getY());


            }
        }
    }

    /**
     * Sets the shape width of the handled sticker from the finger position.
     */
    public void setShapeWidthSticker(MotionEvent event) {
        setShapeWidthSticker(handlingSticker, event);
    }

    /**
     * Acts only on a ShapeSticker in shape mode 1, with the width measured from the mapped left
     * edge and divided by the current scale.
     */
    public void setShapeWidthSticker(Sticker sticker, MotionEvent event) {
        if (sticker != null) {
            if(sticker instanceof ShapeSticker) {

                if(((ShapeSticker) sticker).getShapeMode() == 1){




                    ShapeSticker txt = (ShapeSticker) sticker;
                    final int xCo = Integer.parseInt(String.valueOf(Math.round(event.getX() - (txt.getBound().left))));

                    float stickerWidth = (event.getX() - txt.getMappedBound().left) / txt.getCurrentScale();
                    float stickerHeight = (event.getY() - txt.getMappedBound().top) / txt.getCurrentScale();

                    Log.d("GGGGG" , stickerWidth+"");

                    // Widths of 10 or less are ignored, so dragging past the left edge leaves the
                    // last larger width in place.
                    if(stickerWidth > 10) {
                        txt.setShapeWidth((int) stickerWidth);

                    }
                }
            }
        }
    }

    /**
     * Sets the shape height of the handled sticker from the finger position.
     */
    public void setShapeHeightSticker(MotionEvent event) {
        setShapeHeightSticker(handlingSticker, event);
    }

    /**
     * Height counterpart of setShapeWidthSticker, measured from the mapped top edge.
     */
    public void setShapeHeightSticker(Sticker sticker, MotionEvent event) {
        if (sticker != null) {
            if(sticker instanceof ShapeSticker){

                if(((ShapeSticker) sticker).getShapeMode() == 1) {
                    ShapeSticker txt = (ShapeSticker) sticker;
                    final int xCo = Integer.parseInt(String.valueOf(Math.round(event.getX() - (txt.getBound().left))));

                    float stickerWidth = (event.getX() - txt.getMappedBound().left) / txt.getCurrentScale();
                    float stickerHeight = (event.getY() - txt.getMappedBound().top) / txt.getCurrentScale();

                    // Heights of 10 or less are ignored, as for the width.
                    if(stickerHeight > 10) {
                        txt.setShapeHeight((int) stickerHeight);

                    }
                }
            }
        }
    }

    public boolean isConstrained() {
        return constrained;
    }

    public void setOnStickerOperationListener(OnStickerOperationListener onStickerOperationListener) {
        this.onStickerOperationListener = onStickerOperationListener;
    }

    public OnStickerOperationListener getOnStickerOperationListener() {
        return onStickerOperationListener;
    }

    /**
     * Returns the handled sticker, or null when none is selected.
     */
    public Sticker getCurrentSticker() {
        return handlingSticker;
    }

    /**
     * Returns the tag the next added sticker will get, one more than the last one given: after
     * three adds it returns 3 while the newest sticker holds 2.
     */
    public int getLastTagNumber() {
        Log.d("tags getLastTagNumber", tagCounter+ "");

        return tagCounter;



    }

    public List<BitmapStickerIcon> getIcons() {
        return icons;
    }

    /**
     * Replaces the list object itself, so later changes to the caller's list show up in the icons.
     */
    public void setIcons(List<BitmapStickerIcon> icons) {
        this.icons = icons;
        invalidate();
    }

    public boolean isLocked() {
        return locked;
    }

    /**
     * Changes how touches are routed and whether the border and icons are drawn.
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    public int getStickerCount() {
        return stickers.size();
    }

    /**
     * Eight values as four x,y corner pairs in view coordinates; a null sticker gives all zeros.
     */
    public float[] getStickerPoints(Sticker sticker) {
        float[] points = new float[8];
        if (sticker == null) {
            return points;
        }
        return sticker.getMappedBoundPoints();
    }

    public void setMinClickDelayTime(int minClickDelayTime) {
        this.minClickDelayTime = minClickDelayTime;
    }

    public int getMinClickDelayTime() {
        return minClickDelayTime;
    }

    /**
     * Clears the selection so the border and icons are not drawn into the image; the sticker stays
     * deselected afterwards. Width and height are multiplied by saveScale and the canvas is scaled
     * to match, so 1080x1920 at 2 gives a 2160x3840 bitmap with the same layout.
     */
    public Bitmap createBitmap() {
        handlingSticker = null;
        Bitmap bitmap = Bitmap.createBitmap( (int)(getWidth() * saveScale) , (int)(getHeight() * saveScale) , Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        canvas.scale(saveScale,saveScale);

        draw(canvas);
        return bitmap;
    }

    /**
     * Writes the rendered bitmap to the file and then tells the system gallery about it.
     */
    public void save(File file) {
        StickerUtils.saveImageToGallery(file, createBitmap());
        StickerUtils.notifySystemGallery(getContext(), file);
    }

    /**
     * Also copies the factor to SplashActivity.qualityRate, a static field shared outside this
     * view.
     */
    public void setXforSave(float s){
        saveScale =  s;
        SplashActivity.qualityRate =  s;
    }
}
