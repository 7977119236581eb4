// Stand-in for iFlytek's SpeechUtility (com.iflytek.cloud, not served): there is no speech
// service here to sign in to.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}
