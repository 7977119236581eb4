/*
 * Guards the region count request: a click is ignored while the activity's loaded flag is true;
 * otherwise the flag is set before loadCount runs, and RegionLoadListener resets it.
 */
package com.melsadex.join.homed.mobile.beifangyun.vote;

import android.view.View;
import android.widget.TextView;

class ToggleClickListener implements View.OnClickListener {
    final GamesDetailActivity activity;
    final TextView textView;

    ToggleClickListener(GamesDetailActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        if (activity.loaded == true) {
            return;
        }

        activity.loaded = true;
        activity.loadCount(textView, activity.activityType);
    }
}
