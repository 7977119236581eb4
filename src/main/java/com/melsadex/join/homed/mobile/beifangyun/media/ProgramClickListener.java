package com.melsadex.join.homed.mobile.beifangyun.media;

import android.content.Intent;
import android.view.View;

import com.melsadex.join.homed.action.UserActionReporter;
import com.melsadex.join.homed.entity.ProgramListObject;
import com.melsadex.join.homed.mobile.beifangyun.VideoView_TV;

class ProgramClickListener implements View.OnClickListener {
    final ChannelViewPagerFragment.ProgramAdapter itemHolder;
    final ProgramListObject.ProgramListItem item;

    ProgramClickListener(ChannelViewPagerFragment.ProgramAdapter this_, ProgramListObject.ProgramListItem programListItem) {
        this.itemHolder = this_;
        this.item = programListItem;
    }

    @Override
    public void onClick(View view) {
        // Reports the click before launching the player. The label is sent as a string, both in
        // the report and in the extras.
        UserActionReporter.getInstance().reportDeviceEvent(2, "" + this.itemHolder.fragment.label, "3", this.item.getId(), null);
        Intent i = new Intent(this.itemHolder.fragment.getActivity(), VideoView_TV.class);
        i.putExtra("action_param", 5);
        i.putExtra("channelid", this.item.getId());
        i.putExtra("type", 1);
        i.putExtra("label", "" + this.itemHolder.fragment.label);
        this.itemHolder.fragment.startActivity(i);
    }
}
