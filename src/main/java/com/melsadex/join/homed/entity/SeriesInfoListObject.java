/*
 * Response model for one series: its video list, series_num, a times count, the idx last viewed
 * and a series-level poster list. getPostUrl picks a per-video poster and falls back to the series
 * poster. Each SeriesInfoListItem shows its series_idx two ways: through
 * ProgramListObject.showIdx, or as a short date built from the digits or by TimeUtils.
 */
package com.melsadex.join.homed.entity;

import android.text.TextUtils;

import com.melsadex.join.homed.util.TimeUtils;

import java.io.Serializable;
import java.util.List;

public class SeriesInfoListObject extends BaseResponse {
    private List<SeriesInfoListItem> video_list;
    private int series_num;
    private long times;
    private String last_viewed_idx;
    private PosterList poster_list;

    public List<SeriesInfoListItem> getVideo_list() {
        return video_list;
    }

    public int getSeries_num() {
        return series_num;
    }

    public long getTimes() {
        return times;
    }

    public String getShowTimes() {
        return ProgramListObject.showTimes(times);
    }

    /**
     * The poster of the video with that id, else the series' poster.
     */
    public String getPostUrl(String videoId) {
        // Scans in list order and returns the first video whose id equals videoId and whose poster
        // list yields a non-empty URL. A video that matches but has no such URL does not end the
        // scan. A null videoId never matches, since equals on a non-null id returns false for
        // null.
        if (video_list != null)
            for (SeriesInfoListItem item : video_list)
                if (item.video_id != null && item.video_id.equals(videoId) && item.video_poster_list != null
                        && !TextUtils.isEmpty(item.video_poster_list.getPostUrl()))
                    return item.video_poster_list.getPostUrl();
        // With no match or no video list, the series poster is used. The result is null when the
        // series has no poster list, so callers must handle null.
        return poster_list == null ? null : poster_list.getPostUrl();
    }

    public String getLast_viewed_idx() {
        return last_viewed_idx;
    }

    public static class SeriesInfoListItem implements Serializable {
        private String video_id;
        private String video_name;
        private String video_desc;
        private String series_idx;
        private long duration;
        /**
         * The only item field with a setter, so it can be changed after parsing.
         */
        private long last_viewed_time;
        private PosterList video_poster_list;

        public String getVideo_id() {
            return video_id;
        }

        public String getVideo_name() {
            return video_name;
        }

        public String getVideo_desc() {
            return video_desc;
        }

        public String getSeries_idx() {
            return series_idx;
        }

        public long getDuration() {
            return duration;
        }

        public long getLast_viewed_time() {
            return last_viewed_time;
        }

        public void setLast_viewed_time(long last_viewed_time) {
            this.last_viewed_time = last_viewed_time;
        }

        public PosterList getVideo_poster_list() {
            return video_poster_list;
        }

        public String getShowEvent_idx() {
            return ProgramListObject.showIdx(series_idx, false);
        }

        /**
         * An 8 digit idx shows as "MM-DD", a longer one as a short date.
         */
        public String getPlayShowEvent_idx() {
            // A null, empty or non-digit idx, or one shorter than eight characters, comes back
            // untouched; for example, "12" or "E05" are returned as is. isEmpty runs first, so
            // isDigitsOnly never sees null.
            if (TextUtils.isEmpty(series_idx) || !TextUtils.isDigitsOnly(series_idx) || series_idx.length() < 8)
                return series_idx;
            // Exactly eight digits keep only the last four, split into two pairs: "12345678"
            // becomes "56-78".
            if (series_idx.length() == 8)
                return series_idx.substring(4, 6) + "-" + series_idx.substring(6);
            // More than eight digits are parsed as a long and formatted by
            // TimeUtils.formatShortIdx. A digit string above Long.MAX_VALUE makes parseLong throw
            // NumberFormatException.
            return TimeUtils.formatShortIdx(Long.parseLong(series_idx));
        }
    }
}
