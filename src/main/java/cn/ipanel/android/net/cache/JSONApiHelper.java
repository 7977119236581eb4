package cn.ipanel.android.net.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import base.android.app.util.NetUtil;
import base.net.core.util.StreamUtil;
import cn.ipanel.android.net.http.RequestParams;

/**
 * Calls a JSON API by GET (url + params as query) off the main thread and hands the body (null on
 * failure) to the listener on the main thread. Bodies are cached as files in the context's cache dir.
 */
public class JSONApiHelper {
    public enum CallbackType {
        /** network only */
        NoCache,
        /** network, stored; the cached body only when the network fails */
        ForceUpdate,
        /** the cached body when there is one, else network, stored */
        CacheFirst
    }

    public interface StringResponseListener {
        void onResponse(String content);
    }

    /** Parses the body with Gson into the listener's type argument (null when absent or malformed). */
    public static abstract class ModelResponseListener<T> implements StringResponseListener {
        public abstract void onResponse(T model);

        @Override
        public void onResponse(String content) {
            T model = null;
            if (content != null) {
                try {
                    model = new Gson().fromJson(content,
                            ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
            onResponse(model);
        }
    }

    /** Sees every response first; returning true keeps it from the listener. */
    public static abstract class ResponseProxy {
        public abstract boolean handleResponse(String response, boolean isCacheData, String requestUrl);
    }

    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static ResponseProxy globalProxy;

    public static void setGlobalResponseProxy(ResponseProxy proxy) {
        globalProxy = proxy;
    }

    public static void callJSONAPI(Context context, final CallbackType type, String url, RequestParams params,
                                   final StringResponseListener listener) {
        final String fullUrl = buildUrl(url, params);
        final File cacheFile = new File(new File(context.getCacheDir(), "jsonapi"), Integer.toHexString(fullUrl.hashCode()));
        executor.execute(() -> {
            String content = null;
            boolean fromCache = false;
            if (type == CallbackType.CacheFirst) {
                content = readFile(cacheFile);
                fromCache = content != null;
            }
            if (content == null) {
                content = get(fullUrl);
                if (content != null && type != CallbackType.NoCache) {
                    writeFile(cacheFile, content);
                } else if (content == null && type == CallbackType.ForceUpdate) {
                    content = readFile(cacheFile);
                    fromCache = content != null;
                }
            }
            final String result = content;
            final boolean cached = fromCache;
            mainHandler.post(() -> {
                ResponseProxy proxy = globalProxy;
                if (proxy != null && proxy.handleResponse(result, cached, fullUrl)) return;
                if (listener != null) listener.onResponse(result);
            });
        });
    }

    /** Calls on the calling thread (never the main one); returns the body or null. */
    public static String syncCallJSONAPI(Context context, String url, RequestParams params) {
        return get(buildUrl(url, params));
    }

    private static String buildUrl(String url, RequestParams params) {
        if (params == null || params.isEmpty()) return url;
        return url + (url.contains("?") ? "&" : "?") + params.toQueryString();
    }

    private static String get(String url) {
        try {
            // As the device's HTTP stack does, a '|' (e.g. postersize=1280x720|138x138) goes out percent-encoded.
            HttpURLConnection conn = (HttpURLConnection) new URL(url.replace("|", "%7C")).openConnection();
            conn.setConnectTimeout(NetUtil.config.timeout);
            conn.setReadTimeout(NetUtil.config.timeout);
            if (conn.getResponseCode() != 200) {
                conn.disconnect();
                return null;
            }
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                StreamUtil.copy(in, buf);
            } finally {
                conn.disconnect();
            }
            return buf.toString(NetUtil.getCharset(conn));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String readFile(File f) {
        if (!f.isFile()) return null;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(f)) {
            StreamUtil.copy(in, buf);
            return buf.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    private static void writeFile(File f, String content) {
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(content.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
