/*
 * Sends an "allBreed" request with no parameters and turns the reply's "breeds" array into Breed
 * objects by re-serializing it through Gson.
 */
package com.zalrelia.justinmind.protocols.supply;

import com.google.gson.reflect.TypeToken;
import com.zalrelia.justinmind.protocols.BasePacket;
import com.zalrelia.justinmind.protocols.supply.model.Breed;

import java.util.List;

public class AllBreedPacket extends BasePacket {
	public AllBreedPacket() {
		super();
		getBody().put("requestid", "allBreed");
	}

	public List<Breed> getBreeds() {
		if (this.getBody().containsKey("breeds")) {
			return gson.fromJson(gson.toJson(getBody().get("breeds")), new TypeToken<List<Breed>>() {
			}.getType());
		}else{
			// A reply without "breeds" returns null, so callers must check before iterating.
			return null;
		}
	}
}
