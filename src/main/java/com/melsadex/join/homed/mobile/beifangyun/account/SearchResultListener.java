/*
 * Parses a search response into SearchListObject and runs the list through
 * ShowConfig.filterSearch. It then narrows the list and shows it in the fragment's result list,
 * creating the adapter on first use and reusing it through setData afterwards.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.GsonBuilder;
import com.melsadex.join.homed.entity.SearchListObject;
import com.melsadex.join.homed.mobile.beifangyun.config.ShowConfig;

import java.util.ArrayList;
import java.util.List;

class SearchResultListener implements JSONApiHelper.StringResponseListener {

    final RemoteResultFragment fragment;

    SearchResultListener(RemoteResultFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String content) {

        if (content != null) {
            SearchListObject searchList = new GsonBuilder().create().fromJson(content, SearchListObject.class);
            List<SearchListObject.SearchProgItem> list = searchList.getList();
            ShowConfig.filterSearch(list);

            if (list != null && list.size() > 0) {
                // Items of every type except 2 and 4 are collected and then removed, so the list
                // keeps only types 2 and 4. If none match, an empty list is still set on the
                // adapter.
                List<SearchListObject.SearchProgItem> keep = new ArrayList<SearchListObject.SearchProgItem>();
                for (SearchListObject.SearchProgItem p : list) {
                    if (p.getType() != 2 && p.getType() != 4) keep.add(p);
                }
                list.removeAll(keep);
                if(fragment.programAdapter == null) {
                    fragment.programAdapter = fragment.new SearchResultAdapter(fragment.getActivity(), list, fragment.keyword);
                }else{
                    fragment.programAdapter.setData(list);
                }
                fragment.resultList.setAdapter(fragment.programAdapter);
            }
        }
    }

}
