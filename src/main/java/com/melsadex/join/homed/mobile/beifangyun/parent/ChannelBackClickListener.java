/*
 * Click handler that sends a tap on the channel screen's back control to the activity's
 * onBackPressed.
 */
package com.melsadex.join.homed.mobile.beifangyun.parent;

import android.view.View;

class ChannelBackClickListener implements View.OnClickListener {
  final AddChannelActivity activity;

  ChannelBackClickListener(AddChannelActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    this.activity.onBackPressed();
  }
}
