/*
 * The Gson target for the theme config JSON. Only the gray flag is read, by
 * ThemeManager.applyGrayFilter.
 */
package com.melsadex.join.homed.mobile.beifangyun.utils;

import java.io.Serializable;

public class ThemeConfig implements Serializable {

	/**
	 * Stays false when the JSON lacks the field.
	 */
	private boolean isGray;

	public boolean isGray() {
		return isGray;
	}
}
