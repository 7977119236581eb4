/*
 * Favorite button on the live TV player. When loginState is below 0 it shows the player's video
 * dialog instead of calling the server. Otherwise it makes an uncached call with the access token
 * and channel id: favorite/set while isDarkTheme is false, and favorite/cancel while it is true.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.melsadex.join.homed.AppSettings;

class TvFavoriteClickListener implements View.OnClickListener {
    final VideoView_TV tv;

    TvFavoriteClickListener(VideoView_TV tv) {
        this.tv = tv;
    }

    @Override
    public void onClick(View v) {
        if (AppSettings.loginState < 0) {
            tv.showVideoDialog();
        } else {
            String url = AppSettings.slaveUrl;
            if (!tv.isDarkTheme) {
                url += "favorite/set?accesstoken=";
            } else {
                url += "favorite/cancel?accesstoken=";
            }
            url += AppSettings.accessToken + "&id=" + tv.channelId;
            JSONApiHelper.callJSONAPI(tv,
                    JSONApiHelper.CallbackType.NoCache, url, null, new CollectToggleListener(this));
        }
    }
}
