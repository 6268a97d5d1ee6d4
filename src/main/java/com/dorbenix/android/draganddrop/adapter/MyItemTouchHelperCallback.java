/*
 * Drives reordering of the list by vertical drag: the touch helper asks for movement flags, starts
 * a drag on long press, never swipes, and on each move passes the source and target adapter
 * positions to the callback, which must reorder the data itself.
 */
package com.dorbenix.android.draganddrop.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.dorbenix.android.draganddrop.interfaces.CallbackItemTouch;

/**
 * item touch helper callback for recycler
 */
public class MyItemTouchHelperCallback extends ItemTouchHelper.Callback {

    CallbackItemTouch touchCallback;

    public MyItemTouchHelperCallback(CallbackItemTouch touchCallback){
        this.touchCallback = touchCallback;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView,
                                RecyclerView.ViewHolder viewHolder) {
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        // Flags are set only for the drag state, so no swipe direction is offered and a dragged
        // row can move only up or down.
        return makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, dragFlags);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView,
                          RecyclerView.ViewHolder source,
                          RecyclerView.ViewHolder target) {
        // Returning true tells the helper the move took effect, so the callback should reorder the
        // backing list and notify the adapter before the next step.
        touchCallback.itemTouchOnMove(source.getAdapterPosition(),  target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder source, int direction) {
    }

    /**
     * callback on selected item changed
     *
     * @param viewHolder   holder
     * @param actionState  current action state
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder,
                                  int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
    }

}
