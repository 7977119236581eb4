package com.melsadex.join.homed.api;

import com.google.gson.Gson;

public class JsonUtils {
	private static final Gson gson = new Gson();

	/** The object the JSON text describes, or null when it is not valid JSON of that type. */
	public static <T> T fromJson(String json, Class<T> type) {
		try {
			return gson.fromJson(json, type);
		} catch (RuntimeException e) {
			return null;
		}
	}
}
