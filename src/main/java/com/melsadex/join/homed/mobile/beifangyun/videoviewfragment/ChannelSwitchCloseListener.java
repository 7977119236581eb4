package com.melsadex.join.homed.mobile.beifangyun.videoviewfragment;

import android.view.View;

class ChannelSwitchCloseListener implements View.OnClickListener
{
	final ChannelSwitchFragment fragment;

	ChannelSwitchCloseListener(ChannelSwitchFragment paramChannelSwitchFragment)
	{
		this.fragment = paramChannelSwitchFragment;
	}

	/**
	 * Closes the channel switch dialog.
	 */
	public void onClick(View paramView)
	{
		this.fragment.dismiss();
	}
}
