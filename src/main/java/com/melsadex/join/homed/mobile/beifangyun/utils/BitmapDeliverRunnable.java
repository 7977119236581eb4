/*
 * Runs on the UI thread, posted by BitmapLoadThread, and passes the decode result to the caller's
 * callback: a null bitmap becomes onError and any other bitmap becomes onSuccess.
 */
package com.melsadex.join.homed.mobile.beifangyun.utils;

import android.graphics.Bitmap;

class BitmapDeliverRunnable implements Runnable {
        
        final Bitmap bitmap;
        final BitmapLoadThread loader;
        
        BitmapDeliverRunnable(BitmapLoadThread loader, Bitmap bitmap) {
            this.loader = loader;
            this.bitmap = bitmap;
        }
        public void run() {
            if (bitmap == null) {
            	loader.callback.onError("获取图片失败");
            } else {
            	loader.callback.onSuccess(bitmap);
            }
        }
        
}
