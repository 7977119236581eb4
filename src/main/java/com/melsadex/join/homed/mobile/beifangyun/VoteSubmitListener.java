/*
 * Handles the reply to a vote submitted through VoteConfirmClickListener. It hides the loading
 * indicator, maps the reply code to a message for ToastUtils, and re-enables voting.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.util.Log;
import android.view.Gravity;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.melsadex.join.homed.api.ToastUtils;
import com.melsadex.join.homed.mobile.beifangyun.vote.VoteBaseRepsonse;

class VoteSubmitListener implements JSONApiHelper.StringResponseListener {

    final VoteConfirmClickListener owner;
    VoteSubmitListener(VoteConfirmClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String string) {
        owner.movie.hideLoading();
        if(string != null) {
            Log.i(VideoView_Movie.TAG, "vote return: " + string);
            VoteBaseRepsonse baseRepsonse = new Gson().fromJson(string, VoteBaseRepsonse.class);
            String msg;
            // Codes 0, 6, 10 and 11 each have their own message, and any other code gets the
            // generic failure text. The message is passed to ToastUtils with Gravity.CENTER and
            // 3000.
            if(baseRepsonse.code == 0)
                msg = "投票成功";
            else if(baseRepsonse.code == 6)
                msg = "票数已投完，明日请早来";
            else if(baseRepsonse.code == 10)
                msg = "投票还未开始";
            else if(baseRepsonse.code == 11)
                msg = "投票已结束";
            else msg = "投票失败";
            ToastUtils.show(Gravity.CENTER, owner.movie, msg, 3000);
        }
        // Voting is re-enabled on every path, including a null reply, which shows no toast.
        owner.movie.voteEnabled = true;
        owner.movie.voteButton.setEnabled(true);
    }

}
