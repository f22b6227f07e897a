/*
 * Runs a chain of HTTP API tests that create a shipment for one order and then a shipment track
 * for it. Each step is an anonymous ApiTest subclass: SetInput fills the request, and GetOutput
 * stores the response in a field and then calls sendMessage with the next case code. The order is
 * UpdateOrderPaymentCategory, InitCreateShipment, CreateShipment, CreateShipmentPermission,
 * InitCreateShipmentTrack, then CreateShipmentTrack. Later steps read earlier responses from the
 * fields, so a run should start at CASE_UpdateOrderPaymentCategory or CASE_InitCreateShipment.
 * GetError only prints the message and never dispatches, so a failed step ends the chain there.
 */
package com.veldavia.yianshi.yasbiz.driverLogistics.test;

import com.veldavia.yianshi.yasbiz.ElevenTestCommon;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.UpdateOrderPaymentCategory.UpdateOrderPaymentCategoryInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.UpdateOrderPaymentCategory.UpdateOrderPaymentCategoryOutput;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.CreateShipment.CreateShipmentInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.CreateShipment.CreateShipmentOutput;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.CreateShipment.ProductAttributeValueCreateDto;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.CreateShipment.ShipmentCreateDto;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.CreateShipment.ShipmentItemCreateDto;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.CreateShipmentPermission.CreateShipmentPermissionInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.CreateShipmentPermission.CreateShipmentPermissionOutput;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.CreateShipmentTrack.CreateShipmentTrackInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.CreateShipmentTrack.CreateShipmentTrackOutput;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.CreateShipmentTrack.ShipmentTrackCreateDto;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.InitCreateShipment.InitCreateShipmentInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.InitCreateShipment.InitCreateShipmentOutput;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.InitCreateShipment.ProductAttributeMappingDto;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.InitCreateShipment.ProductForShipmentDto;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.InitCreateShipmentTrack.InitCreateShipmentTrackInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.InitCreateShipmentTrack.InitCreateShipmentTrackOutput;
import com.veldavia.yianshi.yasbiz.proxy.test.OrderPaymentAppService.UpdateOrderPaymentCategory.UpdateOrderPaymentCategoryApiTest;
import com.veldavia.yianshi.yasbiz.proxy.test.ShipmentAppService.CreateShipment.CreateShipmentApiTest;
import com.veldavia.yianshi.yasbiz.proxy.test.ShipmentAppService.CreateShipmentPermission.CreateShipmentPermissionApiTest;
import com.veldavia.yianshi.yasbiz.proxy.test.ShipmentAppService.CreateShipmentTrack.CreateShipmentTrackApiTest;
import com.veldavia.yianshi.yasbiz.proxy.test.ShipmentAppService.InitCreateShipment.InitCreateShipmentApiTest;
import com.veldavia.yianshi.yasbiz.proxy.test.ShipmentAppService.InitCreateShipmentTrack.InitCreateShipmentTrackApiTest;
import com.veldavia.yianshi.yasbiz.BizConsts;

import java.util.ArrayList;
import java.util.Date;

public class TestCreateShipmentCase {
	/**
	 * Case codes go to sendMessage and are distinct, 0 to 5. Their numeric order is not the run
	 * order: CreateShipmentPermission (5) runs between CreateShipment (2) and
	 * InitCreateShipmentTrack (3).
	 */
	public static int CASE_UpdateOrderPaymentCategory = 0;
	public static int CASE_InitCreateShipment = 1;
	public static int CASE_CreateShipment = 2;
	public static int CASE_InitCreateShipmentTrack = 3;
	public static int CASE_CreateShipmentTrack = 4;
	public static int CASE_CreateShipmentPermission = 5;

	/**
	 * host is joined directly to relative paths such as "shipment/CreateShipment", so it must end
	 * with a path separator. token is passed unchanged to every doTest call.
	 */
	String host = "";
	String token = "";
	int mOrderId = 0;
	int mShipmentUserId = 0;

	/**
	 * Each field holds the response of an earlier step and stays null until that step's GetOutput
	 * runs. CreateShipment reads mInitCreateShipmentOutput, and both track steps read
	 * mCreateShipmentOutput.
	 */
	InitCreateShipmentOutput mInitCreateShipmentOutput = null;
	CreateShipmentOutput mCreateShipmentOutput = null;
	InitCreateShipmentTrackOutput mInitCreateShipmentTrackOutput=null;
	CreateShipmentTrackOutput mCreateShipmentTrackOutput = null;

	public TestCreateShipmentCase(int orderId,int shipmentUserId,String serverHost, String authtoken) {
		host = serverHost;
		token = authtoken;
		mOrderId = orderId;
		mShipmentUserId=shipmentUserId;
	}

