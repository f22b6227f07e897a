/*
 * Reply model carrying the id of the newly created shipment.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.CreateShipment;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

public class CreateShipmentOutput extends BaseModelDto
{
    /**
     * Starts at 0 rather than null, so calling the getter before any value is set returns 0.
     */
    private Integer shipmentId = 0;

    public Integer getShipmentId() {
        return shipmentId;
    }

    public void setShipmentId(Integer value) {
        this.shipmentId = value;
    }

    @Override
    public String getData(String name) {
        if (name.contains("shipmentId"))
            return safeGetDtoData(this.shipmentId, name);
        return super.getData(name);
    }
}
