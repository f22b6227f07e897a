/*
 * One pending shipment with its delivery date, attribute text and two quantities, ordered and
 * delivered. Both quantities are boxed Doubles that start null, so a caller working out what is
 * left, e.g. quantity 10.0 minus deliveryQuantity 4.0 giving 6.0, has to check both for null
 * first.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.GetPendingTasks;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

import java.util.Date;

/**
 * One pending shipment with the quantity ordered and delivered so far.
 */
public class ShipmentViewDto extends BaseModelDto {
    private Integer id = null;
    private Date deliveryDate = null;
    private String attributeDescription = null;
    private Double quantity = null;
    private Double deliveryQuantity = null;

    public Integer getId() {
        return id;
    }

    public Date getDeliveryDate() {
        return deliveryDate;
    }

    public String getAttributeDescription() {
        return attributeDescription;
    }

    public Double getQuantity() {
        return quantity;
    }

    public Double getDeliveryQuantity() {
        return deliveryQuantity;
    }
}
