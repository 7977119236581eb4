/*
 * Acts as a select-all toggle for a FavoriteListFragment, where the selected state of its
 * selectAllButton decides the action: an unselected button selects every entry, and a selected one
 * clears the selection.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

class FavoriteSelectClickListener implements View.OnClickListener {
    private final FavoriteListFragment fragment;

    FavoriteSelectClickListener(FavoriteListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (!fragment.selectAllButton.isSelected()) {
            fragment.selectAll();
        } else {
            fragment.deselectAll();
        }
    }
}
