/*
 * Close-button handler that only dismisses the download fragment it was built with.
 */
package com.melsadex.join.homed.mobile.beifangyun.videoviewfragment;

import android.view.View;

class DownloadCloseListener implements View.OnClickListener
{
	final DownloadFragment fragment;

	DownloadCloseListener(DownloadFragment fragment)
	{
		this.fragment = fragment;
	}

	public void onClick(View v)
	{
		this.fragment.dismiss();
	}
}
