/*
 * Builds a readable message naming the requested permissions and starts runtime permission
 * requests through the AndPermission library. getPermissionNamesText maps each permission string
 * to a short label, joins the labels with "、", turns the last separator into "和" and formats the
 * result into a resource string. requestPermissions attaches a rationale listener that resumes the
 * request at once.
 */
package com.melsadex.join.homed.mobile.beifangyun.utils;

import android.content.Context;
import android.text.TextUtils;

import com.melsadex.join.homed.mobile.beifangyun.R;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

public class PermissionHelper {
    public static String getPermissionNamesText(Context context, List<String> permissions) {
        String name;
        if (permissions != null && permissions.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (String str : permissions) {
                String permissionName = getPermissionName(str);
                // Permissions without a label are skipped, so a list holding only unknown
                // permissions still gets the formatted message, with an empty name list.
                if (!TextUtils.isEmpty(permissionName)) {
                    if (sb.length() > 0) {
                        sb.append("、");
                    }
                    sb.append(permissionName);
                }
            }
            int lastIndexOf = sb.lastIndexOf("、");
            // Example: CAMERA and RECORD_AUDIO give 相机权限、录制权限, which becomes 相机权限和录制权限; a single
            // label has no separator, lastIndexOf returns -1, and nothing is replaced.
            if (lastIndexOf > 0) {
                sb.replace(lastIndexOf, lastIndexOf + 1, "和");
            }
            name = String.format(context.getResources().getString(R.string.permission_tips_setting), new Object[]{sb.toString()});
        } else {
            name = context.getResources().getString(R.string.permission_tips);
        }
        return name;
    }

    private static String getPermissionName(String permission) {
        char c = 65535;
        // The switch on hashCode narrows the candidates and equals confirms the match, so a string
        // with a colliding hash keeps the initial value, which matches no case and returns null.
        switch (permission.hashCode()) {
            case 463403621:
                if (permission.equals("android.permission.CAMERA")) {
                    c = 1;
                    break;
                }
                break;
            case 1365911975:
                if (permission.equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                    c = 0;
                    break;
                }
                break;
            case 1831139720:
                if (permission.equals("android.permission.RECORD_AUDIO")) {
                    c = 2;
                    break;
                }
                break;
        }
        switch (c) {
            case 0:
                return "存储权限";
            case 1:
                return "相机权限";
            case 2:
                return "录制权限";
            default:
                return null;
        }
    }

    public static void requestPermissions(Context context, String[] permissions, PermissionListener permissionListener) {
        AndPermission.with(context).permission(permissions).rationale(new PermissionRationaleListener()).callback(permissionListener).start();
    }
}
