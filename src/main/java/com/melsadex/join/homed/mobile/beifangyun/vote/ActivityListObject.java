/*
 * Serializable holder for a list of vote activity records.
 */
package com.melsadex.join.homed.mobile.beifangyun.vote;

import java.io.Serializable;
import java.util.List;

public class ActivityListObject implements Serializable {
	public List<ActivityType> data;
}
