/*
 * Cancels every favorite marked true in the fragment's selectedState and then leaves edit mode.
 * cancelFavorite gets true only when the running count reaches selectedCount, so only the last
 * selected item is flagged. For example, with 3 selected, the third call passes true.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

import com.melsadex.join.homed.entity.FavoriteListObject;

class SelectedDeleteListener implements View.OnClickListener {
	final FavoriteListFragment fragment;

    SelectedDeleteListener(FavoriteListFragment fragment){
		this.fragment = fragment;
	}

	@Override
    public void onClick(View v)
    {
        int deleteCount = 0;
        for (FavoriteListObject.FavoriteListItem item : fragment.itemList) {

            if (fragment.selectedState.get(item.getId())) {
            	deleteCount++;
                fragment.cancelFavorite(item.getId(), deleteCount == fragment.selectedCount);
            }
        }

        fragment.exitEditMode();
    }
}
