/*
 * Builds an "addFriend" request; each setter writes one key into the body map, replacing any
 * earlier value, and nothing is read back from the reply.
 */
package com.zalrelia.justinmind.protocols.supply;

import com.zalrelia.justinmind.protocols.BasePacket;

public class AddFriendPacket extends BasePacket{
	public AddFriendPacket() {
		super();
		getBody().put("requestid", "addFriend");
	}
	
	public void setCellphone(String cellphone) {
		getBody().put("cellphone", cellphone);
	}
	
	public void setUserId(String userId) {
		getBody().put("userId", userId);
	}
	
	public void setOtherId(String otherId) {
		getBody().put("otherId", otherId);
	}
	
	public void setAddCellphone(String addCellphone) {
		getBody().put("addCellphone", addCellphone);
	}
}
