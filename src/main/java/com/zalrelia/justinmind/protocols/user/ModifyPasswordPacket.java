/*
 * Builds a modifyPassword request whose body holds userId, cellphone and the new password.
 */
package com.zalrelia.justinmind.protocols.user;

import com.zalrelia.justinmind.protocols.BasePacket;

public class ModifyPasswordPacket extends BasePacket {

	/**
	 * passwordConfirm and passwordOld are kept only in these fields and are never put into the
	 * body map, so setting them changes nothing the body carries.
	 */
	private String passwordConfirm = null;
	private String passwordOld = null;
	
	public ModifyPasswordPacket() {
		this.getBody().put("requestid", "modifyPassword");
	}

	public String getPasswordConfirm() {
		return passwordConfirm;
	}

	public void setPasswordConfirm(String passwordConfirm) {
		this.passwordConfirm = passwordConfirm;
	}

	public String getPasswordOld() {
		return passwordOld;
	}

	public void setPasswordOld(String passwordOld) {
		this.passwordOld = passwordOld;
	}

	public void setUserId(String userId) {
		this.getBody().put("userId", userId);
	}

	public void setCellphone(String cellphone) {
		this.getBody().put("cellphone", cellphone);
	}

	public void setPassword(String password) {
		this.getBody().put("password", password);
	}
}
