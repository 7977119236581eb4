/*
 * Runs on the looper given at construction and sets each message's bitmap on the host loader's
 * ImageView.
 */
package com.melsadex.join.homed.mobile.beifangyun.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ImageLoadHandler extends Handler {
    ImageLoadHandler(AsyncImageLoader host, Looper lopper) {
        super(lopper);
        this.host = host;
    }

    private final AsyncImageLoader host;

    @Override
    public void handleMessage(Message msg) {
        // msg.obj may be null when decoding failed, which clears the image.
        host.imageView.setImageBitmap((Bitmap) msg.obj);
    }
}
