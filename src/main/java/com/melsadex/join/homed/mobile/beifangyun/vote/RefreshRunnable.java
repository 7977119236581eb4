/*
 * Runs the delayed pull-to-refresh step. It resets pageIndex to 1, requests the first 18 entries
 * with the third argument false, and then calls refreshComplete on the layout straight after
 * issuing that request.
 */
package com.melsadex.join.homed.mobile.beifangyun.vote;

class RefreshRunnable implements Runnable {
  final PullRefreshHandler listener;

  RefreshRunnable(PullRefreshHandler listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    listener.activity.pageIndex = 1;
    listener.activity.loadEntries(1, 18, false);
    listener.activity.refreshLayout.refreshComplete();
  }
}
