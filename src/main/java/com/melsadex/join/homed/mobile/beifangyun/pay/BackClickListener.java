/*
 * Forwards every click on the view it is attached to into the held FeeListActivity's
 * onBackPressed, as the back key would.
 */
package com.melsadex.join.homed.mobile.beifangyun.pay;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final FeeListActivity activity;
    BackClickListener(FeeListActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
