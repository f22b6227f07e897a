package com.veldavia.yianshi.yasbiz.payment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.veldavia.stubserver.StubServer;
import com.veldavia.yianshi.AppDriver;
import com.veldavia.yianshi.LoginActivity;
import com.veldavia.yianshi.MainActivity;
import com.veldavia.yianshi.R;
import com.veldavia.yianshi.yasbiz.orderDetail.OrderDetailActivity;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Test side: the steps a user takes to reach an order's screens, and what the app then starts. */
public final class PayshipSteps
{
	public static final String CUSTOMER = "13800000001";
	public static final String SITE_SERVICE = "13800000002";
	/** seeded order 10002, being processed (货到付款) */
	public static final int ORDER_ID = 10002;
	/** bound of every wait (long: this machine is shared) */
	public static final long WAIT = 30000;

	private PayshipSteps() {}

	/** Logs in (choosing 武汉 first), opens the order tab and taps the order: its detail page. */
	public static OrderDetailActivity openOrder(String user, int orderId) throws Exception
	{
		// on a device the first WebView sets this up (OrderItemDetailFragment relies on it)
		CookieSyncManager.createInstance(RuntimeEnvironment.getApplication());
		final LoginActivity login = AppDriver.start(LoginActivity.class, null);
		assertTrue(AppDriver.await(() -> AppDriver.clickText(login, "武汉"), WAIT));
		((EditText) login.findViewById(R.id.username)).setText(user);
		((EditText) login.findViewById(R.id.password)).setText("abc12345");
		assertTrue(AppDriver.clickText(login, "登录"));
		final Activity main = next(MainActivity.class, PayshipSteps.WAIT);
		assertTrue(AppDriver.clickText(main, main.getString(R.string.tab_order)));
		final String number = "订单号: " + StubServer.find("orders", orderId).get("orderNumber").getAsString();
		assertTrue(AppDriver.await(() -> AppDriver.clickText(main, number) || scrollDown(main), PayshipSteps.WAIT));
		final OrderDetailActivity detail = next(OrderDetailActivity.class, PayshipSteps.WAIT);
		assertTrue(AppDriver.await(() -> AppDriver.visibleTexts(detail).contains(detail.getString(R.string.proccessing_order)), PayshipSteps.WAIT));
		return detail;
	}

	/** Opens the order's task tab and waits until it shows text. */
	public static void tasks(final OrderDetailActivity detail, final String text) throws Exception
	{
		assertTrue(AppDriver.clickText(detail, detail.getString(R.string.proccessing_order)));
		assertTrue(text + " not shown", AppDriver.await(() -> AppDriver.visibleTexts(detail).contains(text), PayshipSteps.WAIT));
	}

	/** A collection of amount asked for on the order, as the site service's "发起收款" leaves it. */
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
			if (row.has(field) && String.valueOf(value).equals(row.get(field).getAsString()))
			{
				found.add(row);
			}
		}
		return found;
	}

	/** Scrolls the first list showing one screen down, as a finger would; returns false. */
	static boolean scrollDown(Activity activity)
	{
		RecyclerView list = find(activity.getWindow().getDecorView(), RecyclerView.class);
		if (list != null)
		{
			list.scrollBy(0, list.getHeight() / 2);
		}
		return false;
	}

	/** The first shown view of this class under v. */
	public static <V extends View> V find(View v, Class<V> cls)
	{
		if (!v.isShown())
		{
			return null;
		}
		if (cls.isInstance(v))
		{
			return cls.cast(v);
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
		{
			V found = find(((ViewGroup) v).getChildAt(i), cls);
			if (found != null)
			{
				return found;
			}
		}
		return null;
	}

	/** Waits for the app to start an activity of this class and starts it (dropping the others asked for). */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(final Class<T> cls, long ms) throws Exception
	{
		final Intent[] found = new Intent[1];
		assertTrue(cls.getSimpleName() + " not started", AppDriver.await(() -> {
			for (Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); i != null;
					i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity())
			{
				if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName()))
				{
					found[0] = i;
				}
			}
			return found[0] != null;
		}, ms));
		return AppDriver.start(cls, found[0]);
	}

	/** Chooses an item of the activity's options menu, as a finger would. */
	public static void menu(Activity activity, int itemId)
	{
		assertTrue(shadowOf(activity).clickMenuItem(itemId));
		AppDriver.settle(50);
	}
}
