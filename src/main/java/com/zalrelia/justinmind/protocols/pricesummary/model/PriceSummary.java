/*
 * Plain data holder for one price entry, filled by Gson from the "prices" array of a price query
 * reply; every field is a string and stays null when the reply omits it.
 */
package com.zalrelia.justinmind.protocols.pricesummary.model;

public class PriceSummary {
	private String priceTableId, title,priceTime,url;

	public String getPriceTableId() {
		return priceTableId;
	}

	public void setPriceTableId(String priceTableId) {
		this.priceTableId = priceTableId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPriceTime() {
		return priceTime;
	}

	public void setPriceTime(String priceTime) {
		this.priceTime = priceTime;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	
}
