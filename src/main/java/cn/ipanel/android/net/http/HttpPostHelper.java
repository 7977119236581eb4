/*
 * Sends a POST request whose body is a StringEntity, either on the calling thread or on a shared
 * pool. In the async path, the status and body are taken on a pool thread and the callback is then
 * posted to the main thread. Both paths open the connection with open, which writes the body, and
 * read the reply with read.
 */
package cn.ipanel.android.net.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.apache.http.entity.StringEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import base.android.app.util.NetUtil;
import base.net.core.util.StreamUtil;

/** Posts a body (JSON text) to a URL. */
public class HttpPostHelper {
    /**
     * These are static, so the pool and handler are shared by every instance; a cached pool starts
     * a new thread whenever all of its threads are busy.
     */
    static final ExecutorService executor = Executors.newCachedThreadPool();
    static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Posts off the main thread; the callback runs on the main thread. */
    public void postAsync(Context context, final String url, final StringEntity entity, final String contentType,
                          final HttpResponseCallback callback) {
        executor.execute(() -> {
            // The code stays 0 when opening the connection or reading the status throws, so the
            // callback gets onFailure(0, exception text).
            int code = 0;
            String body = null;
            try {
                HttpURLConnection conn = open(url, entity, contentType);
                code = conn.getResponseCode();
                body = read(conn);
            } catch (IOException e) {
                body = e.toString();
            }
            final int status = code;
            final String text = body;
            mainHandler.post(() -> {
                if (callback == null) return;
                // Only an exact 200 counts as success; a 204 or 404 goes to onFailure with the
                // status and whatever body read returned.
                if (status == 200) callback.onSuccess(text);
                else callback.onFailure(status, text);
            });
        });
    }

    /** Posts on the calling thread and returns the body, or null when the status is not 200. */
    public String postSync(String url, StringEntity entity) throws IOException {
        // Always sent as application/json; any IOException is passed to the caller rather than
        // turned into null.
        HttpURLConnection conn = open(url, entity, "application/json");
        if (conn.getResponseCode() == 200) return read(conn);
        conn.disconnect();
        return null;
    }

    private static HttpURLConnection open(String url, StringEntity entity, String contentType) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(NetUtil.config.timeout);
        conn.setReadTimeout(NetUtil.config.timeout);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        // The charset is appended to the given type, so "application/json" becomes
        // "application/json; charset=UTF-8".
        conn.setRequestProperty("Content-Type", contentType + "; charset=UTF-8");
        OutputStream out = conn.getOutputStream();
        try {
            // A null entity sends an empty body.
            if (entity != null) entity.writeTo(out);
            out.close();
        } catch (IOException e) {
            // The connection is disconnected before the exception is rethrown, so a failed write
            // does not leave it open.
            conn.disconnect();
            throw e;
        }
        return conn;
    }

    static String read(HttpURLConnection conn) throws IOException {
        // For status 400 or higher the error stream is read instead, so failure replies still
        // return their body; if that stream is null, the method returns null.
        InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
        if (in == null) return null;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try {
            StreamUtil.copy(in, buf);
        } finally {
            in.close();
            conn.disconnect();
        }
        // Decoded with the charset named in the Content-Type, or UTF-8 when none is named.
        return buf.toString(NetUtil.getCharset(conn));
    }
}
