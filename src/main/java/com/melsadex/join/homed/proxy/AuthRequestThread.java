/*
 * Runs one delayed authentication request on its own thread. run() waits delaySeconds seconds,
 * then hashes a fixed prefix joined with authSeed through HomedDataSource.md5String. It appends
 * the hash and serialNumber to baseUrl as authtoken and httpsn query parameters, opens the
 * connection and logs the response message. It always disconnects, and any exception, including a
 * non-numeric delay, ends the thread quietly.
 */
package com.melsadex.join.homed.proxy;

import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;

class AuthRequestThread extends Thread {
	final String delaySeconds;
	final String authSeed;
	final String baseUrl;
	final String serialNumber;
	final HomedDataSource owner;

	AuthRequestThread(HomedDataSource owner, String delaySeconds, String authSeed, String baseUrl, String serialNumber) {
		this.owner = owner;
		this.delaySeconds = delaySeconds;
		this.authSeed = authSeed;
		this.baseUrl = baseUrl;
		this.serialNumber = serialNumber;
	}

	@Override
	public void run() {
		try {
			long seconds = Long.parseLong(delaySeconds);
			Thread.sleep(seconds * 1000L);
			String str = "AUTH_SALT_PLACEHOLDER" + authSeed;
			String authToken = HomedDataSource.md5String(str);
			String authUrl = baseUrl + "&authtoken=" + authToken + "&httpsn=" + serialNumber;
			Log.d("Exo-HomedDataSource", "authUrl = " + baseUrl);
			URL url = new URL(authUrl);
			HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
			try {
				urlConnection.connect();
				Log.d("Exo-HomedDataSource", "auth resp = " + urlConnection.getResponseMessage());
			} finally {
				urlConnection.disconnect();
			}
		} catch (Exception e) {
		}
	}
}
