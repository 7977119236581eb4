/*
 * Loads the VIP rank list. The JSON reply is parsed with JsonUtils, and when ret is 0, every entry
 * without a non-empty package list is dropped before the rest are shown through a new VipAdapter.
 */
package com.melsadex.join.homed.mobile.beifangyun.pay;

import android.util.Log;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.melsadex.join.homed.api.JsonUtils;
import com.melsadex.join.homed.entity.VipListObject;

import java.util.ArrayList;
import java.util.List;

class VipListResponseListener implements JSONApiHelper.StringResponseListener {
	final OrderVipActivity activity;
	
	VipListResponseListener(OrderVipActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(String response) {
		if (null != response) {
			Log.i(activity.TAG, response);
			VipListObject object = JsonUtils.fromJson(response, VipListObject.class);
			
			if (null != object && object.getRet() == 0) {
				List<VipListObject.VipInfo> vipList = object.getRank_list();
				List<VipListObject.VipInfo> toRemove = new ArrayList<VipListObject.VipInfo>();
				if (null != vipList && vipList.size() > 0) {
					for (VipListObject.VipInfo info : vipList) {
						if (null == info.getCondition() || null == info.getCondition().get_package() || info.getCondition().get_package().size() <= 0) {
							toRemove.add(info);
						}
					}
					// Entries are gathered first and removed after the loop; with three entries of
					// which one lacks a condition, the adapter gets two. A null or empty list
					// leaves the current adapter in place.
					vipList.removeAll(toRemove);
					activity.listView.setAdapter(activity.new VipAdapter(vipList));
				}
			}
		}
	}
}
