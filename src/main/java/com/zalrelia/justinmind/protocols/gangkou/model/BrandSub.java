package com.zalrelia.justinmind.protocols.gangkou.model;

/**
 * One brand under an AllBrand.
 */
public class BrandSub {
	private String id, name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

}
