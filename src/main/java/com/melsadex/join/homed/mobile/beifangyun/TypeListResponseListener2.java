/*
 * Handles the home type list response for HomeRecommendFragment1. On success, the first type_list
 * entry is passed to MobileApplication.setTypeData, has one child removed, and becomes
 * fragment.homeType before the tabs and content are shown. Every path hides the loading gif before
 * doing anything else on screen.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.mobile.application.MobileApplication;

class TypeListResponseListener2 implements JSONApiHelper.StringResponseListener {
	final HomeRecommendFragment1 fragment;

	TypeListResponseListener2(HomeRecommendFragment1 fragment){
		this.fragment = fragment;
	}

	@Override
    public void onResponse(String response)
    {
        // A null response, or a reply that Gson parses to null, shows error view 2. A parsed reply
        // whose ret is not "0", or whose type list is missing or empty, shows error view 0.
        if (response == null) {
        	fragment.loadingGif.setHide();
        	fragment.showErrorView(2);
            return;
        }

        GsonBuilder gsonb = new GsonBuilder();
        Gson gson = gsonb.create();

		TypeListObject typeListObj = gson.fromJson(response, TypeListObject.class);
        if (typeListObj == null) {
        	fragment.loadingGif.setHide();
        	fragment.showErrorView(2);
            return;
        }
        if (typeListObj.getRet().equals("0")) {
            if (typeListObj != null && typeListObj.getType_list() != null && typeListObj.getType_list().size() > 0) {

                TypeListObject.TypeChildren type = typeListObj.getType_list().get(0);
                MobileApplication.setTypeData(type);
                
                // The value that findByLabelPosition returns for REQUEST_CODE_SECONDARY is removed
                // from the first type's children. This happens after setTypeData has been given
                // the type.
                type.getChildren().remove(MobileApplication.findByLabelPosition(MobileApplication.REQUEST_CODE_SECONDARY));
                
                fragment.homeType = type;

                // The gif is hidden before setupTabs and showContent run.
                fragment.loadingGif.setHide();
                fragment.setupTabs();
                fragment.showContent();

            } else {
            	fragment.loadingGif.setHide();
            	fragment.showErrorView(0);
            }
        	
        } else {
        	fragment.loadingGif.setHide();
        	fragment.showErrorView(0);
        }
    }
}
