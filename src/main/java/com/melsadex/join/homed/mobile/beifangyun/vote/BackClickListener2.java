/*
 * Forwards every click on the view it is attached to into VoteListActivity.onBackPressed, so the
 * view acts like the system back key.
 */
package com.melsadex.join.homed.mobile.beifangyun.vote;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {
  final VoteListActivity activity;

  BackClickListener2(VoteListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
      activity.onBackPressed();
  }
}
