/*
 * Switches playback to a tapped episode in TVShowFragment's series list and then closes that
 * fragment.
 */
package com.melsadex.join.homed.mobile.beifangyun.videoviewfragment;

import android.view.View;

import com.melsadex.join.homed.entity.SeriesInfoListObject;

class SeriesItemClickListener implements View.OnClickListener {
    final TVShowFragment.EpisodeListAdapter owner;
    final SeriesInfoListObject.SeriesInfoListItem item;

    SeriesItemClickListener(final TVShowFragment.EpisodeListAdapter owner, final SeriesInfoListObject.SeriesInfoListItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(final View view) {
        // Tapping the episode already selected does nothing. Otherwise play gets an empty first
        // argument, the episode id and null.
        if(item.getVideo_id().equals(owner.fragment.selectedVideoId)) {
            return;
        }
        owner.fragment.callback.play("",item.getVideo_id(),null);
        owner.fragment.dismiss();
    }
}
