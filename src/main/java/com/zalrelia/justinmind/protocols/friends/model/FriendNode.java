/*
 * One contact entry. It has setters for every field except companyId, so code can fill or edit a
 * node, while companyId comes only from deserialization.
 */
package com.zalrelia.justinmind.protocols.friends.model;

/**
 * Gson fills this from each "fans" or "friends" entry by field name.
 */
public class FriendNode {
	private String userId, name, company, companyId, phone;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getCompanyId() {
		return companyId;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

}
