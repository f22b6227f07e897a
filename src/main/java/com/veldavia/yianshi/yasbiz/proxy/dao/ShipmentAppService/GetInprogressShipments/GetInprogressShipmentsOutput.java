/*
 * Holds the shipment list returned by the in-progress shipments call and answers getData lookups:
 * any key containing "shipments" is passed whole to safeGetDtoData along with the list, and other
 * keys go to the base class.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.GetInprogressShipments;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

import java.util.ArrayList;

public class GetInprogressShipmentsOutput extends BaseModelDto {
    private ArrayList<ShipmentViewDto> shipments = null;

    public ArrayList<ShipmentViewDto> getShipments() {
        return shipments;
    }

    public void setShipments(ArrayList<ShipmentViewDto> value) {
        shipments = value;
    }

    @Override
    public String getData(String fullKey) {
        if (fullKey.contains("shipments")){
            return safeGetDtoData(shipments, fullKey);
        }
        return super.getData(fullKey);
    }
}
