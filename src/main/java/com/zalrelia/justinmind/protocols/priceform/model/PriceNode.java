package com.zalrelia.justinmind.protocols.priceform.model;

/**
 * Gson fills this from each "datas" entry by field name. raise is a signed change such as "+12".
 */
public class PriceNode {
	public String price;
	private String pricecode, breed, city, raise, viewTime;

	public String getPrice() {
		return price;
	}

	public String getPricecode() {
		return pricecode;
	}

	public String getBreed() {
		return breed;
	}

	public String getCity() {
		return city;
	}

	public String getRaise() {
		return raise;
	}

	public String getViewTime() {
		return viewTime;
	}

}
