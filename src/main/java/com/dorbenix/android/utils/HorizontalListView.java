/*
 * Keeps one child view per adapter item. fillChildren creates them during measure or layout, and
 * the data observer drops them whenever the adapter reports a change. onLayout places the children
 * side by side from the left padding and records their total width, which bounds every scroll
 * through the scrollTo override. Touch goes to a GestureDetector: drags scroll directly, flings
 * run an OverScroller that computeScroll steps each frame, and taps are matched to the child under
 * the finger.
 */
package com.dorbenix.android.utils;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.OverScroller;

/**
 * A list that lays its items out in one row, left to right, and scrolls sideways by drag and
 * fling. Items are taken from a ListAdapter (each item keeps its own view, which suits the short
 * lists of tags and fonts it shows); a tap calls the OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    /**
     * Sum of the children's widths from the last layout; it is reset to 0 whenever the data
     * changes.
     */
    private int contentWidth;
    private final OverScroller scroller;
    private final GestureDetector gestureDetector;
    /**
     * Any change or invalidation drops all item views, so the next measure or layout rebuilds them
     * from the adapter. With contentWidth back at 0 and no children, maxScrollX stops clamping, so
     * the scroll position survives until the new row is laid out.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            removeAllViewsInLayout();
            contentWidth = 0;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Stops a running fling, so a touch holds the row still.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Keeps a scrolling parent from taking over the drag once it has begun.
                getParent().requestDisallowInterceptTouchEvent(true);
                // distanceX is the last point minus the new one, so a finger moving left gives a
                // positive value and the row scrolls on to the right; the scrollTo override clamps
                // it.
                scrollBy((int) distanceX, 0);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Velocity is negated because a finger moving right must lower the scroll offset;
                // the fling stays between 0 and maxScrollX.
                scroller.fling(getScrollX(), 0, (int) -velocityX, 0, 0, maxScrollX(), 0, 0);
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Converts the tap into row coordinates, since children are laid out in those
                // coordinates.
                int x = (int) e.getX() + getScrollX();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (x >= child.getLeft() && x < child.getRight()) {
                        // Child i is adapter item i, because fillChildren adds the children in
                        // adapter order.
                        performItemClick(child, i, adapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // This also runs for the first adapter or a null one, so the old views are dropped either
        // way.
        observer.onChanged();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
        // Positions beyond the created children, including any asked for before the first layout,
        // are ignored.
        if (position >= 0 && position < getChildCount()) {
            scrollTo(getChildAt(position).getLeft());
        }
    }

    /** Scrolls so that x pixels of the row lie left of the view (kept within the row). */
    public void scrollTo(int x) {
        scrollTo(x, 0);
    }

    @Override
    public void scrollTo(int x, int y) {
        // Every scroll, including scrollBy from drags, passes through here; y is forced to 0 and x
        // is held within 0..maxScrollX.
        super.scrollTo(Math.max(0, Math.min(x, maxScrollX())), 0);
    }

    /**
     * Largest scroll that still shows the row's end. For example, items 1000 px wide in a 400 px
     * view with 10 px padding on each side give 1000 - 400 + 20 = 620.
     */
    private int maxScrollX() {
        // Before the first layout the row's width is not known yet: the position is kept as asked
        // and put within the row once it is laid out.
        return contentWidth == 0 && getChildCount() == 0 ? Integer.MAX_VALUE
                : Math.max(0, contentWidth - getWidth() + getPaddingLeft() + getPaddingRight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Width is always the size given. When height is not fixed, the items are created and
        // measured here to find the tallest, and the result is capped under an AT_MOST limit.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            fillChildren();
            int tallest = 0;
            for (int i = 0; i < getChildCount(); i++) {
                measureItem(getChildAt(i), heightMeasureSpec);
                tallest = Math.max(tallest, getChildAt(i).getMeasuredHeight());
            }
            tallest += getPaddingTop() + getPaddingBottom();
            height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(tallest, height) : tallest;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        fillChildren();
        int x = getPaddingLeft();
        int childHeightSpec = MeasureSpec.makeMeasureSpec(bottom - top - getPaddingTop() - getPaddingBottom(),
                MeasureSpec.AT_MOST);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureItem(child, childHeightSpec);
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // The scroll is re-clamped on the next line, for example when the row has become narrower
        // than the current offset allows.
        contentWidth = x - getPaddingLeft();
        scrollTo(getScrollX());
    }

    /** Creates the item views once after each change of the adapter's data. */
    private void fillChildren() {
        // A data change empties the children, so the counts differ and the row is rebuilt; when
        // the counts are equal, the existing views are kept.
        if (adapter == null || getChildCount() == adapter.getCount()) {
            return;
        }
        removeAllViewsInLayout();
        for (int i = 0; i < adapter.getCount(); i++) {
            View child = adapter.getView(i, null, this);
            LayoutParams params = child.getLayoutParams();
            if (params == null) {
                // Items without params are as wide as they need and, through measureItem, at most
                // as tall as the list.
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            // Passing true avoids requesting another layout while measuring or laying out.
            addViewInLayout(child, i, params, true);
        }
    }

    private void measureItem(View child, int parentHeightSpec) {
        LayoutParams params = child.getLayoutParams();
        // Items without a fixed width get their natural width, so the row may be far wider than
        // the view. Any height other than a fixed one, MATCH_PARENT included, becomes an upper
        // limit, so items keep their own height and sit at the top.
        int widthSpec = params.width >= 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightSpec = params.height >= 0 ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(parentHeightSpec),
                MeasureSpec.getMode(parentHeightSpec) == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST);
        child.measure(widthSpec, heightSpec);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Each frame applies the fling's next position until the OverScroller finishes.
            scrollTo(scroller.getCurrX());
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Taps go to the list (which reports item clicks); a drag scrolls it.
        gestureDetector.onTouchEvent(ev);
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // onInterceptTouchEvent has already handed the finger-down to the detector.
        return event.getActionMasked() == MotionEvent.ACTION_DOWN || gestureDetector.onTouchEvent(event)
                || super.onTouchEvent(event);
    }
}
