/*
 * Popup callback that, when a selection is reported, replaces the feedback photo grid's items with
 * the image items currently stored in the database, so the grid matches that stored list.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import com.melsadex.join.homed.database.dbHelper;
import com.melsadex.join.homed.mobile.beifangyun.widget.ImagePopup;

class UserSwitchCallback implements ImagePopup.UserSelectCallback {

    final UserSelectClickListener parent;

    UserSwitchCallback(UserSelectClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onUserSelected() {
        parent.adapter.feedBackFragment.photoAdapter.setItems(dbHelper.getInstance(parent.adapter.feedBackFragment.getActivity()).getImageItems());
    }

}
