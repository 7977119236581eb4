/*
 * Keeps link navigation inside the news activity's WebView and resends form data when a page asks
 * for resubmission.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.os.Message;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class NewsWebViewClient extends WebViewClient {
    final NewsPaperActivity activity;

    NewsWebViewClient(NewsPaperActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend,
                                   Message resend) {
        // Sending resend always reposts the form without asking the user.
        resend.sendToTarget();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The log shows the count before it is raised. The counter goes up on every navigation
        // that passes through this client, whether or not the page later fails.
        Log.i(NewsPaperActivity.TAG, ",loading new url,count:" + activity.errorCount);
        view.loadUrl(url);
        activity.errorCount++;
        // Returning true tells the WebView the load is handled, since loadUrl above already
        // started it.
        return true;
    }
}
