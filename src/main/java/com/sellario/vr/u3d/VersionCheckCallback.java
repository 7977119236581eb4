package com.sellario.vr.u3d;

import android.view.View;

import com.a.a.b_2;
import com.a.b.a.d;
import com.a.b.i;

import org.json.JSONException;
import org.json.JSONObject;

class VersionCheckCallback extends d<String>{
        final UnityPlayerActivity activity;
        VersionCheckCallback(UnityPlayerActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public void a(b_2 error, String msg) {
            System.out.println("---请求失败:"+msg+error);
        }

        @Override
        public void a(i<String> arg0) {
            System.out.println("---结果:"+(String)arg0.a);
            try {
                JSONObject object=new JSONObject((String)arg0.a);
                if(object.getInt("code")>10){
                    System.out.println("---code:"+object.getInt("code"));
                    activity.notAuthorizedView.setVisibility(View.VISIBLE);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
