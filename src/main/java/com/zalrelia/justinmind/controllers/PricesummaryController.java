package com.zalrelia.justinmind.controllers;

import com.zalrelia.justinmind.protocols.BasePacket;
import com.zalrelia.justinmind.protocols.supply.model.Breed;

import java.util.List;

/**
 * Requests and replies of price summaries. A reply whose result is "false" fails with its errorstr.
 */
public class PricesummaryController extends BasicController {
	/** Every breed, loaded once for the summary's breed picker. Null until loaded. */
	public List<Breed> breedList;

	private static PricesummaryController pricesummaryController = null;

	public static synchronized PricesummaryController getInstance() {
		if (null == pricesummaryController) {
			pricesummaryController = new PricesummaryController();
		}

		return pricesummaryController;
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
