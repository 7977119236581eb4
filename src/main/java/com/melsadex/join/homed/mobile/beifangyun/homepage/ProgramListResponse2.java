/*
 * Shows the program list for the fragment's current type entry, or shows the empty state. When the
 * entry's label position equals REQUEST_CODE_LOGIN, items are filtered before display.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.melsadex.join.homed.api.JsonUtils;
import com.melsadex.join.homed.entity.ProgramListObject;
import com.melsadex.join.mobile.application.MobileApplication;

import java.util.ArrayList;
import java.util.List;

class ProgramListResponse2 implements JSONApiHelper.StringResponseListener {
    ProgramListResponse2(ProgramPageFragment outer) {

        fragment = outer;
    }

    final ProgramPageFragment fragment;

    @Override
    public void onResponse(String json) {
        if (json != null) {
            ProgramListObject object = JsonUtils.fromJson(json, ProgramListObject.class);

            // A null body, a failed parse or a missing or empty list falls through to showEmpty at
            // the end.
            if (object != null && object.getList() != null && object.getList().size() > 0) {
                List<ProgramListObject.ProgramListItem> list = object.getList();
                // For that label position, only items of type 21 are kept. The others are
                // collected first and then removed, so the list is not changed while the loop
                // walks it.
                if (fragment.typeChildren.getLabelPosition()==MobileApplication.REQUEST_CODE_LOGIN){
                    if (list.size()>0){
                        List<ProgramListObject.ProgramListItem> rejected = new ArrayList<>();

                        for (ProgramListObject.ProgramListItem item:list){
                            if (item.getType()!=21){
                                rejected.add(item);
                            }
                        }
                        // removeAll changes the list returned by getList in place. If every item
                        // is rejected, showPrograms still receives an empty list and showEmpty is
                        // not called.
                        list.removeAll(rejected);
                    }
                }
                fragment.showPrograms(list);
                return;
            }
        }
        fragment.multipleStatusView.showEmpty();
    }
}
