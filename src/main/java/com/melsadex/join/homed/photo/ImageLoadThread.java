/*
 * Loads one bitmap in the background. In file mode it decodes the path and falls back to
 * cache.loadBitmap with the url if that gives null; otherwise it uses loadBitmap directly.
 * Exceptions are caught and ignored. A null result is replaced with
 * FeedBackFragment.previewBitmap, the bitmap is stored in the cache under key, and a
 * CallbackRunnable is posted to cache.handler so the callback runs on that handler's thread.
 */
package com.melsadex.join.homed.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.melsadex.join.homed.mobile.beifangyun.FeedBackFragment;

/**
 *         图片加载线程
 *
 */
class ImageLoadThread extends Thread {
    final BitmapCache cache;
    final String filePath;
    final ImageView target; // image view
    final BitmapCache.ImageCallback callback; // callback
    final String url;       // url
    final String key;       // cache key
    final boolean fromFile;

    /**
     * Written by run and read later by the posted CallbackRunnable.
     */
    Bitmap bitmap;          // bitmap

    ImageLoadThread(BitmapCache cache, boolean type, String path, String url, String key, BitmapCache.ImageCallback callback, ImageView view) {
        this.cache = cache;
        this.fromFile = type;
        this.filePath = path;
        this.url = url;
        this.key = key;
        this.callback = callback;
        this.target = view;
    }

    @Override
    public void run() {
        try {
            if (fromFile) {
                // decodeFile decodes at full size, with no sampling.
                bitmap = BitmapFactory.decodeFile(filePath);
                if (bitmap == null) {
                    bitmap = cache.loadBitmap(url);
                }
            } else {
                bitmap = cache.loadBitmap(url);
            }
        } catch (Exception e) {

        }
        if (bitmap == null) {
            bitmap = FeedBackFragment.previewBitmap;
        }

        // The fallback bitmap is cached as well, so later lookups for this key return it.
        cache.put(key, bitmap);

        if (callback != null) {
            cache.handler.post(new CallbackRunnable(this));
        }
    }
}
