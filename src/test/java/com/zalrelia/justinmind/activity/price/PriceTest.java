/*
 * Robolectric tests for the price report tab: its channel radio group, paging, keyword search from
 * the bar and from the home screen, the breed filter screen, and the report detail pager with its
 * collector line. The tab keeps state in static fields such as MainActivity.breedId and the home
 * screen's isSearchNews and isSearchPrice flags, which these tests read or set directly. Opening a
 * report needs a login. Detail screens step with buttons or flings and fetch the next page at the
 * end of the loaded rows.
 */
package com.zalrelia.justinmind.activity.price;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.zalrelia.justinmind.R;
import com.zalrelia.justinmind.activity.user.LoginActivity;
import com.zalrelia.justinmind.common.BaseConfig;
import com.zalrelia.justinmind.host.AppHost;
import com.zalrelia.justinmind.host.AppTest;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.List;

public class PriceTest extends AppTest {

	private static ListView list(Activity screen) {
		return (ListView) screen.findViewById(R.id.list_news_list);
	}

	private static List<String> titles(Activity screen) {
		return AppHost.texts(list(screen));
	}

	private MainActivity priceTab() {
		return (MainActivity) tab(host.start(), R.id.base_main_tab_price);
	}

	@Test
	public void channelsLoadAndTheFirstChannelPagesToTheEnd() {
		MainActivity price = priceTab();
		RadioGroup channels = (RadioGroup) price.findViewById(R.id.radios_news_list);
		// The tab builds one radio button per channel, 4 here. The first channel's 24 reports give
		// 20 rows, still 20 after a refresh, then 24 after loading more.
		assertEquals(4, channels.getChildCount());
		assertEquals("国内行情", AppHost.texts(channels).get(0));
		assertEquals(20, rows(list(price)));
		AppHost.drag(list(price), 600);
		assertEquals(20, rows(list(price)));
		loadMore(list(price));
		assertEquals(24, rows(list(price)));
		loadMore(list(price));
		assertEquals("已经是最后一页了", AppHost.toast());
	}

	@Test
	public void switchChannelByTabAndByFling() {
		MainActivity price = priceTab();
		// Child 1 is the second channel, with 3 reports. A positive fling moves back to the first
		// channel and a negative one moves forward again.
		AppHost.click(((RadioGroup) price.findViewById(R.id.radios_news_list)).getChildAt(1));
		assertEquals(3, rows(list(price)));
		assertTrue(titles(price).get(0).startsWith("进口纸浆周报"));
		fling(price, 300);
		assertEquals(20, rows(list(price)));
		fling(price, -300);
		assertEquals(3, rows(list(price)));
		RadioGroup channels = (RadioGroup) price.findViewById(R.id.radios_news_list);
		// From the last channel, index 3, a forward fling does not wrap, so the checked id stays
		// 3, the id of child 3.
		AppHost.click(channels.getChildAt(3));
		fling(price, -300);
		assertEquals(3, channels.getCheckedRadioButtonId());
	}

	@Test
	public void searchFromTheBarAndFromHome() {
		com.zalrelia.justinmind.activity.MainActivity main = host.start();
		// The home search is started while this thread holds host.server's monitor and is finished
		// by settle. It switches the main screen to the price tab, which shows the 3 matches,
		// keeps its 4 channels and shows no error toast.
		synchronized (host.server) {
			com.zalrelia.justinmind.activity.index.HomeTest.search(
					(com.zalrelia.justinmind.activity.index.MainActivity) AppHost.currentTab(main), 1, "箱板纸");
		}
		AppHost.settle();
		MainActivity price = (MainActivity) AppHost.currentTab(main);
		assertEquals(3, rows(list(price)));
		assertTrue(titles(price).get(0).startsWith("箱板纸"));
		assertEquals(4, ((RadioGroup) price.findViewById(R.id.radios_news_list)).getChildCount());
		assertFalse(AppHost.toasted(BaseConfig.action_error_null));

		AppHost.click(price.findViewById(R.id.image_title_search));
		type(price, R.id.edit_search_keyword, "铜版纸");
		AppHost.click(price.findViewById(R.id.image_search));
		assertEquals(4, rows(list(price)));
		// Every title containing 日报 must contain the keyword; other titles are not checked.
		for (String title : titles(price)) {
			assertTrue(title, !title.contains("日报") || title.contains("铜版纸"));
		}

		AppHost.click(price.findViewById(R.id.button_cancle));
		loadMore(list(price));
		AppHost.click(price.findViewById(R.id.image_title_return));
		// Sets the news flag by hand before a second home search. Afterwards the same price tab
		// instance shows the new matches from the first page, clears isSearchPrice and leaves
		// isSearchNews set.
		com.zalrelia.justinmind.activity.index.MainActivity.isSearchNews = true;
		com.zalrelia.justinmind.activity.index.HomeTest.search(
				(com.zalrelia.justinmind.activity.index.MainActivity) AppHost.currentTab(main), 1, "白卡纸");
		assertTrue(AppHost.currentTab(main) == price);
		assertEquals(4, rows(list(price)));
		assertTrue(titles(price).get(0).contains("白卡纸"));
		assertFalse(com.zalrelia.justinmind.activity.index.MainActivity.isSearchPrice);
		assertTrue(com.zalrelia.justinmind.activity.index.MainActivity.isSearchNews);
	}

