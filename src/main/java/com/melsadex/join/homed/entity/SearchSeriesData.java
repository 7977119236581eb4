/*
 * Response model for a series search. The list holds entries that each give an event id string and
 * an event idx string, read from JSON keys of the same names.
 */
package com.melsadex.join.homed.entity;

import java.io.Serializable;
import java.util.List;

public class SearchSeriesData extends BaseResponse {
    private List<SearchSeriestItem> list;

    public List<SearchSeriestItem> getList() {
        return list;
    }

    public static class SearchSeriestItem implements Serializable {
        private String event_id;
        private String event_idx;

        public String getEvent_id() {
            return event_id;
        }

        public String getEvent_idx() {
            return event_idx;
        }
    }
}
