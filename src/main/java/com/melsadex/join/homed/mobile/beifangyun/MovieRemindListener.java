package com.melsadex.join.homed.mobile.beifangyun;

import android.content.Intent;
import android.view.View;

import com.melsadex.join.homed.mobile.beifangyun.account.LoginActivity;
import com.melsadex.join.homed.mobile.beifangyun.pay.OrderVipActivity;

/**
 * Routes the remind dialog's choices for the movie player. Both callbacks first hide the remind
 * container.
 */
class MovieRemindListener implements RemindFragment.RemindActionListener {
    final VideoView_Movie movie;

    MovieRemindListener(VideoView_Movie movie) {
        this.movie = movie;
    }

    /**
     * Choice 1 opens login, 2 plays playUrl, 3 shows a toast, 4 reloads by contentType and 6 opens
     * VIP ordering. Any other code only hides the remind and the controller.
     */
    @Override
    public void onPrimaryClick(int choice) {
        this.movie.fragmentContainer.setVisibility(View.INVISIBLE);
        this.movie.playerController.hide();
        Intent intent;
        if (choice != 1) {
            if (choice == 2) {
                this.movie.startPlayback(this.movie.playUrl);
                return;
            }

            if (choice == 3) {
                this.movie.orientationHelper.showToast("请到营业厅购买！");
                return;
            }

            if (choice == 4) {
                if (this.movie.contentType == 3) {
                    this.movie.loadEventSeries();
                } else if (this.movie.contentType == 2) {
                    this.movie.loadSeriesVideo();
                } else {
                    this.movie.loadSeriesInfo();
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
            // The title comes from eventDetail when contentType is 3 and from videoDetail otherwise,
            // so the matching detail must already be loaded.
            intent.putExtra("name", this.movie.contentType == 3 ? this.movie.eventDetail.getEvent_name() : this.movie
                    .videoDetail.getVideo_name());
        } else {
            intent = new Intent(this.movie, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        this.movie.startActivity(intent);
    }

    /**
     * Only choice 6 does more than hide the remind: it refreshes the skip countdown and requests the
     * current ad again.
     */
    @Override
    public void onSecondaryClick(int choice) {
        this.movie.fragmentContainer.setVisibility(View.INVISIBLE);
        if (choice == 6) {
            // A zero adOffTime leaves the skip text unchanged. Before, middle and after ads read
            // counters[0], [1] and [2]; any other state uses 0. Example: end 30 and skip 5 give
            // "25 跳过广告>>".
            if (this.movie.adOffTime != 0L) {
                long endTime = 0L;
                if (this.movie.playState == VideoView_Movie.STATE.ad_before) {
                    endTime = (long) this.movie.counters[0];
                } else if (this.movie.playState == VideoView_Movie.STATE.ad_middle) {
                    endTime = (long) this.movie.counters[1];
                } else if (this.movie.playState == VideoView_Movie.STATE.ad_after) {
                    endTime = (long) this.movie.counters[2];
                }

                long remaining = endTime - this.movie.adOffTime;
                this.movie.adCountdownText.setText(remaining + " 跳过广告>>");
            }

            // adIndex must be a valid index into adList.list.
            String adId = this.movie.adList.list.get(this.movie.adIndex).adid;
            this.movie.requestAdInfo(this.movie.playState, adId);
        }

    }
}
