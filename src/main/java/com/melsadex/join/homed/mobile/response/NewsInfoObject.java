/*
 * Models a server response that carries a single news article, with Gson filling each field marked
 * @Expose from the JSON key of the same name. The article lives in the inner NewsInfo type, which
 * holds its text, source, rating and counter values. Only a few of these values get getters, and
 * the praise and degrade counts also get display-string formatters. The one setter lets a caller
 * change the praise record after parsing.
 */
package com.melsadex.join.homed.mobile.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melsadex.join.homed.entity.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class NewsInfoObject extends BaseResponse {


    /**
     * Holds the parsed article and stays null when the response has no matching key; getInfo
     * returns it as it is.
     */
    @Expose
    private NewsInfo info;

    public NewsInfo getInfo() {
        return info;
    }

    /**
     * NewsInfo is a non-static inner class, so every instance keeps a reference to the
     * NewsInfoObject that encloses it.
     */
    public class NewsInfo implements Serializable {
        @Expose
        private long news_id;
        @Expose
        private String title;
        @Expose
        private String source;
        @Expose
        private String content;

        @Expose
        private String source_icon_font;
        @Expose
        private String provider_icon_font;
        @Expose
        private int is_favorite;
        @Expose
        private int content_type;

        @Expose
        private int score;
        @Expose
        private int score_num;
        @Expose
        private int my_score;
        @Expose
        private int my_score_record;
        @Expose
        private int comment_num;
        @Expose
        private int degrade_num;
        @Expose
        private int praise_num;
        @Expose
        private int my_praise_record;
        @Expose
        private String release_time;
        @Expose
        private List<String> keywords;
        @Expose
        private List<Integer> column;
        @Expose
        private String providerid;
        @Expose
        @SerializedName("news_img_list")
        private List<String> news_img_list;

        @Expose
        private int type;


        @Expose
        private int times;


        /**
         * Counts under 10000 come back as plain digits. From 10000 up, the count is divided by
         * 10000 as a double and the suffix 万 is added. For example, 12345 gives "1.2345万" and
         * 10000 gives "1.0万", since the double's default string form is kept.
         */
        public String getShowPraise_num() {
            String show = praise_num + "";
            if (praise_num >= 10000) {
                double wan = praise_num;
                show = wan * 1.0 / 10000 + "万";
            }
            return show;
        }



        /**
         * Formats degrade_num by the same rule as getShowPraise_num.
         */
        public String getShowDegrade_num() {
            String show = degrade_num + "";
            if (degrade_num >= 10000) {
                double wan = degrade_num;
                show = wan * 1.0 / 10000 + "万";
            }
            return show;
        }

        public int getComment_num() {
            return comment_num;
        }

        public String getContent() {
            return content;
        }

        public int getMy_praise_record() {
            return my_praise_record;
        }

        /**
         * 设置 我的点赞记录
         *
         * @param my_praise_record
         */
        public void setMy_praise_record(int my_praise_record) {
            this.my_praise_record = my_praise_record;
        }

        public List<String> getNews_img_list() {
            return news_img_list;
        }

        public String getRelease_time() {
            return release_time;
        }

        public String getSource() {
            return source;
        }

        public String getTitle() {
            return title;
        }

    }


}
