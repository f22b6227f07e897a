/*
 * Pays a site-service collection of 1200 on order 10002 from the task list, by Alipay or WeChat,
 * and checks the toasts, the activity result and the rows on the server. Static switches decide
 * whether a payment comes back paid: PayTask.paid for Alipay and WXAPIFactory.paidNoticeUrl for
 * WeChat. Each test sets them, goes through pay(), and tearDown clears them again. A collection
 * counts as paid only when its payment row and its collection row both reach 10001. Status 10003
 * means nothing was paid.
 */
package com.veldavia.yianshi.yasbiz.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.veldavia.stubserver.StubServer;
import com.veldavia.yianshi.AppDriver;
import com.veldavia.yianshi.R;
import com.veldavia.yianshi.SystemProfileHelper;
import com.veldavia.yianshi.wxapi.WXPayEntryActivity;
import com.veldavia.yianshi.yasbiz.YASWebPageActivity;
import com.veldavia.yianshi.yasbiz.orderList.OrderScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** 在线支付一笔客服收款 (任务列表 "点击付款"): 支付宝 / 微信, 未支付(替身默认) 与 已支付(测试切换替身) */
@RunWith(RobolectricTestRunner.class)
public class OnlinePaymentTest
{
	@Before
	public void setUp()
	{
		StubServer.ensureStarted();
		StubServer.reset();
		// Seeds collection id 1 at status 10003; onlinePayment looks up the payment that refers to
		// that id.
		PayshipSteps.pendingPayment(PayshipSteps.ORDER_ID, 1200);
	}

	@After
	public void tearDown()
	{
		// Both switches are static, so without this reset a paid result set by one test would
		// carry into later tests.
		PayTask.paid = false;
		WXAPIFactory.paidNoticeUrl = null;
	}

	/** The customer taps the collection in the order's task list and chooses a payment type. */
	static PaymentActivity pay(String type) throws Exception
	{
		// The customer opens the order and waits until the task tab shows the pay row.
		Activity detail = OrderScreens.open(OrderScreens.orderTab(OrderScreens.CUSTOMER), PayshipSteps.ORDER_ID);
		PayshipSteps.tasks(detail, "点击付款");
		assertTrue(AppDriver.clickText(detail, "点击付款"));
		final PaymentActivity payment = AppDriver.startNext(PaymentActivity.class);
		// The payment screen must show the collection's amount, 1200 formatted as ¥1200.00.
		assertTrue(AppDriver.visibleTexts(payment).contains("¥1200.00"));
		assertTrue(AppDriver.clickText(payment, type));
		assertTrue(AppDriver.clickText(payment, "确认支付"));
		return payment;
	}

	static JsonObject onlinePayment()
	{
		// internalPaymentId ties an online payment to collection 1, and exactly one such payment
		// row must exist after confirming.
		List<JsonObject> rows = PayshipSteps.rows("payments", "internalPaymentId", 1);
		assertEquals(1, rows.size());
		return rows.get(0);
	}

	@Test
	public void alipayUnpaidEndsInFailure() throws Exception
	{
		final PaymentActivity payment = pay("支付宝");
		assertTrue(AppDriver.await(() -> "支付失败, 请稍候重试".equals(ShadowToast.getTextOfLatestToast()), AppDriver.WAIT));
		// On failure the payment screen stays open so the user can try again.
		assertFalse(payment.isFinishing());
		assertEquals(10003, onlinePayment().get("status").getAsInt());
		// Both the payment and the collection stay at 10003, so a failed payment leaves the
		// collection open.
		assertEquals(10003, StubServer.find("pendingPayments", 1).get("status").getAsInt());

		// 支付帮助 (its address is one of the system profile values the app's start loads)
		SystemProfileHelper.getSystemConfiguration(() -> { });
		assertTrue(AppDriver.await(() -> SystemProfileHelper.systemProfile != null, AppDriver.WAIT));
		PayshipSteps.menu(payment, R.id.action_payment_help);
		Intent help = shadowOf(payment).getNextStartedActivity();
		assertEquals(YASWebPageActivity.class.getName(), help.getComponent().getClassName());
		assertEquals("http://review.example:6012/help/zfbzjsm", help.getStringExtra("URL"));
	}

