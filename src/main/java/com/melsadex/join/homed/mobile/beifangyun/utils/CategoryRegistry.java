/*
 * Maps category ids, as strings, to an icon glyph and colour, with a name on some entries. The
 * lookup is a lazily created singleton over a static map. getInstance fills the map on first use
 * and fills it again whenever the map is found empty. Most keys come from AppSettings and
 * MobileApplication theme ids read at fill time. A few entries use fixed numeric keys.
 */
package com.melsadex.join.homed.mobile.beifangyun.utils;

import android.text.TextUtils;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.mobile.application.MobileApplication;

import java.util.HashMap;

public class CategoryRegistry {
	private static CategoryRegistry instance;
	
	/**
	 * The map is static and shared by all callers; it is keyed by the decimal string of each id.
	 */
	static HashMap<String,CategoryInfo> categories=new HashMap<String, CategoryInfo>();
	public static synchronized CategoryRegistry getInstance(){
		if (instance == null) {
            instance = new CategoryRegistry();
			// Filling happens inside the synchronized getInstance, but getCategory reads the map
			// without that lock.
			initCategories();
		}else if (categories.size() <= 0) {
			initCategories();
		}
		return instance;
	}
	
	private static void initCategories(){
		// The map is cleared first so that a refill picks up the current theme id values instead
		// of keeping stale keys.
		categories.clear();
		categories.put("0", new CategoryInfo(0, "全部",  "\u4e77", "#b16b37"));
		// If two theme ids hold the same value, the later put overwrites the earlier entry,
		// leaving one category for both.
		categories.put("" + AppSettings.themeIdOne, new CategoryInfo(AppSettings.themeIdOne, "电视直播",  "\u4e70", "#E7507B"));
		categories.put("" + AppSettings.themeIdTwo, new CategoryInfo(AppSettings.themeIdTwo, "精彩点播",  "\u4e71", "#F26C60"));
		categories.put("" + AppSettings.themeIdTen, new CategoryInfo(AppSettings.themeIdTen, "电视回看",  "\u4e72", "#7687F1"));
		categories.put("" + AppSettings.themeIdFour, new CategoryInfo(AppSettings.themeIdFour, "",  "\u4e73", "#FBA405"));
		categories.put("" + AppSettings.themeIdSeven, new CategoryInfo(AppSettings.themeIdSeven, "",  "\u4e74", "#58B2D4"));
		categories.put("" + AppSettings.requestCode, new CategoryInfo(AppSettings.requestCode, "",  "\u4e75", "#F28300"));
		categories.put("" + AppSettings.themeIdEight, new CategoryInfo(AppSettings.themeIdEight, "",  "\u4e78", "#65CCED"));
		categories.put("" + AppSettings.themeIdThree, new CategoryInfo(AppSettings.themeIdThree, "",  "\u4f1e", "#FF7C9E"));
		categories.put("" + AppSettings.themeIdEleven, new CategoryInfo(AppSettings.themeIdEleven, "",  "\u4f84", "#4690e9"));
		categories.put("" + AppSettings.themeIdSix, new CategoryInfo(AppSettings.themeIdSix, "",  "\u4f84", "#4690e9"));
		categories.put("" + AppSettings.themeIdFive, new CategoryInfo(AppSettings.themeIdFive, "",  "\u4e2b", "#69Ba53"));
		categories.put("" + AppSettings.themeIdFourteen, new CategoryInfo(AppSettings.themeIdFourteen, "动漫",  "\u4e76", "#ff6633"));
		categories.put("" + AppSettings.themeIdTwelve, new CategoryInfo(AppSettings.themeIdTwelve, "纪实",  "\u4f85", "#e2ab13"));
		categories.put("" + MobileApplication.bookCityThemeId, new CategoryInfo(MobileApplication.bookCityThemeId, "北方书城", "\u5551", "#66ccee"));
		categories.put("10002", new CategoryInfo(10002, "",  "\u4eb0", "#EBB523"));
		categories.put("879", new CategoryInfo(879, "",  "\u4f7b", "#F28300"));
		categories.put("926", new CategoryInfo(926, "",  "\u4e65", "#19B5B6"));
		categories.put("940", new CategoryInfo(940, "",  "\u4e78", "#65CCED"));
	}
	
	/**
	 * Any lookup miss returns a new CategoryInfo with the same values as the "0" entry. This
	 * covers an empty map, a null or empty id, or an unknown key. For example, getCategory("926")
	 * returns the stored entry and getCategory("") returns the fallback. Because the fallback is a
	 * new object, callers get a new object on each miss, not the stored "0" entry.
	 */
	public CategoryInfo getCategory(String id){
		if (categories.size() <= 0 || TextUtils.isEmpty(id)) {
			return new CategoryInfo(0,"全部","\u4e77","#b16b37");
		}
		CategoryInfo ci=categories.get(id);
		if (ci==null) {
			return new CategoryInfo(0,"全部","\u4e77","#b16b37");
		}
		return ci;
	}
	
	public static class CategoryInfo{
		private int id;
		private String name;
		private String icon;
		private String color;
		
		public CategoryInfo(int id,String name,String icon,String color){
			this.id=id;
			this.name=name;
			this.icon=icon;
			this.color=color;
		}

		public String getColor() {
			return color;
		}

		public String getIcon() {
			return icon;
		}
		
		
	}
}
