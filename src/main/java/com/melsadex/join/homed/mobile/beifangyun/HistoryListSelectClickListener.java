/*
 * Deletes the selected history entries, then leaves edit mode. When every item is selected, one
 * deleteAll call is made; otherwise each selected item is deleted by id.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

import com.melsadex.join.homed.entity.HistoryListObject;

class HistoryListSelectClickListener implements View.OnClickListener {
    final HistoryListFragment fragment;
    HistoryListSelectClickListener(HistoryListFragment fragment) {this.fragment = fragment;}
    @Override
    public void onClick(View v) {
        if (fragment.selectedCount == fragment.items.size()) {
            fragment.deleteAll();
        } else {
            int count = 0;
            for (HistoryListObject.HistoryListItem item : fragment.items) {
                if (fragment.selectedMap.get(item.getId())) {
                    ++count;
                    // The flag is true once count reaches selectedCount, e.g. with 3 selected only
                    // the third call passes true.
                    fragment.deleteHistory(item.getId(), count == fragment.selectedCount);
                }
            }
        }
        fragment.exitEditMode();
    }
}
