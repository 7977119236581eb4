/*
 * Passes one page of programs, parsed as a ProgramListObject, to the fragment's appendNewsItems,
 * together with the page index, page size and adapters captured at request time.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage;

import base.app.common.log.Logger;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.melsadex.join.homed.api.JsonUtils;
import com.melsadex.join.homed.entity.ProgramListObject;
import com.melsadex.join.homed.mobile.beifangyun.homepage.adapter.ListDelegateAdapter;
import com.melsadex.join.homed.mobile.beifangyun.homepage.adapter.TodayNewsAdapter;

class RecommendProgramCallback implements JSONApiHelper.StringResponseListener {
    RecommendProgramCallback(RecommendPageFragment outer, int pindex, int pageSize, TodayNewsAdapter newsAdapter, ListDelegateAdapter adapter) {
        fragment = outer;
        this.pindex = pindex;
        this.pageSize = pageSize;
        this.newsAdapter = newsAdapter;
        this.adapter = adapter;
    }

     final RecommendPageFragment fragment;
     final int pindex;
     final int pageSize;
     final TodayNewsAdapter newsAdapter;
     final ListDelegateAdapter adapter;

    @Override
    public void onResponse(String json) {
        if (json != null) {
            ProgramListObject object = JsonUtils.fromJson(json, ProgramListObject.class);
            // Only ret 0 is forwarded. getList() is passed without a null or size check, so
            // appendNewsItems receives null or empty lists as they are.
            if (object != null && 0 == object.ret) {
                Logger.debug("GET DATA SUCCESS");
                fragment.appendNewsItems(object.getList(), pindex, pageSize, newsAdapter, adapter);
            }
        }
    }
}
