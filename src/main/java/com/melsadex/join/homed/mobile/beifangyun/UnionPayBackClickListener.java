/*
 * Back button for the payment page. It steps back in the WebView history when possible, and
 * otherwise performs the activity's normal back action.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

class UnionPayBackClickListener implements View.OnClickListener {
    final UnionPayActivity activity;

    UnionPayBackClickListener(UnionPayActivity unionPayActivity) {
        this.activity = unionPayActivity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.webView.canGoBack()) {
            this.activity.webView.goBack();
        } else {
            this.activity.onBackPressed();
        }
    }
}
