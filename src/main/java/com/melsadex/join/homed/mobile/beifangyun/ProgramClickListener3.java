package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;
import android.widget.TextView;

import com.melsadex.join.homed.entity.ProgramListObject;

/**
 * A program card of the channel switcher tab: the card's tag holds its item, which goes to the
 * fragment's itemListener with the current tab type and the card's subtitle view.
 */
class ProgramClickListener3 implements View.OnClickListener {
    final HomeRecommendFragment1.ProgramCardAdapter adapter;
    final TextView subtitle;

    ProgramClickListener3(HomeRecommendFragment1.ProgramCardAdapter adapter, TextView subtitle) {
        this.adapter = adapter;
        this.subtitle = subtitle;
    }

    @Override
    public void onClick(View v) {
        HomeRecommendFragment1 fragment = adapter.outer;
        fragment.itemListener.onProgramSelected(fragment.tabChildren.get(fragment.mainPager.getCurrentItem()),
                (ProgramListObject.ProgramListItem) v.getTag(), subtitle);
    }
}
