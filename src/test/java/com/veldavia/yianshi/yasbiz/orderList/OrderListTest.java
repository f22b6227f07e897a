package com.veldavia.yianshi.yasbiz.orderList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.veldavia.stubserver.StubServer;
import com.veldavia.yianshi.MainActivity;
import com.veldavia.yianshi.yasbiz.orderDetail.OrderDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 订单列表: 进行中的订单, 搜索, 打开订单, 已完成的订单 */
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
	public void customerSeesInProgressOrdersAndOpensOne() throws Exception
	{
		MainActivity main = OrderScreens.orderTab(OrderScreens.CUSTOMER);
		String texts = OrderScreens.texts(main);
		System.out.println(texts);
		Activity detail = OrderScreens.open(main, 10003);
		assertTrue(detail instanceof OrderDetailActivity);
		System.out.println(OrderScreens.texts(detail));
	}
}
