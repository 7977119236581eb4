/*
 * Deletes the selected downloads in the offline list, then leaves edit mode.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

class SelectAllClickListener2 implements View.OnClickListener {

    final OfflineListFragment fragment;

    SelectAllClickListener2(OfflineListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // remove all selected
        if (fragment.selectedCount == fragment.downloadList.size()) {
            fragment.deleteAll();
        } else {
            for (DownloadItem downloadItem : fragment.downloadList) {
                if (fragment.selectedMap.get("" + downloadItem.id)) {
                    fragment.deleteItem(downloadItem);
                }
            }
        }
        fragment.exitEditMode();
    }
    
}
