package cn.ipanel.android.net.imgcache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import base.android.app.util.NetUtil;
import base.net.core.util.StreamUtil;

/**
 * Loads images over HTTP off the main thread, decodes them, keeps them in a memory LruCache and
 * shows them on views on the main thread. A view shows the last image asked for it.
 */
public class ImageCacheLoader {
    private static ImageCacheLoader shared;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final LruCache<String, Bitmap> memCache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };

    /** the last task asked for each view (main thread only) */
    private static final Map<View, ImageFetchTask> pending = new WeakHashMap<>();
    private final ExecutorService executor;
    private int fadeDuration;

    public ImageCacheLoader(int threads) {
        executor = Executors.newFixedThreadPool(threads);
    }

    /** The app-wide loader. */
    public static synchronized ImageCacheLoader getFetcher(Context context) {
        if (shared == null) shared = new ImageCacheLoader(3);
        return shared;
    }

    /** Empties the memory cache and deletes the files in the app's cache folder. */
    public static void clearCache(Context context) {
        memCache.evictAll();
        deleteContents(context.getCacheDir());
    }

    private static void deleteContents(File folder) {
        File[] files = folder.listFiles();
        if (files == null) return;
        for (File f : files) {
            deleteContents(f);
            f.delete();
        }
    }

    /** Fades each newly fetched image in over the given time (ms). */
    public void setFadeDuration(int ms) {
        fadeDuration = ms;
    }

    public ImageFetchTask createRequest(String url) {
        return new ImageFetchTask(url);
    }

    public void loadImage(String url, View view) {
        loadImage(createRequest(url), view);
    }

    /** Shows the image on view: as its bitmap for an ImageView, else as its background. */
    public void loadImage(final ImageFetchTask task, final View view) {
        pending.put(view, task);
        if (TextUtils.isEmpty(task.url)) return;
        Bitmap cached = task.cachePolicy == ImageFetchTask.CachePolicy.NO_CACHE ? null : memCache.get(task.url);
        if (cached != null) {
            pending.remove(view);
            show(view, cached);
            return;
        }
        if (task.placeholder != null) show(view, task.placeholder);
        executor.execute(() -> {
            Bitmap bitmap = fetch(task.url);
            if (bitmap == null) return;
            if (task.cachePolicy != ImageFetchTask.CachePolicy.NO_CACHE) memCache.put(task.url, bitmap);
            mainHandler.post(() -> {
                if (pending.get(view) != task) return;
                pending.remove(view);
                show(view, bitmap);
                if (fadeDuration > 0) {
                    view.setAlpha(0f);
                    view.animate().alpha(1f).setDuration(fadeDuration);
                }
            });
        });
    }

    private static void show(View view, Bitmap bitmap) {
        if (view instanceof ImageView) ((ImageView) view).setImageBitmap(bitmap);
        else view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
    }

    /** Copies the body of url to out and closes out; false when it fails. */
    public boolean downloadUrlToStream(String url, OutputStream out) {
        try (OutputStream o = out) {
            HttpURLConnection conn = open(url);
            try (InputStream in = conn.getInputStream()) {
                StreamUtil.copy(in, o);
                return true;
            } finally {
                conn.disconnect();
            }
        } catch (IOException e) {
            return false;
        }
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(NetUtil.config.timeout);
        conn.setReadTimeout(NetUtil.config.timeout);
        return conn;
    }

    private static Bitmap fetch(String url) {
        try {
            HttpURLConnection conn = open(url);
            try (InputStream in = conn.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            } finally {
                conn.disconnect();
            }
        } catch (IOException e) {
            return null;
        }
    }
}
