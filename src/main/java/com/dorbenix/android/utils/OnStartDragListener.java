package com.dorbenix.android.utils;

import android.support.v7.widget.RecyclerView;

/**
 * Told when a row's drag handle is pressed, so the owner can start dragging that row.
 */
public interface OnStartDragListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
