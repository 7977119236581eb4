/*
 * Starts the movie player for an event once its detail arrives. Gson maps the reply to an
 * EventDetail, and its series id goes into the intent along with type 3, the id converted to a
 * string, and the offset.
 */
package com.melsadex.join.homed.qrcode.zbar;

import android.content.Intent;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.melsadex.join.homed.entity.EventDetail;
import com.melsadex.join.homed.mobile.beifangyun.VideoView_Movie;

class QRZbarEventPlayListener implements JSONApiHelper.StringResponseListener{
	private final NewQRZbarActivity activity;
	private final long vodId;
	private final int offTime;
	
	QRZbarEventPlayListener(NewQRZbarActivity activity, long vodId, int offTime)
	{
		this.activity = activity;
		this.vodId = vodId;
		this.offTime = offTime;
	}
	
	@Override
	public void onResponse(String response)
	{
		// When the reply is null, no playback starts and the user stays on the scanner.
		if (response != null) {
			EventDetail event = new Gson().fromJson(response, EventDetail.class);
			Intent intent = new Intent(activity, VideoView_Movie.class);
			intent.putExtra("type", 3);
			intent.putExtra("vodid", vodId + "");
			intent.putExtra("series_id", event.getSeries_id());
			intent.putExtra("offtime", offTime);
			activity.startActivity(intent);
		}
	}
}
