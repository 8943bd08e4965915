/*
 * Plain holder for the latest version string and its URL, the two values VersionPacket reads from
 * a reply.
 */
package com.zalrelia.justinmind.protocols.version.model;

public class Version {

	private String latestVersion;
	private String latestVersionUrl;

	public String getLatestVersion() {
		return latestVersion;
	}

	public void setLatestVersion(String latestVersion) {
		this.latestVersion = latestVersion;
	}

	public String getLatestVersionUrl() {
		return latestVersionUrl;
	}

	public void setLatestVersionUrl(String latestVersionUrl) {
		this.latestVersionUrl = latestVersionUrl;
	}

}
