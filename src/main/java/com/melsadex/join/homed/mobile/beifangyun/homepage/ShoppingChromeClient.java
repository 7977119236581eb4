/*
 * Mirrors web page loading progress in the shopping view's progress bar. Any value other than 100
 * shows the bar at that value, so 40 shows it at 40, and 100 hides it.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ShoppingChromeClient extends WebChromeClient {
    final ShoppingView shoppingView;

    ShoppingChromeClient(ShoppingView shoppingView){
        this.shoppingView = shoppingView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            shoppingView.progressBar.setVisibility(View.GONE);//加载完网页进度条消失
        } else {
            shoppingView.progressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
            shoppingView.progressBar.setProgress(newProgress);//设置进度值
        }

        super.onProgressChanged(view, newProgress);
    }
}
