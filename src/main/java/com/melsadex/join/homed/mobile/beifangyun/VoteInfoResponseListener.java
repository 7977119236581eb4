/*
 * Applies a vote-info reply to a movie view. It stores the parsed data on the movie, shows the
 * like count, and styles the vote button through the given GradientDrawable according to
 * voteStatus. When itemKey is set, the matching voteCounts entry takes the new like count and the
 * vote adapter redraws. A null reply changes nothing. A reply with a nonzero code or no data gets
 * the disabled, not-started look.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.mobile.beifangyun.vote.VoteVideoObject;

class VoteInfoResponseListener implements JSONApiHelper.StringResponseListener {

    final VideoView_Movie movie;
    final GradientDrawable background;
    final String itemKey;

    VoteInfoResponseListener(VideoView_Movie movie, GradientDrawable background, String itemKey) {
        this.movie = movie;
        this.background = background;
        this.itemKey = itemKey;
    }

    @Override
    public void onResponse(String string) {
        if(string != null) {
            Log.i(VideoView_Movie.TAG, "voteinfo: " + string);
            VoteVideoObject videoObject = new Gson().fromJson(string, VoteVideoObject.class);
            if (videoObject.code == 0 && videoObject.data != null) {
                movie.voteInfo = videoObject.data;
                // voteCountText is null-checked here, while voteButton and voteStatusText are used
                // without a check.
                if (movie.voteCountText != null)
                    movie.voteCountText.setText("" + videoObject.data.likeCount);

                Log.i(VideoView_Movie.TAG, "vote status : " + movie.voteInfo.voteStatus);
                // Status 1 enables the button in the theme color only while num is above 0. For
                // example, num 0 gives the semi-transparent disabled button with the no-votes-left
                // text.
                if(movie.voteInfo.voteStatus == 1) {
                    if (movie.voteInfo.num > 0) {
                        background.setColor(movie.getResources().getColor(AppSettings.themeColor));
                        movie.voteButton.setBackground(background);
                        movie.voteButton.setEnabled(true);
                        movie.voteStatusText.setText("立即投票");
                    } else {
                        background.setColor(movie.getResources().getColor(R.color.semi_transparent));
                        movie.voteButton.setBackground(background);
                        movie.voteButton.setEnabled(false);
                        movie.voteStatusText.setText("票数已投完");
                    }
                } else if(movie.voteInfo.voteStatus == 2) {
                    background.setColor(movie.getResources().getColor(R.color.semi_transparent));
                    movie.voteButton.setBackground(background);
                    movie.voteButton.setEnabled(false);
                    movie.voteStatusText.setText("投票已结束");
                    if(movie.voteImage != null)
                        movie.voteImage.setVisibility(View.GONE);
                } else if(movie.voteInfo.voteStatus == 0) {
                    background.setColor(movie.getResources().getColor(R.color.semi_transparent));
                    movie.voteButton.setBackground(background);
                    movie.voteButton.setEnabled(false);
                    movie.voteStatusText.setText("投票未开始");
                }

                // The count is copied only if voteCounts already holds itemKey; the adapter is
                // notified even when no entry changed.
                if (!TextUtils.isEmpty(itemKey)) {
                    if (movie.voteCounts != null && movie.voteCounts.get(itemKey) != null) {
                        movie.voteCounts.get(itemKey).voteCount = videoObject.data.likeCount;
                    }
                    if (movie.voteAdapter != null) {
                        movie.voteAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                // Gives the same disabled look and text as status 0.
                background.setColor(movie.getResources().getColor(R.color.semi_transparent));
                movie.voteButton.setBackground(background);
                movie.voteButton.setEnabled(false);
                movie.voteStatusText.setText("投票未开始");
            }
        }
    }

}
