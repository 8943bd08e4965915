/*
 * Builds an "addBuy" request by filling the inherited body map. The constructor stores the request
 * id, and each setter stores one string under its own key. Quantity and price are strings too, so
 * callers format numbers themselves. Calling a setter again replaces the earlier value under that
 * key.
 */
package com.zalrelia.justinmind.protocols.buy;

import com.zalrelia.justinmind.protocols.BasePacket;

public class AddBuyPacket extends BasePacket {

    public AddBuyPacket() {
        super();
        getBody().put("requestid", "addBuy");
    }

    public void setBreedId(String breedId) {// 品种
        getBody().put("breedId", breedId);
    }

    public void setTitle(String title) {
        getBody().put("title", title);
    }

    public void setSpec(String spec) {
        getBody().put("spec", spec);
    }

    public void setQuantity(String quantity) {
        getBody().put("quantity", quantity);
    }

    public void setPrice(String price) {
        getBody().put("price", price);
    }

    public void setDescription(String description) {
        getBody().put("description", description);
    }

    public void setUserId(String userId) {// userId
        getBody().put("userId", userId);
    }

    /**
     * The phone argument is stored under the key mobile, not phone.
     */
    public void setMobile(String phone) {// mobile
        getBody().put("mobile", phone);
    }

}
