/*
 * Fills the recommend fragment's popup text from a server reply. A null reply hides the container.
 * Otherwise it shows the container and stores the text in fragment.popupText. Each pair of spaces
 * becomes two tabs, so "a  b" is displayed as "a\t\tb".
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;
import android.widget.TextView;

import cn.ipanel.android.net.cache.JSONApiHelper.StringResponseListener;

class RecommendTextResponseListener implements StringResponseListener {
    final HomeRecommendFragment1 fragment;
    final View container;
    final TextView textView;

    RecommendTextResponseListener(HomeRecommendFragment1 fragment, View container, TextView textView) {
        this.fragment = fragment;
        this.container = container;
        this.textView = textView;
    }

    @Override
    public void onResponse(String response) {
        if(response != null) {
            this.container.setVisibility(View.VISIBLE);
            this.fragment.popupText = response;
            this.fragment.popupText = this.fragment.popupText.replace("  ", "\t\t");
            this.textView.setText(this.fragment.popupText);
        } else {
            this.container.setVisibility(View.GONE);
        }

    }
}
