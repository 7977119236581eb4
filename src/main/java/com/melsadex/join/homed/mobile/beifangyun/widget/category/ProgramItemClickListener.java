package com.melsadex.join.homed.mobile.beifangyun.widget.category;

import android.view.View;
import android.widget.TextView;

import com.melsadex.join.homed.entity.ProgramListObject;

class ProgramItemClickListener implements View.OnClickListener {
    final VerticalSectionModule.SectionAdapter adapter;
    final TextView titleView;

    ProgramItemClickListener(VerticalSectionModule.SectionAdapter adapter, TextView titleView) {
        this.adapter = adapter;
        this.titleView = titleView;
    }

    @Override
    public void onClick(View view) {
        if (adapter.owner.listener != null) {
            // The view tag is cast to ProgramListItem; a tag of any other type throws
            // ClassCastException.
            adapter.owner.listener.onItemClick(adapter.owner.typeChildren, (ProgramListObject.ProgramListItem) view.getTag(), titleView);
        }
    }
}
