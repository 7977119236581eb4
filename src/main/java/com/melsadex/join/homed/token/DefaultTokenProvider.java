/*
 * No-op provider: returns an empty token and, if given a callback, calls onFinished immediately
 * without refreshing anything.
 */
package com.melsadex.join.homed.token;

/**
 * 默认的TokenProvider实现（什么也不做）
 */
public class DefaultTokenProvider implements TokenProvider {

    @Override
    public String getToken() {
        return "";
    }

    @Override
    public void refreshToken(String tokenExpireTime, TokenCallback callback) {
        if (callback != null)
            callback.onFinished();
    }
}
