/*
 * Builds an "allBrand" request that has no parameters besides the request id. getBreed turns the
 * breeds value in the body into AllBrand objects through a Gson round trip, and returns null when
 * the key is absent.
 */
package com.zalrelia.justinmind.protocols.gangkou;

import com.google.gson.reflect.TypeToken;
import com.zalrelia.justinmind.protocols.BasePacket;
import com.zalrelia.justinmind.protocols.gangkou.model.AllBrand;

import java.util.List;

public class GetAllBrandPacket extends BasePacket {

    public GetAllBrandPacket() {
        super();
        this.getBody().put("requestid", "allBrand");
    }

    public List<AllBrand> getBreed() {
        return this.getBody().containsKey("breeds") ? gson.fromJson(
                gson.toJson(this.getBody().get("breeds")),
                new TypeToken<List<AllBrand>>() {
                }.getType()) : null;
    }

}
