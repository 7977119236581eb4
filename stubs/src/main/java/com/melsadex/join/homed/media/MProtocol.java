// Stand-in for the Homed protocol player, the Java side of the native library
// ipanel_homed_player_jni (not available). MediaPlayerFactory only uses it when that library
// loads; here open() answers with the protocol's error message 5203, so a player falls back.
package com.melsadex.join.homed.media;

import android.view.Surface;

public class MProtocol {
	public interface MessageCallback {
		void onProtocolMessage(int interMsg, int msg, int ext, String source);
	}

	private final MessageCallback callback;

	public MProtocol(MessageCallback callback) {
		this.callback = callback;
	}

	public void open(String url, Surface surface, int id) {
		callback.onProtocolMessage(0, 5203, 0, url);
	}

	public void close() {
	}

	public void play() {
	}

	public void pause() {
	}

	public void setSpeed(int speed) {
	}

	public void seek(long seconds) {
	}

	public void stop() {
	}

	public void stop(int millis) {
	}

	public void release() {
	}

	/** Player properties (positions in seconds); none without the native player. */
	public long getProperties(int id) {
		return 0;
	}
}
