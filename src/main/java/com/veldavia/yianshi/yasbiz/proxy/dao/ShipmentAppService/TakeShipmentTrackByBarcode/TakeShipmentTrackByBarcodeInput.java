/*
 * Request body for the barcode take call: the shipment track id and the client-side shipment start
 * time, both null until set; getData resolves a key to one of them.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.TakeShipmentTrackByBarcode;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

import java.util.Date;

public class TakeShipmentTrackByBarcodeInput extends BaseModelDto {


	private Integer shipmentTrackId;

	private Date clientShipmentStartTime;

	public TakeShipmentTrackByBarcodeInput() {

		this.shipmentTrackId = null;

		this.clientShipmentStartTime = null;

	}

	public Integer getShipmentTrackId(){
		return shipmentTrackId;
	}

	public void setShipmentTrackId(Integer value) {
		this.shipmentTrackId = value;
	}
	public Date getClientShipmentStartTime(){
		return clientShipmentStartTime;
	}

	public void setClientShipmentStartTime(Date value) {
		this.clientShipmentStartTime = value;
	}


	/**
	 * The first substring hit wins, and shipmentTrackId is tested before the time; keys naming
	 * neither go to the base class.
	 */
	@Override
	public String getData(String propertyName) {

		String value = " ";

		if (propertyName.contains("shipmentTrackId")) {
			value = safeGetDtoData(shipmentTrackId, propertyName);
			return value;
		}
		if (propertyName.contains("clientShipmentStartTime")) {
			value = safeGetDtoData(clientShipmentStartTime, propertyName);
			return value;
		}

		return super.getData(propertyName);
	}

}
