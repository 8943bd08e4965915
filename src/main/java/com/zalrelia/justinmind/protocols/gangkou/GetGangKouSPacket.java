/*
 * Builds an "allGangkou" request with only the request id. getGangkous converts the gangkous value
 * into GangKou objects by serializing and reparsing it with Gson, and returns null if the key is
 * missing.
 */
package com.zalrelia.justinmind.protocols.gangkou;

import com.google.gson.reflect.TypeToken;
import com.zalrelia.justinmind.protocols.BasePacket;
import com.zalrelia.justinmind.protocols.gangkou.model.GangKou;

import java.util.List;

public class GetGangKouSPacket extends BasePacket {

    public GetGangKouSPacket() {
        super();
        this.getBody().put("requestid", "allGangkou");
    }

    public List<GangKou> getGangkous() {
        return this.getBody().containsKey("gangkous") ? gson.fromJson(
                gson.toJson(this.getBody().get("gangkous")),
                new TypeToken<List<GangKou>>() {
                }.getType()) : null;
    }

}
