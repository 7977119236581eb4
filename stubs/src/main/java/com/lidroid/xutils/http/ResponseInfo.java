// Stand-in for xUtils 2's ResponseInfo (not served): the response body handed to onSuccess.
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
