/*
 * Toggles select-all in the order list: an unselected select-all button selects every entry, and a
 * selected one clears them.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

class OrderSelectClickListener implements View.OnClickListener {
    final OrderListFragment fragment;

    OrderSelectClickListener(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.selectAllButton.isSelected())
            fragment.selectAll();
        else
            fragment.deselectAll();
    }
}
