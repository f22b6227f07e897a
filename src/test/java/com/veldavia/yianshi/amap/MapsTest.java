/*
 * Drives the map screens reached from an order detail. The first is the live truck map, which
 * polls the stub server for shipment locations and marks trucks, the vendor and the destination.
 * The second is the address-correction screen, which lists places near the map centre or by
 * keyword and saves the chosen point to the order. The third is the project-location screen, which
 * routes from the device fix to the destination. Stub rows for orders, tracks and locations are
 * written before or after a screen opens to check what each poll picks up. Private map fields are
 * read by reflection, and each truck map is destroyed at the end of its test.
 */
package com.veldavia.yianshi.amap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.webkit.CookieSyncManager;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.PoiItem;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldavia.stubserver.StubServer;
import com.veldavia.yianshi.AppDriver;
import com.veldavia.yianshi.AsyncHttpRequest.VolleyHelper;
import com.veldavia.yianshi.R;
import com.veldavia.yianshi.amap.PoiNavi.PoiSearchActivity;
import com.veldavia.yianshi.amap.PoiNavi.ResetShipAddressActivity;
import com.veldavia.yianshi.application.YASApplication;
import com.veldavia.yianshi.yasbiz.orderDetail.OrderDetailActivity;
import com.veldavia.yianshi.yasbiz.orderList.OrderScreens;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.GetOrderById.OrderDisplayDto;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** 地图: 实时车辆位置, 校正项目地址, 项目位置和路线 */
@RunWith(RobolectricTestRunner.class)
public class MapsTest
{
	@Before
	public void setUp()
	{
		StubServer.ensureStarted();
		StubServer.reset();
		// Location permissions are granted up front so the screens can request fixes without a
		// prompt.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		// 设备上 WebView 已让 CookieSyncManager 可用 (订单详情的网页用到它); 这里没有 WebView
		CookieSyncManager.createInstance(RuntimeEnvironment.getApplication());
	}

