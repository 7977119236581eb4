/*
 * Gson model for a channel list response. chnl_list holds one ChannelListItem per channel, each
 * carrying names, flags, a poster, playback URL lists, schedule events, popular programs and a
 * ChnlCfg. ChannelListItem and PopularProgram are non-static inner classes marked Serializable,
 * with getters and setters over their exposed fields. getRate_list is the only getter that alters
 * data: it prunes empty rates from the stored list.
 */
package com.melsadex.join.homed.entity;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChannelListObject extends BaseResponse {
	@Expose
	@SerializedName("chnl_list")
	private List<ChannelListItem> chnl_list;

	/**
	 * Returns the deserialized list itself, or null when the response had no chnl_list, so callers
	 * share it and can change it.
	 */
	public List<ChannelListItem> getChnl_list() {
		return chnl_list;
	}

	@Expose
	private int total;

	/**
	 * Because this is a non-static inner class, each instance built with new needs an enclosing
	 * ChannelListObject. Java serialization of an item also writes the reference to that enclosing
	 * object, which must then be serializable too.
	 */
	public class ChannelListItem implements Serializable {
		@Expose
		private String chnl_name;
		@Expose
		private int is_hide;

		@SerializedName("abstract")
		@Expose
		private String abstract_Introduction;
		/**
		 * Unlike ChannelDetail, the item does no http filtering; getLivetv_url returns the raw
		 * list.
		 */
		@Expose
		@SerializedName("livetv_url")
		private List<String> livetv_url;
		/**
		 * Uses the PosterList model that ChannelDetail and EventDetail also use.
		 */
		@Expose
		private PosterList poster_list;
		@Expose
		private String definition;
		@Expose
		@SerializedName("tstv_url")
		private List<String> tstv_url;
		@Expose
		@SerializedName("pf_info")
		private List<PFinfo> pf_info;

		@Expose
		private String label;
		@Expose
		private ChnlCfg chnl_cfg;
		/**
		 * Uses EventListObject.EventListItem, so schedule entries share that model with the event
		 * list response.
		 */
		@Expose
		@SerializedName("event_list")
		private List<EventListObject.EventListItem> event_list;
		@Expose
		@SerializedName("popular_program")
		private List<PopularProgram> popular_program;
		@Expose
		@SerializedName("rate_list")
		private List<String> rate_list;
		@Expose
		private int is_lock;

		@Expose
		private String chnl_id;
		@Expose
		private int is_tstv;

		@Expose
		private int is_favorite;
		@Expose
		private int chnl_num;
		@Expose
		private String label_name;
		@Expose
		private int is_purchased;
		@Expose
		private int is_free;

		public String getAbstract_Introduction() {
			return abstract_Introduction;
		}

		public ChnlCfg getChnl_cfg() {
			return chnl_cfg;
		}

		public String getChnl_id() {
			return chnl_id;
		}

		public String getChnl_name() {
			return chnl_name;
		}

		public int getChnl_num() {
			return chnl_num;
		}

		public String getDefinition() {
			return definition;
		}

		public List<EventListObject.EventListItem> getEvent_list() {
			return event_list;
		}

		public int getIs_favorite() {
			return is_favorite;
		}

		public int getIs_free() {
			return is_free;
		}

		public int getIs_hide() {
			return is_hide;
		}

		public int getIs_lock() {
			return is_lock;
		}

		public int getIs_purchased() {
			return is_purchased;
		}

		public int getIs_tstv() {
			return is_tstv;
		}

		public String getLabel() {
			return label;
		}

		public String getLabel_name() {
			return label_name;
		}

		public List<String> getLivetv_url() {
			return livetv_url;
		}

		public List<PFinfo> getPf_info() {
			return pf_info;
		}

		public List<PopularProgram> getPopular_program() {
			return popular_program;
		}

		public PosterList getPoster_list() {
			return poster_list;
		}

		/**
		 * Strips null and empty strings from the stored list in place before returning it, so a
		 * second call finds nothing to remove. A null list comes back as null. Example: "", "sd",
		 * "" becomes "sd".
		 */
		public List<String> getRate_list() {
			if (rate_list != null && rate_list.size() > 0) {
				List<String> needRemoveList = new ArrayList<String>();
				for (String rate : rate_list) {
					if (TextUtils.isEmpty(rate))
						needRemoveList.add(rate);
				}
				rate_list.removeAll(needRemoveList);
			}
			return rate_list;
		}


		public List<String> getTstv_url() {
			return tstv_url;
		}

		/**
		 * The setters assign directly, so lists passed in are stored by reference and later
		 * changes by the caller show through the getters.
		 */
		public void setAbstract_Introduction(String abstract_Introduction) {
			this.abstract_Introduction = abstract_Introduction;
		}

		public void setChnl_cfg(ChnlCfg chnl_cfg) {
			this.chnl_cfg = chnl_cfg;
		}

		public void setChnl_id(String chnl_id) {
			this.chnl_id = chnl_id;
		}

		public void setChnl_name(String chnl_name) {
			this.chnl_name = chnl_name;
		}

		public void setChnl_num(int chnl_num) {
			this.chnl_num = chnl_num;
		}

		public void setDefinition(String definition) {
			this.definition = definition;
		}

		public void setEvent_list(List<EventListObject.EventListItem> event_list) {
			this.event_list = event_list;
		}

		public void setIs_favorite(int is_favorite) {
			this.is_favorite = is_favorite;
		}

		public void setIs_free(int is_free) {
			this.is_free = is_free;
		}

		public void setIs_hide(int is_hide) {
			this.is_hide = is_hide;
		}

		public void setIs_lock(int is_lock) {
			this.is_lock = is_lock;
		}

		public void setIs_purchased(int is_purchased) {
			this.is_purchased = is_purchased;
		}

		public void setIs_tstv(int is_tstv) {
			this.is_tstv = is_tstv;
		}

		public void setLabel(String label) {
			this.label = label;
		}

		public void setLabel_name(String label_name) {
			this.label_name = label_name;
		}

		public void setLivetv_url(List<String> livetv_url) {
			this.livetv_url = livetv_url;
		}

		public void setPf_info(List<PFinfo> pf_info) {
			this.pf_info = pf_info;
		}

		public void setPopular_program(List<PopularProgram> popular_program) {
			this.popular_program = popular_program;
		}

		public void setPoster_list(PosterList poster_list) {
			this.poster_list = poster_list;
		}

		public void setRate_list(List<String> rate_list) {
			this.rate_list = rate_list;
		}

		public void setTstv_url(List<String> tstv_url) {
			this.tstv_url = tstv_url;
		}

	}

	/**
	 * Non-static inner class like ChannelListItem, holding one popular program's name, id and
	 * series_idx as strings. Building one with new likewise needs an enclosing ChannelListObject.
	 */
	public class PopularProgram implements Serializable {
		@Expose
		private String name;
		@Expose
		private String series_idx;
		@Expose
		private String id;

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getSeries_idx() {
			return series_idx;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setSeries_idx(String series_idx) {
			this.series_idx = series_idx;
		}



	}

}
