/*
 * Parses a type-list response during the splash stage and stores only its first entry as the
 * application's type data through MobileApplication.setTypeData. A null response, a missing list
 * or an empty list leaves the stored data unchanged. Nothing is reported back to the activity in
 * any case.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.mobile.application.MobileApplication;

class TypeListResponseListener3 implements JSONApiHelper.StringResponseListener{
    private final SplashActivity activity;

    TypeListResponseListener3(SplashActivity activity)
    {
    this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        if (response != null)
        {
            GsonBuilder builder = new GsonBuilder();
            Gson gson = builder.create();
            TypeListObject typeList = gson.fromJson(response, TypeListObject.class);
            if(typeList != null && typeList.getType_list() != null && typeList.getType_list().size() > 0){MobileApplication.setTypeData(typeList.getType_list().get(0));
            }
        }
    }
}
