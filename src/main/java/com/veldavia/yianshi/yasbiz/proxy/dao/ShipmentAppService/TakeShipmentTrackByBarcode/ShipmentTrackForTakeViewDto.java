/*
 * Carries one shipment track as returned by the barcode lookup: ids, number, quantity, status,
 * delivery contact, and product and shipment descriptions. The constructor fills in defaults.
 * getData maps a property key to one field by substring match and hands unknown keys to the base
 * class.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.TakeShipmentTrackByBarcode;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

public class ShipmentTrackForTakeViewDto extends BaseModelDto {


	private Integer shipmentTrackId;

	private String shipmentTrackNumber;

	private Double quantity;

	private Integer driverId;

	private Integer status;

	private String shipAddress;

	private String shipContactName;

	private String shipContactPhone;

	private String productName;

	private String productAttributeDescription;

	private String shipmentAttributeDescription;

	/**
	 * Numbers default to zero and text to empty strings, so a reader sees 0 or "" rather than null
	 * unless a setter or parser writes null; when Gson builds the object through this constructor,
	 * fields missing from the reply keep these values.
	 */
	public ShipmentTrackForTakeViewDto() {

		this.shipmentTrackId = 0;

		this.shipmentTrackNumber = "";

		this.quantity = 0D;

		// The only field that starts as null, so callers reading driverId must allow for it being
		// unset.
		this.driverId = null;

		this.status = 0;

		this.shipAddress = "";

		this.shipContactName = "";

		this.shipContactPhone = "";

		this.productName = "";

		this.productAttributeDescription = "";

		this.shipmentAttributeDescription = "";

	}

	public Integer getShipmentTrackId(){
		return shipmentTrackId;
	}

	public void setShipmentTrackId(Integer value) {
		this.shipmentTrackId = value;
	}
	public String getShipmentTrackNumber(){
		return shipmentTrackNumber;
	}

	public void setShipmentTrackNumber(String value) {
		this.shipmentTrackNumber = value;
	}
	public Double getQuantity(){
		return quantity;
	}

	public void setQuantity(Double value) {
		this.quantity = value;
	}
	public Integer getDriverId(){
		return driverId;
	}

	public void setDriverId(Integer value) {
		this.driverId = value;
	}
	public Integer getStatus(){
		return status;
	}

	public void setStatus(Integer value) {
		this.status = value;
	}
	public String getShipAddress(){
		return shipAddress;
	}

	public void setShipAddress(String value) {
		this.shipAddress = value;
	}
	public String getShipContactName(){
		return shipContactName;
	}

	public void setShipContactName(String value) {
		this.shipContactName = value;
	}
	public String getShipContactPhone(){
		return shipContactPhone;
	}

	public void setShipContactPhone(String value) {
		this.shipContactPhone = value;
	}
	public String getProductName(){
		return productName;
	}

	public void setProductName(String value) {
		this.productName = value;
	}
	public String getProductAttributeDescription(){
		return productAttributeDescription;
	}

	public void setProductAttributeDescription(String value) {
		this.productAttributeDescription = value;
	}
	public String getShipmentAttributeDescription(){
		return shipmentAttributeDescription;
	}

	public void setShipmentAttributeDescription(String value) {
		this.shipmentAttributeDescription = value;
	}


	/**
	 * Checks run top to bottom and the first substring hit wins, so order matters: the key
	 * quantity.status returns quantity, because quantity is tested before status. Matching is
	 * case-sensitive, so shipStatus does not match status.
	 */
	@Override
	public String getData(String propertyName) {

		String value = " ";

		if (propertyName.contains("shipmentTrackId")) {
			value = safeGetDtoData(shipmentTrackId, propertyName);
			return value;
		}
		if (propertyName.contains("shipmentTrackNumber")) {
			value = safeGetDtoData(shipmentTrackNumber, propertyName);
			return value;
		}
		if (propertyName.contains("quantity")) {
			value = safeGetDtoData(quantity, propertyName);
			return value;
		}
		if (propertyName.contains("driverId")) {
			value = safeGetDtoData(driverId, propertyName);
			return value;
		}
		// Any key containing status in lower case lands here, including compound keys not caught
		// by the earlier tests.
		if (propertyName.contains("status")) {
			value = safeGetDtoData(status, propertyName);
			return value;
		}
		if (propertyName.contains("shipAddress")) {
			value = safeGetDtoData(shipAddress, propertyName);
			return value;
		}
		if (propertyName.contains("shipContactName")) {
			value = safeGetDtoData(shipContactName, propertyName);
			return value;
		}
		if (propertyName.contains("shipContactPhone")) {
			value = safeGetDtoData(shipContactPhone, propertyName);
			return value;
		}
		if (propertyName.contains("productName")) {
			value = safeGetDtoData(productName, propertyName);
			return value;
		}
		if (propertyName.contains("productAttributeDescription")) {
			value = safeGetDtoData(productAttributeDescription, propertyName);
			return value;
		}
		if (propertyName.contains("shipmentAttributeDescription")) {
			value = safeGetDtoData(shipmentAttributeDescription, propertyName);
			return value;
		}

		// A null key never gets here, because the first contains call throws NullPointerException.
		return super.getData(propertyName);
	}

}
