/*
 * Login request and reply share one body map: the setters fill cellphone and password, and the
 * getters read the response fields back.
 */
package com.zalrelia.justinmind.protocols.user;

import com.zalrelia.justinmind.protocols.BasePacket;

public class LoginPacket extends BasePacket {

	public LoginPacket() {
		this.getBody().put("requestid", "login");
	}

	public void setCellphone(String cellphone) {
		this.getBody().put("cellphone", cellphone);
	}

	public void setPassword(String password) {
		this.getBody().put("password", password);
	}

	/**
	 * Falls back to an empty string when userId is absent, as valid_days and tags also do.
	 */
	public String getUserId() {
		return this.getBody().containsKey("userId") ? this.getBody().get("userId").toString() : "";
	}

	public String getValid_days() {
		return this.getBody().containsKey("valid_days") ? this.getBody().get("valid_days").toString() : "";
	}

	/**
	 * Read without a presence check, as are seviceName and vip, so no empty-string fallback
	 * applies.
	 */
	public String getServiceCellphone() {
		return this.getBody().get("serviceCellphone").toString();
	}

	public String getServiceName() {
		return this.getBody().get("seviceName").toString();
	}

	public String getVip() {
		return this.getBody().get("vip").toString();
	}
	
	public String getTags() {
		return this.getBody().containsKey("tags") ? this.getBody().get("tags").toString() : "";
	}
}
