package com.melsadex.join.homed.mobile.beifangyun.account;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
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
            Gson gson = new GsonBuilder().create();
            TypeListObject typeListObject = null;
            try {
                typeListObject = gson.fromJson(response, TypeListObject.class);
            } catch (JsonParseException e) {
                // An unreadable body is treated like an empty type list.
            }
            // Only the first entry of the type list is kept. A null or empty list leaves the
            // existing type data unchanged.
            if (typeListObject != null && typeListObject.getType_list() != null && typeListObject.getType_list().size() > 0) {
                MobileApplication.setTypeData(typeListObject.getType_list().get(0));
            }
        }
        // Login finishes even when the response is null or holds no types.
        activity.finishLogin();
    }

}
