/*
 * Carries one order line to save: id, product id, quantity, unit price and its attribute keys. All
 * are null until set and have setters only.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.UpdateOrder;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

import java.util.ArrayList;

/**
 * One product line of the order to save.
 */
public class OrderItemDto extends BaseModelDto {
    private Integer id = null;
    private Integer productId = null;
    private Double quantity = null;
    private Double unitPrice = null;
    private ArrayList<ProductAttributeKeysDto> productAttributes = null;

    public void setId(Integer value) {
        id = value;
    }

    public void setProductId(Integer value) {
        productId = value;
    }

    public void setQuantity(Double value) {
        quantity = value;
    }

    public void setUnitPrice(Double value) {
        unitPrice = value;
    }

    /**
     * Stores the given list reference, not a copy, so later changes to that list show up in this
     * item.
     */
    public void setProductAttributes(ArrayList<ProductAttributeKeysDto> value) {
        productAttributes = value;
    }
}
