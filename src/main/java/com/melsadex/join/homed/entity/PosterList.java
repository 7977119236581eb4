package com.melsadex.join.homed.entity;

import android.text.TextUtils;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.util.TimeUtils;

import java.io.Serializable;
import java.util.Map;

/**
 * Posters of one item: dir is the base url, list maps a size such as "246x138" to a file name.
 */
public class PosterList implements Serializable {
    private String dir;
    private Map<String, String> list;
    private String icon_font;
    private String singer_icon;

    /**
     * Null when no poster of that size came back.
     */
    public String getPostUrlBySize(String size) {
        if (list == null || TextUtils.isEmpty(list.get(size)))
            return null;
        String file = list.get(size);
        return file.startsWith("http") || dir == null ? file : dir + file;
    }

    /**
     * The thumb size first, else any size the answer holds.
     */
    public String getPostUrl() {
        String url = getPostUrlBySize(AppSettings.thumbImageSize);
        if (url == null && list != null && !list.isEmpty())
            url = getPostUrlBySize(list.keySet().iterator().next());
        return url;
    }

    /**
     * The poster url with the time added, so a live snapshot is not served from a cache.
     */
    public String getRealtimePostUrl() {
        String url = getPostUrl();
        return url == null ? null : url + (url.contains("?") ? "&" : "?") + "currentTime=" + TimeUtils.getCurrentTime();
    }

    public String getIcon_font() {
        return icon_font;
    }

    public String getSingerIcon() {
        return singer_icon;
    }
}
