/*
 * On click, looks up the category at the square-dance label position. If the fragment's tab list
 * contains it, the matching tab is selected; a missing category or an empty tab list does nothing.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.mobile.application.MobileApplication;

class TypeChildrenClickListener implements View.OnClickListener
{
    private final HomeRecommendFragment1 fragment;

    TypeChildrenClickListener(HomeRecommendFragment1 fragment) {this.fragment = fragment;}

    @Override
    public void onClick(View v)
    {
        TypeListObject.TypeChildren type = MobileApplication.findByLabelPosition(MobileApplication.squareDanceLabelPosition);
        if (type != null && fragment.tabChildren != null && fragment.tabChildren.size() > 0 && fragment.tabChildren.contains(type))
        {
            int index = fragment.tabChildren.indexOf(type);
            System.out.println("index:  " + index);
            // The tab index passed is one less than the list index, so a type at index 3 selects
            // tab 2.
            fragment.selectTab(index - 1, type.getId());
        }
    }
}
