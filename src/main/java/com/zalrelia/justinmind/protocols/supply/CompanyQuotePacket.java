/*
 * Paged query of supply listings filtered by user, company and cellphone; setters fill the body
 * map, and the getters read the count, page total and "supplys" array out of the reply.
 */
package com.zalrelia.justinmind.protocols.supply;

import com.google.gson.reflect.TypeToken;
import com.zalrelia.justinmind.protocols.BasePacket;
import com.zalrelia.justinmind.protocols.supply.model.SupplyNode;

import java.util.List;

public class CompanyQuotePacket extends BasePacket {

	public void setPage(int page) {
		getBody().put("page", page);
	}

	public void setUserId(String userId) {
		this.getBody().put("userId", userId);
	}

	public void setSize(int size) {
		getBody().put("size", size);
	}

	public void setCellPhone(String cellphone) {
		getBody().put("cellphone", cellphone);
	}

	public void setCompanyId(String companyId) {
		getBody().put("companyId", companyId);
	}

	public int getTotal_counts() {
		if (getBody().containsKey("count")) {
			// Parsing through Float accepts "12" or "12.0" and truncates any fraction.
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
			// Re-serializing the body value lets Gson build typed SupplyNode objects; a missing
			// key gives null rather than an empty list.
			return gson.fromJson(gson.toJson(getBody().get("supplys")), new TypeToken<List<SupplyNode>>() {
			}.getType());
		} else {
			return null;
		}
	}

}
