package com.zalrelia.justinmind.protocols.gangkou.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson fills this from each "breeds" entry by field name. (port brands).
 */
public class AllBrand {
	private String id, name;
	private List<BrandSub> brands = new ArrayList<BrandSub>();

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public List<BrandSub> getBrands() {
		return brands;
	}

}
