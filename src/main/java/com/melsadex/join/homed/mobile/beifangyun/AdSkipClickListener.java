/*
 * Handles taps on the ad skip control. When the current ad has is_vip 1, ad playback stops,
 * adOffTime is cleared and adIndex jumps to the last ad before onAdCompleted is called. Otherwise
 * the ad's position in seconds is kept in adOffTime, the player stops and remind fragment 6 is
 * shown.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.util.Log;
import android.view.View;

class AdSkipClickListener implements View.OnClickListener {
    final VideoView_Movie movie;

    AdSkipClickListener(VideoView_Movie videoView_Movie) {
        this.movie = videoView_Movie;
    }

    @Override
    public void onClick(View view) {
        if(movie.adList.list.get(movie.adIndex).is_vip == 1)
        {
            movie.stopAdPlayback();
            movie.adOffTime = 0;
            movie.adIndex = movie.adList.list.size() - 1;
            movie.onAdCompleted();
            return;
        }
        movie.adOffTime = (long) (movie.adPlayer.getCurrentPosition() / 1000);
        movie.adPlayer.stopPlayback(0);
        Log.i(VideoView_Movie.TAG, "adOfftime:  " + movie.adOffTime);
        System.out.println("adSecond ,adOfftime:" + movie.adOffTime);
        movie.showRemindFragment(6);
    }
}
