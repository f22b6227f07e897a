/*
 * Exercises the shipment task screens for one order in the site-service tab, checking both what
 * the screens show and the rows the stub server stores. Tests open the order detail and pick a
 * menu item or task-list button through PayshipSteps. They fill rows of a RecyclerView form, press
 * a button by its text, then wait for the activity to finish or for texts to appear. The stub
 * server is reset before each test. Some tests edit its tables first, removing vendors or adding a
 * second task, to reach other cases. One test drives the lifecycle by hand so an answer arrives
 * while the screen is stopped, and another checks a WebView's script injection.
 */
package com.veldavia.yianshi.yasbiz.shipment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.veldavia.stubserver.StubServer;
import com.veldavia.yianshi.AppDriver;
import com.veldavia.yianshi.R;
import com.veldavia.yianshi.yasbiz.orderList.OrderScreens;
import com.veldavia.yianshi.yasbiz.payment.PayshipSteps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.Scanner;

/** 任务单: 发布任务, 发货, 进行中的任务 (结束任务), 发货明细网页 */
@RunWith(RobolectricTestRunner.class)
public class ShipmentTest
{
	@Before
	public void setUp()
	{
		// Each test starts from the seeded tables, since the tests below add tasks and trucks and
		// change statuses.
		StubServer.ensureStarted();
		StubServer.reset();
	}

	static CreateShipmentActivity createScreen() throws Exception
	{
		Activity detail = OrderScreens.open(OrderScreens.orderTab(OrderScreens.SITE_SERVICE), PayshipSteps.ORDER_ID);
		PayshipSteps.menu(detail, R.id.action_create_shipment);
		final CreateShipmentActivity create = AppDriver.startNext(CreateShipmentActivity.class);
		// The screen is returned only once its confirm button is enabled, so callers find the form
		// ready.
		assertTrue(AppDriver.await(() -> create.findViewById(R.id.ok_button).isEnabled(), AppDriver.WAIT));
		return create;
	}

	/** The site service publishes a task: quantity (30 ordered - 12 planned by default), delivery time, attributes. */
	@Test
	public void createShipmentTask() throws Exception
	{
		CreateShipmentActivity create = createScreen();
		RecyclerView rows = (RecyclerView) create.findViewById(R.id.shipment_recycler_view);
		String texts = AppDriver.visibleTexts(create).toString();
		// The default quantity shown is 30 − 12 = 18.
		assertTrue(texts, texts.contains("C35混凝土") && texts.contains("任务数量") && texts.contains("18") && texts.contains("卸料方式") && texts.contains("浇筑部位"));

		EditText qty = (EditText) rows.getChildAt(0).findViewById(R.id.value_editText);
		// An empty quantity counts as zero and is refused with a toast, which leaves the screen
		// open for the valid entry below.
		qty.setText("");
		assertTrue(AppDriver.clickText(create, "发布任务"));
		assertEquals("方量不能为零", ShadowToast.getTextOfLatestToast());
		qty.setText("10");

		rows.getChildAt(1).findViewById(R.id.datetime_textVie).performClick();
		AppDriver.settle(100);
		// The date dialog's views are reached through the decor view of the latest shown dialog.
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		((DatePicker) dialog.findViewById(R.id.date_picker)).updateDate(2026, 11, 24);
		dialog.findViewById(R.id.ok_button).performClick();
		((Spinner) rows.getChildAt(3).findViewById(R.id.spinner)).setSelection(1);
		AppDriver.settle(100);

		assertTrue(AppDriver.clickText(create, "发布任务"));
		assertTrue(AppDriver.await(create::isFinishing, AppDriver.WAIT));
		assertTrue(shadowOf(create).getResultIntent().getBooleanExtra("publishShipmentOk", false));
		// The result also reports the published quantity, 10.
		assertEquals(10, shadowOf(create).getResultIntent().getDoubleExtra("qty", 0), 0.001);
		// The new task gets id 2, the next id after the seeded task 1.
		JsonObject task = StubServer.find("shipments", 2);
		assertEquals(PayshipSteps.ORDER_ID, task.get("orderId").getAsInt());
		assertEquals(10.0, task.get("quantity").getAsDouble(), 0.001);
		// DatePicker months are zero-based, so month 11 is December and the stored date starts
		// with "2026-12-24T".
		assertTrue(task.get("deliveryDate").getAsString().startsWith("2026-12-24T"));
		// Attributes are stored as one string of "name:value" lines joined by CR LF.
		assertEquals("卸料方式:泵送\r\n浇筑部位:楼板", task.get("attributeDescription").getAsString());
	}

