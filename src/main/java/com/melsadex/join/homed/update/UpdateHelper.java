/*
 * Checks for, downloads and installs app updates through the system DownloadManager. checkUpdate
 * first reads the download id saved in the "AppUpdate" preferences. If that download already
 * succeeded, it starts the package installer and stops there. Otherwise it registers the
 * completion receiver and requests androidVersionPath through the JSON API helper, whose
 * ApiUpdateCallback can then call showUpdateDialog. Both dialogs use the same layout and the
 * static dialogShowing flag, so a second dialog is not opened while one is up. Choosing to update
 * calls startDownload, which queues the APK and saves the new id for later checks.
 */
package com.melsadex.join.homed.update;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.app.common.log.Logger;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.melsadex.join.homed.api.BuildInfo;
import com.melsadex.join.homed.entity.UpdateInfo;
import com.melsadex.join.homed.lib.R;
import com.melsadex.join.homed.util.NetworkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Update App
 * 
 */
public class UpdateHelper {
	/**
	 * Set when an update dialog is shown and cleared by its dismiss listener. Both dialog methods
	 * return early while it is true.
	 */
	static boolean dialogShowing=false;
	public static String dir= "";
	/**
	 * Both paths are built from dir once, when the class is initialized, so assigning dir later
	 * does not change them.
	 */
	public static String versionPropertiesPath = dir+"version.properties";
	public static String androidVersionPath = dir+"android_version";
	/**
	 * -1 means no custom colour; any other value tints the "find" text and the divider line in
	 * both dialogs. Opaque white is also -1 as an ARGB int, so white cannot be requested through
	 * this field.
	 */
	public static int textColor=-1;
	
	/**
	 * Handed through checkUpdate to ApiUpdateCallback along with the style and forceCheck values.
	 */
	public static interface UpdateCallback {
		void onCheckResult(boolean needUpdate);
		
		void onVersionInfo(UpdateInfo.storeVersion sv);
	}

	/**
	 * Lets unregisterDownloadReceiver skip the call when nothing is registered, since
	 * unregistering an unknown receiver makes Android throw IllegalArgumentException.
	 */
	private static boolean receiverRegistered=false;
	/**
	 * One shared instance, because unregisterReceiver must receive the same object that was
	 * registered.
	 */
	private static BroadcastReceiver downloadReceiver=new AppUpdateReceiver();
	/**
	 * Subscribes the shared receiver to DownloadManager completion broadcasts and marks it as
	 * registered.
	 */
	public static void registerDownloadReceiver(Context context) {
		IntentFilter filter=new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		context.registerReceiver(downloadReceiver, filter);
		receiverRegistered=true;
	}
	public static void unregisterDownloadReceiver(Context context) {

		if (receiverRegistered) {
			context.unregisterReceiver(downloadReceiver);
			receiverRegistered=false;
		}
	}

	/**
	 * Dismiss listener for the optional dialog; clearing the flag lets a later check show a dialog
	 * again.
	 */
	private static class SelectDismissListener implements DialogInterface.OnDismissListener {
		@Override
		public void onDismiss(DialogInterface dialog) {
			dialogShowing=false;
			Log.d("UpdateHelper","showSelectUpdateDialog dismiss");
		}
	}

	/**
	 * Lets a click anywhere on the "do not remind" row toggle its checkbox. The row's tag mirrors
	 * the checkbox state: "0" (the initial value) becomes checked with tag "1", and the next click
	 * reverses it.
	 */
	private static class NotRemindClickListener implements View.OnClickListener {
		private CheckBox checkBox;

		public NotRemindClickListener(CheckBox checkBox) {
			this.checkBox=checkBox;
		}

		@Override
		public void onClick(View v) {
			if (v.getTag().equals("1")) {
				checkBox.setChecked(false);
				v.setTag("0");
			} else {
				checkBox.setChecked(true);
				v.setTag("1");
			}
		}
	}

	/**
	 * Cancel handler for the optional dialog. When "do not remind" is checked, it saves the
	 * offered version code with remind=false to the preferences that showSelectUpdateDialog reads,
	 * which hides that version from later prompts; commit writes synchronously before the dialog
	 * closes.
	 */
	private static class UpdateCancelListener implements View.OnClickListener {
		private CheckBox checkBox;
		private SharedPreferences.Editor editor;
		private UpdateInfo.storeVersion sv;
		private AlertDialog dialog;

