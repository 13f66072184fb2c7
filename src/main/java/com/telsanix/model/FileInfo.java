/*
 * Holds one user's id, nickname, password and logged-in flag as plain mutable properties; no
 * setter checks its input, so strings stay null and the flag stays false until set.
 */
package com.telsanix.model;

public class FileInfo {

	private String userId;
	private String nickname;
	private String password;
	private boolean loggedIn;
	
	
	public String getUserId() {
		return userId;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public boolean isLoggedIn() {
		return loggedIn;
	}

	public String getPassword() {
		return password;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getNickname() {
		return nickname;
	}


}
