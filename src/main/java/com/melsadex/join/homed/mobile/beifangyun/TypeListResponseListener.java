/*
 * Handles the type list response for TypeSortActivity. Only the first entry of type_list is used:
 * it is stored through MobileApplication.setTypeData, and then populateGrid is called. A null
 * response, a missing or empty list, or a null first entry changes nothing and leaves the grid
 * unpopulated.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.GsonBuilder;
import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.mobile.application.MobileApplication;

class TypeListResponseListener implements JSONApiHelper.StringResponseListener {

    final TypeSortActivity activity;

    TypeListResponseListener(TypeSortActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {

        if (response != null) {

            TypeListObject typeList = new GsonBuilder().create().fromJson(response, TypeListObject.class);
            if (typeList != null && typeList.getType_list() != null && typeList.getType_list().size() > 0) {
                TypeListObject.TypeChildren result = null;
                result = typeList.getType_list().get(0);
                if (result != null) {
                    MobileApplication.setTypeData(result);
                    activity.populateGrid();

                }
            }

        }
    }
}
