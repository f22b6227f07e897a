/*
 * Wraps the single shipment track found by barcode. getData passes any key containing
 * shipmentTrackForTake, unchanged, to safeGetDtoData along with that nested DTO.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.TakeShipmentTrackByBarcode;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

public class TakeShipmentTrackByBarcodeOutput extends BaseModelDto {


	private ShipmentTrackForTakeViewDto shipmentTrackForTake;

	/**
	 * The track stays null until a setter or parser supplies one.
	 */
	public TakeShipmentTrackByBarcodeOutput() {

		this.shipmentTrackForTake = null;

	}

	public ShipmentTrackForTakeViewDto getShipmentTrackForTake(){
		return shipmentTrackForTake;
	}

	public void setShipmentTrackForTake(ShipmentTrackForTakeViewDto value) {
		this.shipmentTrackForTake = value;
	}


	@Override
	public String getData(String propertyName) {

		String value = " ";

		if (propertyName.contains("shipmentTrackForTake")) {
			value = safeGetDtoData(shipmentTrackForTake, propertyName);
			return value;
		}

		return super.getData(propertyName);
	}

}
