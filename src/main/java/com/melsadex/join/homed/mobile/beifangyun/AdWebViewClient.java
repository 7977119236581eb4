/*
 * Keeps link navigation inside the ad WebView by loading each requested URL into the same view.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class AdWebViewClient extends WebViewClient {
    final AdWebViewActivity activity;

    AdWebViewClient(AdWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        // Returning true marks the URL as handled, so the WebView starts no load of its own.
        return true;
    }
}
