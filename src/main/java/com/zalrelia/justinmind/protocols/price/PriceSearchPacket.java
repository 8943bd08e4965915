/*
 * Paged price search request. Setters put the keywords under priceKeywords, plus channelId,
 * breedId, page and size, into the body alongside the user id taken at construction. After the
 * reply arrives, the getters read count, pagenum and the price list, which sits under the "news"
 * key, falling back to 0 or null.
 */
package com.zalrelia.justinmind.protocols.price;

import com.google.gson.reflect.TypeToken;
import com.zalrelia.justinmind.common.BaseConfig;
import com.zalrelia.justinmind.protocols.BasePacket;
import com.zalrelia.justinmind.protocols.price.model.PriceNewsNode;

import java.util.List;

public class PriceSearchPacket extends BasePacket {

    public PriceSearchPacket() {
        getBody().put("requestid", "priceSearch");
        getBody().put("userId", BaseConfig.userId);
    }

    public void setKeyWords(String keyWords) {
        getBody().put("priceKeywords", keyWords);
    }

    public void setPricecode(String pricecode) {
        getBody().put("channelId", pricecode);
    }

    public void setBreedId(String breedId) {
        getBody().put("breedId", breedId);
    }

    public void setPage(int page) {
        getBody().put("page", page);
    }

    public void setSize(int size) {
        getBody().put("size", size);
    }

    /**
     * Parsing as a float and truncating accepts decimal text, for example "12.0" gives 12.
     */
    public int getTotal_counts() {
        return getBody().containsKey("count") ? (int) Float.parseFloat(getBody().get("count").toString()) : 0;
    }

    public int getTotal_pages() {
        return getBody().containsKey("pagenum") ? Integer.parseInt(getBody().get("pagenum").toString()) : 0;
    }

    public List<PriceNewsNode> getPrice_list() {
        return getBody().containsKey("news")
                ? gson.fromJson(gson.toJson(getBody().get("news")), new TypeToken<List<PriceNewsNode>>() {
        }.getType()) : null;
    }
}
