/*
 * Parses a search reply with Gson into a SearchListObject and passes the list through ShowConfig's
 * search filter. It then shows at most 12 results on the search fragment, or its empty state when
 * nothing is left.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melsadex.join.homed.entity.SearchListObject;
import com.melsadex.join.homed.mobile.beifangyun.config.ShowConfig;

import java.util.List;

class SearchResponseListener implements JSONApiHelper.StringResponseListener{
    final String keyword;
    final SearchInputFragment2 fragment;

    SearchResponseListener(SearchInputFragment2 fragment, String keyword) {
        super();
        this.fragment = fragment;
        this.keyword = keyword;
    }

    @Override
    public void onResponse(String response) {
        // A null reply changes nothing on screen: neither the results nor the empty state is
        // shown.
        if (response != null) {
            GsonBuilder gsonb = new GsonBuilder();
            Gson gson = gsonb.create();
            SearchListObject searchListObject = gson.fromJson(response, SearchListObject.class);
            List<SearchListObject.SearchProgItem> results = searchListObject.getList();
            ShowConfig.filterSearch(results);
            if(results!=null && results.size()>0){
                // For example, 30 results become a view of the first 12. subList returns a view
                // backed by the parsed list, not a copy.
                if (results.size() > 12) {
                    results = results.subList(0, 12);
                }
                fragment.showSearchResults(results, keyword);
            } else{
                fragment.showEmptyState();
            }
        }
    }

}
