/*
 * Starts the movie player for a video once its detail arrives. Gson maps the reply to a
 * VideoDetail, and its series id joins type 98, the id as a string and the offset in the intent.
 */
package com.melsadex.join.homed.qrcode.zbar;

import android.content.Intent;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.melsadex.join.homed.entity.VideoDetail;
import com.melsadex.join.homed.mobile.beifangyun.VideoView_Movie;

class QRZbarVodPlayListener implements JSONApiHelper.StringResponseListener{
	private final NewQRZbarActivity activity;
	private final long vodId;
	private final int offTime;
	
	QRZbarVodPlayListener(NewQRZbarActivity activity, long vodId, int offTime)
	{
		this.activity = activity;
		this.vodId = vodId;
		this.offTime = offTime;
	}
	
	@Override
	public void onResponse(String response)
	{
		// When the reply is null, nothing starts and the user stays on the scanner.
		if (response != null) {
			VideoDetail video = new Gson().fromJson(response, VideoDetail.class);
			Intent intent = new Intent(activity, VideoView_Movie.class);
			intent.putExtra("type", 98);
			intent.putExtra("vodid", vodId + "");
			intent.putExtra("series_id", video.getSeries_id());
			intent.putExtra("offtime", offTime);
			activity.startActivity(intent);
		}		
	}
}
