/*
 * Thin facade over MProtocol. Its field initialisers build the event chain MProtocol →
 * ProtocolMessageForwarder → MainThreadHandler → OnMessageListener. Control calls pass straight
 * through. Positions are converted: seek takes milliseconds and sends seconds, while the time
 * getters turn seconds back into milliseconds.
 */
package com.melsadex.join.homed.media;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

class ProtocolPlayer {
	public interface OnMessageListener {
		void onMessage(int msg, int s, String ss);
	}

	Handler handler = new MainThreadHandler(this, Looper.getMainLooper());
	MProtocol.MessageCallback protocolListener = new ProtocolMessageForwarder(this);
	OnMessageListener listener;
	/**
	 * Initialisers run in textual order, so this must stay after protocolListener or MProtocol
	 * would receive null.
	 */
	MProtocol protocol = new MProtocol(protocolListener);

	public ProtocolPlayer() {

	}

	public void open(String url, Surface surface, int id) {
		protocol.open(url, surface, id);
	}

	public void close() {
		protocol.close();
	}

	public void play() {
		protocol.play();
	}

	public void pause() {
		protocol.pause();
	}

	public void setSpeed(int speed) {
		protocol.setSpeed(speed);
	}

	public void seek(long pos) {
		// Integer division drops the sub-second part: 2999 ms becomes 2 s.
		protocol.seek(pos / 1000); // 传入秒
	}

	public void stop() {
		protocol.stop();
	}

	public void stop(int millis) {
		protocol.stop(millis);
	}

	public void release() {
		protocol.release();
	}

	//单位为毫秒
	public int getCurrentPosition() {
		// The cast binds before the multiply, so the product is an int: a property of 125 gives
		// 125000.
		return (int) protocol.getProperties(8) * 1000;
	}

	//单位为毫秒
	public int getDuration() {
		return (int) protocol.getProperties(7) * 1000;
	}

	/**
	 * The multiply here is done in long.
	 */
	public long getEndTime() {
		return protocol.getProperties(10) * 1000;
	}

	public long getPresentTime() {
		return protocol.getProperties(5003) * 1000;
	}

	/*快放倍数*/
	public int getPlayMode() {
		return (int) protocol.getProperties(3);
	}

	public long getStartTime() {
		return protocol.getProperties(9) * 1000;
	}

	public void setMessageListener(OnMessageListener listener) {
		this.listener = listener;
	}
}
