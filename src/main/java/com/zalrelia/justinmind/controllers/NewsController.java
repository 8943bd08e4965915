package com.zalrelia.justinmind.controllers;

import com.zalrelia.justinmind.protocols.BasePacket;

/**
 * Requests and replies of news and encyclopedia articles. A reply whose result is "false" fails with its errorstr.
 */
public class NewsController extends BasicController {
	private static NewsController newsController = null;

	public static synchronized NewsController getInstance() {
		if (null == newsController) {
			newsController = new NewsController();
		}

		return newsController;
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
