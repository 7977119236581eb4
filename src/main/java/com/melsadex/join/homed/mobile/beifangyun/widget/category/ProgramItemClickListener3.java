/*
 * Forwards a tap on a program tile to the owning view's listener, or does nothing when no listener
 * is set.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget.category;

import android.view.View;

class ProgramItemClickListener3 implements View.OnClickListener {
    final ProgramItemView owner;

    ProgramItemClickListener3(ProgramItemView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onItemClick(owner.category, owner.info, owner.summaryView);
        }
    }
}
