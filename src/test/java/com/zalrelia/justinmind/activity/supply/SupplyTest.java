/*
 * Robolectric tests for the supply tab: listing pages, an offline start, search by keyword, city
 * and breed, a listing's detail with its poster's card and quote sheet, and publishing a new
 * listing. Selectors open popups of wheels that apply on confirm. The tests check both the label
 * text and the rows each filter leaves. Actions tied to a user, such as my listings, need a login
 * and otherwise start LoginActivity. Publishing checks the captcha, breed and city in that order,
 * then writes the new listing into host.server's supplies list.
 */
package com.zalrelia.justinmind.activity.supply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.zalrelia.justinmind.R;
import com.zalrelia.justinmind.activity.user.LoginActivity;
import com.zalrelia.justinmind.host.AppHost;
import com.zalrelia.justinmind.host.AppTest;
import com.zalrelia.justinmind.widget.CaptchaView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.Map;

public class SupplyTest extends AppTest {

	private MainActivity supplyTab() {
		return (MainActivity) tab(host.start(), R.id.base_main_tab_supply);
	}

	private static ListView list(MainActivity supply) {
		return (ListView) supply.findViewById(R.id.list_supply);
	}

	private static List<String> texts(MainActivity supply) {
		return AppHost.texts(list(supply));
	}

	@Test
	public void browseRefreshAndLoadMore() {
		MainActivity supply = supplyTab();
		// The list holds 23 listings with the highest-numbered title first: 20 rows, unchanged by
		// a refresh, then 23 after loading more.
		assertEquals(20, rows(list(supply)));
		assertEquals("供应铜版纸23", texts(supply).get(0));
		AppHost.drag(list(supply), 600);
		assertEquals(20, rows(list(supply)));
		loadMore(list(supply));
		assertEquals(23, rows(list(supply)));
		loadMore(list(supply));
		assertEquals("已经是最后一页了", AppHost.toast());
	}

	@Test
	public void offlineStartThenRefreshLoadsTheListAndTheBreeds() {
		com.zalrelia.justinmind.activity.MainActivity main = host.start();
		MainActivity[] supply = new MainActivity[1];
		// Opening the tab offline leaves the list empty. The later drag, made back online, loads
		// both the rows and the breed list, so the breed selector can then show its popup.
		offline(() -> supply[0] = (MainActivity) tab(main, R.id.base_main_tab_supply));
		assertEquals(0, rows(list(supply[0])));
		AppHost.drag(list(supply[0]), 200, 600);
		assertEquals(20, rows(list(supply[0])));
		assertFalse(loading(supply[0]));
		AppHost.click(supply[0].findViewById(R.id.text_supply_breed_sel));
		assertTrue(shadowOf(app()).getLatestPopupWindow().isShowing());
	}

	@Test
	public void publishBreedButtonWaitsForTheBreedList() {
		login("13800000001", "123456");
		PublishSupply[] publish = new PublishSupply[1];
		// Opened offline, the publish screen never gets its breed list, so the breed button shows
		// no popup at all.
		offline(() -> publish[0] = host.open(PublishSupply.class, new Intent()));
		AppHost.click(publish[0].findViewById(R.id.button_supply_breed));
		assertEquals(null, shadowOf(app()).getLatestPopupWindow());
	}

	@Test
	public void myListingsAfterLogin() {
		MainActivity supply = supplyTab();
		AppHost.click(supply.findViewById(R.id.my_publish));
		assertEquals("您还未登录!!", AppHost.toast());
		assertEquals(LoginActivity.class.getName(), started(supply).getComponent().getClassName());
		// The second test user owns 8 listings; the all button brings back the first 20 rows.
		login("13800000002", "123456");
		AppHost.click(supply.findViewById(R.id.my_publish));
		assertEquals(8, rows(list(supply)));
		AppHost.click(supply.findViewById(R.id.all_publish));
		assertEquals(20, rows(list(supply)));
	}

