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

	/** A saved login, as "remember me" leaves it. */
	protected static void rememberLogin(String phone, String password, String userId) {
		prefs().edit().putBoolean("autoLogin", true).putBoolean("isLogin", true).putString("cellphone", phone)
				.putString("password", password).putString("userId", userId).commit();
	}
}
