/*
 * Click handler that closes the popup window of the given HomeRecommendFragment1 when its view is
 * tapped.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final HomeRecommendFragment1 fragment;

    DismissClickListener(HomeRecommendFragment1 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.popupWindow.dismiss();
    }
}
