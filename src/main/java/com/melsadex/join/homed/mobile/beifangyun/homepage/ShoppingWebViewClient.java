/*
 * Keeps shopping page navigation inside the WebView for http and https links. Every other scheme,
 * such as mailto:, goes to the shopping view's external opener.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import base.app.common.log.Logger;

class ShoppingWebViewClient extends WebViewClient {
    final ShoppingView shoppingView;

    ShoppingWebViewClient(ShoppingView shoppingView){
        this.shoppingView = shoppingView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!url.startsWith("http") && !url.startsWith("https")) {
            Logger.info("处理自定义scheme-->" + url);
            shoppingView.openExternalUrl(url);
        } else {
            view.loadUrl(url);
        }
        return true;
    }


}
