package com.veldavia.yianshi.yasbiz.orderList;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import androidx.test.platform.app.InstrumentationRegistry;

import com.veldavia.yianshi.AppDriver;
import com.veldavia.yianshi.LoginActivity;
import com.veldavia.yianshi.MainActivity;
import com.veldavia.yianshi.R;

/** Test side: the way a user reaches the order screens (log in, order tab, tap an order). */
public final class OrderScreens
{
	public static final String CUSTOMER = "13800000001";
	public static final String SITE_SERVICE = "13800000002";

	private OrderScreens() {}

	/** Logs in (city 武汉) and shows the order tab of the main screen once its list has loaded. */
	public static MainActivity orderTab(String phone) throws Exception
	{
		final LoginActivity login = AppDriver.start(LoginActivity.class, null);
		assertTrue(texts(login), AppDriver.await(() -> AppDriver.visibleTexts(login).contains("武汉"), 5000));
		AppDriver.clickText(login, "武汉");
		((EditText) login.findViewById(R.id.username)).setText(phone);
		((EditText) login.findViewById(R.id.password)).setText("abc12345");
		AppDriver.clickText(login, "登录");
		final Activity main = AppDriver.follow(login, 3000);
		assertTrue(main.toString(), main instanceof MainActivity);
		main.findViewById(R.id.tab_order).performClick();
		assertTrue(AppDriver.await(() -> texts(main).contains("订单号: "), 5000));
		return (MainActivity) main;
	}

	/** Scrolls the list to the order's row, taps it and returns the detail screen once the order shows. */
	public static Activity open(Activity list, int orderId) throws Exception
	{
		RecyclerView rows = (RecyclerView) list.findViewById(R.id.order_list_recycler_view);
		for (int i = 0; i < 20 && !AppDriver.clickText(list, orderNumber(orderId)); i++)
		{
			rows.scrollBy(0, 200);
			AppDriver.settle(50);
		}
		final Activity detail = AppDriver.startNext();
		AppDriver.settle(1500);
		// the processing tabs remember the last tab of any order (a static): start on the first
		ViewPager tabs = (ViewPager) detail.findViewById(R.id.view_pager);
		if (tabs != null)
		{
			tabs.setCurrentItem(0);
			AppDriver.settle(500);
		}
		return detail;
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
		return "订单号: DD2026" + String.format("%06d", orderId);
	}

	public static String texts(Activity a)
	{
		return AppDriver.visibleTexts(a).toString();
	}
}
