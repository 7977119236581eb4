/*
 * Mirrors a WebView's page-load progress into the owning activity's progress bar. At 100 the bar
 * is hidden; any other value shows the bar at that value, e.g. 40 shows it at 40.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class AdWebChromeClient extends WebChromeClient {

    final AdWebViewActivity activity;

    AdWebChromeClient(AdWebViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        if(progress == 100)
            activity.progressBar.setVisibility(View.GONE);
        else {
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.progressBar.setProgress(progress);
        }
        // The WebChromeClient default still runs after the bar has been updated.
        super.onProgressChanged(view, progress);
    }

}
