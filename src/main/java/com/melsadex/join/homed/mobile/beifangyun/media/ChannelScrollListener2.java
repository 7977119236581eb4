/*
 * Loads the next page of favorites when the list comes to rest near its end, unless the fragment's
 * loading flag is set or its state is not 2.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import android.widget.AbsListView;

class ChannelScrollListener2 implements AbsListView.OnScrollListener {
    final ChannelViewPagerFragment fragment;
    private boolean atBottom;

    ChannelScrollListener2(ChannelViewPagerFragment fragment) {
        this.fragment = fragment;
        this.atBottom = false;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // True when the visible window reaches the second-to-last row or beyond: with 20 rows,
        // first 15 and 4 visible give 19 >= 19.
        this.atBottom = firstVisibleItem + visibleItemCount >= totalItemCount + -1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Scroll state 0 is the idle state, so the request fires once when scrolling stops, not on
        // every scroll frame.
        if (scrollState == 0 && this.atBottom && !this.fragment.loading && this.fragment.state == 2) {
            this.fragment.loadFavorites(this.fragment.pageIndex);
        }
    }
}
