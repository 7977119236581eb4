/*
 * Routes a click on its view to the web-ad activity's back handling, so the button acts like the
 * system back key.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

class AdWebBackClickListener implements View.OnClickListener {

    final AdWebViewActivity activity;

    AdWebBackClickListener(AdWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }

}
