package com.melsadex.join.homed.mobile.beifangyun.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.melsadex.join.homed.util.NetworkUtils;

class NetworkStateReceiver extends BroadcastReceiver
{
	final NetworkNoticeView view;

	NetworkStateReceiver(NetworkNoticeView view)
	{
		this.view = view;
	}

	public void onReceive(Context context, Intent intent)
	{
		Log.d("NetworkNoticeView", "onReceive action=" + intent.getAction());
		// 8 is View.GONE and 0 is View.VISIBLE. The notice shows only while getNetworkType returns
		// 0.
		if (NetworkUtils.getNetworkType(context) != 0)
			this.view.setVisibility(8);
		else
			this.view.setVisibility(0);
	}
}