	/**
	 * Maps a case code to its step method, and any code outside the six constants is ignored. Each
	 * GetOutput calls it to start the next step, so the whole chain runs from callbacks.
	 */
	public void sendMessage(int msg) {
		if (msg == CASE_UpdateOrderPaymentCategory) {
			UpdateOrderPaymentCategory();
		} else if (msg == CASE_InitCreateShipment) {
			InitCreateShipment();
		} else if (msg == CASE_CreateShipment) {
			CreateShipment();
		}else if (msg == CASE_CreateShipmentPermission) {
			CreateShipmentPermission();
		}else if (msg == CASE_InitCreateShipmentTrack) {
			InitCreateShipmentTrack();
		}else if (msg == CASE_CreateShipmentTrack) {
			CreateShipmentTrack();
		}
	}

	private void UpdateOrderPaymentCategory() {
		
		final String localhost = host + "orderPayment/UpdateOrderPaymentCategory";
		ElevenTestCommon.printStr("========UpdateOrderPaymentCategory");
		new UpdateOrderPaymentCategoryApiTest() {
			@Override
			protected void SetInput(UpdateOrderPaymentCategoryInput input, int type) {
				input.setOrderId(mOrderId);
				// The payment category id is the fixed value 2 on every run.
				input.setPaymentCategoryId(2);
			}

			@Override
			protected void GetOutput(UpdateOrderPaymentCategoryOutput output, ArrayList<String> errorList) {
				ElevenTestCommon.printStr("========Success");
				// This step's response is neither printed nor stored, and it only triggers the
				// next step.
				sendMessage(CASE_InitCreateShipment);
			}

			@Override
			protected void GetError(int errorNo, String errorInfo) {
				ElevenTestCommon.printStr("========error:" + errorInfo);
			}
		}.doTest(localhost, token);
	}

	private void InitCreateShipment() {
		final String localhost = host + "shipment/InitCreateShipment";
		ElevenTestCommon.printStr("========InitCreateShipment");
		new InitCreateShipmentApiTest() {
			@Override
			protected void SetInput(InitCreateShipmentInput input, int type) {
				input.setOrderId(mOrderId);
			}

			@Override
			protected void GetOutput(InitCreateShipmentOutput output, ArrayList<String> errorList) {
				ElevenTestCommon.printStr("========Success");
				ElevenTestCommon.printObj(output);
				// The response must be stored before dispatching, because CreateShipment's
				// SetInput builds its items from this output.
				mInitCreateShipmentOutput = output;
				sendMessage(CASE_CreateShipment);
			}

			@Override
			protected void GetError(int errorNo, String errorInfo) {
				ElevenTestCommon.printStr("========error:" + errorInfo);
			}
		}.doTest(localhost, token);
	}

	private void CreateShipment() {
		ElevenTestCommon.printStr("========CreateShipment");
		final String localhost = host + "shipment/CreateShipment";
		new CreateShipmentApiTest() {
			@Override
			protected void SetInput(CreateShipmentInput input, int type) {
				ShipmentCreateDto shipment = new ShipmentCreateDto();
				shipment.setOrderId(mOrderId);
				// The delivery date is the current time when the request is built.
				shipment.setDeliveryDate(new Date());
				ArrayList<ShipmentItemCreateDto> shipmentItemCreateDtoList = new ArrayList<ShipmentItemCreateDto>();
				// Builds one shipment item per product returned by InitCreateShipment, so two
				// products give two items. This throws a NullPointerException if
				// InitCreateShipment has not succeeded first.
				for (ProductForShipmentDto productForShipmentDto : mInitCreateShipmentOutput.getProducts()) {
					ShipmentItemCreateDto shipmentItemCreateDto = new ShipmentItemCreateDto();

					// Every item asks for a fixed quantity of 2.0, whatever the order item holds.
					shipmentItemCreateDto.setQuantity(2.0);
					shipmentItemCreateDto.setOrderItemId(productForShipmentDto.getOrderItemId());
					shipmentItemCreateDto.setProductId(productForShipmentDto.getId());
					ArrayList<ProductAttributeValueCreateDto> productAttributeValueCreateDtoList = new ArrayList<ProductAttributeValueCreateDto>();

					// Adds one attribute value for each attribute mapping of the product, and a
					// product with no mappings gets an empty list.
					for (ProductAttributeMappingDto productAttributeMappingDto : productForShipmentDto
							.getProductAttributeMappings()) {
						ProductAttributeValueCreateDto productAttributeValueCreateDto = new ProductAttributeValueCreateDto();
						productAttributeValueCreateDto.setMappingId(productAttributeMappingDto.getId());
						productAttributeValueCreateDto
								.setAttributeId(productAttributeMappingDto.getProductAttributeId());
						productAttributeValueCreateDto
								.setAttributeName(productAttributeMappingDto.getProductAttributeName());
						// Text-type mappings get value id 0 and the fixed name "floor" instead of a
						// listed value.
						if (productAttributeMappingDto.getControlType() == BizConsts.PRODUCT_ATTRIBUTE_CONTROL_TYPE_TEXT) {
							productAttributeValueCreateDto.setAttributeValueId(0);
							productAttributeValueCreateDto.setAttributeValueName("floor");
						} else {
							// Non-text mappings take the second listed value (index 1), not the
							// first, so each needs at least two values or get(1) throws.
							productAttributeValueCreateDto.setAttributeValueId(
									productAttributeMappingDto.getProductAttributeValues().get(1).getId());
							productAttributeValueCreateDto.setAttributeValueName(
									productAttributeMappingDto.getProductAttributeValues().get(1).getName());
						}

						productAttributeValueCreateDtoList.add(productAttributeValueCreateDto);
					}
					shipmentItemCreateDto.setAttributeValues(productAttributeValueCreateDtoList);

					shipmentItemCreateDtoList.add(shipmentItemCreateDto);
				}
				shipment.setShipmentItems(shipmentItemCreateDtoList);
				input.setShipment(shipment);
				// The full request is printed before it is sent.
				ElevenTestCommon.printObj(input);
			}

			@Override
			protected void GetOutput(CreateShipmentOutput output, ArrayList<String> errorList) {
				ElevenTestCommon.printStr("========success");
				ElevenTestCommon.printObj(output);
				// Stored before dispatching, because both InitCreateShipmentTrack and
				// CreateShipmentTrack read the shipment id from this output.
				mCreateShipmentOutput = output;
				sendMessage(CASE_CreateShipmentPermission);
			}

			@Override
			protected void GetError(int errorNo, String errorInfo) {
				ElevenTestCommon.printStr("========error:" + errorInfo);
			}
		}.doTest(localhost, token);
	}
	
