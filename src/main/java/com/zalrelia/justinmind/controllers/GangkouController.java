package com.zalrelia.justinmind.controllers;

import com.zalrelia.justinmind.protocols.BasePacket;
import com.zalrelia.justinmind.protocols.gangkou.model.AllBrand;
import com.zalrelia.justinmind.protocols.gangkou.model.GangKou;

import java.util.List;

/**
 * Requests and replies of ports. A reply whose result is "false" fails with its errorstr.
 */
public class GangkouController extends BasicController {
	/** Every brand, loaded once for the brand picker. Null until loaded. */
	public List<AllBrand> brand;

	/** Every port, loaded once for the port picker. Null until loaded. */
	public List<GangKou> gangkou;

	private static GangkouController gangkouController = null;

	public static synchronized GangkouController getInstance() {
		if (null == gangkouController) {
			gangkouController = new GangkouController();
		}

		return gangkouController;
	}

	@Override
	protected void execBefore(BasePacket basePacket) {
	}

	@Override
	protected void execAfter(BasePacket basePacket) {
		if ("false".equals(basePacket.getResult())) {
			basePacket.setActionState(false);
			basePacket.setActionMessage(basePacket.getErrorstr());
		}
	}
}
