/*
 * Base for entities that carry a tag_time JSON string. getEffectiveTag parses that string with
 * Gson, using TagTimeListType for the element type, and keeps the tag ids whose time window
 * contains the current time.
 */
package com.melsadex.join.homed.entity;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melsadex.join.homed.util.TimeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TagResponse implements Serializable{
    @Expose
    @SerializedName(value = "tag_time")
    public String tag_time;

    /**
     * Returns an empty list, never null, when tag_time is empty or parsing throws.
     */
    public List<String> getEffectiveTag() {
        List<String> tags = new ArrayList<>();
        if (TextUtils.isEmpty(tag_time))
            return tags;
        try {
            List<TagTime> tagTimes = new Gson().fromJson(tag_time, new TagTimeListType().getType());
            if (tagTimes != null && tagTimes.size() > 0) {
                for (TagTime t : tagTimes) {
                    // An entry with a zero start or end is skipped. The window is half-open: with
                    // effectivetime 100 and expiretime 200, a current time of 200 is excluded. The
                    // current time is read separately for each bound.
                    if (t.effectivetime != 0L && t.expiretime != 0L &&
                            t.effectivetime <= TimeUtils.getCurrentTime() &&
                            TimeUtils.getCurrentTime() < t.expiretime)
                        tags.add(t.tagid);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tags;
    }

    public class TagTime implements Serializable {

        public String tagid;
        public long effectivetime;
        public long expiretime;
    }
}
