/*
 * Request body naming which shipment to prepare tracking for. shipmentId starts as null, and
 * getData returns it for any path containing "shipmentId", otherwise deferring to the base class.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.InitCreateShipmentTrack;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

public class InitCreateShipmentTrackInput extends BaseModelDto {

    private Integer shipmentId;

    public Integer getShipmentId() 
    {
        return this.shipmentId;
    }

    public void setShipmentId(Integer shipmentId) 
    { 
        this.shipmentId = shipmentId; 
    }

    public InitCreateShipmentTrackInput() {
        this.shipmentId = null;
    }

    public String getData(String fieldPath) 
    {
        if (fieldPath.contains("shipmentId"))
        {
            return safeGetDtoData(this.shipmentId, fieldPath);
        }

        return super.getData(fieldPath);
    }
}
