/*
 * Paged market data request filtered by breedId and cityId. Setters write page, size and the two
 * filters into the body. After the reply, the getters read count, pagenum and the "datas" rows as
 * PriceNode objects, returning 0 or null for missing keys.
 */
package com.zalrelia.justinmind.protocols.priceform;

import com.google.gson.reflect.TypeToken;
import com.zalrelia.justinmind.protocols.BasePacket;
import com.zalrelia.justinmind.protocols.priceform.model.PriceNode;

import java.util.List;

public class QueryMarketPacket extends BasePacket {

    public QueryMarketPacket() {
        getBody().put("requestid", "marketData");
    }

    public void setPage(int page) {
        getBody().put("page", page);
    }

    public void setSize(int size) {
        getBody().put("size", size);
    }

    public void setBreedId(String breedId) {
        getBody().put("breedId", breedId);
    }

    public void setCityId(String cityId) {
        getBody().put("cityId", cityId);
    }

    public int getTotal_counts() {
        return getBody().containsKey("count") ? (int) Float.parseFloat(getBody().get("count").toString()) : 0;
    }

    public int getTotal_pages() {
        return getBody().containsKey("pagenum") ? Integer.parseInt(getBody().get("pagenum").toString()) : 0;
    }

    /**
     * The anonymous TypeToken subclass captures the generic list type, so gson builds PriceNode
     * objects rather than plain maps.
     */
    public List<PriceNode> getMarket() {
        return getBody().containsKey("datas")
                ? gson.fromJson(gson.toJson(getBody().get("datas")), new TypeToken<List<PriceNode>>() {
        }.getType()) : null;
    }
}
