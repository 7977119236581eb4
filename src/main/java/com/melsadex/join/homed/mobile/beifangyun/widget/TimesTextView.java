/*
 * Fetches a times figure for one channel or series, writes it into a TextView, then reports
 * completion. updateTimes picks the request by type: 1 asks HomedApi for channel info, 2, 4, 98
 * and 99 ask for series info, and any other type does nothing. Each response handler parses the
 * JSON with Gson and sets the formatted text only when ret is 0. It then clears text and id before
 * calling BackListener.onback. Because of that clearing, an instance serves a single request, and
 * a later updateTimes call returns early.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget;

import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.melsadex.join.homed.entity.ChannelDetail;
import com.melsadex.join.homed.entity.SeriesInfoListObject;
import com.melsadex.join.homed.utils.Utils;
import com.melsadex.join.homed.api.HomedApi;

public class TimesTextView {
	public final String TAG = TimesTextView.class.getSimpleName();
	/**
	 *type 1  频道详情。
	 *	   2, 4, 98, 99  剧集详情。
	 */
	
	public TextView text;
	public String id;
	public int type;
	public BackListener listener;
	
	/**
	 * 构造方法，
	 * @param textview  要更新的TextView
	 * @param _id       数据ID
	 * @param _type     数据type,  
	 * @param _listener updatetimes() 执行完毕的回调
	 */
	public TimesTextView(TextView textview,String _id, int _type,BackListener _listener){
		text = textview;
		id = _id;
		type = _type;
		listener = _listener;
	}
	/**
	 * 更新TextView
	 */
	public void updateTimes(){
		Log.i(TAG, "---mm---updatetimes");
		// Returning here, as with an unmatched type, never calls onback, so a listener waiting for
		// completion gets no notice.
		if(text==null||TextUtils.isEmpty(id)) return;
		switch(type){
			case 1:
				getChannelInfo(text,id);   //频道详情。
				break;
			case 2:
			case 4:
			case 98:
			case 99:
				getSeriesTimes(text,id);    //剧集详情。
				break;
		}
	}
	
	private void getChannelInfo(final TextView _text,String _id) {
		// The request reads the field id, which equals _id when this is called from updateTimes.
		// The captured _text still points to the view after the field text is cleared in the
		// handler.
		HomedApi.getInstance().getChannelInfo(id, new JSONApiHelper.StringResponseListener() {

			@Override
			public void onResponse(String content) {
				if (content != null) {
					Gson gson = new Gson();
					ChannelDetail gcont = gson.fromJson(content, ChannelDetail.class);
					if (gcont.getRet() == 0) {
						if (_text != null) {
							_text.setText(Utils.getShowTimes(gcont.getTimes()));
						}
					}

				}
				// This runs whether content was null or ret was nonzero, so onback signals that
				// the request ended, not that it succeeded.
				text = null;
				id = "";
				if(listener!=null){
					listener.onback();
				}
			}
		});
	}
	
	
	private void getSeriesTimes(final TextView _text,String _id) {
		HomedApi.getInstance().getSeriesInfo(id, 1, 5,
				new JSONApiHelper.StringResponseListener() {

					@Override
					public void onResponse(String content) {
						if (content != null) {
							Gson gson = new Gson();
							SeriesInfoListObject gcont = gson.fromJson(content,
									SeriesInfoListObject.class);
							if (gcont.getRet() == 0) {
								if (_text != null) {
									_text.setText(Utils.getShowTimes(gcont.getTimes()));
								}
							}
						}
						text = null;
						id = "";
						if(listener!=null){
							listener.onback();
						}
					}
				});
	}
	
	
	//updatetimes() 执行完毕的回调
	public interface BackListener{
		void onback();
	}
	
}
