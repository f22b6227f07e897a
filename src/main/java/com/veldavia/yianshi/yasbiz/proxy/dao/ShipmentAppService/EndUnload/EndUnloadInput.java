/*
 * Request data for ending an unload: a shipment track id and an unload location count, both null
 * until set. EndUnloadApiProxy serializes it with Gson, and getData also exposes the fields by
 * key.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.EndUnload;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

public class EndUnloadInput extends BaseModelDto {
    private Integer shipmentTrackId = null;
    private Integer unloadLocationCount = null;



    public Integer getShipmentTrackId() {
        return shipmentTrackId;
    }

    public void setShipmentTrackId(Integer shipmentTrackId) {
        this.shipmentTrackId = shipmentTrackId;
    }


    public Integer getUnloadLocationCount() {
        return unloadLocationCount;
    }

    public void setUnloadLocationCount(Integer unloadLocationCount) {
        this.unloadLocationCount = unloadLocationCount;
    }

    @Override
    public String getData(String key)
    {
        // Matching is by substring in this order, so any key containing shipmentTrackId reads that
        // field. Keys matching neither name fall through to the base getData.
        if (key.contains("shipmentTrackId"))
        {
            return safeGetDtoData(shipmentTrackId, key);
        }
        else if (key.contains("unloadLocationCount"))
        {
            return safeGetDtoData(unloadLocationCount, key);
        }

        return super.getData(key);
    }
}
