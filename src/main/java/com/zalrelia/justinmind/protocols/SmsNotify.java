package com.zalrelia.justinmind.protocols;

/**
 * The newest unread message, copied from the first MessageNode of an unread-message reply.
 */
public class SmsNotify {
	private String content, createTime, id, name, sendId, sendPhone, type;

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSendId(String sendId) {
		this.sendId = sendId;
	}

	public void setSendPhone(String sendPhone) {
		this.sendPhone = sendPhone;
	}

	public void setType(String type) {
		this.type = type;
	}

}
