/*
 * Carries one chosen attribute of an order line to save as three ids: the attribute, its mapping
 * and the value. Each starts null and only its setter changes it.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.UpdateOrder;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * One attribute of an order item to save.
 */
public class ProductAttributeKeysDto extends BaseModelDto {
    private Integer id = null;
    private Integer mappingId = null;
    private Integer valueId = null;

    public void setId(Integer value) {
        id = value;
    }

    public void setMappingId(Integer value) {
        mappingId = value;
    }

    public void setValueId(Integer value) {
        valueId = value;
    }
}
