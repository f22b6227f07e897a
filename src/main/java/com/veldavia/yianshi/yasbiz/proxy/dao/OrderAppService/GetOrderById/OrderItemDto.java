/*
 * Holds one order line as read back: product, category, quantity, unit price, unit, a description
 * and the chosen attributes. Only quantity and unit price have setters, so they are the only
 * fields a caller can change through this class.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.GetOrderById;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

import java.util.ArrayList;

/**
 * One product line of an order, with the attribute values chosen for it.
 */
public class OrderItemDto extends BaseModelDto {
    private Integer id = null;
    private Integer productId = null;
    private String productName = null;
    private String categoryName = null;
    /**
     * Boxed and null until filled, so using it directly in arithmetic unboxes it and throws
     * NullPointerException when the value is absent.
     */
    private Double quantity = null;
    private Double unitPrice = null;
    private String unit = null;
    private String attributeDescription = null;
    /**
     * Starts null rather than empty, so check it before iterating.
     */
    private ArrayList<ProductAttributeKeysDto> productAttributes = null;

    public Integer getId() {
        return id;
    }

    public Integer getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public Double getQuantity() {
        return quantity;
    }

    public void setQuantity(Double value) {
        quantity = value;
    }

    public Double getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(Double value) {
        unitPrice = value;
    }

    public String getUnit() {
        return unit;
    }

    public String getAttributeDescription() {
        return attributeDescription;
    }

    public ArrayList<ProductAttributeKeysDto> getProductAttributes() {
        return productAttributes;
    }
}
