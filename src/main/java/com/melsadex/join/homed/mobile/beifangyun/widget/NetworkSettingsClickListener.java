/*
 * Click listener that opens the system Settings screen, using the NetworkNoticeView's context to
 * start the activity.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget;

import android.content.Intent;
import android.view.View;

class NetworkSettingsClickListener implements View.OnClickListener
{
	final NetworkNoticeView view;

	NetworkSettingsClickListener(NetworkNoticeView view)
	{
		this.view = view;
	}

	public void onClick(View view)
	{
		Intent localIntent = new Intent("android.settings.SETTINGS");
		this.view.getContext().startActivity(localIntent);
	}
}
