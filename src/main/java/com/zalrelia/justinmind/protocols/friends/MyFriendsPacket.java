/*
 * Builds a "myFriend" request, singular in the id, and reads the friend list back from the body
 * map. Paging and user setters write keys, and the getters read count, pagenum and friends, giving
 * 0 or null while those keys are missing.
 */
package com.zalrelia.justinmind.protocols.friends;

import com.google.gson.reflect.TypeToken;
import com.zalrelia.justinmind.protocols.BasePacket;
import com.zalrelia.justinmind.protocols.friends.model.FriendNode;

import java.util.List;

public class MyFriendsPacket extends BasePacket {

    public MyFriendsPacket() {
        super();
        getBody().put("requestid", "myFriend");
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
        // Float parsing plus a cast turns "8.0" into 8 and truncates fractions.
        return getBody().containsKey("count") ? (int) Float.parseFloat(getBody().get("count").toString()) : 0;
    }

    public int getTotal_pages() {
        // A decimal pagenum such as "2.0" makes Integer.parseInt throw.
        return getBody().containsKey("pagenum") ? Integer.parseInt(getBody().get("pagenum").toString()) : 0;
    }

    public List<FriendNode> getMyFriends_list() {
        // Round-tripping through JSON turns the stored value into FriendNode objects; an absent
        // friends key returns null.
        return getBody().containsKey("friends") ? gson.fromJson(
                gson.toJson(getBody().get("friends")),
                new TypeToken<List<FriendNode>>() {
                }.getType()) : null;
    }

}
