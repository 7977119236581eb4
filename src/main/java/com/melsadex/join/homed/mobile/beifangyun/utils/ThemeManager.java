/*
 * Fetches the theme config with no caching and applies its gray setting to views. loadThemeConfig
 * must finish, through ThemeConfigCallback filling config, before applyGrayFilter has any effect.
 * Views passed in earlier are left in colour.
 */
package com.melsadex.join.homed.mobile.beifangyun.utils;

import android.graphics.Paint;
import android.view.View;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.melsadex.join.homed.application.BaseApplication;

import lib.graphics.color.filter.ColorFilterGenerator;

public final class ThemeManager
{
	
	
	/**
	 * Written only by ThemeConfigCallback. Stays null until a response is parsed.
	 */
	static ThemeConfig config;
	/** Where the theme config is fetched from (a setting, as UpdateHelper.androidVersionPath). */
	public static String themeConfigUrl = "http://web.provider.example/internet/region_demo/theme_iphone.json";

	public static void loadThemeConfig()
	{

		String url = themeConfigUrl;
		JSONApiHelper.callJSONAPI(BaseApplication.appContext, JSONApiHelper.CallbackType.NoCache, url, null, new ThemeConfigCallback());
	}
	
	public static void applyGrayFilter(View view){
		
		if(config==null) return;
		if(config.isGray() && view!=null)
		{
			// desaturate the whole view to render it in grayscale
			Paint paint = new Paint();
			paint.setColorFilter(ColorFilterGenerator.adjustColor(0, 0, -100, 0));
			// A hardware layer drawn with this paint applies the filter to the view and all of its
			// children.
			view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
			
		}
		
		
	}
	
}
