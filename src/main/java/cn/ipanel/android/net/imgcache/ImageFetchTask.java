package cn.ipanel.android.net.imgcache;

import android.graphics.Bitmap;

/** One image to fetch: its URL and how it may be cached. */
public class ImageFetchTask {
    public enum CachePolicy {
        /** kept in the memory cache (the loader keeps no disk cache) */
        MEM_ONLY,
        /** always fetched, never kept */
        NO_CACHE
    }

    final String url;
    CachePolicy cachePolicy = CachePolicy.MEM_ONLY;
    Bitmap placeholder;

    public ImageFetchTask(String url) {
        this.url = url;
    }

    public void setCachePolicy(CachePolicy policy) {
        cachePolicy = policy;
    }

    /** shown until the image arrives */
    public void setPlaceholder(Bitmap bitmap) {
        placeholder = bitmap;
    }
}
