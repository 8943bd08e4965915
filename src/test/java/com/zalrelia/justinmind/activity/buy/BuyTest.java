/*
 * Drives the buy tab and both publish forms through AppHost and its fake server, checking row
 * counts, toasts, the screens that are started and the records the server keeps. Several tests
 * open a screen inside offline(...), find it empty, and then check what a later drag or tap loads.
 * Publishing tests read back the newest stored request to confirm which fields were sent.
 */
package com.zalrelia.justinmind.activity.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.zalrelia.justinmind.R;
import com.zalrelia.justinmind.activity.supply.CardDetailActivity;
import com.zalrelia.justinmind.activity.user.LoginActivity;
import com.zalrelia.justinmind.host.AppHost;
import com.zalrelia.justinmind.host.AppTest;
import com.zalrelia.justinmind.widget.CaptchaView;

import org.junit.Test;

import java.util.List;
import java.util.Map;

public class BuyTest extends AppTest {

	/**
	 * Starts the app and switches to the buy tab; the unqualified MainActivity here is this
	 * package's class, so the app's main screen needs its full name below.
	 */
	private MainActivity buyTab() {
		return (MainActivity) tab(host.start(), R.id.base_main_tab_buy);
	}

	private static ListView list(MainActivity buy) {
		return (ListView) buy.findViewById(R.id.list_buy);
	}

	/**
	 * The newest request is the last element of the server's buys list; the list must not be
	 * empty.
	 */
	private Map<String, Object> lastBuy() {
		List<Map<String, Object>> buys = host.server.data.get("buys");
		return buys.get(buys.size() - 1);
	}

	@Test
	public void browseRefreshAndLoadMore() {
		MainActivity buy = buyTab();
		// The first page holds 20 rows with the one numbered 23 on top. A refresh keeps 20, the
		// next page adds 3, and a further load only shows the last-page toast.
		assertEquals(20, rows(list(buy)));
		assertEquals("求购箱板纸23", AppHost.texts(list(buy)).get(0));
		AppHost.drag(list(buy), 600);
		assertEquals(20, rows(list(buy)));
		loadMore(list(buy));
		assertEquals(23, rows(list(buy)));
		loadMore(list(buy));
		assertEquals("已经是最后一页了", AppHost.toast());
	}

	@Test
	public void myRequestsAfterLogin() {
		MainActivity buy = buyTab();
		AppHost.click(buy.findViewById(R.id.my_buy));
		assertEquals(LoginActivity.class.getName(), started(buy).getComponent().getClassName());
		// Once logged in, the same button shows this account's 8 requests instead of opening the
		// login screen.
		login("13800000001", "123456");
		AppHost.click(buy.findViewById(R.id.my_buy));
		assertEquals(8, rows(list(buy)));
	}

	@Test
	public void searchByKeywordCityAndBreed() {
		MainActivity buy = buyTab();
		AppHost.click(buy.findViewById(R.id.image_title_search));
		type(buy, R.id.edit_search_keyword, "白卡纸");
		AppHost.click(buy.findViewById(R.id.image_search));
		assertEquals(4, rows(list(buy)));

		// The keyword is cleared first so the city filter is tested on its own: wheel positions 6
		// and 2 give 11 rows.
		type(buy, R.id.edit_search_keyword, "");
		AppHost.click(buy.findViewById(R.id.text_buy_city_sel));
		turn(R.id.wheel_left, 6);
		turn(R.id.wheel_center, 2);
		AppHost.click(popup().findViewById(R.id.button_wheel_confirm));
		assertEquals(11, rows(list(buy)));

		AppHost.click(buy.findViewById(R.id.text_buy_breed_sel));
		// Only the left wheel is turned, so the centre keeps its first entry, which the label
		// shows after the dash.
		turn(R.id.wheel_price_left, 1);
		AppHost.click(popup().findViewById(R.id.button_wheel_confirm));
		assertEquals("包装用纸-全部", text(buy, R.id.text_buy_breed_sel));
		assertEquals(4, rows(list(buy)));
	}

	@Test
	public void homeSearchThenPickABreed() {
		com.zalrelia.justinmind.activity.MainActivity main = host.start();
		// Search category 3 on the home screen routes the keyword into the buy tab, which then
		// shows the same 4 matches as searching here.
		com.zalrelia.justinmind.activity.index.HomeTest.search(
				(com.zalrelia.justinmind.activity.index.MainActivity) AppHost.currentTab(main), 3, "白卡纸");
		MainActivity buy = (MainActivity) AppHost.currentTab(main);
		assertEquals(4, rows(list(buy)));
		AppHost.click(buy.findViewById(R.id.text_buy_breed_sel));
		turn(R.id.wheel_price_left, 1);
		AppHost.click(popup().findViewById(R.id.button_wheel_confirm));
		assertEquals("包装用纸-全部", text(buy, R.id.text_buy_breed_sel));
	}

	@Test
	public void offlineStartThenRefreshLoadsTheListAndTheBreeds() {
		com.zalrelia.justinmind.activity.MainActivity main = host.start();
		// A one-element array lets the lambda store the activity, because captured locals must be
		// effectively final.
		MainActivity[] buy = new MainActivity[1];
		offline(() -> buy[0] = (MainActivity) tab(main, R.id.base_main_tab_buy));
		assertEquals(0, rows(list(buy[0])));
		assertFalse(loading(buy[0]));
		// Dragging from y 200 to 600 refreshes the list. It loads 20 rows, and, as the popup check
		// below shows, the breed list is loaded too.
		AppHost.drag(list(buy[0]), 200, 600);
		assertEquals(20, rows(list(buy[0])));
		assertFalse(loading(buy[0]));
		AppHost.click(buy[0].findViewById(R.id.text_buy_breed_sel));
		assertTrue(shadowOf(app()).getLatestPopupWindow().isShowing());
	}

