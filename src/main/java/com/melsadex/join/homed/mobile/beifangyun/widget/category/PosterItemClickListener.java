/*
 * Handles a tap on one poster cell: the cell's tag holds the RecommendInfo set by
 * PosterAdapter.getItemView, which goes with the module's category and the cell's show-times title
 * view to onItemClick.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget.category;

import android.view.View;
import android.widget.TextView;

import com.melsadex.join.homed.entity.RecommendData;

class PosterItemClickListener implements View.OnClickListener {
    final VerticalPosterModule.PosterAdapter adapter;
    final TextView titleView;

    PosterItemClickListener(VerticalPosterModule.PosterAdapter adapter, TextView titleView) {
        this.adapter = adapter;
        this.titleView = titleView;
    }

    @Override
    public void onClick(View view) {
        RecommendData.RecommendInfo info = (RecommendData.RecommendInfo) view.getTag();
        if (adapter.owner.listener != null) {
            adapter.owner.listener.onItemClick(adapter.owner.typeChildren, info, titleView);
        }
    }
}
