/*
 * Toggles the selection of one video in the download list. It flips that video's selectedMap
 * entry, moves selectedCount by one to match, and redraws the adapter.
 */
package com.melsadex.join.homed.mobile.beifangyun.videoviewfragment;

import android.view.View;

import com.melsadex.join.homed.entity.SeriesInfoListObject;
import com.melsadex.join.homed.mobile.beifangyun.DownloadItem;

class DownloadSelectListener implements View.OnClickListener
{
	final DownloadFragment.VideoListAdapter adapter;
	/**
	 * The state captured when the row was bound, so each click inverts that snapshot and the
	 * redraw builds a new listener with the new state.
	 */
	final boolean checked;
	final DownloadItem lock;
	final SeriesInfoListObject.SeriesInfoListItem item;

	DownloadSelectListener(DownloadFragment.VideoListAdapter adapter, DownloadItem download, boolean checked, SeriesInfoListObject.SeriesInfoListItem item)
	{
		this.adapter = adapter;
		this.lock = download;
		this.checked = checked;
		this.item = item;
	}

	public void onClick(View v)
	{
		// A row bound with a non-null DownloadItem cannot be toggled.
		if(lock != null)
			return;
		// Example: a checked row lowers the count from 3 to 2 and stores false for its id.
		if (checked)
			--this.adapter.fragment.selectedCount;
		else
			++this.adapter.fragment.selectedCount;
		this.adapter.fragment.selectedMap.put(this.item.getVideo_id(), !checked);
		adapter.notifyDataSetChanged();
	}
}
