/*
 * Answers the rationale step by resuming the permission request at once, without showing any
 * explanation to the user.
 */
package com.melsadex.join.homed.mobile.beifangyun.utils;

import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

class PermissionRationaleListener implements RationaleListener {
    @Override
    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
        rationale.resume();
    }
}
