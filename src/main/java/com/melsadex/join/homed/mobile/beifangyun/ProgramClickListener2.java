/*
 * Forwards a click on a recommended program to HomeRecommendFragment1's item listener. It passes
 * the category children and the program item captured at construction, with null as the third
 * argument.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

import com.melsadex.join.homed.entity.ProgramListObject;
import com.melsadex.join.homed.entity.TypeListObject;

class ProgramClickListener2 implements View.OnClickListener
{
    private final HomeRecommendFragment1 fragment;
    private final TypeListObject.TypeChildren children;
    private final ProgramListObject.ProgramListItem item;

    ProgramClickListener2(HomeRecommendFragment1 fragment, TypeListObject.TypeChildren children, ProgramListObject.ProgramListItem item)
    {
        this.fragment = fragment;
        this.children = children;
        this.item = item;
    }

    @Override
    public void onClick(View v)
    {
        fragment.itemListener.onProgramSelected(children, item, null);
    }
}
