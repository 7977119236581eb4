/*
 * Turns each MProtocol callback into a Message on the owner's main-looper handler, which carries
 * it to the player listener.
 */
package com.melsadex.join.homed.media;

import android.os.Message;
import android.util.Log;

class ProtocolMessageForwarder implements MProtocol.MessageCallback {
	final ProtocolPlayer owner;

	ProtocolMessageForwarder(ProtocolPlayer owner) {
		this.owner = owner;
	}

	@Override
	public void onProtocolMessage(int interMsg, int msg, int ext, String source) {
		Log.d("HomedMediaPlayer", "msg =" + interMsg + ",opt=" + msg + ",opt2=" + ext + ",s=" + source);
		// For 5225 the message's what becomes 5225 instead of msg, which routes it into
		// PlayerMessageListener's error case.
		if (interMsg == 5225) {
			msg = interMsg;
		}
		Message m = owner.handler.obtainMessage(msg);
		// ext arrives at the listener as its s argument; arg2 is not read by MainThreadHandler.
		m.arg1 = ext;
		m.arg2 = interMsg;
		// This must be a String or null because MainThreadHandler casts obj to String.
		m.obj = source;
		m.sendToTarget();
	}
}
