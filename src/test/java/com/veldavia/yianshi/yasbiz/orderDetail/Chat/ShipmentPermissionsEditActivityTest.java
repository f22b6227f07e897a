/*
 * Drives the shipment-permission grid of the group details screen on a copied order 901. The
 * customer, who opened the order first, grants the site service user (id 2) shipment permission
 * through the add screen and then removes it in delete mode. Each change is checked on the stub
 * server's shipmentPermissions table, with polling because the updates arrive asynchronously.
 */
package com.veldavia.yianshi.yasbiz.orderDetail.Chat;

import android.app.Activity;
import android.widget.GridView;
import android.widget.ListView;

import com.easemob.activity.GroupDetailsActivity;
import com.veldavia.stubserver.StubServer;
import com.veldavia.yianshi.DB.Model.YASUserInfoWithHXUser;
import com.veldavia.yianshi.AppDriver;
import com.veldavia.yianshi.R;
import com.veldavia.yianshi.yasbiz.orderList.OrderScreens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The group owner grants and revokes a member's shipment permission (group details, "发货授权").
 */
@RunWith(RobolectricTestRunner.class)
public class ShipmentPermissionsEditActivityTest
{
	@Before
	public void setUp()
	{
		StubServer.ensureStarted();
		StubServer.reset();
	}

	@Test
	public void ownerGrantsAndRevokesAShipmentPermission() throws Exception
	{
		ChatScreens.putOrder(901);
		// 客户先打开订单, 是项目群的群主; 现场客服随后加入
		OrderScreens.open(OrderScreens.orderTab(OrderScreens.CUSTOMER), 901);
		OrderScreens.open(OrderScreens.orderTab(OrderScreens.SITE_SERVICE), 901);
		// Reopening as the customer puts the owner's view of group details under test.
		final GroupDetailsActivity g = ChatScreens.openGroupDetails(OrderScreens.open(OrderScreens.orderTab(OrderScreens.CUSTOMER), 901));

		int count = ((GridView) g.findViewById(R.id.shipment_gridview)).getAdapter().getCount();
		// count − 2 is the add cell, second-to-last for the owner.
		ChatScreens.cell(g, R.id.shipment_gridview, count - 2).findViewById(R.id.button_avatar).performClick();
		Activity edit = AppDriver.startNext(ShipmentPermissionsEditActivity.class);
		assertTrue(AppDriver.visibleTexts(edit).contains("李客服"));
		ListView list = (ListView) edit.findViewById(R.id.find_user_list_view);
		int row = 0;
		// Scans the candidate list for the row of user id 2.
		while (((YASUserInfoWithHXUser) list.getAdapter().getItem(row)).getYasUserId() != 2)
		{
			row++;
		}
		list.getAdapter().getView(row, null, list).findViewById(R.id.indicator).performClick();
		ChatScreens.returnResult(g, edit);
		assertTrue(AppDriver.await(new Callable<Boolean>() {
			// Three cells means the one granted member plus the add and remove cells.
			public Boolean call() { return StubServer.table("shipmentPermissions").size() == 1 && ((GridView) g.findViewById(R.id.shipment_gridview)).getAdapter().getCount() == 3; }
		}, 5000));
		assertEquals(2, StubServer.table("shipmentPermissions").get(0).get("userId").getAsInt());

		// "-" 格进入删除模式, 点已授权用户
		ChatScreens.cell(g, R.id.shipment_gridview, 2).findViewById(R.id.button_avatar).performClick();
		// With one granted member, cell 2 is the remove cell and cell 0 is that member.
		ChatScreens.cell(g, R.id.shipment_gridview, 0).findViewById(R.id.button_avatar).performClick();
		assertTrue(AppDriver.await(new Callable<Boolean>() {
			public Boolean call() { return StubServer.table("shipmentPermissions").isEmpty(); }
		}, 5000));
	}
}
