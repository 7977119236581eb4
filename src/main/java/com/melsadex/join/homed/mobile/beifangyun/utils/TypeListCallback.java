/*
 * Ends the auto-login chain by parsing the program type list and storing its first entry in
 * MobileApplication. It then loads the session and reports state 3.
 */
package com.melsadex.join.homed.mobile.beifangyun.utils;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.mobile.application.MobileApplication;

class TypeListCallback implements JSONApiHelper.StringResponseListener
{


	final AutoLoginHandler handler;
	TypeListCallback(AutoLoginHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public void onResponse(String response) {
		Gson gson = new Gson();
		// Gson returns null for a null response, and the check below covers that.
		TypeListObject typeList = gson.fromJson(response, TypeListObject.class);
		if (typeList != null && typeList.getType_list() != null && typeList.getType_list().size() > 0) {
			MobileApplication.setTypeData(typeList.getType_list().get(0));
		}
		// Runs even when the list is missing or empty, so the listener always hears state 3.
		AppSettings.loadSession(handler.context, true);
		if(handler.listener!=null){
			handler.listener.onAutoLoginResult(3, null, null);
		}
	}
}
