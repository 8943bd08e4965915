/*
 * Sends a paged "allSupply" request and reads back the total count, page count and SupplyNode list
 * from the reply body; page and size only take effect if set before the request goes out.
 */
package com.zalrelia.justinmind.protocols.supply;

import com.google.gson.reflect.TypeToken;
import com.zalrelia.justinmind.protocols.BasePacket;
import com.zalrelia.justinmind.protocols.supply.model.SupplyNode;

import java.util.List;

public class AllSupplyPacket extends BasePacket {
	public AllSupplyPacket() {
		super();
		getBody().put("requestid", "allSupply");
	}

	public void setPage(int page) {
		getBody().put("page", page);
	}

	public void setSize(int size) {
		getBody().put("size", size);
	}

	public int getTotal_counts() {
		if (getBody().containsKey("count")) {
			return (int) Float.parseFloat(getBody().get("count").toString());
		} else {
			return 0;
		}
	}

	public int getTotal_pages() {
		// "pagenum" must hold integer text; a value such as "3.0" makes Integer.parseInt throw
		// NumberFormatException.
		if (getBody().containsKey("pagenum")) {
			return Integer.parseInt(getBody().get("pagenum").toString());
		} else {
			return 0;
		}
	}

	public List<SupplyNode> getSupply_list() {
		if (this.getBody().containsKey("supplys")) {
			return gson.fromJson(gson.toJson(getBody().get("supplys")), new TypeToken<List<SupplyNode>>() {
			}.getType());
		} else {
			return null;
		}
	}
}
