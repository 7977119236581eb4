/*
 * Chrome client that mirrors page-load progress on the newspaper activity's progress bar: the bar
 * is hidden at 100 and otherwise shown with the current value.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class NewsPaperProgressChromeClient extends WebChromeClient {

    final NewsPaperActivity activity;


    NewsPaperProgressChromeClient(NewsPaperActivity paperActivity) {
        activity = paperActivity;
    }
    @Override
    public void onProgressChanged(WebView view, int newProgress) {

        if (newProgress == 100)
            activity.progressBar.setVisibility(View.GONE);//加载完网页进度条消失
        else {
            activity.progressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
            activity.progressBar.setProgress(newProgress);//设置进度值
        }
        // The base WebChromeClient handler still runs after the bar is updated.
        super.onProgressChanged(view, newProgress);
    }
}
