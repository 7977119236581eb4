/*
 * Marks the clicked vote option as the movie screen's selected vote by storing its id, then tells
 * the adapter its data changed so the list redraws with the new selection.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

class FilterClickListener implements View.OnClickListener {
    final VideoView_Movie.VoteOptionAdapter adapter;
    final VideoView_Movie.VoteItem item;

    FilterClickListener(VideoView_Movie.VoteOptionAdapter adapter, VideoView_Movie.VoteItem item) {
        super();
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.movie.selectedVoteId = item.id;
        adapter.notifyDataSetChanged();
    }

}
