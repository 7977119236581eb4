/*
 * Restarts the owning banner's auto play from every scroll callback; scroll state changes and page
 * selection do nothing.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget;

import android.support.v4.view.ViewPager;

class BannerPageListener implements ViewPager.OnPageChangeListener {

    final Banner banner;

    BannerPageListener(Banner banner) {
        this.banner = banner;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float percent, int pixelOffset) {
        // Runs on each scroll callback, which can fire many times during one page change.
        banner.startAutoPlay();
    }

    @Override
    public void onPageSelected(int position) {

    }
}
