/*
 * Downloads and decodes one image on its own thread for BitmapLoader. A decoded result goes to the
 * activity's UI thread through BitmapDeliverRunnable. Every failure path calls onError directly on
 * this worker thread.
 */
package com.melsadex.join.homed.mobile.beifangyun.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class BitmapLoadThread extends Thread
{

	final String url;
	final BitmapLoader.BitmapCallback callback;
	final BitmapLoader loader;
	
	BitmapLoadThread(BitmapLoader loader, String url, BitmapLoader.BitmapCallback callback) {
		this.loader = loader;
		this.url = url;
		this.callback = callback;
	}
	@Override
	public void run() {
		URL mURL;
		InputStream is = null;
		HttpURLConnection conn = null;
		
		try {
			mURL = new URL(url);
			conn = (HttpURLConnection) mURL.openConnection();
			// Only an HTTP 200 response is read. Any other code is treated as a failure.
			if(conn.getResponseCode() == 200){
				is = conn.getInputStream();
				// decodeStream returns null for bytes it can't decode, and BitmapDeliverRunnable
				// turns that null into onError.
				final Bitmap bitmap = BitmapFactory.decodeStream(is);
				// Without an activity there is no UI thread to post to, so the result is reported
				// as an error here.
				if(loader.activity!=null){
					loader.activity.runOnUiThread(new BitmapDeliverRunnable(this, bitmap));
				}else{
					callback.onError("获取图片失败");
				}
			}else{
				callback.onError("获取图片失败");
			}
			
		} catch (IOException e) {
			e.printStackTrace();
			callback.onError("获取图片失败");
		} finally {
			// Runs on every path, so the stream is closed and the connection released even after
			// an error.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
