/*
 * Slide-switch listener for one row of the channel list, holding the row's adapter, item and
 * position. Both directions first store the item's id in the activity's pendingUserId and then
 * call setChannelHidden with the position and list view. open passes false for the hidden flag and
 * close passes true.
 */
package com.melsadex.join.homed.mobile.beifangyun.parent;

import com.melsadex.join.homed.entity.ProgramListObject;
import com.melsadex.join.homed.mobile.beifangyun.widget.SlideSwitch;

class ChannelSwitchListener implements SlideSwitch.SlideSwitchListener {
    final AddChannelActivity.ProgramListAdapter adapter;
    final ProgramListObject.ProgramListItem item;
    final int position;

    ChannelSwitchListener(AddChannelActivity.ProgramListAdapter programListAdapter, ProgramListObject.ProgramListItem programListItem, int position) {
        this.adapter = programListAdapter;
        this.item = programListItem;
        this.position = position;
    }

    @Override
    public void open() {
        // pendingUserId is written before the request starts, so the activity already holds the
        // toggled item's id when the call begins.
        this.adapter.activity.pendingUserId = this.item.getId();
        this.adapter.activity.setChannelHidden(this.position, this.item.getId(), false, this.adapter.listView);
    }

    @Override
    public void close() {
        this.adapter.activity.pendingUserId = this.item.getId();
        this.adapter.activity.setChannelHidden(this.position, this.item.getId(), true, this.adapter.listView);
    }
}
