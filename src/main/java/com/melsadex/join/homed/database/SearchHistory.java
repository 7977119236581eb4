/*
 * A search keyword, as dbHelper stores and reads it in table_history.
 */
package com.melsadex.join.homed.database;

public class SearchHistory {
	String keyword;

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
}
