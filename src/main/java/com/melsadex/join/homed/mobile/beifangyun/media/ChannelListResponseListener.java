/*
 * Parses the channel list response and splits it into two lists on the manage screen: channels
 * with is_hide 0 stay in leftItems, and all others move to rightItems. Each list then either gets
 * a new adapter or has its adapter data replaced, and its header button shows the item count.
 * setListHeight is called on each list that is shown. When there are no hidden channels, the
 * hidden list is removed from the layout.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import android.view.View;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melsadex.join.homed.entity.ChannelListObject;

class ChannelListResponseListener implements JSONApiHelper.StringResponseListener {
    final ChannelManageActivity channelManageActivity;

    ChannelListResponseListener(ChannelManageActivity activity) {
        channelManageActivity = activity;
    }

    @Override
    public void onResponse(String str) {
        // A null body, or a response without chnl_list, leaves both lists and the screen as they
        // were.
        if (str != null) {
            Gson gson = new GsonBuilder().create();
            ChannelListObject obj = gson.fromJson(str, ChannelListObject.class);
            if (obj.getChnl_list() != null) {
                // leftItems is replaced by the parsed list, while rightItems is cleared and
                // refilled in place.
                channelManageActivity.leftItems = obj.getChnl_list();
                channelManageActivity.rightItems.clear();
                // Hidden channels go to the second list
                for (ChannelListObject.ChannelListItem item : channelManageActivity.leftItems) {
                    if (item.getIs_hide() != 0) {
                        channelManageActivity.rightItems.add(item);
                    }
                }
                // removeAll runs after the loop because removing from leftItems while iterating it
                // in a for-each loop throws ConcurrentModificationException. Example: 5 channels
                // with two hidden leave 3 in left and 2 in right.
                channelManageActivity.leftItems.removeAll(channelManageActivity.rightItems);
                // An empty visible list, too, replaces the adapter data and shows its count, 0.
                if (channelManageActivity.leftAdapter == null) {
                    // The visible list's adapter is created or updated with type argument 0, and
                    // the hidden list's with 1.
                    channelManageActivity.leftList.setAdapter(channelManageActivity.new ChannelListAdapter(channelManageActivity, channelManageActivity.leftItems, 0));
                } else {
                    channelManageActivity.leftAdapter.setSelectedType(channelManageActivity.leftItems, 0);
                }
                channelManageActivity.cancelButton.setText("频道列表(" + channelManageActivity.leftItems.size() + ")");
                // setListHeight is called after the adapter already holds the new data.
                ChannelManageActivity.setListHeight(channelManageActivity.leftList);
                // With no hidden channels, the label reads 0 and rightList is set to GONE; its
                // adapter is left untouched.
                if (channelManageActivity.rightItems != null && channelManageActivity.rightItems.size() > 0) {
                    if (channelManageActivity.rightAdapter == null) {
                        channelManageActivity.rightList.setAdapter(channelManageActivity.new ChannelListAdapter(channelManageActivity, channelManageActivity.rightItems, 1));
                    } else {
                        channelManageActivity.rightAdapter.setSelectedType(channelManageActivity.rightItems, 1);
                    }
                    channelManageActivity.confirmButton.setText("隐藏频道(" + channelManageActivity.rightItems.size() + ")");
                    channelManageActivity.rightList.setVisibility(View.VISIBLE);
                    ChannelManageActivity.setListHeight(channelManageActivity.rightList);
                } else {
                    channelManageActivity.confirmButton.setText("隐藏频道(0)");
                    channelManageActivity.rightList.setVisibility(View.GONE);
                }
            }
        }
    }
}
