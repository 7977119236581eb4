/*
 * Maps the stream quality codes shd, hd, ld and sd to display labels. Null or any other code gets
 * the same label as the default case. isNormalQuality is true only for "normal" or "org".
 */
package com.melsadex.join.homed.mobile.beifangyun.utils;

import android.text.TextUtils;

public class QualityNames {
	
	public static String getQualityName(String q){
		if (q == null) {
			return "原画";
		}
		switch (q) {
		case "shd":
			return "超清";
		case "hd":
			return "高清";
		case "ld":
			return "流畅";
		case "sd":
			return "标清";
		default:
			return "原画";
		}
	}
	
	public static Boolean isNormalQuality(String quality){
		return (!TextUtils.isEmpty(quality)) && (quality.equals("normal") || quality.equals("org"));
	}
}
