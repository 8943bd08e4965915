/*
 * A city node between a province and its districts. The shorter constructors chain down to the
 * full one, supplying nulls and then a new empty list. getCity returns that list itself, so
 * districts are added through it.
 */
package com.zalrelia.justinmind.protocols.supply.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A city (4-digit code) with its districts; the list is never null.
 */
public class SubCity {
	private String id, name;
	private List<City> city;

	public SubCity() {
		this(null, null);
	}

	public SubCity(String id, String name) {
		this(id, name, new ArrayList<City>());
	}

	public SubCity(String id, String name, List<City> city) {
		this.id = id;
		this.name = name;
		this.city = city;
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

	public List<City> getCity() {
		return city;
	}

}
