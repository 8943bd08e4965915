/*
 * Builds a verification request carrying a cellphone number in the shared body map, then reads the
 * returned code from key verifica.
 */
package com.zalrelia.justinmind.protocols.user;

import com.zalrelia.justinmind.protocols.BasePacket;

public class CheckcodePacket extends BasePacket {
	
	public CheckcodePacket() {
		this.getBody().put("requestid", "verification");
	}

	public void setCellphone(String cellphone) {
		this.getBody().put("cellphone", cellphone);
	}
	
	public String getCheckCode() {
		return this.getBody().get("verifica").toString();
	}

}
