/*
 * Starts a new BitmapLoadThread for each load call, so requests run in parallel with no queue or
 * cache. A success reaches the callback on the activity's UI thread.
 */
package com.melsadex.join.homed.mobile.beifangyun.utils;

import android.app.Activity;
import android.graphics.Bitmap;

public class BitmapLoader
{
	
	/**
	 * When this is null, every load ends in onError.
	 */
	Activity activity;
	
	
	public BitmapLoader(Activity activity) {
		this.activity = activity;
	}
	
	
	

	public void load(String url, BitmapCallback<Bitmap> callback) {
		new BitmapLoadThread(this, url, callback).start();
	}
	
	
	public interface BitmapCallback<T>{
		public void onSuccess(T data);
		public void onError(String message);
	}
	
	

	
}
