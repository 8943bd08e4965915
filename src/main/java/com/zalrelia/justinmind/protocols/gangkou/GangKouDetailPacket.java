/*
 * Builds a "gkxhDetail" request for one id and reads detail fields back from the body map. The
 * constructor copies BaseConfig.userId at construction time, so a later change to that field does
 * not reach an existing packet. The string getters return "" when their key is absent, while the
 * list getter returns null.
 */
package com.zalrelia.justinmind.protocols.gangkou;

import com.google.gson.reflect.TypeToken;
import com.zalrelia.justinmind.common.BaseConfig;
import com.zalrelia.justinmind.protocols.BasePacket;
import com.zalrelia.justinmind.protocols.gangkou.model.GangKou;

import java.util.List;

public class GangKouDetailPacket extends BasePacket {

	public GangKouDetailPacket() {
		super();
		this.getBody().put("requestid", "gkxhDetail");
		this.getBody().put("userId", BaseConfig.userId);
	}

	public void setGangkouId(String id) {
		// The id is stored under the plain key id.
		this.getBody().put("id", id);
	}

	public String getCompany() {
		return this.getBody().containsKey("company") ? this.getBody()
				.get("company").toString() : "";
	}

	public String getName() {
		return this.getBody().containsKey("userName") ? this.getBody()
				.get("userName").toString() : "";
	}

	public String getMobile() {
		return this.getBody().containsKey("mobile") ? this.getBody()
				.get("mobile").toString() : "";
	}

	public String getShowTel() {
		return this.getBody().containsKey("showtel") ? this.getBody()
				.get("showtel").toString() : "";
	}

	public List<GangKou> getGangKou() {
		// The list is read from the brands key. Gson reparses it into GangKou objects through a
		// JSON round trip.
		return this.getBody().containsKey("brands") ? gson.fromJson(
				gson.toJson(this.getBody().get("brands")),
				new TypeToken<List<GangKou>>() {
				}.getType()) : null;
	}

}
