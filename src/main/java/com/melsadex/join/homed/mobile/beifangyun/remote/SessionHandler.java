/*
 * Routes push messages from the shared connection service to UI actions: playback screens,
 * reconnects, toasts and forced logout. getInstance lazily creates the single ConnectionService
 * and registers one MessageListener on it. Every other static method reads the static service
 * field, so getInstance must run first. handleMessage parses the message payload as JSON and
 * switches on msg.what. Depending on the type, it starts an activity, fires an HTTP lookup whose
 * response listener takes over, changes the service's connection target, or calls backToLogin.
 */
package com.melsadex.join.homed.mobile.beifangyun.remote;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.TouristLoginManager;
import com.melsadex.join.homed.connection.ConnectionService;
import com.melsadex.join.homed.database.UserRecord;
import com.melsadex.join.homed.database.dbHelper;
import com.melsadex.join.homed.entity.RespDevList;
import com.melsadex.join.homed.mobile.beifangyun.VideoView_TV;
import com.melsadex.join.homed.mobile.beifangyun.account.LoginActivity;
import com.melsadex.join.homed.mobile.beifangyun.utils.LogUtils;
import com.melsadex.join.mobile.application.MobileApplication;

import cn.ipanel.android.net.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SessionHandler {

	static final String TAG = "h";
	public static ConnectionService service;
	public static MessageListener listener;
	
	/**
	 * Synchronized so that concurrent first calls create and register only one service and one
	 * listener. Later calls return the cached service without registering again.
	 */
	static public synchronized ConnectionService getInstance(Context context){
		if ( service == null){
			service = ConnectionService.getInstance(context);
			service.addListener(listener = new MessageListener());
		}
		return service;
	}

	/**
	 * Requires getInstance to have run, since service and its context are dereferenced throughout.
	 * The steps run in this order: disconnect, post a -110 offline event for the current user on
	 * the event bus, mark the stored user record logged out, wipe preferences, start a tourist
	 * login, reload the session, restore credentials, then open LoginActivity.
	 */
	public static void backToLogin(){
		LogUtils.e(TAG,"backToLogin");
		service.disconnect();
		
		cn.ipanel.android.otto.OttoUtils.getBus().post(service.createMessage(-110, "" +AppSettings.userId, "account offline"));
		
		UserRecord ur = dbHelper.getInstance(service.context).getUser(""+AppSettings.userId);
		if (ur!=null){
			ur.setLoginStatus(0);
			dbHelper.getInstance(service.context).saveUser(ur);
		}
		
		// Captured before the preferences are cleared below so they can be written back with
		// storeCredentials after the session reload. Without this the device id and token would be
		// lost with the rest of the preferences.
		long dev_id = AppSettings.deviceId;
		String token = AppSettings.accessToken;
		SharedPreferences.Editor editor;
		editor = service.context.getSharedPreferences(AppSettings.prefsName, service.context.MODE_PRIVATE).edit();
		editor.clear();
		editor.commit();
		
		TouristLoginManager mTouristLoginManager = TouristLoginManager.getInstance(service.context);
		// The callback passed is an EmptyCallback, so the outcome of this login is not observed
		// here.
		mTouristLoginManager.login(new EmptyCallback());
		
		AppSettings.loadSession(service.context,false);
		service.storeCredentials(dev_id, token);
		
		Intent intent = new Intent(service.context, LoginActivity.class);
		intent.putExtra("out", true);
		// NEW_TASK is required when starting an activity from a context that is not an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		service.context.startActivity(intent);
	}
	
	public static class MessageListener implements ConnectionService.ConnectionListener{
		
		/**
		 * A null or empty msg.obj leaves obj as an empty JSON object. Handlers that need keys then
		 * throw JSONException, which is caught and printed, and handling ends. user_id stays 0
		 * when the payload has no userid, so the account checks below pass only if
		 * AppSettings.userId is also 0. For example, a 99903 payload of {"ret":0} is ignored for
		 * user 42.
		 */
		@Override
		public void handleMessage(Message msg) {
			int type = msg.what;
			Toast toast;
			try {
				String objString = (String)msg.obj;
				LogUtils.i(TAG,"type:"+type+" objString:"+objString);
				long user_id=0;
				JSONObject obj = new JSONObject();
				if (!TextUtils.isEmpty(objString))
				{
					obj = new JSONObject(objString);
				}
				if (obj.has("userid"))
				{	
					user_id = obj.getLong("userid");
				}
				// Type 0 only shows a toast saying the current page is not in multi-screen state.
				if (type == 0) {
					toast = Toast.makeText(service.context, "当前页面处在非多屏状态",Toast.LENGTH_SHORT);
					toast.show();
				} else if (type == 1) {
					long channelid = obj.getLong("channelid");

					Intent intent = new Intent(service.context, VideoView_TV.class);
					intent.putExtra("channelid", "" + channelid);
					intent.putExtra("action_param", 22);
					intent.putExtra("type", 1);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
					service.context.startActivity(intent);
				} else if (type == 2) {
					long videoid = obj.getLong("videoid");
					long offtime = obj.getInt("offtime");

					String url = AppSettings.slaveUrl + "media/video/get_info?accesstoken="+ AppSettings.accessToken + "&videoid=" + videoid + "&verifycode="+ AppSettings.deviceId;

					// The lookup is asynchronous. VodResponseListener receives the video id and
					// the offset as an int, and it handles the response.
					JSONApiHelper.callJSONAPI(MobileApplication.instance,JSONApiHelper.CallbackType.ForceUpdate,url, null,new VodResponseListener(this, videoid,(int) offtime));

				} else if (type == 3) {
					long channelid = obj.getLong("channelid");
					long eventid = obj.getLong("eventid");
					long offtime = obj.getLong("offtime");
					long starttime = obj.getLong("starttime");
					long endtime = obj.getLong("endtime");
					JSONArray array = obj.getJSONArray("url");

					// Type 3 forwards the payload's url array and time window to the channel
					// lookup, whose response listener does the rest.
					getChannelInfo(channelid, eventid, offtime, starttime,endtime, array);

				} else if (type == 4) {
					long id = obj.getLong("eventid");
					int offtime = obj.getInt("offtime");
					getEventInfo(id, offtime);
				} else if (type == 5) {
					service.connect();
				} else if (type == 1001) {
					int ret = obj.getInt("ret");
					if (12501 != ret)
						return;

					String newip = obj.getString("ip");
					String newport = obj.getString("port");
					if(obj.has("redirect_flag")) {
						service.redirectFlag = obj.getInt("redirect_flag");
					}
					if (newip != null && !newip.equals("") && newport != null && !newport.equals(""))
					{
						ConnectionService.chatUrl = "ws://" + newip + ":"+ newport + "/chat";

						service.connect();
					}

				} else if (type == 1002) {
					int ret = obj.getInt("ret");

					// On ret 0, the chat URL is reset to the configured socket URL and redirect
					// state is cleared to -1. The pending-connect flag is dropped and stb_on is
					// persisted as 1.
					if (0 == ret) {
						ConnectionService.chatUrl = AppSettings.chatSocketUrl;
						service.redirectFlag = -1;
						service.pendingConnect = false;
						service.prefsEditor.putInt("stb_on", 1);
						service.prefsEditor.commit();
					}
				} else if(type == 1101)
				{
					// Account events addressed to another user id are ignored. The same guard
					// precedes each logout branch below.
					if (user_id != AppSettings.userId)
						return;

					// The whole payload is reposted as text on the event bus under code 1101 for
					// subscribers to handle.
					cn.ipanel.android.otto.OttoUtils.getBus().post(service.createMessage(1101, ""+AppSettings.userId, obj.toString()));
				}
				else if(type == 1102)//授权结果通知
				{
					if (user_id != AppSettings.userId)
						return;
					int permission = obj.getInt("permission");
					// Permission values other than 0 and 1 produce no toast.
					if(permission == 0)
					{
						toast = Toast.makeText(service.context, "您的关联家庭申请已被拒绝！",Toast.LENGTH_SHORT);
						toast.show();
					}
					else if(permission == 1)
					{
						toast = Toast.makeText(service.context, "您的关联家庭申请已通过！",Toast.LENGTH_SHORT);
						toast.show();
					}
				}
				else if(type == 10102)//用户修改密码
				{
					if (user_id != AppSettings.userId)
						return;

					toast = Toast.makeText(service.context, "此账号密码已被修改，请重新登录！",Toast.LENGTH_SHORT);
					toast.show();
					backToLogin();
				}
				else if(type == 11002)//切屏失败
				{
					LogUtils.i(TAG,"ret_msg:" + obj.getString("ret_msg"));

					toast = Toast.makeText(service.context, "切屏失败", Toast.LENGTH_SHORT);
					toast.show();
				}
				else if(type == 11003)//切屏中
				{
					LogUtils.i(TAG,"ret_msg:" + obj.getString("ret_msg"));

					toast = Toast.makeText(service.context, "切屏进行中，请等待...", Toast.LENGTH_SHORT);
					toast.show();
				}
				else if(type == 99901)
				{
					if (user_id != AppSettings.userId)
						return;
					toast = Toast.makeText(service.context, "当前账号已被登出，请重新登录！", Toast.LENGTH_SHORT);
					toast.show();

					// For 99901 and 99902, the stored token is blanked before logging out. The
					// other logout codes leave the token in the user record and only clear the
					// login status through backToLogin.
					UserRecord ur = dbHelper.getInstance(service.context).getUser("" + AppSettings.userId);
					if (ur != null) {
						ur.setToken("");
						dbHelper.getInstance(service.context).saveUser(ur);
					}
					backToLogin();
				}
				else if(type == 99903)//重复登录-设备类型相同
				{
					LogUtils.i(TAG,"user_id:" + user_id + " Config.user_id:" + AppSettings.userId);

					if (user_id != AppSettings.userId)
						return;


					toast = Toast.makeText(service.context, "账号已在其他同类型设备登录！", Toast.LENGTH_SHORT);
					toast.show();
					backToLogin();
				}
				else if(type == 99905)//忽略
				{
					// Dropped silently, so this type never reaches the logging in the final
					// branch.
					return;
				}
				else if(type == 99904)//达到工作总时长限制
				{
					if (user_id != AppSettings.userId)
						return;

					toast = Toast.makeText(service.context, "达到工作总时长限制，账号被登出！", Toast.LENGTH_SHORT);
					toast.show();
					backToLogin();
				}
				else if(type == 99902)
				{
					if (user_id != AppSettings.userId)
						return;
					toast = Toast.makeText(service.context, "当前账号已被登出，请重新登录！", Toast.LENGTH_SHORT);
					toast.show();

					UserRecord ur = dbHelper.getInstance(service.context).getUser("" + AppSettings.userId);
					if (ur != null) {
						ur.setToken("");
						dbHelper.getInstance(service.context).saveUser(ur);
					}
					backToLogin();
				}
				else if(type == 99911)//用户欠费停机
				{
					if (user_id != AppSettings.userId)
						return;
					toast = Toast.makeText(service.context, "用户账号已欠费停机！", Toast.LENGTH_SHORT);
					toast.show();
					backToLogin();
				}
				else if(type == 99912)//当前家庭已办理停机
				{
					if (user_id != AppSettings.userId)
						return;
					toast = Toast.makeText(service.context, "当前家庭已办理停机！", Toast.LENGTH_SHORT);
					toast.show();
					backToLogin();
				}
				else if(type == 99913)//当前家庭合约已到期
				{
					if (user_id != AppSettings.userId)
						return;
					toast = Toast.makeText(service.context, "当前家庭合约已到期！", Toast.LENGTH_SHORT);
					toast.show();
					backToLogin();
				}
				else if(type == 99921)//用户已办理销户
				{
					if (user_id != AppSettings.userId)
						return;
					toast = Toast.makeText(service.context, "用户已办理销户！", Toast.LENGTH_SHORT);
					toast.show();
					backToLogin();
				}
				else if(type == 99922)//用户发布非法内容
				{
					if (user_id != AppSettings.userId)
						return;
					toast = Toast.makeText(service.context, "用户发布非法内容，已被销户！", Toast.LENGTH_SHORT);
					toast.show();
					backToLogin();
				}
				else if(type == 99931)//系统升级
				{
					if (user_id != AppSettings.userId)
						return;
					toast = Toast.makeText(service.context, "系统进行升级，暂停服务！", Toast.LENGTH_SHORT);
					toast.show();
					backToLogin();
				}
				else if(type == 99941)//帐号被删除
				{
					if (user_id != AppSettings.userId)
						return;
					toast = Toast.makeText(service.context, "用户账号已被删除！", Toast.LENGTH_SHORT);
					toast.show();
					backToLogin();
				}
				else
				{
					// Unrecognised types only log the raw payload, with no other effect.
					LogUtils.e(TAG,objString);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		@Override
		public void onClosed(){}
		
	}
	
	RespDevList.Device device = null;
	/**
	 * Asks the server for the event's details by eventid. MovieResponseListener is given the
	 * offset and id to act on the response. Uses service.context, so getInstance must have run.
	 */
	public static void getEventInfo(long eventid, int offtime) {

		final String url = AppSettings.slaveUrl + "media/event/get_info";
		RequestParams params = new RequestParams();
		params.put("accesstoken", AppSettings.accessToken);
		params.put("eventid", "" + eventid);
		params.put("verifycode", "" + AppSettings.deviceId);
		JSONApiHelper.callJSONAPI(service.context,JSONApiHelper.CallbackType.ForceUpdate, url, params,new MovieResponseListener(offtime,eventid));
	}

	/**
	 * Queries channel info by chnlid. The url array, time window, offset, event id and channel id
	 * are carried into PlaybackResponseListener for use when the response arrives.
	 */
	private static void getChannelInfo(long channelid, long event_id,long off_time, long starttime, long endtime, JSONArray url) {
		System.out.println("getTSInfo");
		final String url_get_media = AppSettings.slaveUrl+ "media/channel/get_info";
		RequestParams params = new RequestParams();
		params.put("accesstoken", AppSettings.accessToken);
		params.put("chnlid", "" + channelid);
		params.put("verifycode", "" + AppSettings.deviceId);
		JSONApiHelper.callJSONAPI(service.context, JSONApiHelper.CallbackType.ForceUpdate,url_get_media, params, new PlaybackResponseListener(url, starttime,endtime, off_time, event_id, channelid));

	}
}
