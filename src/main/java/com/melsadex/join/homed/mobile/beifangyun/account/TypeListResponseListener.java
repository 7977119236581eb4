/*
 * Handles the type-list reply during login: stores the first entry of the parsed type list in
 * MobileApplication when one exists, then finishes login.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.melsadex.join.homed.api.JsonUtils;
import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.mobile.application.MobileApplication;

class TypeListResponseListener implements JSONApiHelper.StringResponseListener {

    final LoginActivity activity;

    TypeListResponseListener(LoginActivity activity) {

        this.activity = activity;
    }


    @Override
    public void onResponse(String response) {
        if (response != null) {
            TypeListObject typeListObject = JsonUtils.fromJson(response, TypeListObject.class);
            if (typeListObject != null && typeListObject.getType_list() != null && typeListObject.getType_list().size() > 0) {
                MobileApplication.setTypeData(typeListObject.getType_list().get(0));
            }
        }
        // Sits outside the null check, so finishLogin runs even for a null reply or an empty type
        // list, leaving the type data unchanged.
        activity.finishLogin();
    }

}
