/*
 * Request wrapper whose only content is the shipment to create; the shipment is null until set.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.CreateShipment;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

public class CreateShipmentInput extends BaseModelDto
{
    private ShipmentCreateDto shipment = null;

    public ShipmentCreateDto getShipment() {
        return shipment;
    }

    public void setShipment(ShipmentCreateDto value) {
        this.shipment = value;
    }

    @Override
    public String getData(String name) {
        // Any name containing shipment is routed here, so a nested name such as
        // shipment.deliveryDate is passed on to the shipment object.
        if (name.contains("shipment"))
            return safeGetDtoData(this.shipment, name);
        return super.getData(name);
    }
}
