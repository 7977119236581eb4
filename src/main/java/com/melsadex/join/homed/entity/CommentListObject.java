/*
 * A page of comments. comment_list holds the items, and total is a separate count read from the
 * same answer.
 */
package com.melsadex.join.homed.entity;

import java.io.Serializable;
import java.util.List;

public class CommentListObject extends BaseResponse {
    private List<CommentListItem> comment_list;
    private int total;

    public List<CommentListItem> getComment_list() {
        return comment_list;
    }

    public int getTotal() {
        return total;
    }

    public static class CommentListItem implements Serializable {
        /**
         * A long id, the same kind of value that quote_comment lists as text.
         */
        private long comment_id;
        private String comment;
        private String nick_name;
        private long time;
        /**
         * Ids of the comments this one answers, "|" between them, the nearest first.
         */
        private String quote_comment;
        private String icon;

        public long getComment_id() {
            return comment_id;
        }

        public String getComment() {
            return comment;
        }

        public String getNick_name() {
            return nick_name;
        }

        public long getTime() {
            return time;
        }

        /**
         * Spelled with a lower-case i; callers use geticon as it stands.
         */
        public String geticon() {
            return icon;
        }

        /**
         * Returned unsplit. Whoever builds the CommentChild tree splits it on "|".
         */
        public String getQuote_comment() {
            return quote_comment;
        }
    }
}
