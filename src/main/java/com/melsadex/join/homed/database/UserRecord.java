/*
 * Holds one row of table_user. dbHelper.saveUser writes every field, including the package-private
 * token, and readUsers rebuilds records through the constructor and then sets token directly. The
 * int fields autoLogin, loginStatus and savePassword are stored as INTEGER columns, and their
 * setters let a caller change them before saving the record again.
 */
package com.melsadex.join.homed.database;

/** A login of this device, kept for the account history and auto login. */
public class UserRecord {
	String userName;
	String userId;
	String password;
	String birthday;
	String homeId;
	String iconUrl;
	int autoLogin;
	int loginStatus;
	int savePassword;
	/**
	 * Starts as an empty string, so a record saved before setToken is called still writes a
	 * non-null token.
	 */
	String token = "";

	public UserRecord(String userName, String userId, String password, String birthday, String homeId,
			String iconUrl, int autoLogin, int loginStatus, int savePassword) {
		this.userName = userName;
		this.userId = userId;
		this.password = password;
		this.birthday = birthday;
		this.homeId = homeId;
		this.iconUrl = iconUrl;
		this.autoLogin = autoLogin;
		this.loginStatus = loginStatus;
		this.savePassword = savePassword;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserId() {
		return userId;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setAutoLogin(int autoLogin) {
		this.autoLogin = autoLogin;
	}

	public void setLoginStatus(int loginStatus) {
		this.loginStatus = loginStatus;
	}

	public void setSavePassword(int savePassword) {
		this.savePassword = savePassword;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
