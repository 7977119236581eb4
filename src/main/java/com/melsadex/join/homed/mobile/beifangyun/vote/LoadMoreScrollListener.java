/*
 * Pages the vote entry list. When scrolling comes to rest with the last row on screen, it asks
 * VoteListActivity to load the page at pageIndex with 18 rows and the third argument true.
 */
package com.melsadex.join.homed.mobile.beifangyun.vote;

import android.widget.AbsListView;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {
  final VoteListActivity activity;

  LoadMoreScrollListener(VoteListActivity activity) {
    this.activity = activity;
  }

  /**
   * Nothing happens per scroll frame; the paging decision is made only when the scroll state
   * changes.
   */
  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
      int end = view.getLastVisiblePosition();
      // Load the next page once the last item is visible
      if (end == activity.listView.getCount() - 1) {
        // This listener never changes pageIndex; only RefreshRunnable resets it, to 1.
        activity.loadEntries(activity.pageIndex, 18, true);
      }
    }
  }
}
