package com.zalrelia.justinmind.host;

import android.app.Application;
import android.content.SharedPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A test that runs the app in its host against a fresh backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected AppHost host;

	@Before
	public void startHost() throws Exception {
		host = new AppHost();
	}

	@After
	public void stopHost() {
		host.stop();
	}

	protected static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** The app's own preferences file. */
	protected static SharedPreferences prefs() {
		return app().getSharedPreferences("JustInMindApp", 0);
	}

	/** The push stand-in's state. */
	protected static SharedPreferences push() {
		return app().getSharedPreferences("pushservice", 0);
	}

	/** Logs in through the login screen, as a user does, and returns that screen. */
	protected com.zalrelia.justinmind.activity.user.LoginActivity login(String phone, String password) {
		com.zalrelia.justinmind.activity.user.LoginActivity login = host.open(
				com.zalrelia.justinmind.activity.user.LoginActivity.class, new android.content.Intent());
		type(login, com.zalrelia.justinmind.R.id.edtCallphone, phone);
		type(login, com.zalrelia.justinmind.R.id.edtPassword, password);
		AppHost.click(login.findViewById(com.zalrelia.justinmind.R.id.btn_login));
		return login;
	}

	protected static void type(android.app.Activity screen, int id, String text) {
		((android.widget.EditText) screen.findViewById(id)).setText(text);
	}

	protected static String text(android.app.Activity screen, int id) {
		return ((android.widget.TextView) screen.findViewById(id)).getText().toString();
	}

	/** The intent of the last screen or dial the given activity started, without starting it. */
	protected static android.content.Intent started(android.app.Activity from) {
		return org.robolectric.Shadows.shadowOf(from).getNextStartedActivity();
	}

	/** A saved login, as "remember me" leaves it. */
	protected static void rememberLogin(String phone, String password, String userId) {
		prefs().edit().putBoolean("autoLogin", true).putBoolean("isLogin", true).putString("cellphone", phone)
				.putString("password", password).putString("userId", userId).commit();
	}
}
