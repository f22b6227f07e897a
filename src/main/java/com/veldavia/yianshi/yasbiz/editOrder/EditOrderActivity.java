/*
 * Shows one order for one product, lets the user edit it, keeps its unit price and total in step
 * with the chosen attribute values, and sends the edited order to the server. onCreate takes the
 * product and order from saved state or from the intent extras, stores a serialized snapshot of
 * the order, fills the views and binds the list adapter to the first order item. The adapter's
 * callback runs caculatorOrder on the shared order object and refreshes the total label. The save
 * menu item runs saveOrder, which compares the order against the snapshot, checks required fields,
 * converts the order with formatUpdateOrderParams and posts it with UpdateOrderApiProxy.
 */
package com.veldavia.yianshi.yasbiz.editOrder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.activity.BaseActivity;
import com.veldavia.yianshi.AsyncHttpRequest.RequestConstant;
import com.veldavia.yianshi.AsyncHttpRequest.VolleyHelper;
import com.veldavia.yianshi.R;
import com.veldavia.yianshi.SystemProfileHelper;
import com.veldavia.yianshi.application.YASApplication;
import com.veldavia.yianshi.utils.Utils;
import com.veldavia.yianshi.utils.YASLog;
import com.veldavia.yianshi.yasbiz.dialogs.YASProgressDialog;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.GetOrderById.OrderDisplayDto;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.GetOrderById.OrderItemDto;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.UpdateOrder.OrderDto;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.UpdateOrder.ProductAttributeKeysDto;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.UpdateOrder.UpdateOrderApiProxy;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.UpdateOrder.UpdateOrderInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.UpdateOrder.UpdateOrderOutput;
import com.veldavia.yianshi.yasbiz.proxy.dao.ProductService.GetProducts.ProductAttributeDto;
import com.veldavia.yianshi.yasbiz.proxy.dao.ProductService.GetProducts.ProductAttributeValueDto;
import com.veldavia.yianshi.yasbiz.proxy.dao.ProductService.GetProducts.ProductDto;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.security.InvalidAlgorithmParameterException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds one order and its product as mutable fields; the adapter and the price calculation both
 * change the same order instance, so edits are visible here without copying back.
 */
public class EditOrderActivity extends BaseActivity {

	/**
	 * Changed in place while editing and written to the bundle in onSaveInstanceState, so a
	 * recreated activity keeps unsaved edits.
	 */
	private OrderDisplayDto order;
	/**
	 * Supplies the base price and the per-value price adjustments read by caculatorOrder.
	 */
	private ProductDto product;
	private TextView totalTextView;
	private YASProgressDialog progressDialog;
	/**
	 * serialized copy of the order, used to detect whether it was edited
	 */
	private byte[] cloneOrder;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Saved state is read first so that a recreated activity keeps its edited order instead of
		// reloading the original from the intent extras.
		if (savedInstanceState != null) {
			product = (ProductDto) savedInstanceState.getSerializable("YASProduct");
			order = (OrderDisplayDto) savedInstanceState.getSerializable("YASOrder");
		}
		
