/*
 * Click handler that reloads the current page in the web view of UnionPayActivity.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final UnionPayActivity activity;

    ReloadClickListener(UnionPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.webView.reload();
    }
}
