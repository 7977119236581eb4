package com.melsadex.join.protocol.a7;

import android.content.Context;

import cn.ipanel.android.net.http.HttpPostHelper;
import cn.ipanel.android.net.http.HttpResponseCallback;

import com.google.gson.Gson;

import org.apache.http.entity.StringEntity;

/**
 * Posts a request object, serialized as JSON (a String goes as it is), to the root URL and hands
 * the reply, parsed into the given class, to the callback on the main thread.
 */
public class ServiceHelper {
    public enum SerializerType { JSON }

    public interface Callback<T> {
        /** success is false when no HTTP 200 reply came; result is null when the body did not parse. */
        void onResponse(boolean success, T result);
    }

    private static final Gson gson = new Gson();
    private String rootUrl;
    private String contentType = "application/json";

    public static ServiceHelper getHelper() {
        return new ServiceHelper();
    }

    public void setRootUrl(String url) {
        rootUrl = url;
    }

    /** JSON is the only serializer. */
    public void setSerializerType(SerializerType type) {
    }

    public void setContentType(String type) {
        contentType = type;
    }

    public <T> void callServiceAsync(Context context, Object request, final Class<T> clazz, final Callback<T> callback) {
        String body = request == null ? "" : request instanceof String ? (String) request : gson.toJson(request);
        StringEntity entity;
        try {
            entity = new StringEntity(body, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        new HttpPostHelper().postAsync(context, rootUrl, entity, contentType, new HttpResponseCallback() {
            @Override
            public void onSuccess(String response) {
                T result = null;
                try {
                    result = gson.fromJson(response, clazz);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                if (callback != null)
                    callback.onResponse(true, result);
            }

            @Override
            public void onFailure(int statusCode, String response) {
                if (callback != null)
                    callback.onResponse(false, null);
            }
        });
    }
}
