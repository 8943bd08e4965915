/*
 * Runs packets through two hooks: execute(BasePacket) calls the subclass's execBefore check and
 * then setPostData, and execute(String) parses a JSON reply into a new BasePacket before
 * execAfter. Any exception becomes actionState false with a generic error message, and an empty or
 * null reply gets the data-error message.
 */
package com.zalrelia.justinmind.controllers;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalrelia.justinmind.common.BaseConfig;
import com.zalrelia.justinmind.protocols.BasePacket;

import java.util.Map;

public abstract class BasicController {
	/**
	 * A new Gson is put here on each non-empty execute(String) call.
	 */
	private Gson gson = null;

	/**
	 * 控制数据包执行处理
	 * 
	 * @param basePacket
	 *            数据包
	 */
	public void execute(BasePacket basePacket) {
		// execBefore reports a failed check by setting the action state and returning, not by
		// throwing, so setPostData still runs after a failed check.
		try {
			if (null != basePacket) {
				execBefore(basePacket);

				basePacket.setPostData();
			}

		} catch (Exception ex) {
			basePacket.setActionState(false);

			basePacket.setActionMessage(BaseConfig.action_error_other);
		}
	}

	/**
	 * 控制返回信息处理
	 * 
	 * @param info
	 *            回传JSON信息
	 * @return 基本数据包
	 */
	public BasePacket execute(String info) {
		BasePacket basePacket = new BasePacket();

		try {
			// A null or empty reply skips parsing and gets the data-error message instead.
			if (null != info && !"".equals(info)) {
				gson = new Gson();

				// Gson maps JSON numbers in an Object map to Double, so a numeric requestid 5
				// would be stored as "5.0".
				Map<String, Object> body = gson.fromJson(info, new TypeToken<Map<String, Object>>() {
				}.getType());

				basePacket.setBody(body);// 直接打包成基本数据包

				if (body.containsKey("requestid")) {// 标识请求ID
					basePacket.setRequestid(body.get("requestid").toString());
				}

				execAfter(basePacket);
			} else {
				basePacket.setActionState(false);

				basePacket.setActionMessage(BaseConfig.action_error_null);
			}

		} catch (Exception ex) {
			basePacket.setActionState(false);

			basePacket.setActionMessage(BaseConfig.action_error_other);
		}

		return basePacket;
	}

	/**
	 * 在处理之前实现
	 * 
	 * @param basePacket
	 *            基本数据包
	 */
	protected abstract void execBefore(BasePacket basePacket);

	/**
	 * 在处理之后实现
	 * 
	 * @param basePacket
	 *            基本数据包
	 */
	protected abstract void execAfter(BasePacket basePacket);
}
