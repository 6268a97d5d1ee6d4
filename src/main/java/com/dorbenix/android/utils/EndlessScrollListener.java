package com.dorbenix.android.utils;

import android.widget.AbsListView;

/**
 * The scroll listener type the photo gallery keeps a field of (its paging is done by the load-more
 * button, so none is ever set): it reacts to no scroll.
 */
public class EndlessScrollListener implements AbsListView.OnScrollListener {

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
