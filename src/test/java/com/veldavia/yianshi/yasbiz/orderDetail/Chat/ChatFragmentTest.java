/*
 * Checks the order's group chat between the customer and the site service user. Each test works on
 * its own copied order from ChatScreens.putOrder, so its group starts empty. customerSends opens
 * the customer's order detail, posts on the chat tab (index 2) and returns to the first tab. The
 * tests then reopen the order as the site service user to check the unread badge and the message
 * list, a blocked group, and the task message sent when a shipment is completed.
 */
package com.veldavia.yianshi.yasbiz.orderDetail.Chat;

import android.app.Activity;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.veldavia.stubserver.StubServer;
import com.veldavia.yianshi.AppDriver;
import com.veldavia.yianshi.R;
import com.veldavia.yianshi.yasbiz.orderList.OrderScreens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The order's group chat (third tab of an order in progress), and a task message the
 * order's screens send into the group (IMUtils). The group disbanded when the order is finished:
 * FinishAndReviewTest.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatFragmentTest
{
	@Before
	public void setUp()
	{
		StubServer.ensureStarted();
		StubServer.reset();
	}

	/** 客户在订单的项目群里发一条消息, 回到详情页 */
	private static void customerSends(int orderId, String text) throws Exception
	{
		Activity detail = OrderScreens.open(OrderScreens.orderTab(OrderScreens.CUSTOMER), orderId);
		OrderScreens.selectTab(detail, 2);
		((EditText) detail.findViewById(R.id.chat_input_editText)).setText(text);
		detail.findViewById(R.id.chat_send_button).performClick();
		AppDriver.settle(300);
		assertTrue(AppDriver.visibleTexts(detail).contains(text));
		// A successful send clears the input field.
		assertEquals("", ((EditText) detail.findViewById(R.id.chat_input_editText)).getText().toString());
		OrderScreens.selectTab(detail, 0);
	}

	@Test
	public void messageSentByCustomerIsReadBySiteServiceWithBadge() throws Exception
	{
		ChatScreens.putOrder(701);
		// 现场客服先打开订单, 加入订单的项目群
		OrderScreens.open(OrderScreens.orderTab(OrderScreens.SITE_SERVICE), 701);
		customerSends(701, "明天上午八点送到");

		Activity detail = OrderScreens.open(OrderScreens.orderTab(OrderScreens.SITE_SERVICE), 701);
		View badge = OrderScreens.tab(detail, 2).findViewById(R.id.tab_message_notifi_imageView);
		// The chat tab's badge is shown while the message is unread and hides once the tab is
		// selected.
		assertEquals(View.VISIBLE, badge.getVisibility());
		OrderScreens.selectTab(detail, 2);
		assertTrue(AppDriver.visibleTexts(detail).contains("明天上午八点送到"));
		assertTrue(AppDriver.visibleTexts(detail).contains("张工"));
		assertEquals(View.GONE, badge.getVisibility());
	}

	@Test
	public void memberWhoBlockedTheGroupGetsNoMessage() throws Exception
	{
		ChatScreens.putOrder(704);
		OrderScreens.open(OrderScreens.orderTab(OrderScreens.CUSTOMER), 704);
		Activity detail = OrderScreens.open(OrderScreens.orderTab(OrderScreens.SITE_SERVICE), 704);
		// Toggles the group's message-blocking switch as the site service user before the customer
		// sends.
		ChatScreens.openGroupDetails(detail).findViewById(R.id.rl_switch_block_groupmsg).performClick();
		AppDriver.settle(300);
		customerSends(704, "明天上午八点送到");

		detail = OrderScreens.open(OrderScreens.orderTab(OrderScreens.SITE_SERVICE), 704);
		assertEquals(View.GONE, OrderScreens.tab(detail, 2).findViewById(R.id.tab_message_notifi_imageView).getVisibility());
		OrderScreens.selectTab(detail, 2);
		// Neither a badge nor the message appears for a member who blocked the group.
		assertFalse(AppDriver.visibleTexts(detail).contains("明天上午八点送到"));
	}

	@Test
	public void completedShipmentIsToldInTheGroup() throws Exception
	{
		ChatScreens.putOrder(702);
		// A copy of seeded shipment 1, re-keyed to id and order 702 so that the new order has a
		// task to complete.
		JsonObject shipment = StubServer.find("shipments", 1).deepCopy();
		shipment.addProperty("id", 702);
		shipment.addProperty("orderId", 702);
		StubServer.put("shipments", shipment);
		Activity detail = OrderScreens.open(OrderScreens.orderTab(OrderScreens.SITE_SERVICE), 702);
		OrderScreens.selectTab(detail, 1);
		RecyclerView tasks = (RecyclerView) detail.findViewById(R.id.recycler_view);
		// The first task row's complete button opens the confirm dialog pressed below.
		tasks.getChildAt(0).findViewById(R.id.complete_shipment_button).performClick();
		AppDriver.settle(300);
		ChatScreens.dialogOk(detail, "CompletedShipmentTrackDialog");
		AppDriver.settle(1000);
		// Confirming moves the shipment's status to 10002 on the server.
		assertEquals(10002, StubServer.find("shipments", 702).get("status").getAsInt());
		OrderScreens.selectTab(detail, 2);
		assertTrue(AppDriver.visibleTexts(detail).contains("当前发货任务单已结束"));
	}
}
