/*
 * Response model for recommended content: a list of groups, each holding a list of RecommendInfo
 * items. getListByIndex hands callers one group's items, so they need no null or range checks of
 * their own. RecommendInfo carries one item's fields and formats its play count and indexes for
 * display through ProgramListObject's static showTimes and showIdx helpers. PfInfo entries, mapped
 * from pf_info, give a name with start and end time strings.
 */
package com.melsadex.join.homed.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecommendData extends BaseResponse {
    @SerializedName("recommend_list")
    private List<RecommendGroup> recommendList;

    public List<RecommendGroup> getRecommendList() {
        return recommendList;
    }

    /**
     * The items of one group; an empty list when there is no such group.
     */
    public List<RecommendInfo> getListByIndex(int index) {
        // Each of these four cases returns a new empty list, so callers can iterate the result
        // without checks; for example, index 3 on two groups, or a group whose list is null, gives
        // an empty list. Adding to that list changes nothing held here. A real group's list is
        // returned itself, so changes to it do show in this object.
        if (recommendList == null || index < 0 || index >= recommendList.size() || recommendList.get(index).list == null)
            return new ArrayList<>();
        return recommendList.get(index).list;
    }

    public static class RecommendGroup implements Serializable {
        /**
         * Has no getter. The outer class reads it directly in getListByIndex, which Java allows
         * because a nested class's private members are visible to its enclosing class.
         */
        private List<RecommendInfo> list;
    }

    public static class PfInfo implements Serializable {
        private String name;
        private String start_time;
        private String end_time;

        public String getName() {
            return name;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }
    }

    /**
     * One recommended item. The setters on id, name, source, tag, is_purchased and link_type are
     * the only way to change an item after parsing, apart from the two public fields at the end.
     */
    public static class RecommendInfo extends TagResponse implements Serializable {
        private String id;
        private String name;
        private int type;
        private String series_id;
        private String series_idx;
        private String current_idx;
        private int series_total;
        private String desc;
        private String source;
        private String tag;
        private String release_time;
        private String providerid;
        private int is_purchased;
        private int link_type;
        private int content_type;
        private int score;
        private long comment_num;
        /**
         * Raw count; it is only exposed formatted, through getShowTimes.
         */
        private long times;
        private long duration;
        private PosterList poster_list;
        /**
         * Mapped from the JSON key pf_info rather than from the field name.
         */
        @SerializedName("pf_info")
        private List<PfInfo> pfInfoList;
        private List<LabelListItem> label_list;
        private List<String> url;
        /**
         * Public, unlike the other fields, so creater_id and status are read and written directly
         * with no accessors; Gson still fills them from keys of the same names.
         */
        public long creater_id;
        public int status;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public String getSeries_id() {
            return series_id;
        }

        public String getSeries_idx() {
            return series_idx;
        }

        public String getCurrent_idx() {
            return current_idx;
        }

        public int getSeries_total() {
            return series_total;
        }

        public String getDesc() {
            return desc;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getRelease_time() {
            return release_time;
        }

        public int getIs_purchased() {
            return is_purchased;
        }

        public void setIs_purchased(int is_purchased) {
            this.is_purchased = is_purchased;
        }

        public int getLink_type() {
            return link_type;
        }

        public void setLink_type(int link_type) {
            this.link_type = link_type;
        }

        public int getContent_type() {
            return content_type;
        }

        public int getScore() {
            return score;
        }

        public long getComment_num() {
            return comment_num;
        }

        public long getDuration() {
            return duration;
        }

        public PosterList getPoster_list() {
            return poster_list;
        }

        public List<PfInfo> getPfInfoList() {
            return pfInfoList;
        }

        public List<LabelListItem> getLabel_list() {
            return label_list;
        }

        public List<String> getUrl() {
            return url;
        }

        public String getShowTimes() {
            return ProgramListObject.showTimes(times);
        }

        public String getShowCurrent_idx() {
            // A null, empty or "0" current_idx falls back to series_total. For example,
            // current_idx "0" with series_total 24 passes "24" to showIdx, while "12" passes
            // through unchanged. isEmpty runs first, so a null never reaches equals. The true flag
            // is what sets this apart from getShowEvent_idx.
            String idx = TextUtils.isEmpty(current_idx) || current_idx.equals("0") ? "" + series_total : current_idx;
            return ProgramListObject.showIdx(idx, true);
        }

        public String getShowEvent_idx() {
            // Uses series_idx with the false flag and has no fallback, so a null series_idx
            // reaches showIdx as it is.
            return ProgramListObject.showIdx(series_idx, false);
        }

        public boolean isAddLookbackCorner() {
            // True only when providerid is exactly "playback". Calling equals on the literal makes
            // a null providerid give false instead of throwing.
            return "playback".equals(providerid);
        }
    }
}
