/*
 * Toggles the download-quality popup. It does nothing when no qualities are loaded. If the popup
 * is open, it closes it and restores the download label. Otherwise it passes the clicked view to
 * showPopup.
 */
package com.melsadex.join.homed.mobile.beifangyun.videoviewfragment;

import android.view.View;

import com.melsadex.join.homed.mobile.beifangyun.R;

class DownloadMenuClickListener implements View.OnClickListener
{
	final DownloadFragment fragment;

	DownloadMenuClickListener(DownloadFragment fragment)
	{
		this.fragment = fragment;
	}

	public void onClick(View v)
	{
		if ((this.fragment.qualities == null) || (this.fragment.qualities.size() == 0))
			return;
		if ((this.fragment.popup != null) && (this.fragment.popup.isShowing()))
		{
			this.fragment.popup.dismiss();
			// The label is reset here because the popup is closed by hand rather than through its
			// own dismissal.
			this.fragment.menuView.setText(this.fragment.getResources().getString(R.string.download));
			return;
		}
		this.fragment.showPopup(v);
	}
}
