/*
 * Opens each link followed inside a book fragment's web view in a new NewsPaperActivity, titled
 * with the tab at index, instead of loading it in place.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melsadex.join.homed.mobile.beifangyun.NewsPaperActivity;

class NewsWebViewClient extends WebViewClient {
    final BFYBookFragment2 fragment;
    final int index;
    NewsWebViewClient(BFYBookFragment2 fragment, int index){
        super();
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend,
                                   Message resend) {
        // Form resubmission is always resent without asking the user.
        resend.sendToTarget();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.i(fragment.TAG, "shouldOverrideUrlLoading  url: " + url);
        Intent intent = new Intent(fragment.getActivity(), NewsPaperActivity.class);
        // index must be a valid position in tabTitles. The title is fixed by the tab, whatever
        // link was followed.
        intent.putExtra(NewsPaperActivity.EXTRA_NAME, fragment.tabTitles[index]);
        intent.putExtra(NewsPaperActivity.EXTRA_URL, url);
        fragment.startActivity(intent);
        // Returning true tells the WebView not to load the URL itself, so the current page stays
        // as it is.
        return true;
    }
}
