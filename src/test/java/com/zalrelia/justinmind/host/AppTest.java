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

	/** Runs a step while the network is down: its requests go to a port that nothing listens on. */
	protected static void offline(Runnable step) {
		String port = System.getProperty("http.proxyPort");
		try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
		try {
			step.run();
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}

	protected static void clickOffline(android.view.View view) {
		offline(() -> AppHost.click(view));
	}

	/** Whether a screen's loading dialog is still up. */
	protected static boolean loading(android.app.Activity screen) {
		try {
			java.lang.reflect.Field f = screen.getClass().getDeclaredField("mRefreshDialog");
			f.setAccessible(true);
			return ((android.app.Dialog) f.get(screen)).isShowing();
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Opens a tab of the started app and returns its activity. */
	protected static android.app.Activity tab(com.zalrelia.justinmind.activity.MainActivity main, int tabId) {
		AppHost.tabHost(main).setCurrentTabByTag("" + tabId);
		AppHost.settle();
		return AppHost.currentTab(main);
	}

	/** The rows a list shows between its refresh header and its "more" footer. */
	protected static int rows(android.widget.ListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Taps data row i (0-based) of a list that has a refresh header. */
	protected static void tapRow(android.widget.ListView list, int i) {
		int position = i + list.getHeaderViewsCount();
		list.performItemClick(null, position, list.getItemIdAtPosition(position));
		AppHost.settle();
	}

	/** Taps the "more" footer of an XListView. */
	protected static void loadMore(android.widget.ListView list) {
		android.view.ViewGroup footer = (android.view.ViewGroup) list.getAdapter().getView(
				list.getAdapter().getCount() - 1, null, list);
		AppHost.click(footer.getChildAt(0));
	}

	/** A sideways fling on a detail screen: negative dx goes to the next item. */
	protected static void fling(android.view.GestureDetector.OnGestureListener screen, float dx) {
		long t = System.currentTimeMillis();
		screen.onFling(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 400, 300, 0),
				android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, 400 + dx, 310, 0), dx * 10, 0);
		AppHost.settle();
	}

	/** The text handed to the share chooser by the last share. */
	protected static android.content.Intent shared(android.app.Activity from) {
		android.content.Intent chooser = started(from);
		org.junit.Assert.assertEquals(android.content.Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(android.content.Intent.EXTRA_INTENT);
	}

	/** The popup window shown last, such as a wheel picker. */
	protected static android.view.View popup() {
		return org.robolectric.Shadows.shadowOf(app()).getLatestPopupWindow().getContentView();
	}

	/** Turns a wheel of the shown popup by a number of rows (negative: back) and lets it settle. */
	protected static void turn(int wheelId, int rows) {
		android.view.View wheel = popup().findViewById(wheelId);
		AppHost.drag(wheel, -rows * 40 * wheel.getResources().getDisplayMetrics().density);
	}

	/** A saved login, as "remember me" leaves it. */
	protected static void rememberLogin(String phone, String password, String userId) {
		prefs().edit().putBoolean("autoLogin", true).putBoolean("isLogin", true).putString("cellphone", phone)
				.putString("password", password).putString("userId", userId).commit();
	}
}
