/*
 * Playback-ready callback for VideoView_Movie. It marks the view as playing a movie, hides the
 * loading indicator, starts playback, reports the entry and then chooses a start position.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.melsadex.join.mediaplayer.IMediaPlayer;

class MoviePreparedListener implements IMediaPlayer.OnPreparedListener {
    final VideoView_Movie movieView;

    MoviePreparedListener(VideoView_Movie movieView) {
        this.movieView = movieView;
    }

    @SuppressLint("ShowToast")
    @Override
    public void onPrepared(IMediaPlayer mediaPlayer) {
        movieView.playState = VideoView_Movie.STATE.movie;
        movieView.hideLoading();
        movieView.videoPlayer.start();
        movieView.reportEnter();
        boolean passStart = movieView.prefs.getBoolean("jumpstart", false);
        System.out.println("passStart=" + passStart + " offtime: " + movieView.offTime);
        // A saved resume offset in seconds takes priority over the skip-intro setting. seekTo
        // takes milliseconds, so 90 becomes 90000.
        if (movieView.offTime > 0) {
            movieView.videoPlayer.seekTo(movieView.offTime * 1000);
        } else if (passStart) {
            // For content types 2 and 98 the first mark's start_time is used as it is. Other types
            // subtract the event's start_time: a mark at 3600 with an event start of 3000 seeks to
            // 600 s, which is 600000 ms.
            if (movieView.contentType == 2 || movieView.contentType == 98) {
                if (movieView.markInfo.getMark_list() != null && movieView.markInfo.getMark_list().size() > 0) {
                    movieView.videoPlayer.seekTo(Long.parseLong(movieView.markInfo.getMark_list().get(0).getStart_time()) * 1000);
                    Toast.makeText(movieView, "已经跳过片头", Toast.LENGTH_SHORT).show();
                }
            } else {
                if (movieView.markInfo.getMark_list() != null && movieView.markInfo.getMark_list().size() > 0) {
                    long starttime = Long.parseLong(movieView.markInfo.getMark_list().get(0).getStart_time()) - movieView.eventDetail.getStart_time();
                    movieView.videoPlayer.seekTo(starttime * 1000);
                    Toast.makeText(movieView, "已经跳过片头", Toast.LENGTH_SHORT).show();
                }
            }
        }

        // Cleared after use so that a later prepare does not seek to the same offset again.
        movieView.offTime = 0;
    }
}
