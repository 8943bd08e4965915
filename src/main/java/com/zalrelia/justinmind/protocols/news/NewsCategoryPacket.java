/*
 * Request packet tagged queryChannel. Once the reply fills the body, getCategories writes the raw
 * "channels" value back to JSON with gson and parses it as a typed CategoriseNode list, returning
 * null when the key is missing.
 */
package com.zalrelia.justinmind.protocols.news;

import com.google.gson.reflect.TypeToken;
import com.zalrelia.justinmind.protocols.BasePacket;
import com.zalrelia.justinmind.protocols.news.model.CategoriseNode;

import java.util.List;

public class NewsCategoryPacket extends BasePacket {

    public NewsCategoryPacket() {
        getBody().put("requestid", "queryChannel");
    }

    public List<CategoriseNode> getCategories() {
        return getBody().containsKey("channels")
                ? gson.fromJson(gson.toJson(getBody().get("channels")), new TypeToken<List<CategoriseNode>>() {
        }.getType()) : null;
    }
}
