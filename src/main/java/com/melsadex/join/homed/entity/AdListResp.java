/*
 * Response model for an ad list. Its one method reorders the AdItem entries in place by their
 * insert_time string.
 */
package com.melsadex.join.homed.entity;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class AdListResp extends BaseResponse {
	public int ad_type;
	public int is_vip;
	public int total;
	public int version;
	public List<AdItem> list;

	/**
	 * insert_time 按 0、其他、-1 的顺序排列，忽略adid类型；insert_time 为空的项被丢弃
	 */
	public void sortAdByInsertTime() {
		// Builds the new order in three passes over the same list: the "0" items first, then every
		// other value except "-1", then the "-1" items. Each pass keeps the original relative
		// order. Example: times "5","0","-1","","0" become "0","0","5","-1".
		List<AdListResp.AdItem> normalList = new ArrayList<>();
		for (int j = 0; j < list.size(); j++) {
			if (TextUtils.isEmpty(list.get(j).insert_time))
				continue;
			else if (list.get(j).insert_time.equals("0")) {
				normalList.add(list.get(j));
			}
		}
		for (int k = 0; k < list.size(); k++) {
			if (TextUtils.isEmpty(list.get(k).insert_time))
				continue;
			else if (list.get(k).insert_time.equals("0") || list.get(k).insert_time.equals("-1")) {
			} else {
				normalList.add(list.get(k));
			}
		}
		for (int l = 0; l < list.size(); l++) {
			if (TextUtils.isEmpty(list.get(l).insert_time))
				continue;
			else if (list.get(l).insert_time.equals("-1")) {
				normalList.add(list.get(l));
			}
		}
		// If no item has a non-empty insert_time, the list is left untouched, empty-time items
		// included. Otherwise the same list object is cleared and refilled, so anything holding a
		// reference to it sees the new order.
		if (normalList.size() > 0) {
			list.clear();
			list.addAll(normalList);
		}
	}

	public static class AdItem {
		public String ad_url;
		public int type;
		public String duration;
		public String adid;
		public String insert_time;
		public int is_vip;
		public String url;
		public String fly;
		public String show_time;
		public int link_type;
		public String[] urls;
		public int[] url_times;
	}
}
