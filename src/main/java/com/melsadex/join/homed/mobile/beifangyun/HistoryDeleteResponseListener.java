/*
 * Handles the reply to a history delete request. A ret of 0 asks the fragment for a delayed
 * refresh, but only when the listener was built with refresh set to true. A nonzero ret or
 * unparsable JSON shows a delete-failed toast, and a null reply is ignored.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.widget.Toast;

import cn.ipanel.android.net.cache.JSONApiHelper;

import org.json.JSONException;
import org.json.JSONObject;

class HistoryDeleteResponseListener implements JSONApiHelper.StringResponseListener {
    final HistoryListFragment fragment;
    /**
     * When false, a successful delete leaves the list as it is and shows no message.
     */
    final boolean refresh;

    HistoryDeleteResponseListener(HistoryListFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onResponse(String response) {
        if (response != null) {
            JSONObject json = null;
            try {
                json = new JSONObject(response);
                int ret = json.getInt("ret");
                if (ret == 0) {
                    if (refresh) {
                        fragment.refreshDelayed();
                    }
                }
                if (ret != 0) {
                    Toast.makeText(fragment.getActivity(), "删除失败:",
                            Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                Toast.makeText(fragment.getActivity(), "删除失败:",
                        Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
    }
}
