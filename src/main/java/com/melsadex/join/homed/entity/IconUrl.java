/*
 * Wraps an icon's 140x140 URL. Each read rewrites its host from AppSettings values and appends a
 * current-time query parameter.
 */
package com.melsadex.join.homed.entity;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.api.UrlBuilder;
import com.melsadex.join.homed.util.TimeUtils;

import java.io.Serializable;

public class IconUrl implements Serializable {
    @Expose
    @SerializedName("140x140")
    private String icon_140;

    /**
     * Picks "&" when the URL already has a query, else "?". For example, "a.png" becomes
     * "a.png?currentTime=" plus TimeUtils' formatting of the current epoch seconds. A null or
     * empty URL yields "" with no parameter.
     */
    private String fitUpdateTime(String url) {
        if (TextUtils.isEmpty(url))
            return "";
        String nowtime = TimeUtils.formatTime(System.currentTimeMillis() / 1000L);
        return url + (url.contains("?") ? "&currentTime=" : "?currentTime=") + nowtime;
    }

    public String getIcon_140() {
        String iconUrl = icon_140;
        // defaultPrefix alone is enough; tertiaryInfo needs an "apps" url
        if (!TextUtils.isEmpty(AppSettings.defaultPrefix) || !TextUtils.isEmpty(AppSettings.tertiaryInfo)
                && !TextUtils.isEmpty(iconUrl) && iconUrl.contains("apps")) {
            // tertiaryInfo is passed as the host even when only defaultPrefix made the condition
            // true.
            iconUrl = UrlBuilder.applyHost(AppSettings.tertiaryInfo, iconUrl);
        } else if (!TextUtils.isEmpty(AppSettings.extraInfo) && !TextUtils.isEmpty(iconUrl) && iconUrl.contains("slave"))
            iconUrl = UrlBuilder.applyHost(AppSettings.extraInfo, iconUrl);
        return fitUpdateTime(iconUrl);
    }
}
