/*
 * A lazily created singleton that maps video source codes to short display strings, held in a
 * static map shared by all callers. getDisplayName returns the mapped string, or "" for an empty
 * source, an unknown code, or a code mapped to an empty value.
 */
package com.melsadex.join.homed.mobile.beifangyun.utils;

import android.text.TextUtils;

import java.util.HashMap;

public class VideoSourceMapper
{
	private static VideoSourceMapper instance;
	
	/**
	 * Static, so the map is shared by every caller, and getInstance refills it if it has been
	 * emptied.
	 */
	static HashMap<String, String> sourceNames = new HashMap<String, String>(); 
	
	public synchronized static VideoSourceMapper getInstance()
	{
		if (instance == null)
		{
			instance = new VideoSourceMapper();
			initSourceNames();
		}else if(sourceNames.size()<=0){
			initSourceNames();
		}
		return instance;
	}
	
	private static void initSourceNames()
	{
		
		sourceNames.clear();
		sourceNames.put("TTC", "\u4f31");
		sourceNames.put("CNTV", "\u4f32");
		sourceNames.put("WASU", "\u4f33");
		sourceNames.put("SITV", "\u4e18");
		sourceNames.put("YOUKU", "\u4e19");
		// These two codes map to the empty string, which gives the same result as an unknown code.
		sourceNames.put("iPanel", "");
		sourceNames.put("iPanelDebugProject", "");
		
		
	}
	
	
	
	public String getDisplayName(String source){
		if(sourceNames.size()>0)
		{
			if(!TextUtils.isEmpty(source)){
				// Lookup is case-sensitive, so "youku" doesn't match "YOUKU".
				String value = sourceNames.get(source);
				
				return TextUtils.isEmpty(value)? "" : value;
			}
		}
		return "";
	}
	
	
	
}
