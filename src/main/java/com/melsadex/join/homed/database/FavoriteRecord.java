package com.melsadex.join.homed.database;

/** The newest item id seen in a list (favorites, orders...) and whether it changed since. */
public class FavoriteRecord {
	String id;
	String time;
	int updateState;

	FavoriteRecord(String id, String time, int updateState) {
		this.id = id;
		this.time = time;
		this.updateState = updateState;
	}

	public String getId() {
		return id;
	}

	public int getUpdateState() {
		return updateState;
	}
}
