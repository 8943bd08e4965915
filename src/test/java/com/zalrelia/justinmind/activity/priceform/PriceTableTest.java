/*
 * Robolectric tests for the logged-in price table tab, its price detail list with chart, resellers
 * and analyses, the trend chart screen and the price summary tab. Breed and city are chosen in a
 * popup of wheels and applied on confirm; choosing a breed can change the city too. Detail rows
 * are bound through the adapter one after another with row. Tapping a row opens a dialer, a chart
 * or an analysis pager. Offline openings and a breed without sub-breeds must still leave no
 * loading dialog open.
 */
package com.zalrelia.justinmind.activity.priceform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.zalrelia.justinmind.R;
import com.zalrelia.justinmind.common.BaseConfig;
import com.zalrelia.justinmind.host.AppHost;
import com.zalrelia.justinmind.host.AppTest;

import org.achartengine.GraphicalView;
import org.junit.Test;
import org.robolectric.Shadows;

public class PriceTableTest extends AppTest {

	/**
	 * Logs in between starting the main screen and switching to the price table tab.
	 */
	private MainActivity table() {
		com.zalrelia.justinmind.activity.MainActivity main = host.start();
		login("13800000001", "123456");
		return (MainActivity) tab(main, R.id.base_main_tab_priceform);
	}

	private static ListView list(MainActivity table) {
		return (ListView) table.findViewById(R.id.list_priceform);
	}

	/** Binds the detail rows in order, as the list does, and returns row r. */
	private static android.view.View row(ListView rows, int r) {
		android.view.View view = null;
		// Passing null as convertView makes the adapter build a fresh view on each call.
		for (int i = 0; i <= r; i++) {
			view = rows.getAdapter().getView(i, null, rows);
		}
		return view;
	}

	@Test
	public void tableForABreedAndCityChangedWithTheWheels() {
		MainActivity table = table();
		// The table opens on the first breed and city, with 2 rows including a price of 5600.
		assertEquals("文化用纸-双胶纸", text(table, R.id.text_priceform_breed_sel));
		assertEquals("北京", text(table, R.id.text_priceform_city_sel));
		assertEquals(2, rows(list(table)));
		assertTrue(AppHost.texts(list(table)).contains("5600"));

		// Turning the left wheel two steps picks 广州, which has no rows. Picking the second breed
		// afterwards moves the city to 大连, which has one row at 4800.
		AppHost.click(table.findViewById(R.id.text_priceform_city_sel));
		turn(R.id.wheel_price_left, 2);
		AppHost.click(popup().findViewById(R.id.button_wheel_confirm));
		assertEquals("广州", text(table, R.id.text_priceform_city_sel));
		assertEquals(0, rows(list(table)));

		AppHost.click(table.findViewById(R.id.text_priceform_breed_sel));
		turn(R.id.wheel_price_left, 1);
		AppHost.click(popup().findViewById(R.id.button_wheel_confirm));
		assertEquals("包装用纸-白卡纸", text(table, R.id.text_priceform_breed_sel));
		assertEquals("大连", text(table, R.id.text_priceform_city_sel));
		assertEquals(1, rows(list(table)));
		assertTrue(AppHost.texts(list(table)).contains("4800"));
	}

