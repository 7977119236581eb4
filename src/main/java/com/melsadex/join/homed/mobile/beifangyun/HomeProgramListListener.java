/*
 * Fills the home recommendation area from a program-list JSON reply for one type. The parsed items
 * are filtered by ShowConfig. The first two become tagged, clickable titles in the fragment's
 * loading view, and the ones after them go to the program adapter as one page.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;
import android.widget.TextView;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melsadex.join.homed.entity.ProgramListObject;
import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.homed.mobile.beifangyun.config.ShowConfig;

import java.util.List;

class HomeProgramListListener implements JSONApiHelper.StringResponseListener {
    final HomeRecommendFragment1 fragment;
    final TypeListObject.TypeChildren children;

    HomeProgramListListener(HomeRecommendFragment1 fragment, TypeListObject.TypeChildren children) {
        this.fragment = fragment;
        this.children = children;
    }

    @Override
    public void onResponse(String response) {
        if (response != null) {
            Gson gson = new GsonBuilder().create();
            ProgramListObject plo = gson.fromJson(response, ProgramListObject.class);
            List<ProgramListObject.ProgramListItem> list = plo == null ? null : plo.getList();
            // A null parse or a null list leaves every view untouched.
            if (list == null)
                return;
            ShowConfig.filterPrograms(list);
            // With fewer than two items, the loading view is hidden and no titles are set.
            if (list.size() < 2) {
                fragment.loadingView.setVisibility(View.GONE);
            }

            if (list.size() >= 2) {
                TextView firstTextView = (TextView) fragment.loadingView.findViewById(R.id.first_recommend_tv);
                TextView secondTextView = (TextView) fragment.loadingView.findViewById(R.id.second_recommend_tv);
                firstTextView.setText(list.get(0).getName());
                secondTextView.setText(list.get(1).getName());
                // Each item is kept as its view's tag, which ties the program to the view that the
                // click listener receives.
                firstTextView.setTag(list.get(0));
                secondTextView.setTag(list.get(1));
                firstTextView.setOnClickListener(new HomeRecommendItemClickListener(HomeProgramListListener.this));
                secondTextView.setOnClickListener(new HomeRecommendItemClickListener2(HomeProgramListListener.this));
            }
            // Lists of fewer than 4 leave the adapter as it is. Otherwise the adapter gets items 2
            // to 5 when at least 6 exist, and items 2 and 3 when there are fewer. For example, 5
            // items give subList(2, 4). pageNum then advances.
            if (plo.getList().size() < 6 && plo.getList().size() < 4) {

            } else {
                fragment.programAdapter.setData(plo.getList().subList(2, plo.getList().size() >= 6 ? 6 : 4));
                fragment.pageNum++;
            }
        }

    }
}