	@Test
	public void onlyAVipMemberOpensARequest() {
		MainActivity buy = buyTab();
		// Row 0 is opened by three viewers in turn: with no login the viewer is sent to the login
		// screen, the second account gets a refusal toast and no screen, and the first account
		// reaches the detail.
		tapRow(list(buy), 0);
		assertEquals("您还未登录!!", AppHost.toast());
		assertEquals(LoginActivity.class.getName(), started(buy).getComponent().getClassName());
		login("13800000002", "123456");
		tapRow(list(buy), 0);
		assertEquals("您还不是纸信通，无权查看，请联系客服解决!", AppHost.toast());
		assertNull(started(buy));

		login("13800000001", "123456");
		tapRow(list(buy), 0);
		BuyDetailActivity detail = (BuyDetailActivity) host.follow(buy);
		assertEquals("求购箱板纸23", text(detail, R.id.text_supply_detail_title));
		assertEquals("东方纸业", text(detail, R.id.text_buy_detail_company));
		AppHost.click(detail.findViewById(R.id.image_footer_sms));
		// SMS and call both target the other account's number, not the logged-in one.
		assertEquals("13800000002", started(detail).getStringExtra("address"));
		AppHost.click(detail.findViewById(R.id.image_footer_phone));
		assertEquals("tel:13800000002", started(detail).getDataString());
		AppHost.click(detail.findViewById(R.id.button_add_friend));
		assertEquals("添加成功", AppHost.toast());
		// cardDetail is called directly with a null view instead of through a tap.
		detail.cardDetail(null);
		CardDetailActivity card = (CardDetailActivity) host.follow(detail);
		assertEquals("李四", text(card, R.id.edittext_card_name));
	}

	@Test
	public void publishARequestWithPhoneAndContent() {
		MainActivity buy = buyTab();
		login("13800000001", "123456");
		AppHost.click(buy.findViewById(R.id.button_publish));
		BuyPublishNew publish = (BuyPublishNew) host.follow(buy);
		// The phone field is prefilled with the logged-in number. The phone is validated before
		// the content, and each failure has its own toast.
		assertEquals("13800000001", text(publish, R.id.phone));
		type(publish, R.id.phone, "");
		AppHost.click(publish.findViewById(R.id.button_buy_publish_rightnow));
		assertEquals("联系电话不能为空!", AppHost.toast());
		type(publish, R.id.phone, "13811112222");
		AppHost.click(publish.findViewById(R.id.button_buy_publish_rightnow));
		assertEquals("找货信息不能为空!", AppHost.toast());
		type(publish, R.id.content, "长期求购铜版纸二十吨");
		AppHost.click(publish.findViewById(R.id.button_buy_publish_rightnow));
		assertEquals("发布成功,等待审核...", AppHost.toast());
		assertEquals("长期求购铜版纸二十吨", lastBuy().get("description"));
		assertEquals("13811112222", lastBuy().get("cellphone"));
		// After a refresh the just-published request is at the top of the list.
		AppHost.drag(list(buy), 600);
		assertEquals("长期求购铜版纸二十吨", AppHost.texts(list(buy)).get(0));
	}

	@Test
	public void olderPublishFormBreedButtonWaitsForTheBreedList() {
		BuyPublish[] publish = new BuyPublish[1];
		offline(() -> publish[0] = host.open(BuyPublish.class, new Intent()));
		AppHost.click(publish[0].findViewById(R.id.button_buy_breed));
		// Opened inside offline(...), the breed button opens no popup, since no breed list has
		// loaded.
		assertNull(shadowOf(app()).getLatestPopupWindow());
	}

	@Test
	public void olderPublishFormWithBreedAndCaptcha() {
		login("13800000001", "123456");
		BuyPublish publish = host.open(BuyPublish.class, new Intent());
		type(publish, R.id.editText_buy_title, "求购箱板纸");
		type(publish, R.id.editText_buy_captcha, "nope");
		AppHost.click(publish.findViewById(R.id.button_buy_publish_rightnow));
		assertEquals("验证码错误", AppHost.toast());
		// CaptchaView.captchaCode supplies the expected code; the captcha is checked before the
		// breed, so the breed prompt appears only after it passes.
		type(publish, R.id.editText_buy_captcha, CaptchaView.captchaCode);
		AppHost.click(publish.findViewById(R.id.button_buy_publish_rightnow));
		assertEquals("请选择品种", AppHost.toast());
		AppHost.click(publish.findViewById(R.id.button_buy_breed));
		turn(R.id.wheel_price_left, 1);
		turn(R.id.wheel_price_center, 1);
		AppHost.click(popup().findViewById(R.id.button_wheel_confirm));
		assertEquals("包装用纸-箱板纸", text(publish, R.id.button_buy_breed));
		AppHost.click(publish.findViewById(R.id.button_buy_publish_rightnow));
		assertEquals("发布成功,等待审核...", AppHost.toast());
		assertEquals("求购箱板纸", lastBuy().get("title"));
		// Left 1 and centre 1 give the breed saved as breedId "2", and the form closes after a
		// successful publish.
		assertEquals("2", lastBuy().get("breedId"));
		assertTrue(publish.isFinishing());
	}
}
