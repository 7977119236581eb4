/*
 * Click listener attached to a VideoView_Movie that switches it out of simple mode.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

class PlayClickListener implements View.OnClickListener {

    final VideoView_Movie movie;

    PlayClickListener(VideoView_Movie movie) {
        this.movie = movie;
    }

    @Override
    public void onClick(View v) {
        // Leaves simple mode and rebuilds the sections.
        movie.isSimpleMode = false;
        // Must run after the flag is cleared so that the rebuild reads isSimpleMode as false.
        movie.refreshViews();
    }

}
