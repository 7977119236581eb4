/*
 * Action callback that ignores the return code and calls notifyDataSetChanged on the owner's
 * holder only when needReset is true.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import com.melsadex.join.homed.mobile.beifangyun.utils.ProgramLauncher.ActionCallback;

class CheckChangedRefreshListener2 implements ActionCallback {
    final SearchItemClickListener owner;

    CheckChangedRefreshListener2(SearchItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int retcode, boolean needReset) {
        if (needReset) {
            owner.holder.notifyDataSetChanged();
        }
    }
}
