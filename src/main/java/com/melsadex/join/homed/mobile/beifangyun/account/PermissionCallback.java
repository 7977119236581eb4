/*
 * Reacts to a runtime permission request made for MyCenterClickListener: a denial shows a toast
 * naming the denied permissions, and a grant opens the camera through the listener's activity.
 * requestCode is ignored in both cases.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import com.melsadex.join.homed.api.ToastUtils;
import com.melsadex.join.homed.mobile.beifangyun.utils.PermissionHelper;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

class PermissionCallback implements PermissionListener {
    final MyCenterClickListener listener;

    PermissionCallback(MyCenterClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailed(int requestCode, List<String> deniedList) {
        ToastUtils.show(this.listener.activity, PermissionHelper.getPermissionNamesText(this.listener.activity, deniedList));
    }

    @Override
    public void onSucceed(int requestCode, List<String> grantedList) {
        this.listener.activity.openCamera();
    }
}
