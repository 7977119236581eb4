/*
 * Gson target for a news list reply. The JSON key "list" fills newsList, and each NewsItem field
 * is filled from the key with the same name because those fields carry no annotation. newsList and
 * title have no setter.
 */
package com.melsadex.join.homed.mobile.beifangyun.utils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A news server's list of articles.
 */
public class NewsListObject {
    /**
     * Maps the JSON key "list" onto newsList; without this annotation Gson would look for the key
     * "newsList".
     */
    @SerializedName("list")
    private List<NewsItem> newsList;

    /**
     * Returns null when the reply had no "list" key.
     */
    public List<NewsItem> getNewsList() {
        return newsList;
    }

    public static class NewsItem implements Serializable {
        private String id;
        private String name;
        private String title;
        private String source;
        /**
         * Kept as the raw string from the reply; no date parsing is done here.
         */
        private String releaseTime;
        /**
         * "3" a newspaper page at url, "8" an article.
         */
        private String type;
        private String url;
        /**
         * "program_list" when made from a program list entry.
         */
        private String origin;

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

        /**
         * Read-only: unlike name, title has no setter.
         */
        public String getTitle() {
            return title;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getReleaseTime() {
            return releaseTime;
        }

        public void setReleaseTime(String releaseTime) {
            this.releaseTime = releaseTime;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getOrigin() {
            return origin;
        }

        public void setOrigin(String origin) {
            this.origin = origin;
        }
    }
}
