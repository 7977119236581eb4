/*
 * Handles the add-to-download button. It starts a download at the fragment's chosen quality for
 * each video marked true in selectedMap, then shows a success toast. It then clears every
 * selection and the selected count, refreshes whichever adapter exists and closes the download
 * fragment.
 */
package com.melsadex.join.homed.mobile.beifangyun.videoviewfragment;

import android.view.View;
import android.widget.Toast;

import com.melsadex.join.homed.d.DownloadStarter;
import com.melsadex.join.homed.entity.SeriesInfoListObject;

class DownloadCacheAddListener implements View.OnClickListener
{
	final DownloadFragment fragment;

	DownloadCacheAddListener(DownloadFragment fragment)
	{
		this.fragment = fragment;
	}

	public void onClick(View v)
	{
		// When index is 3, the selected ids go to startEventDownload, otherwise to
		// startVideoDownload. Apart from that call the two loops are identical.
		if (this.fragment.index == 3) {
			for (SeriesInfoListObject.SeriesInfoListItem item : this.fragment.videos) {
				if (this.fragment.selectedMap.get(item.getVideo_id())) {
					DownloadStarter.getInstance().startEventDownload(item.getVideo_id(), this.fragment.quality);
				}
			}
		}else{
			for (SeriesInfoListObject.SeriesInfoListItem item : this.fragment.videos) {
				if (this.fragment.selectedMap.get(item.getVideo_id())) {
					DownloadStarter.getInstance().startVideoDownload(item.getVideo_id(), this.fragment.quality);
				}
			}
		}
		
		Toast.makeText(this.fragment.getActivity(), "成功添加至缓存列表", Toast.LENGTH_SHORT).show();
		// Selections are reset only for ids of items in videos, so the map and selectedCount end
		// in the same state: nothing selected.
		for (SeriesInfoListObject.SeriesInfoListItem item : this.fragment.videos) {
			this.fragment.selectedMap.put(item.getVideo_id(), false);
		}
		this.fragment.selectedCount = 0;
		// The column adapter takes precedence. The list adapter is refreshed only when no column
		// adapter exists.
		if (this.fragment.columnAdapter != null) {
			this.fragment.columnAdapter.notifyDataSetChanged();
		}else if (this.fragment.listAdapter != null) {
			this.fragment.listAdapter.notifyDataSetChanged();
		}
		this.fragment.dismiss();
	}
}