	@Test
	public void alipayPaid() throws Exception
	{
		PayTask.paid = true;
		final PaymentActivity payment = pay("支付宝");
		assertTrue(AppDriver.await(payment::isFinishing, AppDriver.WAIT));
		Intent result = shadowOf(payment).getResultIntent();
		assertTrue(result.getBooleanExtra("PaymentSuccess", false));
		// The paid amount travels as a double, hence the small tolerance.
		assertEquals(1200, result.getDoubleExtra("PaidAmount", 0), 0.001);
		assertEquals("支付宝", result.getStringExtra("PaymentType"));
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		// Success moves both the payment row and the collection to 10001.
		assertEquals(10001, onlinePayment().get("status").getAsInt());
		assertEquals(10001, StubServer.find("pendingPayments", 1).get("status").getAsInt());
	}

	@Test
	public void wechatPaid() throws Exception
	{
		// Points the paid notice at the server's WeChat notify endpoint, so the payment is
		// recorded there.
		WXAPIFactory.paidNoticeUrl = "http://review.example:6012/api/services/app/mobility/orderPayment/WXPayNotify";
		final PaymentActivity payment = pay("微信支付");
		// 微信回调本应用的 WXPayEntryActivity
		WXPayEntryActivity entry = AppDriver.startNext(WXPayEntryActivity.class);
		assertTrue(AppDriver.await(payment::isFinishing, AppDriver.WAIT));
		assertTrue(entry.isFinishing());
		assertTrue(shadowOf(payment).getResultIntent().getBooleanExtra("PaymentSuccess", false));
		// After success the helper's current payment id is back at 0.
		assertEquals(0, WXPayHelper.currentWXPaymentId);
		assertEquals(10001, onlinePayment().get("status").getAsInt());
		assertEquals(10001, StubServer.find("pendingPayments", 1).get("status").getAsInt());
	}

	@Test
	public void wechatUnpaidIsCancelled() throws Exception
	{
		final PaymentActivity payment = pay("微信支付");
		WXPayEntryActivity entry = AppDriver.startNext(WXPayEntryActivity.class);
		// With no paid notice set, WeChat's answer counts as cancelled, and the payment screen
		// stays open.
		assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
		assertTrue(entry.isFinishing());
		assertFalse(payment.isFinishing());
		assertEquals(10003, onlinePayment().get("status").getAsInt());
	}

	/** Another app sends the pay result broadcast while the screen waits for WeChat: nothing is reported paid. */
	@Test
	public void wechatResultFromAnotherAppIsIgnored() throws Exception
	{
		final PaymentActivity payment = pay("微信支付");
		// The result broadcast carries success but does not come from the pending payment, so the
		// screen neither finishes nor reports payment.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WXPayHelper.WXPAY_BROADCAST).putExtra("PaymentSuccess", true));
		AppDriver.settle(1000);
		assertFalse(payment.isFinishing());
		assertFalse(ShadowToast.showedToast("支付成功"));
	}

	/** WeChat answers OK but the server has no payment: failure, and a collection is not reported paid. */
	@Test
	public void wechatOkButNotPaidOnServer() throws Exception
	{
		// The notice goes to a page that records nothing, so WeChat answers OK while the server
		// has no payment.
		WXAPIFactory.paidNoticeUrl = "http://review.example:6012/help/cjwt";
		final PaymentActivity payment = pay("微信支付");
		WXPayEntryActivity entry = AppDriver.startNext(WXPayEntryActivity.class);
		assertTrue(AppDriver.await(() -> "支付失败, 请稍候重试".equals(ShadowToast.getTextOfLatestToast()), AppDriver.WAIT));
		assertTrue(entry.isFinishing());
		assertFalse(payment.isFinishing());
		// Two toasts appear: "支付失败!" and then the retry message.
		assertTrue(ShadowToast.showedToast("支付失败!"));
		assertFalse(ShadowToast.showedToast("支付成功"));
		// The server row stays at 10003, so the collection is not reported paid.
		assertEquals(10003, onlinePayment().get("status").getAsInt());
	}
}
