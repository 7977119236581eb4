/*
 * Response wrapper whose only payload is the recommend_list array, parsed into RecommendInfo items
 * of the shared entity type; the getter returns the list, or null if the key is absent.
 */
package com.melsadex.join.homed.mobile.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melsadex.join.homed.entity.BaseResponse;
import com.melsadex.join.homed.entity.RecommendData;

import java.util.List;

public class RecommendData1 extends BaseResponse {

    @SerializedName("recommend_list")
    @Expose
    private List<RecommendData.RecommendInfo> recommend_list;

    public List<RecommendData.RecommendInfo> getRecommend_list() {
        return recommend_list;
    }

}
