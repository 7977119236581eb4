// Stand-in for xUtils 2's HttpUtils (com.lidroid.xutils, not served): sends the request with
// HttpURLConnection on a background thread (body parameters form-encoded) and reports the body
// text or the failure to the callback on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Returns nothing, unlike xUtils, whose send returns a handler that can cancel the request;
     * here each call starts its own thread and cannot be cancelled.
     */
    public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
            final RequestCallBack<T> callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod(method.name());
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    byte[] body = params == null ? new byte[0] : params.encode().getBytes("UTF-8");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    OutputStream out = conn.getOutputStream();
                    out.write(body);
                    out.close();
                    int code = conn.getResponseCode();
                    InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
                    ByteArrayOutputStream buf = new ByteArrayOutputStream();
                    byte[] b = new byte[4096];
                    for (int n; in != null && (n = in.read(b)) > 0; ) {
                        buf.write(b, 0, n);
                    }
                    final String text = buf.toString("UTF-8");
                    conn.disconnect();
                    if (code < 300) {
                        // The result is always the body text, whatever T is.
                        @SuppressWarnings("unchecked") final T result = (T) text;
                        post(new Runnable() {
                            public void run() {
                                callBack.onSuccess(new ResponseInfo<T>(result));
                            }
                        });
                    } else {
                        fail(callBack, new HttpException(code, text), text);
                    }
                } catch (final Exception e) {
                    fail(callBack, new HttpException(0, e.getMessage()), e.getMessage());
                }
            }
        }).start();
    }

    private void fail(final RequestCallBack<?> callBack, final HttpException error, final String msg) {
        post(new Runnable() {
            public void run() {
                callBack.onFailure(error, msg);
            }
        });
    }

    private void post(Runnable r) {
        mainHandler.post(r);
    }
}
