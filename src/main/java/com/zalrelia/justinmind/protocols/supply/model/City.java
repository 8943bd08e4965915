package com.zalrelia.justinmind.protocols.supply.model;

/**
 * A district (6-digit code), or a city of a breed in the "citys" list.
 */
public class City {
	private String id, name;

	public City() {
	}

	public City(String id, String name) {
		this.id = id;
		this.name = name;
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

}
