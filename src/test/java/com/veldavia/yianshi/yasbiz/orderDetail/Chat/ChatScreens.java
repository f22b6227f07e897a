package com.veldavia.yianshi.yasbiz.orderDetail.Chat;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.easemob.activity.AddContactActivity;
import com.easemob.activity.GroupDetailsActivity;
import com.google.gson.JsonObject;
import com.veldavia.stubserver.StubServer;
import com.veldavia.yianshi.AppDriver;
import com.veldavia.yianshi.R;
import com.veldavia.yianshi.yasbiz.orderList.OrderScreens;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test side: an order of its own for each chat test, and the user's way through the order's group details. */
public final class ChatScreens
{
	private ChatScreens() {}

	/**
	 * A new order in progress (a copy of the seed's order 10002, without its tasks) of the seed's
	 * customer (yas1) served by the site service user (yas2). Each test takes its own id, so its
	 * chat group is new too.
	 */
	public static void putOrder(int id)
	{
		JsonObject order = StubServer.find("orders", 10002).deepCopy();
		order.addProperty("id", id);
		order.addProperty("orderNumber", "DD" + id);
		StubServer.put("orders", order);
	}

	/** From the order's group chat tab, the menu's group details (as OrderDetailActivity joins it). */
	public static GroupDetailsActivity openGroupDetails(Activity detail) throws Exception
	{
		OrderScreens.selectTab(detail, 2);
		shadowOf(detail).clickMenuItem(R.id.action_group_details);
		GroupDetailsActivity g = AppDriver.startNext(GroupDetailsActivity.class);
		AppDriver.settle(500);
		return g;
	}

	/** Hands the result of a finished screen back to the screen that started it. */
	public static void returnResult(Activity from, Activity started)
	{
		assertTrue(started.isFinishing());
		shadowOf(from).receiveResult(started.getIntent(), shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
		AppDriver.settle(300);
	}

	/** Group details' "+" cell: the add screen, searched for the phone number. */
	public static Activity searchToAdd(Activity g, String phone) throws Exception
	{
		int count = ((GridView) g.findViewById(R.id.gridview)).getAdapter().getCount();
		cell(g, R.id.gridview, count - 2).findViewById(R.id.button_avatar).performClick();
		Activity add = AppDriver.startNext(AddContactActivity.class);
		((EditText) add.findViewById(R.id.edit_note)).setText(phone);
		add.findViewById(R.id.search_button).performClick();
		AppDriver.settle(1000);
		return add;
	}

	/** The cell view of a member grid at position (add and remove cells are the last two for the owner). */
	public static View cell(Activity g, int gridId, int position)
	{
		GridView grid = (GridView) g.findViewById(gridId);
		return grid.getAdapter().getView(position, null, grid);
	}

	/** Presses OK on the confirm dialog shown under tag. */
	public static void dialogOk(Activity a, String tag)
	{
		((DialogFragment) find(((FragmentActivity) a).getSupportFragmentManager(), tag)).getView().findViewById(R.id.ok_button).performClick();
		AppDriver.settle(300);
	}

	private static Fragment find(FragmentManager fm, String tag)
	{
		Fragment found = fm.findFragmentByTag(tag);
		for (int i = 0; found == null && i < fm.getFragments().size(); i++)
		{
			found = find(fm.getFragments().get(i).getChildFragmentManager(), tag);
		}
		return found;
	}
}
