/*
 * Follow-up for a program launch started by ProgramItemClickListener. When the launcher reports a
 * true result, it shows the fragment's default dialog through that listener's fragment reference.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage;

import com.melsadex.join.homed.mobile.beifangyun.utils.ProgramLauncher;

class FollowResultCallback implements ProgramLauncher.ActionCallback {
    FollowResultCallback(ProgramItemClickListener outer) {

        this.outer = outer;
    }

    final ProgramItemClickListener outer;

    @Override
    public void onResult(int actionType, boolean result) {
        // A false result is ignored, and actionType is never read, so every action type is treated
        // the same.
        if (result) {
            outer.fragment.showDefaultDialog();
        }
    }
}
