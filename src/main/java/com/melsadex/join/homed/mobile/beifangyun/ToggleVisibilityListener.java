/*
 * Click handler that switches a CachePopupWindow's footer between VISIBLE and GONE; a footer that
 * is INVISIBLE counts as hidden and becomes VISIBLE.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

class ToggleVisibilityListener implements View.OnClickListener {
    final CachePopupWindow outer;

    ToggleVisibilityListener(CachePopupWindow view) {
        this.outer = view;
    }

    @Override
    public void onClick(View v) {
        if (outer.footerView.getVisibility() == View.VISIBLE) {
            outer.footerView.setVisibility(View.GONE);
        } else {
            outer.footerView.setVisibility(View.VISIBLE);
        }
    }
}
