package com.melsadex.join.homed.token;

/**
 * 接口：Token Provider
 */
public interface TokenProvider {

    /**
     * 获取当前Token值
     *
     * @return Token值
     */
    String getToken();

    /**
     * 刷新token
     *
     * @param tokenExpireTime Token过期时间
     * @param callback        token刷新完成回调
     */
    void refreshToken(String tokenExpireTime, TokenCallback callback);
}
