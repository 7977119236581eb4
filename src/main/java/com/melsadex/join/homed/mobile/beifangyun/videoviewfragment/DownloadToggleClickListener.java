/*
 * Toggles whether one series episode is selected for download. Each click adjusts the fragment's
 * selected count and its per-video selection map, then redraws the adapter. The selected flag is
 * fixed when the listener is built, so the adapter must bind a fresh listener on each redraw for
 * the next click to flip the state back.
 */
package com.melsadex.join.homed.mobile.beifangyun.videoviewfragment;

import android.view.View;

import com.melsadex.join.homed.entity.SeriesInfoListObject;
import com.melsadex.join.homed.mobile.beifangyun.DownloadItem;

class DownloadToggleClickListener implements View.OnClickListener {

    final DownloadFragment.SeriesColumnAdapter holder;
    final DownloadItem lock;
    final boolean selected;
    final SeriesInfoListObject.SeriesInfoListItem seriesItem;

    DownloadToggleClickListener(DownloadFragment.SeriesColumnAdapter adapter, DownloadItem download, boolean selected, SeriesInfoListObject.SeriesInfoListItem item) {
        super();
        holder = adapter;
        lock = download;
        this.selected = selected;
        seriesItem = item;
    }


    @Override
    public void onClick(View v) {
        // Clicks are ignored whenever a DownloadItem was supplied for this episode.
        if (lock != null) {
            return;
        }
        if (selected) {
            holder.fragment.selectedCount--;
        } else {
            holder.fragment.selectedCount++;
        }
        // Stores the inverted flag under the video id so the adapter sees the new state when it
        // rebinds.
        holder.fragment.selectedMap.put(seriesItem.getVideo_id(), !selected);
        holder.notifyDataSetChanged();
    }
}
