/*
 * Gson model for a grouped recommendation response; getListByIndex picks one group's
 * ProgramListItem list by position.
 */
package com.melsadex.join.homed.entity;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecommendResponse extends BaseResponse {

    @Expose
    @SerializedName("recommend_list")
    private List<RecommendGroupItem> recommendList;

    /**
     * Returns a new empty list when recommendList is null or index is outside 0..size-1. For
     * example, with 3 groups, index 3 or -1 gives an empty list.
     */
    public List<ProgramListObject.ProgramListItem> getListByIndex(int index) {
        List<ProgramListObject.ProgramListItem> list = new ArrayList<>();
        if (recommendList != null) {
            if (index >= recommendList.size() || index < 0) {
                return list;
            }
            // groups labelled "...103" only keep items of type 4
            if (!TextUtils.isEmpty(this.recommendList.get(index).getLabel())
                    && this.recommendList.get(index).getLabel().endsWith("103")) {
                for (ProgramListObject.ProgramListItem ett : recommendList
                        .get(index).getRecommendInfoList()) {
                    if (ett.getType() == 4)
                        list.add(ett);
                }
                return list;
            }
            // Other groups return their own list object, which may be null and which callers
            // share, while the filtered branch above builds a new list.
            return recommendList.get(index).getRecommendInfoList();
        }
        return list;
    }

    public class RecommendGroupItem implements Serializable {
        @Expose
        @SerializedName("list")
        private List<ProgramListObject.ProgramListItem> recommendInfoList;

        @Expose
        private String name;
        @Expose
        private String label;
        private long num;
        private int content_type;

        public String getLabel() {
            return label;
        }

        public List<ProgramListObject.ProgramListItem> getRecommendInfoList() {
            return recommendInfoList;
        }

    }
}
