/*
 * Captures the adapter, holder and item at bind time. On a tap it reads the adapter's
 * clickListener field, so a listener set on the adapter later is still used. The position is the
 * holder's layout position at the moment of the tap, and the title argument is always null.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.melsadex.join.homed.entity.ProgramListObject;
import com.melsadex.join.homed.mobile.beifangyun.R;

/**
 * Reports a tapped program row with its row position and the row's name view.
 */
class ProgramListClickListener implements View.OnClickListener {
    final ProgramListAdapter adapter;
    final BaseViewHolder holder;
    final ProgramListObject.ProgramListItem item;

    ProgramListClickListener(ProgramListAdapter adapter, BaseViewHolder holder, ProgramListObject.ProgramListItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (adapter.clickListener != null) {
            adapter.clickListener.onItemAction(v, holder.getLayoutPosition(), item, null, (TextView) holder.getView(R.id.program_name));
        }
    }
}
