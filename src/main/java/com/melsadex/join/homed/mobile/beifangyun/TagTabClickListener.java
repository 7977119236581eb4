/*
 * Selects a quality in CachePopupWindow from the tapped view's tag and shows the matching label.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

class TagTabClickListener implements View.OnClickListener {
    final CachePopupWindow filterFragment;

    TagTabClickListener(CachePopupWindow filterFragment) {
        this.filterFragment = filterFragment;
    }

    @Override
    public void onClick(View view) {
        // The check uses endsWith, so it stops whenever the current quality ends with the tapped
        // tag, including a tap on the quality already selected.
        if (filterFragment.currentQuality.endsWith(view.getTag().toString()))
            return;
        filterFragment.currentQuality = view.getTag().toString();
        // Each label sits at the same index in qualityLabels as its key in qualityKeys.
        filterFragment.currentQualityView.setText(CachePopupWindow.qualityLabels.get(CachePopupWindow.qualityKeys.indexOf(filterFragment.currentQuality)));
    }
}
