/*
 * Deferred step posted by GameListResponseListener. If VoteListActivity.selectedView is set, it is
 * passed to gameClickListener as a click and then cleared, so each pending view is replayed at
 * most once.
 */
package com.melsadex.join.homed.mobile.beifangyun.vote;

import android.view.View;

class PendingClickRunnable implements Runnable {
  final GameListResponseListener listener;

  PendingClickRunnable(GameListResponseListener listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    View view = listener.activity.selectedView;
    if (view != null) {

      listener.activity.gameClickListener.onClick(view);
      listener.activity.selectedView = null;
    }
  }
}
