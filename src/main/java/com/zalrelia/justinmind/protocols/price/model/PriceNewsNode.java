package com.zalrelia.justinmind.protocols.price.model;

/**
 * Gson fills this from each "news" entry by field name. (price reports).
 */
public class PriceNewsNode {
	private String id, title, url, articleTime, adminName, adminPhone;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public String getArticleTime() {
		return articleTime;
	}

	public String getAdminName() {
		return adminName;
	}

	public String getAdminPhone() {
		return adminPhone;
	}

}