	@Test
	public void searchByKeywordThenByCityAloneThenByBreed() {
		MainActivity supply = supplyTab();
		AppHost.click(supply.findViewById(R.id.image_title_search));
		type(supply, R.id.edit_search_keyword, "铜版纸");
		AppHost.click(supply.findViewById(R.id.image_search));
		assertEquals(4, rows(list(supply)));
		type(supply, R.id.edit_search_keyword, "宣纸");
		AppHost.click(supply.findViewById(R.id.image_search));
		assertEquals(0, rows(list(supply)));

		// Clears the keyword so the city is the only filter. Confirming the city also resets the
		// breed label to all and leaves 12 rows.
		type(supply, R.id.edit_search_keyword, "");
		AppHost.click(supply.findViewById(R.id.text_supply_city_sel));
		turn(R.id.wheel_left, 6);
		turn(R.id.wheel_center, 2);
		AppHost.click(popup().findViewById(R.id.button_wheel_confirm));
		assertEquals("大连市", text(supply, R.id.text_supply_city_sel));
		assertEquals("品种-全部", text(supply, R.id.text_supply_breed_sel));
		assertEquals(12, rows(list(supply)));

		// Adding a breed on top of the city narrows the 12 rows to 2.
		AppHost.click(supply.findViewById(R.id.text_supply_breed_sel));
		turn(R.id.wheel_price_center, 1);
		AppHost.click(popup().findViewById(R.id.button_wheel_confirm));
		assertEquals("文化用纸-双胶纸", text(supply, R.id.text_supply_breed_sel));
		assertEquals(2, rows(list(supply)));
	}

	@Test
	public void aListingItsPosterAsFriendItsCardAndQuoteSheet() {
		MainActivity supply = supplyTab();
		login("13800000001", "123456");
		// Row 1 is the listing 供应双胶纸22, posted from 大连市 by the second test user.
		tapRow(list(supply), 1);
		SupplyDetail detail = (SupplyDetail) host.follow(supply);
		assertEquals("供应双胶纸22", text(detail, R.id.text_supply_detail_title));
		assertEquals("大连市", text(detail, R.id.text_supply_detail_city));
		assertEquals("李四", text(detail, R.id.footer_friend_name));
		// The SMS intent carries the poster's number in its address extra, and the phone button
		// dials the same number.
		AppHost.click(detail.findViewById(R.id.image_footer_sms));
		assertEquals("13800000002", started(detail).getStringExtra("address"));
		AppHost.click(detail.findViewById(R.id.image_footer_phone));
		assertEquals("tel:13800000002", started(detail).getDataString());

		// The first add creates a follow, bringing the server's follows to 2. A second add only
		// reports that they are already friends.
		AppHost.click(detail.findViewById(R.id.button_add_friend));
		assertEquals("添加成功", AppHost.toast());
		assertEquals(2, host.server.data.get("follows").size());
		AppHost.click(detail.findViewById(R.id.button_add_friend));
		assertEquals("已经是商友了", AppHost.toast());

		// Card fields such as the name are disabled, and sharing the card puts the poster's name
		// in the text.
		detail.cardDetail(null);
		CardDetailActivity card = (CardDetailActivity) host.follow(detail);
		assertEquals("李四的名片", text(card, R.id.text_title));
		assertEquals("东方纸业", text(card, R.id.edittext_card_company));
		assertFalse(card.findViewById(R.id.edittext_card_name).isEnabled());
		AppHost.click(card.findViewById(R.id.button_card_share));
		assertTrue(shared(card).getStringExtra(Intent.EXTRA_TEXT).contains("李四"));

		AppHost.click(detail.findViewById(R.id.button_supply_detail_quoteSheet));
		CompanyQuoteSheet sheet = (CompanyQuoteSheet) host.follow(detail);
		ListView sheetList = (ListView) sheet.findViewById(R.id.list_supply_company_quotesheet);
		// The poster's 8 listings fit on one page, so loading more reports the last page.
		assertEquals(8, rows(sheetList));
		loadMore(sheetList);
		assertEquals("已经是最后一页了", AppHost.toast());
		// The phone button asks through a list dialog, and picking item 0 dials the poster.
		AppHost.click(sheet.findViewById(R.id.image_footer_phone));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("tel:13800000002", started(sheet).getDataString());
		AppHost.click(sheet.findViewById(R.id.button_add_friend));
		assertEquals("已经是商友了", AppHost.toast());
	}

