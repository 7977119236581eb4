/*
 * Click listener for one cell of the feedback photo grid. Here userId is the cell's position,
 * which is compared against the image count stored in the database.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.Gravity;
import android.view.View;

import com.melsadex.join.homed.database.dbHelper;
import com.melsadex.join.homed.mobile.beifangyun.widget.ImagePopup;

class UserSelectClickListener implements View.OnClickListener {

    final FeedBackFragment.PhotoGridAdapter adapter;
    final int userId;

    UserSelectClickListener(FeedBackFragment.PhotoGridAdapter adapter, int userId) {
        this.adapter = adapter;
        this.userId = userId;
    }

    @Override
    public void onClick(View v) {
        // the slot after the last image opens the album
        if (userId == dbHelper.getInstance(adapter.feedBackFragment.getActivity()).getImageCount()) {
            // For example, with 2 stored images, positions 0 and 1 open the popup and position 2
            // requests storage permission.
            adapter.feedBackFragment.requestStoragePermission();
        } else {
            // Opens an ImagePopup at the bottom center of the fragment root, showing the grid's
            // URLs from this index, with 1 as its last argument. The callback set afterwards
            // reloads the grid when the popup reports a selection.
            ImagePopup imagePopup = new ImagePopup(adapter.feedBackFragment.getActivity(), adapter.urls, userId, 1);
            imagePopup.showAtLocation(adapter.feedBackFragment.rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            imagePopup.setUserSelectCallback(new UserSwitchCallback(UserSelectClickListener.this));
        }
    }

}
