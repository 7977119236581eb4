/*
 * Every result chunk, whether it is the last one or not, is logged and passed to
 * handleRecognizerResult; errors reach the user as their plain description, and volume changes
 * update the hint text.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.os.Bundle;
import android.util.Log;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

/**
 * Forwards speech recognizer callbacks to RemoteControlActivity. Begin clears the pieces of the
 * last session; end and event callbacks do nothing.
 */
class SpeechRecognizerListener implements RecognizerListener {
    final RemoteControlActivity activity;

    SpeechRecognizerListener(RemoteControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginOfSpeech() {
        this.activity.voiceResults.clear();
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onError(SpeechError err) {
        // The same plain description goes to standard output and to the activity's message
        // display.
        System.out.println(err.getPlainDescription(true));
        this.activity.showMessage(err.getPlainDescription(true));
    }

    @Override
    public void onEvent(int eventType, int arg1, int arg2, Bundle msg) {
    }

    @Override
    public void onResult(RecognizerResult results, boolean isLast) {
        Log.d(this.activity.TAG, "islast: " + isLast);
        Log.d(this.activity.TAG, results.getResultString());
        this.activity.handleRecognizerResult(results);
    }

    @Override
    public void onVolumeChanged(int volume, byte[] data) {
        // The volume level is shown live in hintText; data is read for its length, so this
        // callback expects a non-null buffer.
        this.activity.hintText.setText("当前音量： " + volume);
        Log.d(this.activity.TAG, "返回音频数据：" + data.length);
    }
}