		public UpdateCancelListener(CheckBox checkBox, SharedPreferences.Editor editor, UpdateInfo.storeVersion sv, AlertDialog dialog) {
			this.checkBox=checkBox;
			this.editor=editor;
			this.sv=sv;
			this.dialog=dialog;
		}

		@Override
		public void onClick(View v) {
			if (checkBox.isChecked()) {
				editor.putLong("version_code", sv.getVersion_code());
				editor.putBoolean("remind", false);
				editor.commit();
			}
			dialog.dismiss();
		}
	}

	/**
	 * Closes the dialog and then queues the download of the offered package URL.
	 */
	private static class UpdateOkListener implements View.OnClickListener {
		private Context context;
		private UpdateInfo.storeVersion sv;
		private AlertDialog dialog;

		public UpdateOkListener(Context context, UpdateInfo.storeVersion sv, AlertDialog dialog) {
			this.context=context;
			this.sv=sv;
			this.dialog=dialog;
		}

		@Override
		public void onClick(View v) {
			dialog.dismiss();
			UpdateHelper.startDownload(context, sv.getUrl());
		}
	}


	/**
	 * @param context context
	 * @param forceCheck show the forced update dialog
	 * @param style style
	 * @param callback callback
	 */
	public static void checkUpdate(Context context, boolean forceCheck, String style, UpdateCallback callback) {
		// 检查下载队列
		SharedPreferences sp =context.getSharedPreferences("AppUpdate", Context.MODE_PRIVATE);
		// -1 is the "no download" value; installApk writes it back after starting the installer.
		long downloadId = sp.getLong("download_id", -1);
		// When a finished download is found, the installer has already been started, so the
		// version request is skipped.
		if (checkDownloadStatus(context, downloadId))
			return;

		registerDownloadReceiver(context);


		// NoCache makes every check fetch fresh version data instead of a cached response.
		JSONApiHelper.callJSONAPI(context, JSONApiHelper.CallbackType.NoCache, androidVersionPath, null, new ApiUpdateCallback(callback, style, context, forceCheck));

	}

	/**
	 * Returns true only when the row for this id has STATUS_SUCCESSFUL and installApk raised no
	 * exception. A failed query, no matching row, any other status or an install error all give
	 * false.
	 */
	static boolean checkDownloadStatus(Context context, long downloadId) {
		Log.d("UpdateHelper", "checkDownloadStatus,start");
		DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
		Cursor c =null;
		try {
			c = dm.query(query);
		}catch (Exception e){
			Log.i("UpdateHelper","query exception:"+e.getMessage());
			return false;
		}

		try {
			if (c != null && c.moveToFirst()) {
				int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
				if (DownloadManager.STATUS_SUCCESSFUL == c.getInt(columnIndex)) {

					columnIndex = c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
					// The local URI string of the finished file; installApk turns it into a URI
					// suited to the running API level.
					String filePath = c.getString(columnIndex);

					try {
						installApk(context, filePath);
					} catch (Exception e) {
						e.printStackTrace();
						// If the install fails, the download receiver is unregistered and false is
						// returned, so checkUpdate goes on to the normal version request.
						context.unregisterReceiver(downloadReceiver);
						return false;
					}
					return true;
				}
			}
		} catch (Exception se) {
			se.printStackTrace();
		} finally {
			try {
				// Runs on the success return and on exceptions alike, so the cursor is closed on
				// every path after the query.
				if (c != null) c.close();
			} catch (Exception se) {
			}
		}
		return false;
	}

	/**
	 * Starts the system installer for a downloaded APK and then clears the saved download id.
	 */
	private static void installApk(Context context, String filePath) {
		Intent install = new Intent(Intent.ACTION_VIEW);
		// Below API 24 the local URI can be handed to the installer directly.
		if (Build.VERSION.SDK_INT < 24)//低于Android 版本7.0
		{
			install.setDataAndType(Uri.parse(filePath),
					"application/vnd.android.package-archive");
		} else {
			//如果SDK版本>=24，即：Build.VERSION.SDK_INT >= 24
			String authority = context.getPackageName() + ".updatefileprovider";
			Uri contentUri = FileProvider.getUriForFile(context, authority, new File(BuildInfo.getFilePath(context, Uri.parse(filePath))));
			install.setDataAndType(contentUri, "application/vnd.android.package-archive");
			// Lets the installer read the content URI without the file being opened to other apps.
			install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			install.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		}
		// Needed because the context may not be an Activity, and starting an activity from a
		// non-Activity context requires a new task.
		install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(install);


		SharedPreferences sp =context.getSharedPreferences("AppUpdate", Context.MODE_PRIVATE);
		// Resetting to -1 means the next checkUpdate will not reinstall the same file, and
		// startDownload will queue a fresh download.
		sp.edit().putLong("download_id", -1).commit();
	}


