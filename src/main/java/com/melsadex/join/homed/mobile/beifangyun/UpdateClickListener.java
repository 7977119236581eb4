/*
 * Update button: with a new version flagged, it starts a download from the stored URL; otherwise
 * it runs another update check.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.text.TextUtils;
import android.view.View;

import com.melsadex.join.homed.update.UpdateHelper;

class UpdateClickListener implements View.OnClickListener {
    final UpdateActivity activity;
    UpdateClickListener(UpdateActivity activity) { this.activity = activity; }

	@Override
	public void onClick(View view) {
		if (activity.hasNewVersion) {
			// When the flag is set but the version info or its URL is missing, the click does
			// nothing.
			if (activity.newVersionInfo != null && !TextUtils.isEmpty(activity.newVersionInfo.getUrl())) {
				UpdateHelper.startDownload(activity.getApplicationContext(), activity.newVersionInfo.getUrl());
			}
		} else {
			activity.checkUpdate();
		}
	}
}
