package com.melsadex.join.homed.mobile.beifangyun;

import android.content.Intent;

import com.melsadex.join.homed.mobile.beifangyun.account.LoginActivity;
import com.melsadex.join.homed.mobile.beifangyun.pay.OrderVipActivity;

/**
 * Routes the remind dialog's choices for the movie player. Both callbacks first hide the ad
 * container; 4 is View.INVISIBLE.
 */
class MovieRemindListener implements RemindFragment.RemindActionListener {
    final VideoView_Movie movie;

    MovieRemindListener(VideoView_Movie movie) {
        this.movie = movie;
    }

    /**
     * Choice 1 opens login, 2 plays pendingUrl, 3 shows a toast, 4 replays by playType and 6 opens
     * VIP ordering. Any other code only hides the ad and the dialog.
     */
    @Override
    public void onPrimaryClick(int choice) {
        this.movie.adContainer.setVisibility(4);
        this.movie.loadingDialog.hide();
        Intent intent;
        if (choice != 1) {
            if (choice == 2) {
                this.movie.startPlaying(this.movie.pendingUrl);
                return;
            }

            if (choice == 3) {
                this.movie.showToast("请到营业厅购买！");
                return;
            }

            if (choice == 4) {
                if (this.movie.contentType == 3) {
                    this.movie.playEventPlayback();
                } else if (this.movie.contentType == 2) {
                    this.movie.playLookback();
                } else {
                    this.movie.playOnDemand();
                }

                return;
            }

            if (choice != 6) {
                return;
            }

            intent = new Intent(this.movie, OrderVipActivity.class);
            intent.putExtra("vodid", this.movie.vodId);
            intent.putExtra("series_id", this.movie.seriesId);
            intent.putExtra("type", this.movie.contentType);
            // The title comes from eventDetail when playType is 3 and from videoDetail otherwise,
            // so the matching detail must already be loaded.
            intent.putExtra("name", this.movie.contentType == 3 ? this.movie.eventDetail.getEvent_name() : this.movie
                    .videoDetail.getVideo_name());
        } else {
            intent = new Intent(this.movie, LoginActivity.class);
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(268435456);
        }

        this.movie.startActivity(intent);
    }

    /**
     * Only choice 6 does more than hide the ad: it refreshes the skip countdown and reports the
     * current ad as shown.
     */
    @Override
    public void onSecondaryClick(int choice) {
        this.movie.adContainer.setVisibility(4);
        if (choice == 6) {
            // A zero adSkipTime leaves the skip text unchanged. Before, middle and after ads read
            // adEndTimes[0], [1] and [2]; any other state uses 0. Example: end 30 and skip 5 give
            // "25 跳过广告>>".
            if (this.movie.adSkipTime != 0L) {
                long endTime = 0L;
                if (this.movie.playState == VideoView_Movie.STATE.ad_before) {
                    endTime = (long) this.movie.counters[0];
                } else if (this.movie.playState == VideoView_Movie.STATE.ad_middle) {
                    endTime = (long) this.movie.counters[1];
                } else if (this.movie.playState == VideoView_Movie.STATE.ad_after) {
                    endTime = (long) this.movie.counters[2];
                }

                long remaining = endTime - this.movie.adSkipTime;
                this.movie.adCountdownText.setText(remaining + " 跳过广告>>");
            }

            // adIndex must be a valid index into adList.list.
            String adId = this.movie.adList.list.get(this.movie.adIndex).adid;
            this.movie.reportAdShow(this.movie.playState, adId);
        }

    }
}
