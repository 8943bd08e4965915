package com.zalrelia.justinmind.controllers;

import com.zalrelia.justinmind.protocols.BasePacket;
import com.zalrelia.justinmind.protocols.supply.model.Breed;

import java.util.List;

/**
 * Requests and replies of purchase requests. A reply whose result is "false" fails with its errorstr.
 */
public class BuyController extends BasicController {
	/** Every breed, loaded once for the buy screens' breed pickers. Null until loaded. */
	public List<Breed> breedListP;

	private static BuyController buyController = null;

	public static synchronized BuyController getInstance() {
		if (null == buyController) {
			buyController = new BuyController();
		}

		return buyController;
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
