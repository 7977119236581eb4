/*
 * Routes taps on the scan result panel. The panel is hidden first, then the tapped view's id picks
 * either a set-top box login or an app relation login, each fed from the activity's parsed params
 * map.
 */
package com.melsadex.join.homed.qrcode.zbar;

import android.view.View;

import com.melsadex.join.homed.mobile.beifangyun.R;

class NewQRZbarButtonClickListener implements View.OnClickListener{
	private final NewQRZbarActivity activity;
	
	NewQRZbarButtonClickListener(NewQRZbarActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v){
		activity.hidePanel();
		// Any other id only hides the panel.
		switch(v.getId()){
		case R.id.tv_stb_login:
			activity.loginStbRelation(activity.params.get("homeid"), activity.params.get("deviceno"),
					activity.params.get("devicetype"));
			break;
		case R.id.tv_app_login:
			System.out.println("qrcode" +activity.qrCodeText);
    		System.out.println("getUserid:  " +activity.params.get("userid"));
    		activity.startRelationLogin(activity.params.get("verifycode"), activity.params.get("userid"));
			break;
		}
	}
}
