/*
 * Paged response for vote entries: a status code and message, paging counters, and the page's
 * entries, which EntryPageListener parses with Gson.
 */
package com.melsadex.join.homed.mobile.beifangyun.vote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class EntryListObject implements Serializable {
	public long code;
	public String message;
	public int currentPage;
	public long pageSize;
	public long total;
	/**
	 * Gson fills this from the data field; null or an empty list means the page had no entries.
	 */
	@SerializedName("data")
	@Expose
	public List<EntryInfo> data;

	public class EntryInfo implements Serializable{
		public String id;
		public String name;
		public String videoId;
		public String listImage;
		public long likeCount;
		public long number;
		public String seriesId;
		public int areaId;
		public String originalAreaName;
		public long phoneLikeCount;
		public long sortId;
		public String contentImage;
	}
}
