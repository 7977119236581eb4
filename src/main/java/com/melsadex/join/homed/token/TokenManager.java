/*
 * Lazily created singleton that forwards getToken and refreshToken to the static provider field.
 * That field defaults to DefaultTokenProvider and can be reassigned from outside.
 */
package com.melsadex.join.homed.token;

public class TokenManager implements TokenProvider {

    /**
     * Must be volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile TokenManager instance;
    public static TokenProvider provider = new DefaultTokenProvider();

    private TokenManager() {}

    public static TokenManager getInstance() {
        if (instance == null) {
            synchronized (TokenManager.class) {
                if (instance == null) {
                    instance = new TokenManager();
                }
            }
        }
        return instance;
    }

    @Override
    public String getToken() {
        // Reads the field once, so a concurrent reassignment cannot null it between the check and
        // the call.
        TokenProvider current = provider;
        if (current != null) {
            return current.getToken();
        }
        return "";
    }

    @Override
    public void refreshToken(String tokenExpireTime, TokenCallback callback) {
        TokenProvider current = provider;
        if (current != null) {
            // With a null provider the callback is never called.
            current.refreshToken(tokenExpireTime, callback);
        }
    }
}
