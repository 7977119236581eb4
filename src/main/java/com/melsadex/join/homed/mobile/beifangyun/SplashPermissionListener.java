/*
 * Continues splash startup after the permission request. Whether permissions are granted or
 * denied, it checks for an update and sends handler message 1 after 3 seconds.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

class SplashPermissionListener implements PermissionListener {
    final SplashActivity activity;
    SplashPermissionListener(SplashActivity activity) {this.activity = activity;}

    @Override
    public void onSucceed(int requestCode, List<String> grantPermissions) {
        activity.checkUpdate();
        activity.mHandler.sendEmptyMessageDelayed(1, 3000L);
    }

    @Override
    public void onFailed(int requestCode, List<String> deniedPermissions) {
        activity.checkUpdate();
        activity.mHandler.sendEmptyMessageDelayed(1, 3000L);
    }
}
