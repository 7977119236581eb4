/*
 * Select-all toggle for the offline list, driven by the select-all button's selected state: an
 * unselected button selects every item, and a selected one deselects them all.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

class OfflineListModeClickListener implements View.OnClickListener {

    final OfflineListFragment fragment;

    OfflineListModeClickListener(OfflineListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.selectAllButton.isSelected()) {
            fragment.selectAll();
        } else {
            fragment.deselectAll();
        }
    }

}
