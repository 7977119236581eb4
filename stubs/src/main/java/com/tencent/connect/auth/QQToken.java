// Stand-in for Tencent QQ SDK's QQToken (not served): the signed-in QQ account; nobody signs in here.
package com.tencent.connect.auth;

public class QQToken {
    public String getOpenId() {
        return null;
    }
}
