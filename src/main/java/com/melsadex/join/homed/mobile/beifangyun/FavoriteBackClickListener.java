/*
 * Back button on the favorites list: it leaves edit mode if that is active and then asks the host
 * activity to go back.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

class FavoriteBackClickListener implements View.OnClickListener {
    final FavoriteListFragment fragment;
    FavoriteBackClickListener(FavoriteListFragment fragment) { this.fragment = fragment; }
    @Override
    public void onClick(View v) {
        // Edit mode value 2 is left before going back, so the list is not still in edit mode
        // behind the departing screen.
        if (fragment.editMode == 2) {
            fragment.exitEditMode();
        }
        fragment.getActivity().onBackPressed();
    }
}
