package com.melsadex.join.homed.mobile.beifangyun.widget;

import android.graphics.Bitmap;

import com.melsadex.join.homed.mobile.beifangyun.utils.BitmapLoader;

class BitmapLoadCallback implements BitmapLoader.BitmapCallback<Bitmap> {
    final ShareToFamilyDialog dialog;

    BitmapLoadCallback(ShareToFamilyDialog d) {
        dialog = d;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        dialog.userCount++;
        dialog.avatarBitmaps.add(bitmap);

        // Items reach the adapter only when successes equal the list size minus one. onError does
        // not advance the count.
        if (dialog.userCount == dialog.userList.size() - 1) {
            dialog.pagerAdapter.setItems(dialog.userList);
        }
    }

    @Override
    public void onError(String string) {
        System.out.println("ShareToFamilyDialog.initData().new Callback() {...}.onError()");
    }
}
