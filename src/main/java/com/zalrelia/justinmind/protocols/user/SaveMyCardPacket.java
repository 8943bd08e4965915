/*
 * Builds an editCard request for a card: each setter writes one field into the body map under the
 * same key GetMyCardPacket reads it from, with userId and cellphone alongside name, post, company,
 * main and address.
 */
package com.zalrelia.justinmind.protocols.user;

import com.zalrelia.justinmind.protocols.BasePacket;

public class SaveMyCardPacket extends BasePacket {

	public SaveMyCardPacket() {
		this.getBody().put("requestid", "editCard");
	}

	public void setUserId(String userId) {
		this.getBody().put("userId", userId);
	}

	public void setName(String name) {
		this.getBody().put("name", name);
	}

	public void setPost(String post) {
		this.getBody().put("post", post);
	}

	public void setCellphone(String cellphone) {
		this.getBody().put("cellphone", cellphone);
	}

	public void setCompany(String company) {
		this.getBody().put("company", company);
	}

	public void setMain(String main) {
		this.getBody().put("main", main);
	}

	public void setAddress(String address) {
		this.getBody().put("address", address);
	}

}