	@Test
	public void filterByTickedSubBreedsAndAFilterThatMatchesNothing() {
		MainActivity price = priceTab();
		// Loading more first shows that the filter result of 4 rows replaces a 24-row list rather
		// than adding to it.
		loadMore(list(price));
		AppHost.click(price.findViewById(R.id.button_publish));
		FilterActivity filter = (FilterActivity) host.follow(price);
		RadioGroup breeds = (RadioGroup) filter.findViewById(R.id.group_breed);
		assertEquals("文化用纸", AppHost.texts(breeds).get(1));
		// Child 1 of the breed group is 文化用纸. Ticking sub-breed position 2 and applying sets
		// breedId to 102.
		AppHost.click(breeds.getChildAt(1));
		ListView subs = (ListView) filter.findViewById(R.id.list_breed_detail);
		subs.performItemClick(null, 2, 2);
		AppHost.click(filter.findViewById(R.id.button_share));
		assertEquals("102", MainActivity.breedId);
		assertEquals(4, rows(list(price)));
		for (String title : titles(price)) {
			assertTrue(title, !title.contains("日报") || title.contains("铜版纸"));
		}

		// The same filter on channel 1 matches nothing, so the list is hidden.
		AppHost.click(((RadioGroup) price.findViewById(R.id.radios_news_list)).getChildAt(1));
		assertEquals(View.INVISIBLE, list(price).getVisibility());

		// Adds a breed with an empty sub-breed list. Choosing it and applying sets breedId to its
		// own id, 9.
		java.util.Map<String, Object> bare = new java.util.HashMap<String, Object>();
		bare.put("id", "9");
		bare.put("name", "特种纸");
		bare.put("subbreeds", new java.util.ArrayList<Object>());
		host.server.data.get("breeds").add(bare);
		AppHost.click(price.findViewById(R.id.button_publish));
		filter = (FilterActivity) host.follow(price);
		breeds = (RadioGroup) filter.findViewById(R.id.group_breed);
		AppHost.click(breeds.getChildAt(breeds.getChildCount() - 1));
		AppHost.click(filter.findViewById(R.id.button_share));
		assertEquals("9", MainActivity.breedId);
	}

	@Test
	public void readReportsWithTheirCollectorStepAndFetchTheNextPage() {
		MainActivity price = priceTab();
		// Opening a report while logged out shows the login toast and starts LoginActivity instead
		// of the detail.
		tapRow(list(price), 0);
		assertEquals("您还未登录!!", AppHost.toast());
		assertEquals(LoginActivity.class.getName(), started(price).getComponent().getClassName());
		login("13800000001", "123456");

		// Report ids are 500 plus the row, so row 18 is 518 and is recorded as "518," in
		// PricesIDs.
		tapRow(list(price), 18);
		assertTrue(prefs().getString("PricesIDs", "").contains("518,"));
		DetailActivity detail = (DetailActivity) host.follow(price);
		// Reports 518 and 519 have different collectors. Tapping the collector layout dials the
		// number without its hyphen: 021-66660002 becomes 02166660002.
		assertEquals("行情采集员: 陈采集 010-66660001", text(detail, R.id.text_caigou));
		AppHost.click(detail.findViewById(R.id.button_news_next));
		assertEquals("行情采集员: 刘采集 021-66660002", text(detail, R.id.text_caigou));
		AppHost.click(detail.findViewById(R.id.layout_1));
		assertEquals("tel:02166660002", started(detail).getDataString());
		clickOffline(detail.findViewById(R.id.button_news_next));
		assertEquals(BaseConfig.action_error_null, AppHost.toast());
		// Two flings under the server monitor end on 520, the first report of page two and one
		// step past 519. Its collector line matches 518's.
		synchronized (host.server) {
			fling(detail, -300);
			fling(detail, -300);
		}
		AppHost.settle();
		assertEquals("http://phone.example/page/priceNews/520", Shadows.shadowOf(
				(WebView) detail.findViewById(R.id.web_news_details)).getLastLoadedUrl());
		assertEquals("行情采集员: 陈采集 010-66660001", text(detail, R.id.text_caigou));
		// Three more flings reach 523, the last of the 24 reports. Next then reports the last
		// item, and previous moves to 522.
		for (int i = 0; i < 3; i++) {
			fling(detail, -300);
		}
		assertEquals("http://phone.example/page/priceNews/523", Shadows.shadowOf(
				(WebView) detail.findViewById(R.id.web_news_details)).getLastLoadedUrl());
		AppHost.click(detail.findViewById(R.id.button_news_next));
		assertEquals("已经是最后一条了", AppHost.toast());
		AppHost.click(detail.findViewById(R.id.button_news_pre));
		assertEquals("行情采集员: 陈采集 010-66660001", text(detail, R.id.text_caigou));
	}

	@Test
	public void shareAReport() {
		MainActivity price = priceTab();
		login("13800000001", "123456");
		tapRow(list(price), 0);
		DetailActivity detail = (DetailActivity) host.follow(price);
		// The title bar's search image shares the report, with the title as subject and its
		// priceNews URL in the text.
		AppHost.click(detail.findViewById(R.id.image_title_search));
		Intent send = shared(detail);
		assertEquals("双胶纸价格日报1", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("priceNews/500"));
	}
}
