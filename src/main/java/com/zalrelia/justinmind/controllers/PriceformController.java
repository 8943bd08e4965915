package com.zalrelia.justinmind.controllers;

import com.zalrelia.justinmind.protocols.BasePacket;
import com.zalrelia.justinmind.protocols.supply.model.Breed;
import com.zalrelia.justinmind.protocols.supply.model.City;

import java.util.List;

/**
 * Requests and replies of the market price table. A reply whose result is "false" fails with its errorstr.
 */
public class PriceformController extends BasicController {
	/** The breeds of the price table. Null until loaded. */
	public List<Breed> breedList;

	/** The cities of the chosen breed. Null until loaded. */
	public List<City> cityList;

	private static PriceformController priceformController = null;

	public static synchronized PriceformController getInstance() {
		if (null == priceformController) {
			priceformController = new PriceformController();
		}

		return priceformController;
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
