/*
 * Checks an order in processing (10002) from the customer's side: its detail tab, with the item
 * page, amounts, payment details link and site contact call, and its task tab, with shipment and
 * collection rows, a refresh broadcast and cancelling a collection. Each test resets StubServer
 * and opens the order through OrderScreens. It checks both the visible texts and the rows the
 * server then holds.
 */
package com.veldavia.yianshi.yasbiz.orderDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldavia.stubserver.StubServer;
import com.veldavia.yianshi.AppDriver;
import com.veldavia.yianshi.R;
import com.veldavia.yianshi.application.YASApplication;
import com.veldavia.yianshi.yasbiz.orderDetail.Tasks.OrderProccessingTaskFragment;
import com.veldavia.yianshi.yasbiz.orderList.OrderScreens;
import com.veldavia.yianshi.yasbiz.payment.PayshipSteps;
import com.veldavia.yianshi.yasbiz.payment.ReviewPaymentDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/** 处理中的订单: 订单详情tab (商品清单网页, 金额, 送货信息), 任务tab, 完成订单 */
@RunWith(RobolectricTestRunner.class)
public class OrderProcessingTest
{
	@Before
	public void setUp()
	{
		StubServer.ensureStarted();
		StubServer.reset();
	}

	/**
	 * Gson's parseString reads leniently, so callers can write rows with unquoted keys and
	 * single-quoted strings.
	 */
	static JsonObject row(String json)
	{
		return JsonParser.parseString(json).getAsJsonObject();
	}

	@Test
	public void detailTabShowsItemPageAmountsAndContact() throws Exception
	{
		Activity detail = OrderScreens.open(OrderScreens.orderTab(OrderScreens.CUSTOMER), 10002);
		String texts = OrderScreens.texts(detail);
		// The three tab titles: order detail, tasks and the project group.
		assertTrue(texts, texts.contains("订单详情") && texts.contains("任务") && texts.contains("项目群"));
		// 14250 minus the 30 already paid with points gives the 14220 still due.
		assertTrue(texts, texts.contains("支付方式: 货到付款") && texts.contains("¥14250.00") && texts.contains("¥30.00") && texts.contains("¥14220.00"));
		// 完成订单只给现场客服
		assertEquals(View.GONE, detail.findViewById(R.id.review_order_button).getVisibility());

		// 商品清单: 带登录 cookie 的网页
		WebView web = (WebView) detail.findViewById(R.id.webView);
		// Robolectric does not render the page, so the last loaded URL shows which page the app
		// asked for.
		String url = shadowOf(web).getLastLoadedUrl();
		assertEquals("http://review.example:6012/mobility/order/items/10002", url);
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		// Sends the cookie the login saved in shared preferences, so the request checks that the
		// server serves the item page to that session; a missing preference sends an empty cookie.
		c.setRequestProperty("Cookie", YASApplication.getInstance().getSharedPerferences().getString("YasCookie", ""));
		try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8"))
		{
			// With the "\A" delimiter, Scanner returns the whole body as one token.
			String page = s.useDelimiter("\\A").next();
			assertTrue(page, page.contains("C35混凝土") && page.contains("浇筑部位:楼板"));
		}
		assertTrue(AppDriver.clickText(detail, "商品清单"));
		// Until the page reports finished, tapping the item list only shows a loading toast.
		assertEquals("正在为您加载商品清单", ShadowToast.getTextOfLatestToast());
		// The shadow WebView never finishes on its own, so the app's WebViewClient is called by
		// hand; after that the same tap shows the view.
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		assertTrue(AppDriver.clickText(detail, "商品清单"));
		assertEquals(View.VISIBLE, web.getVisibility());

		// 金额 -> 支付明细
		assertTrue(AppDriver.clickText(detail, "支付明细 >"));
		// getNextStartedActivity returns the intent the app asked to start, without starting the
		// activity.
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(ReviewPaymentDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(10002, next.getIntExtra("orderId", 0));

		// 现场联系人 -> 拨打电话
		shadowOf(detail.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
		// The label has two spaces between name and number, exactly as the screen shows it.
		assertTrue(AppDriver.clickText(detail, "张建国  13800000001"));
		assertTrue(OrderScreens.texts(detail).contains("拨打电话13800000001"));
		assertTrue(AppDriver.clickText(detail, "确定"));
		next = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, next.getAction());
		assertEquals("tel:13800000001", next.getDataString());
	}

	@Test
	public void taskTabListsShipmentsAndPayments() throws Exception
	{
		// 已有的发货任务 (12方, 泵送, 楼板) 和一笔待付款
		StubServer.put("pendingPayments", row("{id:601, orderId:10002, amount:5000.0, status:10003, creationTime:'2026-11-21T10:00:00'}"));
		Activity detail = OrderScreens.open(OrderScreens.orderTab(OrderScreens.CUSTOMER), 10002);
		PayshipSteps.tasks(detail, "正在进行的任务1");
		// Reaches the task list through the parent of its empty-list text, so the tasks tab's
		// recycler view is picked and not another view with the same id.
		RecyclerView rows = (RecyclerView) ((View) detail.findViewById(R.id.no_order_textView).getParent()).findViewById(R.id.recycler_view);
		String texts = OrderScreens.texts(detail);
		// 12方 is the quantity ordered for the shipment, 0方 the quantity delivered so far.
		assertTrue(texts, texts.contains("正在进行的任务1") && texts.contains("12方") && texts.contains("0方") && texts.contains("泵送") && texts.contains("楼板"));
		// The recycler view binds only the rows it lays out, so it scrolls to make the collection
		// row's texts visible.
		rows.scrollToPosition(2);
		AppDriver.settle(200);
		texts = OrderScreens.texts(detail);
		assertTrue(texts, texts.contains("点击付款") && texts.contains("¥5000.00"));
		// 任务tab的提示点
		assertEquals(View.VISIBLE, OrderScreens.tab(detail, 1).findViewById(R.id.tab_message_notifi_imageView).getVisibility());

		// 刷新广播
		StubServer.put("shipments", row("{id:502, orderId:10002, status:10001, quantity:10.0, deliveryQuantity:0.0, deliveryDate:'2026-11-22T08:00:00', attributeDescription:''}"));
		// The broadcast makes the task tab reload from the server, which now has a second
		// shipment.
		detail.sendBroadcast(new Intent(OrderProccessingTaskFragment.REFRESH_TASK_BROADCAST));
		AppDriver.settle(1500);
		// The extra shipment adds one row, for four items in all.
		assertEquals(4, rows.getAdapter().getItemCount());

		// 取消收款
		rows.scrollToPosition(3);
		AppDriver.settle(200);
		assertTrue(AppDriver.clickText(detail, "删"));
		assertTrue(OrderScreens.texts(detail).contains("您确定要取消本次收款吗?"));
		assertTrue(AppDriver.clickText(detail, "确定"));
		AppDriver.settle(1500);
		assertEquals("收款已取消", ShadowToast.getTextOfLatestToast());
		// Cancelling deletes the collection row on the server rather than only hiding it.
		assertEquals(0, StubServer.table("pendingPayments").size());
	}
}
