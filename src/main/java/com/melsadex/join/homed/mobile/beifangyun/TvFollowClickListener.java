package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

import com.melsadex.join.homed.AppSettings;

/**
 * Follows or unfollows the channel (favorite set/cancel); only for logged-in users.
 */
class TvFollowClickListener implements View.OnClickListener {
    final VideoView_TV tv;

    TvFollowClickListener(VideoView_TV tv) {
        this.tv = tv;
    }

    @Override
    public void onClick(View v) {
        if (AppSettings.loginState <= 0) {
            tv.showTipDialog("登录之后才能关注，请先登录！");
            return;
        }
        tv.playerCallbacks.onFavoriteToggle();
    }
}
