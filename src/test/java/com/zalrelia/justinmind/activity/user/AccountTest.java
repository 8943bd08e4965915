/*
 * Drives the account screens of the running app through real clicks on their views. It covers
 * registration with a check code, login and remembered login, the account page, password change,
 * the card screen and phone calls. After each step it checks toasts, the static session in
 * BaseConfig, the app's preferences and the user records held by the host's backend server. Each
 * test gets a fresh host from AppTest, so backend data and static state begin as a new start has
 * them. Screens are reached by starting the app and switching to the more tab, or by opening one
 * activity alone. host.follow then opens the screen the last click started, so it must come right
 * after that click.
 */
package com.zalrelia.justinmind.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.zalrelia.justinmind.R;
import com.zalrelia.justinmind.activity.more.MainActivityMoreNew;
import com.zalrelia.justinmind.common.BaseConfig;
import com.zalrelia.justinmind.host.AppHost;
import com.zalrelia.justinmind.host.AppTest;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class AccountTest extends AppTest {

	/**
	 * Scans the backend's "users" list for the record whose cellphone equals the given phone and
	 * returns null when none matches; tests use the null to prove a refused registration stored
	 * nothing. The phone must not be null, since equals is called on it.
	 */
	private Map<String, Object> user(String phone) {
		for (Map<String, Object> u : host.server.data.get("users")) {
			if (phone.equals(u.get("cellphone"))) {
				return u;
			}
		}
		return null;
	}

	/**
	 * The more tab's tag is its resource id turned into a string; the cast holds only while that
	 * tab hosts MainActivityMoreNew.
	 */
	private MainActivityMoreNew moreTab() {
		com.zalrelia.justinmind.activity.MainActivity main = host.start();
		AppHost.tabHost(main).setCurrentTabByTag("" + R.id.base_main_tab_more);
		return (MainActivityMoreNew) AppHost.currentTab(main);
	}

	@Test
	public void registerWithCheckCodeThenThePhoneComesBackToLogin() {
		MainActivityMoreNew more = moreTab();
		AppHost.click(more.findViewById(R.id.user_account_login));
		LoginActivity login = (LoginActivity) host.follow(more);
		AppHost.click(login.findViewById(R.id.btn_register));
		// The intent is peeked, not taken, so follow can still open it; it is kept to hand the
		// register screen's result back to the login screen later.
		Intent toRegister = shadowOf(login).peekNextStartedActivityForResult().intent;
		RegisterActivity register = (RegisterActivity) host.follow(login);

		type(register, R.id.edit_account_register_cellphone, "13912345678");
		AppHost.click(register.findViewById(R.id.button_account_register_checkcode));
		// The backend records each code it sends under the phone, so the test reads it there
		// instead of from a message.
		String code = host.server.checkCodes.get("13912345678");
		assertEquals(6, code.length());
		// A second request right after the first must be refused.
		AppHost.click(register.findViewById(R.id.button_account_register_checkcode));
		assertEquals("短时间内不可以重复发送!", AppHost.toast());

		type(register, R.id.edit_account_register_password, "secret1");
		// Only the confirmation differs here, so the mismatch is the error reported.
		type(register, R.id.edit_account_register_password_confirm, "secret2");
		type(register, R.id.edit_account_register_checkcode, code);
		AppHost.click(register.findViewById(R.id.button_account_register_register));
		assertEquals("密码不一致", AppHost.toast());

		type(register, R.id.edit_account_register_password_confirm, "secret1");
		// Picks a code sure to differ from the sent one: if the sent code is 000000 it types
		// 111111, otherwise 000000.
		type(register, R.id.edit_account_register_checkcode, "000000".equals(code) ? "111111" : "000000");
		AppHost.click(register.findViewById(R.id.button_account_register_register));
		assertEquals("验证码错误", AppHost.toast());
		assertNull(user("13912345678"));

		type(register, R.id.edit_account_register_checkcode, code);
		AppHost.click(register.findViewById(R.id.button_account_register_register));
		assertEquals("注册成功", AppHost.toast());
		assertEquals("secret1", user("13912345678").get("password"));
		assertTrue(register.isFinishing());
		// The register screen finishes with result code 101; receiveResult replays that result and
		// its intent into the login screen, which must fill its phone and password fields from it.
		assertEquals(101, shadowOf(register).getResultCode());
		shadowOf(login).receiveResult(toRegister, 101, shadowOf(register).getResultIntent());
		assertEquals("13912345678", text(login, R.id.edtCallphone));
		assertEquals("secret1", text(login, R.id.edtPassword));

		register("13912345679", "secret2");
		assertEquals("注册成功", AppHost.toast());
		java.util.Set<Object> ids = new java.util.HashSet<Object>();
		for (java.util.Map<String, Object> user : host.server.data.get("users")) {
			ids.add(user.get("userId"));
		}
		// Collecting userId values in a set counts distinct ids, so four means no new account
		// reused an id; the next two lines check the seeded users kept theirs.
		assertEquals(4, ids.size());
		assertEquals("10001", user("13800000001").get("userId"));
		assertEquals("10002", user("13800000002").get("userId"));
	}

	/** Registers a phone through its own register screen, with the check code the stand-in sent. */
	private void register(String phone, String password) {
		// Opened alone, so no login screen waits for its result. The code is read only after the
		// check-code click, once the backend has recorded it.
		RegisterActivity register = host.open(RegisterActivity.class, new Intent());
		type(register, R.id.edit_account_register_cellphone, phone);
		AppHost.click(register.findViewById(R.id.button_account_register_checkcode));
		type(register, R.id.edit_account_register_password, password);
		type(register, R.id.edit_account_register_password_confirm, password);
		type(register, R.id.edit_account_register_checkcode, host.server.checkCodes.get(phone));
		AppHost.click(register.findViewById(R.id.button_account_register_register));
	}

	@Test
	public void aPhoneRegisteredAlreadyIsRefused() {
		register("13800000001", "pw");
		assertEquals("该手机号已注册", AppHost.toast());
		// The refused attempt must not overwrite the existing password.
		assertEquals("123456", user("13800000001").get("password"));
	}

	@Test
	public void loginSetsTheSessionAndAWrongPasswordOrEmptyFieldIsRefused() {
		LoginActivity login = login("13800000001", "wrong");
		assertEquals("手机号或密码错误", AppHost.toast());
		assertFalse(BaseConfig.isLogin);
		assertFalse(login.isFinishing());

		// The empty field is refused before any request, with the screen still open from the
		// failed attempt.
		type(login, R.id.edtPassword, "");
		AppHost.click(login.findViewById(R.id.btn_login));
		assertEquals("手机号和密码不得为空", AppHost.toast());

		type(login, R.id.edtPassword, "123456");
		AppHost.click(login.findViewById(R.id.btn_login));
		assertEquals("登录成功!", AppHost.toast());
		assertTrue(login.isFinishing());
		assertTrue(BaseConfig.isLogin);
		assertEquals("10001", BaseConfig.userId);
		assertEquals("1", BaseConfig.vip);
		assertEquals("王客服", BaseConfig.serviceName);
		// Login leaves the user's tags and a started flag in the "pushservice" preferences.
		assertTrue(push().getStringSet("tags", null).contains("包装用纸"));
		assertTrue(push().getBoolean("started", false));
	}

	@Test
	public void rememberedPasswordLogsInAtTheNextStart() {
		LoginActivity login = host.open(LoginActivity.class, new Intent());
		type(login, R.id.edtCallphone, "13800000002");
		type(login, R.id.edtPassword, "123456");
		// Ticking remember before login is what saves the password in the app's preferences.
		AppHost.click(login.findViewById(R.id.check_account_login_remember));
		AppHost.click(login.findViewById(R.id.btn_login));
		assertEquals("123456", prefs().getString("password", ""));

		// Clearing the static session imitates a new process while preferences persist, so
		// host.start must log in from the saved values. toasted checks every toast since the test
		// began, because later toasts can replace the latest one.
		BaseConfig.isLogin = false;
		BaseConfig.userId = "";
		host.start();
		assertTrue(AppHost.toasted("自动登录中...."));
		assertEquals("10002", BaseConfig.userId);
		assertEquals("0", BaseConfig.vip);
	}

	@Test
	public void accountScreenShowsPhoneAndExpiryAndLogsOut() {
		MainActivityMoreNew more = moreTab();
		login("13800000001", "123456");
		// The more tab opened before login must show the quit button afterwards.
		assertEquals(View.VISIBLE, more.findViewById(R.id.btn_quit_login).getVisibility());
		AppHost.click(more.findViewById(R.id.user_account_login));
		AboutAccountActivity account = (AboutAccountActivity) host.follow(more);
		assertEquals("13800000001", text(account, R.id.info_phone));
		// Expected expiry is now plus 365 days of 86 400 000 ms, as yyyy-MM-dd. The long literal
		// keeps the product, 31 536 000 000, from overflowing int.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 365L * 86400000)),
				text(account, R.id.info_date));
		assertEquals("1.0", text(account, R.id.info_version));

		// Called directly with a null view, as the layout's click handler would call it; it must
		// clear the session and the saved isLogin flag and hide the quit button on the still-open
		// more tab.
		account.logout(null);
		assertFalse(BaseConfig.isLogin);
		assertFalse(prefs().getBoolean("isLogin", true));
		assertEquals(View.GONE, more.findViewById(R.id.btn_quit_login).getVisibility());
		assertTrue(account.isFinishing());
	}

	@Test
	public void logoutFromTheMoreTab() {
		MainActivityMoreNew more = moreTab();
		login("13800000001", "123456");
		AppHost.click(more.findViewById(R.id.btn_quit_login));
		assertEquals("退出成功!!!", AppHost.toast());
		assertFalse(BaseConfig.isLogin);
		assertEquals(View.GONE, more.findViewById(R.id.btn_quit_login).getVisibility());
	}

	@Test
	public void changePasswordNeedsTheRightOldOneAndTwoMatchingNewOnes() {
		login("13800000001", "123456");
		AboutAccountActivity account = host.open(AboutAccountActivity.class, new Intent());
		// Called directly with a null view; the screen it starts is opened by follow.
		account.modifyPassword(null);
		ModifyPasswordActivity modify = (ModifyPasswordActivity) host.follow(account);
		// The wrong old password is refused while the new ones match, and the stored password
		// stays.
		type(modify, R.id.edit_about_modify_password_old, "bad");
		type(modify, R.id.edit_about_modify_password_new, "654321");
		type(modify, R.id.edit_about_modify_password_confirm, "654321");
		AppHost.click(modify.findViewById(R.id.button_about_modify_password_submit));
		assertEquals("旧密码错误", AppHost.toast());
		assertEquals("123456", user("13800000001").get("password"));

		type(modify, R.id.edit_about_modify_password_old, "123456");
		type(modify, R.id.edit_about_modify_password_confirm, "654320");
		AppHost.click(modify.findViewById(R.id.button_about_modify_password_submit));
		assertEquals("密码不一致", AppHost.toast());
		assertEquals("123456", user("13800000001").get("password"));

		type(modify, R.id.edit_about_modify_password_confirm, "654321");
		AppHost.click(modify.findViewById(R.id.button_about_modify_password_submit));
		assertEquals("修改成功", AppHost.toast());
		assertEquals("654321", user("13800000001").get("password"));
		// A successful change updates both the backend record and the session's password.
		assertEquals("654321", BaseConfig.password);
		assertTrue(modify.isFinishing());
	}

	@Test
	public void myCardLoadsEditsSavesAndShares() {
		MainActivityMoreNew more = moreTab();
		AppHost.click(more.findViewById(R.id.user_my_card));
		// Before login the card button only shows this toast and starts nothing.
		assertEquals("您还未登录!!", AppHost.toast());
		login("13800000001", "123456");
		AppHost.click(more.findViewById(R.id.user_my_card));
		MyCardActivity card = (MyCardActivity) host.follow(more);
		assertEquals("张三", text(card, R.id.edittext_card_name));
		assertEquals("华纸贸易", text(card, R.id.edittext_card_company));
		// Card fields stay disabled until the edit button is pressed.
		assertFalse(card.findViewById(R.id.edittext_card_name).isEnabled());

		AppHost.click(card.findViewById(R.id.button_title_edit));
		assertTrue(card.findViewById(R.id.edittext_card_name).isEnabled());
		type(card, R.id.edittext_card_name, "张三丰");
		type(card, R.id.edittext_card_post, "经理");
		type(card, R.id.edittext_card_company, "新华纸业");
		AppHost.click(card.findViewById(R.id.button_title_save));
		assertEquals("修改成功!", AppHost.toast());
		assertEquals("张三丰", user("13800000001").get("name"));

		// Sharing wraps a send intent in a chooser; its text must carry the edited post and
		// company.
		AppHost.click(card.findViewById(R.id.button_card_share));
		Intent chooser = started(card);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("职务:经理"));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("公司:新华纸业"));
	}

	@Test
	public void callCustomerServiceAndMyServicePerson() {
		LoginActivity login = host.open(LoginActivity.class, new Intent());
		// Called with a null view and no login; dials the fixed service number.
		login.callPhone(null);
		Intent dial = started(login);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:400-000-0000", dial.getDataString());

		MainActivityMoreNew more = moreTab();
		AppHost.click(more.findViewById(R.id.user_my_service_person));
		assertEquals("您还未登录过!!", AppHost.toast());
		// Takes the intent left by the click made while logged out, so the next started(more)
		// returns the dial made after login.
		started(more);
		login("13800000001", "123456");
		AppHost.click(more.findViewById(R.id.user_my_service_person));
		// After login the call goes to the user's own service person.
		assertEquals("tel:4000000001", started(more).getDataString());
	}

	@Test
	public void olderUserMenuLogsInOpensTheCardAndLogsOut() {
		// MainActivity here is this package's user menu, not the app's tab host; moreTab writes
		// the tab host's name in full to avoid the clash.
		MainActivity menu = host.open(MainActivity.class, new Intent());
		AppHost.click(menu.findViewById(R.id.user_account_login));
		assertEquals(LoginActivity.class.getName(), started(menu).getComponent().getClassName());
		AppHost.click(menu.findViewById(R.id.user_my_card));
		assertEquals("您还未登录!!", AppHost.toast());

		BaseConfig.autologin = true;
		login("13800000001", "123456");
		menu = host.open(MainActivity.class, new Intent());
		// A menu opened after login must show the quit button.
		assertEquals(View.VISIBLE, menu.findViewById(R.id.btn_quit_login).getVisibility());
		AppHost.click(menu.findViewById(R.id.user_my_card));
		assertEquals(MyCardActivity.class.getName(), started(menu).getComponent().getClassName());
		// Quitting from this menu must clear the session and hide the button.
		AppHost.click(menu.findViewById(R.id.btn_quit_login));
		assertFalse(BaseConfig.isLogin);
		assertEquals(View.GONE, menu.findViewById(R.id.btn_quit_login).getVisibility());
	}
}
