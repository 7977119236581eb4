/*
 * Handles the movie player's vote button. On entry, voteEnabled is cleared and the button is
 * disabled to block repeated taps. They are restored here when no request is sent. When a request
 * or dialog is started, the vote response or dialog listeners restore them instead.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.melsadex.join.homed.api.ToastUtils;
import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.mobile.beifangyun.vote.VoteApi;
import com.melsadex.join.mobile.application.MobileApplication;

class VoteClickListener implements View.OnClickListener {
    final VideoView_Movie movie;

    VoteClickListener(VideoView_Movie movie) {
        this.movie = movie;
    }

    @Override
    public void onClick(View v) {
        if (!movie.voteEnabled) {
            return;
        }
        movie.voteEnabled = false;
        movie.voteButton.setEnabled(false);
        // With no vote info, only a tip dialog is shown, and the button is re-enabled below.
        if (movie.voteInfo == null) {
            movie.showTipDialog("");
        } else if (movie.voteInfo == null || movie.voteInfo.voteStatus == 1) {
            // Only a logged-in user, meaning loginState above 0, can vote; otherwise a toast asks
            // the user to log in.
            if (AppSettings.loginState > 0) {
                String participantId = "";
                // A tab with both labels votes for participant "1". A tab with only the vote-video
                // label switches the vote type to "ZHZQ" and uses the activity type's id, or an
                // empty id when none is known.
                if (movie.videoDetail != null && !TextUtils.isEmpty(movie.videoDetail.tab) && movie.videoDetail.tab.contains("广场舞") && movie.videoDetail.tab.contains("投票视频")) {
                    participantId = "1";
                } else if (movie.videoDetail != null && !TextUtils.isEmpty(movie.videoDetail.tab) && movie.videoDetail.tab.contains("投票视频")) {
                    movie.voteType = "ZHZQ";
                    if (movie.activityType != null) {
                        participantId = "" + movie.activityType.id;
                    }
                }
                // When useVote2Url is set and the tab has both labels, a vote dialog opens instead
                // of a direct request, and the button stays disabled.
                if (MobileApplication.useVote2Url && movie.videoDetail != null && !TextUtils.isEmpty(movie.videoDetail.tab) && movie.videoDetail.tab.contains("广场舞") && movie.videoDetail.tab.contains("投票视频")) {
                    movie.showVoteDialog(movie.voteType, movie.voteInfo.participantId, movie.voteInfo.voteActivityId, 10, participantId);
                    return;
                }

                // The direct request also leaves the button disabled until VoteResponseListener
                // restores it.
                VoteApi.getInstance().voteStuff(movie.voteType, movie.voteInfo.participantId, movie.voteInfo.voteActivityId, 10, participantId, new VoteResponseListener(this));
                return;
            }
            ToastUtils.show(Gravity.CENTER, movie, "登录后方可投票", 3000);
        }
        // This line is reached when there is no vote info, when the vote status is not 1, or when
        // the user is logged out.
        movie.voteEnabled = true;
        movie.voteButton.setEnabled(true);
    }
}
