/*
 * Checks the server's reply to a period submission. A ret of 0 reloads the global right; any other
 * ret, a null body or unparsable JSON leaves the screen unchanged, and the base callback runs in
 * every case.
 */
package com.melsadex.join.homed.mobile.beifangyun.parent;

import android.util.Log;

import cn.ipanel.android.net.http.HttpResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class PeriodPostResponseListener extends HttpResponseCallback {
	final PeriodListActivity activity;
	
	PeriodPostResponseListener(PeriodListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(String response) {
		Log.d("PeriodListActivity", "post:\n" + response);
		if (null != response) {
			try {
				JSONObject jObject = new JSONObject(response);
				int ret = jObject.getInt("ret");
				if (ret == 0) {
					activity.loadGlobalRight();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		super.onSuccess(response);
	}
}
