package com.zalrelia.justinmind.protocols.news.model;

/**
 * Gson fills this from each "news" entry by field name.
 */
public class NewsNode {
	private String id, title, url, articleTime;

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

}
