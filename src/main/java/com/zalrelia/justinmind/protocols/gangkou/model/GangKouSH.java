package com.zalrelia.justinmind.protocols.gangkou.model;

/**
 * Gson fills this from each "gkxhs" entry by field name. A showtel of "1" shows the phone.
 */
public class GangKouSH {
	private String id, company, userName, mobile, updtime, showtel;

	public String getId() {
		return id;
	}

	public String getCompany() {
		return company;
	}

	public String getUserName() {
		return userName;
	}

	public String getMobile() {
		return mobile;
	}

	public String getUpdtime() {
		return updtime;
	}

	public String getShowtel() {
		return showtel;
	}

}
