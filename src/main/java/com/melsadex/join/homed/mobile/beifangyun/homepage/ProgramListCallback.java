/*
 * Fills a ListDelegateAdapter with one page of programs parsed from a JSON response, once the
 * server's ret code is 0.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.melsadex.join.homed.api.JsonUtils;
import com.melsadex.join.homed.entity.ProgramListObject;
import com.melsadex.join.homed.mobile.beifangyun.homepage.adapter.ListDelegateAdapter;
import com.melsadex.join.homed.mobile.beifangyun.utils.LogUtils;

import java.util.List;

//节目列表加载回调
class ProgramListCallback implements JSONApiHelper.StringResponseListener {
    ProgramListCallback(ProgramPageFragment outer, int size, ListDelegateAdapter adapter) {
        fragment = outer;
        _size = size;
        _adapter = adapter;
    }

     final ProgramPageFragment fragment;
     final int _size;
     final ListDelegateAdapter _adapter;

    @Override
    public void onResponse(String json) {
        if (json != null) {
            ProgramListObject object = JsonUtils.fromJson(json, ProgramListObject.class);
            if (object != null && 0 == object.ret) {
                LogUtils.debug("GET DATA SUCCESS");
                List<ProgramListObject.ProgramListItem> list = object.getList();
                if (null != list && list.size() != 0) {
                    int total = list.size();

                    // When the requested size is 20 and more than one item came back, the items
                    // passed are subList(1, min(total, 19)). For example, 20 items give indices 1
                    // to 18 (18 items), and 2 items give only index 1. Any other size, or a single
                    // item, passes the whole list.
                    if (_size == 20 && total>1){//整页时跳过第一个节目，最多取到第19个
                        // The slice is a subList view, so it shares storage with the parsed list.
                        _adapter.setItems(object.getList().subList(1,total>19?19:total));
                    }else {
                        _adapter.setItems(list);
                    }
                }
            }
        }
    }
}
