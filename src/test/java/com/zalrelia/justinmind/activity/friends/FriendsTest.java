/*
 * Exercises the friends tab: the login gate on its entries, the fans and follows lists, sending
 * and replying to messages, a user's quote sheet and deleting rows by long press. Header rows and
 * scrolling shift positions, so helpers turn data-row indexes into ListView positions and child
 * indexes. Assertions check both the screens and the server's follows and messages lists.
 */
package com.zalrelia.justinmind.activity.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import com.zalrelia.justinmind.R;
import com.zalrelia.justinmind.activity.supply.CardDetailActivity;
import com.zalrelia.justinmind.activity.user.LoginActivity;
import com.zalrelia.justinmind.host.AppHost;
import com.zalrelia.justinmind.host.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;
import java.util.TimeZone;

public class FriendsTest extends AppTest {

	/** The friends tab, logged in as the given user. */
	private MainActivity friendsTab(String phone) {
		MainActivity friends = (MainActivity) tab(host.start(), R.id.base_main_tab_friends);
		login(phone, "123456");
		return friends;
	}

	private <T extends android.app.Activity> T open(MainActivity friends, int entry) {
		AppHost.click(friends.findViewById(entry));
		// The cast is unchecked, so a wrong screen type throws ClassCastException where the caller
		// stores the result, not here.
		@SuppressWarnings("unchecked")
		T screen = (T) host.follow(friends);
		return screen;
	}

	/** A long press on data row i and "确定" in the dialog it opens. */
	private static void longPressAndConfirm(ListView list, int i) {
		// ListView positions include header rows, so with one header data row 0 is position 1; the
		// same value is passed as the id.
		int position = i + list.getHeaderViewsCount();
		// The listener is called with a null view, so the handler has to work from the position
		// alone.
		list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
		// Takes the AlertDialog shown most recently, so the long press must be what just opened
		// one.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		AppHost.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
	}

