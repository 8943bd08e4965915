package com.zalrelia.justinmind.protocols.supply.model;

/**
 * One sub-breed under a Breed. select is screen state (ticked in the price filter), not part of the
 * reply.
 */
public class SubBreed {
	private String id, name;
	private boolean select;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

}
