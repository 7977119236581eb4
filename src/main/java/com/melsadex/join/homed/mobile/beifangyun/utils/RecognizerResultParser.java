package com.melsadex.join.homed.mobile.beifangyun.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Reads the text out of one speech recognizer result ({"ws":[{"cw":[{"w":"..."}]}, ...]}). */
public class RecognizerResultParser {

	/** The first candidate word of each segment, joined; "" when the JSON cannot be read. */
	public static String parse(String json) {
		StringBuilder text = new StringBuilder();
		try {
			JSONArray words = new JSONObject(json).getJSONArray("ws");
			for (int i = 0; i < words.length(); i++) {
				JSONArray candidates = words.getJSONObject(i).getJSONArray("cw");
				text.append(candidates.getJSONObject(0).getString("w"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return text.toString();
	}
}
