/*
 * Builds a register request: cellphone, password and checkcode go into the body map, and the
 * reply's valid_days is read back from it.
 */
package com.zalrelia.justinmind.protocols.user;

import com.zalrelia.justinmind.protocols.BasePacket;

public class RegisterPacket extends BasePacket {

	/**
	 * Held only on this object and never put into the body map.
	 */
	private String passwordConfirm = null;

	public RegisterPacket() {
		this.getBody().put("requestid", "register");
	}

	public String getPasswordConfirm() {
		return passwordConfirm;
	}

	public void setPasswordConfirm(String passwordConfirm) {
		this.passwordConfirm = passwordConfirm;
	}

	public void setCellphone(String cellphone) {
		this.getBody().put("cellphone", cellphone);
	}

	public void setPassword(String password) {
		this.getBody().put("password", password);
	}

	public void setCheckcode(String checkcode) {
		this.getBody().put("checkcode", checkcode);
	}

	/**
	 * Empty string when valid_days is absent.
	 */
	public String getValid_days() {
		return this.getBody().containsKey("valid_days") ? this.getBody().get("valid_days").toString() : "";
	}
}
