/*
 * Binds the tab type and poster item at construction, so a click plays exactly the program this
 * poster showed by passing both to the fragment's playProgram.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

import com.melsadex.join.homed.entity.ProgramListObject;
import com.melsadex.join.homed.entity.TypeListObject;

/**
 * Plays the single poster program shown at the top of a tab.
 */
class TabPosterClickListener implements View.OnClickListener {
    final HomeRecommendFragment1 fragment;
    final TypeListObject.TypeChildren tabType;
    final ProgramListObject.ProgramListItem item;

    TabPosterClickListener(HomeRecommendFragment1 fragment, TypeListObject.TypeChildren tabType, ProgramListObject.ProgramListItem item) {
        this.fragment = fragment;
        this.tabType = tabType;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        fragment.playProgram(tabType, item);
    }
}
