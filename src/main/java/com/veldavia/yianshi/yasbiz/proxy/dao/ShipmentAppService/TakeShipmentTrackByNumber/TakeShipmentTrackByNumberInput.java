/*
 * Carries the request for taking a shipment track by number: the track number, which starts empty,
 * and a client-side start time, which starts null. The proxy turns this object into the JSON
 * request body. getData selects a field when the key contains its name and defers unmatched keys
 * to BaseModelDto.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.TakeShipmentTrackByNumber;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

import java.util.Date;

public class TakeShipmentTrackByNumberInput extends BaseModelDto {

    private String shipmentTrackNumber = "";
    private Date clientShipmentStartTime = null;

    public String getShipmentTrackNumber(){
        return this.shipmentTrackNumber;
    }
    public void setShipmentTrackNumber(String shipmentTrackNumber){
        this.shipmentTrackNumber = shipmentTrackNumber;
    }

    public Date getClientShipmentStartTime(){
        return this.clientShipmentStartTime;
    }
    public void setClientShipmentStartTime(Date clientShipmentStartTime){
        this.clientShipmentStartTime = clientShipmentStartTime;
    }


    @Override
    public String getData(String key) {
        if (key.contains("shipmentTrackNumber"))
            return safeGetDtoData(this.shipmentTrackNumber, key);
        if (key.contains("clientShipmentStartTime"))
            return safeGetDtoData(this.clientShipmentStartTime, key);
        return super.getData(key);
    }
}
