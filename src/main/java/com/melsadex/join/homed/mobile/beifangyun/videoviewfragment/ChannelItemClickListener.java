package com.melsadex.join.homed.mobile.beifangyun.videoviewfragment;

import android.view.View;

import com.melsadex.join.homed.entity.ChannelListObject;

class ChannelItemClickListener implements View.OnClickListener
{
	final ChannelListObject.ChannelListItem channel;
	final ChannelSwitchFragment.ChannelAdapter owner;

	ChannelItemClickListener(ChannelSwitchFragment.ChannelAdapter owner, ChannelListObject.ChannelListItem paramChannelListItem)
	{
		this.owner = owner;
		this.channel = paramChannelListItem;
	}

	/**
	 * Switches to the tapped channel, passing its channel id as the id to play and no series id. A
	 * null channel is ignored.
	 */
	public void onClick(View paramView)
	{
		if (this.channel == null)
			return;
		this.owner.fragment.callback.onChannelSwitch(channel.getChnl_name(),channel.getChnl_id(), null);

		this.owner.fragment.dismiss();
	}
}
