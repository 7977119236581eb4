package cn.ipanel.android.net.http;

import cn.ipanel.android.net.cache.JSONApiHelper;

/**
 * Result of an HttpPostHelper post, called on the main thread. As a JSONApiHelper listener, a
 * null body counts as a failure.
 */
public class HttpResponseCallback implements JSONApiHelper.StringResponseListener {
    public void onSuccess(String response) {
    }

    /** statusCode is the HTTP status, or 0 when no response came */
    public void onFailure(int statusCode, String response) {
    }

    @Override
    public void onResponse(String content) {
        if (content != null) onSuccess(content);
        else onFailure(0, null);
    }
}
