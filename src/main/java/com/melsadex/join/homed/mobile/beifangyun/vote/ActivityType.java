/*
 * One vote activity; GamesDetailActivity receives it as the activity_type extra and prefixes saved
 * region keys with its name.
 */
package com.melsadex.join.homed.mobile.beifangyun.vote;

import java.io.Serializable;

public class ActivityType implements Serializable {
	public String id;
	public String name;
	public long voteNum;

	public String seriesId;
	public String homeId;
	public String videoId;
	public String imageUrl;
}
