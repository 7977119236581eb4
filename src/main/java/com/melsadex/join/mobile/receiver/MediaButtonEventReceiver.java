/*
 * Turns media-button broadcasts into playback commands. onReceive keeps only key-up events, works
 * out how long the key was held, and sends the key code and duration as a what-100 message to its
 * own Handler, which runs on the looper of the thread that built this receiver. The Handler sends
 * short presses of play/pause, headset hook, next and previous to MusicPlayerManager. Long presses
 * and the stop, fast-forward and rewind keys are only logged.
 */
package com.melsadex.join.mobile.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;

import com.melsadex.join.homed.mobile.beifangyun.music.MusicPlayerManager;

public class MediaButtonEventReceiver extends BroadcastReceiver {
	private static final String TAG = "MediaButtonEventReceiver";
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 100) {
				int keycode = msg.getData().getInt("key_code");
				// A press counts as long above 1000 ms. For example, down at 5000 and up at 6200
				// gives 1200, which is long, so that press is only logged.
				boolean islong = msg.getData().getLong("event_time") > 1000;
				switch (keycode) {
				case KeyEvent.KEYCODE_MEDIA_STOP:
					Log.i(TAG, "KEYCODE_MEDIA_STOP");
					break;
				// The headset hook falls through and is handled the same way as play/pause.
				case KeyEvent.KEYCODE_HEADSETHOOK:
				case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
					if (islong) {
						Log.i(TAG, "KEYCODE_MEDIA_PLAY_PAUSE,LONG");
					} else {
						Log.i(TAG, "KEYCODE_MEDIA_PLAY_PAUSE,TEMP");
						MusicPlayerManager.getInstance().pauseOrPlay();
					}

					break;
				case KeyEvent.KEYCODE_MEDIA_NEXT:
					if (islong) {
						Log.i(TAG, "KEYCODE_MEDIA_NEXT,LONG");
					} else {
						Log.i(TAG, "KEYCODE_MEDIA_NEXT,TEMP");
						MusicPlayerManager.getInstance().playNext();
					}
					break;
				case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
					if (islong) {
						Log.i(TAG, "KEYCODE_MEDIA_PREVIOUS,LONG");
					} else {
						Log.i(TAG, "KEYCODE_MEDIA_PREVIOUS,TEMP");
						MusicPlayerManager.getInstance().playPre();
					}
					break;
				case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
					Log.i(TAG, "KEYCODE_MEDIA_FAST_FORWARD");
					break;
				case KeyEvent.KEYCODE_MEDIA_REWIND:
					Log.i(TAG, "KEYCODE_MEDIA_REWIND");
					break;
				default:
					break;
				}
			}
			super.handleMessage(msg);
		};
	};

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals(Intent.ACTION_MEDIA_BUTTON)) {
			KeyEvent event = (KeyEvent) intent
					.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
			// Key-down events and broadcasts without an event are dropped, so each press acts
			// once, on release.
			if (event == null || event.getAction() != KeyEvent.ACTION_UP) {
				// 按下
				return;
			}
			Log.i(TAG, "onEvent:" + event.getKeyCode());
			int keycode = event.getKeyCode();
			// Both times come from the same uptime clock, so their difference is how long the key
			// was held.
			long time = event.getEventTime() - event.getDownTime();
			Message msg = Message.obtain();
			msg.what = 100;
			Bundle data = new Bundle();
			data.putInt("key_code", keycode);
			data.putLong("event_time", time);
			msg.setData(data);
			mHandler.sendMessage(msg);
		}
	}
}
