/*
 * Region list response: adds to the base code and message a list of regions, each with an id and a
 * display name.
 */
package com.melsadex.join.homed.mobile.beifangyun.vote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RegionObject extends VoteBaseRepsonse{
    @Expose
    @SerializedName("data")
    public List<Region> data;
    public class Region implements Serializable {
        public String id;
        public String name;
    }
}
