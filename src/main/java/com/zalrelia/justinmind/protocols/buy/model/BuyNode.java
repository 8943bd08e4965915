/*
 * A read-only record of one purchase request. With no setters or constructor arguments, its fields
 * get values only from deserialization, and any field the entry omits stays null.
 */
package com.zalrelia.justinmind.protocols.buy.model;

/**
 * Gson fills this from each "buys" entry by field name.
 */
public class BuyNode {
	private String title, breed, price, city, buyTime, company, userName, cellphone, otherId, url;

	public String getTitle() {
		return title;
	}

	public String getBreed() {
		return breed;
	}

	public String getPrice() {
		return price;
	}

	public String getCity() {
		return city;
	}

	public String getBuyTime() {
		return buyTime;
	}

	public String getCompany() {
		return company;
	}

	public String getUserName() {
		return userName;
	}

	public String getCellphone() {
		return cellphone;
	}

	public String getOtherId() {
		return otherId;
	}

	public String getUrl() {
		return url;
	}

}
