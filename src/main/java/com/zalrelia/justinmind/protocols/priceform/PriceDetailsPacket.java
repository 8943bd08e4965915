/*
 * Market price detail request keyed by pricecode, breedId and cityId, whose reply holds price
 * history, analyses and dealers. The getters decode those three lists from the body on demand
 * through a gson round trip. Beside the body, the class keeps fields that callers set directly: a
 * previous price and the maximum and minimum history entries, each starting with "-" values.
 */
package com.zalrelia.justinmind.protocols.priceform;

import com.google.gson.reflect.TypeToken;
import com.zalrelia.justinmind.protocols.BasePacket;
import com.zalrelia.justinmind.protocols.priceform.model.PriceAnalysis;
import com.zalrelia.justinmind.protocols.priceform.model.PriceHistory;
import com.zalrelia.justinmind.protocols.priceform.model.PriceSeller;

import java.util.ArrayList;
import java.util.List;

public class PriceDetailsPacket extends BasePacket {
    private String pre_price = "-";
    private PriceHistory maxPrice = new PriceHistory("-", "-");
    private PriceHistory minPrice = new PriceHistory("-", "-");
    private List<PriceAnalysis> analyzes = new ArrayList<>();
    private List<PriceHistory> prices = new ArrayList<>();
    private List<PriceSeller> resellers = new ArrayList<>();

    public PriceDetailsPacket() {
        getBody().put("requestid", "marketPrice");
    }

    public void setCode(String pricecode) {
        getBody().put("pricecode", pricecode);
    }

    public void setBreedId(String breedId) {
        getBody().put("breedId", breedId);
    }

    public void setCityId(String cityId) {
        getBody().put("cityId", cityId);
    }

    /**
     * With no "prices" key in the body, returns the list held by setPrices instead of null. That
     * list is an empty ArrayList until it is replaced.
     */
    public List<PriceHistory> getPrices() {
        return getBody().containsKey("prices")
                ? gson.fromJson(gson.toJson(getBody().get("prices")), new TypeToken<List<PriceHistory>>() {
        }.getType()) : prices;
    }

    /**
     * Unlike getPrices, this returns null when "analyzes" is absent, so callers must check for
     * null.
     */
    public List<PriceAnalysis> getAnalyzes() {
        return getBody().containsKey("analyzes")
                ? gson.fromJson(gson.toJson(getBody().get("analyzes")), new TypeToken<List<PriceAnalysis>>() {
        }.getType()) : null;
    }

    /**
     * The reply names the dealer list "dealers"; this returns null when that key is missing.
     */
    public List<PriceSeller> getResellers() {
        return getBody().containsKey("dealers")
                ? gson.fromJson(gson.toJson(getBody().get("dealers")), new TypeToken<List<PriceSeller>>() {
        }.getType()) : null;
    }

    public String getPre_price() {
        return pre_price;
    }

    public void setPre_price(String pre_price) {
        this.pre_price = pre_price;
    }

    public PriceHistory getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(PriceHistory maxPrice) {
        this.maxPrice = maxPrice;
    }

    public PriceHistory getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(PriceHistory minPrice) {
        this.minPrice = minPrice;
    }

    public void setAnalyzes(List<PriceAnalysis> analyzes) {
        this.analyzes = analyzes;
    }

    public void setPrices(List<PriceHistory> prices) {
        this.prices = prices;
    }

    public void setResellers(List<PriceSeller> resellers) {
        this.resellers = resellers;
    }

}
