/*
 * Pull-to-refresh handler for the vote list's PtrFrameLayout. Pulling is allowed only when
 * PtrDefaultHandler.checkContentCanBePulledDown agrees. Once a refresh begins, RefreshRunnable is
 * posted on the frame to run 1800 ms later, which reloads page 1 and closes the header.
 */
package com.melsadex.join.homed.mobile.beifangyun.vote;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class PullRefreshHandler implements PtrHandler {
  final VoteListActivity activity;

  PullRefreshHandler(VoteListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRefreshBegin(PtrFrameLayout frame) {
    frame.postDelayed(new RefreshRunnable(this), 1800L);
  }

  @Override
  public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
    return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
  }
}
