/*
 * A read-only record of one supply listing, shaped like a purchase entry but with supplyTime and
 * companyId. Fields get values only from deserialization and stay null when the entry omits them.
 */
package com.zalrelia.justinmind.protocols.supply.model;

/**
 * Gson fills this from each "supplys" entry by field name.
 */
public class SupplyNode {
	private String title, breed, price, city, supplyTime, company, companyId, userName, cellphone, otherId, url;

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

	public String getSupplyTime() {
		return supplyTime;
	}

	public String getCompany() {
		return company;
	}

	public String getCompanyId() {
		return companyId;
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
