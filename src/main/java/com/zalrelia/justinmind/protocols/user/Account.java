package com.zalrelia.justinmind.protocols.user;

/**
 * The logged-in user's account: days of validity left, login state and password.
 */
public class Account {

	private int validDays;
	private boolean login;
	private String password;

	public int getValidDays() {
		return validDays;
	}

	public void setValidDays(int validDays) {
		this.validDays = validDays;
	}

	public void setLogin(boolean login) {
		this.login = login;
	}

	public void setPassword(String password) {
		this.password = password;
	}

}
