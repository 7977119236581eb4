package com.melsadex.join.homed.update;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** On the end of the app's own update download (the id saved by UpdateHelper), installs it. */
class AppUpdateReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		long downloadId = context.getSharedPreferences("AppUpdate", Context.MODE_PRIVATE).getLong("download_id", -1);
		if (downloadId == intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0))
			UpdateHelper.checkDownloadStatus(context, downloadId);
	}
}
