/*
 * Logs the server reply to an enter report and then copies the movie view's vodId into programId,
 * marking that program as entered.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.util.Log;

import cn.ipanel.android.net.cache.JSONApiHelper;

class EnterResponseListener implements JSONApiHelper.StringResponseListener {
    final VideoView_Movie movieView;

    EnterResponseListener(VideoView_Movie movieView) {
        this.movieView = movieView;
    }

    @Override
    public void onResponse(String resp) {
        Log.i(VideoView_Movie.TAG, "setEnter:" + resp);
        movieView.programId = movieView.vodId;
    }
}
