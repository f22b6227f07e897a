/*
 * Drives the edit-order screen for the customer's order 10003 under Robolectric, against a stub
 * server that is reset before each test. openEdit clicks the detail screen's edit menu, records
 * the launching intent and starts the edit activity. row scrolls the edit screen's RecyclerView so
 * a field row can be reached. One test changes quantity, an attribute and the delivery date,
 * checks the live total and the saved order, then hands the result back so the detail screen
 * reloads. The other test checks the guards that run before saving.
 */
package com.veldavia.yianshi.yasbiz.editOrder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.veldavia.stubserver.StubServer;
import com.veldavia.yianshi.AppDriver;
import com.veldavia.yianshi.R;
import com.veldavia.yianshi.yasbiz.orderList.OrderScreens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 修改订单: 数量, 属性, 送货时间, 地址; 实时总金额; 保存前的检查 */
@RunWith(RobolectricTestRunner.class)
public class EditOrderTest
{
	/**
	 * Order detail screen opened once per test and reused by later openEdit calls, so a second
	 * edit starts from the same detail screen.
	 */
	private Activity detail;
	/**
	 * Intent that launched the latest edit screen; receiveResult needs it to route the edit result
	 * back to the detail screen.
	 */
	private Intent started;

	@Before
	public void setUp()
	{
		StubServer.ensureStarted();
		StubServer.reset();
	}

	/** 订单详情 (等待受理) 的菜单 "修改订单" */
	private EditOrderActivity openEdit() throws Exception
	{
		if (detail == null)
		{
			detail = OrderScreens.open(OrderScreens.orderTab(OrderScreens.CUSTOMER), 10003);
		}
		assertTrue(shadowOf(detail).clickMenuItem(R.id.action_edit_order));
		AppDriver.settle(1500);
		// peek leaves the pending start in the queue, so AppDriver.startNext can still launch it.
		started = shadowOf(detail).peekNextStartedActivityForResult().intent;
		EditOrderActivity edit = AppDriver.startNext(EditOrderActivity.class);
		AppDriver.settle(300);
		return edit;
	}

	private static View row(Activity edit, int position)
	{
		RecyclerView rows = (RecyclerView) edit.findViewById(R.id.edit_product_recycler_view);
		// Scrolling and settling first is needed because findViewHolderForAdapterPosition only
		// returns holders that are laid out; an off-screen row would give null.
		rows.scrollToPosition(position);
		AppDriver.settle(100);
		return rows.findViewHolderForAdapterPosition(position).itemView;
	}

	@Test
	public void customerChangesQuantityAttributeAndDate() throws Exception
	{
		EditOrderActivity edit = openEdit();
		// The later total of 12750 at quantity 30 gives 425 per unit, so this starting 8500
		// corresponds to 20 units.
		assertTrue(OrderScreens.texts(edit).contains("总金额: ¥8500.00"));
		((EditText) row(edit, 0).findViewById(R.id.value_editText)).setText("30");
		assertTrue(OrderScreens.texts(edit).contains("总金额: ¥12750.00"));
		// 卸料方式: 自卸 -> 泵送 (+20)
		((Spinner) row(edit, 1).findViewById(R.id.spinner)).setSelection(0);
		AppDriver.settle(200);
		// Switching the unloading option raises the unit price by 20, so 30 × 445 = 13350,
		// matching the saved unitPrice and total checked below.
		assertTrue(OrderScreens.texts(edit), OrderScreens.texts(edit).contains("总金额: ¥13350.00"));
		// 送货时间
		row(edit, 3).findViewById(R.id.datetime_textVie).performClick();
		AppDriver.settle(200);
		DialogFragment pick = (DialogFragment) ((AppCompatActivity) edit).getSupportFragmentManager().findFragmentByTag("PickDateTime");
		((DatePicker) pick.getView().findViewById(R.id.date_picker)).updateDate(2026, 11, 24);
		// DatePicker months are zero-based, so the month passed as 11 appears one higher in the
		// saved planDeliveryDate.
		pick.getView().findViewById(R.id.ok_button).performClick();
		AppDriver.settle(200);

		shadowOf(edit).clickMenuItem(R.id.action_save);
		AppDriver.settle(1500);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		JsonObject order = StubServer.find("orders", 10003);
		JsonObject item = order.getAsJsonArray("orderItems").get(0).getAsJsonObject();
		assertEquals(30.0, item.get("quantity").getAsDouble(), 0.001);
		assertEquals(445.0, item.get("unitPrice").getAsDouble(), 0.001);
		assertTrue(item.get("attributeDescription").getAsString().contains("卸料方式:泵送"));
		assertEquals(13350.0, order.get("total").getAsDouble(), 0.001);
		assertEquals("2026-12-24T09:00:00", order.get("planDeliveryDate").getAsString());
		// A successful save closes the edit screen.
		assertTrue(edit.isFinishing());

		// 订单详情重新读取订单
		shadowOf(detail).receiveResult(started, Activity.RESULT_OK, new Intent());
		// Waits for the detail screen's reload to show the new total.
		AppDriver.settle(1500);
		assertTrue(OrderScreens.texts(detail).contains("¥13350.00"));
	}

	@Test
	public void checksBeforeSaving() throws Exception
	{
		EditOrderActivity edit = openEdit();
		// 未修改: 直接关闭, 不保存
		shadowOf(edit).clickMenuItem(R.id.action_save);
		// With nothing changed, save closes the screen at once.
		assertTrue(edit.isFinishing());

		// A fresh edit screen is opened from the cached detail screen, since the first one has
		// finished.
		edit = openEdit();
		((EditText) row(edit, 4).findViewById(R.id.address_editText)).setText("");
		shadowOf(edit).clickMenuItem(R.id.action_save);
		assertEquals("送货地址不能为空!", ShadowToast.getTextOfLatestToast());
		((EditText) row(edit, 4).findViewById(R.id.address_editText)).setText("武汉市江岸区沿江大道200号");
		// 数量最多三位整数
		EditText qty = (EditText) row(edit, 0).findViewById(R.id.value_editText);
		qty.setText("123.5");
		// A decimal part is accepted by the quantity field.
		assertEquals("123.5", qty.getText().toString());
		qty.setText("123");
		qty.getText().append("4");
		// Appending a fourth integer digit is rejected, leaving 123.
		assertEquals("123", qty.getText().toString());
		qty.setText("0");
		shadowOf(edit).clickMenuItem(R.id.action_save);
		// A zero quantity is refused with a toast and the screen stays open.
		assertEquals("数量必须大于零!", ShadowToast.getTextOfLatestToast());
		assertFalse(edit.isFinishing());
		// The address typed above was never saved, so the server still holds the seeded address.
		assertEquals("武汉市江岸区沿江大道188号", StubServer.find("orders", 10003).get("shipAddress").getAsString());
	}
}
