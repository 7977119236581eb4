/*
 * Decides from a JSON version list whether this install should update. The reply is parsed with
 * Gson and the entry whose name equals storeName is picked. Its version code and the minimum are
 * compared with the installed versionCode, and the callback hears the result after any dialog is
 * shown.
 */
package com.melsadex.join.homed.update;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.melsadex.join.homed.entity.UpdateInfo;

import cn.ipanel.android.net.cache.JSONApiHelper;

/**
 * Reads the version list: the entry of this app's store decides. Below min_version an update is
 * forced, below the store's version it is offered; the dialog only shows when showDialog is set.
 */
class ApiUpdateCallback implements JSONApiHelper.StringResponseListener {
	final UpdateHelper.UpdateCallback callback;
	final String storeName;
	final Context context;
	final boolean showDialog;

	ApiUpdateCallback(UpdateHelper.UpdateCallback callback, String storeName, Context context, boolean showDialog) {
		this.callback = callback;
		this.storeName = storeName;
		this.context = context;
		this.showDialog = showDialog;
	}

	@Override
	public void onResponse(String content) {
		UpdateInfo info = null;
		try {
			// A reply that does not parse leaves info null, so the check ends with no update and
			// the callback still hears false.
			info = new Gson().fromJson(content, UpdateInfo.class);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		UpdateInfo.storeVersion store = null;
		if (info != null && info.getMin_version() != null && info.getApp_store() != null)
			for (UpdateInfo.storeVersion s : info.getApp_store())
				if (s.getStore_name() != null && s.getStore_name().equals(storeName))
					store = s;
		boolean update = false;
		if (store != null) {
			try {
				int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
				boolean must = info.getMin_version().getVersion_code() > installed;
				// Installed 10, minimum 12, store 15: forced and offered. A store at 11 would not
				// reach the minimum, so there is no update. Installed 13, minimum 12, store 14:
				// offered, not forced.
				update = must ? store.getVersion_code() >= info.getMin_version().getVersion_code() : store.getVersion_code() > installed;
				if (update && showDialog)
					UpdateHelper.showUpdateDialog(must, context, store, null);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		if (callback != null) {
			callback.onCheckResult(update);
			if (update)
				callback.onVersionInfo(store);
		}
	}
}
