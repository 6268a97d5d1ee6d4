/*
 * Lays out a RecyclerView as a vertically scrolling grid of cells. onLayoutChildren asks
 * spanLookup for every item's span and places all items into itemCells; fill then turns cells into
 * pixels at the current scrollY and attaches only the items that overlap the view. Scrolling moves
 * scrollY within 0 and maxScroll and fills again.
 */
package com.dorbenix.android.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertically scrolling grid of square-ish cells (width / cellAspect high) in which an item may
 * cover several columns and rows. Items are placed in adapter order, each in the first free spot,
 * row by row, where its span fits; only the items on screen are attached.
 */
public class SpannedGridLayoutManager extends RecyclerView.LayoutManager {

    /** Tells how many columns and rows the item at a position covers. */
    public interface GridSpanLookup {
        SpanInfo getSpanInfo(int position);
    }

    public static class SpanInfo {
        public int columnSpan;
        public int rowSpan;

        public SpanInfo(int columnSpan, int rowSpan) {
            this.columnSpan = columnSpan;
            this.rowSpan = rowSpan;
        }
    }

    private final GridSpanLookup spanLookup;
    private final int columns;
    private final float cellAspect;
    /** The cells each item covers: left and top column/row, right and bottom exclusive. */
    private final List<Rect> itemCells = new ArrayList<>();
    /**
     * Grid rows in use, the lowest bottom of any placed item; set by placeItems.
     */
    private int rows;
    /**
     * Pixels the content is scrolled up, kept within 0 and maxScroll.
     */
    private int scrollY;

    public SpannedGridLayoutManager(GridSpanLookup spanLookup, int columns, float cellAspect) {
        this.spanLookup = spanLookup;
        this.columns = columns;
        this.cellAspect = cellAspect;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // With no items everything is reset, so a later list starts at the top.
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            itemCells.clear();
            rows = 0;
            scrollY = 0;
            return;
        }
        placeItems(state.getItemCount());
        // Clamps the kept scroll, since the new content may be shorter than before.
        scrollY = Math.max(0, Math.min(scrollY, maxScroll()));
        fill(recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Returns the amount actually moved: for scrollY 100, maxScroll 150 and dy 80, scrollY
        // becomes 150 and 50 is returned.
        int target = Math.max(0, Math.min(scrollY + dy, maxScroll()));
        int consumed = target - scrollY;
        scrollY = target;
        fill(recycler);
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        if (position >= 0 && position < itemCells.size()) {
            // Puts the item's top row at the top edge; the layout that requestLayout brings clamps
            // it to maxScroll.
            scrollY = itemCells.get(position).top * cellHeight();
            requestLayout();
        }
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return scrollY;
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return getHeight();
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return contentHeight();
    }

    /** First fit, row by row: each item goes where all the cells of its span are still free. */
    private void placeItems(int count) {
        itemCells.clear();
        List<boolean[]> taken = new ArrayList<>();
        int row = 0;
        int column = 0;
        rows = 0;
        // With 3 columns, a 2x2 item takes columns 0-1 of rows 0-1 and a 1x1 item then takes row
        // 0, column 2; a 2x1 item finds no room in row 1 and goes to row 2, leaving row 1, column
        // 2 for a later 1x1 item.
        for (int position = 0; position < count; position++) {
            SpanInfo span = spanLookup.getSpanInfo(position);
            // A column span of 5 in 3 columns becomes 3 and spans under 1 become 1, so every item
            // fits somewhere.
            int columnSpan = Math.max(1, Math.min(span.columnSpan, columns));
            int rowSpan = Math.max(1, span.rowSpan);
            int r = row;
            int c = column;
            // Moves right from the cursor and wraps to the next row when the span would run past
            // the last column; rows beyond taken are free, so the search ends.
            while (!fits(taken, r, c, columnSpan, rowSpan)) {
                c++;
                if (c + columnSpan > columns) {
                    c = 0;
                    r++;
                }
            }
            for (int i = r; i < r + rowSpan; i++) {
                while (taken.size() <= i) {
                    taken.add(new boolean[columns]);
                }
                for (int j = c; j < c + columnSpan; j++) {
                    taken.get(i)[j] = true;
                }
            }
            itemCells.add(new Rect(c, r, c + columnSpan, r + rowSpan));
            rows = Math.max(rows, r + rowSpan);
            // The next search starts at the first free cell, so earlier gaps get filled.
            while (row < taken.size() && taken.get(row)[column]) {
                column++;
                if (column == columns) {
                    column = 0;
                    row++;
                }
            }
        }
    }

    private boolean fits(List<boolean[]> taken, int row, int column, int columnSpan, int rowSpan) {
        if (column + columnSpan > columns) {
            return false;
        }
        // Rows past the end of taken count as free, and a span crossing the right edge never fits.
        for (int i = row; i < row + rowSpan && i < taken.size(); i++) {
            for (int j = column; j < column + columnSpan; j++) {
                if (taken.get(i)[j]) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Attaches the items that show at the current scroll position and recycles the rest. */
    private void fill(RecyclerView.Recycler recycler) {
        // Every attached view becomes scrap first; getViewForPosition can hand back those of items
        // still visible, and whatever remains in scrap afterwards is recycled at the end.
        detachAndScrapAttachedViews(recycler);
        int cellWidth = cellWidth();
        int cellHeight = cellHeight();
        Rect insets = new Rect();
        for (int position = 0; position < itemCells.size(); position++) {
            Rect cells = itemCells.get(position);
            // With a 1080 wide view, no padding, 3 columns and cellAspect 1.5, cells are 360 by
            // 240, so an item on rows 2 to 4 at scrollY 300 spans 180 to 660.
            int top = getPaddingTop() + cells.top * cellHeight - scrollY;
            int bottom = getPaddingTop() + cells.bottom * cellHeight - scrollY;
            if (bottom <= 0 || top >= getHeight()) {
                continue;
            }
            int left = getPaddingLeft() + cells.left * cellWidth;
            int right = getPaddingLeft() + cells.right * cellWidth;
            View view = recycler.getViewForPosition(position);
            addView(view);
            calculateItemDecorationsForChild(view, insets);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            // The exact size is the cell area less decoration insets and margins, never below 0.
            int width = right - left - insets.left - insets.right - lp.leftMargin - lp.rightMargin;
            int height = bottom - top - insets.top - insets.bottom - lp.topMargin - lp.bottomMargin;
            view.measure(View.MeasureSpec.makeMeasureSpec(Math.max(0, width), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(Math.max(0, height), View.MeasureSpec.EXACTLY));
            layoutDecoratedWithMargins(view, left, top, right, bottom);
        }
        // Walks a copy because recycling removes views from the scrap list.
        for (RecyclerView.ViewHolder unused : new ArrayList<>(recycler.getScrapList())) {
            removeAndRecycleView(unused.itemView, recycler);
        }
    }

    private int cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / columns;
    }

    private int cellHeight() {
        return Math.round(cellWidth() / cellAspect);
    }

    private int contentHeight() {
        return getPaddingTop() + rows * cellHeight() + getPaddingBottom();
    }

    private int maxScroll() {
        return Math.max(0, contentHeight() - getHeight());
    }
}
