/*
 * Static helpers shared by the mobile screens: poster-size choice, compact count text, episode
 * captions for program items, network and package checks, and CJK detection. getEpisodeText relies
 * on formatEventIndex to turn date-like event indexes into short dates.
 */
package com.melsadex.join.homed.mobile.beifangyun.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.entity.ProgramListObject;
import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.mobile.application.MobileApplication;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AppUtils
{

	/**
	 * Returns the poster size to use for the given program type.
	 */
	public static String getTypeName(int categoryId)
	{
		// Category 8 gets the medium size. Every other id gets the big size.
		return categoryId == 8 ? AppSettings.mediumImageSize : AppSettings.bigImageSize;
	}

	/**
	 * Counts from 100000000 up are shown in 亿 and counts above 10000 in 万, with two decimals. For
	 * example, 123456789 gives "1.23亿" and 56789 gives "5.68万". Exactly 10000 stays "10000"
	 * because the 万 test is strict.
	 */
	public static String formatCount(long count)
	{
		// Zero and negative counts both give "0".
		if (count <= 0)
			return "0";
		String result;
		if (count >= 100000000)
		{
			result = String.format("%.2f", (count * 1.0 / 100000000)) + "亿";
		} else if (count > 10000)
		{
			result = String.format("%.2f", (count * 1.0 / 10000)) + "万";
		} else
		{
			result = count + "";
		}
		return result;
	}

	/**
	 * Returns "" when there is no context, for type 21 items, and for single-episode type-2 items
	 * whose content type matches the program property of the current theme label. Otherwise it
	 * captions multi-episode items only.
	 */
	public static String getEpisodeText(Context context, ProgramListObject.ProgramListItem element)
	{
		if (context == null)
			return "";
		
		if(element.getType()==21) return "";
		
		TypeListObject.TypeChildren children  = MobileApplication.findByLabelPosition(AppSettings.themeIdTwo);
		
		if(element.getSeries_total()==1 && element.getType()==2 && children!=null && children.getProgram_property()!=null){
			if(element.getContent_type() == children.getProgram_property().getContent_type()){
				return "";
			}
		}
		
		String desResult = "";
		// Single-episode items, and items with an empty current index, keep the empty result.
		if (element.getSeries_total() > 1)
		{
			if (!TextUtils.isEmpty(element.getCurrent_idx())) {
				LogUtils.debug("getShowDes", "currentElement.getShowEvent_idx():" + element.getShowEvent_idx());
				// Compares the current index text with the series total as text, so "30" of 30
				// counts as complete and uses the episode string, while any other index uses the
				// update string.
				boolean isSame = element.getCurrent_idx().equals(element.getSeries_total()+"");
				if (isSame) {
					// An event index of 8 or more characters is treated as a date and shown with a
					// 期 suffix, in place of the episode number.
					if(element.getShowEvent_idx() != null && element.getShowEvent_idx().length() >= 8){
						desResult = formatEventIndex(element.getShowEvent_idx())+"期";
					}else{
						desResult = String.format(context.getResources().getString(R.string.episode),
											element.getShowCurrent_idx());
					}
				}else{
					if(element.getShowEvent_idx() != null && element.getShowEvent_idx().length() >= 8){
						desResult = formatEventIndex(element.getShowEvent_idx())+"期";
					}else{
						desResult = String.format(context.getResources().getString(R.string.mfaupdate),
											element.getShowCurrent_idx());
					}
				}
			}
		}
		return desResult;
	}

	public static boolean isNetworkConnected()
	{

		ConnectivityManager cm = (ConnectivityManager) MobileApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
		// Reports true only when an active network exists and is both connected and available.
		if (activeNetInfo != null && activeNetInfo.isConnected() && activeNetInfo.isAvailable())
		{
			return true;
		}
		return false;
	}
	
	public static boolean isPackageInstalled(Context context, String packageName) {
        // A null or empty name is never looked up.
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            // The lookup throws NameNotFoundException when the package is absent, which is mapped
            // to false.
            context.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
	
	/**
	 * Checks each char's Unicode block against three CJK blocks and returns on the first hit. The
	 * content must be non-null because its length is read first.
	 */
	public static boolean containsChinese(String content){ 
        int len = content.length(); 
        for(int i=0; i<len; i++){ 
            Character.UnicodeBlock ub = Character.UnicodeBlock.of(content.charAt(i)); 
            if(ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS){ 
                return true;
            } 
            if(ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS){ 
                return true;
            } 
            if(ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A){ 
                return true;
            } 
        } 
        return false;
    } 
	
	
	/**
	 * An index longer than 8 characters is parsed as yyyy-MM-dd, otherwise as yyyyMMdd. A date in
	 * the current year comes back as MM-dd, a date in any other year comes back unchanged, and a
	 * parse failure leaves today's MM-dd.
	 */
	private static String formatEventIndex(String event_idx) {
        SimpleDateFormat eventIndex = null;
        if (event_idx.length() > 8) {
            eventIndex = new SimpleDateFormat("yyyy-MM-dd");
        } else {
            eventIndex = new SimpleDateFormat("yyyyMMdd");
        }
        SimpleDateFormat current = new SimpleDateFormat("MM-dd");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // This is the default result, returned when parsing throws.
        String result = current.format(new Date());
        try {
            Date date = new Date();
            Date eventDate = eventIndex.parse(event_idx);
            boolean result_b = false;
            Calendar eventCanlendar = Calendar.getInstance();
            eventCanlendar.setTime(date);
            Calendar dateCanlendar = Calendar.getInstance();
            dateCanlendar.setTime(eventDate);
            int result_int = eventCanlendar.get(Calendar.YEAR) - dateCanlendar.get(Calendar.YEAR);
            if (result_int == 0) {
                result_b = true;
            }
            if (result_b) {
                result = current.format(eventDate);
            } else {
                result = event_idx;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("formatEvent_idx", "formatEvent_idx exception" + e.getMessage());
        }
        return result;
    }
}
