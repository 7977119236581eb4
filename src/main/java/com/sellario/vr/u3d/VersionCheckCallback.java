/*
 * Handles the reply to the check that UnityPlayerActivity posts. On failure it only logs. On
 * success it parses the body as JSON and, when "code" is above 10, shows the activity's
 * not-authorized overlay.
 */
package com.sellario.vr.u3d;

import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class VersionCheckCallback extends RequestCallBack<String>{
        final UnityPlayerActivity activity;
        VersionCheckCallback(UnityPlayerActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public void onFailure(HttpException error, String msg) {
            System.out.println("---请求失败:"+msg+error);
        }

        @Override
        public void onSuccess(ResponseInfo<String> arg0) {
            System.out.println("---结果:"+(String)arg0.result);
            try {
                JSONObject object=new JSONObject((String)arg0.result);
                // A code of 10 or less leaves the overlay hidden, while 11 shows it. A body that
                // is not JSON, or has no integer "code", throws JSONException, which is only
                // printed.
                if(object.getInt("code")>10){
                    System.out.println("---code:"+object.getInt("code"));
                    // Nothing here hides the overlay again once it is shown.
                    activity.notAuthorizedView.setVisibility(View.VISIBLE);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
