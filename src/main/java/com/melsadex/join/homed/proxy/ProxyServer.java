/*
 * Serves a local NanoHTTPD endpoint that turns a remote URL into one shared stream fed by a
 * StreamReceiver. Each request gets its own CircularByteBuffer, whose output is either given to a
 * new receiver or attached to the running one, and whose input becomes the chunked response body.
 * A rangeTime parameter is converted to a byte position through streamInfo.
 */
package com.melsadex.join.homed.proxy;

import android.net.Uri;

import fi.iki.elonen.NanoHTTPD;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

public class ProxyServer extends NanoHTTPD {

	static final String LOG_TAG = "[" + ProxyServer.class.getSimpleName() + "]";
	/**
	 * Default buffer size of 512 KiB, read when an instance is created.
	 */
	public static int defaultBufferSize = 512 * 1024;
	private int bufferSize = defaultBufferSize;
	HomedDataSource dataSource = new HomedDataSource();
	public StreamInfo streamInfo = new StreamInfo();
	StreamReceiver session;
	/**
	 * Two pooled threads run the receivers started by serve().
	 */
	ExecutorService executor = Executors.newFixedThreadPool(2);
	Pattern queryPattern = Pattern.compile("[\\?&]([^&=]+)=([^&=]+)");

	public ProxyServer(int port) {
		super(port);
	}

	/**
	 * Wraps an http or https URI as a loopback request carrying the encoded original in the url
	 * parameter. Other schemes, or a server without a port, pass through unchanged.
	 */
	public Uri toProxyUri(Uri uri) {
		int port = getListeningPort();
		if (port != -1 && ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme()))) {
			String url = "http://127.0.0.1:" + port + "/?url=" + URLEncoder.encode(uri.toString());
			return Uri.parse(url);
		}
		return uri;
	}

	public Uri toProxyUriWithRange(Uri uri, long rangeTimeMs) {
		// The rangeTime parameter is in whole seconds, so 90500 ms becomes 90.
		return toProxyUri(uri).buildUpon().appendQueryParameter("rangeTime", "" + rangeTimeMs / 1000).build();
	}

	@Override
	public Response serve(NanoHTTPD.IHTTPSession session) {
		String url = session.getParms().get("url");
		String rangeTime = session.getParms().get("rangeTime");
		System.out.println(LOG_TAG + " url = " + url);
		if (url != null) {
			try {
				HomedDataSource.DataSpec dataSpec = new HomedDataSource.DataSpec();
				dataSpec.uri = Uri.parse(url);
				if (rangeTime != null) {
					dataSpec.rangeTime = Long.parseLong(rangeTime);
					// Seconds times 1,000,000 gives the microseconds that getSeekPosition()
					// expects.
					dataSpec.position = streamInfo.getSeekPosition(1000000 * dataSpec.rangeTime);
				}

				CircularByteBuffer buffer = new CircularByteBuffer(bufferSize, bufferSize * 32);
				InputStream in = buffer.getInputStream();
				OutputStream out = buffer.getOutputStream();
				StreamReceiver running = null;
				synchronized (this) {
				// A new receiver starts only when none exists or the last one has stopped.
				if (this.session == null || this.session.stopped) {
					this.session = new StreamReceiver(this.dataSource, this.streamInfo, dataSpec, out);
					this.session.start(executor);
				} else {
					running = this.session;
				}
				}
				// Outside the lock: adding waits while the receiver writes, and closeSession must not.
				if (running != null) {
					// A request with a rangeTime retargets the running receiver to the new
					// position before attaching its output.
					if (rangeTime != null) {// seek range
						running.setRequest(dataSpec);
					}
					running.addOutputStream(out);
				}

				return newChunkedResponse(Response.Status.OK, "video/mpeg", in);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// A missing url parameter or any failure falls back to NanoHTTPD's default response.
		return super.serve(session);
	}

	@Override
	public void stop() {
		// The session is stopped before the executor shuts down and the server stops.
		closeSession();
		executor.shutdown();
		super.stop();
	}

	public synchronized void closeSession() {
		if (session != null) {
			session.stop();
			session = null;
		}
	}
}
