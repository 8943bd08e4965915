package com.zalrelia.justinmind.controllers;

import com.zalrelia.justinmind.protocols.BasePacket;
import com.zalrelia.justinmind.protocols.supply.model.Breed;
import com.zalrelia.justinmind.protocols.supply.model.Cities;

import java.util.List;

/**
 * Requests and replies of supply listings. A reply whose result is "false" fails with its errorstr.
 */
public class SupplyController extends BasicController {
	/** Every breed, loaded once for the supply screens' breed pickers. Null until loaded. */
	public List<Breed> breedListP;

	/** The provinces with their cities, as the last all-cities reply gave them. Null until loaded. */
	public List<Cities> cityListP;

	private static SupplyController supplyController = null;

	public static synchronized SupplyController getInstance() {
		if (null == supplyController) {
			supplyController = new SupplyController();
		}

		return supplyController;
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
