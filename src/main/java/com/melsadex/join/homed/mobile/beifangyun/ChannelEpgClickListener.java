/*
 * Opens EpgActivity for one channel row of the recommend page's progress list, passing the row's
 * id and name as channel_id and channel_name.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.content.Intent;
import android.view.View;

import com.melsadex.join.homed.entity.ProgramListObject;
import com.melsadex.join.homed.mobile.beifangyun.media.EpgActivity;

class ChannelEpgClickListener implements View.OnClickListener {
    final HomeRecommendFragment1.PfProgressAdapter fragment;
    final ProgramListObject.ProgramListItem item;

    ChannelEpgClickListener(HomeRecommendFragment1.PfProgressAdapter adapter, ProgramListObject.ProgramListItem item) {
        this.fragment = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.fragment.outer.getActivity(), EpgActivity.class);
        // The type extra is always 1 here. The id and name come from the item captured when the
        // listener was built, not from the clicked view.
        intent.putExtra("type", 1);
        intent.putExtra("channel_id", this.item.getId());
        intent.putExtra("channel_name", this.item.getName());
        this.fragment.outer.startActivity(intent);
    }
}
