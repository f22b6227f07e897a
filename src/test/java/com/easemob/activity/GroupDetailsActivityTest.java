/*
 * Tests the project group details of an order against a stub server and the chat SDK's group
 * manager. In the first test the owner adds a driver found by phone and then removes him. In the
 * second a linked driver blocks and unblocks group messages, then leaves, which clears his order
 * link and his shipping right and closes both screens. In the third a member whose link the server
 * refuses is taken back out of the chat group. Each check reads the server tables and the local
 * group together, so the two must agree after every step.
 */
package com.easemob.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.easemob.chat.EMGroupManager;
import com.google.gson.JsonObject;
import com.veldavia.stubserver.StubServer;
import com.veldavia.yianshi.AppDriver;
import com.veldavia.yianshi.R;
import com.veldavia.yianshi.yasbiz.orderDetail.Chat.ChatScreens;
import com.veldavia.yianshi.yasbiz.orderDetail.OrderDetailActivity;
import com.veldavia.yianshi.yasbiz.orderList.OrderScreens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The order's project group details (order detail, group chat tab, menu "群组详情").
 */
@RunWith(RobolectricTestRunner.class)
public class GroupDetailsActivityTest
{
	@Before
	public void setUp()
	{
		StubServer.ensureStarted();
		StubServer.reset();
	}

	@Test
	public void ownerAddsAndRemovesAMember() throws Exception
	{
		ChatScreens.putOrder(801);
		// Opened on the customer tab, which gives the owner's view that this test's name refers
		// to.
		final GroupDetailsActivity g = ChatScreens.openGroupDetails(OrderScreens.open(OrderScreens.orderTab(OrderScreens.CUSTOMER), 801));
		assertTrue(AppDriver.visibleTexts(g).contains("张工"));

		// "+" 格 -> 查找司机 -> 添加
		Activity add = ChatScreens.searchToAdd(g, "13800000003");
		assertTrue(AppDriver.visibleTexts(add).contains("王司机"));
		android.widget.ListView list = (android.widget.ListView) add.findViewById(R.id.find_user_list_view);
		list.getAdapter().getView(0, null, list).findViewById(R.id.indicator).performClick();
		// Hands the add screen's result back to group details; the server link and the new member
		// only appear after this.
		ChatScreens.returnResult(g, add);
		// Waits on both the server row and the screen, since the request and the list refresh
		// complete on later looper turns, bounded at 5000 ms.
		assertTrue(AppDriver.await(new Callable<Boolean>() {
			public Boolean call() { return StubServer.table("userOrders").size() == 1 && AppDriver.visibleTexts(g).contains("王司机"); }
		}, 5000));
		// User id 3 on the server and chat name yas3 are the same driver in these checks.
		assertEquals(3, StubServer.table("userOrders").get(0).get("userId").getAsInt());
		assertTrue(EMGroupManager.getInstance().getGroup("DD801_801").getMembers().contains("yas3"));

		// "-" 格进入删除模式, 点司机的头像
		int count = ((android.widget.GridView) g.findViewById(R.id.gridview)).getAdapter().getCount();
		// The last cell is the "-" cell. The first click switches the grid to delete mode, and the
		// second removes the member shown in cell 1.
		ChatScreens.cell(g, R.id.gridview, count - 1).findViewById(R.id.button_avatar).performClick();
		ChatScreens.cell(g, R.id.gridview, 1).findViewById(R.id.button_avatar).performClick();
		assertTrue(AppDriver.await(new Callable<Boolean>() {
			public Boolean call() { return StubServer.table("userOrders").isEmpty() && !AppDriver.visibleTexts(g).contains("王司机"); }
		}, 5000));
		assertFalse(EMGroupManager.getInstance().getGroup("DD801_801").getMembers().contains("yas3"));
	}

	@Test
	public void memberBlocksMessagesThenLeavesTheGroup() throws Exception
	{
		ChatScreens.putOrder(802);
		OrderScreens.open(OrderScreens.orderTab(OrderScreens.CUSTOMER), 802);
		// 司机已关联到订单, 打开订单时加入项目群
		JsonObject link = new JsonObject();
		link.addProperty("orderId", 802);
		link.addProperty("userId", 3);
		StubServer.put("userOrders", link);
		// 司机还有此订单的发货权限
		StubServer.put("shipmentPermissions", link.deepCopy());
		// 加进项目群的司机在订单列表里看到订单
		Activity detail = OrderScreens.open(OrderScreens.orderTab(OrderScreens.DRIVER), 802);
		GroupDetailsActivity g = ChatScreens.openGroupDetails(detail);
		// The driver's view of the group shows no shipment section.
		assertEquals(View.GONE, g.findViewById(R.id.shipment_layout).getVisibility());

		g.findViewById(R.id.rl_switch_block_groupmsg).performClick();
		// Gives the switch's handler time to run before its icon and the group's blocked flag are
		// checked.
		AppDriver.settle(300);
		assertEquals(View.VISIBLE, g.findViewById(R.id.iv_switch_block_groupmsg).getVisibility());
		assertTrue(EMGroupManager.getInstance().getGroup("DD802_802").isMsgBlocked());
		g.findViewById(R.id.rl_switch_block_groupmsg).performClick();
		AppDriver.settle(300);
		assertFalse(EMGroupManager.getInstance().getGroup("DD802_802").isMsgBlocked());

		g.findViewById(R.id.btn_exit_grp).performClick();
		AppDriver.settle(300);
		assertTrue(AppDriver.visibleTexts(g).contains("退出项目群后, 将不再接收此项目群的消息"));
		// Confirms the dialog found by its tag exitGroupDialog.
		ChatScreens.dialogOk(g, "exitGroupDialog");
		// Leaving must remove both the order link and the shipping right.
		assertTrue(AppDriver.await(new Callable<Boolean>() {
			public Boolean call() { return StubServer.table("userOrders").isEmpty() && StubServer.table("shipmentPermissions").isEmpty(); }
		}, 5000));
		// 撤销发货权限的回答到达之后才关闭
		assertTrue(AppDriver.await(g::isFinishing, 5000));
		// The order detail underneath closes together with group details.
		assertTrue(detail.isFinishing());
		// After leaving, the chat SDK no longer knows the group at all.
		assertEquals(null, EMGroupManager.getInstance().getGroup("DD802_802"));
	}

	@Test
	public void memberIsTakenOutOfTheGroupWhenTheServerRefusesTheLink() throws Exception
	{
		ChatScreens.putOrder(803);
		// 服务器上司机已关联此订单, 再次关联被拒绝
		JsonObject link = new JsonObject();
		link.addProperty("orderId", 803);
		link.addProperty("userId", 3);
		StubServer.put("userOrders", link);
		GroupDetailsActivity g = ChatScreens.openGroupDetails(OrderScreens.open(OrderScreens.orderTab(OrderScreens.CUSTOMER), 803));
		// Hands the new member list straight to onActivityResult, skipping the search screen. The
		// server refuses this link because the row for driver 3 already exists.
		g.onActivityResult(0, Activity.RESULT_OK, new android.content.Intent().putExtra("newmembers", new String[]{"yas3"}));
		AppDriver.settle(1500);
		assertEquals("添加成员失败", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		// The refused member is taken back out of the chat group, and the server keeps only its
		// one earlier row.
		assertFalse(EMGroupManager.getInstance().getGroup("DD803_803").getMembers().contains("yas3"));
		assertEquals(1, StubServer.table("userOrders").size());
	}
}
