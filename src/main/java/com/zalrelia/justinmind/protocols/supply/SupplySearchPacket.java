/*
 * Builds a "supplySearch" request combining keywords with breed, city and user filters plus
 * paging, then reads the matching count, page total and SupplyNode list from the reply body.
 */
package com.zalrelia.justinmind.protocols.supply;

import com.google.gson.reflect.TypeToken;
import com.zalrelia.justinmind.protocols.BasePacket;
import com.zalrelia.justinmind.protocols.supply.model.SupplyNode;

import java.util.List;

public class SupplySearchPacket extends BasePacket {
	public SupplySearchPacket() {
		super();
		getBody().put("requestid", "supplySearch");
	}

	public void setPage(int page) {
		getBody().put("page", page);
	}

	public void setUserId(String userId) {
		getBody().put("userId", userId);
	}
	
	public void setSize(int size) {
		getBody().put("size", size);
	}

	public void setBreedId(String breedId) {
		getBody().put("breedId", breedId);
	}

	public void setCityId(String cityId) {
		getBody().put("cityId", cityId);
	}
	
	/**
	 * The body key is "keywords" in lower case; the text goes as given, with no trimming or
	 * splitting.
	 */
	public void setKeyWords(String keywords){
		getBody().put("keywords",keywords);
	}
	
	public int getTotal_counts() {
		if (getBody().containsKey("count")) {
			// Float parsing tolerates "12.0", truncating it to 12.
			return (int) Float.parseFloat(getBody().get("count").toString());
		} else {
			return 0;
		}
	}

	public int getTotal_pages() {
		if (getBody().containsKey("pagenum")) {
			return Integer.parseInt(getBody().get("pagenum").toString());
		} else {
			return 0;
		}
	}
	
	public List<SupplyNode> getSupply_list() {
		if (this.getBody().containsKey("supplys")) {
			// The Gson round-trip yields typed nodes; an absent "supplys" key gives null.
			return gson.fromJson(gson.toJson(getBody().get("supplys")), new TypeToken<List<SupplyNode>>() {
			}.getType());
		} else {
			return null;
		}
	}
}
