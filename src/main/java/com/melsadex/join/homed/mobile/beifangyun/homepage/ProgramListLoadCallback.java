/*
 * Appends a further page of programs to a BaseQuickAdapter. The page is parsed from the JSON
 * response and added only when ret is 0 and the list has items.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage;

import java.util.Collection;
import java.util.List;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.melsadex.join.homed.api.JsonUtils;
import com.melsadex.join.homed.entity.ProgramListObject;
import com.melsadex.join.homed.mobile.beifangyun.utils.LogUtils;

class ProgramListLoadCallback implements JSONApiHelper.StringResponseListener {
    ProgramListLoadCallback(ProgramPageFragment outer, com.chad.library.adapter.base.BaseQuickAdapter adapter) {
        fragment = outer;
        this.adapter = adapter;
    }

     final ProgramPageFragment fragment;
     final com.chad.library.adapter.base.BaseQuickAdapter adapter;

    @Override
    public void onResponse(String json) {
        // A null body, a non-zero ret or an empty list leaves the adapter's data as it was.
        if (json != null) {
            ProgramListObject object = JsonUtils.fromJson(json, ProgramListObject.class);
            if (object != null && 0 == object.ret) {
                LogUtils.debug("GET DATA SUCCESS");
                List<ProgramListObject.ProgramListItem> list = object.getList();
                if (null != list && list.size() != 0) {
                    // The raw Collection cast is needed because the adapter field is a raw
                    // BaseQuickAdapter. addData keeps the existing items and appends these.
                    adapter.addData((Collection) list);
                }
            }
        }
    }
}
