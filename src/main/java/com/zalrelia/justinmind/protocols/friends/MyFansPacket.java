/*
 * Builds a "myFans" request and reads the fan list from the same body map. Setters write paging
 * and user keys. The getters read count, pagenum and fans, which only appear once something else
 * puts them in the body; until then they give 0 or null.
 */
package com.zalrelia.justinmind.protocols.friends;

import com.google.gson.reflect.TypeToken;
import com.zalrelia.justinmind.protocols.BasePacket;
import com.zalrelia.justinmind.protocols.friends.model.FriendNode;

import java.util.List;

public class MyFansPacket extends BasePacket {

    public MyFansPacket() {
        super();
        getBody().put("requestid", "myFans");
    }

    public void setPage(int page) {
        getBody().put("page", page);
    }

    public void setUserId(String userId) {
        getBody().put("userId", userId);
    }

    public void setSize(int size) {
        getBody().put("size", size);
    }

    public void setCellPhone(String cellphone) {
        getBody().put("cellphone", cellphone);
    }

    public int getTotal_counts() {
        // A count of "12.0" parses as a float and is cast to 12.
        return getBody().containsKey("count") ? (int) Float.parseFloat(getBody().get("count").toString()) : 0;
    }

    public int getTotal_pages() {
        // pagenum must be a plain integer text, or parseInt throws NumberFormatException.
        return getBody().containsKey("pagenum") ? Integer.parseInt(getBody().get("pagenum").toString()) : 0;
    }

    public List<FriendNode> getMyFans_list() {
        // The value is serialized and reparsed so Gson builds FriendNode elements through the
        // TypeToken's generic type.
        return getBody().containsKey("fans") ? gson.fromJson(
                gson.toJson(getBody().get("fans")),
                new TypeToken<List<FriendNode>>() {
                }.getType()) : null;
    }

}
