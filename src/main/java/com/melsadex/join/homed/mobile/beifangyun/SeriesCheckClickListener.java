/*
 * Toggles a video's checked state in the cache popup's list and keeps the checked count, the cache
 * button and the checkedVideos map in step.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

import com.melsadex.join.homed.entity.SeriesInfoListObject;

class SeriesCheckClickListener implements View.OnClickListener {
    final CachePopupWindow.VideoListAdapter adapter;
    final DownloadItem holder;
    final boolean checked;
    final SeriesInfoListObject.SeriesInfoListItem item;

    SeriesCheckClickListener(CachePopupWindow.VideoListAdapter adapter, DownloadItem holder, boolean checked, SeriesInfoListObject.SeriesInfoListItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.checked = checked;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // Rows that already have a DownloadItem ignore clicks.
        if (holder != null)
            return;
        // checked is the state captured when the row was bound. The map stores its negation, and
        // notifyDataSetChanged rebinds the rows with the new state.
        if (checked) {
            adapter.popupWindow.checkedCount--;
        } else {
            adapter.popupWindow.checkedCount++;
        }
        adapter.popupWindow.updateCacheButton();
        adapter.popupWindow.checkedVideos.put(item.getVideo_id(), !checked);
        adapter.notifyDataSetChanged();
    }
}
