/*
 * Handles the rank-list reply for MyPackageFragemnt. It parses the JSON with Gson, adds to rankIds
 * every rank id greater than AppSettings.randomId, and, if rankIds is then non-empty, starts the
 * VIP info chain at index 0. When the response is null, the list is empty or no id passes the
 * filter, nothing further is requested. In those cases the package loading that follows the VIP
 * info chain never starts.
 */
package com.melsadex.join.homed.mobile.beifangyun.pay;

import android.util.Log;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.entity.RankListObject;

class RankResponseListener implements JSONApiHelper.StringResponseListener
{
    RankResponseListener(MyPackageFragemnt fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response)
    {
        Log.i(MyPackageFragemnt.TAG, "my_rank:" + AppSettings.randomId);
        Log.i(MyPackageFragemnt.TAG, "getVipList:" + response);
        if (response != null) {
            Gson gson = new Gson();
            RankListObject rankList = gson.fromJson(response, RankListObject.class);
            if (rankList != null && rankList.getRank_list()!=null && rankList.getRank_list().size() > 0) {
                for (RankListObject.RankListItem item : rankList.getRank_list()) {
                    if(item.getRank_id() > AppSettings.randomId)
                        fragment.rankIds.add(item.getRank_id());
                }
                if (null != fragment.rankIds && fragment.rankIds.size() > 0) {
                    Log.i(MyPackageFragemnt.TAG, "rankidList.size=" + fragment.rankIds.size());
                    fragment.loadVipInfo(0);
                }
            }
        }
    }

    final MyPackageFragemnt fragment;
}
