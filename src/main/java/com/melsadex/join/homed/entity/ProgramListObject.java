/*
 * A program list answer and the display rules for its items. list holds ProgramListItems, each
 * with ids, names, counts, posters, present and following events and play urls, and data is a
 * separate public list of DataItem. The static helpers showTimes and showIdx turn raw play counts
 * and episode indexes into display text. getShowTimes, getShowCurrent_idx and getShowEvent_idx
 * route through them, and MusicDetail also uses showTimes.
 */
package com.melsadex.join.homed.entity;

import android.text.TextUtils;

import com.melsadex.join.homed.util.TimeUtils;

import java.io.Serializable;
import java.util.List;

public class ProgramListObject extends BaseResponse {
    private List<ProgramListItem> list;
    public List<DataItem> data;

    public List<ProgramListItem> getList() {
        return list;
    }

    /**
     * A play count: over 10000 in 万, over 100000000 in 亿, two decimals.
     */
    static String showTimes(long times) {
        // Zero or negative counts show as "0".
        if (times <= 0)
            return "0";
        // Checked before the 万 case, because every count over 亿 is also over 万. For example,
        // 250000000 gives "2.50亿".
        if (times > 100000000L)
            return String.format("%.2f", times / 100000000.0) + "亿";
        // Both bounds are strict: exactly 10000 stays "10000", 10001 gives "1.00万" and 56789 gives
        // "5.68万". String.format uses the default locale, so the decimal separator follows the
        // device.
        return times > 10000L ? String.format("%.2f", times / 10000.0) + "万" : "" + times;
    }

    /**
     * Public fields with no getters, read and written directly.
     */
    public static class DataItem implements Serializable {
        public int id;
        public String name;
        public String typeName;
        public boolean isPurchase;
    }

    /**
     * Digit idx over 8 digits is a date. A current idx gets 集 (episode) under 8 digits and 期
     * (issue) at 8; an event idx stays as it is.
     */
    static String showIdx(String idx, boolean current) {
        // A null, empty or non-numeric idx comes back unchanged, so "SP" stays "SP" and null stays
        // null.
        if (TextUtils.isEmpty(idx) || !TextUtils.isDigitsOnly(idx))
            return idx;
        // More than 8 digits is parsed as a long. A current idx then goes through
        // TimeUtils.formatTime, and an event idx through TimeUtils.formatIdx.
        if (idx.length() > 8)
            return current ? TimeUtils.formatTime(Long.parseLong(idx)) : TimeUtils.formatIdx(Long.parseLong(idx));
        // For a current idx, "12" gives "12集" and "12345678" gives "12345678期". An event idx "12"
        // stays "12".
        return current ? idx + (idx.length() < 8 ? "集" : "期") : idx;
    }

    public static class ProgramListItem extends TagResponse implements Serializable {
        private String id;
        private String name;
        private int type;
        /**
         * series_id, creater_id and status are public, while the other fields are private behind
         * getters.
         */
        public String series_id;
        private String current_idx;
        private int series_total;
        private String desc;
        private String source;
        private String tag;
        private String release_time;
        private String providerid;
        private String singer_name;
        private String album_name;
        private String country;
        private String top_label;
        private int is_purchased;
        private int is_hide;
        private int is_favorite;
        private int link_type;
        private int content_type;
        private int score;
        private int channel_num;
        private long comment_num;
        private long times;
        private long duration;
        private PosterList poster_list;
        /**
         * The channel's present and following events as PFinfo entries.
         */
        private List<PFinfo> pf_info;
        private List<String> url;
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

        public String getProviderid() {
            return providerid;
        }

        public String getSinger_name() {
            return singer_name;
        }

        public String getAlbum_name() {
            return album_name;
        }

        public String getCountry() {
            return country;
        }

        public String getTopLabel() {
            return top_label;
        }

        public int getIs_purchased() {
            return is_purchased;
        }

        public void setIs_purchased(int is_purchased) {
            this.is_purchased = is_purchased;
        }

        public int getIs_hide() {
            return is_hide;
        }

        public int getIs_favorite() {
            return is_favorite;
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

        public int getChannel_num() {
            return channel_num;
        }

        public long getComment_num() {
            return comment_num;
        }

        public long getTimes() {
            return times;
        }

        public void setTimes(long times) {
            this.times = times;
        }

        public long getDuration() {
            return duration;
        }

        public PosterList getPoster_list() {
            return poster_list;
        }

        public List<PFinfo> getPf_info() {
            return pf_info;
        }

        public List<String> getUrl() {
            return url;
        }

        public String getShowTimes() {
            return showTimes(times);
        }

        /**
         * Falls back to series_total when current_idx is empty or "0".
         */
        public String getShowCurrent_idx() {
            // For example, current_idx "0" with series_total 24 gives "24" and then "24集". An
            // empty current_idx with series_total 0 gives "0集".
            String idx = TextUtils.isEmpty(current_idx) || current_idx.equals("0") ? "" + series_total : current_idx;
            return showIdx(idx, true);
        }

        public String getShowEvent_idx() {
            // Passes current_idx as it is, with no fallback and no suffix: "5" stays "5".
            return showIdx(current_idx, false);
        }

        public boolean isAddLookbackCorner() {
            // True only when providerid is exactly "playback". Calling equals on the constant also
            // covers a null providerid.
            return "playback".equals(providerid);
        }
    }
}
