/*
 * Reports a program tap in one of two modes fixed by the constructor: list mode carries its own
 * item and reports through its section, and grid mode reads the item from the clicked view's tag
 * and sends the cell's title view.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget.category;

import android.view.View;
import android.widget.TextView;

import com.melsadex.join.homed.entity.ProgramListObject;

class ProgramItemClickListener implements View.OnClickListener {
    final ProgramGridView.ProgramGridAdapter adapter;
    final TextView titleView;
    final ProgramListSection.ProgramListAdapter listAdapter;
    final ProgramListObject.ProgramListItem item;

    ProgramItemClickListener(ProgramGridView.ProgramGridAdapter adapter, TextView titleView) {
        this.adapter = adapter;
        this.titleView = titleView;
        this.listAdapter = null;
        this.item = null;
    }

    ProgramItemClickListener(ProgramListSection.ProgramListAdapter listAdapter, ProgramListObject.ProgramListItem item) {
        this.adapter = null;
        this.titleView = null;
        this.listAdapter = listAdapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // List mode is tested first; it always sends a null title view, and since its grid adapter
        // field is null the grid code below must not run for it.
        if (listAdapter != null) {
            if (listAdapter.section.callback != null) {
                listAdapter.section.callback.onProgramSelected(listAdapter.section.typeChildren, item, null);
            }
            return;
        }
        if (adapter.owner.clickListener != null) {
            adapter.owner.clickListener.onProgramSelected(adapter.owner.typeChildren, (ProgramListObject.ProgramListItem) view.getTag(), titleView);
        }
    }
}
