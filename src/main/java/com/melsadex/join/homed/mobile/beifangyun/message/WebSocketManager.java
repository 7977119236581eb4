/*
 * Keeps one app-wide WebSocket link to a push server, restores it after drops or redirects, and
 * turns incoming frames into app actions such as opening playback screens, showing toasts or
 * logging the user out. getInstance builds the single manager, which registers a receiver that
 * calls connect when the screen turns on or connectivity changes while no client exists. connect
 * creates a client whose callbacks run on the socket library's own thread; they post parsed frames
 * and reconnect requests (what 5) to uiHandler on the main looper, which dispatches on the numeric
 * type. The current client, ws_url, redirect_flag, out and the "device_stb" preferences are read
 * and written both from socket callbacks and from the main thread.
 */
package com.melsadex.join.homed.mobile.beifangyun.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.ipanel.android.net.cache.JSONApiHelper;
import cn.ipanel.android.net.http.RequestParams;
import cn.ipanel.android.otto.OttoUtils;

import com.google.gson.Gson;
import com.melsadex.join.homed.Config;
import com.melsadex.join.homed.Tourist;
import com.melsadex.join.homed.Tourist_V2;
import com.melsadex.join.homed.action.UserActionPoster;
import com.melsadex.join.homed.database.dbHelper;
import com.melsadex.join.homed.database.UserRecord;
import com.melsadex.join.homed.entity.EventDetail;
import com.melsadex.join.homed.entity.RespDevList;
import com.melsadex.join.homed.entity.VideoDetail;
import com.melsadex.join.homed.util.TimeUtils;
import com.melsadex.join.homed.mobile.beifangyun.VideoView_Movie;
import com.melsadex.join.homed.mobile.beifangyun.VideoView_TV;
import com.melsadex.join.homed.mobile.beifangyun.account.LoginActivity;
import com.melsadex.join.homed.mobile.beifangyun.wxapi.WXPayEntryActivity;
import com.melsadex.join.mobile.application.MobileApplication;

