/*
 * Gson model whose recommend_list is a flat list of ProgramListItem entries, unlike
 * RecommendResponse's grouped list. serialVersionUID fixes its Java serialization version id.
 */
package com.melsadex.join.homed.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecommendWithOutContentTypeResp extends BaseResponse {
    private static final long serialVersionUID = 3312451118861095606L;
    @Expose
    @SerializedName("recommend_list")
    private List<ProgramListObject.ProgramListItem> recommendInfoList;

    public List<ProgramListObject.ProgramListItem> getRecommendInfoList() {
        return recommendInfoList;
    }

}
