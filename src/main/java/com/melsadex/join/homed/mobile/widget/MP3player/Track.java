/*
 * Simple track record whose natural ordering sorts by the order field in ascending order, so
 * sorted track lists follow that number.
 */
package com.melsadex.join.homed.mobile.widget.MP3player;

public class Track implements Comparable<Track> {
    public long order;
    public String title;
    public String path;

	@Override
	public int compareTo(Track another) {
		return Long.compare(this.order, another.order);
	}
}
