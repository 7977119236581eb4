/*
 * Click listener for one episode row in the series list; it opens the movie player for that
 * episode and carries over the fragment's type and series id.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import android.content.Intent;
import android.view.View;

import com.melsadex.join.homed.entity.SeriesInfoListObject;
import com.melsadex.join.homed.mobile.beifangyun.VideoView_Movie;

class SeriesItemClickListener implements View.OnClickListener {
    final SeriesListFragment.SeriesListAdapter seriesListAdapter;

    final SeriesInfoListObject.SeriesInfoListItem seriesInfoItem;

    /**
     * Each row gets its own instance bound to its own episode item.
     */
    SeriesItemClickListener(SeriesListFragment.SeriesListAdapter adapter, SeriesInfoListObject.SeriesInfoListItem item) {
        seriesListAdapter = adapter;
        seriesInfoItem = item;
    }

    /**
     * The click compares the item's video id with the fragment's videoId using equals, so the
     * item's id must be non-null; the fragment's value may be null. A click on the episode already
     * playing does nothing.
     */
    @Override
    public void onClick(View v) {
        // Ignore a click on the episode that is already playing
        if (!seriesInfoItem.getVideo_id().equals(seriesListAdapter.fragment.videoId)) {
            Intent intent = new Intent(seriesListAdapter.fragment.getActivity(), VideoView_Movie.class);
            intent.putExtra("type", seriesListAdapter.fragment.type);
            intent.putExtra("series_id", seriesListAdapter.fragment.getArguments().getString("series_id"));
            intent.putExtra("vodid", seriesInfoItem.getVideo_id());
            // The fixed value 19 is sent as an int extra named action_param on every launch.
            intent.putExtra("action_param", 19);
            seriesListAdapter.fragment.startActivity(intent);
        }
    }
}
