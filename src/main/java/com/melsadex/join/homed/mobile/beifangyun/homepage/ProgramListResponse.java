/*
 * Handles the program list reply for the vote page's column. A reply that parses with ret 0 always
 * goes to showPrograms, even when it holds no items. A null reply, unparseable JSON or a non-zero
 * ret switches the status view to its empty state.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.melsadex.join.homed.api.JsonUtils;
import com.melsadex.join.homed.entity.ProgramListObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据标签获取节目列表的返回监听器.
 */
 class ProgramListResponse implements JSONApiHelper.StringResponseListener {

    final VotePageFragment fragment;

    ProgramListResponse(VotePageFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {

        List<ProgramListObject.ProgramListItem> items;
        // Starting from an empty list means a successful reply with a null or empty list still
        // builds the page, just without a banner.
        items = new ArrayList<>();

        if (response != null) {

            ProgramListObject object =  JsonUtils.fromJson(response, ProgramListObject.class);
            if (object != null && object.ret == 0) {

                if (object.getList() != null && object.getList().size() > 0) {
                    items = object.getList();
                }

                fragment.showPrograms(items);
                return;
            }
        }

        // Reached when the response is null, fails to parse or carries a non-zero ret.
        fragment.multipleStatusView.showEmpty();
    }
}
