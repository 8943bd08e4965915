/*
 * Sends a "queryCityByBreedId" request for one breed id and turns the reply's flat "citys" array
 * into City objects, without the nesting AllCitiesPacket builds.
 */
package com.zalrelia.justinmind.protocols.supply;

import com.google.gson.reflect.TypeToken;
import com.zalrelia.justinmind.protocols.BasePacket;
import com.zalrelia.justinmind.protocols.supply.model.City;

import java.util.List;

public class QueryCityByBreedIdPacket extends BasePacket {
	public QueryCityByBreedIdPacket() {
		super();
		getBody().put("requestid", "queryCityByBreedId");
	}

	public void setBreedId(String breedId) {
		getBody().put("breedId", breedId);
	}

	public List<City> getCities() {
		if (this.getBody().containsKey("citys")) {
			return gson.fromJson(gson.toJson(getBody().get("citys")), new TypeToken<List<City>>() {
			}.getType());
		} else {
			// Null, not an empty list, when the reply lacks "citys".
			return null;
		}
	}
}
