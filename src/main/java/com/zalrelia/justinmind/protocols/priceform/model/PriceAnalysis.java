package com.zalrelia.justinmind.protocols.priceform.model;

/**
 * Gson fills this from each "analyzes" entry by field name.
 */
public class PriceAnalysis {
	private String title, url, articleTime;

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public String getArticleTime() {
		return articleTime;
	}

}
