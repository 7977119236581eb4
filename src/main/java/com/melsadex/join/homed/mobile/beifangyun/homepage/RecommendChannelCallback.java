/*
 * Splits one program-list response for a type entry between two ListDelegateAdapters. The first
 * _limit items go to the second adapter and the rest go to the first.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage;

import base.app.common.log.Logger;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.melsadex.join.homed.api.JsonUtils;
import com.melsadex.join.homed.entity.ProgramListObject;
import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.homed.mobile.beifangyun.homepage.adapter.ListDelegateAdapter;

import java.util.List;

//把获取的节目分给两个适配器
class RecommendChannelCallback implements JSONApiHelper.StringResponseListener {
    RecommendChannelCallback(RecommendPageFragment outer, TypeListObject.TypeChildren children,
                             int limit, ListDelegateAdapter secondAdapter, ListDelegateAdapter firstAdapter) {
        fragment = outer;
        _children = children;
        _limit = limit;
        _secondAdapter = secondAdapter;
        _firstAdapter = firstAdapter;
    }

     final RecommendPageFragment fragment;
     final TypeListObject.TypeChildren _children;
     final int _limit;
     final ListDelegateAdapter _secondAdapter;
     final ListDelegateAdapter _firstAdapter;

    @Override
    public void onResponse(String json) {
        if (json != null) {
            ProgramListObject object = JsonUtils.fromJson(json, ProgramListObject.class);
            if (object != null && 0 == object.ret) {
                Logger.debug("GET DATA SUCCESS");
                List<ProgramListObject.ProgramListItem> list = object.getList();
                // A null body, a non-zero ret or an empty list leaves both adapters untouched.
                if (null != list && list.size() != 0) {
                    Logger.debug(_children.getName() + " totalList:" + list.size());
                    int total = list.size();
                    // A limit of zero or less sends everything to _firstAdapter.
                    if (_limit > 0) {
                        if (_limit > total) {
                            //获取的节目总数比要显示的数量少
                            _secondAdapter.setItems(list);
                        } else {
                            // For example, 12 items with a limit of 4 give indices 0 to 3 here and
                            // 4 to 11 to _firstAdapter. When the limit equals the total,
                            // _firstAdapter gets an empty list. Both slices are subList views of
                            // the same list.
                            _secondAdapter.setItems(list.subList(0, _limit));
                            //外部需要的量
                            _firstAdapter.setItems(list.subList(_limit, list.size()));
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
