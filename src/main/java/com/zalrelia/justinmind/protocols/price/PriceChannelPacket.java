/*
 * Request packet tagged priceNewsChannel. getChannels turns the reply's "channels" value into a
 * ChannelNode list by writing it to JSON and parsing it back with a TypeToken, returning null when
 * the key is absent.
 */
package com.zalrelia.justinmind.protocols.price;

import com.google.gson.reflect.TypeToken;
import com.zalrelia.justinmind.protocols.BasePacket;
import com.zalrelia.justinmind.protocols.price.model.ChannelNode;

import java.util.List;

public class PriceChannelPacket extends BasePacket {

    public PriceChannelPacket() {
        getBody().put("requestid", "priceNewsChannel");
    }

    public List<ChannelNode> getChannels() {
        return getBody().containsKey("channels")
                ? gson.fromJson(gson.toJson(getBody().get("channels")), new TypeToken<List<ChannelNode>>() {
        }.getType()) : null;
    }
}
