package com.veldavia.yianshi.yasbiz.orderDetail.Chat;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.easemob.activity.GroupDetailsActivity;
import com.google.gson.JsonObject;
import com.veldavia.stubserver.StubServer;
import com.veldavia.yianshi.AppDriver;
import com.veldavia.yianshi.LoginActivity;
import com.veldavia.yianshi.MainActivity;
import com.veldavia.yianshi.R;
import com.veldavia.yianshi.application.YASApplication;
import com.veldavia.yianshi.yasbiz.orderDetail.OrderDetailActivity;

import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test side: the user's way to the order's group: log in (the city picked from the login screen's
 * list on the first start), open an order in progress, switch its tabs.
 */
public final class ChatScreens
{
	public static final String CUSTOMER = "13800000001";
	public static final String SITE_SERVICE = "13800000002";
	public static final String DRIVER = "13800000003";

	private ChatScreens() {}

	/** An order in progress of the seed's customer (yas1) served by the site service user (yas2). */
	public static void putOrder(int id)
	{
		JsonObject order = new JsonObject();
		order.addProperty("id", id);
		order.addProperty("orderNumber", "DD" + id);
		order.addProperty("customerId", 1);
		order.addProperty("customerHxUserName", "yas1=");
		order.addProperty("siteServiceId", 2);
		order.addProperty("siteServiceHxUserName", "yas2=");
		order.addProperty("vendorId", 1);
		order.addProperty("orderStatus", 10003);
		order.addProperty("paymentStatus", 10003);
		order.addProperty("shipmentStatus", 10001);
		order.addProperty("reviewStatus", 10000);
		order.addProperty("total", 4200.0);
		order.addProperty("paidAmount", 4200.0);
		order.addProperty("unPaidAmount", 0.0);
		order.addProperty("statementTotalAmount", 0.0);
		order.addProperty("paymentCategoryName", "在线支付");
		order.addProperty("planDeliveryDate", "2026-12-20T08:00:00");
		order.addProperty("shipLatitude", 30.5);
		order.addProperty("shipLongitude", 114.4);
		order.addProperty("shipAddress", "武汉市洪山区工地1号");
		order.addProperty("shipContactName", "张建国");
		order.addProperty("shipContactPhone", "13800000001");
		StubServer.put("orders", order);
	}

	/** Logs in through the login screen (the city picked from its list the first time) and returns the main screen. */
	public static Activity login(String phone) throws Exception
	{
		boolean firstStart = YASApplication.getInstance().getBaseUrl() == null || YASApplication.getInstance().getBaseUrl().isEmpty();
		Activity a = AppDriver.start(LoginActivity.class, new Intent());
		if (firstStart)
		{
			final FragmentManager fm = ((FragmentActivity) a).getSupportFragmentManager();
			assertTrue(AppDriver.await(new Callable<Boolean>() {
				public Boolean call() { return fm.findFragmentByTag("showCitySelectionDialog") != null; }
			}, 5000));
			ListView list = (ListView) ((DialogFragment) fm.findFragmentByTag("showCitySelectionDialog")).getDialog().findViewById(R.id.city_list);
			list.getChildAt(0).performClick();
		}
		((EditText) a.findViewById(R.id.username)).setText(phone);
		((EditText) a.findViewById(R.id.password)).setText("abc12345");
		((LoginActivity) a).login(null);
		a = next(a, MainActivity.class);
		AppDriver.settle(300);
		return a;
	}

	/** Starts what the app asks for until it asks for cls (within 5 s), and returns that. */
	private static Activity next(Activity a, final Class<?> cls) throws Exception
	{
		final Activity[] next = {a};
		assertTrue(AppDriver.await(new Callable<Boolean>() {
			public Boolean call() throws Exception
			{
				Activity n = AppDriver.startNext();
				next[0] = n == null ? next[0] : n;
				return cls.isInstance(next[0]);
			}
		}, 5000));
		return next[0];
	}

	/** Opens the order as the order list does and waits for its tabs. */
	public static OrderDetailActivity openOrder(int orderId) throws Exception
	{
		final OrderDetailActivity detail = AppDriver.start(OrderDetailActivity.class, new Intent().putExtra("OrderId", Integer.valueOf(orderId)));
		assertTrue(AppDriver.await(new Callable<Boolean>() {
			public Boolean call() { return detail.findViewById(R.id.sliding_tabs) != null; }
		}, 5000));
		AppDriver.settle(500);
		return detail;
	}

	/** The tab view of the order's page i (0 detail, 1 tasks, 2 group chat). */
	public static View tab(Activity detail, int i)
	{
		return ((ViewGroup) ((ViewGroup) detail.findViewById(R.id.sliding_tabs)).getChildAt(0)).getChildAt(i);
	}

	public static void selectTab(Activity detail, int i)
	{
		tab(detail, i).performClick();
		AppDriver.settle(300);
	}

	/** From the order's group chat tab, the menu's group details (as OrderDetailActivity joins it). */
	public static GroupDetailsActivity openGroupDetails(Activity detail) throws Exception
	{
		selectTab(detail, 2);
		shadowOf(detail).clickMenuItem(R.id.action_group_details);
		GroupDetailsActivity g = (GroupDetailsActivity) AppDriver.startNext();
		AppDriver.settle(500);
		return g;
	}

	/** Starts the screen that from asked for a result. */
	@SuppressWarnings("unchecked")
	public static Activity startForResult(Activity from) throws Exception
	{
		ShadowActivity.IntentForResult r = shadowOf(from).getNextStartedActivityForResult();
		return AppDriver.start((Class<Activity>) Class.forName(r.intent.getComponent().getClassName()), r.intent);
	}

	/** Hands the result of a finished screen back to the screen that started it. */
	public static void returnResult(Activity from, Activity started)
	{
		assertTrue(started.isFinishing());
		shadowOf(from).receiveResult(started.getIntent(), shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
		AppDriver.settle(300);
	}

	/** The cell view of a member grid at position (add and remove cells are the last two for the owner). */
	public static View cell(Activity g, int gridId, int position)
	{
		GridView grid = (GridView) g.findViewById(gridId);
		return grid.getAdapter().getView(position, null, grid);
	}

	/** Presses OK on the confirm dialog shown under tag. */
	public static void dialogOk(Activity a, String tag)
	{
		((DialogFragment) ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag(tag)).getView().findViewById(R.id.ok_button).performClick();
		AppDriver.settle(300);
	}
}
