/*
 * Marked points of a program. Each MarkItem has a name plus start and end times held as strings,
 * so callers parse them before doing any arithmetic.
 */
package com.melsadex.join.homed.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Marked points of a program.
 */
public class MarkInfo extends BaseResponse {
    private List<MarkItem> mark_list;

    public List<MarkItem> getMark_list() {
        return mark_list;
    }

    public static class MarkItem implements Serializable {
        private String name;
        /**
         * A string like end_time. An end of "-1" marks a mark that runs to the end, not a time.
         */
        private String start_time;
        /**
         * "-1" when the mark runs to the end.
         */
        private String end_time;

        public String getName() {
            return name;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }
    }
}
