/*
 * Runs when a thumbnail finishes loading. It sets the bitmap only if the image view's tag still
 * equals the url passed as the first extra argument. Null inputs, or a tag that no longer matches,
 * are logged and dropped.
 */
package com.melsadex.join.homed.photo;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

class ImageLoadCallback implements BitmapCache.ImageCallback {

    final ImageAdapter adapter;

    ImageLoadCallback(ImageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onImageLoaded(ImageView imageView, Bitmap bitmap, Object... params) {
        if (imageView == null || bitmap == null) {
            Log.e(adapter.tag, "callback, bmp null");
            return;
        }
        // At least one extra argument is required, and it must be a String or null.
        String url = (String) params[0];
        if (url != null && url.equals((String) imageView.getTag())) {
            imageView.setImageBitmap(bitmap);
        } else {
            Log.e(adapter.tag, "callback, bmp not match");
        }
    }
}
