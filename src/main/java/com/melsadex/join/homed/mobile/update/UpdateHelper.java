/*
 * Checks a server for a newer build of the app, offers it in a dialog, downloads it through the
 * system DownloadManager and opens the package installer when the download completes. checkUpdate
 * reads JSON holding a minimum version and per-store versions, compares them with the installed
 * versionCode and reports through UpdateResultListenner; checkForUpdate compares against a
 * properties file instead. All state is static: sp keeps the id of the pending download under
 * "download_id", which downloadApk writes and checkDownloadStatus resets to -1. checkUpdate or
 * checkForUpdate must run before DownloadApk or the receiver, because only they assign sp.
 */
package com.melsadex.join.homed.mobile.update;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.android.mobile.lib.R;
import com.melsadex.join.homed.api.JsonUtils;
import com.melsadex.join.homed.entity.UpdateInfo;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

public class UpdateHelper {
	public static String UPDATE_HOST = "";
	/**
	 * Evaluated once when the class initializes, so assigning UPDATE_HOST later does not change
	 * this value.
	 */
	public static String URL_META = UPDATE_HOST + "version.properties";
	
	public static final String TAG = "UpdateHelper";

	public static final String PROP_VER_MAJOR = "app.version.major";
	public static final String PROP_VER_MINOR = "app.version.minor";
	public static final String PROP_VER_CODE = "app.version.code";

	/**
	 * Replaced with a fresh instance on every checkForUpdate response.
	 */
	public static Properties prop;

	/**
	 * Last dialog built by showUpdateDialog; both button handlers dismiss through this field when
	 * clicked.
	 */
	static AlertDialog dialog;
	public static final String DOWNLOAD_APP_FILE = "HomedMobile.apk";
	public static final String PROP_DOWNLOAD_ID = "download_id";
	/**
	 * The "AppUpdate" preferences; the methods that read it rely on an earlier assignment by
	 * checkUpdate or checkForUpdate.
	 */
	public static SharedPreferences sp;

	/**
	 * checkUpdate calls onResult for each outcome and, only when it is true, follows it with
	 * showUpdate for the matched store; checkForUpdate calls only onResult.
	 */
	public interface UpdateResultListenner {
		public void onResult(boolean hasUpdate);
		public void showUpdate(UpdateInfo.storeVersion store);
	}

	/**
	 * Whether an update is offered depends on three version codes: the installed one, the server
	 * minimum, and the one for the store named storeName.
	 */
	public static void checkUpdate(final Context ctx, final boolean showNotify,final String storeName,final UpdateResultListenner listenner) {
		
		sp = ctx.getSharedPreferences("AppUpdate", Context.MODE_PRIVATE);


		// With -1 stored when nothing is pending, the query finds no row and the check goes ahead.
		long myDownloadID = sp.getLong(PROP_DOWNLOAD_ID, -1);
		// A saved download that already finished and passed the signer check has its installer
		// opened here, and the method returns without calling the listener.
		if (checkDownloadStatus(ctx,myDownloadID)) 
		{
			return;
		}
		
		// Lets a download started from the dialog open the installer when it finishes.
		registerDownloadReceiver(ctx);
		
		JSONApiHelper.callJSONAPI(ctx, JSONApiHelper.CallbackType.NoCache, UPDATE_HOST + "android_version", null,
				new JSONApiHelper.StringResponseListener() {
					@Override
					public void onResponse(String result) {
						if(result!=null){
							UpdateInfo info = JsonUtils.fromJson(result, UpdateInfo.class);
							UpdateInfo.minVersion minVer = info == null ? null : info.getMin_version();
							if(minVer == null){
								if (listenner != null) {
									listenner.onResult(false);
								}
								return;
							}
							List<UpdateInfo.storeVersion> stores = info.getApp_store();
							if(stores == null || stores.size() <= 0){
								if (listenner != null) {
									listenner.onResult(false);
								}
								return;
							}
							UpdateInfo.storeVersion mystore=null;
							// The last entry whose name equals storeName wins; each entry needs a
							// non-null store name.
							for(UpdateInfo.storeVersion store:stores)
							{
								if(store.getStore_name().equals(storeName))
								{
									mystore=store;
								}
							}
							if(mystore == null)//no mystore
							{
								if (listenner != null) {
									listenner.onResult(false);
								}
								return;
							}
							try{
								PackageInfo pi = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
								// Example: installed 10, minimum 12, store 12 gives a forced
								// dialog and true; store 11 gives false since it cannot reach the
								// minimum; installed 12, minimum 10, store 13 gives an optional
								// dialog.
								if(minVer.getVersion_code() > pi.versionCode){
									//版本过小 强制更新
									if(mystore.getVersion_code() >= minVer.getVersion_code()){
										if(showNotify){
											showUpdateDialog(true, ctx, mystore);
										}
										if (listenner != null) {
											listenner.onResult(true);
											listenner.showUpdate(mystore);
										}
									}else{
										if (listenner != null) {
											listenner.onResult(false);
										}
									}
								}else if(mystore.getVersion_code() > pi.versionCode){
									//版本较旧 建议更新
									if(showNotify){
										showUpdateDialog(false, ctx, mystore);
									}
									if (listenner != null) {
										listenner.onResult(true);
										listenner.showUpdate(mystore);
									}
								}else{
									//最新版本
									if (listenner != null) {
										listenner.onResult(false);
									}
								}
							}catch (PackageManager.NameNotFoundException e) {
								// An unresolvable own package is reported as no update.
								if (listenner != null) {
									listenner.onResult(false);
								}
								e.printStackTrace();
							}
						}else{
							if (listenner != null) {
								listenner.onResult(false);
							}
						}
					}
		});		
	}
	
	

