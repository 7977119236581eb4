/*
 * Handles a tap on a family member row in the share dialog. The "all" row sets every user in the
 * adapter's items to the opposite of its captured state; another row flips its own label and map
 * entry, but only while "all" is unchecked. It then counts checked users other than "all" for the
 * confirm button and refreshes the pager.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget;

import android.view.View;
import android.widget.TextView;

import com.melsadex.join.homed.entity.UserListObject;
import com.melsadex.join.homed.mobile.beifangyun.R;

class UserCheckClickListener implements View.OnClickListener {

    final ShareToFamilyDialog.ShareUserPagerAdapter adapter;
    final UserListObject.UserListItem item;
    /**
     * Captured when the listener was built; each click writes its negation, so it is only right
     * while that state is still current.
     */
    final boolean checked;
    final TextView label;

    UserCheckClickListener(ShareToFamilyDialog.ShareUserPagerAdapter adapter, UserListObject.UserListItem item, boolean checked,
            TextView label) {
        super();
        this.adapter = adapter;
        this.item = item;
        this.checked = checked;
        this.label = label;
    }

    @Override
    public void onClick(View v) {
        // Any id ending in "all" counts here, while the count below skips only the exact key
        // "all".
        if (item.getUser_id().endsWith("all")) {
            for (UserListObject.UserListItem uitem : adapter.items) {
                 adapter.dialog.checkedMap.put(uitem.getUser_id(),!checked);
            }
        } else {// other item
            // The map must hold "all" or unboxing throws; while "all" is checked, single rows
            // change nothing but the recount.
            if (!adapter.dialog.checkedMap.get("all")) {//没有 all 的情况
                if (label.getText().toString().equals(adapter.dialog.getResources().getString(R.string.icon_checked))) {
                    label.setText(adapter.dialog.getResources().getString(R.string.icon_unchecked));
                    label.setTextColor(adapter.dialog.getResources().getColor(R.color.check_off_text));
                } else {
                    
                    label.setText(adapter.dialog.getResources().getString(R.string.icon_checked));
                    label.setTextColor(adapter.dialog.getResources().getColor(R.color.check_on_text));
                }
                adapter.dialog.checkedMap.put(item.getUser_id(), !checked);
            }
        }
        // E.g. {all: true, a: true, b: false} counts 1, shown as 确定(1).
        int size = 0;
        for (String uId : adapter.dialog.checkedMap.keySet()) {
            if (adapter.dialog.checkedMap.get(uId) && !uId.equals("all")) {
                size++;
            }
        }
        adapter.dialog.shareButton.setText("确定(" + size + ")");
        adapter.dialog.pagerAdapter.notifyDataSetChanged();

    }

}
