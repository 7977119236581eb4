/*
 * Name and long start and end times of one channel event, one entry of a ProgramListItem's pf_info
 * list.
 */
package com.melsadex.join.homed.entity;

import java.io.Serializable;

/**
 * A channel's present or following event.
 */
public class PFinfo implements Serializable {
    private String name;
    private long start_time;
    private long end_time;

    public String getName() {
        return name;
    }

    public long getStart_time() {
        return start_time;
    }

    public long getEnd_time() {
        return end_time;
    }
}
