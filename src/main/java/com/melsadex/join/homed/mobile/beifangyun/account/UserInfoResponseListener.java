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
      // A null response is skipped. The parsed object replaces userInfo; the list refresh and
      // saveUserInfo wait for ret 0 (an error answer, e.g. after logout, holds no user).
      if (content != null) {
         Gson gson = new Gson();
         activity.userInfo = gson.fromJson(content, UserInfoObject.class);
         if (activity.userInfo.getRet() == 0) {

            activity.adapter.notifyDataSetChanged();

            activity.saveUserInfo();
         }
      }
   }
}
