/*
 * Handles the server's reply to a request that deletes favorites. It reads the integer "ret" from
 * the JSON text, where 0 means success. On success it reloads the fragment's favorites, but only
 * when refreshOnSuccess is set. A nonzero code or unparseable text shows a short "delete failed"
 * toast, and a null reply is ignored.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.widget.Toast;

import cn.ipanel.android.net.cache.JSONApiHelper;

import org.json.JSONException;
import org.json.JSONObject;

class FavoriteDeleteListener implements JSONApiHelper.StringResponseListener {
	final FavoriteListFragment fragment;
	final boolean refreshOnSuccess;

	FavoriteDeleteListener(FavoriteListFragment fragment, boolean refreshOnSuccess) {
		this.fragment = fragment;
		this.refreshOnSuccess = refreshOnSuccess;
	}

	@Override
	public void onResponse(String string) {
		if (string != null) {
			try {
				JSONObject json = new JSONObject(string);
				int ret = json.getInt("ret");
				// A success with refreshOnSuccess false does nothing at all, so the list on screen
				// is left unchanged.
				if (ret == 0 && refreshOnSuccess) {
					fragment.loadFavorites();
				}
				if (ret != 0) {
					Toast.makeText(fragment.getActivity(), "删除失败", Toast.LENGTH_SHORT)
							.show();
				}
			} catch (JSONException e) {
				Toast.makeText(fragment.getActivity(), "删除失败", Toast.LENGTH_SHORT)
						.show();
				e.printStackTrace();
			}
		}
	}
}
