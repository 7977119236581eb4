/*
 * Logs the reply to the exit request and resets exitEventId to an empty string whatever the
 * response, undoing what TvEnterResponseListener stored.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import base.app.common.log.Logger;

import cn.ipanel.android.net.cache.JSONApiHelper;

class TvExitResponseListener implements JSONApiHelper.StringResponseListener {
    final VideoView_TV tv;
    TvExitResponseListener(VideoView_TV tv) {this.tv = tv;}

    @Override
    public void onResponse(String response) {
        Logger.log(VideoView_TV.TAG, "setExit:" + response);
        tv.exitEventId = "";
    }
}
