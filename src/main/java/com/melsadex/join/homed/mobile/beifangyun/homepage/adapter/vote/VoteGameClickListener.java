/*
 * Handles a click on a game entry. A game whose status is 0 only gets a centered toast. Any other
 * status starts VoteListActivity, carrying the adapter's filter text and the GameInfo itself.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage.adapter.vote;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.melsadex.join.homed.api.ToastUtils;
import com.melsadex.join.homed.mobile.beifangyun.vote.GameInfo;
import com.melsadex.join.homed.mobile.beifangyun.vote.VoteListActivity;

class VoteGameClickListener implements View.OnClickListener {
    final GameInfo info;
    final VoteGameAdapter adapter;
    VoteGameClickListener(VoteGameAdapter adapter, GameInfo info) {
        this.adapter = adapter;
        this.info = info;
    }
    @Override
    public void onClick(View v) {
        // Only status 0 counts as closed; every other value, including negative ones, opens the
        // vote list.
        if(info.status == 0) {
            ToastUtils.show(Gravity.CENTER, adapter.context, "暂未开启，敬请期待", 3000);
        } else {
            Intent intent = new Intent(adapter.context, VoteListActivity.class);
            intent.putExtra("name", adapter.filterText);
            intent.putExtra("game", info);
            adapter.context.startActivity(intent);
        }
    }
}
