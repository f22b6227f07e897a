/*
 * Drives the customer's order detail screen against StubServer: confirming a new order, cancelling
 * a confirmed one, and choosing cash on delivery or credit as the payment type. Each test logs in,
 * opens an order from the order tab through OrderScreens and taps the screen. It then reads the
 * order's row back from the server, so the checks cover what the app sent as well as what it
 * shows.
 */
package com.veldavia.yianshi.yasbiz.orderDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.veldavia.stubserver.StubServer;
import com.veldavia.yianshi.AppDriver;
import com.veldavia.yianshi.MainActivity;
import com.veldavia.yianshi.R;
import com.veldavia.yianshi.yasbiz.orderList.OrderScreens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 订单详情: 确认, 取消, 选择支付方式 (货到付款, 信用支付); 积分和在线支付见 PaymentScreensTest */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest
{
	@Before
	public void setUp()
	{
		StubServer.ensureStarted();
		// Each test changes stored rows (order status, the user's points), so resetting the tables
		// before every test keeps one test's changes out of the next.
		StubServer.reset();
	}

	/**
	 * Reads the status the server now stores rather than the screen's label, so an assertion fails
	 * if the app never sent the change.
	 */
	static int status(int orderId)
	{
		return StubServer.find("orders", orderId).get("orderStatus").getAsInt();
	}

	@Test
	public void customerConfirmsNewOrder() throws Exception
	{
		// Order 10003 is still unconfirmed, which is why its detail screen offers the confirm
		// button.
		Activity detail = OrderScreens.open(OrderScreens.orderTab(OrderScreens.CUSTOMER), 10003);
		assertTrue(OrderScreens.texts(detail).contains("汉口滨江商务区"));
		// performClick is true only when a click listener ran, so a hidden or unwired button fails
		// here rather than at the status check.
		assertTrue(detail.findViewById(R.id.confirm_order_button).performClick());
		AppDriver.settle(1500);
		// Confirming stores 10002, the same status creditPaymentAsksBeforeItIsChosen expects to
		// stay in place when the credit dialog is declined.
		assertEquals(10002, status(10003));
		// 已确认的订单接着选择支付方式
		assertTrue(OrderScreens.texts(detail), OrderScreens.texts(detail).contains("确认支付方式"));
	}

	@Test
	public void customerCancelsConfirmedOrder() throws Exception
	{
		MainActivity main = OrderScreens.orderTab(OrderScreens.CUSTOMER);
		Activity detail = OrderScreens.open(main, 10004);
		// The cancel action is an options-menu item, and clickMenuItem returns false if the menu
		// lacks it.
		assertTrue(shadowOf(detail).clickMenuItem(R.id.action_cancel_order));
		AppDriver.settle(100);
		assertTrue(AppDriver.clickText(detail, "确定"));
		AppDriver.settle(1500);
		// Cancelling stores 10005, and the detail screen finishes itself instead of staying open.
		assertEquals(10005, status(10004));
		assertTrue(detail.isFinishing());
		// 回到列表, 取消的订单不再显示
		OrderScreens.backTo(main);
		// The list reloads on resume, so the cancelled order's number must be gone from it.
		assertFalse(OrderScreens.texts(main).contains(OrderScreens.orderNumber(10004)));
	}

	@Test
	public void customerPaysOnDeliveryWithPoints() throws Exception
	{
		Activity detail = OrderScreens.open(OrderScreens.orderTab(OrderScreens.CUSTOMER), 10004);
		String texts = OrderScreens.texts(detail);
		assertTrue(texts, texts.contains("在线支付") && texts.contains("货到付款") && texts.contains("信用支付"));
		// 积分: 可用100, 全部抵扣
		assertTrue(texts, texts.contains("100"));
		assertTrue(AppDriver.clickText(detail, "货到付款"));
		assertTrue(AppDriver.clickText(detail, "确认支付方式"));
		AppDriver.settle(2000);
		JsonObject order = StubServer.find("orders", 10004);
		assertEquals(10003, order.get("orderStatus").getAsInt());
		assertEquals("货到付款", order.get("paymentCategoryName").getAsString());
		// User 1's balance goes from 100 to 0, so all available points are spent once the payment
		// type is confirmed.
		assertEquals(0, StubServer.find("users", 1).get("pointsBalance").getAsInt());
		assertTrue(OrderScreens.texts(detail), OrderScreens.texts(detail).contains("支付方式: 货到付款"));
	}

	@Test
	public void creditPaymentAsksBeforeItIsChosen() throws Exception
	{
		Activity detail = OrderScreens.open(OrderScreens.orderTab(OrderScreens.CUSTOMER), 10004);
		assertTrue(AppDriver.clickText(detail, "信用支付"));
		assertTrue(AppDriver.clickText(detail, "确认支付方式"));
		// Credit asks first: nothing is sent until the dialog is answered.
		assertTrue(OrderScreens.texts(detail).contains("您选择了信用支付"));
		assertTrue(AppDriver.clickText(detail, "取消"));
		AppDriver.settle(500);
		// Declining leaves the order at 10002, its confirmed status, so the choice was not stored.
		assertEquals(10002, status(10004));
	}
}
