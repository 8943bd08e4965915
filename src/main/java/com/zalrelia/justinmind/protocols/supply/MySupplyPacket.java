/*
 * Builds a "querySupplyByUserId" request, optionally narrowed by company, breed, city and
 * cellphone and paged by page and size; once the reply fills the body, the getters expose the
 * total count, page count and SupplyNode list.
 */
package com.zalrelia.justinmind.protocols.supply;

import com.google.gson.reflect.TypeToken;
import com.zalrelia.justinmind.protocols.BasePacket;
import com.zalrelia.justinmind.protocols.supply.model.SupplyNode;

import java.util.List;

public class MySupplyPacket extends BasePacket {
	public MySupplyPacket() {
		super();
		getBody().put("requestid", "querySupplyByUserId");
	}

	/**
	 * Keys whose setters are never called are simply absent from the body map.
	 */
	public void setUserId(String id) {
		getBody().put("userId", id);
	}
	
	public void setCompanyId(String id){
		getBody().put("companyId",id);
	}

	public void setPage(int page) {
		getBody().put("page", page);
	}
	
	public void setBreedId(String breedId){
		getBody().put("breedId",breedId);
	}
	
	public void setCityId(String cityId){
		getBody().put("cityId",cityId);
	}
	
	public void setSize(int size){
		getBody().put("size",size);
	}

	public void setCellPhone(String cellphone) {
		getBody().put("cellphone", cellphone);
	}
	
	public int getTotal_counts() {
		if (getBody().containsKey("count")) {
			// A count sent as "12.0" still parses, truncated to 12.
			return (int) Float.parseFloat(getBody().get("count").toString());
		} else {
			return 0;
		}
	}

	public int getTotal_pages() {
		if (getBody().containsKey("pagenum")) {
			// Non-integer text such as "3.0" throws NumberFormatException here.
			return Integer.parseInt(getBody().get("pagenum").toString());
		} else {
			return 0;
		}
	}
	
	public List<SupplyNode> getSupply_list() {
		if (this.getBody().containsKey("supplys")) {
			// A reply without "supplys" returns null.
			return gson.fromJson(gson.toJson(getBody().get("supplys")), new TypeToken<List<SupplyNode>>() {
			}.getType());
		} else {
			return null;
		}
	}
}
