/*
 * Checks user packets before sending and flags server-side failures after replies. execBefore
 * picks its checks by the packet's requestid. Every request except modifyPassword needs a
 * non-blank cellphone that matches PHONE_VERIFY. login also needs a password. register needs a
 * password, a checkcode and a matching confirmation. modifyPassword compares the old password with
 * BaseConfig.password and the new password with its confirmation. Each failed check sets
 * actionState false with a message and returns, so only the first failure is reported.
 */
package com.zalrelia.justinmind.controllers;

import com.zalrelia.justinmind.common.BaseConfig;
import com.zalrelia.justinmind.protocols.BasePacket;
import com.zalrelia.justinmind.protocols.user.ModifyPasswordPacket;
import com.zalrelia.justinmind.protocols.user.RegisterPacket;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserController extends BasicController {
	/**
	 * login_empty is reused for every blank-field case, not only login.
	 */
	private static final String error_about_modify_password_old_error = "旧密码错误";
	private static final String error_user_register_checkcode_empty = "请输入验证码";
	private static final String error_user_login_empty = "手机号和密码不得为空";
	private static final String error_user_register_password_different = "密码不一致";
	private static final String error_user_login_cellphone_format = "手机号格式错误";

	private static UserController userController = null;

	/**
	 * The method is synchronized so that two threads calling it at once cannot create two
	 * instances.
	 */
	public static synchronized UserController getInstance() {
		if (null == userController) {
			userController = new UserController();
		}

		return userController;
	}

	@Override
	protected void execBefore(BasePacket basePacket) {
		// This runs before any requestid check, so every body, modifyPassword included, must hold
		// a non-null cellphone value; otherwise toString throws and BasicController reports the
		// generic error.
		String cellphone = basePacket.getBody().get("cellphone").toString();

		if (!basePacket.getRequestid().equals(BaseConfig.COMMAND_MODIFYPASSWORDREQUEST)
				&& cellphone.trim().length() == 0) {// 手机号是否为空
			basePacket.setActionState(false);
			basePacket.setActionMessage(error_user_login_empty);
			return;
		} 
		if (basePacket.getRequestid().equals(BaseConfig.COMMAND_LOGINREQUEST)) {
			String password = basePacket.getBody().get("password").toString();

			if (password.trim().length() == 0) {// 登陆时，密码是否为空
				basePacket.setActionState(false);
				basePacket.setActionMessage(error_user_login_empty);
				return;
			}
		}else if(basePacket.getRequestid().equals(BaseConfig.COMMAND_VERIFICATIONREQUEST)){
			
		} else if (basePacket.getRequestid().equals(BaseConfig.COMMAND_MODIFYPASSWORDREQUEST)) {// 修改密码时，密码是否一致
			// The cast needs modifyPassword packets to be ModifyPasswordPacket instances; any
			// other type throws ClassCastException, which becomes the generic error.
			ModifyPasswordPacket modifyPasswordPacket = (ModifyPasswordPacket) basePacket;

			String password = basePacket.getBody().get("password").toString();

			String passwordOld = modifyPasswordPacket.getPasswordOld();

			// passwordNew holds the confirmation entry, while password holds the new password from
			// the body.
			String passwordNew = modifyPasswordPacket.getPasswordConfirm();

			// If BaseConfig.password is null, equals returns false and the old-password error is
			// reported.
			if (!passwordOld.equals(BaseConfig.password)) {//判断旧密码是否正确
				basePacket.setActionState(false);
				basePacket.setActionMessage(error_about_modify_password_old_error);
				return;
			}
			
			if (password.trim().length() == 0) {
				basePacket.setActionState(false);
				basePacket.setActionMessage(error_user_login_empty);
				return;
			}

			// This is reached only when passwordOld already equals BaseConfig.password, so it
			// fires only if the stored password is blank too.
			if (passwordOld.trim().length() == 0) {
				basePacket.setActionState(false);
				basePacket.setActionMessage(error_user_login_empty);
				return;
			}

			// For example, a new password "abc" with confirmation "abd" fails here with the
			// mismatch message.
			if (!password.equals(passwordNew)) {
				basePacket.setActionState(false);
				basePacket.setActionMessage(error_user_register_password_different);
				return;
			}
		} else if (basePacket.getRequestid().equals(BaseConfig.COMMAND_REGISTERREQUEST)) {// 注册时，密码是否为空
			String password = basePacket.getBody().get("password").toString();
			if (password.trim().length() == 0) {
				basePacket.setActionState(false);
				basePacket.setActionMessage(error_user_login_empty);
				return;
			}

			// Like the modifyPassword branch, this needs a RegisterPacket instance for the
			// register requestid.
			RegisterPacket registerPacket = (RegisterPacket) basePacket;

			String passwordNew = registerPacket.getPasswordConfirm();

			String checkcode = basePacket.getBody().get("checkcode").toString();
			if (checkcode.trim().length() == 0) {
				basePacket.setActionState(false);
				basePacket.setActionMessage(error_user_register_checkcode_empty);
				return;
			}
			if (!password.equals(passwordNew)) {
				basePacket.setActionState(false);
				basePacket.setActionMessage(error_user_register_password_different);
				return;
			}
		}

		// 检验手机格式是否正确
		if (!basePacket.getRequestid().equals(BaseConfig.COMMAND_MODIFYPASSWORDREQUEST)) {
			// The check uses the untrimmed cellphone, so " 13812345678" passes the blank check but
			// fails here. matches() needs the whole string to match: "13812345678" is "138" plus
			// eight digits and passes, while "17012345678" fails because prefix 17 is not allowed.
			Pattern p = Pattern.compile(PHONE_VERIFY);
			Matcher m;
			m = p.matcher(cellphone);
			if (!m.matches()) {
				basePacket.setActionState(false);
				basePacket.setActionMessage(error_user_login_cellphone_format);
				return;
			}
		}

	}

	@Override
	protected void execAfter(BasePacket basePacket) {
		// A null result does not equal "false", so the packet's state is left unchanged.
		if ("false".equals(basePacket.getResult())) {
			basePacket.setActionState(false);
			basePacket.setActionMessage(basePacket.getErrorstr());
		}
	}

	// 手机号校验正则
	private static final String PHONE_VERIFY = "^((13[0-9])|14[0-9]|(15[0-9])|(18[0-9]))\\d{8}$";
}
