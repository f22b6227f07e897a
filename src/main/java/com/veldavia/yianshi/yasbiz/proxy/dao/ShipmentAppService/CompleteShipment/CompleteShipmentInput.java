/*
 * Carries the id of the shipment to complete and exposes it to getData lookups by name.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.CompleteShipment;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * Input class for CompleteShipment.
 */
public class CompleteShipmentInput extends BaseModelDto {

    /**
     * The shipment Id to be completed.
     */
    private Integer shipmentId = null;

    public Integer getShipmentId(){
        return shipmentId;
    }
    public void setShipmentId(Integer shipmentId){
        this.shipmentId = shipmentId;
    }

    public CompleteShipmentInput(){
    }
    @Override
    public String getData(String prefix) {
        // Any prefix containing shipmentId reads this field through safeGetDtoData; other prefixes
        // go to the base lookup.
        if(prefix.contains("shipmentId"))
            return safeGetDtoData(shipmentId, prefix);

        return super.getData(prefix);
    }
}
