/*
 * Covers the home tab and app start-up: the grid of entries, the update check and download, push
 * and saved-login handling, and the loading screen. It also covers activity counting, grid
 * navigation with its login gate, keyword search routed into other tabs and the double-back exit.
 * tapCell and search drive home-screen widgets directly, and search is shared with other test
 * classes.
 */
package com.zalrelia.justinmind.activity.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.zalrelia.justinmind.R;
import com.zalrelia.justinmind.activity.BaseActivity;
import com.zalrelia.justinmind.activity.user.LoginActivity;
import com.zalrelia.justinmind.common.BaseConfig;
import com.zalrelia.justinmind.host.AppHost;
import com.zalrelia.justinmind.host.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class HomeTest extends AppTest {

	private static MainActivity home(com.zalrelia.justinmind.activity.MainActivity main) {
		// Casts whichever tab is current, so this fails unless the home tab is showing.
		return (MainActivity) AppHost.currentTab(main);
	}

	private static void tapCell(MainActivity home, String label) {
		GridView grid = (GridView) home.findViewById(R.id.grid_base_index);
		for (int i = 0; i < grid.getChildCount(); i++) {
			View cell = grid.getChildAt(i);
			if (AppHost.texts(cell).contains(label)) {
				// The child index serves as the adapter position, which holds only while the grid
				// is scrolled to its top.
				grid.performItemClick(cell, i, grid.getItemIdAtPosition(i));
				AppHost.settle();
				return;
			}
		}
		// Reached when no visible cell contains the label.
		throw new AssertionError("no cell " + label);
	}

	/** Types a keyword, picks a category in the drop list and taps search. */
	public static void search(MainActivity home, int category, String keyword) {
		((EditText) home.findViewById(R.id.search_keyword_index)).setText(keyword);
		ViewGroup drop = (ViewGroup) home.findViewById(R.id.droplist_index);
		for (int i = 0; i < drop.getChildCount(); i++) {
			if (drop.getChildAt(i) instanceof ListView) {
				ListView list = (ListView) drop.getChildAt(i);
				// Clicks item category in every ListView inside the drop list, passing the list
				// itself as the view and category as the id.
				list.performItemClick(list, category, category);
			}
		}
		AppHost.click(home.findViewById(R.id.image_search_index));
	}

	@Test
	public void startShowsHomeGridStartsPushAndFindsNoUpdate() {
		com.zalrelia.justinmind.activity.MainActivity main = host.start();
		MainActivity home = home(main);
		assertTrue(AppHost.texts(home.findViewById(R.id.grid_base_index)).containsAll(
				java.util.Arrays.asList("资讯", "行情", "价格表单", "供应", "求购", "港口", "盈亏计算", "吨令换算", "更多")));
		assertTrue(AppHost.toasted("您的已是最新版本!!!"));
		assertTrue(push().getBoolean("started", false));
		assertFalse(BaseConfig.isLogin);
	}

	@Test
	public void newerVersionOffersUpdateWhoseDownloadMustPassSignatureCheck() {
		((Map<String, Object>) host.server.data.get("version").get(0)).put("cur_ver", "1.0.1");
		// Raising the server's cur_ver makes start-up show the update dialog instead of the
		// no-update toast.
		MainActivity home = home(host.start());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("发现新版本", shadowOf(dialog).getTitle().toString());
		AppHost.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
		assertTrue(AppHost.toasted("正在后台下载新版本…"));
		java.io.File saved = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "download/justinmind.apk");
		// Blocks until the download has created the file; settle then lets the app handle the
		// finished download.
		AppHost.waitFor(saved::exists);
		AppHost.settle();
		assertTrue(saved.length() > 0);
		// No screen has been started once the download is done.
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void backOnTheLoadingScreenOpensNothingLater() {
		ActivityController<LoadingActivity> loading = Robolectric.buildActivity(LoadingActivity.class).setup();
		loading.get().onBackPressed();
		loading.pause().stop().destroy();
		// Runs 2600 ms of delayed main-thread work after the screen is destroyed, so any delayed
		// start would show up here.
		ShadowLooper.idleMainLooper(2600, TimeUnit.MILLISECONDS);
		assertNull(shadowOf(loading.get()).getNextStartedActivity());
	}

	@Test
	public void closingTheAppEndsItsTabs() {
		ActivityController<com.zalrelia.justinmind.activity.MainActivity> main = Robolectric.buildActivity(
				com.zalrelia.justinmind.activity.MainActivity.class).setup();
		AppHost.settle();
		// Two activities are counted while the app runs and none once the main screen is
		// destroyed.
		assertEquals(2, BaseActivity.getTaskActivities());
		main.get().finish();
		main.pause().stop().destroy();
		assertEquals(0, BaseActivity.getTaskActivities());
	}

	@Test
	public void savedLoginLogsInAtStart() {
		rememberLogin("13800000001", "123456", "10001");
		home(host.start());
		// Start-up signs in with the saved login and fills BaseConfig with user id, VIP flag,
		// valid days and service phone; the push tags gain a breed.
		assertTrue(AppHost.toasted("登录成功!"));
		assertTrue(BaseConfig.isLogin);
		assertEquals("10001", BaseConfig.userId);
		assertEquals("1", BaseConfig.vip);
		assertEquals(365, BaseConfig.account.getValidDays());
		assertEquals("4000000001", prefs().getString("serviceCellphone", ""));
		assertTrue(push().getStringSet("tags", null).contains("文化用纸"));
	}

	@Test
	public void savedLoginThatNoLongerWorksIsForgotten() {
		rememberLogin("13800000001", "changed", "10001");
		host.start();
		assertFalse(BaseConfig.isLogin);
		// The defaults are true, so these pass only if false was actually stored.
		assertFalse(prefs().getBoolean("autoLogin", true));
		assertFalse(prefs().getBoolean("isLogin", true));
	}

	@Test
	public void pushSwitchedOffIsStoppedAtStart() {
		prefs().edit().putBoolean("isPush", false).commit();
		push().edit().putBoolean("started", true).commit();
		host.start();
		// A true default again means start-up must have written started as false.
		assertFalse(push().getBoolean("started", true));
	}

	@Test
	public void eachGridCellOpensItsTabAndPortsAndPriceTablesAskForLogin() {
		com.zalrelia.justinmind.activity.MainActivity main = host.start();
		String[][] cells = { { "资讯", "news.MainActivity" }, { "行情", "price.MainActivity" }, { "供应", "supply.MainActivity" },
				{ "求购", "buy.MainActivity" }, { "盈亏计算", "yingkui.MainActivity" }, { "吨令换算", "dunling.MainActivity" },
				{ "更多", "more.MainActivityMoreNew" } };
		for (String[] cell : cells) {
			// Each tap switches tabs, so the home tab is restored before the next one.
			AppHost.tabHost(main).setCurrentTabByTag("" + R.id.base_main_tab_index);
			tapCell(home(main), cell[0]);
			assertTrue(cell[0], AppHost.currentTab(main).getClass().getName().endsWith(cell[1]));
		}
		for (String gated : new String[] { "港口", "价格表单" }) {
			AppHost.tabHost(main).setCurrentTabByTag("" + R.id.base_main_tab_index);
			tapCell(home(main), gated);
			assertEquals("您还未登录!!", AppHost.toast());
			assertEquals(LoginActivity.class.getName(), shadowOf(home(main)).getNextStartedActivity().getComponent().getClassName());
		}
		// Sets the static flag directly; no tab reset is needed, because a gated tap leaves the
		// home tab showing.
		BaseConfig.isLogin = true;
		tapCell(home(main), "港口");
		assertTrue(AppHost.currentTab(main).getClass().getName().endsWith("gangkou.MainActivity"));
	}

	@Test
	public void homeSearchRunsInTheChosenTabEvenWhenItWasOpenedFromTheBar() {
		com.zalrelia.justinmind.activity.MainActivity main = host.start();
		// Visiting the news tab first checks that the search still reaches it after the tab was
		// created from the bar.
		AppHost.tabHost(main).setCurrentTabByTag("" + R.id.base_main_tab_news);
		AppHost.tabHost(main).setCurrentTabByTag("" + R.id.base_main_tab_index);
		search(home(main), 0, "铜版纸");
		Activity news = AppHost.currentTab(main);
		assertTrue(news instanceof com.zalrelia.justinmind.activity.news.MainActivity);
		ListView list = (ListView) news.findViewById(R.id.list_news_list);
		assertTrue(list.getAdapter().getCount() > 0);
		for (String title : AppHost.texts(list)) {
			// Titles that carry that marker must also contain the keyword.
			assertTrue(title, !title.contains("市场动态") || title.contains("铜版纸"));
		}
		assertEquals("铜版纸", ((EditText) news.findViewById(R.id.edit_search_keyword)).getText().toString());

		AppHost.tabHost(main).setCurrentTabByTag("" + R.id.base_main_tab_index);
		search(home(main), 1, "箱板纸");
		Activity price = AppHost.currentTab(main);
		assertTrue(price instanceof com.zalrelia.justinmind.activity.price.MainActivity);
		ListView prices = (ListView) price.findViewById(R.id.list_news_list);
		assertEquals(3, rows(prices));
		assertEquals("箱板纸价格日报4", AppHost.texts(prices).get(0));
		assertEquals(4, ((ViewGroup) price.findViewById(R.id.radios_news_list)).getChildCount());
		assertFalse(AppHost.toasted(BaseConfig.action_error_null));
		// No null-action error toast may appear, and the static isSearchPrice flag must be cleared
		// once the price search has run.
		assertFalse(MainActivity.isSearchPrice);
	}

	@Test
	public void backTwiceWithinTwoSecondsLeaves() {
		MainActivity home = home(host.start());
		KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
		// Only key-up events are sent, and the second arrives with no time passing, inside the
		// two-second window.
		home.dispatchKeyEvent(up);
		assertEquals("再按一次退出程序", AppHost.toast());
		assertFalse(home.isFinishing());
		home.dispatchKeyEvent(up);
		assertTrue(home.isFinishing());
	}
}
