/*
 * Gson model for a history response: the "list" entries become HistoryListItem objects and "total"
 * fills Total. Each item is a static nested class extending TagResponse that holds one entry's
 * type, id, names, URLs and timing fields. It also gives a display form of its series index and a
 * flag for the lookback corner.
 */
package com.melsadex.join.homed.entity;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melsadex.join.homed.util.TimeUtils;

import java.io.Serializable;
import java.util.List;

public class HistoryListObject extends BaseResponse {

	@Expose
	@SerializedName("list")
	private List<HistoryListItem> HistoryList;
	@Expose
	@SerializedName("total")
	private int Total;

	public List<HistoryListItem> getHistoryList() {
		return HistoryList;
	}

	public static class HistoryListItem extends TagResponse implements Serializable {

		@Expose
		@SerializedName("type")
		private int type;
		@Expose
		@SerializedName("id")
		private String id;
		@Expose
		@SerializedName("poster_list")
		private PosterList posterList;
		@Expose
		@SerializedName("name")
		private String name;
		@Expose
		@SerializedName("series_idx")
		private String idx;
		@Expose
		@SerializedName("url")
		private List<String> url;
		@SerializedName("abstract")
		@Expose
		private String abstract_Introduction;
		@Expose
		private String providerid;
		@Expose
		@SerializedName("offtime")
		private int offtime;
		@Expose
		@SerializedName("duration")
		private int duration;
		@Expose
		private String singer_name;
		@Expose
		private String album_name;
		@Expose
		private String tag;
		@Expose
		@SerializedName("last_used_time")
		private long last_used_time;
		@Expose
		private int is_purchased;
		public int is_effective;
		public String series_id;
		public int getType() {
			return type;
		}


		public String getId() {
			return id;
		}

		public PosterList getPosterList() {
			return posterList;
		}


		public String getSinger_name() {
			return singer_name;
		}

		public String getAlbum_name() {
			return album_name;
		}

		public String getName() {
			return name;
		}

		public String getIdx() {
			return idx;
		}

		public int getOfftime() {
			return offtime;
		}

		public int getDuration() {
			return duration;
		}

		/**
		 * Returns "" for a null or empty idx. A digits-only idx longer than 8 goes through
		 * Long.parseLong and TimeUtils.formatShortIdx. Any other value, such as an 8-digit one, is
		 * returned as is.
		 */
		public String getShowEvent_idx() {

			String showIdx = "";

			if (TextUtils.isEmpty(idx)) {
				return showIdx;
			}

			showIdx = idx;

			if (TextUtils.isDigitsOnly(idx) && getIdx().length() > 8) {
				showIdx = TimeUtils.formatShortIdx(Long.parseLong(idx));
			}

			return showIdx;
		}

		/**
		 * True only when providerid equals "playback"; a null or empty providerid gives false.
		 */
		public boolean isAddLookbackCorner(){
			if(!TextUtils.isEmpty(providerid)&&providerid.equals("playback")){
				return true;
			}
			return false;
		}
	}



}
