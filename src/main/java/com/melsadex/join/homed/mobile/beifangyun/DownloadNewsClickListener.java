/*
 * Routes clicks by view id: both back ids pop the hosting activity through onBackPressed, and the
 * two title arrows page the fragment backwards or forwards.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

/**
 * Buttons of the news download calendar: back, and the previous/next month arrows.
 */
class DownloadNewsClickListener implements View.OnClickListener {
    final DownloadNewsFragment fragment;

    DownloadNewsClickListener(DownloadNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The two back ids share one action; ids not listed here are ignored.
            case R.id.back:
            case R.id.back_view_download:
                fragment.getActivity().onBackPressed();
                break;
            case R.id.title_pre:
                fragment.showPreviousPage(0);
                break;
            case R.id.title_next:
                fragment.showNextPage(0);
                break;
        }
    }
}
