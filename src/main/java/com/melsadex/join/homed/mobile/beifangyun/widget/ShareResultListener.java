/*
 * Reports the outcome of a share request: a reply whose ret is 0 toasts success, any other ret
 * toasts failure with ret_msg, and the dialog then closes.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget;

import android.util.Log;
import android.widget.Toast;

import cn.ipanel.android.net.http.HttpResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ShareResultListener extends HttpResponseCallback {

    final ShareToFamilyDialog dialog;

    ShareResultListener(ShareToFamilyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.d(dialog.TAG, response);
            JSONObject resultobj = new JSONObject(response);
            int retcode = resultobj.getInt("ret");
            Toast toast;
            if (retcode == 0)
                toast = Toast.makeText(dialog.getActivity(), "分享成功", Toast.LENGTH_SHORT);
            else
                toast = Toast.makeText(dialog.getActivity(), "分享失败！" + resultobj.getString("ret_msg"),
                        Toast.LENGTH_SHORT);
            toast.show();
            dialog.dismiss();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.onSuccess(response);
    }
}
