/*
 * A province node of the region tree, holding its cities. The shorter constructors chain down to
 * the full one, supplying nulls and then a new empty list. getSubCity returns that list itself, so
 * callers add cities through it.
 */
package com.zalrelia.justinmind.protocols.supply.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A province (2-digit code) with its cities; the list is never null.
 */
public class Cities {
	private String id, name;
	private List<SubCity> subCity;

	public Cities() {
		this(null, null);
	}

	public Cities(String id, String name) {
		this(id, name, new ArrayList<SubCity>());
	}

	public Cities(String id, String name, List<SubCity> subCity) {
		this.id = id;
		this.name = name;
		this.subCity = subCity;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<SubCity> getSubCity() {
		return subCity;
	}

}
