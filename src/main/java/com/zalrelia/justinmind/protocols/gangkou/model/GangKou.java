package com.zalrelia.justinmind.protocols.gangkou.model;

/**
 * Gson fills this from each "gangkous" entry by field name. (a port).
 */
public class GangKou {
	private String id, name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

}
