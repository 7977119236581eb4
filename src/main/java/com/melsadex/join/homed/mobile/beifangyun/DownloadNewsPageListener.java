/*
 * Calendar callback that stores the count reported on each page change in the news download
 * fragment and shows it in countView.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import com.melsadex.join.homed.mobile.beifangyun.widget.calendar.CalendarAdapter;

class DownloadNewsPageListener implements CalendarAdapter.Callback {
    final DownloadNewsFragment fragment;

    DownloadNewsPageListener(DownloadNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageChanged(int count, String text) {
        this.fragment.selectedCount = count;
        // Concatenating with an empty string turns the int into text, so setText gets a
        // CharSequence and not a resource id.
        this.fragment.countView.setText("" + this.fragment.selectedCount);
    }
}
