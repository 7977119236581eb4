/*
 * Gson model for one program event's detail response. Most getters return fields as parsed.
 * getIframe_url routes the iframe address through UrlBuilder with AppSettings host values, the two
 * idx getters turn a numeric event_idx into display text through TimeUtils, and getRate_list drops
 * empty rates from the stored list. event_id, country and chnl_id carry no @Expose; event_id has a
 * setter and the other two are public.
 */
package com.melsadex.join.homed.entity;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.api.UrlBuilder;
import com.melsadex.join.homed.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class EventDetail extends BaseResponse {

    @Expose
    private String label;
    @Expose
    private PosterList poster_list;
    @Expose
    private List<String> demand_url;
    @Expose
    private int is_purchased;
    @Expose
    private String event_name;
    @Expose
    private String last_id;
    @Expose
    private String next_id;
    @Expose
    @SerializedName("mark_info")
    private String mark_info;
    @Expose
    private String original_start_time;
    @Expose
    private String original_end_time;
    @Expose
    private String event_idx;
    @Expose
    private int definition;
    @Expose
    private int ad_needed;
    @Expose
    private long times;
    @Expose
    private long praise_num;
    @Expose
    private long degrade_num;
    @Expose
    private long off_time;
    @Expose
    private String play_token;
    @Expose
    private String is_order;
    @Expose
    private String series_id;

    @Expose
    @SerializedName("rate_list")
    private ArrayList<String> rate_list;
    @Expose
    private int my_score;
    @Expose
    private int is_favourite;
    @Expose
    private String director;
    @Expose
    private String desc;
    @SerializedName("abstract")
    @Expose
    private String abstract_Introduction;
    @Expose
    private String status;
    @Expose
    private int my_praise_record;
    @Expose
    private long start_time;
    @Expose
    private String score;
    @Expose
    private long end_time;
    @Expose
    private String iframe_url;
    @Expose
    private String actors;
    @Expose
    private List<String> ad_list;
    @Expose
    private String iframe_dir;
    @Expose
    private String label_name;


    private String event_id;
    public String country;
    public String chnl_id;

    public String getActors() {
        return actors;
    }


    public int getAd_needed() {
        return ad_needed;
    }

    public int getDefinition() {
        return definition;
    }

    public List<String> getDemand_url() {
        return demand_url;
    }


    public String getDesc() {
        return desc;
    }

    public long getEnd_time() {
        return end_time;
    }


    public String getEvent_id() {
        return event_id;
    }

    public String getEvent_idx() {
        return event_idx;
    }


    public String getEvent_name() {
        return event_name;
    }


    /**
     * Same host choice as ChannelDetail's getter, but when no host value is set it writes
     * UrlBuilder.fixUrl's result back into the field. Each such call therefore passes the
     * previously stored result to fixUrl again. The first two branches leave the field unchanged.
     */
    public String getIframe_url() {
        if (!TextUtils.isEmpty(AppSettings.secondaryInfo)) {
            return UrlBuilder.applyHost(AppSettings.secondaryInfo, iframe_url);
        } else if (!TextUtils.isEmpty(AppSettings.extraInfo) || !TextUtils.isEmpty(AppSettings.defaultPrefix)) {
            return UrlBuilder.applyHost(AppSettings.extraInfo, iframe_url);
        } else {
            iframe_url = UrlBuilder.fixUrl(iframe_url);
        }
        return iframe_url;
    }

    public int getIs_favourite() {
        return is_favourite;
    }


    public int getIs_purchased() {
        return is_purchased;
    }


    public String getMark_info() {
        return mark_info;
    }

    public long getOff_time() {
        return off_time;
    }

    /**
     * Applies only to a digits-only event_idx of at least 8 characters. Exactly 8 digits become
     * the last four split into two pairs, e.g. "12345678" gives "56-78". Longer values go through
     * Long.parseLong and TimeUtils.formatShortIdx. Anything else is returned as is.
     */
    public String getPlayShowEvent_idx() {
        String showIdx = event_idx;

        // getEvent_idx returns the same field, so both checks read event_idx.
        if (TextUtils.isDigitsOnly(event_idx) && getEvent_idx().length() >= 8) {
            if (getEvent_idx().length() == 8) {
                showIdx = event_idx.substring(4, 6) + "-" + event_idx.substring(6);
            } else {
                // Digit strings beyond Long.MAX_VALUE make Long.parseLong throw
                // NumberFormatException.
                showIdx = TimeUtils.formatShortIdx(Long.parseLong(event_idx));
            }
        }
        return showIdx;
    }

    /**
     * Unlike getPlayShowEvent_idx, only digit strings longer than 8 are reformatted, here with
     * TimeUtils.formatIdx. An 8-digit value such as "12345678" is returned unchanged.
     */
    public String getShowEvent_idx() {
        String showIdx = event_idx;

        if (TextUtils.isDigitsOnly(event_idx) && getEvent_idx().length() > 8) {
            showIdx = TimeUtils.formatIdx(Long.parseLong(event_idx));
        }
        return showIdx;
    }

    public String getPlay_token() {
        return play_token;
    }

    public PosterList getPoster_list() {
        return poster_list;
    }


    /**
     * Removes null and empty entries from the stored ArrayList itself and returns that same list,
     * or null when none was parsed.
     */
    public ArrayList<String> getRate_list() {
        if (rate_list != null && rate_list.size() > 0) {
            List<String> needRemoveList = new ArrayList<String>();
            for (String rate : rate_list) {
                if (TextUtils.isEmpty(rate))
                    needRemoveList.add(rate);
            }
            rate_list.removeAll(needRemoveList);
        }
        return rate_list;
    }

    public String getSeries_id() {
        return series_id;
    }


    public long getStart_time() {
        return start_time;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }
}
