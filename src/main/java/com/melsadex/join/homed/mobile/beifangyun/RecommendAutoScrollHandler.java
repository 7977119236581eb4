/*
 * Drives the recommendation carousel with message 0. Each tick advances the inner pager of the
 * current main page by one, with animation, and schedules the next tick. On main page 0 the delay
 * depends on the recommendation reached: 30 s for id "-1", 15 s for id "-2" and 5 s otherwise.
 * Other pages always wait 5 s.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.melsadex.join.homed.entity.RecommendData;

class RecommendAutoScrollHandler extends Handler {
    final HomeRecommendFragment1 fragment;

    RecommendAutoScrollHandler(HomeRecommendFragment1 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            int mainItem = fragment.mainPager.getCurrentItem();
            // Pending ticks are removed first, so only the one scheduled below stays queued even
            // if a message was sent twice.
            fragment.carouselHandler.removeMessages(0);
            if (mainItem == 0 && fragment.pagerMap.containsKey(mainItem)
                    && fragment.pagerMap.get(mainItem) != null) {
                int fromItem = fragment.pagerMap.get(mainItem).getCurrentItem();
                int toItem = fromItem + 1;
                Log.i(HomeRecommendFragment1.LOG_TAG, "fromItem:" + fromItem + "-toItem:" + toItem);
                fragment.pagerMap.get(mainItem).setCurrentItem(toItem, true);
                // Items with id "-1" and "-2" stay on screen longer
                if (fragment.recommendList != null && fragment.recommendList.size() > 0) {
                    // toItem is wrapped into the list size; for example, 4 recommendations with
                    // toItem 6 read index 2.
                    RecommendData.RecommendInfo item = fragment.recommendList.get(toItem % fragment.recommendList.size());
                    if (item.getId().equals("-1")) {
                        fragment.carouselHandler.sendEmptyMessageDelayed(0, 30000);
                        return;
                    }
                }
                if (fragment.recommendList != null && fragment.recommendList.size() > 0) {
                    RecommendData.RecommendInfo item = fragment.recommendList.get(toItem % fragment.recommendList.size());
                    if (item.getId().equals("-2")) {
                        fragment.carouselHandler.sendEmptyMessageDelayed(0, 15000);
                        return;
                    }
                }
            } else if (fragment.pagerMap.get(mainItem) != null) {
                int fromItem = fragment.pagerMap.get(mainItem).getCurrentItem();
                int toItem = fromItem + 1;
                Log.i(HomeRecommendFragment1.LOG_TAG, "fromItem:" + fromItem + "-toItem:" + toItem);
                fragment.pagerMap.get(mainItem).setCurrentItem(toItem, true);
            }

            // Also reached when no pager exists for the current page, so the carousel keeps
            // ticking.
            fragment.carouselHandler.sendEmptyMessageDelayed(0, 5000);
        }
    }
}
