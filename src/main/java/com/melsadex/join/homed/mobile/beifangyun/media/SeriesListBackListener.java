/*
 * Back control of the series list fragment; the click calls the host activity's onBackPressed, so
 * getActivity must not return null when it fires.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import android.view.View;

class SeriesListBackListener implements View.OnClickListener {
    final SeriesListFragment seriesListFragment;

    SeriesListBackListener(SeriesListFragment fragment) {
        seriesListFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        seriesListFragment.getActivity().onBackPressed();
    }
}
