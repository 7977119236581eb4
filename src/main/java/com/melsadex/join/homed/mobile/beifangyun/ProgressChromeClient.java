/*
 * Mirrors a WebView's load progress on the update screen's progress bar, hiding the bar once
 * loading reaches 100.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient {
    final UpdateActivity activity;

    ProgressChromeClient(UpdateActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        } else {
            // Any value below 100, including 0, shows the bar again, so a new page load makes it
            // reappear.
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.progressBar.setProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }
}
