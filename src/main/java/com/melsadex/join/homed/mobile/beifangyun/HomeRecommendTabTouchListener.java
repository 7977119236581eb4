/*
 * Switches the recommend page between its two list tabs when a tab button is released. Each
 * button's tag is "1" while it is the selected tab and "0" otherwise, and touching the selected
 * one changes nothing. A switch swaps the tags, tabMode, backgrounds and text colors, and resets
 * the other tab's paging adapter. It then builds a new paging adapter for the chosen tab and
 * installs it, after tabView, in the list view through a new AdapterHost. Tab one pages progress
 * rows for children, and tab two pages program cards for secondTabChildren.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.MotionEvent;
import android.view.View;

import cn.ipanel.android.widget.AdapterHost;

import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.homed.mobile.beifangyun.utils.LogUtils;
import com.melsadex.join.homed.widget.HFreeListView;

import java.util.ArrayList;

class HomeRecommendTabTouchListener implements View.OnTouchListener {
    final HomeRecommendFragment1 fragment;
    /**
     * Category whose id feeds tab one. When it is null, touching tab one leaves everything as it
     * was.
     */
    final TypeListObject.TypeChildren children;
    /**
     * Added to each new AdapterHost ahead of the paging adapter, so it is part of the list again
     * after every switch.
     */
    final View tabView;
    final HFreeListView listView;
    /**
     * Category whose id feeds tab two. Its id is read on every switch to tab two, so it must not
     * be null.
     */
    final TypeListObject.TypeChildren secondTabChildren;

    HomeRecommendTabTouchListener(HomeRecommendFragment1 fragment, TypeListObject.TypeChildren children,
                                  View tabView, HFreeListView listView, TypeListObject.TypeChildren secondTabChildren) {
        this.fragment = fragment;
        this.children = children;
        this.tabView = tabView;
        this.listView = listView;
        this.secondTabChildren = secondTabChildren;
    }

    /**
     * Only ACTION_UP acts, and only on the two tab button ids. Every event returns true, so
     * the touch is always consumed.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        LogUtils.trace(" touchListener " + view.getId() + "  R.id.tab_one_button  " + event.getAction());
        AdapterHost adapterHost;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int id = view.getId();
            if (id != R.id.tab_one_button) {
                if (id != R.id.tab_two_button) {
                    return true;
                }

                // Tag "1" means tab two is already selected, so a repeat tap keeps the current
                // adapter and whatever it holds.
                if (view.getTag().equals("1")) {
                    return true;
                }

                this.fragment.tabTwoButton.setTag("1");
                this.fragment.tabOneButton.setTag("0");
                this.fragment.tabMode = 1;
                this.fragment.tabTwoButton.setBackground(this.fragment.selectedTabBg);
                this.fragment.tabOneButton.setBackground(this.fragment.unselectedTabBg);
                this.fragment.tabTwoButton.setTextColor(this.fragment.getResources().getColor
                        (R.color.white_bg));
                this.fragment.tabOneButton.setTextColor(this.fragment.getResources().getColor
                        (R.color.tab_text_normal));
                // The outgoing tab's adapter is reset before the list drops it. tabAdapterA still
                // refers to it until a switch back to tab one replaces it.
                if (this.fragment.tabAdapterA != null) {
                    this.fragment.tabAdapterA.reset();
                }

                // Each switch builds new adapters starting from an empty card list, instead of
                // reusing the ones from an earlier visit.
                HomeRecommendFragment1.ProgramCardAdapter cardAdapter = this.fragment.new
                        ProgramCardAdapter(this.fragment.getActivity(), new ArrayList<>());
                this.fragment.tabAdapterB = this.fragment.new PagingAdapter(this.fragment.getActivity(),
                        cardAdapter, R.layout.footer_paging);
                // Tab two passes its category id with 1 as the middle argument, while tab one
                // passes 0. Both pass 1 last.
                this.fragment.tabAdapterB.setParams(this.secondTabChildren.getId(), 1, 1);
                adapterHost = new AdapterHost();
                adapterHost.addView(this.tabView);
                adapterHost.addAdapter(this.fragment.tabAdapterB);
                this.listView.setAdapter(adapterHost);
                return true;
            }

            // Reached only for tab_one_button. The selected-tag check matches the tab two branch.
            if (view.getTag().equals("1")) {
                return true;
            }

            // With no tab one category, the touch is still consumed but the buttons and list stay
            // unchanged.
            if (this.children != null) {
                this.fragment.tabOneButton.setTag("1");
                this.fragment.tabTwoButton.setTag("0");
                this.fragment.tabMode = 0;
                this.fragment.tabOneButton.setBackground(this.fragment.selectedTabBg);
                this.fragment.tabOneButton.setTextColor(this.fragment.getResources().getColor
                        (R.color.white_bg));
                this.fragment.tabTwoButton.setBackground(this.fragment.unselectedTabBg);
                this.fragment.tabTwoButton.setTextColor(this.fragment.getResources().getColor
                        (R.color.tab_text_normal));
                if (this.fragment.tabAdapterB != null) {
                    this.fragment.tabAdapterB.reset();
                }

                this.fragment.tabAdapterA = this.fragment.new PagingAdapter(this.fragment
                        .getActivity(), this.fragment.new PfProgressAdapter
                        (this.fragment.getActivity()), R.layout.footer_paging);
                this.fragment.tabAdapterA.setParams(this.children.getId(), 0, 1);
                adapterHost = new AdapterHost();
                adapterHost.addView(this.tabView);
                adapterHost.addAdapter(this.fragment.tabAdapterA);
                this.listView.setAdapter(adapterHost);
                return true;
            }
        }

        // DOWN, MOVE and other non-UP events also return true. Consuming DOWN is what lets this
        // view receive the later UP.
        return true;
    }
}
