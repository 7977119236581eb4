/*
 * Parses the channel type list reply and stores its first entry application-wide. It then sets the
 * fragment's current type by AppSettings.themeIdOne and rebuilds the pages when a type is found.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.mobile.application.MobileApplication;

class TypeListResponseListener implements JSONApiHelper.StringResponseListener {
    final ChannelListFragment_2 fragment;
    TypeListResponseListener(ChannelListFragment_2 fragment){
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String result) {
        if (result!=null) {
            Gson gson = new GsonBuilder().create();
            TypeListObject typeListObject = gson.fromJson(result, TypeListObject.class);
            // A null reply, or a missing or empty type_list, leaves the stored type data and the
            // fragment untouched.
            if (typeListObject != null && typeListObject.getType_list() != null && typeListObject.getType_list().size() > 0) {
                TypeListObject.TypeChildren typeData = typeListObject.getType_list().get(0);
                // Only the first type entry is stored. Any further entries in type_list are not
                // used.
                MobileApplication.setTypeData(typeData);
                if (typeData!=null) {
                    fragment.currentType = MobileApplication.findByLabelPosition(AppSettings.themeIdOne);
                    // Pages are rebuilt only when the lookup returns a type. Otherwise currentType
                    // is left null and nothing is rebuilt.
                    if (fragment.currentType != null)
                        fragment.refreshPages();
                }
            }
        }
    }
}
