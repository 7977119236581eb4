/*
 * Gson maps "worktime" onto worktimeList and "workperiod" onto workperiodList through
 * @SerializedName, so the annotations must match the JSON keys. A WorktimeItem pairs one week day
 * with its periods. A WorkperiodItem holds start_time and end_time as int minutes of the day, so
 * 480 to 1080 is 8:00 to 18:00.
 */
package com.melsadex.join.homed.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * When a user may watch: per week day (0 = every day) a list of periods in minutes of the day.
 */
public class GlobalRightObject extends BaseResponse {
    @SerializedName("worktime")
    private List<WorktimeItem> worktimeList;

    public List<WorktimeItem> getWorktimeList() {
        return worktimeList;
    }

    public static class WorktimeItem implements Serializable {
        private int day;
        @SerializedName("workperiod")
        private List<WorkperiodItem> workperiodList;

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public List<WorkperiodItem> getWorkperiodList() {
            return workperiodList;
        }

        public void setWorkperiodList(List<WorkperiodItem> workperiodList) {
            this.workperiodList = workperiodList;
        }
    }

    public static class WorkperiodItem implements Serializable {
        private int start_time;
        private int end_time;

        public int getStart_time() {
            return start_time;
        }

        public void setStart_time(int start_time) {
            this.start_time = start_time;
        }

        public int getEnd_time() {
            return end_time;
        }

        public void setEnd_time(int end_time) {
            this.end_time = end_time;
        }
    }
}
