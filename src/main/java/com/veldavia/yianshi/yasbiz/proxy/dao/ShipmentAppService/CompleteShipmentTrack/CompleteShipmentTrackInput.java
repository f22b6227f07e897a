/*
 * Request model holding the id of the shipment track to complete; it starts as null until set.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.CompleteShipmentTrack;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

public class CompleteShipmentTrackInput extends BaseModelDto
{
    private Integer shipmentTrackId = null;

    public Integer getShipmentTrackId() {
        return shipmentTrackId;
    }

    public void setShipmentTrackId(Integer value) {
        this.shipmentTrackId = value;
    }

    @Override
    public String getData(String name) {
        // The match is by substring, so any name that contains shipmentTrackId, including a longer
        // or prefixed one, is answered from this field.
        if (name.contains("shipmentTrackId"))
            return safeGetDtoData(this.shipmentTrackId, name);
        return super.getData(name);
    }
}
