package com.melsadex.join.homed.database;

/** A record that the user viewed an item (e.g. read a news item). */
public class DataViewInfo {
	String id;
	String time;

	DataViewInfo(String id, String time) {
		this.id = id;
		this.time = time;
	}
}
