/*
 * Fills OrderDetailActivity's name field from the user-info reply. The JSON is parsed with Gson
 * into a UserInfoObject, and its user name becomes the text of nameView. A null response or a null
 * parse result leaves the field unchanged.
 */
package com.melsadex.join.homed.mobile.beifangyun.pay;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.melsadex.join.homed.entity.UserInfoObject;

class UserInfoResponseListener implements JSONApiHelper.StringResponseListener
{
    UserInfoResponseListener(OrderDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response)
    {
        if (response != null) {
            Gson gson = new Gson();
            UserInfoObject user = gson.fromJson(response, UserInfoObject.class);
            if (user != null)
                activity.nameView.setText(user.getUser_name());
        }
    }

    final OrderDetailActivity activity;
}
