/*
 * Gson model for one channel's detail response, mostly fields read through getters. A few getters
 * do work: getHttpLiveUrl picks a live URL, getIframe_url rewrites the iframe address through
 * UrlBuilder using host values from AppSettings static fields, and getRate_list prunes empty rates
 * from the stored list before returning it. chnl_id is the only field without @Expose, and it is
 * filled through its setter.
 */
package com.melsadex.join.homed.entity;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.api.UrlBuilder;

import java.util.ArrayList;
import java.util.List;

public class ChannelDetail extends BaseResponse {

    @Expose
    private PosterList poster_list;
    @Expose
    private String label;
    @Expose
    private String chnl_name;
    @Expose
    private int is_hide;
    @SerializedName("abstract")
    @Expose
    private String abstract_Introduction;

    @Expose
    private String iframe_url;
    @Expose
    private String definition;
    @SerializedName("tstv_url")
    @Expose
    private List<String> tstv_url;
    @Expose
    private List<PFinfo> pf_info;
    @Expose
    private String play_token;
    @Expose
    private long praise_num;
    @Expose
    private long degrade_num;
    @Expose
    private long times;
    @Expose
    private int score;
    @Expose
    private int score_num;
    @Expose
    private int my_praise_record;
    @Expose
    private int my_score_record;
    @Expose
    private int is_favorite;

    @Expose
    private List<String> livetv_url;

    @Expose
    private int is_lock;
    @Expose
    private int is_public;
    @Expose
    private int is_tstv;
    @Expose
    private int chnl_type;

    @Expose
    private String providerid;
    @Expose
    private String ts_id;
    private String chnl_id;
    @Expose
    private long comment_num;
    @Expose
    private int is_purchased;
    @Expose
    private int is_free;
    @Expose
    @SerializedName("rate_list")
    private List<String> rate_list;

    @Expose
    private int support_playback;
    @Expose
    private String second_lang_name;
    @Expose
    private String label_name;
    @Expose
    private int my_score;
    @Expose
    private String provider_icon_font;
    @Expose
    private float price;
    @Expose
    private String desc;
    @Expose
    private int chnl_num;
    @Expose
    private int logic_num;

    @Expose
    public int trial_short;
    @Expose
    public int trial_times;
    @Expose
    public int trial_longest;

    public String getChnl_id() {
        return chnl_id;
    }


    public String getChnl_name() {
        return chnl_name;
    }


    public int getChnl_num() {
        return chnl_num;
    }


    public String getDefinition() {
        return definition;
    }

    public String getHttpLiveUrl() {
        String url = "";
        if (livetv_url != null && livetv_url.size() > 0) {
            for (String s : livetv_url) {
                if (!TextUtils.isEmpty(s) && s.startsWith("http")) {
                    return s;
                }
            }
        }
        return url;
    }


    /**
     * secondaryInfo wins when it is set. Otherwise the second branch runs if extraInfo or
     * defaultPrefix is non-empty, but it always hands extraInfo to applyHost. With none of them
     * set, the raw field comes back. The stored field is never changed here.
     */
    public String getIframe_url() {
        if (!TextUtils.isEmpty(AppSettings.secondaryInfo)) {
            return UrlBuilder.applyHost(AppSettings.secondaryInfo, iframe_url);
        } else if (!TextUtils.isEmpty(AppSettings.extraInfo) || !TextUtils.isEmpty(AppSettings.defaultPrefix)) {
            return UrlBuilder.applyHost(AppSettings.extraInfo, iframe_url);
        } else return iframe_url;
    }

    public int getIs_favorite() {
        return is_favorite;
    }


    public int getIs_hide() {
        return is_hide;
    }


    public int getIs_purchased() {
        return is_purchased;
    }


    public int getIs_tstv() {
        return is_tstv;
    }


    public List<PFinfo> getPf_info() {
        return pf_info;
    }


    public String getPlay_token() {
        return play_token;
    }


    public PosterList getPoster_list() {
        return poster_list;
    }

    /**
     * Removes null and empty entries from the stored list itself, so later calls see the pruned
     * list. Returns null when the field is null. Example: "720", "", "1080" leaves "720", "1080".
     */
    public List<String> getRate_list() {
        if (rate_list != null && rate_list.size() > 0) {
            List<String> needRemoveList = new ArrayList<>();
            for (String rate : rate_list) {
                if (TextUtils.isEmpty(rate))
                    needRemoveList.add(rate);
            }
            rate_list.removeAll(needRemoveList);
        }
        return rate_list;
    }


    public long getTimes() {
        return times;
    }


    public List<String> getTstv_url() {
        return tstv_url;
    }

    public void setChnl_id(String chnl_id) {
        this.chnl_id = chnl_id;
    }

}
