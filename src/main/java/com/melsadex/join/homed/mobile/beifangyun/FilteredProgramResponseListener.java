/*
 * Parses a program-list reply with Gson, keeps only the entries whose type is 3, passes them
 * through ShowConfig.filterPrograms and hands the result to the widget given at construction.
 * Nothing reaches the widget when the reply is null or its list is null or empty.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melsadex.join.homed.entity.ProgramListObject;
import com.melsadex.join.homed.mobile.beifangyun.config.ShowConfig;
import com.melsadex.join.homed.mobile.beifangyun.widget.category.BaseWidget;

import java.util.ArrayList;
import java.util.List;

class FilteredProgramResponseListener implements JSONApiHelper.StringResponseListener {
    private final HomeRecommendFragment1 fragment;
    private final BaseWidget listener;

    FilteredProgramResponseListener(HomeRecommendFragment1 fragment, BaseWidget listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public void onResponse(String response) {
        if (response != null) {
            Gson g = new GsonBuilder().create();
            ProgramListObject o = g.fromJson(response,
                    ProgramListObject.class);
            if (o.getList() != null && o.getList().size() > 0) {
                List<ProgramListObject.ProgramListItem> whiteItemList = new ArrayList<>();
                for (ProgramListObject.ProgramListItem item : o.getList()) {
                    if (item.getType() != 3) {//收集类型不为3的内容
                        whiteItemList.add(item);
                    }
                }//只保留类型为3的内容
                // Removing the collected non-3 entries from the parsed list itself leaves only
                // type 3; for types [1, 3, 2, 3] the collected list holds the 1 and the 2, and the
                // two type 3 entries remain.
                o.getList().removeAll(whiteItemList);
                List<ProgramListObject.ProgramListItem> list = o.getList();
                ShowConfig.filterPrograms(list);
                listener.updatePrograms(list);
            }
        }
    }
}
