/*
 * Request packet tagged priceNewsBreed that carries the user id. getBreed converts the reply's
 * "breeds" entry into a typed Breed list through a gson round trip, or returns null when the entry
 * is missing.
 */
package com.zalrelia.justinmind.protocols.price;

import com.google.gson.reflect.TypeToken;
import com.zalrelia.justinmind.common.BaseConfig;
import com.zalrelia.justinmind.protocols.BasePacket;
import com.zalrelia.justinmind.protocols.supply.model.Breed;

import java.util.List;

public class PriceNewsBreedPacket extends BasePacket {

    public PriceNewsBreedPacket() {
        getBody().put("requestid", "priceNewsBreed");
        // Copies BaseConfig.userId at construction, so it must be set before the packet is
        // created.
        getBody().put("userId", BaseConfig.userId);
    }

    public List<Breed> getBreed() {
        return getBody().containsKey("breeds")
                ? gson.fromJson(gson.toJson(getBody().get("breeds")), new TypeToken<List<Breed>>() {
        }.getType()) : null;
    }
}
