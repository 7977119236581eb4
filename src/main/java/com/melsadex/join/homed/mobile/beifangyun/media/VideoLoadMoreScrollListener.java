/*
 * Requests the next page of programs when the list stops scrolling with its last row in view.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import android.widget.AbsListView;

class VideoLoadMoreScrollListener implements AbsListView.OnScrollListener {
    final VideoFragment2 fragment;

    VideoLoadMoreScrollListener(VideoFragment2 fragment) {
        this.fragment = fragment;
    }

    /**
     * Nothing is tracked while scrolling; the decision is made only once scrolling stops.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Scroll state 0 is idle. The end test compares against programList's count rather than
        // the scrolled view's own count.
        if (scrollState == 0 && view.getLastVisiblePosition() == this.fragment.programList.getCount() - 1) {
            this.fragment.loadPrograms(this.fragment.pageIndex, null, null, true);
        }
    }
}
