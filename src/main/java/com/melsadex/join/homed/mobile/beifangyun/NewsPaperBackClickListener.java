/*
 * Back-button handler for the newspaper page. When errorCount is above 2, it steps the WebView
 * back one page, or only lowers the count if the WebView can't go back. Otherwise it leaves
 * through onBackPressed.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.util.Log;
import android.view.View;

class NewsPaperBackClickListener implements View.OnClickListener {

    final NewsPaperActivity activity;

    NewsPaperBackClickListener(NewsPaperActivity paperActivity) {
        activity = paperActivity;
    }

    @Override
    public void onClick(View v) {
        Log.i(NewsPaperActivity.TAG, "count:" + activity.errorCount);
        // Each such click lowers errorCount by one. A count of 4 therefore takes two clicks before
        // the third click closes the activity.
        if (activity.errorCount > 2) {
            if (activity.webView != null && activity.webView.canGoBack()) {
                activity.webView.goBack();
                activity.errorCount--;
            }else {
                activity.errorCount--;
                Log .i(NewsPaperActivity.TAG,"no count:" + activity.errorCount);
            }
        } else {
            activity.onBackPressed();
        }
    }
}
