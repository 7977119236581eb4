/*
 * Second step of replacing a clashing order. It reads the cancel_order reply and, on ret 0, books
 * the new event with set_order, whose reply goes to ReplaceResultResponseListener. The booking is
 * tried only after the cancel has returned success.
 */
package com.melsadex.join.homed.mobile.beifangyun.videoviewfragment;

import android.widget.Toast;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.mobile.application.MobileApplication;

import org.json.JSONException;
import org.json.JSONObject;

class ReplaceOrderResponseListener implements JSONApiHelper.StringResponseListener {
    final ReplaceClickListener holder;

    ReplaceOrderResponseListener(ReplaceClickListener holder) {
        super();
        this.holder = holder;
    }

    @Override
    public void onResponse(String response) {
        if (response != null) {
            try {
                JSONObject jsonObj = new JSONObject(response);
                if (jsonObj.getInt("ret") == 0) {
                    // Channel, event and start time come from the new event held by the original
                    // EventOrderContext, reached three holder links up.
                    String urlTmpl = AppSettings.slaveUrl + "media/event/set_order?accesstoken=" + AppSettings.accessToken + "&chnlid=" + holder.holder.holder.adapter.fragment.channelId + "&eventid=" + holder.holder.holder.item.getEvent_id() + "&ordertime=" + holder.holder.holder.item.getStart_time();
                    JSONApiHelper.callJSONAPI(MobileApplication.instance, JSONApiHelper.CallbackType.NoCache, urlTmpl, null, new ReplaceResultResponseListener(this));
                } else {
                    Toast.makeText(MobileApplication.instance, "替换失败", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                // Non-JSON replies or a missing ret key raise JSONException and end in a failure
                // toast, the same as a non-zero ret.
                Toast.makeText(MobileApplication.instance, "替换失败66666", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(MobileApplication.instance, "替换失败,请检查网络", Toast.LENGTH_SHORT).show();
        }
    }
}