	/**
	 * When ismust is true the dialog cannot be cancelled and has no cancel button, so confirming
	 * is the only way out.
	 */
	static void showUpdateDialog(boolean ismust,final Context ctx,final UpdateInfo.storeVersion store) {
		System.out.println("---showUpdateDialog");
		// Each call builds its dialog on ctx, so no window of an earlier activity is reused.
		dialog = new AlertDialog.Builder(ctx).create();
		if(ismust)
		{
			dialog.setCancelable(false);
		}
		dialog.show();
		Window window = dialog.getWindow();
		// Set after show() so it replaces the content AlertDialog installs when first shown.
		window.setContentView(R.layout.dialog_update);
		window.setGravity(Gravity.CENTER);

		window.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

		TextView tv = (TextView) window.findViewById(R.id.updateversion);
		TextView tvTime = (TextView) window.findViewById(R.id.updatetime);
		TextView tvContent = (TextView) window.findViewById(R.id.updatecontent);
		// Major 2 and minor 5 display as "v2.5".
		tv.setText("[版本更新] v"+store.getMajor_version()+"."+store.getMinor_version());
		tvTime.setText("[发布时间] "+store.getUpdate_time());
		tvContent.setVisibility(View.GONE);

		final TextView ok = (TextView) window.findViewById(R.id.update_ok);
		final TextView cancel = (TextView) window.findViewById(R.id.update_cancel);
		
		if(ismust)
		cancel.setVisibility(View.GONE);
		else
		cancel.setVisibility(View.VISIBLE);

		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null store URL starts nothing, but the dialog still closes.
				downloadApk(ctx, store.getUrl());
				dialog.dismiss();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

	}

	/**
	 * Any failure, such as a null result, a missing or non-numeric code or an unresolvable
	 * package, reaches the catch and reports false; a missing code makes Integer.valueOf throw
	 * NumberFormatException.
	 */
	public static void checkForUpdate(final Context ctx, final boolean showNotify,final UpdateResultListenner listenner) {
		
		sp = ctx.getSharedPreferences("AppUpdate", Context.MODE_PRIVATE);
		
		JSONApiHelper.callJSONAPI(ctx, JSONApiHelper.CallbackType.NoCache, UPDATE_HOST + "version.properties", null,
				new JSONApiHelper.StringResponseListener() {
					@Override
					public void onResponse(String result) {
						try {
							prop = new Properties();
							prop.load(new ByteArrayInputStream(result.getBytes()));
							
				            String serverVer = prop.getProperty(PROP_VER_CODE);
				            PackageInfo pi = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
				            if(Integer.valueOf(serverVer) > pi.versionCode){
				            	if (listenner != null) {
									listenner.onResult(true);
								}
				            	if(showNotify){
				            		String notifyVersion = prop.getProperty(PROP_VER_MAJOR) + prop.getProperty(PROP_VER_MINOR);
				            	}
				            }else{
				            	if (listenner != null) {
									listenner.onResult(false);
								}
				            }
						} catch (Exception e) {
							e.printStackTrace();
							if (listenner != null) {
								listenner.onResult(false);
							}
						}
					}
		});		
	}

	/**
	 * Deletes every file whose name ends in ".apk" in any letter case from the app's external
	 * files folder, and returns quietly if the folder is unavailable or cannot be listed.
	 */
	public static void deleteApks(Context ctx)
	{
		File folder=ctx.getExternalFilesDir(null);
		System.out.println("folder:"+folder);
		if(folder==null)
		{
			return;
		}
		if (!folder.isDirectory())
		{
			return;
		}
		File[] files=folder.listFiles();
		if(files==null)
		{
			return;
		}
		for (File f:files)  
		{  
			System.out.println("f.name:"+f.getName());
			try{
				// A file that cannot be deleted is left in place with no error, since the result
				// of delete() is not checked.
				if(f.getName().toLowerCase().endsWith(".apk"))
					f.delete();
			}catch(Exception e){
				e.printStackTrace();
			}  
		} 
	}
	/**
	 * Clears old packages and starts downloading UPDATE_HOST plus DOWNLOAD_APP_FILE, unless the
	 * saved download already completed and its installer has just been opened.
	 */
	public static void DownloadApk(final Context ctx){
		
		deleteApks(ctx);
		
		registerDownloadReceiver(ctx);
		
		long myDownloadID = sp.getLong(PROP_DOWNLOAD_ID, -1);
		
		if (!checkDownloadStatus(ctx, myDownloadID)) 
		{
			downloadApk(ctx, UPDATE_HOST+DOWNLOAD_APP_FILE);
			
			Toast.makeText(ctx, "已经开始下载...", Toast.LENGTH_SHORT).show();
		}
		
		
	}
	
