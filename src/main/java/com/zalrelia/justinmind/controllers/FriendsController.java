package com.zalrelia.justinmind.controllers;

import com.zalrelia.justinmind.protocols.BasePacket;

/**
 * Requests and replies of business friends, fans and messages. A reply whose result is "false" fails with its errorstr.
 */
public class FriendsController extends BasicController {
	private static FriendsController friendsController = null;

	public static synchronized FriendsController getInstance() {
		if (null == friendsController) {
			friendsController = new FriendsController();
		}

		return friendsController;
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
