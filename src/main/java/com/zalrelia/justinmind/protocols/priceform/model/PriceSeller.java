package com.zalrelia.justinmind.protocols.priceform.model;

/**
 * Gson fills this from each "dealers" entry by field name.
 */
public class PriceSeller {
	private String name, title, mobile;

	public String getName() {
		return name;
	}

	public String getTitle() {
		return title;
	}

	public String getMobile() {
		return mobile;
	}

}
