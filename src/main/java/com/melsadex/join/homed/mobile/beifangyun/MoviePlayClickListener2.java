package com.melsadex.join.homed.mobile.beifangyun;

import android.content.res.Configuration;
import android.view.View;

/**
 * The episode button opens the episode panel (type 2), the more button the more panel (type 1);
 * the switch on the ad overlay toggles between portrait and full screen.
 */
class MoviePlayClickListener2 implements View.OnClickListener {
    final VideoView_Movie movie;

    MoviePlayClickListener2(VideoView_Movie movie) {
        this.movie = movie;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.episode_button:
                movie.showFragment(2);
                break;
            case R.id.more_button_top:
                movie.showFragment(1);
                break;
            case R.id.ad_switch_button:
                if (movie.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
                    movie.enterFullscreen(0);
                else
                    movie.showPortraitPlayer();
                break;
        }
    }
}
