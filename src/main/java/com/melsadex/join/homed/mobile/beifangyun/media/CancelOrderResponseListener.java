/*
 * Handles the reply to cancelling a conflicting order. When the reply's ret is 0 it sends
 * set_order for the tapped event; any other ret, or a reply that cannot be parsed, shows a failure
 * dialog. A null reply shows the network error text.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.mobile.application.MobileApplication;

import org.json.JSONException;
import org.json.JSONObject;

class CancelOrderResponseListener implements JSONApiHelper.StringResponseListener{
    final CancelOrderDialogCallback outer;

    CancelOrderResponseListener(CancelOrderDialogCallback outer){
        this.outer = outer;
    }

    @Override
    public void onResponse(String result) {
        // The default failure text is used both for a non-zero ret and for a JSONException.
        String message = "替换失败！";
        if (result != null){
            try {
                JSONObject jsonObject = new JSONObject(result);
                // getInt throws JSONException when "ret" is missing, so such a reply also ends in
                // the failure dialog.
                if (jsonObject.getInt("ret") == 0){
                    // The channel and event come from the tapped row through the chain of outer
                    // and owner fields (dialog callback, order list listener, item click listener,
                    // adapter, fragment), not from the cancelled order.
                    String url = AppSettings.slaveUrl + "media/event/set_order?accesstoken=" + AppSettings.accessToken +
                            "&chnlid=" + outer.outer.owner.owner.outer.channelId + "&eventid=" + outer.outer.owner.item.getEvent_id() +
                            "&ordertime=" + outer.outer.owner.item.getStart_time();
                    JSONApiHelper.callJSONAPI(MobileApplication.instance, JSONApiHelper.CallbackType.NoCache,
                            url,null,
                            new ReplaceOrderCallback(this));
                    // Returning here means no dialog is shown. ReplaceOrderCallback handles the
                    // set_order reply instead.
                    return;
                }else{
                    message = "替换失败！";
                }
            } catch (JSONException e) {
                // an unparsable reply is reported as a failed replacement
            }
            outer.outer.owner.owner.outer.showMessageDialog(message);
            return;
        }
        // A null result means the request produced no body, so the network error string resource
        // is shown.
        message = outer.outer.owner.owner.outer.getResources().getString(R.string.av_net_err);
        outer.outer.owner.owner.outer.showMessageDialog(message);
    }
}
