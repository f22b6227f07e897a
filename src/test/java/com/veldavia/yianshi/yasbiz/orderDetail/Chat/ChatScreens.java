package com.veldavia.yianshi.yasbiz.orderDetail.Chat;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;
import android.widget.EditText;
import android.widget.GridView;

import com.easemob.activity.GroupDetailsActivity;
import com.google.gson.JsonObject;
import com.veldavia.stubserver.StubServer;
import com.veldavia.yianshi.AppDriver;
import com.veldavia.yianshi.LoginActivity;
import com.veldavia.yianshi.MainActivity;
import com.veldavia.yianshi.R;
import com.veldavia.yianshi.yasbiz.Multicity.MulticityHelper;
import com.veldavia.yianshi.yasbiz.orderDetail.OrderDetailActivity;

import org.robolectric.RuntimeEnvironment;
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

	/**
	 * A new order in progress (a copy of the seed's order 10002, without its tasks) of the seed's
	 * customer (yas1) served by the site service user (yas2). Each test takes its own id, so its
	 * chat group is new too.
	 */
	public static void putOrder(int id)
	{
		JsonObject order = StubServer.find("orders", 10002).deepCopy();
		order.addProperty("id", id);
		order.addProperty("orderNumber", "DD" + id);
		StubServer.put("orders", order);
	}

	/** Logs in through the login screen (the city picked from its list the first time) and returns the main screen. */
	public static Activity login(String phone) throws Exception
	{
		final Activity a = AppDriver.start(LoginActivity.class, new Intent());
		if (new MulticityHelper().getCurrentCity() == null)
		{
			assertTrue(AppDriver.await(new Callable<Boolean>() {
				public Boolean call() { return AppDriver.visibleTexts(a).contains("武汉"); }
			}, 5000));
			AppDriver.clickText(a, "武汉");
		}
		((EditText) a.findViewById(R.id.username)).setText(phone);
		((EditText) a.findViewById(R.id.password)).setText("abc12345");
		AppDriver.clickText(a, "登录");
		Activity main = next(a, MainActivity.class);
		AppDriver.settle(300);
		return main;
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
		// 设备上 WebView 已让 CookieSyncManager 可用 (订单详情的商品清单网页用到它); 这里没有 WebView
		CookieSyncManager.createInstance(RuntimeEnvironment.getApplication());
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
		((DialogFragment) find(((FragmentActivity) a).getSupportFragmentManager(), tag)).getView().findViewById(R.id.ok_button).performClick();
		AppDriver.settle(300);
	}

	private static Fragment find(FragmentManager fm, String tag)
	{
		Fragment found = fm.findFragmentByTag(tag);
		for (int i = 0; found == null && i < fm.getFragments().size(); i++)
		{
			found = find(fm.getFragments().get(i).getChildFragmentManager(), tag);
		}
		return found;
	}
}
