package com.veldavia.yianshi.yasbiz.orderDetail.Chat;

import android.app.Activity;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.easemob.chat.EMGroupManager;
import com.google.gson.JsonObject;
import com.veldavia.stubserver.StubServer;
import com.veldavia.yianshi.AppDriver;
import com.veldavia.yianshi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 1: the order's group chat (third tab of an order in progress); job 2: a task message the
 * order's screens send into the group, and the group disbanded when the order is finished (IMUtils).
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

	@Test
	public void messageSentByCustomerIsReadBySiteServiceWithBadge() throws Exception
	{
		ChatScreens.putOrder(701);
		// 现场客服先打开订单, 加入订单的项目群
		ChatScreens.login(ChatScreens.SITE_SERVICE);
		ChatScreens.selectTab(ChatScreens.openOrder(701), 0);

		ChatScreens.login(ChatScreens.CUSTOMER);
		Activity detail = ChatScreens.openOrder(701);
		ChatScreens.selectTab(detail, 2);
		((EditText) detail.findViewById(R.id.chat_input_editText)).setText("明天上午八点送到");
		detail.findViewById(R.id.chat_send_button).performClick();
		AppDriver.settle(300);
		assertTrue(AppDriver.visibleTexts(detail).contains("明天上午八点送到"));
		assertEquals("", ((EditText) detail.findViewById(R.id.chat_input_editText)).getText().toString());
		ChatScreens.selectTab(detail, 0);

		ChatScreens.login(ChatScreens.SITE_SERVICE);
		detail = ChatScreens.openOrder(701);
		View badge = ChatScreens.tab(detail, 2).findViewById(R.id.tab_message_notifi_imageView);
		assertEquals(View.VISIBLE, badge.getVisibility());
		ChatScreens.selectTab(detail, 2);
		assertTrue(AppDriver.visibleTexts(detail).contains("明天上午八点送到"));
		assertTrue(AppDriver.visibleTexts(detail).contains("张工"));
		assertEquals(View.GONE, badge.getVisibility());
	}

	@Test
	public void memberWhoBlockedTheGroupGetsNoMessage() throws Exception
	{
		ChatScreens.putOrder(704);
		ChatScreens.login(ChatScreens.CUSTOMER);
		ChatScreens.openOrder(704);
		ChatScreens.login(ChatScreens.SITE_SERVICE);
		ChatScreens.openGroupDetails(ChatScreens.openOrder(704)).findViewById(R.id.rl_switch_block_groupmsg).performClick();
		AppDriver.settle(300);

		ChatScreens.login(ChatScreens.CUSTOMER);
		Activity detail = ChatScreens.openOrder(704);
		ChatScreens.selectTab(detail, 2);
		((EditText) detail.findViewById(R.id.chat_input_editText)).setText("明天上午八点送到");
		detail.findViewById(R.id.chat_send_button).performClick();
		AppDriver.settle(300);
		ChatScreens.selectTab(detail, 0);

		ChatScreens.login(ChatScreens.SITE_SERVICE);
		detail = ChatScreens.openOrder(704);
		assertEquals(View.GONE, ChatScreens.tab(detail, 2).findViewById(R.id.tab_message_notifi_imageView).getVisibility());
		ChatScreens.selectTab(detail, 2);
		assertFalse(AppDriver.visibleTexts(detail).contains("明天上午八点送到"));
	}

	@Test
	public void completedShipmentIsToldInTheGroup() throws Exception
	{
		ChatScreens.putOrder(702);
		JsonObject shipment = StubServer.find("shipments", 1).deepCopy();
		shipment.addProperty("id", 702);
		shipment.addProperty("orderId", 702);
		StubServer.put("shipments", shipment);
		ChatScreens.login(ChatScreens.SITE_SERVICE);
		Activity detail = ChatScreens.openOrder(702);
		ChatScreens.selectTab(detail, 1);
		RecyclerView tasks = (RecyclerView) detail.findViewById(R.id.recycler_view);
		tasks.getChildAt(0).findViewById(R.id.complete_shipment_button).performClick();
		AppDriver.settle(300);
		ChatScreens.dialogOk(detail, "CompletedShipmentTrackDialog");
		AppDriver.settle(1000);
		assertEquals(10002, StubServer.find("shipments", 702).get("status").getAsInt());
		ChatScreens.selectTab(detail, 2);
		assertTrue(AppDriver.visibleTexts(detail).contains("当前发货任务单已结束"));
	}

	@Test
	public void finishingTheOrderDisbandsItsGroup() throws Exception
	{
		ChatScreens.putOrder(703);
		ChatScreens.login(ChatScreens.SITE_SERVICE);
		Activity detail = ChatScreens.openOrder(703);
		assertTrue(EMGroupManager.getInstance().getGroup("DD703_703") != null);
		ChatScreens.selectTab(detail, 0);
		detail.findViewById(R.id.review_order_button).performClick();
		Activity finish = ChatScreens.startForResult(detail);
		AppDriver.settle(1000);
		finish.findViewById(R.id.btnSaveView).performClick();
		AppDriver.settle(1500);
		assertEquals(10004, StubServer.find("orders", 703).get("orderStatus").getAsInt());
		assertNull(EMGroupManager.getInstance().getGroup("DD703_703"));
	}
}
