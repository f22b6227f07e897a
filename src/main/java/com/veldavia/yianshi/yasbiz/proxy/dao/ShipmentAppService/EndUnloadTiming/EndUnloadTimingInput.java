/*
 * Request data for recording when unloading ended on the client: a shipment track id and a Date,
 * both null until set.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.EndUnloadTiming;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

import java.util.Date;

public class EndUnloadTimingInput extends BaseModelDto {
    private Integer shipmentTrackId = null;
    /**
     * How this Date is written to JSON depends on the Gson built by createGson in the proxy.
     */
    private Date clientUnloadEndTime = null;

    public Integer getShipmentTrackId() {
        return shipmentTrackId;
    }

    public void setShipmentTrackId(Integer shipmentTrackId) {
        this.shipmentTrackId = shipmentTrackId;
    }

    public Date getClientUnloadEndTime() {
        return clientUnloadEndTime;
    }

    public void setClientUnloadEndTime(Date clientUnloadEndTime) {
        this.clientUnloadEndTime = clientUnloadEndTime;
    }

    @Override
    public String getData(String key)
    {
        // Matches keys by substring in this order; other keys defer to the base getData.
        if (key.contains("shipmentTrackId"))
        {
            return safeGetDtoData(shipmentTrackId, key);
        }
        else if (key.contains("clientUnloadEndTime"))
        {
            return safeGetDtoData(clientUnloadEndTime, key);
        }

        return super.getData(key);
    }
}