	private void CreateShipmentPermission() {
		ElevenTestCommon.printStr("========CreateShipmentPermission");
		final String localhost = host + "shipment/CreateShipmentPermission";
		new CreateShipmentPermissionApiTest() {
			@Override
			protected void SetInput(CreateShipmentPermissionInput input, int type) {
				input.setOrderId(mOrderId);
				input.setUserId(mShipmentUserId);
			}

			@Override
			protected void GetOutput(CreateShipmentPermissionOutput output, ArrayList<String> errorList) {
				// On success this goes straight to the track steps without printing or storing the
				// permission output.
				sendMessage(CASE_InitCreateShipmentTrack);
			}

			@Override
			protected void GetError(int errorNo, String errorInfo) {
				ElevenTestCommon.printStr("========error:" + errorInfo);
			}	
		}.doTest(localhost, token);
	}
	
	private void InitCreateShipmentTrack(){
		ElevenTestCommon.printStr("========InitCreateShipmentTrack");
		final String localhost=host+"shipment/InitCreateShipmentTrack";
		new InitCreateShipmentTrackApiTest(){
			@Override
			protected void SetInput(InitCreateShipmentTrackInput input, int type) {
				// The track is set up for the shipment id returned by CreateShipment in this same
				// run.
				input.setShipmentId(mCreateShipmentOutput.getShipmentId());
			}

			@Override
			protected void GetOutput(InitCreateShipmentTrackOutput output, ArrayList<String> errorList) {
				ElevenTestCommon.printStr("========success");
				ElevenTestCommon.printObj(output);
				mInitCreateShipmentTrackOutput=output;
				sendMessage(CASE_CreateShipmentTrack);
			}

			@Override
			protected void GetError(int errorNo, String errorInfo) {
				// The error header and its message are printed on separate lines here.
				ElevenTestCommon.printStr("========error");
				ElevenTestCommon.printStr(errorInfo);
			}
		}.doTest(localhost, token);
	}

	private void CreateShipmentTrack(){
		ElevenTestCommon.printStr("========CreateShipmentTrack");
		final String localhost=host+"shipment/CreateShipmentTrack";
		new CreateShipmentTrackApiTest(){
			@Override
			protected void GetError(int errorNo, String errorInfo) {
				ElevenTestCommon.printStr("========error");
				ElevenTestCommon.printStr(errorInfo);
			}

			@Override
			protected void SetInput(CreateShipmentTrackInput input, int type) {
				ShipmentTrackCreateDto shipmentTrackCreateDto  =new ShipmentTrackCreateDto();
				shipmentTrackCreateDto.setShipmentId(mCreateShipmentOutput.getShipmentId());
				// The quantity 1.0 and vehicle max capacity 10 are fixed values on every run.
				shipmentTrackCreateDto.setQuantity(1.0);
				shipmentTrackCreateDto.setVehicleMaxCapacity(10);
				// Uses the first vendor offered by InitCreateShipmentTrack, so at least one vendor
				// must be returned.
				shipmentTrackCreateDto.setVendorId(mInitCreateShipmentTrackOutput.getVendors().get(0).getId());
				input.setShipmentTrack(shipmentTrackCreateDto);
			}

			@Override
			protected void GetOutput(CreateShipmentTrackOutput output, ArrayList<String> errorList) {
				ElevenTestCommon.printStr("========success");
				ElevenTestCommon.printObj(output);
				// This is the last step: the output is stored but nothing is dispatched, so the
				// chain stops here.
				mCreateShipmentTrackOutput = output;
			}	
		}.doTest(localhost, token);
	}
}
