package com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.GetOrderById;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * One attribute of an order item: the attribute id, its mapping and the chosen value.
 */
public class ProductAttributeKeysDto extends BaseModelDto {
    private Integer id = null;
    private Integer mappingId = null;
    private Integer valueId = null;

    public Integer getId() {
        return id;
    }

    public Integer getMappingId() {
        return mappingId;
    }

    public Integer getValueId() {
        return valueId;
    }

    public void setValueId(Integer value) {
        valueId = value;
    }
}
