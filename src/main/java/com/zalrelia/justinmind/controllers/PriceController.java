package com.zalrelia.justinmind.controllers;

import com.zalrelia.justinmind.protocols.BasePacket;
import com.zalrelia.justinmind.protocols.price.model.ChannelNode;

import java.util.List;

/**
 * Requests and replies of price reports. A reply whose result is "false" fails with its errorstr.
 */
public class PriceController extends BasicController {
	/** The price channels, loaded once for the channel tabs. Null until loaded. */
	public List<ChannelNode> channelNodeList;

	private static PriceController priceController = null;

	public static synchronized PriceController getInstance() {
		if (null == priceController) {
			priceController = new PriceController();
		}

		return priceController;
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
