/*
 * Skips the current ad, but only when an ad list exists and is non-empty. It records the ad
 * player's position in whole seconds (e.g. 12500 ms gives 12), stops the player and calls
 * showRemindFragment(6).
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.util.Log;
import android.view.View;

class MovieAdSkipClickListener implements View.OnClickListener {
    final VideoView_Movie movie;
    MovieAdSkipClickListener(VideoView_Movie movie) {this.movie = movie;}
    @Override
    public void onClick(View v) {
        if (movie.adList == null || movie.adList.list.size() == 0) return;
        movie.adOffTime = movie.adPlayer.getCurrentPosition() / 1000L;
        Log.i(VideoView_Movie.TAG, "adOfftime:  " + movie.adOffTime );
        System.out.println("adSecond ,adOfftime:" + movie.adOffTime);
        movie.adPlayer.stopPlayback(0);
        movie.showRemindFragment(6);
    }
}
