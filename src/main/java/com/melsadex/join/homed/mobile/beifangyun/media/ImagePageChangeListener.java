/*
 * Keeps the image browser's page counter in step with the pager. Only page selection is handled;
 * the scroll callbacks do nothing.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import android.support.v4.view.ViewPager;

class ImagePageChangeListener implements ViewPager.OnPageChangeListener {
    final BrowseImageFragment fragment;
    ImagePageChangeListener(BrowseImageFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The position is zero-based, so selecting the first of five images shows "1/5". The total
        // is read from urls on each change.
        fragment.pageCounter.setText((position + 1) + "/" + fragment.urls.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
