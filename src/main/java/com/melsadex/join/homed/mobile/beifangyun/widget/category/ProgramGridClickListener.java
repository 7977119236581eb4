/*
 * Handles a tap on a program grid cell. It reads the item stored in the clicked view's tag and
 * reports it to the owning ProgramGridView's callback, if one is set, together with the grid's
 * type node and the cell's title view.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget.category;

import android.view.View;
import android.widget.TextView;

import com.melsadex.join.homed.entity.ProgramListObject;

class ProgramGridClickListener implements View.OnClickListener {

    final ProgramGridView.ProgramGridAdapter adapter;

    final TextView titleView;

    ProgramGridClickListener(ProgramGridView.ProgramGridAdapter adapter, TextView titleView) {
        this.adapter = adapter;
        this.titleView = titleView;
    }

    @Override
    public void onClick(View v) {
        ProgramListObject.ProgramListItem item = (ProgramListObject.ProgramListItem) v.getTag();

        if (this.adapter.owner.clickListener != null) {
            this.adapter.owner.clickListener.onProgramSelected(
                    this.adapter.owner.typeChildren, item, titleView);
        }
    }
}
