/*
 * Builds a "sendForFrined" request, with the id spelled as it stands. Each setter writes one
 * string into the inherited body map: sender cellphone and userId, the friend's cellphone and id,
 * the message, and the time. The time is a string, so callers choose its format.
 */
package com.zalrelia.justinmind.protocols.friends;

import com.zalrelia.justinmind.protocols.BasePacket;

public class SendForFriendPacket extends BasePacket {

    public SendForFriendPacket() {
        super();
        getBody().put("requestid", "sendForFrined");
    }

    public void setCellphone(String cellphone) {
        getBody().put("cellphone", cellphone);
    }

    public void setUserId(String userId) {
        getBody().put("userId", userId);
    }

    public void setFriendCellphone(String friendCellphone) {
        getBody().put("friendCellphone", friendCellphone);
    }

    public void setFriendId(String friendId) {
        getBody().put("friendId", friendId);
    }

    public void setMessage(String message) {
        getBody().put("message", message);
    }

    public void setTime(String time) {
        getBody().put("time", time);
    }

}
