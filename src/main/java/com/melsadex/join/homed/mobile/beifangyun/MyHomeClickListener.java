/*
 * Opens MyHomeActivity from the cache popup's activity, passing the fixed extra "type" = 103.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.content.Intent;
import android.view.View;

class MyHomeClickListener implements View.OnClickListener {
    final CachePopupWindow popupWindow;

    MyHomeClickListener(CachePopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.popupWindow.activity, MyHomeActivity.class);
        intent.putExtra("type", 103);
        this.popupWindow.activity.startActivity(intent);
    }
}
