// Stand-in for Tencent QQ SDK's UiError (not served): a failed QQ call; the stand-in client never fails.
package com.tencent.tauth;

public class UiError {
}
