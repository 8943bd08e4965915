/*
 * Builds an "addSupply" request describing one supply listing; each setter stores one body key,
 * and calling a setter again replaces the previous value.
 */
package com.zalrelia.justinmind.protocols.supply;

import com.zalrelia.justinmind.protocols.BasePacket;

public class AddSupplyPacket extends BasePacket {
	public AddSupplyPacket() {
		super();
		getBody().put("requestid", "addSupply");
	}

	public void setBreedId(String breedId) {
		getBody().put("breedId", breedId);
	}

	public void setUserId(String userId) {
		getBody().put("userId", userId);
	}

	public void setTitle(String title) {
		getBody().put("title", title);
	}

	public void setBrand(String brand) {
		getBody().put("brand", brand);
	}

	public void setCity(String city) {
		getBody().put("city", city);
	}

	/**
	 * Price travels as a string, so any number formatting or checking is left to the caller.
	 */
	public void setPrice(String price) {
		getBody().put("price", price);
	}

	public void setDescription(String description) {
		getBody().put("description", description);
	}
	
	public void setCellphone(String cellphone){
		getBody().put("cellphone",cellphone);
	}
}
