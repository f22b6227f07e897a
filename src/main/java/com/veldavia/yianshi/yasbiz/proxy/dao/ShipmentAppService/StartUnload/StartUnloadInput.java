/*
 * Request body for starting an unload: a shipment track id and the client-side start time, both
 * null until set, plus a getData lookup by key.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.StartUnload;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

import java.util.Date;

public class StartUnloadInput extends BaseModelDto {


	private Integer shipmentTrackId;

	private Date clientUnloadStartTime;

	public StartUnloadInput() {

		this.shipmentTrackId = null;

		this.clientUnloadStartTime = null;

	}

	public Integer getShipmentTrackId(){
		return shipmentTrackId;
	}

	public void setShipmentTrackId(Integer value) {
		this.shipmentTrackId = value;
	}
	public Date getClientUnloadStartTime(){
		return clientUnloadStartTime;
	}

	public void setClientUnloadStartTime(Date value) {
		this.clientUnloadStartTime = value;
	}


	/**
	 * Keys are matched by substring, so a key containing shipmentTrackId resolves to that field
	 * even if it also names the time; a null key throws NullPointerException.
	 */
	@Override
	public String getData(String propertyName) {

		String value = " ";

		if (propertyName.contains("shipmentTrackId")) {
			value = safeGetDtoData(shipmentTrackId, propertyName);
			return value;
		}
		if (propertyName.contains("clientUnloadStartTime")) {
			value = safeGetDtoData(clientUnloadStartTime, propertyName);
			return value;
		}

		return super.getData(propertyName);
	}

}
