/*
 * Handles one VIP info reply in MyPackageFragemnt's sequential load, where index is the position
 * in rankIds being processed. Package ids listed in the reply's condition are appended to
 * packageIds unless already present, so ids shared by several ranks are stored once. After the
 * last rank, package detail loading starts at 0 if any id was collected. Otherwise, a what 0
 * message asks the handler for the next rank.
 */
package com.melsadex.join.homed.mobile.beifangyun.pay;

import android.os.Message;
import android.util.Log;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.melsadex.join.homed.entity.RankDetailObject;

class VipInfoResponseListener implements JSONApiHelper.StringResponseListener
{
    VipInfoResponseListener(MyPackageFragemnt fragment,int index)
    {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onResponse(String response)
    {
        Log.i(MyPackageFragemnt.TAG, "getVipInfo:" + response);
        // A null response skips the finally block as well, so the chain ends at this rank.
        if (response != null) {
            Gson gson = new Gson();
            // Any exception from parsing is only logged. The finally block still moves the chain
            // on, so one bad reply does not stop later ranks.
            try {
                RankDetailObject rankInfo = gson.fromJson(response, RankDetailObject.class);
                if (rankInfo != null && null != rankInfo.getCondition()) {
                    if (null != rankInfo.getCondition().getMyPackage() && rankInfo.getCondition().getMyPackage().size() > 0) {
                        for (String ids : rankInfo.getCondition().getMyPackage())
                            if (!fragment.packageIds.contains(ids))
                                fragment.packageIds.add(ids);
                    }
                }
            } catch (Exception ex) {
                Log.i(MyPackageFragemnt.TAG, "getVipInfo,exception:" + ex.toString());
            } finally {
                // After the last rank, load package details; otherwise request the next rank
                if (index >= fragment.rankIds.size() - 1) {
                    if (fragment.packageIds.size() > 0) {
                        fragment.loadPackageDetail(0);
                    }
                }
                else
                {
                    Message msg = Message.obtain();
                    msg.what = 0;
                    msg.arg1 = index + 1;
                    fragment.handler.sendMessage(msg);
                }
            }

        }
    }

    final MyPackageFragemnt fragment;
    final int index;
}
