package com.veldavia.yianshi.yasbiz.payment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.google.gson.JsonObject;
import com.veldavia.stubserver.StubServer;
import com.veldavia.yianshi.AppDriver;
import com.veldavia.yianshi.R;

import java.util.ArrayList;
import java.util.List;

/** Test side: the steps on an order's payment and shipment screens, and the rows they leave. */
public final class PayshipSteps
{
	/** seeded order 10002, being processed (货到付款), 30 paid with points, one open shipment (id 1, 12方) */
	public static final int ORDER_ID = 10002;

	private PayshipSteps() {}

	/** Opens the order's task tab and waits until it shows text. */
	public static void tasks(final Activity detail, final String text) throws Exception
	{
		final ViewPager pager = (ViewPager) detail.findViewById(R.id.view_pager);
		assertTrue(text + " not shown", AppDriver.await(() -> {
			if (AppDriver.visibleTexts(detail).contains(text))
			{
				return true;
			}
			// the pager sometimes has not built its pages yet: select the tab again
			pager.setCurrentItem(pager.getCurrentItem() == 1 ? 0 : 1);
			AppDriver.settle(300);
			return false;
		}, AppDriver.WAIT));
	}

	/** Chooses an item of the activity's options menu, as a finger would. */
	public static void menu(Activity activity, int itemId)
	{
		shadowOf(activity).clickMenuItem(itemId);
		AppDriver.settle(50);
	}

	/** A collection of amount asked for on the order (id 1), as the site service's "发起收款" leaves it. */
	public static void pendingPayment(int orderId, double amount)
	{
		JsonObject row = new JsonObject();
		row.addProperty("id", 1);
		row.addProperty("orderId", orderId);
		row.addProperty("amount", amount);
		row.addProperty("status", 10003);
		row.addProperty("creationTime", "2026-11-21T09:00:00");
		StubServer.put("pendingPayments", row);
	}

	/** The rows of a table whose field has this value. */
	public static List<JsonObject> rows(String table, String field, Object value)
	{
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject row : StubServer.table(table))
		{
			if (row.has(field) && !row.get(field).isJsonNull() && String.valueOf(value).equals(row.get(field).getAsString()))
			{
				found.add(row);
			}
		}
		return found;
	}
}
