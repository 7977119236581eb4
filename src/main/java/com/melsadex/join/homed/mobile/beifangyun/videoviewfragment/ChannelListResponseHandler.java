/*
 * Parses the channel-list JSON reply with Gson and stores the list on the switch fragment. It then
 * drops each channel whose first live URL does not start with "http". Only after that filtering
 * does it ask the fragment to select the current channel.
 */
package com.melsadex.join.homed.mobile.beifangyun.videoviewfragment;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.GsonBuilder;
import com.melsadex.join.homed.entity.ChannelListObject;

import java.util.ArrayList;
import java.util.List;

class ChannelListResponseHandler implements JSONApiHelper.StringResponseListener
{
	final ChannelSwitchFragment fragment;

	ChannelListResponseHandler(ChannelSwitchFragment fragment)
	{
		this.fragment = fragment;
	}

	public void onResponse(String response_s)
	{
		if (response_s == null)
			return;
		ChannelListObject listobject = (new GsonBuilder()).create().fromJson(response_s, ChannelListObject.class);
		// A reply without a channel list leaves the fragment's previous channels untouched.
		if (listobject.getChnl_list() == null)
			return;
		this.fragment.channels = listobject.getChnl_list();
		// channels without an http live url are removed
		List<ChannelListObject.ChannelListItem>rejected = new ArrayList<ChannelListObject.ChannelListItem>();
		// Only the first URL is checked, and the "http" prefix also accepts https. For example, a
		// channel with an empty URL list, or with an rtsp address first, is rejected.
		for (ChannelListObject.ChannelListItem item : fragment.channels) {
			if (item.getLivetv_url() == null || item.getLivetv_url().size() == 0
					|| !item.getLivetv_url().get(0).startsWith("http")) {
				rejected.add(item);
			}

		}
		// Rejects are collected in the loop and removed afterwards, because removing during a
		// for-each would throw ConcurrentModificationException. This mutates the very list the
		// fragment now holds.
		fragment.channels.removeAll(rejected);
		// Runs after filtering, so selection only ever sees playable channels.
		this.fragment.selectCurrentChannel();
	}
}
