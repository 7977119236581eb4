/*
 * Reacts to the confirm choice (index 102) of a dialog on the user info screen by calling the
 * activity's cancelRelevance; every other index is ignored.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import com.melsadex.join.homed.mobile.beifangyun.widget.ItemSelectListener;

class UserInfoDialogListener implements ItemSelectListener {
    final UserInfoActivity activity;

    UserInfoDialogListener(UserInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onIndexSelected(int index)
    {
        if (index == 102)
        {
            activity.cancelRelevance();
        }
    }
}
