/*
 * Click listener that the episode grid adapter creates for one cell position. It keeps the
 * adapter, to reach the outer fragment's downloadType, and that position for the click check.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

class DownloadMovieFragmentTabClickListener implements View.OnClickListener {
    final DownloadMovieFragment.EpisodeGridAdapter fragment;
    final int position;

    DownloadMovieFragmentTabClickListener(DownloadMovieFragment.EpisodeGridAdapter adapter, int position) {
        this.fragment = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (this.position == 2 && this.fragment.outer.downloadType != 3) {
            ;
        }

    }
}
