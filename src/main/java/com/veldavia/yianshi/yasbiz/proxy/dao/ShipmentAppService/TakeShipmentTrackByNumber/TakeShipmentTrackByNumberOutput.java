/*
 * Wraps the reply of the take-shipment-track call as a single ShipmentTrackForTakeViewDto, which
 * stays null unless the response sets it. When a key contains shipmentTrackForTake, getData passes
 * that record and the full key to safeGetDtoData; other keys go to BaseModelDto.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.TakeShipmentTrackByNumber;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

public class TakeShipmentTrackByNumberOutput extends BaseModelDto {

    private ShipmentTrackForTakeViewDto shipmentTrackForTake = null;

    public ShipmentTrackForTakeViewDto getShipmentTrackForTake(){
        return this.shipmentTrackForTake;
    }
    public void setShipmentTrackForTake(ShipmentTrackForTakeViewDto shipmentTrackForTake){
        this.shipmentTrackForTake = shipmentTrackForTake;
    }


    @Override
    public String getData(String key) {
        if (key.contains("shipmentTrackForTake"))
            return safeGetDtoData(this.shipmentTrackForTake, key);
        return super.getData(key);
    }
}
