/*
 * Handles clicks on the download screen. The back view runs the activity's back handling. The
 * title opens a wheel picker of four rate labels, preselecting the index stored under
 * "download_rate" (default 0).
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

class DownloadClickListener implements View.OnClickListener {
    final DownloadActivity activity;
    DownloadClickListener(DownloadActivity activity) {this.activity = activity;}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.download_back:
                activity.onBackPressed();
                break;
            case R.id.download_title:
                int rateIndex = activity.prefs.getInt("download_rate", 0);
                activity.showWheelPicker("download_rate", new String[]{"超清", "高清", "标清", "流畅"}, rateIndex);
                break;
        }
    }
}
