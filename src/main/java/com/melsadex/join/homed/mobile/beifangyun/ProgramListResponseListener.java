/*
 * Parses a program-list reply with Gson, runs the entries through ShowConfig.filterPrograms and
 * passes them to the widget given at construction; for list type 20 it drops the first entry and
 * trims to an even count. Null replies, null lists and empty lists leave the widget untouched.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melsadex.join.homed.entity.ProgramListObject;
import com.melsadex.join.homed.mobile.beifangyun.config.ShowConfig;
import com.melsadex.join.homed.mobile.beifangyun.widget.category.BaseWidget;

import java.util.List;

class ProgramListResponseListener implements JSONApiHelper.StringResponseListener {
    private final HomeRecommendFragment1 fragment;
    private final int type;
    private final BaseWidget listener;

    ProgramListResponseListener(HomeRecommendFragment1 fragment, int type, BaseWidget listener) {
        this.fragment = fragment;
        this.type = type;
        this.listener = listener;
    }

    @Override
    public void onResponse(String response) {
        if (response != null) {
            Gson gson = new GsonBuilder().create();
            ProgramListObject programListObject = gson.fromJson(response,
                    ProgramListObject.class);
            List<ProgramListObject.ProgramListItem> list = programListObject.getList();
            ShowConfig.filterPrograms(list);
            if (list != null) {
                int count = list.size();
                if (count > 0) {
                    // With type 20 and 6 entries, count drops to 5 and subList(1, 5) gives 4
                    // entries; with 5 entries count stays 5, again giving 4 entries; with 2
                    // entries count becomes 1 and an empty sublist is passed.
                    if (type == 20 && count > 1) { // 跳过第一条数据
                        if (count % 2 == 0) {// 保证剩余条数为偶数
                            count--; // 减去一条数据
                        }
                        listener.updatePrograms(list.subList(1,count));
                    } else {
                        listener.updatePrograms(list);
                    }
                }
            }
        }
    }
}
