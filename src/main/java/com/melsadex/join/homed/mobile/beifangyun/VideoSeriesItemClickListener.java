/*
 * Plays the episode tapped in the movie's series list. Every tap turns autoplay off and updates
 * the title, but tapping the current video stops there. Otherwise playback stops, the new vodId is
 * set, playUrl is cleared and the controller is reset before reloading, with user action 19 posted
 * before the reload and user action 1 after it.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;
import android.widget.AdapterView;

import com.melsadex.join.homed.entity.SeriesInfoListObject;

class VideoSeriesItemClickListener implements AdapterView.OnItemClickListener {
    final VideoView_Movie movie;
    final VideoView_Movie.SeriesAdapter adapter;

    VideoSeriesItemClickListener(VideoView_Movie movie, VideoView_Movie.SeriesAdapter adapter) {
        this.movie = movie;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        movie.autoPlay = false;
        SeriesInfoListObject.SeriesInfoListItem item = adapter.getItem(position);
        movie.titleText.setText(item.getVideo_name());
        if (item.getVideo_id().equals(movie.vodId)) {
            return;
        }
        movie.stopPlayer();
        movie.postUserAction(19, null, 7);
        movie.actionParam = 19;
        movie.vodId = item.getVideo_id();
        movie.playUrl = null;
        movie.playerController.reset();

        // Type 3 reloads the event; every other type reloads the video.
        if (movie.contentType == 3) {
            movie.requestEvent(true);
        } else {
            movie.reloadVideo(true);
        }

        // Reported only after the reload request has been issued.
        movie.postUserAction(1, "19", 0);
    }

}