	/** From the task list's "发货": the vendors (none: the code's message), vendor, truck capacity and quantity -> a truck on its way. */
	@Test
	public void dispatchTruck() throws Exception
	{
		// The vendor is deep-copied before the table is emptied, so it can be put back afterwards.
		JsonObject vendor = StubServer.find("vendors", 1).deepCopy();
		StubServer.table("vendors").clear();
		final Activity detail = OrderScreens.open(OrderScreens.orderTab(OrderScreens.SITE_SERVICE), PayshipSteps.ORDER_ID);
		PayshipSteps.tasks(detail, "发货");
		assertTrue(AppDriver.clickText(detail, "发货"));
		// With no vendors the click ends in a toast. The test waits for it because the answer
		// comes from the server, and only the toast's start is fixed.
		assertTrue(ShadowToast.getTextOfLatestToast(), AppDriver.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("无可用砼站, 请联系"), AppDriver.WAIT));

		StubServer.put("vendors", vendor);
		assertTrue(AppDriver.clickText(detail, "发货"));
		CreateShipmentTrackActivity track = AppDriver.startNext(CreateShipmentTrackActivity.class);
		RecyclerView rows = (RecyclerView) track.findViewById(R.id.shipment_recycler_view);
		((EditText) rows.getChildAt(1).findViewById(R.id.value_editText)).setText("8");
		assertTrue(AppDriver.clickText(track, "发货"));
		// A quantity alone is refused while no vendor is chosen.
		assertEquals("必须选择发货站点!", ShadowToast.getTextOfLatestToast());
		((Spinner) rows.getChildAt(0).findViewById(R.id.spinner)).setSelection(1);
		// 本次车辆核载容量: 未选择, 6方车, 9方车, 12方车
		rows.scrollToPosition(2);
		// After scrolling, child indexes no longer match adapter positions, so the capacity row is
		// fetched by its position.
		AppDriver.settle(100);
		((Spinner) rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.spinner)).setSelection(3);
		// Index 3 of the capacity options listed above is the 12 cubic-metre truck, which is
		// stored below as 12.
		AppDriver.settle(100);
		assertTrue(AppDriver.clickText(track, "发货"));
		assertTrue(AppDriver.await(track::isFinishing, AppDriver.WAIT));

		List<JsonObject> trucks = StubServer.table("shipmentTracks");
		// The newest truck is the last row of the table.
		JsonObject truck = trucks.get(trucks.size() - 1);
		assertEquals(1, truck.get("shipmentId").getAsInt());
		assertEquals(1, truck.get("vendorId").getAsInt());
		assertEquals(8.0, truck.get("quantity").getAsDouble(), 0.001);
		assertEquals(12, truck.get("vehicleMaxCapacity").getAsInt());
		// The task's delivered quantity rises from 0 by this truck's 8.
		assertEquals(8.0, StubServer.find("shipments", 1).get("deliveryQuantity").getAsDouble(), 0.001);
		// 结果回到订单详情, 任务列表随之刷新
		shadowOf(detail).receiveResult(track.getIntent(), Activity.RESULT_OK, shadowOf(track).getResultIntent());
		// Once the result is handed back by hand, the refreshed task list shows the delivered 8 as
		// "8方".
		assertTrue(AppDriver.await(() -> AppDriver.visibleTexts(detail).contains("8方"), AppDriver.WAIT));
	}

	/** 进行中的任务: one page per open task; the first page's "结束任务" ends its task. */
	@Test
	public void inProgressPagerCompletesATask() throws Exception
	{
		// A second open task is made by copying task 1 with a new id and a quantity of 6, so the
		// pager gets two pages.
		JsonObject second = StubServer.find("shipments", 1).deepCopy();
		second.addProperty("id", 2);
		second.addProperty("quantity", 6.0);
		StubServer.put("shipments", second);
		final Activity detail = OrderScreens.open(OrderScreens.orderTab(OrderScreens.SITE_SERVICE), PayshipSteps.ORDER_ID);
		PayshipSteps.menu(detail, R.id.action_inprogress_shipments);
		assertTrue(AppDriver.await(() -> AppDriver.visibleTexts(detail).contains("任务1:"), AppDriver.WAIT));
		final ViewPager pager = (ViewPager) detail.findViewById(R.id.view_pager);
		assertEquals(2, pager.getAdapter().getCount());
		// The first page shows task 1's quantity, 12.
		assertTrue(AppDriver.visibleTexts(detail).contains("12"));
		assertTrue(AppDriver.visibleTexts(detail).contains("任务2:"));

		// The click opens a confirmation dialog, and only "确定" sends the request.
		assertTrue(AppDriver.clickText(detail, "结束任务"));
		assertTrue(AppDriver.visibleTexts(detail).contains("您确定要结束此任务吗?"));
		assertTrue(AppDriver.clickText(detail, "确定"));
		// The finished task drops out of the pager, leaving one page.
		assertTrue(AppDriver.await(() -> pager.getAdapter().getCount() == 1, AppDriver.WAIT));
		// Only task 1 changes status; the copy stays at 10001.
		assertEquals(10002, StubServer.find("shipments", 1).get("status").getAsInt());
		assertEquals(10001, StubServer.find("shipments", 2).get("status").getAsInt());
		assertEquals("任务已完成", ShadowToast.getTextOfLatestToast());
	}

	/** 进行中的任务 asked for, then the screen goes to the background before the answer: the tasks show on return. */
	@Test
	public void inProgressAnswerAfterLeaving() throws Exception
	{
		final Activity detail = OrderScreens.open(OrderScreens.orderTab(OrderScreens.SITE_SERVICE), PayshipSteps.ORDER_ID);
		// The menu item is clicked directly, so the request is in flight when the screen goes to
		// the background.
		shadowOf(detail).clickMenuItem(R.id.action_inprogress_shipments);
		Instrumentation user = InstrumentationRegistry.getInstrumentation();
		// Pause, save state and stop follow the order Android uses when an activity leaves the
		// foreground.
		user.callActivityOnPause(detail);
		user.callActivityOnSaveInstanceState(detail, new Bundle());
		user.callActivityOnStop(detail);
		// 1.5 s of settling lets the answer arrive while the activity is stopped.
		AppDriver.settle(1500);
		// Restart, start and resume bring the activity back in the platform's order, after which
		// the tasks must be shown.
		user.callActivityOnRestart(detail);
		user.callActivityOnStart(detail);
		user.callActivityOnResume(detail);
		assertTrue(AppDriver.await(() -> AppDriver.visibleTexts(detail).contains("任务1:"), AppDriver.WAIT));
	}

	/** The create screen's "发货明细": the served page, then appLoad(orderId) one second after it has loaded. */
	@Test
	public void shipmentDetailPage() throws Exception
	{
		CreateShipmentActivity create = createScreen();
		PayshipSteps.menu(create, R.id.action_shipment_detail);
		ShipmentDetailActivity page = AppDriver.startNext(ShipmentDetailActivity.class);
		WebView web = (WebView) page.findViewById(R.id.webView);
		// The stub server also serves this page, so its source is fetched to check that it defines
		// the function the app calls.
		String url = shadowOf(web).getLastLoadedUrl();
		assertEquals("http://review.example:6012/Home/MobilityIndex#/shipment/customerDetail", url);
		assertTrue(get(url).contains("function appLoad(orderId)"));

		// Robolectric does not finish page loads, so the client callback is called by hand, and
		// the injection follows after one second of looper time.
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		// The order id is passed to the page as the argument of appLoad.
		assertEquals("javascript:appLoad(10002)", shadowOf(web).getLastLoadedUrl());
		// The server-side detail for the same order lists task 1 with 12.0 planned and 0.0 sent.
		String detail = get("http://review.example:6012/Home/ShipmentDetail?orderId=10002");
		assertTrue(detail, detail.contains("任务1: 12.0 方, 已发 0.0 方") && detail.contains("浇筑部位:楼板"));
		// 只注入一次
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertFalse(shadowOf(web).getLastLoadedUrl().equals(url));
	}

	static String get(String url) throws Exception
	{
		// The Scanner is closed together with the stream.
		try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8"))
		{
			// The delimiter \A matches only at the start of the input, so next() returns the whole
			// body as one token; an empty body makes it throw NoSuchElementException.
			return s.useDelimiter("\\A").next();
		}
	}
}
