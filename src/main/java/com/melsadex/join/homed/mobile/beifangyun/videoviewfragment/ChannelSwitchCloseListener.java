/*
 * Close-button handler that only dismisses the channel-switch fragment it was built with.
 */
package com.melsadex.join.homed.mobile.beifangyun.videoviewfragment;

import android.view.View;

class ChannelSwitchCloseListener implements View.OnClickListener
{
	final ChannelSwitchFragment fragment;

	ChannelSwitchCloseListener(ChannelSwitchFragment fragment)
	{
		this.fragment = fragment;
	}

	public void onClick(View v)
	{
		this.fragment.dismiss();
	}
}
