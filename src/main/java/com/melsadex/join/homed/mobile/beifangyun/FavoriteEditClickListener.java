/*
 * Toggles a FavoriteListFragment between normal and edit mode on each click, entering edit mode
 * when the fragment's editMode field is 1 and leaving it for any other value.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

class FavoriteEditClickListener implements View.OnClickListener {
    private final FavoriteListFragment fragment;

    FavoriteEditClickListener(FavoriteListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.editMode == 1) {
            fragment.enterEditMode();
        } else {
            fragment.exitEditMode();
        }
    }
}
