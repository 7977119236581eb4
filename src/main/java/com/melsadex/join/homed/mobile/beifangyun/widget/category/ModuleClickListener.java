/*
 * Turns a click into the owning VerticalView listener's onMoreClick for its category, and does
 * nothing while no listener is set.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget.category;

import android.view.View;

class ModuleClickListener implements View.OnClickListener {
    final VerticalView owner;

    ModuleClickListener(VerticalView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.listener != null) {
            owner.listener.onMoreClick(owner.typeChildren);
        }
    }
}
