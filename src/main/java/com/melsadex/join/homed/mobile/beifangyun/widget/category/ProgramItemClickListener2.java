/*
 * Handles a tap on a card bound by ProgramListBinder. It reads the program item from the clicked
 * view's tag and, when the binder has a callback set, reports it together with the binder's type
 * node and the card's title view.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget.category;

import android.view.View;
import android.widget.TextView;

import com.melsadex.join.homed.entity.ProgramListObject;

class ProgramItemClickListener2 implements View.OnClickListener {

    final ProgramListBinder.ProgramListAdapter adapter;

    final TextView titleView;

    ProgramItemClickListener2(ProgramListBinder.ProgramListAdapter adapter,
                              TextView titleView) {
        this.adapter = adapter;
        this.titleView = titleView;
    }

    @Override
    public void onClick(View v) {
        ProgramListObject.ProgramListItem item = (ProgramListObject.ProgramListItem) v.getTag();

        if (this.adapter.binder.clickListener != null) {
            this.adapter.binder.clickListener.onProgramSelected(
                    this.adapter.binder.typeChildren, item, titleView);
        }
    }
}
