/*
 * Handles the JSON text of one page of vote entries for VoteListActivity, writing straight into
 * its adapter, page counter and empty and loading views. In add mode it appends the page and
 * advances pageIndex by one, even when the page is empty. Otherwise it replaces the list and
 * recomputes pageIndex from total, sometimes requesting another page at once.
 */
package com.melsadex.join.homed.mobile.beifangyun.vote;

import android.view.View;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.melsadex.join.homed.mobile.beifangyun.R;

import java.util.ArrayList;

class EntryPageListener implements JSONApiHelper.StringResponseListener {
	final VoteListActivity activity;
	final boolean addMode;
	final int index;
	final int total;

	EntryPageListener(VoteListActivity activity, boolean addMode, int index, int total) {
		this.activity = activity;
		this.addMode = addMode;
		this.index = index;
		this.total = total;
	}

	@Override
	public void onResponse(String response) {
		// A null response counts as a network failure and only changes the loading text.
		if (response != null) {
			activity.emptyView.setVisibility(View.GONE);
			EntryListObject object = new Gson().fromJson(response, EntryListObject.class);
			if (object.code == 0) {
				if (object.data == null || object.data.size() <= 0) {
					activity.loadingText.setText("没有更多数据了");
				} else {
					activity.loadingText.setText("");
				}

				if (addMode) {
					if (object.data != null && object.data.size() > 0) {
						System.out.println("getEntry ,getbyzones.size:  " + object.data.size() + " index: " + index + "  isadd: " + addMode);
						activity.adapter.appendEntries(object.data);
					}
					activity.pageIndex++;
				} else {
					//清空数据
					if (object.data != null && object.data.size() > 0) {
						System.out.println("getEntry ,getbyzones.size:  " + object.data.size() + " index: " + index + "  isadd: " + addMode);
						activity.adapter.setEntries(object.data);
					} else {
						//没有数据
						System.out.println("getEntry ,getbyzones.size: 0 ");
						activity.adapter.setEntries(new ArrayList<EntryListObject.EntryInfo>());
					}
					//更新pageIndex
					if (total == 18) {
						activity.pageIndex = 2;
					} else {
						activity.pageIndex = total / 18 + 2;
						if (total % 18 != 0) {
							activity.loadEntries(activity.pageIndex, 18, true);
						}
					}
					System.err.println("------------refresh  nextpage:" + activity.pageIndex);
				}
			} else {
				activity.loadingText.setText("");
			}
			// Whatever the outcome, an empty adapter shows the empty-data view and clears the
			// loading text.
			int c = activity.adapter != null ? activity.adapter.getCount() : 0;
			if (c <= 0) {
				activity.emptyView.setVisibility(View.VISIBLE);
				activity.emptyImage.setImageResource(R.drawable.empty_data);
				activity.emptyText.setText(activity.getResources().getString(R.string.vote_empty));
				activity.loadingText.setText("");
			}
		} else {
			activity.loadingText.setText("请检查网络");
		}

	}
}
