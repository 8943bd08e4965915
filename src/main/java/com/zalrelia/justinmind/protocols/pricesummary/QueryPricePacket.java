/*
 * Sends a "queryPrice" request with paging and breed filters, then reads the reply's count, page
 * total and price list back from the same body map.
 */
package com.zalrelia.justinmind.protocols.pricesummary;

import com.google.gson.reflect.TypeToken;
import com.zalrelia.justinmind.protocols.BasePacket;
import com.zalrelia.justinmind.protocols.pricesummary.model.PriceSummary;

import java.util.List;

public class QueryPricePacket extends BasePacket{

	public QueryPricePacket() {
		super();
		getBody().put("requestid", "queryPrice");
	}

	public void setPage(int page) {
		getBody().put("page", page);
	}
	
	public void setSize(int size) {
		getBody().put("size", size);
	}
	
	public void setBreedId(String breedId) {
		getBody().put("breedId", breedId);
	}
	
	public int getTotal_counts() {
		if (getBody().containsKey("count")) {
			// Float parsing accepts both "12" and "12.0", truncating either to 12.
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
	
	public List<PriceSummary> getMarket(){
		if(this.getBody().containsKey("prices")){
			// Round-tripping through JSON turns the untyped body value into typed PriceSummary
			// objects; a reply without a "prices" key gives null rather than an empty list.
			return gson.fromJson(gson.toJson(getBody().get("prices")), new TypeToken<List<PriceSummary>>() {
			}.getType());
		}else{
			return null;
		}
	}
}