	public static void unregisterDownloadReceiver(Context ctx)
	{
		// Android throws IllegalArgumentException if this receiver is not currently registered on
		// ctx.
		ctx.unregisterReceiver(downloadCompleteReceiver);
	}
	
	public static void registerDownloadReceiver(Context ctx)
	{
		IntentFilter downloadCompleteIntentFilter = new IntentFilter(
				DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		ctx.registerReceiver(downloadCompleteReceiver, downloadCompleteIntentFilter);
	}

	public static BroadcastReceiver downloadCompleteReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			
			System.out.println("UpdateHelper,downloadCompleteReceiver start");
			
			long savedDownloadId = sp.getLong(PROP_DOWNLOAD_ID, -1);
			// get complete download id
			long completeDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
			// Completions of any other download are ignored.
			if (savedDownloadId == completeDownloadId) {
				checkDownloadStatus(context, sp.getLong(PROP_DOWNLOAD_ID, -1));
			}
		}
	};
	
	/**
	 * Returns true only when the download is STATUS_SUCCESSFUL, the file passes
	 * isPackageFromSameSigner and the installer activity starts; pending, running or failed
	 * downloads, no matching row, or a failed query all give false.
	 */
	public static boolean checkDownloadStatus(Context ctx,long downloadId) {
		System.out.println("checkDownloadStatus,start");
		DownloadManager downloadManager = (DownloadManager) ctx.getSystemService(Context.DOWNLOAD_SERVICE);
		
		DownloadManager.Query query = new DownloadManager.Query();
		query.setFilterById(downloadId);
		
		Cursor c = null;
		try {
			
			c = downloadManager.query(query);
		} catch (Exception ex) {
			Log.i(TAG, "query exception:" + ex.toString());
			return false;
		}
		
		
		if (c != null) {
			try {
				
				if (c.moveToFirst()) {
					int statusIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
					
					int downloadStatus = c.getInt(statusIndex);
					
					if (DownloadManager.STATUS_SUCCESSFUL == downloadStatus) {
						int uriIndex = c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
						String downloadFileLocalUri = c.getString(uriIndex);
						try {
							if (!isPackageFromSameSigner(ctx, Uri.parse(downloadFileLocalUri).getPath())) {
								Log.i(TAG, "downloaded package does not match installed package");
								// Clearing the id stops a mismatched file from being offered again
								// on the next check.
								sp.edit().putLong(PROP_DOWNLOAD_ID, -1).commit();
								return false;
							}
							Intent installIntent = new Intent(Intent.ACTION_VIEW);
							installIntent.setDataAndType(Uri.parse(downloadFileLocalUri),
									"application/vnd.android.package-archive");
							// Needed because ctx may be the receiver's context rather than an
							// activity.
							installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							
							ctx.startActivity(installIntent);
							
							// Reset so later checks do not open the installer again for the same
							// file.
							sp.edit().putLong(PROP_DOWNLOAD_ID, -1).commit();
							
						} catch (Exception e) {
							e.printStackTrace();
							
							// Stops listening for completions once opening the installer fails.
							ctx.unregisterReceiver(downloadCompleteReceiver);
							
							return false;
						}
						
						return true;
					}
					
					
				} else {
					return false;
				}
			} catch (Exception e) {
				// An error while reading the row falls through to return false after the finally
				// block closes the cursor.
				e.printStackTrace();
				
				
			} finally {
				try {
					c.close();
				} catch (Exception ex) {
				}
			}
		}
		
		return false;
	}

	/**
	 * Requires the archive to parse, carry at least one signature, have the running app's package
	 * name, and have a signature array equal to the installed one element by element in the same
	 * order.
	 */
	private static boolean isPackageFromSameSigner(Context ctx, String apkPath) {
		if (apkPath == null) {
			return false;
		}
		PackageManager pm = ctx.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || archive.signatures.length == 0
				|| !ctx.getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNATURES);
			return Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Queues the file in the app's external files folder under the name "apk" and stores the new
	 * id in sp, replacing any earlier id; a null url queues nothing.
	 */
	public static void downloadApk(Context context,String url) {
		if (url == null)
			return;
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		// Restricted to Wi-Fi, so on mobile data the request waits until Wi-Fi is available.
		request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
		request.setTitle(url);
		request.setDescription("HomedMobile Update");
		
		// Hidden from the system Downloads list, so the saved id is how this class finds the
		// download again.
		request.setVisibleInDownloadsUi(false);
		
        //外部存储的应用文档目录，该目录伴随应用程序的卸载而被删除
		request.setDestinationInExternalFilesDir(context, null, "apk");
		
		DownloadManager downloadManager=(DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
		long downloadId=downloadManager.enqueue(request);
		
		sp.edit().putLong(PROP_DOWNLOAD_ID, downloadId).commit();
		
	}

}
