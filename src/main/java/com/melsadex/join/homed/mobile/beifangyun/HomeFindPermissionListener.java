/*
 * Receives the result of a permission request made from HomeFindFragment. When permission is
 * granted it opens the NewQRZbarActivity scanner screen, and when it is denied it shows a toast
 * naming the denied permissions. The request code is not checked, so every request using this
 * listener behaves the same.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import com.melsadex.join.homed.api.ToastUtils;
import com.melsadex.join.homed.mobile.beifangyun.utils.ActivityLauncher;
import com.melsadex.join.homed.mobile.beifangyun.utils.PermissionHelper;
import com.melsadex.join.homed.qrcode.zbar.NewQRZbarActivity;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

class HomeFindPermissionListener implements PermissionListener
{
    private final HomeFindFragment fragment;

    HomeFindPermissionListener(HomeFindFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onSucceed(int requestCode, List<String> grantPermissions)
    {
        ActivityLauncher.startActivity(fragment.getActivity(), NewQRZbarActivity.class);
    }

    @Override
    public void onFailed(int requestCode, List<String> deniedPermissions)
    {
        ToastUtils.show(fragment.getContext(), PermissionHelper.getPermissionNamesText(fragment.getContext(), deniedPermissions));
    }
}
