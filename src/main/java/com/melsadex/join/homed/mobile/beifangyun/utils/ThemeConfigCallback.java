/*
 * Stores the parsed theme config in ThemeManager.config. A null response or a parse failure sets
 * it to null, which turns off the gray filter.
 */
package com.melsadex.join.homed.mobile.beifangyun.utils;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.GsonBuilder;

class ThemeConfigCallback implements JSONApiHelper.StringResponseListener
{
	

	@Override
	public void onResponse(String response)
	{
		LogUtils.debug("getThemeConfig: " + response);
		if (response != null)
		{
			try
			{
				ThemeManager.config = new GsonBuilder().create().fromJson(response, ThemeConfig.class);
			} catch (Exception e)
			{
				ThemeManager.config = null;
				e.printStackTrace();
			}

		} else
		{
			ThemeManager.config = null;
		}
	}
}
