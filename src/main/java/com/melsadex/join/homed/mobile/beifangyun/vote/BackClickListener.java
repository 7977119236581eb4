/*
 * Forwards a click on its view to the detail activity's onBackPressed, so it acts like the Back
 * key.
 */
package com.melsadex.join.homed.mobile.beifangyun.vote;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final GamesDetailActivity activity;

    BackClickListener(GamesDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
