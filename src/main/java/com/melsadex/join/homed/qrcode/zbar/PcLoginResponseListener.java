/*
 * Reports the result of a PC login request in a toast and then closes the scan activity. A null
 * reply does nothing, and a reply that is not JSON only logs the error.
 */
package com.melsadex.join.homed.qrcode.zbar;

import android.util.Log;
import android.widget.Toast;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.melsadex.join.homed.mobile.beifangyun.base.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

//PC登录返回的jsonobject
class PcLoginResponseListener implements JSONApiHelper.StringResponseListener {
    final NewQRZbarActivity activity;

    PcLoginResponseListener(NewQRZbarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String s) {
        if (s != null) {
            Log.i(((BaseActivity) activity).TAG, s);
            try {
                JSONObject object=new JSONObject(s);
                // ret 0 means success; any other value shows the message field, or nothing after
                // the text if it is absent.
                Toast t=object.getInt("ret")==0?Toast.makeText(activity, "PC登录成功",
                        Toast.LENGTH_SHORT):Toast.makeText(activity, "PC登录失败"+object.optString("message"),Toast.LENGTH_SHORT);
                t.show();
                // The activity finishes after either toast, but not when parsing fails.
                activity.finish();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
