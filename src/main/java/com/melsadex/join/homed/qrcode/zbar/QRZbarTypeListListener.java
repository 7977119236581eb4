/*
 * Saves the first type of a fetched type list as the application's type data and then opens the
 * main screen regardless. A null reply, a null object or an empty list skips the save but still
 * opens the screen.
 */
package com.melsadex.join.homed.qrcode.zbar;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.mobile.application.MobileApplication;

class QRZbarTypeListListener implements JSONApiHelper.StringResponseListener{
	private final NewQRZbarActivity activity;
	
	QRZbarTypeListListener(NewQRZbarActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onResponse(String response) {
		if(response!=null) 
		{
			final GsonBuilder gson = new GsonBuilder();
    		final Gson gs = gson.create();
			TypeListObject type = gs.fromJson(response, TypeListObject.class);
			if(type!=null&&type.getType_list()!=null&&type.getType_list().size()>0){
				MobileApplication.setTypeData(type.getType_list().get(0));
			}
		}
		activity.openMainScreen();
	}
}
