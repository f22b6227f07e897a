/*
 * Drives the add-member search from the group details of order 811, opened on the customer tab. A
 * first search by phone number finds nobody. After 张工 is typed into the note field and the search
 * is repeated, the result list fills. Tapping the first row's indicator is refused with a toast
 * because that user is already in the group, and the add screen stays open.
 */
package com.easemob.activity;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.veldavia.stubserver.StubServer;
import com.veldavia.yianshi.AppDriver;
import com.veldavia.yianshi.R;
import com.veldavia.yianshi.yasbiz.orderDetail.Chat.ChatScreens;
import com.veldavia.yianshi.yasbiz.orderList.OrderScreens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Finding a user to add to the project group: nobody found, and a user already in the group.
 */
@RunWith(RobolectricTestRunner.class)
public class AddContactActivityTest
{
	@Before
	public void setUp()
	{
		StubServer.ensureStarted();
		StubServer.reset();
	}

	@Test
	public void findsNobodyAndRefusesAMemberOfTheGroup() throws Exception
	{
		ChatScreens.putOrder(811);
		GroupDetailsActivity g = ChatScreens.openGroupDetails(OrderScreens.open(OrderScreens.orderTab(OrderScreens.CUSTOMER), 811));
		Activity add = ChatScreens.searchToAdd(g, "13900000000");
		assertTrue(AppDriver.visibleTexts(add).contains("没有找到用户"));

		((EditText) add.findViewById(R.id.edit_note)).setText("张工");
		add.findViewById(R.id.search_button).performClick();
		// Runs the main looper long enough for the second search's answer to be delivered before
		// the texts are read.
		AppDriver.settle(1000);
		assertFalse(AppDriver.visibleTexts(add).contains("没有找到用户"));
		ListView list = (ListView) add.findViewById(R.id.find_user_list_view);
		// Builds row 0 from the adapter instead of finding it on screen, then clicks that row's
		// indicator.
		list.getAdapter().getView(0, null, list).findViewById(R.id.indicator).performClick();
		assertEquals("该用户已在项目群中", ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());
	}
}
