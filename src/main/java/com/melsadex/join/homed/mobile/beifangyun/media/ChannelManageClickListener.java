/*
 * Starts ChannelManageActivity from the given ChannelTypeActivity on any click, whichever view was
 * clicked, so several views can share one instance.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import android.content.Intent;
import android.view.View;

class ChannelManageClickListener implements View.OnClickListener {
    final ChannelTypeActivity activity;

    ChannelManageClickListener(ChannelTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ChannelManageActivity.class);
        activity.startActivity(intent);
    }
}