	/**
	 * 显示更新对话框
	 */
	static void showUpdateDialog(boolean mustUpdate, Context context, UpdateInfo.storeVersion sv, List<String> description) {
		Log.d("UpdateHelper","---showUpdateDialog");
		// mustUpdate picks the forced dialog, whose cancel button exits the app, over the optional
		// one.
		if(mustUpdate) {
			showMustUpdateDialog(context, sv, description);
		} else {
			showSelectUpdateDialog(context, sv, description);
		}
	}
	/**
	 * 强制更新 接口
	 * @param context
	 * @param sv
	 * @param description
	 */
	private static void showMustUpdateDialog(Context context, UpdateInfo.storeVersion sv, List<String> description) {
		Log.d("UpdateHelper","updateDialogAlreadyShow:"+dialogShowing);
		if(dialogShowing){
			Log.d("UpdateHelper","showMustUpdateDialog 更新提示窗已经弹出，不用重复弹出");
			return;
		}
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		// The back key and outside taps cannot close it, so the dialog ends only through its
		// buttons.
		dialog.setCancelable(false);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				dialogShowing=false;
				Log.d("UpdateHelper","showMustUpdateDialog dismiss");
			}
		});
		// The layout is set on the window after show(), replacing AlertDialog's built-in content.
		dialog.show();
		dialogShowing=true;
		Window window = dialog.getWindow();
		if(window == null){
			Log.e("UpdateHelper", "showMustUpdateDialog getWindow is empty");
			return;
		}
		window.setContentView(R.layout.dialog_update_1);
		window.setGravity(Gravity.CENTER);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		TextView versionTitle = (TextView) window.findViewById(R.id.updateversion);
		TextView updateTitle = (TextView)window.findViewById(R.id.updatecontenttitle);
		TextView updateContent = (TextView) window.findViewById(R.id.updatecontent);
		TextView updateOk = (TextView) window.findViewById(R.id.update_ok);
		TextView updateCancel = (TextView) window.findViewById(R.id.update_cancel);
		TextView tv_find = (TextView)window.findViewById(R.id.find);
		View tv_line = (View) window.findViewById(R.id.line);
		if(textColor!=-1){
			try {
				tv_find.setTextColor(textColor);//字体颜色
				tv_line.setBackgroundColor(textColor);//分割线颜色
			}catch (Exception e){
				e.printStackTrace();
			}
		}

		LinearLayout notRemindLatout = (LinearLayout) window.findViewById(R.id.not_remind_latout);
		updateContent.setMovementMethod(ScrollingMovementMethod.getInstance());
		// The version_title format gets the app label and "major.minor"; for example, major 2 and
		// minor 5 give "2.5".
		String versionTitleStr = String.format(context.getResources().getString(R.string.version_title),
				getAppName(context), (sv.getMajor_version() + "." + sv.getMinor_version()));

		versionTitle.setText(versionTitleStr);
		if (description == null) {
			description = new ArrayList<String>();
		}
		String updateDesc = "";
		// An empty or null description hides both the heading and the content view.
		if(description.size() == 0){
			updateTitle.setVisibility(View.GONE);
			updateContent.setVisibility(View.GONE);
		} else {

			for (int i = 0; i < description.size(); i++) {
				// Builds a numbered list; for example, ["Fix A", "Add B"] becomes "1、Fix A;\n2、Add
				// B;", with a newline before every item after the first.
				updateDesc = (i == 0 ? updateDesc : updateDesc + "\n") + (i + 1) + "、" + description.get(i) + ";";
			}
			updateContent.setText(updateDesc);
		}
		// The forced dialog relabels cancel as exit and hides the "do not remind" row, so the
		// update cannot be put off.
		updateCancel.setText(R.string.exit_app);
		notRemindLatout.setVisibility(View.GONE);
		updateOk.setOnClickListener(new UpdateHelper.UpdateOkListener(context, sv, dialog));

		updateCancel.setOnClickListener(new UpdateHelper.CancelClickListener(dialog));
	}

	/**
	 * Closes the dialog and ends the process with System.exit(0).
	 */
	private static class CancelClickListener implements View.OnClickListener {
		private AlertDialog dialog;
		public CancelClickListener(AlertDialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			dialog.dismiss();
			System.exit(0);
		}
	}

	/**
	 * 选择更新 接口
	 * @param context
	 * @param sv
	 * @param description
	 */
	private static void showSelectUpdateDialog(Context context, UpdateInfo.storeVersion sv, List<String> description) {
		// Stays 0 if the package lookup throws, and remind then defaults to true.
		long versionCode = 0;
		boolean remind;
		SharedPreferences preferences = context.getSharedPreferences("homed_app_info", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = preferences.edit();
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			// The stored code exists only after a "do not remind" cancel; otherwise the installed
			// versionCode is used.
			versionCode = preferences.getLong("version_code",pi.versionCode);
			remind = preferences.getBoolean("remind", true);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("UpdateHelper", e.getMessage());
			remind = true;
		}

		// Example: stored 12 with remind false and offered 12 returns here, so the user is not
		// prompted again.
		if(versionCode == sv.getVersion_code() && !remind){
			// 已记录不再提示
			Log.d("UpdateHelper", "已记录版本"+ versionCode+"不再提示更新");
			return;
		} else if (versionCode >= sv.getVersion_code() && !(versionCode == sv.getVersion_code() && remind)){
			Log.d("UpdateHelper","版本更新其他情况");
			return;
		}

		if(dialogShowing){
			Log.d("UpdateHelper","showSelectUpdateDialog 更新提示窗已经弹出，不用重复弹出");
			return;
		}
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		// Only outside taps are blocked; the back key still closes the dialog, and
		// SelectDismissListener then clears the flag.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnDismissListener(new SelectDismissListener());
		dialog.show();
		dialogShowing=true;
		Window window = dialog.getWindow();
		if(window == null){
			Log.e("UpdateHelper", "showSelectUpdateDialog getWindow is empty");
			return;
		}
		window.setContentView(R.layout.dialog_update_1);
		window.setGravity(Gravity.CENTER);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		TextView versionTitle = (TextView) window.findViewById(R.id.updateversion);
		TextView updateTitle = (TextView)window.findViewById(R.id.updatecontenttitle);
		TextView updateContent = (TextView) window.findViewById(R.id.updatecontent);

		//更新标题部分
		TextView tv_find = (TextView)window.findViewById(R.id.find);
		View tv_line = (View) window.findViewById(R.id.line);
		if(textColor!=-1){
			try {
				tv_find.setTextColor(textColor);//字体颜色
				tv_line.setBackgroundColor(textColor);//分割线颜色
			}catch (Exception e){
				e.printStackTrace();
			}
		}
		CheckBox notRemindCheckBox = (CheckBox) window.findViewById(R.id.not_remind);
		TextView updateOk = (TextView) window.findViewById(R.id.update_ok);
		TextView updateCancel = (TextView) window.findViewById(R.id.update_cancel);
		LinearLayout notRemindLatout = (LinearLayout) window.findViewById(R.id.not_remind_latout);
		// The tag starts at "0" to match the unchecked box, as NotRemindClickListener expects.
		notRemindLatout.setTag("0");
		notRemindLatout.setOnClickListener(new NotRemindClickListener(notRemindCheckBox));

		updateContent.setMovementMethod(ScrollingMovementMethod.getInstance());
		String versionTitleStr = String.format(context.getResources().getString(R.string.version_title), getAppName(context), (sv.getMajor_version() + "." + sv.getMinor_version()));

		versionTitle.setText(versionTitleStr);
		if (description == null) {
			description = new ArrayList<String>();
		}
		String updateDesc = "";
		if(description.size() == 0){
			updateTitle.setVisibility(View.GONE);
			updateContent.setVisibility(View.GONE);
		} else {

			for (int i = 0; i < description.size(); i++) {
				updateDesc = (i == 0 ? updateDesc : updateDesc + "\n") + (i + 1) + "、" + description.get(i) + ";";
			}
			updateContent.setText(updateDesc);
		}
		updateOk.setOnClickListener(new UpdateOkListener(context, sv, dialog));
		// The editor comes from the same "homed_app_info" preferences read above, so a saved
		// choice affects the next check.
		updateCancel.setOnClickListener(new UpdateCancelListener(notRemindCheckBox, edit, sv, dialog));
	}
	/**
	 * Returns the app's label, or a fixed fallback string when that label is empty.
	 */
	private static String getAppName(Context context) {
		ApplicationInfo info = null;
		PackageManager manager = null;
		try {
			manager = context.getPackageManager();
			info = manager.getApplicationInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		String appLabel = (String) manager.getApplicationLabel(info);
		if(TextUtils.isEmpty(appLabel))
			appLabel="\u5bb6\u5cea\u667a\u80fd";
		return appLabel;
	}

	/**
	 * True only when the system downloads provider is in none of the three disabled states. Any
	 * exception, such as the package being absent, gives false.
	 */
	private static boolean isDownloadManagerEnabled(Context context) {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
				if (context.getPackageManager()
						.getApplicationEnabledSetting("com.android.providers.downloads")
						!= context.getPackageManager().COMPONENT_ENABLED_STATE_DISABLED_USER
						&& context.getPackageManager()
						.getApplicationEnabledSetting("com.android.providers.downloads")
						!= context.getPackageManager().COMPONENT_ENABLED_STATE_DISABLED
						&& context.getPackageManager()
						.getApplicationEnabledSetting("com.android.providers.downloads")
						!= context.getPackageManager().COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {
					return true;
				}
			}
		}catch (Exception e){
			Log.d("UpdateHelper","Exception:"+e.getMessage());
		}
		return false;
	}

	/**
	 * A null URL does nothing.
	 */
	public static void startDownload(Context context, String url) {
		if (url == null) {
			return;
		}
		Logger.log("start download: " + url);

		// When the system downloader is unavailable, the user is told so and taken to the
		// downloads provider's app-details settings, where it can be enabled.
		if (!isDownloadManagerEnabled(context)) {
			Log.d("UpdateHelper", "设备不支持下载或系统的下载器被禁用");
			Toast.makeText(context, "您的设备不支持下载或系统的下载器被禁用", Toast.LENGTH_LONG).show();
			Intent intent=new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			intent.setData(Uri.parse("package:" + "com.android.providers.downloads"));
			context.startActivity(intent);
			return;
		}
		try {
				SharedPreferences sp = context.getSharedPreferences("AppUpdate", Context.MODE_PRIVATE);
				DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
				// Looks up the previously queued download, so a second tap does not queue the
				// package twice.
				long downloadId = sp.getLong("download_id", -1);

				DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
				Cursor c = dm.query(query);
				if (c != null) {
					boolean found = c.moveToFirst();
					int status = found ? c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS)) : 0;
					c.close();
					// A new request is made only when the stored id has no row (for example -1
					// after an install) or that download failed; a failed entry is removed first.
					if (!found || status == DownloadManager.STATUS_FAILED) {
						if (found) {
							dm.remove(downloadId);
						}
						DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
						request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
						request.setAllowedOverRoaming(true);
						request.setTitle(getAppName(context) + "正在更新...");
						request.setVisibleInDownloadsUi(false);
						// Saved as update.apk in the app-specific external files directory.
						request.setDestinationInExternalFilesDir(context, null, "update.apk");
						downloadId = dm.enqueue(request);

						// The saved id is what checkDownloadStatus and the next startDownload look
						// up.
						sp.edit().putLong("download_id", downloadId).commit();
						Logger.log("UpdateHelper", " 开始下载，start to download: " + url);

						// Any network type other than 4 shows a toast saying the package will
						// download over Wi-Fi.
						if (NetworkUtils.getNetworkType(context) != 4) {
							Logger.log("UpdateHelper", " 安装包将在Wifi联网的情况自动下载");
							Toast.makeText(context, "安装包将在Wifi联网的情况自动下载", Toast.LENGTH_LONG).show();
						}
					} else {
						Logger.log("UpdateHelper", " 安装包已加入下载队列，请勿重复下载  ");
						Toast.makeText(context, "安装包已加入下载队列，请勿重复下载", Toast.LENGTH_LONG).show();
					}
				} else {
					Logger.log("UpdateHelper", " cursor failed  ");
				}
		}catch (Exception e){
			Log.d("UpdateHelper","update download happen exception:"+e.getMessage());
			Toast.makeText(context, "下载更新应用失败，请您去应用市场升级更新", Toast.LENGTH_LONG).show();
		}
	}

}
