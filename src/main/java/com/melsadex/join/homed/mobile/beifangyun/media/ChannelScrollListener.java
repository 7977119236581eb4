/*
 * Scroll listener that loads the channel fragment's next page of programs once scrolling stops
 * near the end of the list.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import android.widget.AbsListView;

class ChannelScrollListener implements AbsListView.OnScrollListener {
    final ChannelViewPagerFragment fragment;
    private boolean atBottom;

    ChannelScrollListener(ChannelViewPagerFragment fragment) {
        this.fragment = fragment;
        this.atBottom = false;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // True once the second-to-last row is visible. With 20 rows, first 10 + 8 visible = 18 >=
        // 19 is false, but 12 + 8 = 20 >= 19 is true.
        this.atBottom = firstVisibleItem + visibleItemCount >= totalItemCount - 1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Scroll state 0 means idle; checking the loading flag avoids a duplicate request.
        if (scrollState == 0 && this.atBottom && !this.fragment.loading && this.fragment.state == 2) {
            this.fragment.loadPrograms(this.fragment.pageIndex);
        }
    }
}
