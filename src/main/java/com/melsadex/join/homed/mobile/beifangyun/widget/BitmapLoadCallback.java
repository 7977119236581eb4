package com.melsadex.join.homed.mobile.beifangyun.widget;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.melsadex.join.homed.mobile.beifangyun.utils.BitmapLoader;

class BitmapLoadCallback implements BitmapLoader.BitmapCallback<Bitmap> {
    final ShareToFamilyDialog dialog;

    BitmapLoadCallback(ShareToFamilyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        dialog.userCount++;
        dialog.avatarBitmaps.add(bitmap);

        // Items reach the adapter only when finished loads equal the list size minus one. onError
        // also advances the count.
        if (dialog.userCount == dialog.userList.size() - 1) {
            dialog.pagerAdapter.setItems(dialog.userList);
        }
    }

    @Override
    public void onError(String string) {
        System.out.println("ShareToFamilyDialog.initData().new Callback() {...}.onError()");
        // Errors can come from the loading thread. On the main thread the failed avatar counts
        // as a load with no bitmap, so avatarBitmaps keeps one entry per user.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onSuccess(null);
            }
        });
    }
}
