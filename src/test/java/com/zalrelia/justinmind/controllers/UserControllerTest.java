/*
 * Calls UserController's execute directly, without screens or network, to check the validation it
 * runs on outgoing login, register and password-change packets and how it reads a JSON reply. Each
 * helper fills a packet with a request id and fields, runs execute on it, then returns it so the
 * test can read its action state and message. The controller is the shared instance from
 * getInstance. The password change compares against the static BaseConfig.password, so its test
 * sets that first.
 */
package com.zalrelia.justinmind.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalrelia.justinmind.common.BaseConfig;
import com.zalrelia.justinmind.protocols.BasePacket;
import com.zalrelia.justinmind.protocols.user.LoginPacket;
import com.zalrelia.justinmind.protocols.user.ModifyPasswordPacket;
import com.zalrelia.justinmind.protocols.user.RegisterPacket;

import org.junit.Test;

/** The checks UserController runs on a packet before it is sent, and on the reply. */
public class UserControllerTest {
	private final UserController controller = UserController.getInstance();

	private LoginPacket login(String phone, String password) {
		LoginPacket packet = new LoginPacket();
		packet.setRequestid("login");
		packet.setCellphone(phone);
		packet.setPassword(password);
		controller.execute(packet);
		return packet;
	}

	private RegisterPacket register(String password, String confirm, String code) {
		RegisterPacket packet = new RegisterPacket();
		packet.setRequestid("register");
		// The phone is fixed and valid, so only the passwords and code decide each register case.
		packet.setCellphone("13812345678");
		packet.setPassword(password);
		packet.setPasswordConfirm(confirm);
		packet.setCheckcode(code);
		controller.execute(packet);
		return packet;
	}

	private ModifyPasswordPacket modify(String old, String password, String confirm) {
		ModifyPasswordPacket packet = new ModifyPasswordPacket();
		packet.setRequestid("modifyPassword");
		// An empty cellphone still passes here, so these cases turn only on the passwords.
		packet.setCellphone("");
		packet.setPasswordOld(old);
		packet.setPassword(password);
		packet.setPasswordConfirm(confirm);
		controller.execute(packet);
		return packet;
	}

	@Test
	public void loginChecksFieldsAndPhonePattern() {
		LoginPacket ok = login("13812345678", "secret");
		assertTrue(ok.isActionState());
		// A valid login passes and leaves post data filled for the request.
		assertTrue(ok.getPostData().size() > 0);
		assertEquals("手机号和密码不得为空", login("", "secret").getActionMessage());
		// A password of one space counts as empty, yet the phone with a leading space below fails
		// the format check instead.
		assertEquals("手机号和密码不得为空", login("13812345678", " ").getActionMessage());
		// A phone starting with 170 does not match the accepted pattern.
		assertEquals("手机号格式错误", login("17012345678", "secret").getActionMessage());
		assertEquals("手机号格式错误", login(" 13812345678", "secret").getActionMessage());
	}

	@Test
	public void registerNeedsCodeAndMatchingPasswords() {
		assertTrue(register("pw", "pw", "1234").isActionState());
		assertEquals("请输入验证码", register("pw", "pw", "").getActionMessage());
		assertEquals("密码不一致", register("pw", "other", "1234").getActionMessage());
		// Empty passwords are refused as empty even though they match.
		assertEquals("手机号和密码不得为空", register("", "", "1234").getActionMessage());
	}

	@Test
	public void modifyPasswordChecksOldPasswordFirst() {
		BaseConfig.password = "old";
		assertTrue(modify("old", "new", "new").isActionState());
		// Matching new passwords do not help when the old one is wrong; the old password is
		// checked first.
		assertEquals("旧密码错误", modify("wrong", "new", "new").getActionMessage());
		assertEquals("密码不一致", modify("old", "new", "newer").getActionMessage());
		// Empty new passwords get the shared empty-field message.
		assertEquals("手机号和密码不得为空", modify("old", "", "").getActionMessage());
	}

	@Test
	public void replyWithResultFalseCarriesServerMessage() {
		// A reply with result "false" must fail and carry errorstr as its message.
		BasePacket reply = controller.execute("{\"result\":\"false\",\"errorstr\":\"密码错误\",\"requestid\":\"login\"}");
		assertFalse(reply.isActionState());
		assertEquals("密码错误", reply.getActionMessage());
		assertTrue(controller.execute("{\"result\":\"true\",\"requestid\":\"login\"}").isActionState());
		// An empty reply yields the controller's null-reply message from BaseConfig.
		assertEquals(BaseConfig.action_error_null, controller.execute("").getActionMessage());
	}
}
