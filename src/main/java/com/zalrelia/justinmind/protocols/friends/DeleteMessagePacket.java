/*
 * Builds a "deleteMessage" request. The constructor stores the request id, and the setters add
 * cellphone, userId and id as strings to the inherited body map.
 */
package com.zalrelia.justinmind.protocols.friends;

import com.zalrelia.justinmind.protocols.BasePacket;

public class DeleteMessagePacket extends BasePacket {

    public DeleteMessagePacket() {
        super();
        getBody().put("requestid", "deleteMessage");
    }

    public void setCellphone(String cellphone) {
        getBody().put("cellphone", cellphone);
    }

    public void setUserId(String userId) {
        getBody().put("userId", userId);
    }

    public void setId(String id) {
        getBody().put("id", id);
    }

}
