package com.zalrelia.justinmind.host;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.zalrelia.justinmind.R;
import com.zalrelia.justinmind.activity.BaseActivity;
import com.zalrelia.justinmind.activity.MainActivity;
import com.zalrelia.justinmind.activity.index.LoadingActivity;
import com.zalrelia.justinmind.common.BaseConfig;
import com.zalrelia.justinmind.protocols.user.Account;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.SteelphoneServer;

/**
 * The host's part of a run: the backend stand-in on a loopback port with the proxy setting pointed
 * at it, the system context an embedded activity's launch needs, the granted phone permission,
 * external storage's download folder, and the app's process-wide state as a fresh start has it.
 * Also starts the app as a user does and drives its screens.
 */
public class AppHost {
	public final SteelphoneServer server;

	public AppHost() throws Exception {
		server = new SteelphoneServer(Path.of("stubs/server/backend/seed.json"));
		int port = server.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		Application app = RuntimeEnvironment.getApplication();
		Field systemContext = ActivityThread.class.getDeclaredField("mSystemContext");
		systemContext.setAccessible(true);
		systemContext.set(ActivityThread.currentActivityThread(), app.getBaseContext());
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf(app.getSystemService(android.telephony.TelephonyManager.class)).setDeviceId("860000000000001");
		new java.io.File(android.os.Environment.getExternalStorageDirectory(), "download").mkdirs();
		resetAppState();
	}

	public void stop() {
		server.stop();
	}

	/** Static state survives from one test to the next in the same sandbox; a new start has none. */
	private static void resetAppState() throws Exception {
		BaseConfig.udid = "";
		BaseConfig.userId = "";
		BaseConfig.password = null;
		BaseConfig.isLogin = false;
		BaseConfig.autologin = false;
		BaseConfig.account = new Account();
		BaseConfig.cellPhone = null;
		BaseConfig.tags = null;
		BaseConfig.vip = "";
		BaseConfig.serviceCellphone = null;
		BaseConfig.serviceName = null;
		com.zalrelia.justinmind.activity.index.MainActivity.isSearchNews = false;
		com.zalrelia.justinmind.activity.index.MainActivity.isSearchPrice = false;
		com.zalrelia.justinmind.activity.index.MainActivity.isSearchSupply = false;
		com.zalrelia.justinmind.activity.index.MainActivity.isSearchBuy = false;
		com.zalrelia.justinmind.activity.price.MainActivity.breedId = "";
		com.zalrelia.justinmind.activity.more.MainActivityMoreNew.quitLogin = null;
		com.zalrelia.justinmind.activity.user.MainActivity.quitLogin = null;
		for (String name : new String[] { "Buy", "Friends", "Gangkou", "Index", "More", "News", "Price", "Priceform",
				"Pricesummary", "Supply" }) {
			for (Field f : Class.forName("com.zalrelia.justinmind.controllers." + name + "Controller").getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers())) {
					f.setAccessible(true);
					f.set(null, null);
				}
			}
		}
		Field stack = BaseActivity.class.getDeclaredField("mActivityStack");
		stack.setAccessible(true);
		((List<?>) stack.get(null)).clear();
	}

	/** Starts the launcher, lets its 2.5 s timer run and follows it to the tab host. */
	public MainActivity start() {
		ActivityController<LoadingActivity> loading = Robolectric.buildActivity(LoadingActivity.class).setup();
		ShadowLooper.idleMainLooper(2600, java.util.concurrent.TimeUnit.MILLISECONDS);
		Intent next = shadowOf(loading.get()).getNextStartedActivity();
		assertTrue(loading.get().isFinishing());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		settle();
		return main;
	}

	/** Starts one screen by itself, as the system would for the given intent. */
	public <T extends Activity> T open(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		settle();
		return activity;
	}

	/** Starts the screen that the given activity last asked for, and returns it. */
	public Activity follow(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertTrue("no screen was started", next != null);
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
			return open(type, next);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	public static TabHost tabHost(MainActivity main) {
		return (TabHost) main.findViewById(R.id.tabhost);
	}

	/** The activity shown in the current tab. */
	public static Activity currentTab(MainActivity main) {
		TabHost host = tabHost(main);
		try {
			Field f = TabHost.class.getDeclaredField("mLocalActivityManager");
			f.setAccessible(true);
			return ((LocalActivityManager) f.get(host)).getActivity(host.getCurrentTabTag());
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Lets the main looper run until the condition holds, while requests go to the stand-in. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		ShadowLooper.idleMainLooper();
	}

	/** Lets pending requests finish and their replies arrive. */
	public static void settle() {
		for (int i = 0; i < 30; i++) {
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		ShadowLooper.idleMainLooper();
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Whether a toast with this text was shown since the test began. */
	public static boolean toasted(String text) {
		return ShadowToast.showedToast(text);
	}

	public static void click(View view) {
		view.performClick();
		settle();
	}

	/** A drag of dy pixels down (negative: up) on a view, as a finger makes it. */
	public static void drag(View view, float dy) {
		drag(view, dy < 0 ? 600 : 10, dy);
	}

	/** The same drag from a given height, such as below the footer of an empty list. */
	public static void drag(View view, float y, float dy) {
		long t = System.currentTimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 100, y + dy * i / 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, y + dy, 0));
		settle();
	}

	/** The texts a person sees in a view tree, in order. */
	public static List<String> texts(View root) {
		List<String> out = new ArrayList<String>();
		collect(root, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), out);
			}
		}
	}
}
