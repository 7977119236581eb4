package com.melsadex.join.homed.mobile.beifangyun.account;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.melsadex.join.homed.entity.UserInfoObject;

class UserInfoResponseListener implements JSONApiHelper.StringResponseListener {
   final MyCenterActivity activity;

   UserInfoResponseListener(MyCenterActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onResponse(String content) {
      // A null response is skipped. The parsed object replaces userInfo, and saveUserInfo runs
      // even when ret is not 0; only the list refresh waits for ret 0.
      if (content != null) {
         Gson gson = new Gson();
         activity.userInfo = gson.fromJson(content, UserInfoObject.class);
         if (activity.userInfo.getRet() == 0) {

            activity.adapter.notifyDataSetChanged();

         }
            activity.saveUserInfo();
      }
   }
}
