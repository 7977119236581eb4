/*
 * Expands or collapses a panel on the movie page, using the panel's tag as its state: "1" means
 * collapsed, so the tap shows the panel, and any other tag hides it. The toggle label switches
 * between the pack-up and expand texts.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;
import android.widget.TextView;

class VideoMovieToggleListener
        implements View.OnClickListener {

    final VideoView_Movie movieView;
    final View panelView;
    final TextView toggleText;

    VideoMovieToggleListener(
            VideoView_Movie movie,
            View view, TextView view1) {
        movieView = movie;
        panelView = view;
        toggleText = view1;
    }

    @Override
    public void onClick(View v) {
        // The tag must be set before the first tap, since a null tag throws here.
        if (panelView.getTag().equals("1")) {
            panelView.setVisibility(View.VISIBLE);
            toggleText.setText(
                    R.string.player_movie_packup);
            panelView.setTag("2");
            // showFullText follows the tag in both branches.
            movieView.showFullText = true;
        } else {
            panelView.setVisibility(View.GONE);
            toggleText.setText(
                    R.string.player_movie_expand);
            panelView.setTag("1");
            movieView.showFullText = false;
        }
    }
}
