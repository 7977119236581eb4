/*
 * Opens ChangeInfoActivity for a tapped channel in the hidden (right) list. It sends the same
 * extras as a tap in the visible list: type 4 and a bundle holding the channel, the member flag
 * and the user id.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.melsadex.join.homed.entity.ChannelListObject;
import com.melsadex.join.homed.mobile.beifangyun.account.ChangeInfoActivity;

class HiddenChannelItemClickListener implements AdapterView.OnItemClickListener {
    final ChannelManageActivity channelManageActivity;

    HiddenChannelItemClickListener(ChannelManageActivity activity) {
        channelManageActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes rightItems, so the list view must show rightItems in the same order.
        ChannelListObject.ChannelListItem channel = (ChannelListObject.ChannelListItem) channelManageActivity.rightItems.get(position);
        Intent intent = new Intent(channelManageActivity, ChangeInfoActivity.class);
        intent.putExtra("type", 4);
        Bundle args = new Bundle();
        args.putSerializable("data", channel);
        // member and userid are read from the activity, not from the channel, so every item opened
        // from this list gets the same values.
        args.putBoolean("member", channelManageActivity.isMember);
        args.putString("userid", channelManageActivity.userId);
        intent.putExtra("data", args);
        channelManageActivity.startActivity(intent);
    }
}
