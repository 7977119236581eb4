/*
 * Forwards a click on whatever view it is attached to into the activity's back-press handling.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final ChannelTypeActivity activity;

    BackClickListener(ChannelTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
