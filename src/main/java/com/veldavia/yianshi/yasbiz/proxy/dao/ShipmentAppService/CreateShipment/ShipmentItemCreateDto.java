/*
 * Describes one item of a shipment to create: the order item and product it refers to, the
 * quantity and optional attribute values. getData picks a field by substring match.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.CreateShipment;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

import java.util.ArrayList;

public class ShipmentItemCreateDto extends BaseModelDto
{
    private Integer orderItemId = 0;
    private Integer productId = 0;
    /**
     * A Double, so fractional quantities such as 2.5 can be sent; it starts at 0.0.
     */
    private Double quantity = 0.0;
    /**
     * Starts as null, not as an empty list.
     */
    private ArrayList<ProductAttributeValueCreateDto> attributeValues = null;

    public Integer getOrderItemId() {
        return orderItemId;
    }

    public void setOrderItemId(Integer value) {
        this.orderItemId = value;
    }

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer value) {
        this.productId = value;
    }

    public Double getQuantity() {
        return quantity;
    }

    public void setQuantity(Double value) {
        this.quantity = value;
    }

    public ArrayList<ProductAttributeValueCreateDto> getAttributeValues() {
        return attributeValues;
    }

    public void setAttributeValues(ArrayList<ProductAttributeValueCreateDto> value) {
        this.attributeValues = value;
    }

    @Override
    public String getData(String name) {
        // The first matching substring wins. For example, attributeValues.productId contains
        // productId, so it is answered from this item's productId before the attributeValues check
        // is reached.
        if (name.contains("orderItemId"))
            return safeGetDtoData(this.orderItemId, name);
        if (name.contains("productId"))
            return safeGetDtoData(this.productId, name);
        if (name.contains("quantity"))
            return safeGetDtoData(this.quantity, name);
        if (name.contains("attributeValues"))
            return safeGetDtoData(this.attributeValues, name);
        return super.getData(name);
    }
}
