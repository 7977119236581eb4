/*
 * Starts downloads for each checked item of the cache popup, then resets the popup's selection and
 * closes it. Items come from seriesInfo's video list and are looked up by video id in
 * checkedVideos.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;
import android.widget.Toast;

import com.melsadex.join.homed.d.DownloadStarter;
import com.melsadex.join.homed.entity.SeriesInfoListObject;

class CacheSelectClickListener implements View.OnClickListener {
	final CachePopupWindow dialog;
	
	CacheSelectClickListener(CachePopupWindow dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// With three columns, checked ids go to the event download path; any other column count
		// uses the video path. Both use the popup's current quality.
		if (dialog.columns == 3) {
			for (SeriesInfoListObject.SeriesInfoListItem item : dialog.seriesInfo.getVideo_list()) {
				if (dialog.checkedVideos.get(item.getVideo_id())) {
					DownloadStarter.getInstance().startEventDownload(item.getVideo_id(), dialog.currentQuality);
				}
			}
		}else {
			for (SeriesInfoListObject.SeriesInfoListItem item : dialog.seriesInfo.getVideo_list()) {
				if (dialog.checkedVideos.get(item.getVideo_id())) {
					DownloadStarter.getInstance().startVideoDownload(item.getVideo_id(), dialog.currentQuality);
				}
			}
		}
		Toast.makeText(dialog.activity, "成功添加至缓存列表", Toast.LENGTH_SHORT).show();
		// The counter text must be a plain integer, so "2" with checkedCount 3 becomes "5". This
		// must run before checkedCount is zeroed below.
		int existCount = Integer.parseInt(dialog.downloadCountView.getText().toString());
		dialog.downloadCountView.setText(""+(existCount+dialog.checkedCount));
		
		for (SeriesInfoListObject.SeriesInfoListItem item : dialog.seriesInfo.getVideo_list()) {
			dialog.checkedVideos.put(item.getVideo_id(), false);
		}
		dialog.checkedCount = 0;
		dialog.cancelButton.setTag("none");
		dialog.cancelButton.setText("全选");
		dialog.updateCacheButton();
		
		// Only the adapter that matches listType is refreshed, so the cleared checkboxes redraw.
		if (dialog.listType == 3 && dialog.seriesAdapter != null) {
			dialog.seriesAdapter.notifyDataSetChanged();
		}else if (dialog.listType != 3 && dialog.videoAdapter != null) {
			dialog.videoAdapter.notifyDataSetChanged();
		}
		dialog.dismiss();
	}
}
