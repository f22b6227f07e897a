/*
 * Covers three screens reached from an order: paying part of order 10004 with points before online
 * payment, the site service recording offline amounts for order 10002, and the payment-details
 * list with its sum. Each test resets StubServer, opens the order through OrderScreens as the
 * right user, drives the screen, and checks both its texts and the rows left in the server's
 * tables.
 */
package com.veldavia.yianshi.yasbiz.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldavia.stubserver.StubServer;
import com.veldavia.yianshi.AppDriver;
import com.veldavia.yianshi.R;
import com.veldavia.yianshi.yasbiz.orderList.OrderScreens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 积分支付, 线下收款, 支付明细 */
@RunWith(RobolectricTestRunner.class)
public class PaymentScreensTest
{
	@Before
	public void setUp()
	{
		StubServer.ensureStarted();
		StubServer.reset();
	}

	/** A confirmed order (10004, ¥18800): points row -> edit the points within the limits -> 在线支付 with them. */
	@Test
	public void payByPointsThenOnline() throws Exception
	{
		Activity detail = OrderScreens.open(OrderScreens.orderTab(OrderScreens.CUSTOMER), 10004);
		assertTrue(AppDriver.clickText(detail, "使用积分: "));
		PayByPointActivity points = AppDriver.startNext(PayByPointActivity.class);
		EditText usage = (EditText) points.findViewById(R.id.usage_editText);
		// The field starts at the user's 100 available points.
		assertEquals("100", usage.getText().toString());
		// 超过可用积分 (100) 的输入被改回可用积分
		usage.setText("500");
		// Typing 500 is put back to 100, the most the user can spend.
		assertEquals("100", usage.getText().toString());
		usage.setText("30");
		// 30 points take ¥30 off: 18800 minus 30 gives 18770.
		assertTrue(AppDriver.visibleTexts(points).contains("¥18770.00"));
		assertTrue(AppDriver.clickText(points, "确定"));
		assertEquals(30, shadowOf(points).getResultIntent().getIntExtra("usagePoints", 0));
		// Robolectric does not return activity results on its own, so the points screen's result
		// is handed to the detail screen by hand.
		shadowOf(detail).receiveResult(points.getIntent(), Activity.RESULT_OK, shadowOf(points).getResultIntent());
		AppDriver.settle(200);
		assertTrue(OrderScreens.texts(detail), AppDriver.visibleTexts(detail).contains("30"));

		assertTrue(AppDriver.clickText(detail, "在线支付"));
		assertTrue(AppDriver.clickText(detail, "确认支付方式"));
		PaymentActivity payment = AppDriver.startNext(PaymentActivity.class);
		// The server deducts the 30 points once the payment type is confirmed: 100 minus 30 leaves
		// 70.
		assertEquals(70, StubServer.find("users", 1).get("pointsBalance").getAsInt());
		assertEquals(10003, StubServer.find("orders", 10004).get("orderStatus").getAsInt());
		// The payment screen gets the points under the key "UsagePoints" and shows the amount that
		// remains.
		assertEquals(30, payment.getIntent().getIntExtra("UsagePoints", 0));
		assertTrue(AppDriver.visibleTexts(payment).contains("¥18770.00"));
	}

	/** The site service collects cash and a bank transfer on site: one OfflinePayment per amount. */
	@Test
	public void offlineCollection() throws Exception
	{
		// Offline collection is a menu action for the site service user, so this test logs in as
		// that user.
		Activity detail = OrderScreens.open(OrderScreens.orderTab(OrderScreens.SITE_SERVICE), PayshipSteps.ORDER_ID);
		PayshipSteps.menu(detail, R.id.action_offline_payment);
		final OfflinePaymentActivity offline = AppDriver.startNext(OfflinePaymentActivity.class);
		// The offline payment types load from the server, so the test waits until the bank
		// transfer row is shown.
		assertTrue(AppDriver.await(() -> AppDriver.visibleTexts(offline).contains("银行转账"), AppDriver.WAIT));
		amount(offline, "现金", "100");
		amount(offline, "银行转账", "50.5");
		assertTrue(AppDriver.clickText(offline, "确定"));
		assertTrue(AppDriver.await(offline::isFinishing, AppDriver.WAIT));

		// The screen finishes with success true, and every amount entered becomes its own payment
		// row.
		assertTrue(shadowOf(offline).getResultIntent().getBooleanExtra("success", false));
		assertEquals(100.0, PayshipSteps.rows("payments", "paymentTypeDisplayName", "现金").get(0).get("amount").getAsDouble(), 0.001);
		JsonObject transfer = PayshipSteps.rows("payments", "paymentTypeDisplayName", "银行转账").get(0);
		assertEquals(50.5, transfer.get("amount").getAsDouble(), 0.001);
		// The recorded offline payment has status 10001 and belongs to the order the menu was
		// opened on.
		assertEquals(10001, transfer.get("status").getAsInt());
		assertEquals(PayshipSteps.ORDER_ID, transfer.get("orderId").getAsInt());
	}

	/**
	 * Only sets rows the ListView has already laid out as children. A type with no such row is
	 * silently skipped, and the assertions on its payment row then fail.
	 */
	static void amount(Activity offline, String type, String value)
	{
		ListView list = (ListView) offline.findViewById(R.id.lst_offline_payment);
		for (int i = 0; i < list.getChildCount(); i++)
		{
			View row = list.getChildAt(i);
			if (type.equals(((TextView) row.findViewById(R.id.title_textView)).getText().toString()))
			{
				((EditText) row.findViewById(R.id.value_editText)).setText(value);
			}
		}
	}

	/** The amount block's "支付明细": every paid amount of the order and their sum. */
	@Test
	public void paymentDetails() throws Exception
	{
		// A 200 cash payment added to the seeded 30 paid with points gives the ¥230.00 total
		// awaited below.
		StubServer.put("payments", JsonParser.parseString("{id:201, orderId:10002, paymentTypeID:3, paymentTypeDisplayName:'现金', amount:200.0, status:10001}").getAsJsonObject());
		Activity detail = OrderScreens.open(OrderScreens.orderTab(OrderScreens.CUSTOMER), PayshipSteps.ORDER_ID);
		assertTrue(AppDriver.clickText(detail, "支付明细 >"));
		final ReviewPaymentDetailActivity review = AppDriver.startNext(ReviewPaymentDetailActivity.class);
		// The details load from the server, so the test waits for the total before reading the
		// rows.
		assertTrue(AppDriver.await(() -> AppDriver.visibleTexts(review).contains("累计支付: ¥230.00"), AppDriver.WAIT));
		String texts = AppDriver.visibleTexts(review).toString();
		assertTrue(texts, texts.contains("支付方式: 积分支付") && texts.contains("支付方式: 现金") && texts.contains("支付金额: ¥200.00"));
	}
}
