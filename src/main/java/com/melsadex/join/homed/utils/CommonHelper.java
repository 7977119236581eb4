/*
 * Static helpers for formatting dates, for comparing a type entry with the entry MobileApplication
 * finds for a label position, and for an unchecked generic cast.
 */
package com.melsadex.join.homed.utils;

import android.util.Log;

import com.melsadex.join.mobile.application.MobileApplication;
import com.melsadex.join.homed.entity.TypeListObject;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CommonHelper {
   private static String TAG = CommonHelper.class.getSimpleName();
	/**
	 * 格式化日期：同一年只显示月日，否则显示完整日期
	 * @param oldEvent_idx 时间
	 * @return 同一年时 2013-02-14 => 02-14
	 * */
	public static String formatEvent_idx(String oldEvent_idx) {
		String newEvent_idx = null;
		DateFormat su = new SimpleDateFormat("yyyy-MM-dd");
		DateFormat df;
		// Inputs longer than 8 characters are parsed as yyyy-MM-dd, others as yyyyMMdd. A null
		// input throws here, outside the try.
		if (oldEvent_idx.length() > 8) {
			df = new SimpleDateFormat("yyyy-MM-dd");
		} else {
			df = new SimpleDateFormat("yyyyMMdd");
		}
		DateFormat dd = new SimpleDateFormat("MM-dd");
		// This is the fallback result: if parsing fails, the exception is logged and today's MM-dd
		// is returned. For example, "2013/02" returns today's month and day.
		newEvent_idx = dd.format(new Date());
		try {
			Date nowDate = new Date();
			Date eventDate = df.parse(oldEvent_idx);
			boolean isSameYear = true;
			Calendar nowCal = Calendar.getInstance();
			nowCal.setTime(nowDate);
			Calendar eventCal = Calendar.getInstance();
			eventCal.setTime(eventDate);
			isSameYear = nowCal.get(Calendar.YEAR) == eventCal.get(Calendar.YEAR);
			// Traced: "20130214" seen during 2013 gives "02-14"; seen in any other year it gives
			// "2013-02-14".
			if(isSameYear){
				newEvent_idx = dd.format(eventDate);
			}else{
				newEvent_idx = su.format(eventDate);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
			Log.e(TAG, "formatEvent_idx exception"+exception.getMessage());
		}
		return newEvent_idx;
	}
	
	/**
	 * Returns false when type data is not loaded or the label position finds nothing. type itself
	 * is not null-checked here, unlike equalId. The lookup runs twice, once for the check and once
	 * for the value.
	 */
	public static Boolean equalContentType(TypeListObject.TypeChildren type,int lable){
		if(MobileApplication.instance.typeData == null ||MobileApplication.findByLabelPosition(lable)==null) return false;
		return type.getProgram_property().getContent_type()==MobileApplication.findByLabelPosition(lable).getProgram_property().getContent_type();
	}
	
	public static Boolean equalId(TypeListObject.TypeChildren type,int label){
		if(type==null) return false;
		if(MobileApplication.instance.typeData == null ||MobileApplication.findByLabelPosition(label)==null) return false;
		return type.getId()==MobileApplication.findByLabelPosition(label).getId();
	}

	/**
	 * Unchecked: a wrong type throws ClassCastException where the caller assigns the result, not
	 * inside this method.
	 */
	public static <T> T cast(Object obj){
		return (T)obj;
	}
}
