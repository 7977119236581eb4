/*
 * Collects the checked family members from the dialog's check map and shares to them, or shows a
 * toast and closes the dialog when none is checked.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import java.util.Map;

class ConfirmShareClickListener implements View.OnClickListener {
    final ShareToFamilyDialog dialog;

    ConfirmShareClickListener(ShareToFamilyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String users = "";
        int size = 0;
        // The "all" key only marks the select-all row and is skipped; ids are joined in map order
        // with a leading bar, e.g. a and b give "|a|b", trimmed to "a|b" below.
        for (Map.Entry<String, Boolean> entry : dialog.checkedMap.entrySet()) {
            System.out.println("key = " + entry.getKey() + ", Value = " + entry.getValue());

            if (entry.getValue() && !entry.getKey().equals("all")) {
                users += "|" + entry.getKey();
                size++;
            }
        }
        if (size == 0 || TextUtils.isEmpty(users)) {
            Toast.makeText(dialog.getActivity(), "请至少选择一位家庭成员分享！", Toast.LENGTH_SHORT).show();
            dialog.dismiss();
            return;
        }
        if (!TextUtils.isEmpty(users)) {
            users = users.substring(1);
        }

        dialog.shareToUser(users, size);
    }
}
