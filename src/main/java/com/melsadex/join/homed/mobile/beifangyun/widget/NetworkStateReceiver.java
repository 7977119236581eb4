/*
 * Broadcast receiver that shows or hides its NetworkNoticeView on each broadcast it gets, going by
 * the network type NetworkUtils reports for the context.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.melsadex.join.homed.util.NetworkUtils;

class NetworkStateReceiver extends BroadcastReceiver
{
	final NetworkNoticeView view;

	NetworkStateReceiver(NetworkNoticeView view)
	{
		this.view = view;
	}

	/**
	 * The action is only logged; any broadcast sent to this receiver re-checks the network state.
	 */
	public void onReceive(Context context, Intent intent)
	{
		Log.d("NetworkNoticeView", "onReceive action=" + intent.getAction());
		// The notice shows only while getNetworkType returns 0.
		if (NetworkUtils.getNetworkType(context) != 0)
			this.view.setVisibility(View.GONE);
		else
			this.view.setVisibility(View.VISIBLE);
	}
}
