/*
 * Takes its context and category from the GameAdapter and its game from the GameInfo bound at
 * construction; opening the vote list passes these as the extras name and game.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.melsadex.join.homed.api.ToastUtils;
import com.melsadex.join.homed.mobile.beifangyun.vote.GameInfo;
import com.melsadex.join.homed.mobile.beifangyun.vote.VoteListActivity;

/**
 * A game of the region grid: status 0 is not open yet; any other status opens its vote list.
 */
class VoteGameClickListener implements View.OnClickListener {
    final HomeRecommendFragment1.GameAdapter adapter;
    final GameInfo info;

    VoteGameClickListener(HomeRecommendFragment1.GameAdapter adapter, GameInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // Status 0 only shows a centred toast, and no activity starts.
        if (info.status == 0) {
            ToastUtils.show(Gravity.CENTER, adapter.context, "暂未开启，敬请期待", 3000);
        } else {
            Intent intent = new Intent(adapter.context, VoteListActivity.class);
            intent.putExtra("name", adapter.category);
            // GameInfo travels as an intent extra, so it must be Serializable or Parcelable.
            intent.putExtra("game", info);
            adapter.context.startActivity(intent);
        }
    }
}
