/*
 * Parses the recommend-list response and hands its programs to the fragment's poster-ad step, or
 * switches the status view instead. A null response shows the no-network state. A body that does
 * not parse, or one with a non-zero ret, shows the error state.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.melsadex.join.homed.api.JsonUtils;
import com.melsadex.join.homed.entity.ProgramListObject;
import com.melsadex.join.homed.entity.RecommendWithOutContentTypeResp;

import java.util.ArrayList;
import java.util.List;

class RecommendResponseListener implements JSONApiHelper.StringResponseListener {
    final RecommendPageFragment fragment;

    RecommendResponseListener(RecommendPageFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        if (response != null) {
            RecommendWithOutContentTypeResp resp = JsonUtils.fromJson(response, RecommendWithOutContentTypeResp.class);

            // A ret of 0 marks success; any other code, such as 1, is shown as an error.
            if (resp != null && resp.getRet() == 0) {
                List<ProgramListObject.ProgramListItem> programs = resp.getRecommendInfoList();

                // A missing list is passed on as an empty list, so loadPosterAds never
                // receives null.
                if (programs == null) {
                    programs = new ArrayList<>();
                }

                fragment.loadPosterAds(programs);
            } else {
                fragment.multipleStatusView.showError();
            }
        } else {
            fragment.multipleStatusView.showNoNetwork();
        }
    }
}
