/*
 * Turns the raw search reply into result tabs. It parses the JSON with Gson, keeps items whose
 * type isn't 3, passes the list to ShowConfig.filterSearch, then either resets or fills the
 * fragment's tabs. A null reply leaves the loading view and tabs untouched.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melsadex.join.homed.entity.SearchListObject;
import com.melsadex.join.homed.mobile.beifangyun.config.ShowConfig;

import java.util.ArrayList;
import java.util.List;

class SearchResponseListener2 implements JSONApiHelper.StringResponseListener {

    final SearchResultFragment2 fragment;

    SearchResponseListener2(SearchResultFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String string) {
        if(string != null) {
            Gson gson = new GsonBuilder().create();
            SearchListObject listObject = gson.fromJson(string, SearchListObject.class);
            List<SearchListObject.SearchProgItem> dolbyItems = new ArrayList<SearchListObject.SearchProgItem>();
            // skip items of type 3
            if (listObject.getList() != null && listObject.getList().size() > 0) {
                for (SearchListObject.SearchProgItem progItem : listObject.getList()) {
                    if (progItem.getType() != 3) {
                        dolbyItems.add(progItem);
                    }
                }
            }
            // The loading view is hidden before filtering, so it disappears even when no item is
            // left.
            fragment.loadingView.setHide();
            ShowConfig.filterSearch(dolbyItems);
            // A missing list, all type-3 items or the config filter can each leave the list empty,
            // which resets the tabs.
            if(dolbyItems.size() <= 0)
                fragment.resetTabs();
            else
                fragment.updateTabs(dolbyItems);
        }
    }

}
