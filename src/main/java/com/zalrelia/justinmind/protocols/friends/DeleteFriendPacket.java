/*
 * Builds a "deleteFriend" request. The constructor stores the request id, and each setter writes
 * one string into the inherited body map.
 */
package com.zalrelia.justinmind.protocols.friends;

import com.zalrelia.justinmind.protocols.BasePacket;

public class DeleteFriendPacket extends BasePacket {

    public DeleteFriendPacket() {
        super();
        getBody().put("requestid", "deleteFriend");
    }

    public void setUserId(String userId) {
        getBody().put("userId", userId);
    }

    public void setCellphone(String cellphone) {
        getBody().put("cellphone", cellphone);
    }

    public void setDeleteCellphone(String deleteCellphone) {
        getBody().put("deleteCellphone", deleteCellphone);
    }

    /**
     * The key is written as otherId, which is spelled differently from the method name.
     */
    public void setOtherID(String otherId) {
        getBody().put("otherId", otherId);
    }

}