	@Test
	public void publishChecksCaptchaBreedAndCityThenTheListingShows() {
		com.zalrelia.justinmind.activity.MainActivity main = host.start();
		// A home search with index 2 switches to the supply tab and carries the keyword into its
		// search box.
		com.zalrelia.justinmind.activity.index.HomeTest.search(
				(com.zalrelia.justinmind.activity.index.MainActivity) AppHost.currentTab(main), 2, "供应");
		MainActivity supply = (MainActivity) AppHost.currentTab(main);
		assertEquals("供应", text(supply, R.id.edit_search_keyword));
		login("13800000001", "123456");
		AppHost.click(supply.findViewById(R.id.button_publish));
		PublishSupply publish = (PublishSupply) host.follow(supply);
		type(publish, R.id.editText_supply_title, "供应特种纸");
		type(publish, R.id.editText_supply_price, "8800");
		// Publish checks run in order: a wrong captcha fails first, then with
		// CaptchaView.captchaCode the missing breed fails, then the missing city.
		type(publish, R.id.editText_supply_captcha, "wrong");
		AppHost.click(publish.findViewById(R.id.button_supply_publish_rightnow));
		assertEquals("验证码错误", AppHost.toast());
		type(publish, R.id.editText_supply_captcha, CaptchaView.captchaCode);
		AppHost.click(publish.findViewById(R.id.button_supply_publish_rightnow));
		assertEquals("请选择品种", AppHost.toast());

		AppHost.click(publish.findViewById(R.id.button_supply_breed));
		turn(R.id.wheel_price_left, 1);
		AppHost.click(popup().findViewById(R.id.button_wheel_confirm));
		AppHost.click(publish.findViewById(R.id.button_supply_publish_rightnow));
		assertEquals("请选择城市", AppHost.toast());

		AppHost.click(publish.findViewById(R.id.button_supply_address));
		// Turning the left wheel 31 steps picks 台湾 as the address. After reopening, turns of -26,
		// 1 and 1 pick 普兰店市 instead.
		turn(R.id.wheel_left, 31);
		AppHost.click(popup().findViewById(R.id.button_wheel_confirm));
		assertEquals("台湾", text(publish, R.id.button_supply_address));
		AppHost.click(publish.findViewById(R.id.button_supply_address));
		turn(R.id.wheel_left, -26);
		turn(R.id.wheel_center, 1);
		turn(R.id.wheel_right, 1);
		AppHost.click(popup().findViewById(R.id.button_wheel_confirm));
		assertEquals("普兰店市", text(publish, R.id.button_supply_address));
		AppHost.click(publish.findViewById(R.id.button_supply_publish_rightnow));
		// A successful publish finishes with result code 101 and appends the listing to the
		// server's supplies with breedId 201 and city code 060202.
		assertTrue(publish.isFinishing());
		assertEquals(101, shadowOf(publish).getResultCode());
		List<Map<String, Object>> supplies = host.server.data.get("supplies");
		Map<String, Object> added = supplies.get(supplies.size() - 1);
		assertEquals("201", added.get("breedId"));
		assertEquals("060202", added.get("city"));

		// After a refresh the new listing is first, and its city name appears among the row texts.
		AppHost.drag(list(supply), 600);
		assertEquals("供应特种纸", texts(supply).get(0));
		assertTrue(texts(supply).get(1), texts(supply).contains("普兰店市"));
		AppHost.click(supply.findViewById(R.id.text_supply_breed_sel));
		// Picking the second top-level breed without turning the sub-breed wheel gives the label
		// 包装用纸-全部, covering all of its sub-breeds.
		turn(R.id.wheel_price_left, 1);
		AppHost.click(popup().findViewById(R.id.button_wheel_confirm));
		assertEquals("包装用纸-全部", text(supply, R.id.text_supply_breed_sel));
	}
}
