package com.zalrelia.justinmind.protocols.friends.model;

/**
 * Gson fills this from each "messages" entry by field name. A type of "1" marks a system message.
 */
public class MessageNode {
	private String id, type, name, company, content, createTime, sendId, sendPhone;

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public String getCompany() {
		return company;
	}

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getSendId() {
		return sendId;
	}

	public String getSendPhone() {
		return sendPhone;
	}

}
