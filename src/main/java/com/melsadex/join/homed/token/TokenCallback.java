/*
 * Notified by a TokenProvider once a token refresh finishes.
 */
package com.melsadex.join.homed.token;

/**
 * 刷新Token的回调
 */
public interface TokenCallback {

    void onFinished();
}
