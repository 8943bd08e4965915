/*
 * Builds a "queryGkxh" request filtered by id and brand, with paging, and decodes the paged list
 * from the same body map. The constructor captures BaseConfig.userId when the packet is created.
 * The getters give 0 or null until pagenum, count and gkxhs are present.
 */
package com.zalrelia.justinmind.protocols.gangkou;

import com.google.gson.reflect.TypeToken;
import com.zalrelia.justinmind.common.BaseConfig;
import com.zalrelia.justinmind.protocols.BasePacket;
import com.zalrelia.justinmind.protocols.gangkou.model.GangKouSH;

import java.util.List;

public class GangKouXHPacket extends BasePacket {

    public GangKouXHPacket() {
        super();
        this.getBody().put("requestid", "queryGkxh");
        this.getBody().put("userId", BaseConfig.userId);
    }

    public void setGangkouId(String gangKouId) {
        // The id goes under the key gangkou, and the brand goes under brand.
        this.getBody().put("gangkou", gangKouId);
    }

    public void setBrandId(String brandId) {
        this.getBody().put("brand", brandId);
    }

    public void setPage(int page) {
        this.getBody().put("page", page);
    }

    public void setSize(int size) {
        this.getBody().put("size", size);
    }

    public int getTotal_pages() {
        // A decimal pagenum makes parseInt throw, unlike count below.
        return this.getBody().containsKey("pagenum") ? Integer.parseInt(this
                .getBody().get("pagenum").toString()) : 0;
    }

    public int getTotal_counts() {
        // "15.0" parses as a float and is cast to 15.
        return this.getBody().containsKey("count") ? (int) Float
                .parseFloat(this.getBody().get("count").toString()) : 0;
    }

    public List<GangKouSH> getBrand_list() {
        // gkxhs is reserialized and parsed into GangKouSH elements through the TypeToken.
        return this.getBody().containsKey("gkxhs") ? gson.fromJson(
                gson.toJson(this.getBody().get("gkxhs")),
                new TypeToken<List<GangKouSH>>() {
                }.getType()) : null;
    }

}
