/*
 * Click listener for the manage screen's back control; it passes the click to the activity's
 * onBackPressed.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import android.view.View;

class ChannelManageBackListener implements View.OnClickListener {
    final ChannelManageActivity channelManageActivity;

    ChannelManageBackListener(ChannelManageActivity activity) {
        channelManageActivity = activity;
    }

    @Override
    public void onClick(View v) {
        channelManageActivity.onBackPressed();
    }
}
