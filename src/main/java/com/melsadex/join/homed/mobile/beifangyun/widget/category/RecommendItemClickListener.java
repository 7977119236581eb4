package com.melsadex.join.homed.mobile.beifangyun.widget.category;

import android.view.View;
import android.widget.TextView;

import com.melsadex.join.homed.entity.RecommendData;

/**
 * Reports a tapped recommendation (carried in the view tag) with the row's time view to the
 * section's listener.
 */
class RecommendItemClickListener implements View.OnClickListener {
    final RecommendSection.RecommendAdapter adapter;
    final TextView timeView;

    RecommendItemClickListener(RecommendSection.RecommendAdapter adapter, TextView timeView) {
        this.adapter = adapter;
        this.timeView = timeView;
    }

    @Override
    public void onClick(View v) {
        if (adapter.section.listener != null) {
            adapter.section.listener.onItemClick(adapter.section.typeChildren, (RecommendData.RecommendInfo) v.getTag(), timeView);
        }
    }
}
