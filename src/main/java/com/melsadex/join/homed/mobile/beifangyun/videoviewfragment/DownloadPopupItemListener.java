/*
 * Click handler for one quality option in the download popup. The option's tag string becomes the
 * fragment's quality, the quality text is refreshed, and an open popup is closed with the menu
 * label reset.
 */
package com.melsadex.join.homed.mobile.beifangyun.videoviewfragment;

import android.view.View;

import com.melsadex.join.homed.mobile.beifangyun.R;

class DownloadPopupItemListener implements View.OnClickListener
{
	final DownloadFragment fragment;

	DownloadPopupItemListener(DownloadFragment fragment)
	{
		this.fragment = fragment;
	}

	public void onClick(View v) {
		// Each option view must carry a String tag, or this cast fails.
		this.fragment.quality = ((String) v.getTag());
		this.fragment.updateQualityText();
		if (this.fragment.popup.isShowing()) {
			this.fragment.popup.dismiss();
			this.fragment.menuView.setText(this.fragment.getResources().getString(R.string.download));
		}
	}
}
