package com.zalrelia.justinmind.controllers;

import com.zalrelia.justinmind.protocols.BasePacket;

/**
 * Requests and replies of the More screens and cards. A reply whose result is "false" fails with its errorstr.
 */
public class MoreController extends BasicController {
	private static MoreController moreController = null;

	public static synchronized MoreController getInstance() {
		if (null == moreController) {
			moreController = new MoreController();
		}

		return moreController;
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
