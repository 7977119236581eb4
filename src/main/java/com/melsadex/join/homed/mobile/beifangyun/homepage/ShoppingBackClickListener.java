/*
 * Steps the shopping web view back one page in its history. With no web view, or no earlier page,
 * a click does nothing.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage;

import android.view.View;

class ShoppingBackClickListener implements View.OnClickListener {
    final ShoppingView shoppingView;

    ShoppingBackClickListener(ShoppingView shoppingView){
        this.shoppingView = shoppingView;
    }

    @Override
    public void onClick(View v) {
        if (shoppingView.webView != null && shoppingView.webView.canGoBack()) {
            shoppingView.webView.goBack();
        }
    }
}
