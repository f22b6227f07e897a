/*
 * Checks the customer's order list: which orders it shows, searching by text, opening an order,
 * the finished-orders screen and loading in pages. Each test resets StubServer, logs in through
 * OrderScreens and reads the list's adapter and visible texts. Orders are matched by the number
 * OrderScreens.orderNumber reads from the server.
 */
package com.veldavia.yianshi.yasbiz.orderList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;

import com.google.gson.JsonObject;
import com.veldavia.stubserver.StubServer;
import com.veldavia.yianshi.AppDriver;
import com.veldavia.yianshi.MainActivity;
import com.veldavia.yianshi.R;
import com.veldavia.yianshi.yasbiz.orderDetail.OrderDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** 订单列表: 进行中的订单, 搜索, 打开订单, 已完成的订单, 分页 */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest
{
	@Before
	public void setUp()
	{
		StubServer.ensureStarted();
		StubServer.reset();
	}

	@Test
	public void customerSearchesAndOpensAnOrder() throws Exception
	{
		MainActivity main = OrderScreens.orderTab(OrderScreens.CUSTOMER);
		assertTrue(OrderScreens.texts(main).contains(OrderScreens.orderNumber(10448)));
		// Order 10001 is finished (menuShowsFinishedOrders finds it there), so it stays out of the
		// in-progress list.
		assertFalse(OrderScreens.texts(main).contains(OrderScreens.orderNumber(10001)));

		((SearchView) main.findViewById(R.id.search_bar)).setQuery("滨江商务", true);
		AppDriver.settle(1500);
		RecyclerView rows = (RecyclerView) main.findViewById(R.id.order_list_recycler_view);
		// Exactly two orders match the search text.
		assertEquals(2, rows.getAdapter().getItemCount());
		String texts = OrderScreens.texts(main);
		assertTrue(texts, texts.contains(OrderScreens.orderNumber(10004)) && texts.contains(OrderScreens.orderNumber(10003)));

		// 没有匹配的订单: 旧的行不留在列表里
		((SearchView) main.findViewById(R.id.search_bar)).setQuery("无此项目", true);
		AppDriver.settle(1500);
		assertEquals(0, rows.getAdapter().getItemCount());
		assertTrue(OrderScreens.texts(main).contains("暂无订单"));
		((SearchView) main.findViewById(R.id.search_bar)).setQuery("滨江商务", true);
		// Restores the two-row result so order 10003 is on screen for open to tap.
		AppDriver.settle(1500);

		Activity detail = OrderScreens.open(main, 10003);
		assertTrue(detail instanceof OrderDetailActivity);
		// The list passes the id under the key "OrderId".
		assertEquals(10003, detail.getIntent().getIntExtra("OrderId", 0));
	}

	@Test
	public void menuShowsFinishedOrders() throws Exception
	{
		MainActivity main = OrderScreens.orderTab(OrderScreens.CUSTOMER);
		// The menu item with id action_refresh is the one that starts the finished-orders screen.
		assertTrue(shadowOf(main).clickMenuItem(R.id.action_refresh));
		Activity finished = AppDriver.startNext(FinishedOrderListActivity.class);
		AppDriver.settle(1500);
		String texts = OrderScreens.texts(finished);
		assertTrue(texts, texts.contains(OrderScreens.orderNumber(10006)) && texts.contains("已取消")
				&& texts.contains(OrderScreens.orderNumber(10001)) && texts.contains("已评价"));
		// Order 10003 is still in progress, so it must not show among finished orders.
		assertFalse(texts.contains(OrderScreens.orderNumber(10003)));
	}

	@Test
	public void pagesOfTwentyLoadMoreAtTheEnd() throws Exception
	{
		// Orders 20001 to 20021 are 21 copies of 10003. Each put gets its own deepCopy, so later
		// addProperty calls do not change rows already stored.
		JsonObject order = StubServer.find("orders", 10003).deepCopy();
		for (int id = 20001; id <= 20021; id++)
		{
			order.addProperty("id", id);
			StubServer.put("orders", order.deepCopy());
		}
		MainActivity main = OrderScreens.orderTab(OrderScreens.CUSTOMER);
		RecyclerView rows = (RecyclerView) main.findViewById(R.id.order_list_recycler_view);
		OrderListFragmentAdapter adapter = (OrderListFragmentAdapter) rows.getAdapter();
		// 20 条 + "加载更多"
		assertEquals(21, adapter.getItemCount());
		assertFalse(adapter.isAllLoaded());
		rows.smoothScrollToPosition(20);
		// Idling the main looper for two seconds lets the smooth scroll run, so the footer binds
		// and asks for the next page.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		AppDriver.settle(1500);
		// 26 条订单, 全部加载
		assertTrue(adapter.isAllLoaded());
		// 21 added orders plus the customer's 5 in-progress orders make 26, and no footer remains
		// once all are loaded.
		assertEquals(26, adapter.getItemCount());
	}
}
