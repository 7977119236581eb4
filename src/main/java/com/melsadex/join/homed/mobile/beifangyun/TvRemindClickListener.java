/*
 * Starts MyHomeActivity from the TV player with type extra 104, the same value
 * HomeMenuClickListener sends for menu id 4.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.content.Intent;
import android.view.View;

/**
 * Opens the user's programme reservations ("我的预约", MyHomeActivity type 104).
 */
class TvRemindClickListener implements View.OnClickListener {
    final VideoView_TV tv;

    TvRemindClickListener(VideoView_TV tv) {
        this.tv = tv;
    }

    @Override
    public void onClick(View v) {
        tv.startActivity(new Intent(tv, MyHomeActivity.class).putExtra("type", 104));
    }
}
