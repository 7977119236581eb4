/*
 * Result handler for the storage permission requested from the feedback screen. A grant opens the
 * photo album activity from the fragment; a denial shows a toast asking the user to enable storage
 * permission in settings.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.content.Intent;

import com.melsadex.join.homed.api.ToastUtils;
import com.melsadex.join.homed.photo.AlbumActivity;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

class StoragePermissionListener implements PermissionListener {

    final FeedBackFragment fragment;

    StoragePermissionListener(FeedBackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSucceed(int requestCode, List<String> grantedPermissions) {
        Intent i = new Intent(fragment.getActivity(),AlbumActivity.class);
        fragment.startActivity(i);
    }

    @Override
    public void onFailed(int requestCode, List<String> deniedPermissions) {
        ToastUtils.show(fragment.getActivity(), "请在设置中开启存储权限");
    }

}
