/*
 * Receives the password-login reply for AutoLoginHandler. Success with ret 0 passes the login data
 * to storeLoginInfo. Anything else reports state 1 along with the username and password that were
 * tried.
 */
package com.melsadex.join.homed.mobile.beifangyun.utils;

import com.melsadex.join.homed.entity.Logininfo;
import com.melsadex.join.protocol.a7.ServiceHelper;

class LoginCallback implements ServiceHelper.Callback<Logininfo>
{

	final AutoLoginHandler handler;
	final String username;
	final String password;
	
	LoginCallback(AutoLoginHandler handler, String username, String password) {
		this.handler = handler;
		this.username = username;
		this.password = password;
	}
	
	@Override
	public void onResponse(boolean success, Logininfo data) {
		// The data is read only after the success flag is true.
		if(success && data.getRet()==0){
			handler.storeLoginInfo(data);
		}else{
			if(handler.listener!=null){
				handler.listener.onAutoLoginResult(1, username, password);
			}
		}
	}

}
