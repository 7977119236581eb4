/*
 * Fills the home recommendation area from a recommendation JSON reply for one type. The first list
 * of the parsed data is filtered by ShowConfig. Its first two entries become tagged, clickable
 * titles that play through the fragment, and the next ones go to the recommend adapter as one
 * page.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;
import android.widget.TextView;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melsadex.join.homed.entity.RecommendData;
import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.homed.mobile.beifangyun.config.ShowConfig;

import java.util.List;

class RecommendResponseListener4 implements JSONApiHelper.StringResponseListener {
    final HomeRecommendFragment1 fragment;
    final TypeListObject.TypeChildren children;

    RecommendResponseListener4(HomeRecommendFragment1 fragment, TypeListObject.TypeChildren children) {
        this.fragment = fragment;
        this.children = children;
    }

    @Override
    public void onResponse(String response) {
        Gson gson = new GsonBuilder().create();
        RecommendData data = gson.fromJson(response, RecommendData.class);
        // A null parse or a null recommendation list leaves every view as it is.
        if (data != null && data.getRecommendList() != null) {
            List<RecommendData.RecommendInfo> list = data.getListByIndex(0);
            ShowConfig.filterRecommend(list);
            // Fewer than two entries hide the loading view; two or more fill both titles.
            if (list.size() < 2) {
                fragment.loadingView.setVisibility(View.GONE);
            }
            if (list.size() > 1) {
                TextView firstTextView = (TextView) fragment.loadingView.findViewById(R.id.first_recommend_tv);
                TextView secondTextView = (TextView) fragment.loadingView.findViewById(R.id.second_recommend_tv);
                firstTextView.setText(list.get(0).getName());
                secondTextView.setText(list.get(1).getName());
                firstTextView.setTag(list.get(0));
                secondTextView.setTag(list.get(1));
                firstTextView.setOnClickListener(new RecommendFirstClickListener(RecommendResponseListener4.this));
                secondTextView.setOnClickListener(new RecommendSecondClickListener(RecommendResponseListener4.this));
            }

            // Below 4 entries the adapter is left unchanged. Otherwise it gets entries 2 to 5 when
            // there are 6 or more, and entries 2 and 3 when there are fewer. For example, 7
            // entries give subList(2, 6). pageNum then advances.
            if (list.size() < 6 && list.size() < 4) {

            } else {
                fragment.recommendAdapter.setData(list.subList(2, list.size() >= 6 ? 6 : 4));
                fragment.pageNum++;
            }

        }
    }
}
