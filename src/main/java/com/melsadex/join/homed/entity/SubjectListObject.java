/*
 * Gson-mapped response holding a list of subject items. Each SubjectItem extends TagResponse, so
 * it inherits the tag_time field and its tag parsing. Two helpers turn the item's episode index
 * strings into display labels. getShowCurrent_idx can overwrite current_idx with series_idx, so
 * calling it changes what later reads of that field see.
 */
package com.melsadex.join.homed.entity;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melsadex.join.homed.util.TimeUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 专题
 */
public class SubjectListObject extends BaseResponse {

    /**
     * Gson fills this from the JSON key "list" and leaves it null when the key is absent.
     */
    @SerializedName(value = "list")
    public List<SubjectItem> list;

    public class SubjectItem extends TagResponse implements Serializable {
        public String name;

        public long times;
        public long comment_num;
        public long praise_num;
        public long score_num;
        public long degrade_num;

        @Expose
        public List<String> url;
        /**
         * "abstract" is a Java keyword, so the JSON key is mapped onto abstractDesc.
         */
        @SerializedName(value = "abstract")
        @Expose
        public String abstractDesc;

        public PosterList poster_list;

        public String current_idx;
        public String series_id;
        public String series_idx;
        public String release_time;
        public double price;
        public String provider;
        /**
         * Reads the JSON key "providerid" into provider_id.
         */
        @SerializedName(value = "providerid")
        public String provider_id;
        public int score;

        public String source;
        public String matching_word;
        public String actors;
        public String desc;

        public int type;
        public String sub_type;
        public String id;
        public long content_type;

        public int is_purchased;
        public long duration;
        public String package_name;
        public int package_id;
        public int programgroup_id;
        public String tag;
        public String tab;
        public int definition;

        public int series_total;

        /**
         * Falls back to series_idx when current_idx is empty or "0", and writes that value back
         * into current_idx. A non-digit value is returned unchanged. Under 8 digits gets the
         * suffix 集 ("12" gives "12集"), exactly 8 gets 期, and longer digit strings are formatted by
         * TimeUtils.formatShortIdx. Digit strings beyond the long range make Long.parseLong throw.
         */
        public String getShowCurrent_idx() {
            if (TextUtils.isEmpty(current_idx) || current_idx.equals("0")) {
                current_idx = series_idx;
            }
            if (TextUtils.isEmpty(current_idx) || !TextUtils.isDigitsOnly(current_idx))
                return current_idx;
            if (current_idx.length() < 8) {
                return current_idx + "集";
            } else if (current_idx.length() == 8) {
                return current_idx + "期";
            } else {
                return TimeUtils.formatShortIdx(Long.parseLong(current_idx));
            }
        }

        /**
         * Formats series_idx for display. Unlike getShowCurrent_idx, it has no fallback, never
         * writes back, and returns an 8-digit value with no suffix. For example, "5" gives "5集"
         * and "12345678" comes back unchanged. A null or non-digit value is returned as is.
         */
        public String getShowEvent_idx() {
            if (series_idx != null && TextUtils.isDigitsOnly(series_idx)) {
                if (series_idx.length() < 8) {
                    return series_idx + "集";
                } else if (series_idx.length() == 8) {
                    return series_idx;
                } else {
                    // Digit strings longer than 8 go through TimeUtils.formatShortIdx, and
                    // Long.parseLong throws if they exceed the long range.
                    return TimeUtils.formatShortIdx(Long.parseLong(series_idx));
                }
            }
            return series_idx;
        }

    }
}
