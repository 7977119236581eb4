/*
 * Handles a recommendation response for a ListDelegateAdapter section. It takes the first list of
 * the RecommendResponse, trims the front for type 13, and splits the result between two adapters
 * by _limit.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage;

import base.app.common.log.Logger;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.melsadex.join.homed.api.JsonUtils;
import com.melsadex.join.homed.entity.ProgramListObject;
import com.melsadex.join.homed.entity.RecommendResponse;
import com.melsadex.join.homed.mobile.beifangyun.homepage.adapter.ListDelegateAdapter;

import java.util.List;

class RecommendListCallback implements JSONApiHelper.StringResponseListener {
    RecommendListCallback(RecommendPageFragment outer, int type, String title, int limit,
                          ListDelegateAdapter secondAdapter, ListDelegateAdapter firstAdapter) {
        fragment = outer;
        this.type = type;
        _title = title;
        _limit = limit;
        _secondAdapter = secondAdapter;
        _firstAdapter = firstAdapter;
    }

     final RecommendPageFragment fragment;
     final int type;
     final String _title;
     final int _limit;
     final ListDelegateAdapter _secondAdapter;
     final ListDelegateAdapter _firstAdapter;

    @Override
    public void onResponse(String json) {
        if (json != null) {
            RecommendResponse object = JsonUtils.fromJson(json, RecommendResponse.class);
            if (object != null && 0 == object.ret) {
                Logger.debug("GET DATA SUCCESS");
                // Only list index 0 of the response is read.
                List<ProgramListObject.ProgramListItem> list = object.getListByIndex(0);
                if (null != list && list.size() != 0) {
                    if (type == 13) {
                        //类型13时跳过前面的条目
                        if (list.size() > 8) {
                            list = list.subList(8, list.size());
                        } else {
                            if (list.size() > 5)
                                list = list.subList(5, list.size());
                        }
                    }
                    Logger.debug(_title + " totalList:" + list.size());
                    // total counts the list after trimming, so _limit is applied to the shortened
                    // list.
                    int total = list.size();
                    if (_limit > 0) {
                        // If _limit exceeds the total, only _secondAdapter is filled and
                        // _firstAdapter keeps its old items.
                        if (_limit > total) {
                            //获取的节目总数比要显示的数量少
                            _secondAdapter.setItems(list);
                        } else {
                            // With 10 items and a limit of 3, indices 0 to 2 go to _secondAdapter
                            // and 3 to 9 to _firstAdapter. A limit equal to the total leaves
                            // _firstAdapter an empty list.
                            _secondAdapter.setItems(list.subList(0, _limit));
                            //外部需要的量
                            List<ProgramListObject.ProgramListItem> items = list.subList(_limit, list.size());
                            _firstAdapter.setItems(items);
                        }
                    } else {
                        //全部作为外部需要的
                        _firstAdapter.setItems(list);
                    }
                }
            }
        }
    }
}
