/*
 * Downloads a poster image on the thread that runs this Runnable, stores it on the owning
 * PortalShareDialog, then asks the dialog to perform the action given by index. The dialog's url
 * is read only when run starts, so it must be set beforehand; an IOException skips both the bitmap
 * and the action.
 */
package com.melsadex.join.homed.mobile.beifangyun.videoviewfragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

class BitmapLoadTask implements Runnable {
    final PortalShareDialog dialog;
    final int index;

    BitmapLoadTask(PortalShareDialog dialog, int actionId) {
        super();
        this.dialog = dialog;
        index = actionId;
    }

    private Bitmap fetchBitmap(String url) throws IOException {
        Log.i(dialog.TAG, "image source comes from network,url:\n" + url);
        URL imageUrl = new URL(url);
        URLConnection con = imageUrl.openConnection();
        // The 3000 ms limit covers only connection setup; no read timeout is set on the stream.
        con.setConnectTimeout(3000);
        try (InputStream in = con.getInputStream()) {
            return BitmapFactory.decodeStream(in);
        }
    }

    @Override
    public void run() {
        try {
            dialog.posterBitmap = fetchBitmap(dialog.url);
            dialog.handleAction(index);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
