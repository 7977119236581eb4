/*
 * Click handler for one row of the channel-switch list. A tap on a non-null channel sends that
 * channel's name and id to the owning fragment's callback and then closes the fragment.
 */
package com.melsadex.join.homed.mobile.beifangyun.videoviewfragment;

import android.view.View;

import com.melsadex.join.homed.entity.ChannelListObject;

class ChannelItemClickListener implements View.OnClickListener
{
	final ChannelListObject.ChannelListItem channel;
	final ChannelSwitchFragment.ChannelAdapter owner;

	ChannelItemClickListener(ChannelSwitchFragment.ChannelAdapter owner, ChannelListObject.ChannelListItem channel)
	{
		this.owner = owner;
		this.channel = channel;
	}

	public void onClick(View v)
	{
		// A row built without a channel ignores taps and leaves the dialog open.
		if (this.channel == null)
			return;
		this.owner.fragment.callback.onChannelSwitch(channel.getChnl_name(),channel.getChnl_id(), null);

		this.owner.fragment.dismiss();
	}
}
