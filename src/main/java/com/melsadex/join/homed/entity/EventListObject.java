/*
 * An answer listing a series' events. Each EventListItem carries its ids, names, long start and
 * end times, an order flag, a play status and posters. Only is_order and status have setters, so
 * an item can be updated in place after it is parsed.
 */
package com.melsadex.join.homed.entity;

import java.io.Serializable;
import java.util.List;

public class EventListObject extends BaseResponse {
    private List<EventListItem> event_list;

    public List<EventListItem> getEvent_list() {
        return event_list;
    }

    public static class EventListItem implements Serializable {
        private String event_id;
        private String event_name;
        private String series_id;
        private String labels_name;
        /**
         * start_time and end_time are longs, the same form PFinfo and OrderInfo use for their
         * times.
         */
        private long start_time;
        private long end_time;
        /**
         * An int flag with a setter; EventListItem itself does not interpret it.
         */
        private int is_order;
        /**
         * "-1" over, "0" playing, "1" to come.
         */
        private String status;
        private PosterList poster_list;

        public String getEvent_id() {
            return event_id;
        }

        public String getEvent_name() {
            return event_name;
        }

        public String getSeries_id() {
            return series_id;
        }

        public String getLabels_name() {
            return labels_name;
        }

        public long getStart_time() {
            return start_time;
        }

        public long getEnd_time() {
            return end_time;
        }

        public int getIs_order() {
            return is_order;
        }

        public void setIs_order(int is_order) {
            this.is_order = is_order;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public PosterList getPoster_list() {
            return poster_list;
        }
    }
}
