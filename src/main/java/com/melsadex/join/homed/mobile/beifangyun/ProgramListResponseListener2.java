/*
 * Turns a JSON program-list reply into rows for one list view of the recommend fragment. Gson
 * parses the text, and ShowConfig filters the items. For one label position, only items of type 21
 * are kept. When ret is 0, the list is bound at the given position. Otherwise a status tab is
 * shown: 0 for a nonzero ret, 2 for a null reply. The loading animation is hidden on every path.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melsadex.join.homed.entity.ProgramListObject;
import com.melsadex.join.homed.entity.ProgramListObject.ProgramListItem;
import com.melsadex.join.homed.entity.TypeListObject.TypeChildren;
import com.melsadex.join.homed.mobile.beifangyun.config.ShowConfig;
import com.melsadex.join.homed.widget.HFreeListView;
import com.melsadex.join.mobile.application.MobileApplication;

import java.util.ArrayList;
import java.util.List;

class ProgramListResponseListener2 implements JSONApiHelper.StringResponseListener {
	final HomeRecommendFragment1 fragment;
	final TypeChildren labelChildren;
	final HFreeListView listView;
	final int position;

	ProgramListResponseListener2(HomeRecommendFragment1 fragment,
			TypeChildren labelChildren, HFreeListView listView, int position) {
		this.fragment = fragment;
		this.labelChildren = labelChildren;
		this.listView = listView;
		this.position = position;
	}

	@Override
	public void onResponse(String string) {
		if (string != null) {
			fragment.checkNetworkToast();

			GsonBuilder builder = new GsonBuilder();
			Gson gson = builder.create();
			ProgramListObject result = gson.fromJson(string,
					ProgramListObject.class);
			if (result.getRet() == 0) {
				List<ProgramListItem> list = result.getList();
				ShowConfig.filterPrograms(list);
				// A null list becomes empty, so bindPageData always gets a list.
				if (list == null)
					list = new ArrayList<ProgramListItem>();

				// for this label only items of type 21 are kept
				if (labelChildren.getLabelPosition() == MobileApplication.REQUEST_CODE_LOGIN
						&& list.size() > 0) {
					// Items to drop are gathered first and removed after the loop, because
					// removing from the list while iterating it with for-each would throw
					// ConcurrentModificationException.
					List<ProgramListItem> tmpList = new ArrayList<ProgramListItem>();
					for (ProgramListItem item : list) {
						if (item.getType() != 21) {
							tmpList.add(item);
						}
					}
					list.removeAll(tmpList);
				}
				fragment.loadingGif.setHide();
				fragment.bindPageData(listView, null, list, position);
				// Returns early because the loading animation was already hidden just above.
				return;
			} else {
				fragment.addStatusTab(0, listView, position);
			}
		} else {// 网络异常
			fragment.addStatusTab(2, listView, position);
		}
		// Reached only from the two error branches.
		fragment.loadingGif.setHide();
	}
}
