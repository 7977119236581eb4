/*
 * Drives automatic login as a chain of asynchronous callbacks: password login, rights check, user
 * info, token refresh, then type list. Each callback holds this handler and calls its
 * package-private step methods. Every step reads the shared application context and reports to the
 * optional listener. autoLogin starts the chain from the last stored user. A failed step reports
 * state 1, a full run ends with state 3, no stored user or a zero login flag gives state 4, and a
 * flag of 2 or more gives state 2 without any request.
 */
package com.melsadex.join.homed.mobile.beifangyun.utils;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.api.HomedApi;
import com.melsadex.join.homed.api.PreferenceStore;
import com.melsadex.join.homed.api.ToastUtils;
import com.melsadex.join.homed.database.UserRecord;
import com.melsadex.join.homed.database.dbHelper;
import com.melsadex.join.homed.entity.Logininfo;
import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.token.TokenManager;
import com.melsadex.join.homed.util.PasswordHasher;
import com.melsadex.join.mobile.application.MobileApplication;

import java.util.List;

public class AutoLoginHandler
{
	
	private String tag = "AutoLoginHandler";
	/**
	 * The application context, used by the callbacks for toasts and preferences.
	 */
	Context context = MobileApplication.instance;
	public interface AutoLoginListener{
		void onAutoLoginResult(int state, String username, String password);
	}
	
	/**
	 * May be null. Every call site checks it before reporting.
	 */
	AutoLoginListener listener;
	
	public AutoLoginHandler(AutoLoginListener listener){
		this.listener = listener;
	}
	
	void storeLoginInfo(Logininfo data) {
		// The token is published before the rights request, and again whatever the rights result
		// is.
		AppSettings.accessToken = data.getAccess_token();
		
		 PreferenceStore userCache = PreferenceStore.getInstance(context);
		 
		 HomedApi.getInstance().getGlobalRight(data.getAccess_token(), data.getUser_id(), new AccessRightCallback(this, userCache, data));
			
	}
	
	void fetchUserInfo(String accessToken){
		HomedApi.getInstance().getCurrentUserInfo(null,new UserInfoCallback(this, accessToken));
	}
	
	/**
	 * 自动登录-用户名登录
	 */
	private void loginWithPassword(String name, String input_password) {

		if (!AppUtils.isNetworkConnected()) {
			ToastUtils.show(Gravity.CENTER, context,
					context.getResources().getString(R.string.network_error));
			if (listener != null) {
				listener.onAutoLoginResult(1, null, null);
			}
			return;
		}

		// Wipes the whole store before the new login. AccessRightCallback writes the login and
		// identity flags back only if the rights check passes.
		PreferenceStore.getInstance(context).clear();
		
		PreferenceStore.getInstance(context).putString("password", PasswordHasher.hash(input_password));

		PreferenceStore.getInstance(context).commit();
		
		// The plain password goes to the server, while only its hash was stored above.
		HomedApi.getInstance().login(context, name, input_password,
				Logininfo.class, new LoginCallback(this, name, input_password));
	}
	
	final void fetchTypeList(){
		HomedApi.getInstance().getProgramTypeList("0", new TypeListCallback(this));
	}
	
	final void loadUserBundle(String accessToken){
		TokenManager.getInstance().refreshToken(accessToken, new SyncCompleteCallback(this));
	}
	
	
	
	public void autoLogin()
	{
		List<UserRecord> users = dbHelper.getInstance(context).getUsers();
		
		// This flag selects the branch below. It is written as 1 by AccessRightCallback.
		int islogin = context.getSharedPreferences(AppSettings.prefsName,
		 Context.MODE_APPEND).getInt("login", 0);
		 
		 Log.i(tag, "islogin:   "+islogin);
		 
		if ((users == null || users.size()==0) ||  islogin<=0 )
		{
			
			if(listener!=null){
				listener.onAutoLoginResult(4, null, null);
			 }
			 
			return;
		} else if (islogin<=1)
		{
			
			// The most recently added user record is the one used for the login.
			UserRecord userRecord = users.get(users.size()-1);

			this.loginWithPassword(userRecord.getUserName(), userRecord.getPassword());
		}
		else if (islogin>=2)
		{
			if(listener!=null){
				listener.onAutoLoginResult(2, null, null);
			 }
			
		} 
	}
	
	

	/**
	 * Maps theme ids 1 to 13 to colour resource ids, not colour values. UserInfoCallback passes
	 * the server colour id minus one, so colour id 5 becomes theme 4 and then color_04. Theme 0
	 * and unknown ids fall to the default.
	 */
	public void setThemeColor(int themeId)
	{
		int color = 0;

		switch (themeId)
		{

		case 1:
			color = R.color.color_01_a;
			break;
		case 2:
			color = R.color.color_02;
			break;
		case 3:
			color = R.color.color_03;
			break;
		case 4:
			color = R.color.color_04;
			break;
		case 5:
			color = R.color.color_05;
			break;
		case 6:
			color = R.color.color_06;
			break;
		case 7:
			color = R.color.color_07;
			break;
		case 8:
			color = R.color.color_08;
			break;
		case 9:
			color = R.color.color_09;
			break;
		case 10:
			color = R.color.color_01_b;
			break;
		case 11:
			color = R.color.color_10_a;
			break;
		case 12:
			color = R.color.color_10_b;
			break;
		case 13:
			color = R.color.color_10;
			break;
		default:
			// default theme colour resource
			color = R.color.main_bg_1;
			break;
		}
		AppSettings.themeColor = color;
	}

	
}
