/*
 * Requests a user's card: the setters put userId and cellphone into the body under requestid
 * myCard, and the getters read the reply fields back from the same body map.
 */
package com.zalrelia.justinmind.protocols.user;

import com.zalrelia.justinmind.protocols.BasePacket;

public class GetMyCardPacket extends BasePacket {

	public GetMyCardPacket() {
		this.getBody().put("requestid", "myCard");
	}

	public void setUserId(String userId) {
		this.getBody().put("userId", userId);
	}

	public void setCellphone(String cellphone) {
		this.getBody().put("cellphone", cellphone);
	}

	/**
	 * Each getter reads its key with no containsKey check, so there is no empty-string fallback
	 * when a reply omits the key.
	 */
	public String getName() {
		return this.getBody().get("name").toString();
	}

	public String getPost() {
		return this.getBody().get("post").toString();
	}

	public String getCellphone() {
		return this.getBody().get("cellphone").toString();
	}

	public String getCompany() {
		return this.getBody().get("company").toString();
	}

	public String getMain() {
		return this.getBody().get("main").toString();
	}

	public String getAddress() {
		return this.getBody().get("address").toString();
	}

	public String getIs_authenticate() {
		return this.getBody().get("is_authenticate").toString();
	}
}
