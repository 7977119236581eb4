/*
 * Logs the server reply to an exit report and clears programId to an empty string, undoing what
 * the enter listener sets.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.util.Log;

import cn.ipanel.android.net.cache.JSONApiHelper;

class ExitResponseListener implements JSONApiHelper.StringResponseListener {
    final VideoView_Movie movieView;

    ExitResponseListener(VideoView_Movie movieView) {
        this.movieView = movieView;
    }

    @Override
    public void onResponse(String resp) {
        Log.i(VideoView_Movie.TAG, "setExit:" + resp);
        movieView.programId = "";
    }
}
