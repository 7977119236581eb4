/*
 * Click handler for the back area of BaseToolBarActivity's title bar; a tap acts like the system
 * back key by calling onBackPressed.
 */
package com.melsadex.join.homed.mobile.beifangyun.base;

import android.view.View;

class ToolBarBackClickListener implements View.OnClickListener {
    final BaseToolBarActivity activity;

    ToolBarBackClickListener(BaseToolBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.onBackPressed();
    }
}
