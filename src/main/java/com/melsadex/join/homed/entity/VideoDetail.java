/*
 * Response model for one video's detail: names and indexes, credits, play data such as the token,
 * demand URLs and rate list, purchase, favourite and ad flags, times and trial fields. Only
 * getIframe_url does more than return a field: it passes the stored iframe URL and a host from
 * AppSettings to UrlBuilder.applyHost.
 */
package com.melsadex.join.homed.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.api.UrlBuilder;

import java.util.List;

public class VideoDetail extends BaseResponse {
    private String video_id;
    private String video_name;
    private String video_idx;
    private int video_num;
    private String series_id;
    private int series_total;
    private String actors;
    private String director;
    private String country;
    private String desc;
    private String provider_name;
    private String iframe_url;
    /**
     * A JSON text whose mark list the caller reads.
     */
    private String mark_info;
    private String play_token;
    /**
     * The getters return these parsed lists themselves, so changes made by a caller show in this
     * object.
     */
    private List<String> demand_url;
    private List<String> rate_list;
    private PosterList poster_list;
    private int content_type;
    private int is_purchased;
    private int is_favourite;
    private int ad_needed;
    private long duration;
    private long off_time;
    private long play_time;
    /**
     * How long one may watch before buying; 0 allows no trial.
     */
    private int free_trial_time;
    /**
     * Mapped from try_watch_content rather than from the field name.
     */
    @SerializedName("try_watch_content")
    private String tryWatchContent;
    /**
     * Public with no accessor, so it is read and written directly; Gson still fills it when the
     * JSON has a tab key.
     */
    public String tab;

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getVideo_name() {
        return video_name;
    }

    public String getVideo_idx() {
        return video_idx;
    }

    public int getVideo_num() {
        return video_num;
    }

    public String getSeries_id() {
        return series_id;
    }

    public int getSeries_total() {
        return series_total;
    }

    public String getActors() {
        return actors;
    }

    public String getDirector() {
        return director;
    }

    public String getCountry() {
        return country;
    }

    public String getDesc() {
        return desc;
    }

    public String getProvider_name() {
        return provider_name;
    }

    /**
     * On the host set in the settings, as for channels and events.
     */
    public String getIframe_url() {
        // A non-empty secondaryInfo is checked first and wins. For example, with both
        // secondaryInfo and extraInfo set, only secondaryInfo is passed to applyHost.
        if (!TextUtils.isEmpty(AppSettings.secondaryInfo)) {
            return UrlBuilder.applyHost(AppSettings.secondaryInfo, iframe_url);
        } else if (!TextUtils.isEmpty(AppSettings.extraInfo) || !TextUtils.isEmpty(AppSettings.defaultPrefix)) {
            return UrlBuilder.applyHost(AppSettings.extraInfo, iframe_url);
        }
        // With all three settings empty, the URL from the JSON is returned unchanged, null
        // included.
        return iframe_url;
    }

    public String getMark_info() {
        return mark_info;
    }

    public String getPlay_token() {
        return play_token;
    }

    public List<String> getDemand_url() {
        return demand_url;
    }

    public List<String> getRate_list() {
        return rate_list;
    }

    public PosterList getPoster_list() {
        return poster_list;
    }

    public int getContent_type() {
        return content_type;
    }

    public int getIs_purchased() {
        return is_purchased;
    }

    public int getIs_favourite() {
        return is_favourite;
    }

    public int getAd_needed() {
        return ad_needed;
    }

    public long getDuration() {
        return duration;
    }

    public long getOff_time() {
        return off_time;
    }

    public long getPlay_time() {
        return play_time;
    }

    public int getFree_trial_time() {
        return free_trial_time;
    }

    public String getTryWatchContent() {
        return tryWatchContent;
    }
}
