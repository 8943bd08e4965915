package com.zalrelia.justinmind.protocols.priceform.model;

/**
 * Gson fills this from each "prices" entry by field name. price is a number, or "-" or "" when there
 * is none.
 */
public class PriceHistory {
	private String price, date;

	public PriceHistory() {
	}

	public PriceHistory(String price, String date) {
		this.price = price;
		this.date = date;
	}

	public String getPrice() {
		return price;
	}

	public String getDate() {
		return date;
	}

}
