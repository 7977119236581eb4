/*
 * Action callback that ignores the return code and asks the owning listener's fragment to show its
 * default dialog only when needReset is true.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import com.melsadex.join.homed.mobile.beifangyun.utils.ProgramLauncher.ActionCallback;

class CheckChangedListener implements ActionCallback {
    final RecommendInfoListener owner;

    CheckChangedListener(RecommendInfoListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int retcode, boolean needReset) {
        if (needReset) {
            owner.fragment.showDefaultDialog();
        }
    }
}
