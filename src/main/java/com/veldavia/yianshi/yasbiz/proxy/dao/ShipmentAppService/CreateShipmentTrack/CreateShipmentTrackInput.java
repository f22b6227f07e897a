/*
 * Request body for the create-track call, wrapping one ShipmentTrackCreateDto that the proxy
 * serializes to JSON.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.CreateShipmentTrack;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

public class CreateShipmentTrackInput extends BaseModelDto
{
    
    private ShipmentTrackCreateDto shipmentTrack = null;

    public ShipmentTrackCreateDto getShipmentTrack()
    {
        return shipmentTrack;
    }

    public void setShipmentTrack(ShipmentTrackCreateDto shipmentTrack)
    {
        this.shipmentTrack = shipmentTrack;
    }

    @Override
    public String getData(String dataName) {
        
        // Substring match: any name containing "shipmentTrack", including "shipmentTrackId", goes
        // to safeGetDtoData with the nested dto.
        if (dataName.contains("shipmentTrack")) {
            return safeGetDtoData(shipmentTrack, dataName);
        }
        return super.getData(dataName);
    }

    
}