	@Test
	public void priceDetailWithItsChartResellersAndAnalyses() {
		// Sets a raise of +28.5 on the first market row before opening. The detail's first row
		// then shows 28.5 / 5600 ≈ 0.509%, rounded to 0.51%.
		host.server.data.get("market").get(0).put("raise", "+28.5");
		MainActivity table = table();
		tapRow(list(table), 0);
		DetailActivity detail = (DetailActivity) host.follow(table);
		ListView rows = (ListView) detail.findViewById(R.id.list_price_details);
		android.view.View summary = row(rows, 1);
		assertTrue(AppHost.texts(row(rows, 0)).contains("0.51%"));
		assertTrue(AppHost.texts(summary).containsAll(java.util.Arrays.asList("5600.0", "5540.0")));
		// The summary row hosts an achartengine GraphicalView as the first child of its chart
		// container.
		ViewGroup chart = (ViewGroup) summary.findViewById(R.id.linear_price_details_char);
		assertTrue(chart.getChildAt(0) instanceof GraphicalView);
		assertEquals("北方纸业", AppHost.texts(row(rows, 3)).get(0));

		// Row 3 is the first reseller, and tapping it dials that reseller's number.
		rows.performItemClick(null, 3, 3);
		assertEquals("tel:13900000011", started(detail).getDataString());

		RadioGroup radios = (RadioGroup) row(rows, 2).findViewById(R.id.radios_price_details);
		// Checking the analyze radio and settling refills the rows from 3 onward, so row 3 becomes
		// the first analysis.
		radios.check(R.id.radio_price_details_analyze);
		AppHost.settle();
		assertEquals("双胶纸行情分析1", AppHost.texts(row(rows, 3)).get(0));
		rows.performItemClick(null, 3, 3);
		AnalysisDetailActivity analysis = (AnalysisDetailActivity) host.follow(detail);
		// The analysis pager starts at the first of three analyses. Next loads 701 and a fling
		// moves to the third, after which next reports the last one and sharing sends its title.
		AppHost.click(analysis.findViewById(R.id.button_news_pre));
		assertEquals("已经是第一条了", AppHost.toast());
		AppHost.click(analysis.findViewById(R.id.button_news_next));
		assertEquals("http://phone.example/page/analyzes/701",
				Shadows.shadowOf((WebView) analysis.findViewById(R.id.web_news_details)).getLastLoadedUrl());
		fling(analysis, -300);
		AppHost.click(analysis.findViewById(R.id.button_news_next));
		assertEquals("已经是最后一条了", AppHost.toast());
		AppHost.click(analysis.findViewById(R.id.image_title_search));
		assertEquals("双胶纸行情分析3", shared(analysis).getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void offlineOrABreedWithoutSubBreedsClosesTheLoadingDialogs() {
		com.zalrelia.justinmind.activity.MainActivity main = host.start();
		login("13800000001", "123456");
		android.app.Activity[] screens = new android.app.Activity[2];
		// Opens the table tab and the summary tab without a connection; both must close their
		// loading dialogs.
		offline(() -> {
			screens[0] = tab(main, R.id.base_main_tab_priceform);
			screens[1] = tab(main, R.id.base_main_tab_pricesummary);
		});
		assertFalse(loading(screens[0]));
		assertFalse(loading(screens[1]));

		// With no sub-breeds on the first breed, the label shows an underscore in the sub-breed's
		// place and no dialog stays open.
		host.server.data.get("breeds").get(0).put("subbreeds", new java.util.ArrayList<Object>());
		MainActivity table = host.open(MainActivity.class, new Intent());
		assertEquals("文化用纸-_", text(table, R.id.text_priceform_breed_sel));
		assertFalse(loading(table));
	}

	@Test
	public void trendChartLeavesOutMissingPrices() {
		MainActivity table = table();
		tapRow(list(table), 0);
		DetailActivity detail = (DetailActivity) host.follow(table);
		ListView rows = (ListView) detail.findViewById(R.id.list_price_details);
		// Row 1 of the detail opens ChartActivity.
		rows.performItemClick(null, 1, 1);
		ChartActivity chart = (ChartActivity) host.follow(detail);
		ViewGroup holder = (ViewGroup) chart.findViewById(R.id.linear_price_chart);
		assertTrue(holder.getChildAt(0) instanceof GraphicalView);
		// Drawing onto a 320 by 240 bitmap is the check itself: the test fails only if rendering
		// the chart throws.
		holder.getChildAt(0).draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(320, 240,
				android.graphics.Bitmap.Config.ARGB_8888)));
	}

	@Test
	public void priceSummaryFilteredByBreedOrAllAndOpened() {
		// Marks the session as logged in directly instead of calling login.
		BaseConfig.isLogin = true;
		com.zalrelia.justinmind.activity.pricesummary.MainActivity summary = (com.zalrelia.justinmind.activity.pricesummary.MainActivity) tab(
				host.start(), R.id.base_main_tab_pricesummary);
		ListView list = (ListView) summary.findViewById(R.id.list_pricesummary);
		// The summary holds 23 items: 20 on the first page and 3 more after loading.
		assertEquals(20, rows(list));
		loadMore(list);
		assertEquals(23, rows(list));

		AppHost.click(summary.findViewById(R.id.text_pricesummary_breed_sel));
		// Turning the center wheel one step picks 铜版纸 under 文化用纸. That leaves 4 rows, and each
		// title containing 汇总表 must start with 铜版纸.
		turn(R.id.wheel_price_center, 1);
		AppHost.click(popup().findViewById(R.id.button_wheel_confirm));
		assertEquals("文化用纸-铜版纸", text(summary, R.id.text_pricesummary_breed_sel));
		assertEquals(4, rows(list));
		for (String title : AppHost.texts(list)) {
			assertTrue(title, !title.contains("汇总表") || title.startsWith("铜版纸"));
		}

		AppHost.click(summary.findViewById(R.id.text_pricesummary_breed_sel));
		// The empty button clears the breed, so confirming shows all breeds and reloads the first
		// 20 rows.
		AppHost.click(popup().findViewById(R.id.button_wheel_empty));
		AppHost.click(popup().findViewById(R.id.button_wheel_confirm));
		assertEquals("所有品种", text(summary, R.id.text_pricesummary_breed_sel));
		assertEquals(20, rows(list));

		tapRow(list, 0);
		// Tapping row 0 opens the sheet with that item's title and its summaries URL.
		PriceformDetail sheet = (PriceformDetail) host.follow(summary);
		assertEquals("双胶纸价格汇总表1", text(sheet, R.id.text_title));
		assertEquals("http://phone.example/page/summaries/800",
				Shadows.shadowOf((WebView) sheet.findViewById(R.id.web_priceform_detail)).getLastLoadedUrl());

		// PriceSummaryDetail takes the same url and title extras directly from the Intent.
		com.zalrelia.justinmind.activity.pricesummary.PriceSummaryDetail same = host.open(
				com.zalrelia.justinmind.activity.pricesummary.PriceSummaryDetail.class,
				new Intent().putExtra("url", "http://phone.example/page/summaries/801").putExtra("title", "铜版纸价格汇总表2"));
		assertEquals("铜版纸价格汇总表2", text(same, R.id.text_title));
	}
}
