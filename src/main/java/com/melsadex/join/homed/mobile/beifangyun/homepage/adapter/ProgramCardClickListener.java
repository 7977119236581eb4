/*
 * Forwards a program card click to the owning adapter's action listener. It passes the holder's
 * layout position at click time, the item, the item's top label and the card's footer text view
 * captured at bind.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.melsadex.join.homed.entity.ProgramListObject;

class ProgramCardClickListener implements View.OnClickListener {
    final ProgramCardAdapter owner;
    final BaseViewHolder viewHolder;
    final ProgramListObject.ProgramListItem item;
    final TextView topLabel;

    ProgramCardClickListener(ProgramCardAdapter owner, BaseViewHolder viewHolder, ProgramListObject.ProgramListItem item, TextView topLabel) {
        this.owner = owner;
        this.viewHolder = viewHolder;
        this.item = item;
        this.topLabel = topLabel;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time; if none is set, the click does nothing.
        if (owner.clickListener != null) {
            owner.clickListener.onItemAction(v, viewHolder.getLayoutPosition(), item, item.getTopLabel(), topLabel);
        }
    }
}
