/*
 * Reschedules the recommendation carousel after each page change. Any pending message 0 is
 * removed, and a new one is sent with a delay chosen by the selected recommendation's id.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.support.v4.view.ViewPager;

class HomeRecommendAutoScrollListener implements ViewPager.OnPageChangeListener {

    final HomeRecommendFragment1 fragment;

    HomeRecommendAutoScrollListener(HomeRecommendFragment1 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (fragment.carouselHandler != null) {
            fragment.carouselHandler.removeMessages(0);
            // The item is position modulo list size, e.g. position 7 with 3 items reads item 1. Id
            // "-1" waits 30 s and "-2" waits 15 s. Any other id, a main pager off page 0, or an
            // empty list waits 5 s.
            if(fragment.mainPager!=null&&fragment.mainPager.getCurrentItem()==0 && fragment.recommendList!=null && fragment.recommendList.size()>0 && fragment.recommendList.get(position%fragment.recommendList.size()).getId().equals("-1")){
                fragment.carouselHandler.sendEmptyMessageDelayed(0, 30000);
            }else if(fragment.mainPager!=null&&fragment.mainPager.getCurrentItem()==0 && fragment.recommendList!=null && fragment.recommendList.size()>0 && fragment.recommendList.get(position%fragment.recommendList.size()).getId().equals("-2")){
                fragment.carouselHandler.sendEmptyMessageDelayed(0, 15000);
            }else {
                fragment.carouselHandler.sendEmptyMessageDelayed(0, 5000);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
