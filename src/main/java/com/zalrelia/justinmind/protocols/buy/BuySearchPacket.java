/*
 * Builds a "buySearch" request and reads its result from the same body map. Setters store filters
 * and paging under their keys. The getters read count, pagenum and buys, which no setter here
 * writes, so they only give data once the body holds those keys; a missing key gives 0 or null.
 */
package com.zalrelia.justinmind.protocols.buy;

import com.google.gson.reflect.TypeToken;
import com.zalrelia.justinmind.protocols.BasePacket;
import com.zalrelia.justinmind.protocols.buy.model.BuyNode;

import java.util.List;

public class BuySearchPacket extends BasePacket {

    public BuySearchPacket() {
        super();
        getBody().put("requestid", "buySearch");
    }

    public void setBreedId(String breedId) {
        getBody().put("breedId", breedId);
    }

    public void setKeyWords(String keywords) {
        getBody().put("keywords", keywords);
    }

    public void setUserId(String userId) {
        getBody().put("userId", userId);
    }

    public void setCityId(String cityId) {
        getBody().put("cityId", cityId);
    }

    public void setPage(int page) {
        getBody().put("page", page);
    }

    public void setSize(int size) {
        getBody().put("size", size);
    }

    public int getTotal_counts() {
        // count goes through Float.parseFloat and a cast, so "25.0" becomes 25 and "7.9" is cut to
        // 7.
        return getBody().containsKey("count") ? (int) Float.parseFloat(getBody().get("count").toString()) : 0;
    }

    public int getTotal_pages() {
        // pagenum uses Integer.parseInt, so a text such as "3.0" throws NumberFormatException
        // here.
        return getBody().containsKey("pagenum") ? Integer.parseInt(getBody().get("pagenum").toString()) : 0;
    }

    public List<BuyNode> getBuy_list() {
        // The raw value is turned back into JSON and reparsed with a TypeToken, so Gson builds
        // typed BuyNode elements for the generic list.
        return getBody().containsKey("buys") ? gson.fromJson(gson.toJson(getBody().get("buys")), new TypeToken<List<BuyNode>>() {
        }.getType()) : null;
    }


}
