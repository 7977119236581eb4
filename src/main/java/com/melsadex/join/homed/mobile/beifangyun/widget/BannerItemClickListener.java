/*
 * Forwards a click on one banner page to the owning banner's listener, passing the page position
 * fixed when this listener was built.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget;

import android.view.View;

class BannerItemClickListener implements View.OnClickListener {
    final int position;
    final Banner.BannerPagerAdapter owner;

    BannerItemClickListener(Banner.BannerPagerAdapter adapter, int position) {
        owner = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time, so one set after the pages are built still gets the
        // click.
        if (owner.banner.listener != null) {
            owner.banner.listener.onBannerClick(position);
        }
    }
}
