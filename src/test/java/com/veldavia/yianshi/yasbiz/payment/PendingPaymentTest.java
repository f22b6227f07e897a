/*
 * Drives the payment-request screen under Robolectric against the stub server, then checks the
 * screen's result and what the server stored. One test reaches the screen through the order detail
 * menu and submits an amount. The other starts the screen directly with an order passed in the
 * intent and checks that a submit is refused.
 */
package com.veldavia.yianshi.yasbiz.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.veldavia.stubserver.StubServer;
import com.veldavia.yianshi.AppDriver;
import com.veldavia.yianshi.R;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.GetOrderById.OrderDisplayDto;
import com.veldavia.yianshi.yasbiz.orderList.OrderScreens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** 客服收款: 订单详情菜单 "发起收款" */
@RunWith(RobolectricTestRunner.class)
public class PendingPaymentTest
{
	@Before
	public void setUp()
	{
		// Starting the server is kept apart from resetting it, so each test gets the seeded tables
		// back even when the server is already running from an earlier test.
		StubServer.ensureStarted();
		StubServer.reset();
	}

	@Test
	public void siteServiceAsksForAnAmount() throws Exception
	{
		// The screen is reached the way a user reaches it: from the order detail in the
		// site-service tab, then through its menu.
		Activity detail = OrderScreens.open(OrderScreens.orderTab(OrderScreens.SITE_SERVICE), PayshipSteps.ORDER_ID);
		PayshipSteps.menu(detail, R.id.action_pending_payment);
		final PendingPaymentActivity pending = AppDriver.startNext(PendingPaymentActivity.class);
		((EditText) pending.findViewById(R.id.value_editText)).setText("1200");
		assertTrue(AppDriver.clickText(pending, "发起收款"));
		// The screen closes after a successful submit, and the result intent checked next is read
		// from the finished activity.
		assertTrue(AppDriver.await(pending::isFinishing, AppDriver.WAIT));

		assertTrue(shadowOf(pending).getResultIntent().getBooleanExtra("success", false));
		List<JsonObject> rows = StubServer.table("pendingPayments");
		// Exactly one row must be stored. It holds the typed 1200 as a number and status 10003.
		assertEquals(1, rows.size());
		assertEquals(1200.0, rows.get(0).get("amount").getAsDouble(), 0.001);
		assertEquals(10003, rows.get(0).get("status").getAsInt());
	}

	@Test
	public void zeroIsRefused() throws Exception
	{
		// The order is built locally and handed over in the "YASOrder" extra, so no server order
		// is needed. The screen shows the outstanding balance, 14250.0 − 30.0 = 14220.00.
		OrderDisplayDto order = new OrderDisplayDto();
		order.setId(PayshipSteps.ORDER_ID);
		order.setTotal(14250.0);
		order.setPaidAmount(30.0);
		PendingPaymentActivity pending = AppDriver.start(PendingPaymentActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), PendingPaymentActivity.class).putExtra("YASOrder", order));
		assertTrue(AppDriver.visibleTexts(pending).contains("14220.00"));
		// The amount field is left untouched here, and the click must end with the zero-amount
		// toast while the screen stays open.
		assertTrue(AppDriver.clickText(pending, "发起收款"));
		assertEquals("收款金额不能为零", ShadowToast.getTextOfLatestToast());
		assertFalse(pending.isFinishing());
	}
}
