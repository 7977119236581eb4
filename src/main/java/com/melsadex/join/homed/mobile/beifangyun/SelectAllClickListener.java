/*
 * Toggles select-all for the cache list, keeping checkedVideos, checkedCount and the button's tag
 * and text in step.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

import com.melsadex.join.homed.d.ContentDownloader;
import com.melsadex.join.homed.entity.SeriesInfoListObject;

class SelectAllClickListener implements View.OnClickListener {
	final CachePopupWindow fragment;
	SelectAllClickListener(CachePopupWindow fragment) {this.fragment = fragment;}
	@Override
	public void onClick(View v) {
		// Tag "none" means nothing is selected and any other tag means all are; the tag must
		// already be set or this throws.
		if (fragment.cancelButton.getTag().toString().equals("none")) {
			for (SeriesInfoListObject.SeriesInfoListItem series2 : fragment.seriesInfo.getVideo_list()) {
				// Videos already known to the downloader are skipped, so they are never checked.
				if (ContentDownloader.getInstance().getItem(Long.parseLong(series2.getVideo_id())) == null) {
					// Only newly checked videos are counted. With 5 videos, 2 already downloaded
					// and 1 already checked, the count rises by 2.
					if (!Boolean.TRUE.equals(fragment.checkedVideos.get(series2.getVideo_id()))) {
						fragment.checkedCount++;
					}
					fragment.checkedVideos.put(series2.getVideo_id(), true);
				}
			}
			fragment.cancelButton.setTag("all");
			fragment.cancelButton.setText("取消全选");
		} else {
			for (SeriesInfoListObject.SeriesInfoListItem series2 : fragment.seriesInfo.getVideo_list()) {
				// Every video is unchecked, including downloaded ones, and the count is reset to
				// zero.
				fragment.checkedVideos.put(series2.getVideo_id(), false);
			}
			fragment.checkedCount = 0;
			fragment.cancelButton.setTag("none");
			fragment.cancelButton.setText("全选");
		}
		fragment.updateCacheButton();
		// List type 3 shows series, so its adapter is refreshed; any other type refreshes the
		// video adapter.
		if (fragment.listType == 3 && fragment.seriesAdapter != null) {
			fragment.seriesAdapter.notifyDataSetChanged();
		} else if (fragment.listType != 3 && fragment.videoAdapter != null) {
			fragment.videoAdapter.notifyDataSetChanged();
		}
	}
}