import java.net.URI;
import java.net.URISyntaxException;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebSocketManager {
	static final String TAG = WebSocketManager.class.getSimpleName();
	private static WebSocketManager sManager = null;
	private Context appCtx;
	/**
	 * Set true by disconnect and cleared only by a 1002 frame with ret 0; onClose and onError read
	 * it to choose between a reconnect after 3000 ms and an immediate one.
	 */
	private Boolean out = false;
	/**
	 * -1 means no flag; a 1001 redirect frame may set it, the next opening message sends it once,
	 * and close, error and a successful 1002 reset it to -1.
	 */
	public int redirect_flag = -1;

	WebSocketClient mWebSocketClient;
	/**
	 * Static and starts as Config.WS_URL; a 1001 redirect replaces it with another host, and
	 * construction, close, error and a successful 1002 restore the default.
	 */
	private static String ws_url = Config.WS_URL;
	public Handler mHandler;
	public String playtoken;
	RespDevList.Device mStb = null;

	private SharedPreferences share;
	private SharedPreferences.Editor editor;

	private WebSocketManager(Context ctx) {
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		appCtx = ctx.getApplicationContext();
		ws_url = Config.WS_URL;
		redirect_flag = -1;

		// 删除之前的状态值
		share = appCtx.getSharedPreferences("device_stb", Context.MODE_PRIVATE);
		// stb_on in these preferences is later written as 1 by a successful 1002 and as 0 on every
		// close or error of the current client.
		editor = share.edit();
		editor.clear();
		editor.commit();

		BroadcastReceiver br = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				try {
					Log.d(TAG, "onReceive action=" + intent.getAction());
					ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
					// An existing client object, even a closed one, blocks this reconnect until
					// the runnable posted by onClose sets the field back to null.
					if (mWebSocketClient == null && cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected()) {
						System.out.println("ACTION_SCREEN_ON,init ~~~~");
						connect();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		};
		// Registered on the application context, so the receiver is not tied to any activity's
		// lifetime.
		appCtx.registerReceiver(br, intentFilter);
	}

	/**
	 * Lazy singleton guarded twice, by the synchronized method and by the class lock; ctx is used
	 * only on the first call and ignored afterwards.
	 */
	public static synchronized WebSocketManager getInstance(Context ctx) {
		synchronized (WebSocketManager.class) {
			if (sManager == null) {
				sManager = new WebSocketManager(ctx);
			}
		}
		return sManager;
	}

	public void connect() {
		Log.i(TAG, "---connect-----");
		// Drops any queued reconnect (what 5) so a pending retry does not replace the client built
		// here.
		uiHandler.removeMessages(5);
		// Closes the old client and sets out to true; when its onClose arrives later it returns
		// early because the field no longer points at it.
		disconnect();
		URI uri;
		try {
			uri = new URI(ws_url);
			Log.i(TAG, "uri:  " + uri.toString());
		} catch (URISyntaxException e) {
			e.printStackTrace();
			// A malformed URL leaves no client and schedules no retry.
			return;
		}
		if (mWebSocketClient == null) {
			System.out.println("-----mWebSocketClient==null");
		}
		mWebSocketClient = new WebSocketClient(uri) {

			@Override
			public void onOpen(ServerHandshake serverHandshake) {
				Log.i(TAG, "Opened");
				uiHandler.removeMessages(5);
				try {
					JSONObject json = new JSONObject();
					json.put("userid", "" + Config.user_id);
					json.put("homeid", Config.home_id);
					json.put("actiontime", TimeUtils.getCurrentTime());
					// The opening message identifies user, home and device with action 10001 and
					// uses the same "f00|" plus JSON framing as incoming server frames.
					json.put("actiontype", 10001);
					// Sent once per redirect: after a 1001 frame carrying redirect_flag 2, this
					// opening message includes 2 and the field goes back to -1.
					if (redirect_flag != -1) {
						json.put("redirect_flag", redirect_flag);
						redirect_flag = -1;
					}
					json.put("deviceid", Config.deviceid);
					String message = "f00|" + json.toString();
					Log.i(TAG, "send initial message:\n" + message);

					send(message);

				} catch (Exception e) {
					Log.e(TAG, "error: " + e);
					e.printStackTrace();
				}

			}

			@Override
			public void onMessage(String message) {
				Log.i(TAG, "onMessage: " + message);

				// Frames are a three-character prefix, a separator, then JSON from index 4, so
				// "f00|{...}" yields prefix "f00" and the body after the bar.
				String prefix = message.substring(0, 3);
				if ("f00".equals(prefix)) { // server2client msg
					String _msg = message.substring(4);
					try {
						JSONObject json = new JSONObject(_msg);
						int message_type = json.getInt("message_type");
						Message msg = new Message();
						// message_type becomes msg.what, so the value selects the uiHandler switch
						// case, and the JSON travels as a string in obj.
						msg.what = message_type;
						msg.obj = json.toString();

						uiHandler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				/**
				 * ret==0 用户切屏成功，其他值为切屏失败
				 */
				if (prefix.equals("f02")) {
					String _msg = message.substring(4);
					try {
						JSONObject json = new JSONObject(_msg);
						int actiontype = json.getInt("actiontype");
						// For action 10151 the playstatus value itself becomes the handler type,
						// sharing the switch with server message types; playstatus 1, for example,
						// reaches case 1 and reads channelid from the first parameter object.
						if (actiontype == 10151) {
							int playstatus = json.getInt("playstatus");
							JSONObject paras = (JSONObject) json.getJSONArray("parameter").get(0);

							Message msg = new Message();
							msg.what = playstatus;
							msg.obj = paras.toString();
							uiHandler.sendMessage(msg);
						} else if (actiontype == 10152) {
							// ret 0 is only logged; any other ret becomes the handler type, so ret
							// 11003 shows the in-progress toast from case 11003 and ret 11002 the
							// failure toast.
							int ret = json.getInt("ret");
							if (ret != 0) {
								Message msg = new Message();
								msg.what = ret;
								msg.obj = json.toString();
								uiHandler.sendMessage(msg);
							} else {
								Log.i(TAG, "切屏成功");
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onClose(int code, String reason, boolean remote) {
				Log.i(TAG, "onClosed " + reason + "" + out);
				// Ignores closes from a client already replaced by connect, so a stale client
				// cannot reset the URL or schedule a reconnect.
				if (mWebSocketClient != this) {
					return;
				}
				ws_url = Config.WS_URL;
				redirect_flag = -1;
				if (!out) {
					Log.i(TAG, "ws is closed,connect again");
				}

				ConnectivityManager cm = (ConnectivityManager) appCtx.getSystemService(Context.CONNECTIVITY_SERVICE);
				// out true schedules a reconnect after 3000 ms; out false with no connected active
				// network gives up, leaving the receiver to reconnect later; otherwise a reconnect
				// is requested at once via what 5.
				if (out || cm.getActiveNetworkInfo() == null || !cm.getActiveNetworkInfo().isConnected()) {
					if (!out) {
						Log.i(TAG, "reconnect cancel ,for network unuseable");
					} else {
						Log.i(TAG, "2 times onClose,reconnect after 3s");
						uiHandler.sendEmptyMessageDelayed(5, 3000);
					}
				} else {
					Log.i(TAG, "start connect");
					System.out.println("非正常退出，重新连接websocket");
					uiHandler.sendEmptyMessage(5);
				}
				editor.clear();
				editor.putInt("stb_on", 0);
				editor.commit();

				// Clears the field on the main thread only if it still holds this client, so a
				// client created by connect in the meantime is kept.
				final WebSocketClient closed = this;
				uiHandler.post(new Runnable() {
					public void run() {
						if (mWebSocketClient == closed) {
							mWebSocketClient = null;
						}
					}
				});
			}

			@Override
			public void onError(Exception e) {
				Log.i(TAG, "onError " + e + "" + out);
				// Same reset and reconnect choice as onClose, but with no stale-client check, a
				// test for any connected network via isNetworkAvailable, and the client field left
				// as it is.
				ws_url = Config.WS_URL;
				redirect_flag = -1;
				if (!out) {
					Log.i(TAG, "ws is error,connect again");
				}
				if (out || !isNetworkAvailable(appCtx)) {
					if (!out) {
						Log.i(TAG, "reconnect cancel ,for network unuseable");
					} else {
						Log.i(TAG, "2 times onError,reconnect after 3s");
						uiHandler.sendEmptyMessageDelayed(5, 3000);
					}
				} else {
					Log.i(TAG, "start connect");
					uiHandler.sendEmptyMessage(5);
				}
				editor.clear();
				editor.putInt("stb_on", 0);
				editor.commit();
				e.printStackTrace();
			}
		};
		// Starts the handshake without waiting; onOpen runs later on the socket thread.
		mWebSocketClient.connect();
	}

	/**
	 * With a client, sends now and, if sending throws while the connection is not open, retries
	 * after 2000 ms; without one, connects first and retries after 2000 ms, so retries repeat
	 * every 2 s until the socket is open.
	 */
	public void send(final String message) {
		if (mWebSocketClient != null) {
			Log.d(TAG, "send message: " + message);
			try {
				mWebSocketClient.send(message);
			} catch (Exception e) {
				e.printStackTrace();
				WebSocketClient client = mWebSocketClient;
				if (client == null || !client.getConnection().isOpen()) {
					uiHandler.postDelayed(new Runnable() {
						public void run() {
							WebSocketManager.this.send(message);
						}
					}, 2000);
				}
			}
		} else {
			Log.d(TAG, "mWebSocketClient == null");
			connect();
			// new Handler() binds to the caller's looper, so this branch needs a thread with a
			// Looper, such as the main thread.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					WebSocketManager.this.send(message);
				}
			}, 2000);
		}
	}

	/**
	 * Order matters: the 99900 abort goes out on the current socket first, the stored user is
	 * marked logged out, and device id and token are read before the homed preferences are cleared
	 * and Config is reinitialised, so logout gets the values from before that reset.
	 */
	public void backToLogin() {

		Log.i(TAG, "----backToLogin-----");
		abortWebsocket();
		UserRecord userinfo = dbHelper.getInstance(appCtx).getUser(Config.user_id + "");
		if (userinfo != null) {
			userinfo.setLoginStatus(0);
			dbHelper.getInstance(appCtx).saveUser(userinfo);

		}
		long deviceid = Config.deviceid;
		String current_token = Config.access_token;

		SharedPreferences share_homed = appCtx.getSharedPreferences(Config.SP_KEY_HOMED, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor_homed = share_homed.edit();
		editor_homed.clear();
		editor_homed.commit();

		Config.initHomedPreferences(appCtx, false);

		logout(deviceid, current_token);

		Intent intent = new Intent(appCtx, LoginActivity.class);
		intent.putExtra("out", true);
		// NEW_TASK is needed because the activity is started from the application context rather
		// than an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		appCtx.startActivity(intent);
	}

	/**
	 * Posts device id and token to account/logout with no caching; on any response, even null, it
	 * logs in again as a tourist, choosing Tourist_V2 or Tourist by
	 * MobileApplication.Open_new_Tourist.
	 */
	public void logout(long deviceid, String currentToken) {
		Log.i(TAG, "logout");
		String url = Config.SERVER_ACCESS + "account/logout";
		RequestParams rp = new RequestParams();
		rp.put("deviceid", deviceid + "");
		rp.put("accesstoken", currentToken);
		JSONApiHelper.callJSONAPI(appCtx, JSONApiHelper.CallbackType.NoCache, url, rp, new JSONApiHelper.StringResponseListener() {

			@Override
			public void onResponse(String response) {
				if (response != null) {
					Log.i(TAG, "content:" + response);
				}
				Log.i(TAG, "check for Tourist login");
				if(MobileApplication.Open_new_Tourist){
					Tourist_V2.getInstance(appCtx).login(null);
				}else{
					Tourist.getInstance(appCtx).login(new Tourist.TouristLoginListener(){
		
						@Override
						public void complete() {
		
							Log.i(TAG, "complete");
						}
		
						@Override
						public void onFailure() {
							Log.i(TAG, "onFailure");
						}
		
					});
				}
			}

		});
	}

	/**
	 * Does nothing when there is no client; otherwise sets out to true, which makes later close or
	 * error callbacks schedule the delayed reconnect.
	 */
	public void disconnect() {
		if (mWebSocketClient != null) {
			Log.d(TAG, "disconnect");
			mWebSocketClient.close();
			out = true;
			mWebSocketClient = null;
		}
	}

	/**
	 * Only when Config.islogin is above 0; sending goes through send, so with no client it
	 * connects first and retries after 2 s.
	 */
	public void abortWebsocket() {

		if (Config.islogin > 0) {
			try {
				JSONObject json = new JSONObject();
				json.put("userid", "" + Config.user_id);
				json.put("homeid", Config.home_id);
				json.put("actiontype", 99900);
				json.put("deviceid", Config.deviceid);

				String message = "f00|" + json.toString();
				Log.i(TAG, "send abortWebsocket message:\n" + message);

				send(message);
			} catch (Exception e) {
				Log.e(TAG, "error: " + e);
				e.printStackTrace();
			}
		}

	}

	/**
	 * 构造一个消息事件
	 */
	private MessageEvent produceEvent(int message_type, String userid, String content) {
		MessageEvent event = new MessageEvent();
		event.setMessage_type(message_type);
		event.setUserid(userid);
		event.setContent(content);
		return event;
	}

	/**
	 * 判断网络是否可用
	 */

	@SuppressWarnings("deprecation")
	public Boolean isNetworkAvailable(Context context) {
		// Returns true if any network reports CONNECTED, not only the active one; a null manager
		// gives false.
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (cm != null) {
			android.net.NetworkInfo[] info = cm.getAllNetworkInfo();
			for (int i = 0; i < info.length; i++) {
				if (info[i].getState() == NetworkInfo.State.CONNECTED) {
					return true;
				}
			}
			return false;
		} else {
			return false;
		}
	}

	/**
	 * Runs on the main looper so toasts and startActivity happen on the main thread; what comes
	 * from a server message_type, an f02 playstatus or ret, or 5 for a reconnect.
	 */
	private Handler uiHandler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {
			int type = msg.what;

			/**
			 * message_type
			 */
			try {
				// A message with no obj, such as the empty what-5 request, parses as an empty
				// object, and toUser stays 0 so the user-targeted cases do nothing.
				JSONObject msgbody = new JSONObject();
				String _content = (String) msg.obj;
				if (!TextUtils.isEmpty(_content))
					msgbody = new JSONObject(_content);
				long toUser = 0;
				if (msgbody.has("userid")) {
					toUser = msgbody.getLong("userid");
				}
				switch (type) {

				case 1:
					long channelid = msgbody.getLong("channelid");
					Intent liveIntent = new Intent(appCtx, VideoView_TV.class);
					liveIntent.putExtra("channelid", channelid + "");
					liveIntent.putExtra("type", 1);
					liveIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
					appCtx.startActivity(liveIntent);
					// Records the live play action for the channel just opened.
					UserActionPoster.getInstance(appCtx).postLiveAction("http", channelid + "", "", "", "", "1", "22", "0");
					return;
				case 2:
					// final so the response callback below can read the values after this case has
					// returned.
					final long vodid = msgbody.getLong("videoid");
					final int offtime = msgbody.getInt("offtime");
					// The video info response is parsed into VideoDetail only to pass its
					// series_id to the movie player.
					String _url2 = Config.SERVER_SLAVE + "media/video/get_info?accesstoken=" + Config.access_token + "&videoid=" + vodid + "&verifycode=" + Config.deviceid;
					JSONApiHelper.callJSONAPI(MobileApplication.sApp, JSONApiHelper.CallbackType.ForceUpdate, _url2, null, new JSONApiHelper.StringResponseListener() {

						@Override
						public void onResponse(String response) {
							if (response != null) {
								Gson gson = new Gson();
								VideoDetail videoitem = gson.fromJson(response, VideoDetail.class);
								Intent intent = new Intent(appCtx, VideoView_Movie.class);
								intent.putExtra("type", 98);
								intent.putExtra("vodid", vodid + "");
								intent.putExtra("series_id", videoitem.getSeries_id());
								intent.putExtra("offtime", offtime);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
								intent.putExtra("action_param", 22);
								appCtx.startActivity(intent);
							}
						}

					});

					return;
				case 3:
					long chanl_id = msgbody.getLong("channelid");
					long event_id = msgbody.getLong("eventid");
					long off_time = msgbody.getLong("offtime");
					long starttime = msgbody.getLong("starttime");
					long endtime = msgbody.getLong("endtime");
					// Each entry of this array is cast to String inside getTSInfo.
					JSONArray url = msgbody.getJSONArray("url");
					getTSInfo(chanl_id, event_id, off_time, starttime, endtime, url);

					return;
				case 4:
					long eventid = msgbody.getLong("eventid");
					int offtime1 = msgbody.getInt("offtime");

					getEventInfo(eventid, offtime1);

					return;
				case 5:
					// Reconnect requests posted by onClose and onError arrive here.
					connect();

					return;
				case 1001:
					int ret = msgbody.getInt("ret");
					if (12501 == ret) {
						String ip = msgbody.getString("ip");
						String port = msgbody.getString("port");
						if (msgbody.has("redirect_flag"))
							redirect_flag = msgbody.getInt("redirect_flag");
						if (!TextUtils.isEmpty(ip) && !TextUtils.isEmpty(port)) {
							ws_url = "ws://" + ip + ":" + port + "/chat";
							connect();
						}
					}
					return;
				case 1002:
					int ret2 = msgbody.getInt("ret");
					// A successful 1002 restores the default URL, clears redirect_flag and out,
					// and records stb_on as 1.
					if (ret2 == 0) {
						ws_url = Config.WS_URL;
						redirect_flag = -1;
						out = false;
						editor.putInt("stb_on", 1);
						editor.commit();
					}
					return;
				case 10102:

					// Acts only when the frame's userid matches the logged-in user.
					if (toUser == Config.user_id) {
						Toast.makeText(appCtx, "此账号密码已被修改，请重新登录！", Toast.LENGTH_SHORT).show();
						backToLogin();
					}

					return;
				case 10701:
					// 用户支付返回
					Intent payIntent = new Intent(appCtx, WXPayEntryActivity.class);
					payIntent.putExtra("pay_result", _content);
					payIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
					appCtx.startActivity(payIntent);
					// Uses break rather than return, so like unmatched types it falls through to
					// the log line after the switch.
					break;

				case 11002:

					// A missing ret_msg throws JSONException, caught below, so no toast is shown.
					String ret_msg = msgbody.getString("ret_msg");
					Log.d(TAG, "ret_msg:" + ret_msg);
					Toast.makeText(appCtx, "切屏失败", Toast.LENGTH_SHORT).show();
					return;

				case 11003:
					String ret_msg2 = msgbody.getString("ret_msg");
					Log.d(TAG, "ret_msg:" + ret_msg2);
					Toast.makeText(appCtx, "切屏进行中，请等待...", Toast.LENGTH_SHORT).show();
					return;
				case 1101:

					if (toUser == Config.user_id) {

						// Forwards the whole body on the Otto bus as a MessageEvent typed 1101 for
						// the current user.
						OttoUtils.getBus().post(produceEvent(1101, Config.user_id + "", msgbody.toString()));

					}
					return;

				case 1102:
					if (toUser == Config.user_id) {

						int permission = msgbody.getInt("permission");

						// Permission 0 shows the refusal toast, 1 the approval toast, and any
						// other value nothing.
						if (permission == 0) {
							Toast.makeText(appCtx, "您的关联家庭申请已被拒绝！", Toast.LENGTH_SHORT).show();
						} else if (permission == 1) {
							Toast.makeText(appCtx, "您的关联家庭申请已通过！", Toast.LENGTH_SHORT).show();

						}
					}
					return;

				case 99901: {

					if (toUser == Config.user_id) {
						Toast.makeText(appCtx, "当前账号已被登出，请重新登录！", Toast.LENGTH_SHORT).show();
						// 清除保存的密码

						UserRecord userinfo = dbHelper.getInstance(appCtx).getUser(Config.user_id + "");
						if (userinfo != null) {
							userinfo.setPassword("");
							dbHelper.getInstance(appCtx).saveUser(userinfo);
						}
						backToLogin();
					}
					return;
				}

				case 99902: {
					if (toUser == Config.user_id) {
						Toast.makeText(appCtx, "当前账号已被登出，请重新登录！", Toast.LENGTH_SHORT).show();
						// 清除保存的密码
						UserRecord userinfo = dbHelper.getInstance(appCtx).getUser(Config.user_id + "");
						if (userinfo != null) {
							userinfo.setPassword("");
							dbHelper.getInstance(appCtx).saveUser(userinfo);
						}
						backToLogin();
					}

					return;
				}
				// The remaining 999xx cases each show their reason and call backToLogin only for
				// the current user.
				case 99903:
					if (toUser == Config.user_id) {
						Toast.makeText(appCtx, "账号已在其他同类型设备登录！", Toast.LENGTH_SHORT).show();
						backToLogin();
					}

					return;
				case 99904:
					if (toUser == Config.user_id) {
						Toast.makeText(appCtx, "达到工作总时长限制，账号被登出！", Toast.LENGTH_SHORT).show();
						backToLogin();
					}

					return;
				case 99905:
					if (toUser == Config.user_id) {
						Toast.makeText(appCtx, "账号在其他终端登出！", Toast.LENGTH_SHORT).show();
						backToLogin();
					}

					return;
				case 99911:
					if (toUser == Config.user_id) {
						Toast.makeText(appCtx, "用户账号已欠费停机！", Toast.LENGTH_SHORT).show();
						backToLogin();
					}

					return;
				case 99912:
					if (toUser == Config.user_id) {
						Toast.makeText(appCtx, "当前家庭已办理停机！", Toast.LENGTH_SHORT).show();
						backToLogin();
					}

					return;
				case 99913:
					if (toUser == Config.user_id) {
						Toast.makeText(appCtx, "当前家庭合约已到期！", Toast.LENGTH_SHORT).show();
						backToLogin();
					}

					return;
				case 99921:
					if (toUser == Config.user_id) {
						Toast.makeText(appCtx, "用户已办理销户！", Toast.LENGTH_SHORT).show();
						backToLogin();
					}

					return;
				case 99922:
					if (toUser == Config.user_id) {
						Toast.makeText(appCtx, "用户发布非法内容，已被销户！", Toast.LENGTH_SHORT).show();
						backToLogin();
					}

					return;
				case 99931:
					if (toUser == Config.user_id) {
						Toast.makeText(appCtx, "系统进行升级，暂停服务！", Toast.LENGTH_SHORT).show();
						backToLogin();
					}

					return;
				case 99941:
					if (toUser == Config.user_id) {
						Toast.makeText(appCtx, "用户账号已被删除！", Toast.LENGTH_SHORT).show();
						backToLogin();
					}
					return;

				case 0:

					// Reached from a message_type of 0 or from an f02 10151 frame with playstatus
					// 0.
					Toast.makeText(appCtx, "当前页面处在非多屏状态", Toast.LENGTH_SHORT).show();
					return;

				default:
					break;

				}
				// Reached only by 10701 and by types no case matches.
				Log.i(TAG, _content);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Fetches channel info for the name and label, then opens VideoView_TV as type 4 with times
	 * passed as strings, and records a timeshift action.
	 */
	private void getTSInfo(final long chanl_id, final long event_id, final long off_time, final long starttime, final long endtime, final JSONArray url) {

		System.out.println("getTSInfo");
		String _url = Config.SERVER_SLAVE + "media/channel/get_info";

		RequestParams rp = new RequestParams();
		rp.put("accesstoken", Config.access_token);
		rp.put("chnlid", chanl_id + "");

		rp.put("verifycode", Config.deviceid + "");

		JSONApiHelper.callJSONAPI(appCtx, JSONApiHelper.CallbackType.ForceUpdate, _url, rp, new JSONApiHelper.StringResponseListener() {

			@Override
			public void onResponse(String response) {
				if (response != null) {
					Log.i(TAG, response);

					try {
						JSONObject channelInfo = new JSONObject(response);
						String chnl_name = channelInfo.getString("chnl_name");
						String label = "";
						// getString throws when label is missing, so the channel response must
						// contain it; an empty label keeps "".
						if (!TextUtils.isEmpty(channelInfo.getString("label"))) {
							label = channelInfo.getString("label");
						}

						String[] tstv_url = new String[url.length()];
						for (int i = 0; i < url.length(); i++) {

							tstv_url[i] = (String) url.get(i);
						}
						int shifttype = 1;
						// starttime 0 gives shifttype 0; any other starttime gives 1.
						if (starttime == 0) {
							shifttype = 0;
						} else
							shifttype = 1;
						Intent tsvtIntent = new Intent(appCtx, VideoView_TV.class);

						tsvtIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
						tsvtIntent.putExtra("starttime", starttime + ""); // 回看的开始时间
						tsvtIntent.putExtra("endtime", endtime + ""); // 回看的结束时间
						tsvtIntent.putExtra("seektime", off_time + ""); // 想要播放的时间
						tsvtIntent.putExtra("eventid", event_id + "");
						tsvtIntent.putExtra("channelid", chanl_id + "");
						tsvtIntent.putExtra("shifttype", shifttype);
						tsvtIntent.putExtra("type", 4);
						appCtx.startActivity(tsvtIntent);

						// Start and end are formatted by TimeUtils before posting, while the
						// player receives them as raw numbers.
						UserActionPoster
								.getInstance(appCtx).postTimeshiftAction("http", chanl_id + "", TimeUtils.formatDateTime(starttime), TimeUtils.formatDateTime(endtime), label, chnl_name, "", "1", "22", "0");
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}
		});
	}

	/**
	 * Fetches event details for the series_id, then opens VideoView_Movie as type 3 with the event
	 * id passed as vodid and the requested offset.
	 */
	public void getEventInfo(final long eventid, final int offtime) {
		String url = Config.SERVER_SLAVE + "media/event/get_info";

		RequestParams rp = new RequestParams();
		rp.put("accesstoken", Config.access_token);
		rp.put("eventid", eventid + "");

		rp.put("verifycode", Config.deviceid + "");

		JSONApiHelper.callJSONAPI(appCtx, JSONApiHelper.CallbackType.ForceUpdate, url, rp, new JSONApiHelper.StringResponseListener() {

			@Override
			public void onResponse(String response) {

				if (response != null) {

					Gson gson = new Gson();
					EventDetail eventitem = gson.fromJson(response, EventDetail.class);
					Intent intent = new Intent(appCtx, VideoView_Movie.class);

					intent.putExtra("type", 3);

					intent.putExtra("series_id", eventitem.getSeries_id());
					intent.putExtra("offtime", offtime);
					intent.putExtra("vodid", eventid + "");

					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
					intent.putExtra("action_param", 22);
					appCtx.startActivity(intent);

				}
			}
		});
	}

}
