package com.melsadex.join.homed.mobile.beifangyun.widget.MP3player;

/**
 * One lyric line and the time (ms) it starts at.
 */
public class LrcRow implements Comparable<LrcRow> {
    public long time;
    public String content;

    public LrcRow(long time, String content) {
        this.time = time;
        this.content = content;
    }

    @Override
    public int compareTo(LrcRow other) {
        return time < other.time ? -1 : (time == other.time ? 0 : 1);
    }
}
