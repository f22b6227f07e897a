package com.veldavia.yianshi.yasbiz.orderList;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.test.platform.app.InstrumentationRegistry;

import com.veldavia.stubserver.StubServer;
import com.veldavia.yianshi.AppDriver;
import com.veldavia.yianshi.LoginActivity;
import com.veldavia.yianshi.MainActivity;
import com.veldavia.yianshi.R;
import com.veldavia.yianshi.StartupActivity;
import com.veldavia.yianshi.yasbiz.Multicity.MulticityHelper;
import com.veldavia.yianshi.yasbiz.orderDetail.OrderDetailActivity;

/** Test side: the way a user reaches the order screens (log in, order tab, tap an order, its tabs). */
public final class OrderScreens
{
	public static final String CUSTOMER = "13800000001";
	public static final String SITE_SERVICE = "13800000002";
	public static final String DRIVER = "13800000003";

	private OrderScreens() {}

	/**
	 * Logs in as the user does and returns the main screen: on a fresh install the app's start leads to
	 * the login screen, where the city (武汉) is picked first; to switch users, the login screen again.
	 */
	public static MainActivity login(String phone) throws Exception
	{
		final Activity login;
		if (new MulticityHelper().getCurrentCity() == null)
		{
			AppDriver.start(StartupActivity.class, null);
			AppDriver.startNext(MainActivity.class);
			login = AppDriver.startNext(LoginActivity.class);
			assertTrue(texts(login), AppDriver.await(() -> AppDriver.visibleTexts(login).contains("武汉"), 5000));
			AppDriver.clickText(login, "武汉");
		}
		else
		{
			login = AppDriver.start(LoginActivity.class, null);
		}
		((EditText) login.findViewById(R.id.username)).setText(phone);
		((EditText) login.findViewById(R.id.password)).setText("abc12345");
		AppDriver.clickText(login, "登录");
		MainActivity main = AppDriver.startNext(MainActivity.class);
		AppDriver.settle(300);
		return main;
	}

	/** Logs in and shows the order tab of the main screen once its list has loaded. */
	public static MainActivity orderTab(String phone) throws Exception
	{
		final MainActivity main = login(phone);
		main.findViewById(R.id.tab_order).performClick();
		assertTrue(AppDriver.await(() -> texts(main).contains("订单号: "), 5000));
		return main;
	}

	/** Scrolls the list to the order's row, taps it and returns the detail screen once the order shows, on its first tab. */
	public static OrderDetailActivity open(Activity list, int orderId) throws Exception
	{
		RecyclerView rows = (RecyclerView) list.findViewById(R.id.order_list_recycler_view);
		for (int i = 0; i < 20 && !AppDriver.clickText(list, orderNumber(orderId)); i++)
		{
			rows.scrollBy(0, 200);
			AppDriver.settle(50);
		}
		final OrderDetailActivity detail = AppDriver.startNext(OrderDetailActivity.class);
		assertTrue(AppDriver.await(() -> detail.getSupportFragmentManager().findFragmentById(R.id.order_detail_container) != null, AppDriver.WAIT));
		AppDriver.settle(1500);
		// the processing tabs remember the last tab of any order (a static): start on the first
		if (detail.findViewById(R.id.sliding_tabs) != null)
		{
			selectTab(detail, 0);
		}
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
		AppDriver.settle(500);
	}

	/** The user comes back to this screen from one started on top of it. */
	public static void backTo(Activity a)
	{
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
		AppDriver.settle(1500);
	}

	public static String orderNumber(int orderId)
	{
		return "订单号: " + StubServer.find("orders", orderId).get("orderNumber").getAsString();
	}

	public static String texts(Activity a)
	{
		return AppDriver.visibleTexts(a).toString();
	}
}
