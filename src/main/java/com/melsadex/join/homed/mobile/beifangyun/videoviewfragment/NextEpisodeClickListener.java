/*
 * Plays the given episode through the fragment's selection listener.
 */
package com.melsadex.join.homed.mobile.beifangyun.videoviewfragment;

import android.view.View;

import com.melsadex.join.homed.entity.SeriesInfoListObject;

class NextEpisodeClickListener implements View.OnClickListener {
    final RecomendFragment fragment;
    final SeriesInfoListObject.SeriesInfoListItem item;
    NextEpisodeClickListener(RecomendFragment fragment, SeriesInfoListObject.SeriesInfoListItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // Passes an empty string, the episode's video id and null.
        fragment.selectionListener.play("", item.getVideo_id(), null);
    }
}
