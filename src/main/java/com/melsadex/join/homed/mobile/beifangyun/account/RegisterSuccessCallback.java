package com.melsadex.join.homed.mobile.beifangyun.account;

import com.melsadex.join.homed.mobile.beifangyun.widget.ItemSelectListener;

class RegisterSuccessCallback implements ItemSelectListener {
    final SetPasswordResponseListener owner;

    RegisterSuccessCallback(SetPasswordResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void onIndexSelected(int which) {
        // Only index 103 ends the flow, finishing both the register activity and the set-password
        // activity. RegisterActivity.current is cleared when that screen is destroyed.
        if (which == 103) {
            if (RegisterActivity.current != null)
                RegisterActivity.current.finish();
            owner.setPasswordActivity.finish();
        }
    }
}
