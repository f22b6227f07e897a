/*
 * Covers the end of an order. The site service user completes order 10002 through the statement
 * screen, the customer reviews completed order 10005, and finished order 10001 shows both sides'
 * reviews. Each test starts from a reset stub server and checks saved rows, toasts and the results
 * handed back between screens.
 */
package com.veldavia.yianshi.yasbiz.orderDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;

import com.google.gson.JsonObject;
import com.veldavia.stubserver.StubServer;
import com.veldavia.yianshi.AppDriver;
import com.veldavia.yianshi.DB.Model.YASUserInfoWithHXUser;
import com.veldavia.yianshi.DB.YASDBHelper;
import com.veldavia.yianshi.MainActivity;
import com.veldavia.yianshi.R;
import com.veldavia.yianshi.utils.IMUtils;
import com.veldavia.yianshi.yasbiz.orderDetail.Review.ReviewActivity;
import com.veldavia.yianshi.yasbiz.orderDetail.Review.ShowReviewActivity;
import com.veldavia.yianshi.yasbiz.orderList.FinishedOrderListActivity;
import com.veldavia.yianshi.yasbiz.orderList.OrderScreens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

/** 完成订单 (对账单), 评价, 查看评价 */
@RunWith(RobolectricTestRunner.class)
public class FinishAndReviewTest
{
	@Before
	public void setUp()
	{
		StubServer.ensureStarted();
		StubServer.reset();
	}

	@Test
	public void siteServiceFinishesOrderWithStatement() throws Exception
	{
		Activity detail = OrderScreens.open(OrderScreens.orderTab(OrderScreens.SITE_SERVICE), 10002);
		// 打开处理中的订单时加入订单的项目群
		assertTrue(AppDriver.await(() -> IMUtils.getGroupByOrderInfo(10002, "DD2026010002") != null, 3000));
		assertTrue(AppDriver.clickText(detail, "完成订单"));
		// The launching intent is kept so the result can later be handed back to this detail
		// screen.
		Intent started = shadowOf(detail).peekNextStartedActivityForResult().intent;
		Activity finish = AppDriver.startNext(FinishOrderActivity.class);
		AppDriver.settle(1500);
		String texts = OrderScreens.texts(finish);
		assertTrue(texts, texts.contains("对账单") && texts.contains("C35混凝土货款") && texts.contains("14250.00")
				&& texts.contains("30.00") && texts.contains("14220.00"));

		finish.findViewById(R.id.btnSaveView).performClick();
		AppDriver.settle(1500);
		// Saving sets the order's orderStatus to 10004 on the server.
		assertEquals(10004, StubServer.find("orders", 10002).get("orderStatus").getAsInt());
		assertEquals("订单已完成", ShadowToast.getTextOfLatestToast());
		assertTrue(finish.isFinishing());
		// The finish screen reports RESULT_OK to its caller.
		assertEquals(Activity.RESULT_OK, shadowOf(finish).getResultCode());
		// 订单完成, 项目群解散
		assertTrue(AppDriver.await(() -> IMUtils.getGroupByOrderInfo(10002, "DD2026010002") == null, 3000));

		// 回到订单详情: 重新读取订单, 等待评价
		shadowOf(detail).receiveResult(started, Activity.RESULT_OK, new Intent());
		AppDriver.settle(1500);
		// After the reload the detail screen offers the review action.
		assertTrue(OrderScreens.texts(detail), OrderScreens.texts(detail).contains("去评价"));
	}

	@Test
	public void customerReviewsCompletedOrder() throws Exception
	{
		Activity detail = OrderScreens.open(OrderScreens.orderTab(OrderScreens.CUSTOMER), 10005);
		assertTrue(AppDriver.clickText(detail, "去评价"));
		ReviewActivity review = AppDriver.startNext(ReviewActivity.class);
		AppDriver.settle(200);
		// 没有打分不能提交
		assertTrue(AppDriver.clickText(review, "提交评价"));
		assertEquals("您的肯定就是TA的动力，给TA几个赞吧!", ShadowToast.getTextOfLatestToast());
		((RatingBar) review.findViewById(R.id.ruleRatingBar)).setRating(4);
		((EditText) review.findViewById(R.id.comment_editText)).setText("很准时");
		assertTrue(AppDriver.clickText(review, "提交评价"));
		AppDriver.settle(1500);

		List<JsonObject> reviews = StubServer.table("reviews");
		// The review just submitted is the last row of the table.
		JsonObject last = reviews.get(reviews.size() - 1);
		assertEquals(10005, last.get("orderId").getAsInt());
		assertEquals(4, last.get("rating").getAsInt());
		assertEquals("很准时", last.get("reviewContent").getAsString());
		// After the review the order's reviewStatus reads 10001.
		assertEquals(10001, StubServer.find("orders", 10005).get("reviewStatus").getAsInt());
		assertTrue(review.isFinishing());
		// The success extra tells the caller that the review was saved.
		assertTrue(shadowOf(review).getResultIntent().getBooleanExtra("success", false));
	}

	@Test
	public void finishedOrderShowsBothReviews() throws Exception
	{
		MainActivity main = OrderScreens.orderTab(OrderScreens.CUSTOMER);
		// 现场客服的资料在共用的项目群中同步过
		YASUserInfoWithHXUser siteService = new YASUserInfoWithHXUser();
		siteService.setHxUserName("yas2=");
		siteService.setYasUserId(2);
		siteService.setNickName("李客服");
		siteService.setIsVendor(true);
		// Stores the site service user's profile in the local database so the review screen can
		// show that name.
		YASDBHelper.saveYASUsers(main, Collections.singletonList(siteService));
		// On the customer's order tab the refresh menu item opens the finished-orders list.
		assertTrue(shadowOf(main).clickMenuItem(R.id.action_refresh));
		Activity finished = AppDriver.startNext(FinishedOrderListActivity.class);
		AppDriver.settle(1500);
		// Order 10001 is opened from the finished list rather than from the main order tab.
		Activity detail = OrderScreens.open(finished, 10001);
		assertTrue(AppDriver.clickText(detail, "查看评价"));
		Activity show = AppDriver.startNext(ShowReviewActivity.class);
		AppDriver.settle(200);
		String texts = OrderScreens.texts(show);
		assertTrue(texts, texts.contains("李客服") && texts.contains("TA给我的评价") && texts.contains("这家伙很懒, 什么都没留下!")
				&& texts.contains("我给TA的评价") && texts.contains("送货及时, 服务周到"));
	}
}
