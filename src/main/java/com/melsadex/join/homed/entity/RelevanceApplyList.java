/*
 * Response model for a list of relevance applications. Each entry gives the application's
 * relevance_id, the applying user's id and name, and an int status code, all read from JSON keys
 * equal to the field names.
 */
package com.melsadex.join.homed.entity;

import java.io.Serializable;
import java.util.List;

public class RelevanceApplyList extends BaseResponse {
    private List<ApplyListItem> apply_list;

    public List<ApplyListItem> getApply_list() {
        return apply_list;
    }

    /**
     * No field is annotated, so renaming one changes which JSON key fills it.
     */
    public static class ApplyListItem implements Serializable {
        private long relevance_id;
        private long user_id;
        private String user_name;
        /**
         * 1 while the application waits for an answer.
         */
        private int status;

        public long getRelevance_id() {
            return relevance_id;
        }

        public long getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public int getStatus() {
            return status;
        }
    }
}
