/*
 * Handles the column list reply for the home recommend screen. A ret of "0" with at least one
 * column stores the first column both globally and on the fragment, shows the content and builds
 * the views. A "0" reply with no columns shows the empty state, any other ret shows the error
 * state, and a null reply shows the no-network state.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.mobile.application.MobileApplication;

class TypeListResponseListener implements JSONApiHelper.StringResponseListener {

    final HomeRecommendFragmentNew fragment;

    TypeListResponseListener(HomeRecommendFragmentNew fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {

        if (response != null) {

            Gson gson = new GsonBuilder().create();
            TypeListObject typeListObject =  gson.fromJson(response, TypeListObject.class);

            // ret is compared as the string "0", so a numeric 0 in the JSON only matches if Gson
            // maps it to that string.
            if (typeListObject != null && "0".equals(typeListObject.getRet())) {

                if (typeListObject != null && typeListObject.getType_list() != null && typeListObject.getType_list().size() > 0) {

                    // Only the first column is used; any others in the list are ignored.
                    TypeListObject.TypeChildren first = typeListObject.getType_list().get(0);
                    MobileApplication.setTypeData(first);
                    // The column is set before initViews so the views built there can read it.
                    fragment.typeChildren = first;

                    fragment.multipleStatusView.showContent();

                    fragment.initViews();
                    return;
                } else {

                    fragment.multipleStatusView.showEmpty();
                    return;
                }
            } else {

                fragment.multipleStatusView.showError();
                return;
            }
        }

        fragment.multipleStatusView.showNoNetwork();
    }
}
