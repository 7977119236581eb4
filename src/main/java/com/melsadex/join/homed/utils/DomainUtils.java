package com.melsadex.join.homed.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;

import com.melsadex.join.homed.Config;

public class DomainUtils {
	public static boolean isNeed = true;
	public static String replaceDomain(String sourseUrl){
		String newUrl = sourseUrl;
		if(isNeed && !TextUtils.isEmpty(sourseUrl)){
			newUrl = replaceDomainAndPort(Config.SERVER_IP, sourseUrl);
		}
		return newUrl;
	}
	
    /*动态替换URL中的主机名（端口保留）*/
	public static String replaceDomainAndPort(String domain , String url){
       String newUrl = url;
       if(!TextUtils.isEmpty(url) && !TextUtils.isEmpty(domain)){
    	   // Only the host right after the first "//" is replaced; the path and query stay as they are.
    	   newUrl = newUrl.replaceFirst("^(.*?\\/\\/)[^\\/\\:]*", "$1" + Matcher.quoteReplacement(domain));
       }
       return newUrl;
	}
	

}
