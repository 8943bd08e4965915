package com.zalrelia.justinmind.protocols.supply.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson fills this from each "breeds" entry by field name.
 */
public class Breed {
	private String id, name;
	private List<SubBreed> subbreeds = new ArrayList<SubBreed>();

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public List<SubBreed> getSubbreeds() {
		return subbreeds;
	}

}
