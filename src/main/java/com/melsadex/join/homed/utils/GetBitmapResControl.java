/*
 * Fetches images over HTTP on a background thread and reports them through Callback. It also
 * writes Bitmaps as JPEG files into the public DCIM directory and shares them through Utils. It
 * lists and deletes image files in the app's external cache directory. doGetBitmap needs the
 * Activity given to the constructor to post its results to the UI thread. The save-and-share
 * helpers share only files that savePoster wrote successfully.
 */
package com.melsadex.join.homed.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class GetBitmapResControl {
	private Activity activity;

	public interface Callback<T>{
		void onSuccess(T result);
		void onError(String msg);
	}
	
	public GetBitmapResControl(Activity activity){
		this.activity = activity;
	}
	
	/**
	 * Runs on a new thread. Success is delivered on the UI thread, but some onError calls run on
	 * the worker thread, among them the one for an IOException.
	 */
	public void doGetBitmap(final String url , final Callback<Bitmap> callBack){
		new Thread(){
			public void run() {
				HttpURLConnection httpConnection = null;
				try {
					URL url1 = new URL(url);
					URLConnection connection = url1.openConnection();
					httpConnection = (HttpURLConnection)connection;
					int code = httpConnection.getResponseCode();
					// Only 200 counts as success; any other status calls onError at once on the
					// worker thread.
					if(code == 200){
						InputStream is = httpConnection.getInputStream();
						// decodeStream returns null for data that is not a decodable image; that
						// case is reported as onError on the UI thread.
						final Bitmap bitmap = BitmapFactory.decodeStream(is);
						is.close();
						if(activity != null){
							activity.runOnUiThread(new Runnable() {
								public void run() {
									if(bitmap == null){
										callBack.onError("获取图片失败");
									}else{
										callBack.onSuccess(bitmap);
									}
								}
							});
						}else{
							callBack.onError("获取图片失败");
						}
					}else{
						callBack.onError("获取图片失败");
					}
				} catch (IOException e) {
					e.printStackTrace();
					callBack.onError("获取图片失败");
				} finally {
					// Runs on every path, including errors, so the connection is always released.
					if(httpConnection != null) httpConnection.disconnect();
				}
			};
		}.start();
	}
	
	/**
	 * Returns the response body decoded as a String for status 200, and null for any other status;
	 * network failures propagate as exceptions.
	 */
	private String getImageData(String url) throws ClientProtocolException, IOException {
		Log.d("getImageData", "URL:" + url);
		HttpClient client = new DefaultHttpClient();
		HttpGet httpget = new HttpGet(url);

		HttpResponse httpResponse = client.execute(httpget);
		int status = httpResponse.getStatusLine().getStatusCode();

		if (status == 200) {
			Log.d("getImageData", "status:" + status);
			return EntityUtils.toString(httpResponse.getEntity());
		}
		return null;
	}

	/**
	 * Returns whatever savePoster returns: the file path, or null if writing failed.
	 */
	public static String savePosterToMobile(Context context,String picName,Bitmap bitmap){
		String filepath = GetBitmapResControl.savePoster(context, picName, bitmap);
		if(TextUtils.isEmpty(filepath)) return filepath;
		return filepath;
	}
	
	/**
	 * The file is written as JPEG at quality 90 whatever extension picName carries. An existing
	 * file of that name is deleted first, so the same name overwrites. The method returns null
	 * when the stream cannot be opened or written.
	 */
	public static String savePoster(Context context,String picName,Bitmap bitmap){
		File directory = null;
		String path = null;
		directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		File f = new File(directory, picName);
		if(f.exists()) f.delete();
		try{
			FileOutputStream out = new FileOutputStream(f);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			out.close();
			path = f.getPath();
		}catch (FileNotFoundException e) {
			e.printStackTrace();
			Log.w("GetBitmapResControl", "savePoster FileNotFoundException");
		} catch (IOException e) {
			e.printStackTrace();
			Log.w("GetBitmapResControl", " savePoster IOException");
		}
		return path;
	}
	
	public static void saveAndShare(Context context,String picName,Bitmap bitmap){
		String path = savePoster(context, picName, bitmap);
		if(!TextUtils.isEmpty(path)){
			Utils.invokeSystemShareSingle(context, Uri.fromFile(new File(path)));
		}
	}
	
	/**
	 * picName and bitmap are parallel lists read by index; bitmap needs at least picName.size()
	 * entries. Failed saves are skipped, so fewer URIs than names, or none, may be shared.
	 */
	public static void saveAndShareMutil(Context context,ArrayList<String> picName,ArrayList<Bitmap> bitmap){
		ArrayList<Uri> uris = new ArrayList<Uri>();
		for (int i = 0; i < picName.size(); i++) {
			String path = savePoster(context, picName.get(i), bitmap.get(i));
			if(!TextUtils.isEmpty(path)){
				uris.add(Uri.fromFile(new File(path)));
			}
		}
		Utils.invokeSystemShareMulti(context, uris);
	}
	
	/**
	 * Deletes only the image files that getPictures finds; directories are skipped, and a null
	 * list from getPictures means nothing is deleted.
	 */
	public static void delFileCahe(Context context){
			List<String> flist = getPictures(context);
			if(flist!=null)
			for (int i = 0; i < flist.size(); i++) {
				File file = new File(flist.get(i));
				if(file.isFile()){
					file.delete();
				}
				file.exists();
			}
	}
	
	/**
	 * Scans only the top level of the external cache directory. It returns an empty list when that
	 * directory is unavailable and null when listing fails, so callers must handle both cases.
	 */
	public static List<String> getPictures(Context context){
		File file;
		List<String> imgList = new ArrayList<String>();
		// 判断是否存在缓存路径
		if(context.getExternalCacheDir()!=null){
			String sdPath = context.getExternalCacheDir().toString()
					+ File.separator;
			file = new File(sdPath);
		}else return imgList;
		File[] allfiles = file.listFiles();
		if (null == allfiles) {
			return null;
		}
		// 过滤出图片格式的文件
		for (int i = 0; i < allfiles.length; i++) {
			File fi = allfiles[i];
			if (fi.isFile()) {
			    // The extension is taken from the last dot in the full path and compared
			    // case-insensitively; for example "/cache/a.PNG" gives ".png" and is kept.
			    int idx=fi.getPath().lastIndexOf(".");            
			    if (idx<=0){
			       continue; 
			    }
			    String suffix = fi.getPath().substring(idx);   
			 // 判断文件格式类型
				if (suffix.toLowerCase().equals(".jpg")
						||suffix.toLowerCase().equals(".jpeg")
						|| suffix.toLowerCase().equals(".bmp")
						|| suffix.toLowerCase().equals(".png")
						|| suffix.toLowerCase().equals(".gif")) {
					imgList.add(fi.getPath());
				}
			}
		}
		return imgList;
	}
}
