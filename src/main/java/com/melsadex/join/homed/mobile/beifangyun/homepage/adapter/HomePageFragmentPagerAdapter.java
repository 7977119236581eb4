/*
 * Feeds a ViewPager from two parallel lists. titles supplies both the page count and the tab
 * labels, and fragments supplies the page at the same index.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class HomePageFragmentPagerAdapter extends FragmentStatePagerAdapter {
    List<String> titles;
    List<Fragment> fragments;
    public HomePageFragmentPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // The page count follows titles alone. fragments must hold at least as many entries, or
        // getItem throws IndexOutOfBoundsException. A null titles list gives zero pages.
        return titles == null ? 0 : titles.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
