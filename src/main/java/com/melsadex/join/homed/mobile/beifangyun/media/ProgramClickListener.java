/*
 * Opens VideoView_TV for the clicked channel after reporting the click through UserActionReporter
 * with event 2, the fragment's label as a string, "3" and the item id. The intent carries
 * action_param 5, the item id as channelid, type 1 and the label again as a string, all read from
 * the adapter's fragment at click time.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import android.content.Intent;
import android.view.View;

import com.melsadex.join.homed.action.UserActionReporter;
import com.melsadex.join.homed.entity.ProgramListObject;
import com.melsadex.join.homed.mobile.beifangyun.VideoView_TV;

class ProgramClickListener implements View.OnClickListener {
    final ChannelViewPagerFragment.ProgramAdapter adapter;
    final ProgramListObject.ProgramListItem item;

    ProgramClickListener(ChannelViewPagerFragment.ProgramAdapter adapter, ProgramListObject.ProgramListItem programListItem) {
        this.adapter = adapter;
        this.item = programListItem;
    }

    @Override
    public void onClick(View view) {
        // The report is sent before the activity is started.
        UserActionReporter.getInstance().reportDeviceEvent(2, "" + this.adapter.fragment.label, "3", this.item.getId(), null);
        Intent i = new Intent(this.adapter.fragment.getActivity(), VideoView_TV.class);
        i.putExtra("action_param", 5);
        i.putExtra("channelid", this.item.getId());
        i.putExtra("type", 1);
        i.putExtra("label", "" + this.adapter.fragment.label);
        this.adapter.fragment.startActivity(i);
    }
}