	private static View row(ListView list, int i) {
		// getChildAt counts only on-screen children. With one header and first visible position 0,
		// data row 0 is child 1; a row scrolled out of view gives null.
		return list.getChildAt(i + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
	}

	@Test
	public void entriesNeedLogin() {
		MainActivity friends = (MainActivity) tab(host.start(), R.id.base_main_tab_friends);
		AppHost.click(friends.findViewById(R.id.friend_mymessage));
		assertEquals("您还未登录!!", AppHost.toast());
		assertEquals(LoginActivity.class.getName(), started(friends).getComponent().getClassName());
	}

	@Test
	public void myFansWithMessageAndQuoteSheetFromARow() {
		MyFansActivity fans = open(friendsTab("13800000001"), R.id.friend_myfans);
		ListView list = (ListView) fans.findViewById(R.id.list_friend_myfans);
		// The first account has a single fan, so one load-more already reaches the last page.
		assertEquals(1, rows(list));
		assertTrue(AppHost.texts(list).contains("李四"));
		loadMore(list);
		assertEquals("已经是最后一页了", AppHost.toast());
		AppHost.click(row(list, 0).findViewById(R.id.friend_image_talk));
		assertEquals(SendMessageActivity.class.getName(), started(fans).getComponent().getClassName());
		AppHost.click(row(list, 0).findViewById(R.id.friend_button_form));
		FriendCompanyQuoteSheet sheet = (FriendCompanyQuoteSheet) host.follow(fans);
		assertEquals("东方纸业", text(sheet, R.id.supply_detail_company));
		AppHost.click(sheet.findViewById(R.id.button_add_friend));
		assertEquals("添加成功", AppHost.toast());
		// Adding from the sheet creates a second follow record beside the existing one.
		assertEquals(2, host.server.data.get("follows").size());
	}

	@Test
	public void myFriendsAndDeletingOne() {
		MyFriendsActivity follows = open(friendsTab("13800000002"), R.id.friend_myfriend);
		ListView list = (ListView) follows.findViewById(R.id.list_friend_myfans);
		assertEquals("我的关注", text(follows, R.id.text_title));
		assertTrue(AppHost.texts(list).contains("张三"));
		longPressAndConfirm(list, 0);
		assertEquals("删除成功!", AppHost.toast());
		// Deleting the only follow empties both the list and the server's follows.
		assertEquals(0, rows(list));
		assertTrue(host.server.data.get("follows").isEmpty());
	}

	/** A time zone in which it is now three in the afternoon. */
	private static TimeZone afternoon() {
		// Hours from the current GMT hour to 15, folded into 0..23. At 20 GMT, (15 − 20) % 24 is
		// −5 in Java, and adding 24 then taking % 24 gives 19.
		int offset = ((15 - Calendar.getInstance(TimeZone.getTimeZone("GMT")).get(Calendar.HOUR_OF_DAY)) % 24 + 24) % 24;
		// Offsets over 14 become negative, keeping the ID within the −12..+14 span real zones use.
		// 19 turns into −5, which %+03d writes as "GMT-05:00".
		return TimeZone.getTimeZone(String.format("GMT%+03d:00", offset > 14 ? offset - 24 : offset));
	}

	@Test
	public void sendAMessageThatTheOtherUserThenSees() {
		TimeZone zone = TimeZone.getDefault();
		// The default zone is swapped so the app stamps the message at local hour 15. The finally
		// block restores it so later tests see the original zone.
		TimeZone.setDefault(afternoon());
		try {
			sendAMessage();
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	private void sendAMessage() {
		MyFriendsActivity follows = open(friendsTab("13800000002"), R.id.friend_myfriend);
		ListView list = (ListView) follows.findViewById(R.id.list_friend_myfans);
		AppHost.click(row(list, 0).findViewById(R.id.friend_image_talk));
		SendMessageActivity send = (SendMessageActivity) host.follow(follows);
		assertEquals("张三", text(send, R.id.text_title));
		AppHost.click(send.findViewById(R.id.button_send));
		assertEquals("请输入信息!", AppHost.toast());
		type(send, R.id.edittext_message, "明天有货");
		AppHost.click(send.findViewById(R.id.button_send));
		assertEquals("发送成功", AppHost.toast());
		assertEquals("", text(send, R.id.edittext_message));
		// Characters 11–12 of createTime hold the hour. The sent message is index 3, after the
		// three the server starts with.
		assertEquals("15", host.server.data.get("messages").get(3).get("createTime").toString().substring(11, 13));

		// Logging in as the recipient account then shows the text in that account's message list.
		MainActivity friends = friendsTab("13800000001");
		MyMessageActivity messages = open(friends, R.id.friend_mymessage);
		assertEquals("明天有货", AppHost.texts((ListView) messages.findViewById(R.id.list_friend_mymessages)).get(3));
	}

	@Test
	public void friendQuoteSheetOfSomeoneAlreadyFollowed() {
		MyFriendsActivity follows = open(friendsTab("13800000002"), R.id.friend_myfriend);
		ListView list = (ListView) follows.findViewById(R.id.list_friend_myfans);
		AppHost.click(row(list, 0).findViewById(R.id.friend_button_form));
		FriendCompanyQuoteSheet sheet = (FriendCompanyQuoteSheet) host.follow(follows);
		ListView supplies = (ListView) sheet.findViewById(R.id.list_supply_company_quotesheet);
		assertEquals(15, rows(supplies));
		AppHost.click(sheet.findViewById(R.id.button_add_friend));
		assertEquals("已经是好友", AppHost.toast());
		AppHost.click(sheet.findViewById(R.id.image_footer_sms));
		assertEquals("13800000001", started(sheet).getStringExtra("address"));
		AppHost.click(sheet.findViewById(R.id.image_footer_phone));
		assertEquals("tel:13800000001", started(sheet).getDataString());
		sheet.cardDetail(null);
		assertEquals("张三", text((CardDetailActivity) host.follow(sheet), R.id.edittext_card_name));
	}

	@Test
	public void myMessagesReadReplyAndDelete() {
		MyMessageActivity messages = open(friendsTab("13800000001"), R.id.friend_mymessage);
		ListView list = (ListView) messages.findViewById(R.id.list_friend_mymessages);
		assertEquals(2, rows(list));
		assertEquals("2026-12-16 10:30", ((android.widget.TextView) row(list, 0).findViewById(R.id.text_message_date)).getText());
		assertEquals("中纸在线", ((android.widget.TextView) row(list, 1).findViewById(R.id.text_message_company)).getText());

		tapRow(list, 0);
		// Opening a message appends its id, followed by a comma, to the MessagesIDs preference.
		assertTrue(prefs().getString("MessagesIDs", "").contains("3003,"));
		MessageDetailActivity detail = (MessageDetailActivity) host.follow(messages);
		assertEquals("李四", text(detail, R.id.text_title));
		assertEquals("请问双胶纸还有货吗？", text(detail, R.id.text_message_detail));
		AppHost.click(detail.findViewById(R.id.button_title_send));
		SendMessageActivity reply = (SendMessageActivity) host.follow(detail);
		type(reply, R.id.edittext_message, "有货");
		AppHost.click(reply.findViewById(R.id.button_send));
		assertEquals("发送成功", AppHost.toast());
		// The reply is addressed to the sender of the opened message.
		assertEquals("13800000002", host.server.data.get("messages").get(3).get("to"));

		tapRow(list, 1);
		MessageDetailActivity system = (MessageDetailActivity) host.follow(messages);
		assertEquals("示例推送", text(system, R.id.text_title));
		// Row 1's detail hides the reply button, unlike row 0's.
		assertEquals(View.GONE, system.findViewById(R.id.button_title_send).getVisibility());

		longPressAndConfirm(list, 1);
		assertEquals("删除成功!", AppHost.toast());
		assertEquals(1, rows(list));
		// The server ends with 3 messages, since the reply added one and the delete removed one.
		assertEquals(3, host.server.data.get("messages").size());
	}
}
