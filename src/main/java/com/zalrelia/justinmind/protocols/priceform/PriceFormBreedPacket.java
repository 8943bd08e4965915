/*
 * Request packet tagged queryBreed that carries the user id read from BaseConfig at construction.
 * getBreed decodes the reply's "breeds" value into a Breed list through a gson round trip, or
 * returns null if it is absent.
 */
package com.zalrelia.justinmind.protocols.priceform;

import com.google.gson.reflect.TypeToken;
import com.zalrelia.justinmind.common.BaseConfig;
import com.zalrelia.justinmind.protocols.BasePacket;
import com.zalrelia.justinmind.protocols.supply.model.Breed;

import java.util.List;

public class PriceFormBreedPacket extends BasePacket {

    public PriceFormBreedPacket() {
        getBody().put("requestid", "queryBreed");
        getBody().put("userId", BaseConfig.userId);
    }

    public List<Breed> getBreed() {
        return getBody().containsKey("breeds")
                ? gson.fromJson(gson.toJson(getBody().get("breeds")), new TypeToken<List<Breed>>() {
        }.getType()) : null;
    }
}
