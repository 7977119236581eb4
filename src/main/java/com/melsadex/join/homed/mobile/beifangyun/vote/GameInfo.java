/*
 * Serializable record describing one game with its status, start and end times, image and vote
 * status.
 */
package com.melsadex.join.homed.mobile.beifangyun.vote;

import java.io.Serializable;

public class GameInfo implements Serializable {
	public int id;
	public String title;
	public int status;
	public String startTime;
	public String endTime;

	public String name;
	public String contentImage;
	public String startDate;
	public String endDate;
	public int voteStatus;

}
