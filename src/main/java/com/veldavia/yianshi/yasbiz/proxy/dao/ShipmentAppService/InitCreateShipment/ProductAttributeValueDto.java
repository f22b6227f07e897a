/*
 * One product attribute value, with id and name; both are read-only here and null until filled by
 * reflection.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.InitCreateShipment;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * One value of a product attribute.
 */
public class ProductAttributeValueDto extends BaseModelDto {
    private Integer id = null;
    private String name = null;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
