package com.melsadex.join.homed.mobile.beifangyun.widget.category;

import android.view.View;

import com.melsadex.join.homed.entity.ProgramListObject;

/**
 * Reads the section's callback and typeChildren at tap time and passes null as the view, unlike
 * ProgramItemHolder, which passes its time view.
 */
class ProgramItemClickListener implements View.OnClickListener {
    final ProgramListSection.ProgramListAdapter adapter;
    final ProgramListObject.ProgramListItem item;

    ProgramItemClickListener(ProgramListSection.ProgramListAdapter adapter, ProgramListObject.ProgramListItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (adapter.section.callback != null) {
            adapter.section.callback.onProgramSelected(adapter.section.typeChildren, item, null);
        }
    }
}
