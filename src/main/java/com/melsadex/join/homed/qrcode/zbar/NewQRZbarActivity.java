/*
 * Scans QR codes with a ZBar camera view, sorts each decoded text into one of nine numbered kinds,
 * and runs the matching flow. The flows are set-top-box or mobile relation login, PC login
 * approval, cross-screen playback, joining a family home, and order payment. onScanQRCodeSuccess
 * stores the text in qrCodeText and calls classifyScanContent. For semicolon-separated key=value
 * codes it also calls parseScanParams, and then handleScanCode dispatches on the kind. Network
 * calls report back through listener objects or, for mobile relation login, through message 102 on
 * ResultHandler. The shared session values come from AppSettings and the "login" preference.
 */
package com.melsadex.join.homed.qrcode.zbar;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.app.common.log.Logger;
import cn.ipanel.android.net.http.HttpPostHelper;
import cn.ipanel.android.net.http.RequestParams;
import base.android.app.util.NetUtil;
import base.net.core.util.StreamUtil;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;
import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.api.HomedApi;
import com.melsadex.join.homed.database.UserRecord;
import com.melsadex.join.homed.database.dbHelper;
import com.melsadex.join.homed.entity.Logininfo;
import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.mobile.beifangyun.HandleQrcodeFragment;
import com.melsadex.join.homed.mobile.beifangyun.MainActivity;
import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.mobile.beifangyun.UserListFragment;
import com.melsadex.join.homed.mobile.beifangyun.VideoView_TV;
import com.melsadex.join.homed.mobile.beifangyun.account.AddAccountFragment;
import com.melsadex.join.homed.mobile.beifangyun.account.LoginActivity;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseActivity;
import com.melsadex.join.homed.mobile.beifangyun.utils.DeviceIdProvider;
import com.melsadex.join.homed.mobile.beifangyun.widget.ExpandCollapseAnimation;
import com.melsadex.join.homed.mobile.beifangyun.widget.MessageDialog;
import com.melsadex.join.homed.token.TokenManager;
import com.melsadex.join.mobile.application.MobileApplication;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class NewQRZbarActivity extends BaseActivity implements QRCodeView.Delegate {
	/**
	 * Raw text of the most recent successful scan; every parsing and request method reads it
	 * instead of taking the text as an argument.
	 */
	String qrCodeText;
	/**
	 * Editor for the prefs file opened in onCreate; saveLoginInfo and logout both clear it fully
	 * before writing, so any other keys in that file are dropped.
	 */
	SharedPreferences.Editor prefsEditor;
	private SharedPreferences prefs;
	private ZBarView scanView;

	private View panelView;
	private Button leftButton;
	private Button rightButton;
	private TextView titleView, helpView;
	/**
	 * ResultHandler created in initViews and set to null in onDestroy, so background work must
	 * check it for null before posting.
	 */
	Handler mHandler;

	/**
	 * Target home id taken from a kind-8 scan; applyHomeRelevance sends this value rather than
	 * AppSettings.homeId.
	 */
	public int homeId;
	/**
	 * Key/value pairs from parseScanParams; it is never cleared, so pairs from an earlier scan
	 * stay until a later scan overwrites the same key.
	 */
	Map<String, String> params = new HashMap<String, String>();
	private FrameLayout fragmentContainer;

	Thread relationThread;

	/**
	 * Stores a successful login as the new session: it wipes all preferences, writes login and
	 * identity as 1 plus the user fields, and starts an async user-info fetch. Only then does it
	 * commit and hide the progress fragment. Long.parseLong throws NumberFormatException for a
	 * non-numeric user id, which happens before commit, so nothing is saved.
	 */
	void saveLoginInfo(final Logininfo user) {

		prefsEditor.clear();
		prefsEditor.putInt("login", 1);
		prefsEditor.putInt("identity", 1);
		prefsEditor.putString("username", user.getUser_name());
		prefsEditor.putString("nickname", user.getNick_name());
		prefsEditor.putString("icon_url", user.getIcon_url().getIcon_140());
		prefsEditor.putLong("userid", Long.parseLong(user.getUser_id()));
		prefsEditor.putInt("homeid", user.getHome_id());
		prefsEditor.putLong("deviceid", user.getDevice_id());
		prefsEditor.putString("access_token", user.getAccess_token());
		prefsEditor.putInt("is_super_user", user.getIs_super_user());
		fetchUserInfo(user.getAccess_token());
		prefsEditor.commit();

		hideHandleFragment();
	}

	/**
	 * Posts a forced set-top-box relation login with the device number and type from the scanned
	 * params. The current access token and device id come from AppSettings, and homedID is only
	 * printed. The handle fragment is shown first so progress is visible while
	 * NewQRZbarLoginResultListener waits.
	 */
	void loginStbRelation(String homedID, String userID, String phoneID) {
		showHandleFragment();

		System.out.println("homeid: " + homedID);
		System.out.println("Config.homeID:  " + AppSettings.homeId);

		String url = AppSettings.accessUrl + "account/stb_relation_login";
		RequestParams params = new RequestParams();
		params.put("deviceno", userID);
		params.put("devicetype", phoneID);
		params.put("accesstoken", AppSettings.accessToken);
		params.put("deviceid", "" + AppSettings.deviceId);
		params.put("isforce", "1");
		JSONApiHelper.callJSONAPI(this, JSONApiHelper.CallbackType.NoCache, url, params,
				new NewQRZbarLoginResultListener(this));
	}

	/**
	 * Builds the mobile relation login URL with every query value UTF-8 encoded and isforce=1. It
	 * does a blocking DNS check (3 s), connect (5 s) and read (32 s), so it cannot run on the main
	 * thread. The body is decoded with the charset the connection reports.
	 */
	void loginMobileRelation(String deviceId, String userId) {
		String url = AppSettings.accessUrl + "account/mobile_relation_login?deviceno="
				+ encodeQueryValue(DeviceIdProvider.getDeviceId(this))
				+ "&devicetype=3&deviceid="
				+ encodeQueryValue(deviceId) + "&userid="
				+ encodeQueryValue(userId) + "&isforce=1";
		String resultString = null;
		try {

			URL u = new URL(url);
			Logger.info("dns lookup for: " + u.getHost());
			if (!NetUtil.resolveHost(u.getHost(), 3000))
				throw new UnknownHostException("Faile to resolve "
						+ u.getHost() + " in 3 seconds");

			Logger.info("connect to: " + url);

			URLConnection conn = u.openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(32000);

			InputStream in = conn.getInputStream();
			try {
				ByteArrayOutputStream buf = new ByteArrayOutputStream();
				String charset = NetUtil.getCharset(conn);
				Logger.info("charset = " + charset);
				StreamUtil.copy(in, buf);
				resultString = new String(buf.toByteArray(), charset);
			} finally {
				in.close();
			}
			Log.i(TAG, resultString);
		} catch (Exception exp) {
			Logger.error(exp.getMessage(), exp);
			exp.printStackTrace();
		}
		// The result always goes out as message 102, with null when any step threw; ResultHandler
		// shows a generic failure toast for null or empty text. If mHandler is already null
		// because the activity was destroyed, the result is dropped.
		Message message = Message.obtain();
		message.what = 102;
		message.obj = resultString;
		Handler handler = mHandler;
		if (handler != null)
			handler.sendMessage(message);
	}

	/**
	 * Null passes through as null; the UTF-8 branch cannot fail on Android, so returning the raw
	 * value is only a formal fallback.
	 */
	private static String encodeQueryValue(String value) {
		if (value == null) {
			return null;
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	/**
	 * Delivers message 102 on the main thread and holds the activity only weakly, so a queued
	 * result does not keep a finished activity alive and is ignored once the activity is
	 * collected.
	 */
	static class ResultHandler extends Handler {
		WeakReference<NewQRZbarActivity> activityRef;

		public ResultHandler(NewQRZbarActivity activity) {
			activityRef = new WeakReference<NewQRZbarActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			final NewQRZbarActivity activity = activityRef.get();
			if (activity == null)
				return;

			// Parses the JSON into Logininfo: ret 0 saves the session, and two specific ret codes
			// and any other non-zero code show toasts. Code 9225 also logs out when a session
			// exists and its user id equals the scanned "userid" param. Every 102 path ends by
			// finishing the activity.
			if (msg.what == 102) {
				if (!TextUtils.isEmpty((String) msg.obj)) {
					Gson gson = new Gson();
					Logininfo user = gson.fromJson((String) msg.obj,
							Logininfo.class);
					if (user.getRet() == 0) {
						activity.saveLoginInfo(user);
					} else if (user.getRet() == 9221) {
						Toast.makeText(activity, "您的账号已在其他终端登录，请先退出!",
								Toast.LENGTH_SHORT).show();
					} else if (user.getRet() == 9225) {
						Toast.makeText(activity, "您的登录已被机顶盒驳回!",
								Toast.LENGTH_SHORT).show();
						if (AppSettings.loginState > 0) {
							String userId = "" + AppSettings.userId;
							if (userId.equals(activity.params.get("userid"))) {
								activity.logout();
							}
						}
					} else {
						Toast.makeText(activity,
								"登录失败" + user.getMessage(), Toast.LENGTH_SHORT)
								.show();
					}

				} else {
					Toast.makeText(activity, "登录失败", Toast.LENGTH_SHORT).show();

				}

				activity.finish();
			}

		}

	}

	/**
	 * Binds the title bar and panel buttons, hides the fragment container until a scan needs it,
	 * and creates mHandler. It must run after setContentView because every lookup uses the
	 * zbar_qrcode layout.
	 */
	private void initViews() {
		fragmentContainer = (FrameLayout) findViewById(R.id.fragmentcontainer);
		fragmentContainer.setVisibility(View.GONE);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(R.string.qrcode_scan);
		panelView = findViewById(R.id.panel);
		leftButton = (Button) findViewById(R.id.btn_left);
		rightButton = (Button) findViewById(R.id.btn_right);
		leftButton.setOnClickListener(clickListener);
		rightButton.setOnClickListener(clickListener);

		helpView = (TextView) findViewById(R.id.tv_right);
		IconFont.applyToTextView(helpView);
		helpView.setOnClickListener(new NewQRZbarCloseClickListener(this));

		mHandler = new ResultHandler(this);
		mHandler.removeMessages(102);

	}

	View.OnClickListener clickListener = new NewQRZbarButtonClickListener(this);

	/**
	 * Asks the server to drop the current user's link to AppSettings.homeId; the token and home id
	 * go into the URL unencoded. NewQRZbarCancelRelevanceListener handles the reply.
	 */
	void cancelHomeRelevance() {
		String url = AppSettings.accessUrl + "account/user/cancelRelevance?"
				+ "accesstoken=" + AppSettings.accessToken + "&homeid="
				+ AppSettings.homeId;

		JSONApiHelper.callJSONAPI(this, JSONApiHelper.CallbackType.NoCache, url, null,
				new NewQRZbarCancelRelevanceListener(this));
	}

	/**
	 * Replaces the contents of handle_qrcode_container with a new HandleQrcodeFragment;
	 * commitAllowingStateLoss lets this run even if the activity state was already saved.
	 */
	void showHandleFragment() {
		getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.handle_qrcode_container,
						new HandleQrcodeFragment()).commitAllowingStateLoss();
	}

	/**
	 * Only hides the container view; the fragment stays attached, and a later showHandleFragment
	 * replaces it.
	 */
	void hideHandleFragment() {
		findViewById(R.id.handle_qrcode_container).setVisibility(View.GONE);
	}

	void applyHomeRelevance() {
		String url = AppSettings.accessUrl + "account/user/applyRelevance?"
				+ "accesstoken=" + AppSettings.accessToken + "&homeid=" + homeId;

		JSONApiHelper.callJSONAPI(this, JSONApiHelper.CallbackType.NoCache, url, null,
				new NewQRZbarApplyRelevanceListener(this));
	}

	/**
	 * Reloads the session from storage before opening MainActivity with CLEAR_TOP, so activities
	 * above an existing MainActivity are removed; this scanner then finishes itself.
	 */
	void openMainScreen() {
		AppSettings.loadSession(this, true);
		Intent intent = new Intent(this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	/**
	 * Resets the session: it clears preferences down to logged-out markers, drops cached type
	 * data, and marks the stored user record as logged out. It then reloads AppSettings and opens
	 * LoginActivity. It does not finish this activity; the caller decides that.
	 */
	void logout() {
		prefsEditor.clear();
		prefsEditor.putInt("login", -1);
		prefsEditor.putInt("identity", -1);
		prefsEditor.putInt("rand_id", 0);
		prefsEditor.commit();

		MobileApplication.setTypeData((TypeListObject.TypeChildren) null);

		UserRecord ur = dbHelper.getInstance(this).getUser("" + AppSettings.userId);
		if (ur != null) {
			ur.setLoginStatus(0);
			dbHelper.getInstance(this).saveUser(ur);
		}
		AppSettings.loadSession(this, false);
		startActivity(new Intent(this, LoginActivity.class));
	}

	/**
	 * Collapses the panel only when it is visible, so repeated back presses do not replay the
	 * animation.
	 */
	public void hidePanel() {
		if (panelView.getVisibility() == View.VISIBLE)
			animateView(panelView, 1);
	}

	/**
	 * Runs ExpandCollapseAnimation on the view for DefaultDuration (330 ms); type 1 is the value
	 * hidePanel uses to collapse.
	 */
	public void animateView(View v, int type) {
		Animation a = null;

		a = new ExpandCollapseAnimation(v, type);

		a.setDuration(DefaultDuration);
		v.startAnimation(a);
	}

	public static final long DefaultDuration = 330L;


	/**
	 * Requests profile data with the token just obtained, not AppSettings.accessToken, because
	 * saveLoginInfo calls it before committing the new session.
	 */
	void fetchUserInfo(String accessToken) {
		String url = AppSettings.accessUrl + "account/user/get_info?" + "accesstoken="
				+ accessToken;

		JSONApiHelper.callJSONAPI(this, JSONApiHelper.CallbackType.NoCache, url, null,
				new ThemeResponseListener(this, accessToken));
	}

	@Override
	public void onBackPressed() {
		hidePanel();
		super.onBackPressed();
	}

	/**
	 * Shows progress, then hands the verify code and user id to a NewQRZbarLoginThread kept in
	 * relationThread so the login work runs off the main thread.
	 */
	void startRelationLogin(String deviceno, String username) {
		showHandleFragment();
		relationThread = new NewQRZbarLoginThread(this, deviceno, username);
		relationThread.start();
	}

	final void queryDevice(String homeNo) {
		HomedApi.getInstance().getProgramTypeListForLabel(homeNo,
				"0", JSONApiHelper.CallbackType.NoCache, new NewQRZbarTypeListListener(this));
	}

	/**
	 * Dialog id 105 carries the tip text; NewBackPressCallback is attached after show, so the
	 * dialog must already exist when the callback is set.
	 */
	public void showTipDialog(String tip) {
		MessageDialog dlg = MessageDialog.newInstance(105, tip);
		dlg.show(getSupportFragmentManager(), "tipDialog");
		dlg.setCallback(new NewBackPressCallback(this));
	}

	final void queryUserByToken(String token) {
		TokenManager.getInstance().refreshToken(token, new NewQRZbarCallback(this, token));
	}

	/**
	 * Approves a PC login from a JSON code. The phone must be logged in, and deviceno, identityid
	 * and devicetype must be present, with devicetype from 0 to 5. For example
	 * {"deviceno":"a","devicetype":2,"identityid":"b"} is posted, but devicetype 6 shows the
	 * insufficient-info tip.
	 */
	private void sendPcLoginInfo() {

		if (AppSettings.loginState <= 0) {
			showTipDialog("手机端还未登录，请先登录手机端");
			return;
		}

		if (TextUtils.isEmpty(qrCodeText)) {
			return;
		}

		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(qrCodeText);

			String deviceno = null;
			int devicetype = -1;
			String identityid = null;
			if (jsonObj.has("deviceno") && jsonObj.has("devicetype")
					&& jsonObj.has("identityid")) {
				deviceno = jsonObj.getString("deviceno");
				devicetype = jsonObj.getInt("devicetype");
				identityid = jsonObj.getString("identityid");

				if (TextUtils.isEmpty(deviceno)
						|| TextUtils.isEmpty(identityid) || devicetype < 0
						|| devicetype > 5) {
					showTipDialog("PC端登录信息不足！");
					return;
				}

			} else {
				showTipDialog("PC端登录信息不足！");
				return;
			}

			String url = AppSettings.accessUrl + "account/send_pc_login_info";
			RequestParams params = new RequestParams();
			params.put("deviceno", deviceno);
			params.put("devicetype", "" + devicetype);
			params.put("accesstoken", AppSettings.accessToken);
			params.put("identityid", identityid);

			JSONApiHelper.callJSONAPI(this, JSONApiHelper.CallbackType.NoCache, url, params,
					new PcLoginResponseListener(this));

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Splits the scan on ';' and each part on '=', and keeps the first two pieces. For example,
	 * "homeid=12;deviceno=ab;x" stores homeid=12 and deviceno=ab, and skips "x". A part "k=a=b"
	 * stores k=a, and a repeated key keeps its last value.
	 */
	private void parseScanParams() {

		if (TextUtils.isEmpty(qrCodeText)) {
			return;
		}
		String[] pairs = qrCodeText.split(";");
		if (pairs != null && pairs.length > 0) {
			for (int i = 0; i < pairs.length; i++) {
				String[] p = pairs[i].split("=");
				if (p != null && p.length >= 2) {
					params.put(p[0], p[1]);
				}
			}
		}

	}

	/**
	 * Turns a pay code into the order-pay request body: it removes the "function" marker and sets
	 * a fixed showUrl inside paymentinfo when present. It then posts the JSON to the slave server
	 * as UTF-8 text/html, and NewPayResultCallback handles the reply.
	 */
	private void submitPayment() {

		if (TextUtils.isEmpty(qrCodeText)) {
			System.out.println("qrcode == null");
			Toast.makeText(NewQRZbarActivity.this, "二维码识别失败！",
					Toast.LENGTH_SHORT).show();
			return;
		}

		String url = AppSettings.slaveUrl + "feemanager/ordermanager/pay";
		HttpPostHelper hh = new HttpPostHelper();

		StringEntity entity;

		try {
			JSONObject jObj = new JSONObject(qrCodeText);
			if (jObj.has("function")) {
				jObj.remove("function");
			}

			if (jObj.has("paymentinfo")) {
				JSONObject json = jObj.getJSONObject("paymentinfo");
				json.put("showUrl", "http://mobile-app.example");
				jObj.put("paymentinfo", json);
			}

			entity = new StringEntity(jObj.toString(), "UTF-8");
			Log.d(TAG, "pay para:" + jObj.toString());
		} catch (JSONException e) {
			Log.d(TAG, "JSONException:" + e.toString());
			Toast.makeText(NewQRZbarActivity.this, "pay购买失败0",
					Toast.LENGTH_SHORT).show();
			return;
		} catch (UnsupportedEncodingException e) {
			Log.d(TAG, "UnsupportedEncodingException:" + e.toString());
			Toast.makeText(NewQRZbarActivity.this, "pay购买失败1",
					Toast.LENGTH_SHORT).show();
			return;
		}

		hh.postAsync(this, url, entity, "text/html", new NewPayResultCallback(this));
	}

	/**
	 * Cross-screen playback from a JSON code. "type" must be 1 to 4 and "userid" must equal the
	 * logged-in user, or nothing or only a tip happens. Type 1 opens a live channel, and type 3
	 * opens a shifted or lookback stream directly. Types 2 and 4 first fetch video or event info
	 * with ForceUpdate, then their listeners handle playback. A recognised type missing its fields
	 * falls through to the insufficient-info tip.
	 */
	private void handleCrossScreenPlay() {
		if (TextUtils.isEmpty(qrCodeText)) {
			return;
		}
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(qrCodeText);
			if (jsonObj.has("type")) {
				int type = jsonObj.getInt("type");
				if (type < 1 || type > 4) {
					return;
				}
				if (jsonObj.has("userid")) {
					long userid = jsonObj.getLong("userid");
					if (userid != AppSettings.userId) {
						showTipDialog("手机端与PC端非同一账户，不能进行跨屏播放！");
						return;
					}
				} else {
					return;
				}

				if (type == 1) { // 直播
					String channelid = null;
					if (jsonObj.has("channelid")) {
						long icid = jsonObj.getLong("channelid");
						channelid = "" + icid;
						Intent it = new Intent(this, VideoView_TV.class);
						it.putExtra("channelid", channelid);
						it.putExtra("type", 1);
						this.startActivity(it);
						return;
					}

				} else if (type == 2) {

					if (jsonObj.has("videoid") && jsonObj.has("offtime")) {
						long vodId = jsonObj.getLong("videoid");
						int offTime = jsonObj.getInt("offtime");
						String url = AppSettings.slaveUrl
								+ "media/video/get_info?accesstoken="
								+ AppSettings.accessToken + "&videoid=" + vodId
								+ "&verifycode=" + AppSettings.deviceId;
						JSONApiHelper.callJSONAPI(MobileApplication.instance,
								JSONApiHelper.CallbackType.ForceUpdate, url, null,
								new NewQRZbarVodPlayListener(this, vodId, offTime));
						return;
					}

				} else if (type == 3) {

					if (jsonObj.has("userid") && jsonObj.has("channelid")
							&& jsonObj.has("offtime")
							&& jsonObj.has("starttime")
							&& jsonObj.has("endtime") && jsonObj.has("videoid")) {

						long channelid = jsonObj.getLong("channelid");
						long eventid = jsonObj.getLong("videoid");
						long offtime = jsonObj.getLong("offtime");
						long starttime = jsonObj.getLong("starttime");
						long endtime = jsonObj.getLong("endtime");
						// A starttime of 0 selects shift type 0, and any other start time selects
						// 1. The player receives type 4 for this scan type, not 3.
						int shiftType = starttime == 0 ? 0 : 1;
						Intent it = new Intent(this, VideoView_TV.class);
						it.putExtra("starttime", "" + starttime);
						it.putExtra("endtime", "" + endtime);
						it.putExtra("seektime", "" + offtime);
						it.putExtra("eventid", "" + eventid);
						it.putExtra("channelid", "" + channelid);
						it.putExtra("shifttype", shiftType);
						it.putExtra("type", 4);
						this.startActivity(it);
						return;
					}

				} else if (type == 4) {

					if (jsonObj.has("userid") && jsonObj.has("eventid")
							&& jsonObj.has("offtime")) {
						long eventid = jsonObj.getLong("eventid");
						int offtime = jsonObj.getInt("offtime");
						String url = AppSettings.slaveUrl
								+ "media/event/get_info?accesstoken="
								+ AppSettings.accessToken + "&eventid=" + eventid
								+ "&verifycode=" + AppSettings.deviceId;
						JSONApiHelper.callJSONAPI(MobileApplication.instance,
								JSONApiHelper.CallbackType.ForceUpdate, url, null,
								new NewQRZbarEventPlayListener(this, eventid,
										offtime));
						return;
					}

				}

				showTipDialog("跨屏信息不足");
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 震动200毫秒
	private void vibrate() {
		((Vibrator) this.getSystemService(VIBRATOR_SERVICE)).vibrate(200);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zbar_qrcode);
		prefs = getSharedPreferences(AppSettings.prefsName, MODE_PRIVATE);
		prefsEditor = prefs.edit();

		scanView = (ZBarView) findViewById(R.id.zbarview);
		scanView.setDelegate(this);

		initViews();
	}

	@Override
	protected void onStart() {
		// Camera and scanning start in onStart and stop in onStop, so the camera is released
		// whenever the activity is not visible.
		super.onStart();
		scanView.startCamera();
		scanView.startSpotAndShowRect();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		scanView.stopCamera();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Drops queued results and nulls the handler before tearing down the scan view, so a late
		// message 102 cannot act on a destroyed activity.
		mHandler.removeCallbacksAndMessages(null);
		mHandler = null;
		scanView.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onScanQRCodeOpenCameraError() {
		Log.e(TAG, "打开相机出错");
	}

	@Override
	public void onScanQRCodeSuccess(String result) {
		Log.i(TAG, "result:" + result);
		setTitle("扫描结果为：" + result);
		vibrate();
		if (!TextUtils.isEmpty(result)) {
			System.out.println("二维码：  " + result);
			qrCodeText = result;

			int type = classifyScanContent(result);
				if(type != 0 && type != 5 && type !=6  && type !=7  && type !=8  && type !=9 )
				{
					parseScanParams();
				}
			
			
			if(type == 0 )
			{
				Toast.makeText(NewQRZbarActivity.this, "二维码： " + result, Toast.LENGTH_SHORT).show();
			}
			else
			{
				handleScanCode(type, result);
			}
			
		}
	}

	@Override
	public void onCameraAmbientBrightnessChanged(boolean isDark) {
		String tipText = scanView.getScanBoxView().getTipText();
		String ambientBrightnessTip = "\n环境过暗，请打开闪光灯";
		if (isDark) {
			if (!tipText.contains(ambientBrightnessTip)) {
				scanView.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
			}
		} else if (tipText.contains(ambientBrightnessTip)) {
			tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
			scanView.getScanBoxView().setTipText(tipText);
		}
	}

	/**
	 * Sorts text by plain substring tests, so key names need not be JSON keys, and "devicetype"
	 * also satisfies the "type" test. Pay codes give 9. Cross-screen (userid and type, no
	 * homeid/deviceno/devicetype) gives 5, PC login gives 6, and add-account gives 8. Otherwise a
	 * logged-out phone gives 1 (no userid, has '=') or 7/2 (JSON or '=' with userid). A logged-in
	 * phone gives 4 (userid and '=') or 3 ('='), and anything else stays 0.
	 */
	public int classifyScanContent(String result) {
		int type = 0;
		if (result.contains("homeid") && result.contains("deviceno")
				&& result.contains("devicetype")
				|| result.contains("userid") && result.contains("type")
				|| result.contains("deviceno") && result.contains("devicetype")
				&& result.contains("identityid")
				|| result.contains("homeid") && result.contains("accesstoken")
				&& result.contains("devicetype")
				|| result.contains("\"function\":\"pay\"")) {

			if (result.contains("\"function\":\"pay\"")) {
				return 9;
			}

			if (result.contains("userid") && result.contains("type")
					&& !result.contains("homeid") && !result.contains("deviceno") && !result.contains("devicetype")) { // 跨屏播放

				return 5;
			} else if (result.contains("deviceno") && result.contains("devicetype")
					&& result.contains("identityid") && !result.contains("userid") && !result.contains("homeid") ) { // PC登录
									// deviceno;devicetype;identityid

				return 6;

			} else if (result.contains("homeid") && result.contains("accesstoken") && result.contains("devicetype") && !result.contains("userid") ) { // 添加账户
				return 8;

			} else {
				if (prefs.getInt("login", -1) <= 0) { // 主界面没有登陆

					if (!result.contains("userid")) {
						if (result.contains("=")) {
							type = 1;
							return type;

						}
					} else {

						if (result.contains("{") && result.contains("}")
								&& result.contains(":")) { // json

							return 7;
						}

						if (result.contains("=")) {
							type = 2;
							return type;
						}
					}

				} else {

					if (result.contains("userid") && result.contains("=")) {
						type = 4;
						return type;
					} else if (result.contains("=")) { // url param

						type = 3;
						return type;

					}

				}

			}

		}
		return type;
	}

	/**
	 * Runs the flow for a kind from classifyScanContent. Kinds 1 to 4 read params filled by
	 * parseScanParams. Kinds 5 to 9 reparse qrCodeText as JSON.
	 */
	public void handleScanCode(int type, String result) {
		Log.i(TAG, "code,," + type);

		switch (type) {
		// Logged-out phone scanning a box code: it shows the user list for the scanned deviceno
		// inside the fragment container.
		case 1:
			String macaddr = params.get("deviceno");
			fragmentContainer.setVisibility(View.VISIBLE);
			UserListFragment uf = UserListFragment.newInstance(macaddr);
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.fragmentcontainer, uf).commit();
			break;
		// Starts a mobile relation login using the scanned verifycode and userid.
		case 2:
			String homeid = params.get("homeid");
			String userid = params.get("userid");
			startRelationLogin(params.get("verifycode"), userid);
			break;
		case 3:
			loginStbRelation(params.get("homeid"), params.get("deviceno"),
					params.get("devicetype"));
			break;
		// Starts relation login only when the scanned user differs from the logged-in one; the
		// same account on both devices only shows a tip.
		case 4:
			if (!params.get("userid").equals("" + AppSettings.userId)) {
				System.out.println("qrcode" + qrCodeText);
				System.out.println("getUserid:  "
						+ params.get("userid"));
				startRelationLogin(params.get("verifycode"), params.get("userid"));

			} else {
				showTipDialog("机顶盒与手机端登录了相同账号！");
			}
			break;
		case 5:
			if (AppSettings.loginState <= 0) {
				showTipDialog("登录才能使用跨屏播放功能,请先登录");
			} else {
				handleCrossScreenPlay();
			}
			break;
		case 6:
			sendPcLoginInfo();
			break;
		// Relation login from JSON: devicetype must be 5, and deviceid and userid present and
		// non-zero. For example deviceid 0 is rejected and shows the insufficient-info tip.
		case 7:
			JSONObject jsonObj;
			try {
				jsonObj = new JSONObject(qrCodeText);
				if (jsonObj.has("devicetype")
						&& jsonObj.getInt("devicetype") == 5 && jsonObj.has("userid") && jsonObj.has("deviceid")) {
					String verifyCode = "" + jsonObj.getInt("deviceid");
					String account = "" + jsonObj.getLong("userid");

					if (!TextUtils.isEmpty(verifyCode)
							&& !TextUtils.isEmpty(account)
							&& !verifyCode.equals("0") && !account.equals("0")) {
						startRelationLogin(verifyCode, account);
						return;
					}

				}

				showTipDialog("二维码信息不足!");

			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;

		// Joining a home. Homeid, accesstoken and devicetype must be present and non-empty or
		// non-zero. A logged-out phone opens AddAccountFragment. A super user only sees a tip, and
		// a user with no home applies directly. A user in another home is asked through dialog 100
		// whether to leave it. A user already in that home sees a tip.
		case 8:
			JSONObject jobj;
			try {
				jobj = new JSONObject(qrCodeText);
				if (!jobj.has("homeid") || !jobj.has("accesstoken")
						|| !jobj.has("devicetype")) {
					showTipDialog("二维码信息不足!");
					return;
				}
				String accesstoken = jobj.getString("accesstoken");
				int pcHomeId = jobj.getInt("homeid");
				int devicetype = jobj.getInt("devicetype");

				if (TextUtils.isEmpty(accesstoken) || pcHomeId == 0
						|| devicetype == 0) {
					showTipDialog("二维码信息不足!");
					return;
				}

				homeId = pcHomeId;

				if (AppSettings.loginState <= 0) {
					fragmentContainer.setVisibility(View.VISIBLE);
					AddAccountFragment fragment = AddAccountFragment.newInstance(
							accesstoken, pcHomeId);
					getSupportFragmentManager().beginTransaction()
							.replace(R.id.fragmentcontainer, fragment).commit();
					return;
				}

				String tip = null;
				if (AppSettings.isSuperUser == 1) {
					tip = "您当前已是超级用户，无法加入其它家庭！";
				} else {

					if (AppSettings.homeId == 0) {

						applyHomeRelevance();
						return;

					} else {
						if (homeId != AppSettings.homeId) {
							MessageDialog dlg = MessageDialog
									.newInstance(100);
							dlg.show(getSupportFragmentManager(), "ll");
							// Pending transactions are run so the dialog's views exist before its
							// button texts and visibility are set.
							getSupportFragmentManager()
									.executePendingTransactions();
							dlg.setButtonTexts(
									"您已属于其它家庭，是否从其它家庭中退出，加入新的家庭？",
									"否", "", "是");
							dlg.setButtonsVisibility(View.VISIBLE, View.VISIBLE,
									View.GONE, View.VISIBLE);
							dlg.setCallback(new NewQRZbarDialogListener(this));
							return;
						} else {
							tip = "已经是此家庭成员，不需要再次申请！";
						}
					}

				}

				showTipDialog(tip);

			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;

		// Payment codes are always forwarded to submitPayment, which checks for empty text itself.
		case 9:
			submitPayment();
			break;
		}
	}
}