	/** 启动 app 最后请求的地图页面; 测试结束时销毁它, 如同设备在 finish 之后 */
	private static ActivityController<RealTimeShipmentTrackActivity> startMap()
	{
		// Drains the application's queue of started activities and keeps the last one. If none was
		// queued, next stays null and the check below fails.
		Intent next = null;
		for (Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); i != null;
				i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity())
		{
			next = i;
		}
		assertEquals(RealTimeShipmentTrackActivity.class.getName(), next.getComponent().getClassName());
		// Builds the map from the app's own intent, so it sees the extras the detail screen put
		// in.
		return Robolectric.buildActivity(RealTimeShipmentTrackActivity.class, next).setup();
	}

	private static JsonObject row(String json)
	{
		// Gson's parser is lenient and accepts the unquoted keys used in the rows below.
		return JsonParser.parseString(json).getAsJsonObject();
	}

	private static void setOrderCoordinate(int orderId, double lat, double lng)
	{
		// Changes a copy of the stored row and writes it back with put, so the server sees the
		// change only through put.
		JsonObject order = StubServer.find("orders", orderId).deepCopy();
		order.addProperty("shipLatitude", lat);
		order.addProperty("shipLongitude", lng);
		StubServer.put("orders", order);
	}

	private static List<String> titles(Activity a)
	{
		ListView list = (ListView) a.findViewById(R.id.poi_result_listview);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
		{
			PoiItem item = (PoiItem) list.getAdapter().getItem(i);
			// Null items keep a null title, so list positions match adapter positions.
			titles.add(item == null ? null : item.getTitle());
		}
		return titles;
	}

	private static void tapRow(Activity a, String title)
	{
		ListView list = (ListView) a.findViewById(R.id.poi_result_listview);
		// indexOf gives -1 for a missing title and getView then fails, so callers wait for the
		// title before tapping it.
		int i = titles(a).indexOf(title);
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		// Lets the click's handlers run before the caller checks the outcome.
		AppDriver.settle(50);
	}

	/** 设备的定位结果 */
	private static void simulateFix(Activity a, double lat, double lng)
	{
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lng);
		fix.setTime(System.currentTimeMillis());
		// Feeds the fix to the location manager as a GPS report would, then lets listeners run.
		shadowOf((LocationManager) a.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		AppDriver.settle(100);
	}

	private static Marker driverMarker(Activity map, int driverId)
	{
		// Reads the map's private fields by name, so renaming driverMarkerMap or marker breaks
		// these tests. Returns null when the map or the driver's entry is missing.
		Map<Integer, ?> drivers = ReflectionHelpers.getField(map, "driverMarkerMap");
		return drivers == null || drivers.get(driverId) == null ? null
				: (Marker) ReflectionHelpers.getField(drivers.get(driverId), "marker");
	}

	private static boolean near(Marker m, double lat, double lng)
	{
		// The tolerance is 2e-4 degrees per axis. 30.4901 against 30.4900 differs by 1e-4 and
		// passes, while 30.4910 against 30.4900 differs by 1e-3 and fails; that is how the moved
		// truck is told apart.
		return m != null && Math.abs(m.getPosition().latitude - lat) < 2e-4 && Math.abs(m.getPosition().longitude - lng) < 2e-4;
	}

	@Test
	public void truckMapFollowsTheLocationsTheServerHolds() throws Exception
	{
		// The order gets coordinates before it is opened, so the map starts with a destination.
		setOrderCoordinate(10002, 30.4795, 114.4150);
		// Three tracks for one shipment, one per driver, with statuses 10001, 10003 and 10004;
		// each gets one location row below.
		StubServer.put("shipmentTracks", row("{id: 501, orderId: 10002, shipmentId: 1, vendorId: 1, driverId: 3, quantity: 9, status: 10001}"));
		StubServer.put("shipmentTracks", row("{id: 502, orderId: 10002, shipmentId: 1, vendorId: 1, driverId: 7, quantity: 9, status: 10003}"));
		StubServer.put("shipmentTracks", row("{id: 503, orderId: 10002, shipmentId: 1, vendorId: 1, driverId: 8, quantity: 9, status: 10004}"));
		StubServer.put("shipmentLocations", row("{shipmentTrackId: 501, driverId: 3, latitude: 30.4900, longitude: 114.4200}"));
		StubServer.put("shipmentLocations", row("{shipmentTrackId: 502, driverId: 7, latitude: 30.4990, longitude: 114.4230}"));
		StubServer.put("shipmentLocations", row("{shipmentTrackId: 503, driverId: 8, latitude: 30.4800, longitude: 114.4100}"));

		OrderDetailActivity detail = OrderScreens.open(OrderScreens.orderTab(OrderScreens.CUSTOMER), 10002);
		assertTrue(shadowOf(detail).getOptionsMenu().findItem(R.id.action_shipment_location).isVisible());
		shadowOf(detail).clickMenuItem(R.id.action_shipment_location);
		ActivityController<RealTimeShipmentTrackActivity> controller = startMap();
		final Activity map = controller.get();

		// 在途和返程的车辆, 不含已完成的
		assertTrue(AppDriver.await(() -> near(driverMarker(map, 3), 30.4900, 114.4200), 8000));
		assertTrue(near(driverMarker(map, 7), 30.4990, 114.4230));
		// Driver 8's track has status 10004 and gets no marker.
		assertEquals(null, driverMarker(map, 8));
		Marker destination = ReflectionHelpers.getField(map, "markerDestinations");
		assertTrue(near(destination, 30.4795, 114.4150));
		List<Marker> vendors = ReflectionHelpers.getField(map, "markerVendors");
		assertEquals(1, vendors.size());
		// Vendor 1's position is not written by this test; it comes from the stub server's own
		// data.
		assertTrue(near(vendors.get(0), 30.5052, 114.4265));

		// 司机上传了新位置: 下一次刷新后车辆移到那里
		StubServer.put("shipmentLocations", row("{shipmentTrackId: 501, driverId: 3, latitude: 30.4910, longitude: 114.4205}"));
		// Waits up to 12000 ms, longer than the first wait, so at least one later refresh can run.
		assertTrue(AppDriver.await(() -> near(driverMarker(map, 3), 30.4910, 114.4205), 12000));
		// Destroying the map ends its polling before the next test resets the server.
		controller.pause().stop().destroy();
	}

	@Test
	public void destinationFromTheServerKeepsTheMapPolling() throws Exception
	{
		OrderDetailActivity detail = OrderScreens.open(OrderScreens.orderTab(OrderScreens.CUSTOMER), 10002);
		// 打开订单之后才有项目坐标: 只有服务器的回答带着目的地, 之后的刷新仍然继续
		setOrderCoordinate(10002, 30.4795, 114.4150);
		StubServer.put("shipmentTracks", row("{id: 501, orderId: 10002, shipmentId: 1, vendorId: 1, driverId: 3, quantity: 9, status: 10001}"));
		StubServer.put("shipmentLocations", row("{shipmentTrackId: 501, driverId: 3, latitude: 30.4900, longitude: 114.4200}"));
		shadowOf(detail).clickMenuItem(R.id.action_shipment_location);
		ActivityController<RealTimeShipmentTrackActivity> controller = startMap();
		final Activity map = controller.get();
		assertTrue(AppDriver.await(() -> near(driverMarker(map, 3), 30.4900, 114.4200), 8000));
		StubServer.put("shipmentLocations", row("{shipmentTrackId: 501, driverId: 3, latitude: 30.4910, longitude: 114.4205}"));
		assertTrue(AppDriver.await(() -> near(driverMarker(map, 3), 30.4910, 114.4205), 12000));
		// The destination marker comes from the server's reply, since the intent carried none.
		assertTrue(near((Marker) ReflectionHelpers.getField(map, "markerDestinations"), 30.4795, 114.4150));
		// No correction screen was started, unlike the next test.
		assertEquals(null, shadowOf(map).getNextStartedActivity());
		controller.pause().stop().destroy();
	}

	@Test
	public void mapWithoutDestinationCorrectsTheAddress() throws Exception
	{
		OrderDetailActivity detail = OrderScreens.open(OrderScreens.orderTab(OrderScreens.CUSTOMER), 10002);
		shadowOf(detail).clickMenuItem(R.id.action_shipment_location);
		ActivityController<RealTimeShipmentTrackActivity> controller = startMap();
		final Activity map = controller.get();
		// With no coordinates anywhere, the map asks for a correction and starts the reset screen.
		assertTrue(AppDriver.await(() -> "您的项目地址不精确, 请先校正项目地址".equals(ShadowToast.getTextOfLatestToast()), 8000));

		// 校正页面按订单地址搜索, 点选结果后保存到服务器并返回
		final Activity reset = AppDriver.startNext(ResetShipAddressActivity.class);
		// The reset screen searches by the order's address, and this title is among the results.
		assertTrue(AppDriver.await(() -> titles(reset).contains("光谷软件园三期"), 3000));
		tapRow(reset, "光谷软件园三期");
		assertTrue(AppDriver.await(reset::isFinishing, 5000));
		JsonObject order = StubServer.find("orders", 10002);
		// The saved point is the chosen place's position, and the saved address is its title
		// followed by its street address.
		assertEquals(30.4795, order.get("shipLatitude").getAsDouble(), 1e-9);
		assertEquals(114.4150, order.get("shipLongitude").getAsDouble(), 1e-9);
		assertEquals("光谷软件园三期光谷大道77号", order.get("shipAddress").getAsString());
		assertEquals(Activity.RESULT_OK, shadowOf(reset).getResultCode());

		// 地图收到新地址, 显示目的地并继续刷新
		shadowOf(map).receiveResult(new Intent(map, ResetShipAddressActivity.class), Activity.RESULT_OK, shadowOf(reset).getResultIntent());
		Marker destination = ReflectionHelpers.getField(map, "markerDestinations");
		assertTrue(near(destination, 30.4795, 114.4150));
		// stop being false means polling goes on after the correction.
		assertFalse((Boolean) ReflectionHelpers.getField(map, "stop"));
		StubServer.put("shipmentTracks", row("{id: 501, orderId: 10002, shipmentId: 1, vendorId: 1, driverId: 3, quantity: 9, status: 10001}"));
		StubServer.put("shipmentLocations", row("{shipmentTrackId: 501, driverId: 3, latitude: 30.4900, longitude: 114.4200}"));
		assertTrue(AppDriver.await(() -> near(driverMarker(map, 3), 30.4900, 114.4200), 12000));
		controller.pause().stop().destroy();
	}

	@Test
	public void resetScreenSearchesAroundTheMapCentreAndByKeyword() throws Exception
	{
		// The reset screen is started directly here, so the base URL, cookie and request queue are
		// set by hand, as a login would set them.
		YASApplication.getInstance().setBaseUrl("http://review.example:6012");
		String cookie = StubServer.login("13800000001");
		YASApplication.getInstance().getSharedPerferences().edit().putString("YasCookie", cookie).commit();
		VolleyHelper.sharedRequestQueue().setCookies(cookie);
		OrderDisplayDto order = new OrderDisplayDto();
		order.setId(10448);
		order.setShipAddress("武汉市洪山区珞喻路1037号");
		// The order passed in has only an id and an address; the id picks the row that the save
		// updates.
		final ResetShipAddressActivity reset = AppDriver.start(ResetShipAddressActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ResetShipAddressActivity.class).putExtra("order", order));

		// 关键字搜索页面: 返回选中地点的经纬度
		shadowOf(reset).clickMenuItem(R.id.action_search);
		final Activity search = AppDriver.startNext(KeySeachPoiResultActivity.class);
		// The keyword screen receives the city from the reset screen.
		assertEquals("武汉", search.getIntent().getStringExtra("City"));
		((EditText) search.findViewById(R.id.keyword_editText)).setText("黄鹤楼");
		search.findViewById(R.id.search_button).performClick();
		assertTrue(AppDriver.await(() -> titles(search).contains("黄鹤楼"), 3000));
		tapRow(search, "黄鹤楼");
		assertEquals(30.5446, shadowOf(search).getResultIntent().getDoubleExtra("Latitude", 0), 1e-9);
		assertEquals(114.3022, shadowOf(search).getResultIntent().getDoubleExtra("Longitude", 0), 1e-9);

		// 地图停在一点 (地图的回调): 首行是该点的地址, 其后是2000米内的地点, 由近及远
		reset.onCameraChangeFinish(new CameraPosition(new LatLng(30.5131, 114.4133), 18, 0, 0));
		assertTrue(AppDriver.await(() -> titles(reset).size() > 1 && "定位".equals(titles(reset).get(0)), 3000));
		List<String> titles = titles(reset);
		assertEquals("华中科技大学", titles.get(1));
		assertTrue(titles.contains("光谷广场"));
		// 黄鹤楼 is about 10.7 km east-west from the camera point: 0.1111 degrees of longitude at
		// 30.5 degrees latitude. That is outside the 2000 m radius, so only the keyword search
		// finds it.
		assertFalse(titles.contains("黄鹤楼"));
		tapRow(reset, "定位");
		assertTrue(AppDriver.await(reset::isFinishing, 5000));
		// Tapping the first row saves the order's own address with 附近 appended.
		assertEquals("武汉市洪山区珞喻路1037号附近", StubServer.find("orders", 10448).get("shipAddress").getAsString());
	}

	@Test
	public void projectLocationShowsTheRouteFromTheCurrentFix() throws Exception
	{
		OrderDetailActivity detail = OrderScreens.open(OrderScreens.orderTab(OrderScreens.CUSTOMER), 10002);
		// Tapping the delivery address opens the project-location screen for this order.
		detail.findViewById(R.id.delivery_address_layout).performClick();
		final Activity poi = AppDriver.startNext(PoiSearchActivity.class);
		assertTrue(AppDriver.await(() -> titles(poi).contains("光谷软件园三期"), 3000));

		// 还没有定位结果时不能导航
		shadowOf(poi).clickMenuItem(R.id.action_navi);
		assertEquals("正在获取您的位置, 请稍候点击导航按钮.", ShadowToast.getTextOfLatestToast());
		// The navigation screen is not started while there is no fix.
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		simulateFix(poi, 30.5057, 114.3981);
		shadowOf(poi).clickMenuItem(R.id.action_navi);
		Activity navi = AppDriver.startNext(NaviActivity.class);
		assertEquals(30.5057, navi.getIntent().getDoubleExtra("fromLatitude", 0), 1e-9);
		assertEquals(30.4795, navi.getIntent().getDoubleExtra("toLatitude", 0), 1e-9);
		// Straight-line distance from the fix to the destination: 0.0262 degrees of latitude is
		// about 2.91 km, and 0.0169 degrees of longitude at 30.5 degrees is about 1.62 km.
		// Together that gives about 3.33 km, shown as 3.3.
		assertTrue(AppDriver.visibleTexts(navi).toString(), AppDriver.visibleTexts(navi).contains("从当前位置到目的地, 直线距离 3.3 公里"));
	}

	@Test
	public void unknownAddressAsksForACorrectionAndCloses() throws Exception
	{
		final PoiSearchActivity poi = AppDriver.start(PoiSearchActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), PoiSearchActivity.class).putExtra("shipAddress", "长沙市岳麓区麓山南路"));
		assertTrue(AppDriver.await(() -> AppDriver.visibleTexts(poi).contains("您的项目地址不精确, 请联系现场客服校正项目地址!"), 3000));
		assertTrue(AppDriver.clickText(poi, "确定"));
		assertTrue(poi.isFinishing());
	}

	@Test
	public void knownCoordinatesAreTheRouteDestination() throws Exception
	{
		final PoiSearchActivity poi = AppDriver.start(PoiSearchActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), PoiSearchActivity.class).putExtra("shipAddress", "武汉市江岸区沿江大道188号")
						.putExtra("shipmentLatitude", 30.6105).putExtra("shipmentLongitude", 114.3110));
		simulateFix(poi, 30.5057, 114.3981);
		shadowOf(poi).clickMenuItem(R.id.action_navi);
		Activity navi = AppDriver.startNext(NaviActivity.class);
		assertEquals(30.6105, navi.getIntent().getDoubleExtra("toLatitude", 0), 1e-9);
		assertEquals(114.3110, navi.getIntent().getDoubleExtra("toLongitude", 0), 1e-9);
	}
}
