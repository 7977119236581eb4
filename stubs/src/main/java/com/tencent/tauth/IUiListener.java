// Stand-in for Tencent QQ SDK's IUiListener (com.tencent.tauth, not served): share/login results.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
