/*
 * Each listener keeps the adapter position it was built with. On click it shows an ImagePopup over
 * the fragment's poster URLs, starting at that position and anchored to the bottom center of the
 * poster grid.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.Gravity;
import android.view.View;

import com.melsadex.join.homed.mobile.beifangyun.widget.ImagePopup;

class PosterPopupClickListener implements View.OnClickListener {
    final PosterFragment.PosterAdapter outerAdapter;
    final int position;
    PosterPopupClickListener(PosterFragment.PosterAdapter outerAdapter, int position) {
        this.outerAdapter = outerAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ImagePopup imagePopup = new ImagePopup(outerAdapter.fragment.getActivity(), outerAdapter.fragment.posterUrls, position, 0);
        imagePopup.showAtLocation(outerAdapter.fragment.posterGrid, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
