/*
 * Reply payload of the create-track call, carrying the new track's id as parsed by Gson; getData
 * exposes the id by name.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.CreateShipmentTrack;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

public class CreateShipmentTrackOutput extends BaseModelDto
{
    
    private Integer shipmentTrackId = 0;

    public Integer getShipmentTrackId()
    {
        return shipmentTrackId;
    }

    public void setShipmentTrackId(Integer shipmentTrackId)
    {
        this.shipmentTrackId = shipmentTrackId;
    }

    @Override
    public String getData(String dataName) {
        
        // A name containing "shipmentTrackId" is answered from this field, which reads 0 when the
        // reply left it out.
        if (dataName.contains("shipmentTrackId")) {
            return safeGetDtoData(shipmentTrackId, dataName);
        }
        return super.getData(dataName);
    }

    
}
