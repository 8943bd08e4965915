/*
 * Robolectric tests for the news list tab, its search bar, the article detail pager, the
 * encyclopedia list and the channel fragment. The lists page 20 rows at a time from the data in
 * host.server, which the tests edit in place to change what the next request returns. Detail
 * screens step through articles with next and previous buttons or with horizontal flings, where a
 * negative distance moves forward. When a detail screen steps past the loaded rows, it fetches the
 * next page. Offline runs check that an error toast shows and that loading dialogs get closed.
 */
package com.zalrelia.justinmind.activity.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.zalrelia.justinmind.R;
import com.zalrelia.justinmind.fragment.TongyongFragment;
import com.zalrelia.justinmind.common.BaseConfig;
import com.zalrelia.justinmind.host.AppHost;
import com.zalrelia.justinmind.host.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NewsTest extends AppTest {

	private MainActivity newsTab() {
		return (MainActivity) tab(host.start(), R.id.base_main_tab_news);
	}

	private static ListView list(Activity screen) {
		return (ListView) screen.findViewById(R.id.list_news_list);
	}

	@Test
	public void browseRefreshAndLoadMoreUntilTheLastPage() {
		MainActivity news = newsTab();
		// The seeded news has 25 items with ids 100 to 124, so the first page shows 20 rows and
		// the top title belongs to id 100.
		assertEquals(20, rows(list(news)));
		assertEquals("双胶纸市场动态第25期", AppHost.texts(list(news)).get(0));
		// Removing the first item from the server data and pulling down to refresh puts the next
		// item on top. With 24 items left, loading more adds the last 4 rows, and a further load
		// reports the last page.
		host.server.data.get("news").remove(0);
		AppHost.drag(list(news), 600);
		assertEquals("铜版纸市场动态第24期", AppHost.texts(list(news)).get(0));
		loadMore(list(news));
		assertEquals(24, rows(list(news)));
		loadMore(list(news));
		assertEquals("已经是最后一页了", AppHost.toast());
	}

	@Test
	public void searchFromTheTabBarAndOneThatMatchesNothing() {
		MainActivity news = newsTab();
		AppHost.click(news.findViewById(R.id.image_title_search));
		assertEquals(View.VISIBLE, news.findViewById(R.id.top_search).getVisibility());
		type(news, R.id.edit_search_keyword, "铜版纸");
		AppHost.click(news.findViewById(R.id.image_search));
		assertEquals(4, rows(list(news)));
		// Every title containing 期 must also contain the keyword; titles without 期 are not
		// checked.
		for (String title : AppHost.texts(list(news))) {
			assertTrue(title, !title.contains("期") || title.contains("铜版纸"));
		}
		type(news, R.id.edit_search_keyword, "没有这种纸");
		AppHost.click(news.findViewById(R.id.image_search));
		// A keyword with no match hides the list with INVISIBLE, not GONE, and cancelling shows
		// the title bar again.
		assertEquals(View.INVISIBLE, list(news).getVisibility());
		AppHost.click(news.findViewById(R.id.button_cancle));
		assertEquals(View.VISIBLE, news.findViewById(R.id.include_title).getVisibility());
	}

	@Test
	public void homeSearchAfterLoadingMoreStartsAtTheFirstPage() {
		com.zalrelia.justinmind.activity.MainActivity main = host.start();
		MainActivity news = (MainActivity) tab(main, R.id.base_main_tab_news);
		// Loads the second page first. That way the home-screen search must be seen to replace the
		// rows with its 4 matches rather than appending to the 24.
		loadMore(list(news));
		com.zalrelia.justinmind.activity.index.MainActivity home = (com.zalrelia.justinmind.activity.index.MainActivity) tab(main,
				R.id.base_main_tab_index);
		type(home, R.id.search_keyword_index, "铜版纸");
		AppHost.click(home.findViewById(R.id.image_search_index));
		assertEquals(4, rows(list(news)));
	}

	@Test
	public void readArticlesStepThroughThemAndFetchTheNextPageAtTheEnd() {
		MainActivity news = newsTab();
		// Ids start at 100 for row 0, so row 18 is id 118, and tapping it records "118," in the
		// NewsIDs preference.
		tapRow(list(news), 18);
		assertTrue(prefs().getString("NewsIDs", "").contains("118,"));
		DetailActivity detail = (DetailActivity) host.follow(news);
		AppHost.click(detail.findViewById(R.id.button_news_next));
		assertEquals("http://phone.example/page/news/119", org.robolectric.Shadows.shadowOf(
				(android.webkit.WebView) detail.findViewById(R.id.web_news_details)).getLastLoadedUrl());
		// Without a connection, the step from 119 to 120 needs page two and fails with
		// BaseConfig.action_error_null.
		clickOffline(detail.findViewById(R.id.button_news_next));
		assertEquals(BaseConfig.action_error_null, AppHost.toast());
		// Both flings are made while this thread holds host.server's monitor and finish after
		// settle. Even so, the detail ends on 120, one step past 119, not on 121.
		synchronized (host.server) {
			fling(detail, -300);
			fling(detail, -300);
		}
		AppHost.settle();
		assertEquals("http://phone.example/page/news/120", org.robolectric.Shadows.shadowOf(
				(android.webkit.WebView) detail.findViewById(R.id.web_news_details)).getLastLoadedUrl());
		// Four taps from 120 reach 124, the last of the 25 items. The next tap then reports the
		// last one, and a positive fling steps back to 123.
		for (int i = 0; i < 4; i++) {
			AppHost.click(detail.findViewById(R.id.button_news_next));
		}
		assertEquals("http://phone.example/page/news/124", org.robolectric.Shadows.shadowOf(
				(android.webkit.WebView) detail.findViewById(R.id.web_news_details)).getLastLoadedUrl());
		AppHost.click(detail.findViewById(R.id.button_news_next));
		assertEquals("已经是最后一条了", AppHost.toast());
		fling(detail, 300);
		assertEquals("http://phone.example/page/news/123", org.robolectric.Shadows.shadowOf(
				(android.webkit.WebView) detail.findViewById(R.id.web_news_details)).getLastLoadedUrl());
	}

	@Test
	public void theFirstArticleHasNoPreviousAndCanBeShared() {
		MainActivity news = newsTab();
		tapRow(list(news), 0);
		DetailActivity detail = (DetailActivity) host.follow(news);
		// Row 0 is id 100, so previous reports the first item. The title bar's search image acts
		// as share here, sending the title as subject and the page URL in the text.
		AppHost.click(detail.findViewById(R.id.button_news_pre));
		assertEquals("已经是第一条了", AppHost.toast());
		AppHost.click(detail.findViewById(R.id.image_title_search));
		Intent send = shared(detail);
		assertEquals("双胶纸市场动态第25期", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://phone.example/page/news/100"));
	}

	@Test
	public void offlineListsCloseTheirLoadingDialog() {
		com.zalrelia.justinmind.activity.MainActivity main = host.start();
		Activity[] screens = new Activity[2];
		// offline runs both openings without a connection, and the array lets the lambda hand the
		// screens back.
		offline(() -> {
			screens[0] = tab(main, R.id.base_main_tab_news);
			screens[1] = host.open(com.zalrelia.justinmind.activity.baike.MainActivity.class, new Intent());
		});
		// Both screens must have closed their loading dialog even though their requests failed.
		assertFalse(loading(screens[0]));
		assertFalse(loading(screens[1]));
	}

	@Test
	public void encyclopediaListAndArticlesToTheLast() {
		com.zalrelia.justinmind.activity.baike.MainActivity baike = host.open(
				com.zalrelia.justinmind.activity.baike.MainActivity.class, new Intent());
		// The encyclopedia holds 22 items ending with ids 320 and 321, so the first page shows 20
		// rows and row 19 is the last one loaded.
		assertEquals(20, rows(list(baike)));
		tapRow(list(baike), 19);
		com.zalrelia.justinmind.activity.baike.DetailActivity detail = (com.zalrelia.justinmind.activity.baike.DetailActivity) host
				.follow(baike);
		// Copies the first two items before removing them, so they can be put back at index 0 in
		// the same order.
		java.util.List<java.util.Map<String, Object>> removed = new java.util.ArrayList<java.util.Map<String, Object>>(
				host.server.data.get("baike").subList(0, 2));
		host.server.data.get("baike").removeAll(removed);
		// With two items gone only 20 remain, so page two is empty and next reports the last item.
		AppHost.click(detail.findViewById(R.id.button_news_next));
		assertEquals("已经是最后一条了", AppHost.toast());
		host.server.data.get("baike").addAll(0, removed);
		clickOffline(detail.findViewById(R.id.button_news_next));
		assertEquals(BaseConfig.action_error_null, AppHost.toast());
		// Once the items are restored, next fetches page two and loads 320, then 321, after which
		// next reports the last item again.
		AppHost.click(detail.findViewById(R.id.button_news_next));
		assertEquals("http://phone.example/page/baike/320", org.robolectric.Shadows.shadowOf(
				(android.webkit.WebView) detail.findViewById(R.id.web_news_details)).getLastLoadedUrl());
		AppHost.click(detail.findViewById(R.id.button_news_next));
		assertEquals("http://phone.example/page/baike/321", org.robolectric.Shadows.shadowOf(
				(android.webkit.WebView) detail.findViewById(R.id.web_news_details)).getLastLoadedUrl());
		AppHost.click(detail.findViewById(R.id.button_news_next));
		assertEquals("已经是最后一条了", AppHost.toast());
		AppHost.click(detail.findViewById(R.id.image_title_search));
		assertTrue(shared(detail).getStringExtra(Intent.EXTRA_TEXT).contains("baike/321"));
		// Loading more on the list adds the 2 remaining rows, giving 22.
		loadMore(list(baike));
		assertEquals(22, rows(list(baike)));
	}

	@Test
	public void channelNewsListOfTheFragment() {
		Activity holder = Robolectric.buildActivity(Activity.class).setup().get();
		// The fragment is built from a channel id and name and added to a bare Activity. Its list
		// starts with the one news item of that channel.
		TongyongFragment fragment = new TongyongFragment("240", "纸浆");
		holder.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		AppHost.settle();
		ListView list = (ListView) holder.findViewById(R.id.list_tongyong);
		assertEquals(1, rows(list));
		assertEquals("纸浆市场动态第19期", AppHost.texts(list).get(0));
		// Copies news item 6, the channel's item with id 106, under id 130 with a new title. It is
		// inserted at the front so that a refresh shows it first.
		java.util.Map<String, Object> added = new java.util.HashMap<String, Object>(host.server.data.get("news").get(6));
		added.put("id", "130");
		added.put("title", "纸浆市场快讯");
		host.server.data.get("news").add(0, added);
		AppHost.drag(list, 600);
		assertEquals(2, rows(list));
		assertEquals("纸浆市场快讯", AppHost.texts(list).get(0));
		loadMore(list);
		assertEquals("已经是最后一页了", AppHost.toast());
		// Row 1 is item 106, the last of the channel's two rows, so next reports the last item.
		tapRow(list, 1);
		DetailActivity detail = (DetailActivity) host.follow(holder);
		assertEquals("http://phone.example/page/news/106", org.robolectric.Shadows.shadowOf(
				(android.webkit.WebView) detail.findViewById(R.id.web_news_details)).getLastLoadedUrl());
		AppHost.click(detail.findViewById(R.id.button_news_next));
		assertEquals("已经是最后一条了", AppHost.toast());
		// Refreshes offline and removes the fragment before settling. Nothing is asserted, so the
		// test fails only if this throws.
		offline(() -> {
			fragment.onRefresh();
			holder.getFragmentManager().beginTransaction().remove(fragment).commitNow();
			AppHost.settle();
		});
	}
}
