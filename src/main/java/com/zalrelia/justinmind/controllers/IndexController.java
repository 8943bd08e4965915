package com.zalrelia.justinmind.controllers;

import com.zalrelia.justinmind.protocols.BasePacket;

/**
 * Requests and replies of the home screen (version check, auto-login). A reply whose result is "false" fails with its errorstr.
 */
public class IndexController extends BasicController {
	private static IndexController indexController = null;

	public static synchronized IndexController getInstance() {
		if (null == indexController) {
			indexController = new IndexController();
		}

		return indexController;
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
