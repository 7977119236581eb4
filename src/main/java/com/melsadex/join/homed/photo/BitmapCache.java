/*
 * Looks up a bitmap in an in-memory LRU cache keyed by the path actually shown, and on a miss
 * starts an ImageLoadThread for it. Bitmaps enter the cache only through put. A hit calls the
 * callback at once with sourcePath as its extra parameter.
 */
package com.melsadex.join.homed.photo;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.IOException;

/** Memory cache of album bitmaps; misses are loaded by an ImageLoadThread. */
public class BitmapCache {
	final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * The budget is one eighth of the maximum heap in bytes, with each entry counted by its byte
	 * size; a 256 MB heap allows 32 MB of bitmaps.
	 */
	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};

	public interface ImageCallback {
		void onImageLoaded(ImageView imageView, Bitmap bitmap, Object... params);
	}

	/**
	 * Null keys or bitmaps are skipped because LruCache does not accept nulls.
	 */
	void put(String key, Bitmap bitmap) {
		if (key != null && bitmap != null)
			cache.put(key, bitmap);
	}

	Bitmap loadBitmap(String path) throws IOException {
		return BitmapDecoder.decodeSampled(path);
	}

	/** Shows the thumbnail file if there is one, else the picture itself; the callback gets sourcePath. */
	public void display(ImageView view, String thumbPath, String sourcePath, ImageCallback callback) {
		boolean fromFile = !TextUtils.isEmpty(thumbPath);
		// The key is the thumbnail path when it is non-empty and the source path otherwise, so a
		// picture and its thumbnail are cached separately.
		String key = fromFile ? thumbPath : sourcePath;
		Bitmap bitmap = cache.get(key);
		if (bitmap != null) {
			if (callback != null)
				callback.onImageLoaded(view, bitmap, sourcePath);
			return;
		}
		// Each miss starts a new thread, even while another load for the same key is running.
		new ImageLoadThread(this, fromFile, thumbPath, sourcePath, key, callback, view).start();
	}
}
