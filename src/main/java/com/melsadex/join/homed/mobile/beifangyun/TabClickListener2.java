/*
 * Tab clicks on the recommend page: the tab titled "图文" opens ChannelTypeActivity with type 1
 * instead of switching pages; any other tab moves the indicator to its position.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.content.Intent;
import android.view.View;

import com.melsadex.join.homed.mobile.beifangyun.media.ChannelTypeActivity;
import com.melsadex.join.homed.mobile.beifangyun.widget.UnderLinePageIndicator;

class TabClickListener2 implements View.OnClickListener {
    final HomeRecommendFragment1 fragment;
    TabClickListener2(HomeRecommendFragment1 fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        UnderLinePageIndicator.TabView tv = (UnderLinePageIndicator.TabView) v;
        fragment.mainPager.getCurrentItem();
        int newPos = tv.getIndex();
        // The tab's index is used directly in tabTitles, so tab order and title order must match.
        String item = fragment.tabTitles.get(newPos);
        if (item.equals("图文")) {
            Intent intent = new Intent(fragment.getActivity(), ChannelTypeActivity.class);
            intent.putExtra("type", 1);
            fragment.startActivity(intent);
        } else {
            fragment.tabIndicator.setCurrentItem(newPos);
        }
    }
}
