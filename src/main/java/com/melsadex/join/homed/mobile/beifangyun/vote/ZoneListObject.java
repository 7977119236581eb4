/*
 * Response model for a vote activity's zone list: data holds the zones and total holds a count.
 */
package com.melsadex.join.homed.mobile.beifangyun.vote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ZoneListObject extends VoteBaseRepsonse {
    //分区
    @SerializedName("data")@Expose
    public List<ZoneInfo> data;

    public int total;

    /**
     * id is a primitive long, so VoteListActivity compares zones by value with ==, and it treats
     * id -1 like having no zone selected.
     */
    public static class ZoneInfo implements Serializable {
        public long id;
        public int status;
        public String startTime;
        public String endTime;
        public String name;

        public String startDate;
        public String endDate;

        public int voteActivityId;
        public int voteStatus;

        public String seriesId;
        public String contentImage;

        public String listImage;

        public String videoId;
    }
}
