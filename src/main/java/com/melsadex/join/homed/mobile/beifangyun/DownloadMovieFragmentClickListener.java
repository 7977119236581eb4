/*
 * Click listener that the episode list adapter creates for one row position. It keeps the adapter,
 * to reach the outer fragment's downloadType, and the position for the click check.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

class DownloadMovieFragmentClickListener implements View.OnClickListener {
    final DownloadMovieFragment.EpisodeListAdapter fragment;
    final int position;

    DownloadMovieFragmentClickListener(DownloadMovieFragment.EpisodeListAdapter adapter, int position) {
        this.fragment = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (this.position == 2 && this.fragment.outer.downloadType == 3) {
            ;
        }

    }
}
