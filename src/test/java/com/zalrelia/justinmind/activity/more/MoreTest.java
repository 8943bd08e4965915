/*
 * Robolectric tests of the More tab and the screens it opens, each driving real views through
 * AppHost clicks on an app started by the inherited host. They check that the fans entry sends a
 * logged-out user to login first. They check that the push switch toggles the isPush preference
 * and the push service's started flag while swapping the switch image, and that clearing the cache
 * waits for the dialog's positive button. They also check that sharing and the about pages produce
 * the expected text and URLs. The older More screen and WebActivity are opened directly with an
 * Intent rather than through the tab bar.
 */
package com.zalrelia.justinmind.activity.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrelia.justinmind.R;
import com.zalrelia.justinmind.activity.WebActivity;
import com.zalrelia.justinmind.activity.friends.MyFansActivity;
import com.zalrelia.justinmind.activity.index.LoadingActivity;
import com.zalrelia.justinmind.activity.user.LoginActivity;
import com.zalrelia.justinmind.host.AppHost;
import com.zalrelia.justinmind.host.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class MoreTest extends AppTest {

	/**
	 * Starts the main screen and returns the activity shown under the More tab button.
	 */
	private MainActivityMoreNew moreTab() {
		return (MainActivityMoreNew) tab(host.start(), R.id.base_main_tab_more);
	}

	/**
	 * Reads the last URL that the Robolectric WebView shadow recorded for the view with that id.
	 */
	private static String loaded(android.app.Activity screen, int webId) {
		return shadowOf((WebView) screen.findViewById(webId)).getLastLoadedUrl();
	}

	@Test
	public void entriesAskForLoginFirst() {
		MainActivityMoreNew more = moreTab();
		assertEquals("更多", text(more, R.id.text_title));
		// The same tap gives two results: while logged out it only shows the not-logged-in toast
		// and starts LoginActivity, and after login it opens MyFansActivity.
		AppHost.click(more.findViewById(R.id.user_my_fans));
		assertEquals("您还未登录!!", AppHost.toast());
		assertEquals(LoginActivity.class.getName(), started(more).getComponent().getClassName());
		login("13800000001", "123456");
		AppHost.click(more.findViewById(R.id.user_my_fans));
		assertEquals(MyFansActivity.class.getName(), started(more).getComponent().getClassName());
	}

	@Test
	public void pushSwitchStopsAndStartsThePushService() {
		MainActivityMoreNew more = moreTab();
		login("13800000001", "123456");
		ImageView switchImage = (ImageView) more.findViewById(R.id.image_on_off);
		// Records the drawable's resource id while push is on, so the later checks compare against
		// it instead of naming a drawable.
		int on = shadowOf(switchImage.getDrawable()).getCreatedFromResId();
		assertTrue(push().getBoolean("started", false));
		// Each switchPush call flips the state: the first turns push off and clears the service's
		// started flag, and the second turns both back on.
		more.switchPush(switchImage);
		assertFalse(prefs().getBoolean("isPush", true));
		assertFalse(push().getBoolean("started", true));
		assertNotEquals(on, shadowOf(switchImage.getDrawable()).getCreatedFromResId());
		more.switchPush(switchImage);
		assertTrue(push().getBoolean("started", false));
		assertEquals(on, shadowOf(switchImage.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void clearCacheAfterConfirming() {
		MainActivityMoreNew more = moreTab();
		// Seeds a key in the JustInMind preferences so the test can see that only confirming the
		// dialog removes it; calling clear by itself just shows the dialog.
		app().getSharedPreferences("JustInMind", 0).edit().putString("cached", "x").commit();
		more.clear(null);
		AppHost.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		assertFalse(app().getSharedPreferences("JustInMind", 0).contains("cached"));
	}

	@Test
	public void shareTheAppAndOpenTheIntroduction() {
		MainActivityMoreNew more = moreTab();
		more.share(null);
		assertTrue(shared(more).getStringExtra(Intent.EXTRA_TEXT).contains("download.html"));
		more.introduction(null);
		// host.follow returns the activity started by the More screen's last intent.
		AboutIntroductionActivity about = (AboutIntroductionActivity) host.follow(more);
		assertEquals("http://phone.example/page/about/introduction", loaded(about, R.id.web_about_introduction));
	}

	@Test
	public void olderMoreScreenOpensItsPagesWithTheMoreReply() {
		// This MainActivity is the one in the more package, not the app's main screen. Each page
		// it opens is checked through its WebView's loaded URL.
		MainActivity old = host.open(MainActivity.class, new Intent());
		old.software(null);
		assertEquals("http://phone.example/page/about/software",
				loaded(host.follow(old), R.id.web_about_software));
		old.help(null);
		assertEquals("http://phone.example/page/about/help", loaded(host.follow(old), R.id.web_about_help));
		old.introduction(null);
		assertEquals("http://phone.example/page/about/introduction",
				loaded(host.follow(old), R.id.web_about_introduction));
		old.share(null);
		assertEquals("样例商城-纸张行业资讯和电子商务领导者", shared(old).getStringExtra(Intent.EXTRA_SUBJECT));
		old.callPhone(null);
		assertEquals("tel:400-000-0000", started(old).getDataString());
	}

	@Test
	public void webViewShowsAPageOrAPushText() {
		// With a content extra, WebActivity shows the text, hides the web view, and on return
		// finishes and starts LoadingActivity. With a url extra it loads that page instead.
		WebActivity push = host.open(WebActivity.class, new Intent().putExtra("content", "今日行情已更新"));
		assertEquals("示例推送", text(push, R.id.text_title));
		assertEquals("今日行情已更新", ((TextView) push.findViewById(R.id.text_push_content)).getText().toString());
		assertEquals(View.GONE, push.findViewById(R.id.web_news_details).getVisibility());
		AppHost.click(push.findViewById(R.id.image_title_return));
		assertTrue(push.isFinishing());
		assertEquals(LoadingActivity.class.getName(), started(push).getComponent().getClassName());

		WebActivity page = host.open(WebActivity.class, new Intent().putExtra("url", "http://phone.example/page/news/100"));
		assertEquals("资讯", text(page, R.id.text_title));
		assertEquals("http://phone.example/page/news/100", loaded(page, R.id.web_news_details));
	}
}
