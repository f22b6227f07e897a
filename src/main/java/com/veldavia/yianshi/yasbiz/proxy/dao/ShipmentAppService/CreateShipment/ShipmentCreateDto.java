/*
 * Describes a shipment to create: the order it belongs to, an optional delivery date and the list
 * of items. getData resolves a name by substring against each field in turn.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.CreateShipment;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

import java.util.ArrayList;
import java.util.Date;

public class ShipmentCreateDto extends BaseModelDto
{
    private Integer orderId = 0;
    private Date deliveryDate = null;
    /**
     * Starts as null rather than an empty list, so a shipment without set items carries no list at
     * all.
     */
    private ArrayList<ShipmentItemCreateDto> shipmentItems = null;

    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer value) {
        this.orderId = value;
    }

    public Date getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(Date value) {
        this.deliveryDate = value;
    }

    public ArrayList<ShipmentItemCreateDto> getShipmentItems() {
        return shipmentItems;
    }

    public void setShipmentItems(ArrayList<ShipmentItemCreateDto> value) {
        this.shipmentItems = value;
    }

    @Override
    public String getData(String name) {
        // Checks run in order and the first substring match wins; for example,
        // shipmentItems.orderId matches orderId before shipmentItems is tested.
        if (name.contains("orderId"))
            return safeGetDtoData(this.orderId, name);
        if (name.contains("deliveryDate"))
            return safeGetDtoData(this.deliveryDate, name);
        if (name.contains("shipmentItems"))
            return safeGetDtoData(this.shipmentItems, name);
        return super.getData(name);
    }
}
