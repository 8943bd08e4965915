package com.zalrelia.justinmind.protocols.price.model;

/**
 * Gson fills this from each "channels" entry by field name. (price channels).
 */
public class ChannelNode {
	private String id, name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

}
