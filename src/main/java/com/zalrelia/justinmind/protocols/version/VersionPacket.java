/*
 * Sends a version request and reads the latest version and its URL from the reply keys cur_ver and
 * cur_ver_url.
 */
package com.zalrelia.justinmind.protocols.version;

import com.zalrelia.justinmind.protocols.BasePacket;

public class VersionPacket extends BasePacket {

	public VersionPacket() {
		this.getBody().put("requestid", "version");
	}
	
	public String getLatestVersion() {
		return this.getBody().get("cur_ver").toString();
	}
	
	public String getLatestVersionUrl() {
		return this.getBody().get("cur_ver_url").toString();
	}

}
