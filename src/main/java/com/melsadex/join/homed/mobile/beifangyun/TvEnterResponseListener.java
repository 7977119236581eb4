/*
 * Logs the reply to the enter request and stores the URL it was built with in exitEventId,
 * whatever the response; TvExitResponseListener later clears it.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import base.app.common.log.Logger;

import cn.ipanel.android.net.cache.JSONApiHelper;

class TvEnterResponseListener implements JSONApiHelper.StringResponseListener {
    final VideoView_TV tvView;
    final String url;
    TvEnterResponseListener(VideoView_TV tvView, String url) {this.tvView = tvView; this.url = url;}

    @Override
    public void onResponse(String response) {
        Logger.log(VideoView_TV.TAG, "setEnter:" + response);
        tvView.exitEventId = url;
    }
}
