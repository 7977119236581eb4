/*
 * Handles the server reply to a history deletion. A JSON body whose "ret" is 0 schedules a delayed
 * refresh of the history list; a nonzero ret or unparsable JSON shows a short failure toast.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.widget.Toast;

import cn.ipanel.android.net.cache.JSONApiHelper;

import org.json.JSONException;
import org.json.JSONObject;

class HistoryDeleteResponseListener2 implements JSONApiHelper.StringResponseListener {
    final HistoryListFragment fragment;
    HistoryDeleteResponseListener2(HistoryListFragment fragment) {this.fragment = fragment;}
    @Override
    public void onResponse(String response) {
        // A null response is ignored: there is no refresh and no toast.
        if (response != null) {
            try {
                JSONObject json = new JSONObject(response);
                int ret = json.getInt("ret");
                if (ret == 0) {
                    fragment.refreshDelayed();
                } else {
                    Toast.makeText(fragment.getActivity(), "删除失败:", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                Toast.makeText(fragment.getActivity(), "删除失败:", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