		if (product == null || order == null) {
			Serializable productshared = getIntent().getSerializableExtra("YASProduct");
			Serializable orderShared = getIntent().getSerializableExtra("YASOrder");
			// The instanceof test also rejects null; the return keeps onCreate from building views
			// with a null product or order after finish has been requested.
			if (productshared == null || !(productshared instanceof ProductDto)) {
				finishWithResule();
				Toast.makeText(this, "商品不存在", Toast.LENGTH_LONG).show();
				return;
			}
			if (orderShared == null || !(orderShared instanceof OrderDisplayDto)) {
				finishWithResule();
				Toast.makeText(this, "订单不存在", Toast.LENGTH_LONG).show();
				return;
			}
			product = (ProductDto) productshared;
			order = (OrderDisplayDto) orderShared;
			
			/**
			 * backup the order to check for saving order.
			 */
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			ObjectOutputStream oo;
			// The snapshot is taken only in this intent branch; if serialization throws,
			// cloneOrder stays null.
			try {
				oo = new ObjectOutputStream(bo);
				oo.writeObject(order);
				oo.flush();
				oo.close();
				bo.close();
				// ByteArrayOutputStream keeps its buffer after close, so reading the bytes after
				// closing still returns the whole serialized order.
				cloneOrder = bo.toByteArray();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		setContentView(R.layout.activity_edit_order);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);	
		setCenterTitle("订单详情");
		
		TextView textView = (TextView) findViewById(R.id.textView17);
		textView.setText(SystemProfileHelper.valueForKey(SystemProfileHelper.ContactNumber));
		
		TextView categoryAndProduct = (TextView) findViewById(R.id.category_textView);
		// Only the first order item is shown, which matches the pricing code, as caculatorOrder
		// reads only that item.
		if (order.getOrderItems() != null && order.getOrderItems().size() > 0) {
			OrderItemDto item = order.getOrderItems().get(0);
			categoryAndProduct.setText(item.getCategoryName() + ": " + item.getProductName());
		}
		
		totalTextView = (TextView) findViewById(R.id.total_textView);
		// The total comes from the order as received and is recomputed only after the adapter
		// reports a change or the order is saved.
		totalTextView.setText("总金额: " + Utils.formatDecimalAsAmount(order.getTotal()));
		
		/**
		 * initial order list view
		 */
		EditOrderListAdapter adapter = new EditOrderListAdapter();
		adapter.setSupportFragmentManager(getSupportFragmentManager());
		RecyclerView orderListRecyclerView = (RecyclerView) findViewById(R.id.edit_product_recycler_view);
		orderListRecyclerView.setAdapter(adapter);
		orderListRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		// The adapter is bound to the first order item only, when the order has one.
		if (order.getOrderItems() != null && order.getOrderItems().size() > 0) {
			adapter.update(product, order.getOrderItems().get(0), order);
		}
		// Each item change reprices the first item and resets the order total on the shared order
		// object, then redraws the label; an order with no items throws, and the exception is only
		// printed.
		adapter.setCallback(new EditOrderListAdapter.EditOrderListAdapterCallback() {
			public void onOrderItemChanged() {
				try {
					caculatorOrder(order, product);
					totalTextView.setText("总金额: " + Utils.formatDecimalAsAmount(order.getTotal()));
				} catch (InvalidAlgorithmParameterException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keys match those read back in onCreate and onRestoreInstanceState.
		outState.putSerializable("YASProduct", product);
		outState.putSerializable("YASOrder", order);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// This runs after onCreate and assigns the same bundle values again; cloneOrder is not
		// restored.
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			product = (ProductDto) savedInstanceState.getSerializable("YASProduct");
			order = (OrderDisplayDto) savedInstanceState.getSerializable("YASOrder");	
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home arrow leaves through onBackPressed, which does not call finishWithResule.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		} else if (item.getItemId() == R.id.action_save) {
			// Saving does not return true here, so the item also reaches the superclass handler.
			saveOrder();
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.edit_order_menu, menu);
		return true;
	}
	
	@Override
	public void onBackPressed() {
		View current = getCurrentFocus();
		if (current != null) {
			current.clearFocus();
		}
		super.onBackPressed();
	}
	
	/**
	 * Finishes at once when nothing changed, otherwise validates and sends the update; only the
	 * network callbacks close the screen after a request.
	 */
	private void saveOrder() {
		/**
		 * check if the order updated; 
		 */
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		ObjectOutputStream oo;
		try {
			oo = new ObjectOutputStream(bo);
			oo.writeObject(order);
			oo.flush();
			oo.close();
			bo.close();
			byte[] savedByteArray = bo.toByteArray();
			// Arrays.equals returns false when cloneOrder is null, as it is when the order came
			// from a saved bundle, so the save then goes ahead.
			boolean isEqual = Arrays.equals(savedByteArray, cloneOrder);
			if (isEqual) {
				finishWithResule();
				return;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		
		/**
		 * check the params of order
		 * 1. shipAddress name phone
		 * 2. orderItem quantity
		 */
		if (order.getShipAddress() == null || order.getShipAddress().trim().equalsIgnoreCase("")) {
			showMessage("送货地址不能为空!");
			return;
		}
		if (order.getShipContactPhone() == null || order.getShipContactPhone().trim().equalsIgnoreCase("")) {
			showMessage("联系电话不能为空!");
			return;
		}
		if (order.getShipContactName() == null || order.getShipContactName().trim().equalsIgnoreCase("")) {
			showMessage("现场联系人不能为空!");
			return;
		}
		// Only the first item's quantity is checked, and zero is rejected as well as negatives.
		if (order.getOrderItems().get(0).getQuantity() <= 0) {
			showMessage("数量必须大于零!");
			return;
		}
		
		/**
		 * show progress dialog to save order
		 */
		showProgressDialogWithMessage("正在保存订单...");
		
		/**
		 * format for update order
		 */
		UpdateOrderInput updateOrderInput = new UpdateOrderInput();
		OrderDto orderDto = null;
		/**
		 * if order is updated, the order should be saved.
		 */
		try {
			// The conversion reprices the order first, so the total sent always matches the
			// current attribute choices and quantity.
			orderDto = formatUpdateOrderParams(order, product);
		} catch (InvalidAlgorithmParameterException e) {
			e.printStackTrace();
			dismissProgressDialog();
			showMessage("保存订单失败, 请稍候重试");
			finishWithResule();
			return;
		}
		updateOrderInput.setOrder(orderDto);
		// The URL is the application base URL plus the update path constant, and the request runs
		// on the shared Volley queue; every callback dismisses the dialog, but only Success
		// finishes the activity, so after an error the user stays on the screen with the edits.
		new UpdateOrderApiProxy().doRequest(YASApplication.getInstance().getBaseUrl() + RequestConstant.YAS_UPDATE_ORDER, VolleyHelper.sharedRequestQueue(), updateOrderInput, new IOnProxyListener<UpdateOrderOutput>() {

			@Override
			public void NetError(int errorCode, String errorMessage) {
				dismissProgressDialog();
				showMessage("保存订单失败, 请检查您的网络");
			}

			@Override
			public void ServiceError(int errorCode, String message) {
				dismissProgressDialog();
				// The error code and server message are joined with no separator between them.
				showMessage("保存订单失败 (" + String.valueOf(errorCode) + message + ")");
			}

			@Override
			public void Success(UpdateOrderOutput output, ArrayList<String> sessionKeys) {
				dismissProgressDialog();
				showMessage("保存成功");
				finishWithResule();
			}
			
		});
	}
	
	/**
	 * Recalculates the order and converts it into the DTO sent with the update request.
	 */
	private OrderDto formatUpdateOrderParams(OrderDisplayDto source, ProductDto product) throws InvalidAlgorithmParameterException {
		caculatorOrder(source, product);
		OrderDto des = new OrderDto();
		des.setId(source.getId());
		des.setCustomerId(source.getCustomerId());
		des.setCustomerRemark(source.getCustomerRemark());
		des.setPlanDeliveryDate(source.getPlanDeliveryDate());
		des.setShipAddress(source.getShipAddress());
		des.setShipContactName(source.getShipContactName());
		des.setShipContactPhone(source.getShipContactPhone());
		des.setIsPlanDeliveryDatePending(source.getIsPlanDeliveryDatePending());
		des.setTotal(source.getTotal());
		ArrayList<com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.UpdateOrder.OrderItemDto> orderItemList = new ArrayList<com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.UpdateOrder.OrderItemDto>();
		// getOrderItems is known to be non-empty here because caculatorOrder throws otherwise.
		for (OrderItemDto sourceItem : source.getOrderItems()) {
			com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.UpdateOrder.OrderItemDto desItem = new com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.UpdateOrder.OrderItemDto();
			desItem.setId(sourceItem.getId());
			desItem.setProductId(sourceItem.getProductId());
			desItem.setQuantity(sourceItem.getQuantity());
			desItem.setUnitPrice(sourceItem.getUnitPrice());
			ArrayList<ProductAttributeKeysDto> keysDtos = new ArrayList<ProductAttributeKeysDto>();
			for (com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.GetOrderById.ProductAttributeKeysDto sourceKeys : sourceItem.getProductAttributes()) {
				ProductAttributeKeysDto desKeys = new ProductAttributeKeysDto();
				desKeys.setId(sourceKeys.getId());
				desKeys.setMappingId(sourceKeys.getMappingId());
				desKeys.setValueId(sourceKeys.getValueId());
				keysDtos.add(desKeys);
			}
			desItem.setProductAttributes(keysDtos);
			orderItemList.add(desItem);
		}
		des.setOrderItems(orderItemList);
		return des;		
	}
	
	/**
	 * Sets the first item's unit price from the product base price plus the price adjustments
	 * of its chosen attribute values, and the order total from that price and the quantity.
	 */
	private void caculatorOrder(OrderDisplayDto order, ProductDto product) throws InvalidAlgorithmParameterException {
		// Both a null and an empty item list throw, and the caller turns that into a failure
		// message.
		if (order.getOrderItems() == null || order.getOrderItems().size() == 0) {
			throw new InvalidAlgorithmParameterException("订单中包含有多个产品，目前暂不支持");
		}
		
		OrderItemDto orderItem = order.getOrderItems().get(0);
		double unitPrice = product.getBasePrice();
		
		List<com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.GetOrderById.ProductAttributeKeysDto> orderItemAttributeList = orderItem.getProductAttributes();
		List<ProductAttributeDto> productAttributeList = product.getAttributes();
		
		// For example, base price 100 with chosen values adjusting +20 and -5 gives a unit price
		// of 115; with quantity 3 the total becomes 345.
		for (int i = 0; i < orderItemAttributeList.size(); i++) {
			com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.GetOrderById.ProductAttributeKeysDto orderItemAttribute = orderItemAttributeList.get(i);
			for (int j = 0; j < productAttributeList.size(); j++) {
				ProductAttributeDto productAttribute = productAttributeList.get(j);
				// Ids are compared as int values; an attribute with no matching product attribute
				// or value adds nothing, and the inner breaks stop at the first match.
				if (orderItemAttribute.getId().intValue() == productAttribute.getId().intValue()) {
					List<ProductAttributeValueDto> values = productAttribute.getValues();
					for (int k = 0; k < values.size(); k++) {
						if (orderItemAttribute.getValueId().intValue() == values.get(k).getId().intValue()) {
							unitPrice = unitPrice + values.get(k).getPriceAdjustment();
							break;
						}
					}
					break;
				}
			}
		}
		orderItem.setUnitPrice(unitPrice);
		YASLog.e("unitPrice", String.valueOf(unitPrice));
		// The total is this one item's unit price times its quantity, so any further items never
		// add to it.
		order.setTotal(unitPrice * orderItem.getQuantity());
		YASLog.e("total", String.valueOf(unitPrice * orderItem.getQuantity()));
	}
	
	private void showMessage(final String message) {
		// Posting to the UI thread lets this be called from network callbacks as well as from the
		// UI.
		runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(EditOrderActivity.this, message, Toast.LENGTH_LONG).show();
			}
		});
	}
	
	private void showProgressDialogWithMessage(String message) {
		// The dialog is created once and reused; the isAdded check stops the same fragment from
		// being shown twice when saves overlap.
		if (progressDialog == null) {
			progressDialog = new YASProgressDialog();
		}
		progressDialog.setMessage(message);
		if (!progressDialog.isAdded()) {
			progressDialog.show(this.getSupportFragmentManager(), "EdirORdertag");
		}
	}
	
	private void dismissProgressDialog() {
		// The null check covers a dismissal before any save has created the dialog.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
	
	private void finishWithResule() {
		// The result is always RESULT_OK with an empty intent, including when nothing changed,
		// when input was missing and when the conversion failed.
		setResult(RESULT_OK, new Intent());
		finish();
	}
}
