/*
 * Handles the reply to a vote request sent by VoteClickListener. It shows a toast for the result
 * code and then re-enables voting.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.util.Log;
import android.view.Gravity;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.melsadex.join.homed.api.ToastUtils;
import com.melsadex.join.homed.mobile.beifangyun.vote.VoteBaseRepsonse;

class VoteResponseListener implements JSONApiHelper.StringResponseListener {
    final VoteClickListener parent;

    VoteResponseListener(VoteClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResponse(String response) {
        parent.movie.showTipDialog("");
        if (response != null) {
            Log.i(VideoView_Movie.TAG, "vote return: " + response);
            VoteBaseRepsonse repsonse = new Gson().fromJson(response, VoteBaseRepsonse.class);
            String tipText;
            // Result codes map to messages: 0 is success, 6 means today's votes are used up, 10
            // means voting has not started, 11 means voting has ended, and any other code is
            // failure.
            if (repsonse.code == 0) {
                tipText = "投票成功";
            } else if (repsonse.code == 6) {
                tipText = "票数已投完，明日请早来";
            } else if (repsonse.code == 10) {
                tipText = "投票还未开始";
            } else if (repsonse.code == 11) {
                tipText = "投票已结束";
            } else {
                tipText = "投票失败";
            }
            ToastUtils.show(Gravity.CENTER, parent.movie, tipText, 3000);
        }
        // Voting is re-enabled even for a null response, and in that case no toast is shown.
        parent.movie.voteEnabled = true;
        parent.movie.voteButton.setEnabled(true);
    }
}
