package com.melsadex.join.homed.utils;

import android.text.TextUtils;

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
    	   String reg = ".*\\/\\/([^\\/\\:]*).*";
    	   String oldDomain = newUrl.replaceAll(reg, "$1");
    	   // Every occurrence of the old host is replaced, including any in the path or query.
    	   newUrl = newUrl.replace(oldDomain, domain);
       }
       return newUrl;
	}
	

}
