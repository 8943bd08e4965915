/*
 * Builds a "historyMessage" request with paging and user fields, and decodes the paged result from
 * the same body map. The getters read count, pagenum and messages, which no setter writes, so they
 * return 0 or null until those keys are present.
 */
package com.zalrelia.justinmind.protocols.friends;

import com.google.gson.reflect.TypeToken;
import com.zalrelia.justinmind.protocols.BasePacket;
import com.zalrelia.justinmind.protocols.friends.model.MessageNode;

import java.util.List;

public class HistoryMessagePacket extends BasePacket {

    public HistoryMessagePacket() {
        super();
        getBody().put("requestid", "historyMessage");
    }

    public void setPage(int page) {
        getBody().put("page", page);
    }

    public void setSize(int size) {
        getBody().put("size", size);
    }

    public void setCellPhone(String cellphone) {
        getBody().put("cellphone", cellphone);
    }

    public void setUserId(String userId) {
        getBody().put("userId", userId);
    }

    public int getTotal_counts() {
        // Parsing as float before the cast accepts "40.0" and gives 40; a fraction is truncated.
        return getBody().containsKey("count") ? (int) Float.parseFloat(getBody().get("count").toString()) : 0;
    }

    public int getTotal_pages() {
        // Unlike count, a decimal text here makes Integer.parseInt throw.
        return getBody().containsKey("pagenum") ? Integer.parseInt(getBody().get("pagenum").toString()) : 0;
    }

    public List<MessageNode> getMessages_list() {
        // The JSON round trip lets Gson map the stored value onto MessageNode objects; an absent
        // key gives null, not an empty list.
        return getBody().containsKey("messages") ? gson.fromJson(
                gson.toJson(getBody().get("messages")),
                new TypeToken<List<MessageNode>>() {
                }.getType()) : null;
    }

}
