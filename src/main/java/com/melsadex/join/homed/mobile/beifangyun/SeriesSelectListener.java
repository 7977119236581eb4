/*
 * Toggles one episode's check state in the cache popup's grid. It adjusts the popup's checked
 * count, refreshes the cache button, records the new state by video id and redraws the grid.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

import com.melsadex.join.homed.entity.SeriesInfoListObject;

class SeriesSelectListener implements View.OnClickListener {
    final CachePopupWindow.SeriesGridAdapter adapter;
    final DownloadItem holder; final boolean selected; final SeriesInfoListObject.SeriesInfoListItem item;
    SeriesSelectListener(CachePopupWindow.SeriesGridAdapter adapter, DownloadItem holder, boolean selected, SeriesInfoListObject.SeriesInfoListItem item) {
        this.adapter = adapter; this.holder = holder; this.selected = selected; this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored for any episode bound with a DownloadItem; only episodes without one
        // can be checked.
        if (holder == null) {
            if (selected) {
                adapter.popup.checkedCount--;
            } else {
                adapter.popup.checkedCount++;
            }
            adapter.popup.updateCacheButton();
            // selected is the state at bind time, and the map stores its inverse. For example, an
            // unchecked episode raises the count by one and is stored as true, and the redraw then
            // rebinds it as checked.
            adapter.popup.checkedVideos.put(item.getVideo_id(), !selected);
            adapter.notifyDataSetChanged();
        }
    }
}
